/*
 * Distinct integer codes for start-icon, start-after-error, start-after-completion, pause and
 * resume clicks.
 */
package com.code.batlite.view.jz;

/**
 * Codes of the user actions a player reports through onEvent.
 */
public interface JZUserAction {
    int ON_CLICK_START_ICON = 0;
    int ON_CLICK_START_ERROR = 1;
    int ON_CLICK_START_AUTO_COMPLETE = 2;
    int ON_CLICK_PAUSE = 3;
    int ON_CLICK_RESUME = 4;
}
