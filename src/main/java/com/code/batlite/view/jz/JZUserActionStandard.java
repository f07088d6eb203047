/*
 * Adds two user-action codes, 101 and 102, to JZUserAction.
 */
package com.code.batlite.view.jz;

public interface JZUserActionStandard extends JZUserAction {

    int ON_CLICK_START_THUMB = 101;
    int ON_CLICK_BLANK = 102;

}
