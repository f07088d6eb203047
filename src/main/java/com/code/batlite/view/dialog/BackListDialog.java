/*
 * Wraps a centred, full-width confirm dialog with cancel and ok buttons. The constructor builds
 * the Dialog, attaches one shared click listener to both buttons and sizes the window, and
 * showDialog and dismissDialog both guard on isShow. Either button notifies the optional
 * OnDialogListener, through onCancel or onEnsure, and then dismisses. After that the Dialog
 * reference is cleared, so isShow reports false.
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
 * @ Description: back list dialog
 */

public class BackListDialog {
    private TextView tv_cancel;
    private TextView tv_ok;
    private Activity activity;
    private Dialog dialog;
    private boolean isCancel = false;
    private OnDialogListener listener = null;

    public BackListDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.BackList_Dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.backlist_dialog_layout, null);
        dialog.setContentView(view);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_cancel.setOnClickListener(onClickListener);
        tv_ok.setOnClickListener(onClickListener);
        // isCancel starts false, so the back key cannot close this dialog; the user leaves it
        // through one of the two buttons.
        dialog.setCancelable(isCancel);
        Window window = dialog.getWindow();
        // Without a window the layout params are skipped, and the dialog keeps the size given by
        // its theme.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window
                .getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Full screen width with height fitted to the content, centred by the gravity set above.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }
    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor attaches it to the buttons.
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
        // The null check covers the state after dismissDialog has dropped the reference.
        return dialog != null && dialog.isShowing();
    }

    public void showDialog() {
        if (!isShow()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (isShow()) {
            dialog.dismiss();
            // Dropping the reference keeps isShow false from here on; a call made while the dialog
            // is not showing changes nothing.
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
