/*
 * Shows a blocking update prompt whose text and buttons depend on flag. The constructor inflates
 * the layout, fills in the update text and sets the quit button's label; for flag 500 it switches
 * to an error layout with only quit visible. It attaches a local click listener that reports
 * quit(flag) or update() to the optional OnForceUpdateListener before dismissing. The back key and
 * outside taps cannot cancel the prompt, so it closes through a button or through dismissDialog.
 */
package com.code.batlite.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.code.batlite.R;

/**
 * @ Description: app update dialog
 */
public class ForceUpdateDialog {
    private Context context;
    private View view;
    private Dialog dialog;
    private TextView tvContent;
    private TextView tvUpdate;
    private TextView tvQuit;
    private TextView mTitle;
    private OnForceUpdateListener listener = null;

    public ForceUpdateDialog(Context context, String updateContent, int flag) {
        this.context = context;
        dialog = new Dialog(context, R.style.BackList_Dialog);
        view = LayoutInflater.from(context).inflate(R.layout.force_update_dialog_layout, null);
        dialog.setContentView(view);
        tvContent = view.findViewById(R.id.tv_content);
        tvQuit = (TextView) view.findViewById(R.id.tv_quit);
        tvUpdate = (TextView) view.findViewById(R.id.tv_update);
        mTitle = view.findViewById(R.id.update_title);

        // A null or empty updateContent keeps the layout's own text. The regex matches a literal
        // backslash followed by n, so the two characters \ and n in a\nb become a real line break.
        if(!TextUtils.isEmpty(updateContent)){
            tvContent.setText(updateContent.replaceAll("\\\\n", "\n"));
        }
        // flag 1 labels quit with the Quit string, 500 switches to the error state, and any other
        // value, such as 0, labels it Cancel.
        if(flag ==1){
            tvQuit.setText(context.getResources().getString(R.string.Quit));
        }else if(flag ==500){
            mTitle.setText("ERROR");
            tvUpdate.setVisibility(View.GONE);
            tvQuit.setVisibility(View.VISIBLE);
            tvQuit.setText("Quit");
        }else{
            tvQuit.setText(context.getResources().getString(R.string.Cancel));
        }
        // The lambda captures flag, so quit always reports the value this dialog was built with,
        // for example quit(500) in the error state.
        View.OnClickListener onClickListener = v -> {
            switch (v.getId()) {
                case R.id.tv_quit:
                    if (listener != null) {
                        listener.quit(flag);
                    }
                    dismissDialog();
                    break;
                case R.id.tv_update:
                    if (listener != null) {
                        listener.update();
                    }
                    dismissDialog();
                    break;
            }
        };
        tvQuit.setOnClickListener(onClickListener);
        tvUpdate.setOnClickListener(onClickListener);
        // With cancelling disabled, every close made by the user goes through a button and so
        // reaches the listener when one is set.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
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
            // Clearing the reference keeps isShow false afterwards.
            dialog = null;
        }
    }

    public void setOnForceUpdateListener(OnForceUpdateListener listener) {
        this.listener = listener;
    }

    public interface OnForceUpdateListener {
        void quit(int flag);

        void update();
    }
}
