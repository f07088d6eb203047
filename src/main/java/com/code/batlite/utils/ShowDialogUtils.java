/*
 * Builds and shows a NewGeneralDialog whose content is the call_pay_content string with
 * countDiamond filled into it, plus title, icon, and cancel and OK texts. The singleton keeps no
 * state of its own and only gives callers a shared entry point.
 */
package com.code.batlite.utils;

import android.app.Activity;

import com.code.batlite.R;
import com.code.batlite.view.dialog.NewGeneralDialog;

/**
 * @describe 显示dialog
 */
public class ShowDialogUtils {

    private static ShowDialogUtils showDialogUtils;


    public static ShowDialogUtils getInstance() {

        if (showDialogUtils == null) {
            synchronized (ShowDialogUtils.class) {
                if (showDialogUtils == null) {
                    showDialogUtils = new ShowDialogUtils();
                }
            }
        }
        return showDialogUtils;

    }

    /**
     * A new dialog is built and shown on every call. The setters below run after show(), so they
     * change a dialog that is already visible.
     */
    public void showDialog(Activity context, String title, String countDiamond, int state) {
        NewGeneralDialog mDialog = new NewGeneralDialog(context, false);
        mDialog.show();
        mDialog.hideTitleIcon(true);
        mDialog.setTitleIcon(R.mipmap.diamond_litter);
        mDialog.setTitle(title);
        // String.format fills countDiamond into the format resource; if the resource has no
        // placeholder, the extra argument is ignored.
        mDialog.setContent(String.format(context.getString(R.string.call_pay_content),countDiamond));
        mDialog.setCancelTxt(context.getString(R.string.cancel));
        mDialog.setOkTxt(context.getString(R.string.ok));
        mDialog.setOnGeneralDialogListener(new NewGeneralDialog.OnGeneralDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onEnsure() {

            }
        });
    }

}
