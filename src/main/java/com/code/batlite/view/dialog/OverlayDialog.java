/*
 * Wraps a plain Dialog that the user cannot close with back or an outside tap, leaving only the
 * quit and update views. Each of those calls the matching OnForceUpdateListener method, if one is
 * set, and then dismisses. The constructor builds the whole dialog. showDialog and dismissDialog
 * guard on isShow, and dismissDialog drops the Dialog reference after closing it, after which
 * isShow returns false.
 */
package com.code.batlite.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.code.batlite.R;

/**
 * 一个没有关闭按钮的弹窗
 */

public class OverlayDialog {
    private Context context;
    private Dialog dialog;
    private View view;
    private TextView tvQuit;
    private TextView tvUpdate;

    private OverlayDialog.OnForceUpdateListener listener = null;

    public OverlayDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.BackList_Dialog);
        view = LayoutInflater.from(context).inflate(R.layout.overlay_dialog_layout, null);
        dialog.setContentView(view);
        tvQuit = (TextView) view.findViewById(R.id.tv_quit);
        tvUpdate = (TextView) view.findViewById(R.id.tv_update);
        // One listener serves both views and picks the branch by view id.
        View.OnClickListener clickListener = v -> {
            switch (v.getId()) {
                case R.id.tv_quit:
                    if (null != listener) {
                        listener.quit();
                    }
                    // In both branches the listener runs before the dialog closes.
                    dismissDialog();
                    break;

                case R.id.tv_update:
                    if (null != listener) {
                        listener.update();
                    }
                    dismissDialog();
                    break;
            }
        };
        tvQuit.setOnClickListener(clickListener);
        tvUpdate.setOnClickListener(clickListener);

        // Neither back nor an outside tap closes it, so the quit and update views are the only way
        // out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        // The click wiring above is already done; only the window sizing below is skipped.
        if (dialogWindow == null) return;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Full width, height fitted to the content, centred by the gravity above.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public boolean isShow() {
        // False both while the dialog is hidden and after dismissDialog has cleared the reference.
        return null != dialog && dialog.isShowing();
    }

    public void showDialog() {
        if (!isShow()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (isShow()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void setOnForceUpdateListener(OverlayDialog.OnForceUpdateListener listener) {
        this.listener = listener;
    }

    public interface OnForceUpdateListener {
        void update();
        void quit();
    }
}
