/*
 * Shows a full-screen tips dialog whose title, body text, confirm label, cancel button and top
 * image are set through setters before it is shown. The setters only store values; onCreate
 * inflates the layout, binds the views and applies whatever was stored. Setter calls made after
 * onCreate has run therefore do not reach the views. A click on the confirm view is forwarded to
 * the registered OnChoosesSurClickListener, while the cancel view dismisses the dialog.
 */
package com.code.batlite.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.code.batlite.R;

public class HaloGeneralTipsDialog extends Dialog {
    public static final String TAG = "HaloGeneralTipsDialog";
    @BindView(R.id.cancel)
    TextView cancel;
    private OnChoosesSurClickListener onChoosesSurClickListener;
    @BindView(R.id.rlDialog)
    RelativeLayout rlDialog;
    private String submitContent;
    @BindView(R.id.sure_ok_tv)
    TextView sure;
    private String tipsContent;
    @BindView(R.id.tips)
    TextView tips;
    private String tipsTitle;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.top_iv)
    ImageView topIv;
    /**
     * Drawable resource id for the top image; 0 means the layout's own image is kept.
     */
    private int topUrl = 0;
    private boolean isTipShow = false;
    private boolean isCancel = false;

    private Context context;
    public HaloGeneralTipsDialog(Context context) {
        super(context, R.style.Choice_Country_Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_pony_gender_tips_layout, null);
        setContentView(inflate);
        // Binding must follow setContentView so the annotated fields hold views before the stored
        // values are applied below.
        ButterKnife.bind(this, inflate);
        //设置按键反应
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        //宽度
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // -1 is MATCH_PARENT, so together with the zeroed decor padding the window fills the
        // screen in both directions.
        lp.width = -1;
        lp.height = -1;
        dialogWindow.setAttributes(lp);

        // A null or empty title leaves the layout's default text in place; the content and submit
        // text below follow the same rule.
        if (tipsTitle != null && !tipsTitle.isEmpty()) {
            title.setText(tipsTitle);
        }

        if (tipsContent != null && !tipsContent.isEmpty()) {
            tips.setText(tipsContent);
        }

        if (isCancel) {
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }

        if (isTipShow) {
            topIv.setVisibility(View.VISIBLE);
        } else {
            topIv.setVisibility(View.GONE);
        }


        // Runs after the visibility choice, so an image set with setTopImage is loaded even when
        // showTopIv(false) hides the view.
        if (topUrl != 0) {
            topIv.setImageResource(topUrl);
        }

        if (!TextUtils.isEmpty(submitContent)) {
            sure.setText(submitContent);
        }

    }

    @OnClick({R.id.cancel, R.id.sure_ok_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // Dismisses only while showing, so a click arriving after dismissal does nothing.
                if (isShowing()) {
                    this.dismiss();
                }

                break;
            case R.id.sure_ok_tv:
                // This branch does not dismiss, so the dialog stays open unless the listener
                // closes it.
                if (onChoosesSurClickListener != null) {
                    onChoosesSurClickListener.choosesSure();
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public void setChoosesListener(OnChoosesSurClickListener listener) {
        this.onChoosesSurClickListener = listener;
    }

    /**
     * Only stored; it takes effect when onCreate runs.
     */
    public void isCancelShow(boolean isCancel) {
        this.isCancel = isCancel;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence); a String argument selects this method, which only
     * stores text for the layout's title view and leaves the window title alone.
     */
    public void setTitle(String viewTitle) {
        this.tipsTitle = viewTitle;
    }

    public void setContent(String viewTips) {
        this.tipsContent = viewTips;
    }

    public void showTopIv(boolean showTopIv) {
        this.isTipShow = showTopIv;
    }

    public void setTopImage(int resId) {
        this.topUrl = resId;
    }

    public void setSubmitText(String submitText) {
        this.submitContent = submitText;
    }

    public interface OnChoosesSurClickListener {
        void choosesSure();
    }
}
