/*
 * Offers a bottom sheet with a call button and a cancel button, labelled for a voice or a video
 * call according to isCall. The constructor builds and styles the dialog. One click listener
 * handles both buttons: call notifies the optional OnDialogListener through onEnsure and then
 * dismisses, while cancel only dismisses. The dialog is cancellable by default, and dismissDialog
 * clears the reference so that isShow turns false.
 */
package com.code.batlite.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.code.batlite.R;

/**
 * @ Description: first step for call
 */

public class CallDialog {
    private TextView tv_call;
    private TextView tv_cancel;
    private Dialog dialog;
    private boolean isCancel = true;
    private OnDialogListener listener = null;

    public CallDialog(Context context, boolean isCall) {
        // With a null context the constructor stops here and dialog stays null, so isShow returns
        // false.
        if (context == null) {
            return;
        }
        dialog = new Dialog(context, R.style.BottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.call_dialog_layout, null);
        dialog.setContentView(view);
        tv_call = (TextView) view.findViewById(R.id.tv_call);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);


        // true selects the voice_call_new string, and false selects video_call_new.
        if(isCall){
            tv_call.setText(context.getResources().getString(R.string.voice_call_new));
        }else {
            tv_call.setText(context.getResources().getString(R.string.video_call_new));
        }

        tv_cancel.setOnClickListener(onClickListener);
        tv_call.setOnClickListener(onClickListener);
        // isCancel is true at this point, so the back key can close the sheet without any
        // callback.
        dialog.setCancelable(isCancel);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window
                .getAttributes();
        // Anchored to the bottom edge, at full width and with wrap-content height.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Set by a field initializer, which runs before the constructor body, so the listener is ready
     * when the buttons receive it.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Cancel has no callback; the listener hears only a confirmed call.
                dismissDialog();
                break;
            case R.id.tv_call:
                if (listener != null) {
                    listener.onEnsure();
                }
                dismissDialog();
                break;
        }
    };

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public boolean isShow() {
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
            dialog = null;
        }
    }

    public void setOnDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }

    public interface OnDialogListener {
        void onEnsure();
    }
}
