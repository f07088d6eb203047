/*
 * Shows a full-screen new-user discount offer with a coin count, a sale line and a price button.
 * The caller fills the text through setSaleData, setCoinData and setCoinPrice, and registers an
 * OnGetCoinClickListener. Tapping the price button notifies that listener and then dismisses the
 * dialog. The iv_to_cancel and rl_dialog views only dismiss it.
 */
package com.code.batlite.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.code.batlite.R;

public class NewUserDiscountDialog extends Dialog {
    public static final String TAG = "NewUserDiscountDialog";
    private Context context;
    private OnGetCoinClickListener onGetCoinClickListener;
    private String tipsContent = "";
    @BindView(R.id.tv_coin_num)
    TextView tvCoinNum;
    @BindView(R.id.tv_get_coin)
    TextView tvGetCoin;
    /**
     * Bound to the tv_save view; setSaleData writes the formatted sale text here.
     */
    @BindView(R.id.tv_save)
    TextView tvTitle;

    public NewUserDiscountDialog(Context context) {
        super(context, R.style.share_activity_styles);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_new_user_discount_layout, null);
        setContentView(inflate);
        ButterKnife.bind(this, inflate);
        //设置按键反应
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        //宽度
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = -1;
        lp.height = -1;
        dialogWindow.setAttributes(lp);
        // Set in code rather than by annotation; the callback runs before dismiss, while the
        // dialog is still showing.
        tvGetCoin.setOnClickListener(v -> {
            if (onGetCoinClickListener != null) {
                onGetCoinClickListener.toGetCoin();
            }
            this.dismiss();
        });
    }

    /**
     * Both ids lead to the same action; the isShowing check makes a late click harmless.
     */
    @OnClick({R.id.iv_to_cancel, R.id.rl_dialog})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_to_cancel:

                if (isShowing()) {
                    this.dismiss();
                }

                break;
            case R.id.rl_dialog:

                if (isShowing()) {
                    this.dismiss();
                }

                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setListener(OnGetCoinClickListener mListener) {
        this.onGetCoinClickListener = mListener;
    }

    @SuppressLint("StringFormatInvalid")
    public void setSaleData(String reduceRate) {
        String rate = reduceRate + "%";
        this.tvTitle.setText(String.format(context.getResources().getString(R.string.halo_sale),rate));
    }

    /**
     * Shows the integer as plain decimal text, so 500 becomes "500"; like the other setters it
     * needs the views bound.
     */
    public void setCoinData(int innerBuy) {
        this.tvCoinNum.setText(String.valueOf(innerBuy));
    }

    @SuppressLint("StringFormatInvalid")
    public void setCoinPrice(String coinPrice) {
        this.tvGetCoin.setText(String.format(context.getResources().getString(R.string.halo_price),coinPrice));
    }

    public interface OnGetCoinClickListener {
        void toGetCoin();
    }
}
