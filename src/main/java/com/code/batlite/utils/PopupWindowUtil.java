/*
 * Works out a screen position for a popup next to an anchor view. The popup is right-aligned to
 * the screen edge and placed below the anchor, or above it when the space below is smaller than
 * the popup's height.
 */
package com.code.batlite.utils;

import android.view.View;

public class PopupWindowUtil {
    /**
     * 计算popwindow与父视图的偏移
     *
     * @param anchorView view
     * @param popupView  view
     * @return 返回偏移坐标
     */
    public static int[] calculatePopWindowPos(final View anchorView, final View popupView) {
        final int[] windowPos = new int[2];// 声明一个数组用来存储popupWindow 的弹出位置
        final int[] anchorLoc = new int[2];// 声明一个数组用来存储按钮点击位置的坐标
        anchorView.getLocationOnScreen(anchorLoc);//获取点击的坐标
        final int anchorHeight = anchorView.getHeight(); //获取anchorView的高度
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // The popup must be measured first, with an unbounded spec; without it getMeasuredHeight
        // and getMeasuredWidth would still be zero.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高宽
        final int windowHeight = popupView.getMeasuredHeight();
        final int windowWidth = popupView.getMeasuredWidth();// 判断需要向上弹出还是向下弹出显示


        // Space below is the screen height minus the anchor's bottom edge. Example: screen 1920,
        // anchor top 1700, anchor height 100 leaves 120 px. A popup 300 px tall does not fit, so
        // it goes up to y = 1700 - 300 = 1400.
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            // Both branches use the same x, so the popup's right edge meets the screen's right
            // edge; for example, width 1080 and popup width 400 give x = 680.
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }
}
