/*
 * Shows toasts by posting the Toast call to the handler returned by the application's
 * getDelyHander. The toast appears when that handler runs the task, not during the call. Overloads
 * without a Context use the application object as the context.
 */
package com.code.batlite.utils;

import android.content.Context;
import android.widget.Toast;

import com.code.batlite.applicatioin.Iapplication;

/**
 * @describe Toast显示方法
 */
public class ToastUtil {

    /**
     * 显示长时间的toast
     *
     * @param mContext
     * @param text
     */
    public static void showLong(Context mContext, String text) {
        // The lambda holds mContext until the posted task has run.
        Iapplication.getInstance().getDelyHander().post(() -> Toast.makeText(mContext, text, Toast.LENGTH_LONG).show());
    }

    /**
     * 显示长时间的toast
     *
     * @param text
     */
    public static void showLong(String text) {
        Iapplication.getInstance().getDelyHander().post(() -> Toast.makeText(Iapplication.getInstance(), text, Toast.LENGTH_LONG).show());
    }


    /**
     * 显示短时间的toast
     *
     * @param mContext
     * @param text
     */
    public static void showShort(Context mContext, String text) {
        Iapplication.getInstance().getDelyHander().post(() -> Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show());
    }

    /**
     * 显示短时间的toast
     *
     * @param text
     */
    public static void showShort(String text) {
        Iapplication.getInstance().getDelyHander().post(() -> Toast.makeText(Iapplication.getInstance(), text, Toast.LENGTH_SHORT).show());
    }
}
