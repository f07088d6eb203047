/*
 * Shows a cancellable tips dialog with a title, a message and a sure button. Callers set the title
 * and the message through setTitle and setContent before the first show. onCreate inflates the
 * layout, binds the views with ButterKnife and applies each text only when it is non-empty,
 * otherwise keeping the layout's own text. Tapping sure calls the optional
 * OnChoosesSurClickListener and does not dismiss the dialog.
 */
package com.code.batlite.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.code.batlite.R;

/**
 * @ Description: gender tips dialog
 */
public class HaloGenderTipsDialog extends Dialog {
    public static final String TAG = "HaloGenderTipsDialog";
    private Context context;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tips)
    TextView tips;
    private OnChoosesSurClickListener onChoosesSurClickListener;
    private String tipsContent;
    private String tipsTitle;

    public HaloGenderTipsDialog(Context context) {
        super(context, R.style.Choice_Country_Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_halo_gender_tips_layout, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Null or empty values keep the layout's text, and values set after the first show are not
        // applied, since onCreate runs once per instance.
        if(tipsTitle != null && !tipsTitle.isEmpty()){
            title.setText(tipsTitle);
        }
        if(tipsContent != null && !tipsContent.isEmpty()){
            tips.setText(tipsContent);
        }
    }

    @OnClick(R.id.sure)
    public void onViewClicked(View view) {
        // Only R.id.sure is bound to this handler, so the check passes for every bound click; this
        // method does not dismiss.
        if (view.getId() == R.id.sure) {
            if (onChoosesSurClickListener != null) {
                onChoosesSurClickListener.choosesSure();
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnChoosesSurClickListener {
        void choosesSure();
    }

    /**
     * The listener is read at tap time, so it may be set before or after showing.
     */
    public void setChoosesListener(OnChoosesSurClickListener onChoosesSurClickListener) {
        this.onChoosesSurClickListener = onChoosesSurClickListener;
    }
    /**
     * It takes a String, so it overloads Dialog.setTitle(CharSequence) instead of overriding it. A
     * String argument lands here and is only stored for onCreate; it is not shown as a window
     * title.
     */
    public void setTitle(String tipsTitle){
        this.tipsTitle = tipsTitle;
    }
    public void setContent(String tipsContent){
        this.tipsContent = tipsContent;
    }
}
