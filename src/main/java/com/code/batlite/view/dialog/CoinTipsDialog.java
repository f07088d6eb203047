/*
 * Shows a tips dialog with the user's avatar, the current coin count, a message and a get-coin
 * button. Callers fill portrait, nickName, gender, tipsContent and getCoinContent through the
 * setters before the first show. onCreate inflates the layout, binds the views with ButterKnife
 * and calls setData, which copies those values into the views once. Tapping the root layout only
 * dismisses. Tapping get-coin calls the optional OnGetCoinClickListener and then dismisses.
 */
package com.code.batlite.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.code.batlite.R;
import com.code.batlite.utils.UserNameUtils;
import com.code.library.utils.SPUserUtils;

/**
 * @ Description: tips of coin dialog
 */
public class CoinTipsDialog extends Dialog {
    public static final String TAG = "CoinTipsDialog";
    private Context context;
    /**
     * These defaults are what setData shows when the matching setter is never called; gender stays
     * 2 unless setGender changes it.
     */
    private String getCoinContent = "";
    private String portrait = "";
    private String tipsContent = "";
    private String nickName = "";
    private int gender = 2;
    @BindView(R.id.tvCoinNum)
    TextView tvCoinNum;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.tvGetCoin)
    TextView tvGetCoin;
    private OnGetCoinClickListener onGetCoinClickListener;
    @BindView(R.id.rlDialog)
    LinearLayout rlDialog;
    @BindView(R.id.ivPortrait)
    ImageView ivPortrait;
    /**
     * Kept only to be handed to showAvatar, next to the separate context that inflates the layout.
     */
    private Activity activity;

    public CoinTipsDialog(Context context, Activity activity) {
        super(context, R.style.Choice_Country_Dialog);
        this.context = context;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coin_tips_layout, null);
        setContentView(view);
        // Binding has to come before setData, because setData writes into the bound views.
        ButterKnife.bind(this, view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // setData runs only here, and onCreate runs once per dialog instance, so values set after
        // the first show are never displayed.
        setData();
    }

    @OnClick({R.id.rlDialog, R.id.tvGetCoin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlDialog:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tvGetCoin:
                if (onGetCoinClickListener != null) {
                    onGetCoinClickListener.getCoin();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnGetCoinClickListener {
        void getCoin();
    }

    /**
     * The listener is read only on a get-coin tap, so it may be set before or after showing.
     */
    public void setListener(OnGetCoinClickListener onGetCoinClickListener) {
        this.onGetCoinClickListener = onGetCoinClickListener;
    }

    private void setData() {
        // portrait, nickName and gender all go to showAvatar together, so set all three before the
        // first show.
        UserNameUtils.getInstance().showAvatar(ivPortrait, portrait, nickName, gender, activity);
        // The coin count is read from SPUserUtils when the dialog is created, so it shows the
        // stored value at that moment and does not refresh while open.
        tvCoinNum.setText(SPUserUtils.getInstance().getCoin());
        tvTips.setText(tipsContent);
        tvGetCoin.setText(getCoinContent);
    }

    public void setPortrait(String headPortrait) {
        this.portrait = headPortrait;
    }

    public void setGetCoinContent(String getCoinContent) {
        this.getCoinContent = getCoinContent;
    }

    public void setTipsContent(String coinContent) {
        this.tipsContent = coinContent;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setGender(int sex) {
        this.gender = sex;
    }
}
