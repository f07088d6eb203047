/*
 * Holds only a resource id, which stays 0 until set; 0 is never a valid Android resource id.
 */
package com.code.library.bean.chatbean;

/**
 * An entry of the mode choice list (SingleChoiceAdapter): the icon shown for the mode.
 */
public class ModeBean {
    private int resId;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
