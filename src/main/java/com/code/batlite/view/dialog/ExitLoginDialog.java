/*
 * Presents a centred, full-width dialog with cancel and ok buttons, built from
 * exit_login_dialog_layout. Construction inflates the layout, attaches a shared click listener to
 * both buttons, makes the dialog non-cancellable and sizes its window. When a listener is set,
 * each button calls its OnDialogListener method, onCancel or onEnsure, and then dismisses.
 * Dismissal drops the Dialog reference, so isShow returns false from then on.
 */
package com.code.batlite.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.code.batlite.R;

/**
 * @ Description: exit dialog
 */

public class ExitLoginDialog {
    private TextView tv_cancel;
    private TextView tv_ok;
    private Activity activity;
    private Dialog dialog;
    private boolean isCancel = false;
    private OnDialogListener listener = null;

    public ExitLoginDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.BackList_Dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.exit_login_dialog_layout, null);
        dialog.setContentView(view);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_cancel.setOnClickListener(onClickListener);
        tv_ok.setOnClickListener(onClickListener);
        // isCancel is false here, so neither the back key nor an outside tap closes it; a user
        // leaves only through a button, which fires a callback.
        dialog.setCancelable(isCancel);
        Window window = dialog.getWindow();
        // With no window the sizing below is skipped, and the theme's size applies.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window
                .getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }
    /**
     * The field initializer runs before the constructor body, so this lambda is ready when both
     * buttons take it.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                dismissDialog();
                break;
            case R.id.tv_ok:
                if (listener != null) {
                    listener.onEnsure();
                }
                dismissDialog();
                break;
        }
    };
    public void setCancel(boolean isCancel) {
        this.isCancel = isCancel;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void showDialog() {
        // The guard makes a repeated show call while visible do nothing.
        if (!isShow()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (isShow()) {
            dialog.dismiss();
            // After this, isShow stays false, because the null check in isShow fails.
            dialog = null;
        }
    }

    public void setOnDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }

    public interface OnDialogListener {
        void onEnsure();
        void onCancel();
    }
}
