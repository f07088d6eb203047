/*
 * Shows a cancellable tips dialog with an upload action. onCreate inflates the layout, and
 * ButterKnife binds tvTips, tvUpload and rlDialog and sends taps on ivClose, rlDialog and tvUpload
 * to onViewClicked. A caller registers an OnUploadClickListener through setListener. Tapping
 * upload calls that listener and then closes the dialog, while the close icon and the root layout
 * only dismiss it.
 */
package com.code.batlite.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.code.batlite.R;

/**
 * @ Description: tips of upload photo dialog
 */
public class AddPhotoTipsDialog extends Dialog {
    public static final String TAG = "AddPhotoTipsDialog";
    private Context context;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.tvUpload)
    TextView tvUpload;
    private OnUploadClickListener onUploadClickListener;
    @BindView(R.id.rlDialog)
    LinearLayout rlDialog;

    public AddPhotoTipsDialog(Context context) {
        super(context, R.style.share_activity_styles);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated view is the lookup root for binding, so every bound id must exist in
        // dialog_add_photo_tips_layout or bind fails.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_photo_tips_layout, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCancelable(true);
        // Both the back key and a tap outside the window close the dialog without notifying the
        // listener.
        setCanceledOnTouchOutside(true);
    }

    @OnClick({R.id.ivClose, R.id.tvUpload, R.id.rlDialog})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
            case R.id.rlDialog:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tvUpload:
                // The listener is optional; with none set, tapping upload still closes the dialog.
                if (onUploadClickListener != null) {
                    onUploadClickListener.toUpload();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnUploadClickListener {
        void toUpload();
    }

    /**
     * Can be set before or after showing, because the listener is read only at the moment upload
     * is tapped.
     */
    public void setListener(OnUploadClickListener onUploadClickListener) {
        this.onUploadClickListener = onUploadClickListener;
    }
}
