/*
 * Binds one income or spending record to a list row. It shows a title picked by category, an order
 * id or game name, a signed and coloured amount, an optional reward and a formatted time. The
 * constructor caches the views, and setData overwrites them on each bind. Fields left unset in
 * some branches keep the text from the row's previous record.
 */
package com.code.batlite.billing.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.code.batlite.R;
import com.code.batlite.billing.ui.ReceiptsPaymentsDetailsActivity;
import com.code.batlite.utils.Utils;
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.code.library.utils.LogUtil;
import com.code.library.utils.TimeUtils;

import java.text.ParseException;

public class ReceiptsAndPaymentsHolder extends BaseViewHolder<ReceiptsAndPayments> {
    private static final String TAG = "ReceiptsAndPaymentsHolder";


    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvContent;
    private TextView tvOrderId;
    private Context mContext;
    private LinearLayout mainLL;
    private TextView tvAdd;


    public ReceiptsAndPaymentsHolder(ViewGroup parent, final Context mContext) {
        super(parent, R.layout.item_receipts_and_payments);
        this.mContext = mContext;
        tvTitle = $(R.id.tv_title);
        tvTime = $(R.id.tv_time);
        tvContent = $(R.id.tv_number);
        tvOrderId = $(R.id.tv_orderId);
        coinLogo = $(R.id.iv_coin);
        mainLL = $(R.id.item_main);
        tvAdd=$(R.id.tv_add);
    }

    /**
     * Declared after the constructor but has no initializer, so the assignment made in the
     * constructor stands.
     */
    private ImageView coinLogo;

    @Override
    public void setData(ReceiptsAndPayments data) {
        LogUtil.d(TAG, "ReceiptsAndPayments data:" + data);
        super.setData(data);
        String createTime = data.getCreateTime();
        double bean = data.getBean();
        int goldCate =data.getGoldCate();
        int status = data.getStatus();

        // Bean rows carry their amount in bean, the others in gold.
        String gold = data.getType() == ReceiptsPaymentsDetailsActivity.BEAN ? Utils.getInstance().doubleToString(bean, 1) : String.valueOf(data.getGold());
        LogUtil.d(TAG, "cate" + goldCate + " status:" + status + " bean:" + bean);
        // A positive reward is cast to int before display, so its text never has a decimal part.
        // Otherwise the label is hidden.
        if (data.getReward() > 0) {
            tvAdd.setVisibility(View.VISIBLE);
            tvAdd.setText("+" + (int)data.getReward());
        } else {
            tvAdd.setVisibility(View.GONE);
        }



        String title;
        // Category 2 shows the game name and categories 1, 3 and 4 show the order id. Any other
        // category gets an empty title and leaves tvOrderId untouched.
        if (goldCate == 2) {
            title = mContext.getResources().getString(R.string.withdraw_punishment);
            tvOrderId.setText(data.getGameName());
        } else if (goldCate == 1) {
            title = mContext.getResources().getString(R.string.video_call_new);
            tvOrderId.setText(String.valueOf(data.getOrderId()));
        } else if (goldCate == 3) {
            title = mContext.getResources().getString(R.string.recive_gift_title);
            tvOrderId.setText(String.valueOf(data.getOrderId()));
        } else if (goldCate == 4) {
            title = mContext.getResources().getString(R.string.Matches);
            tvOrderId.setText(String.valueOf(data.getOrderId()));
        } else {
            title = "";
        }
        // Additions get a "+" prefix and the accent colour. Other amounts are shown as they are,
        // in grey.
        if (data.getAdd()) {
            tvContent.setText("+" + gold);
            tvContent.setTextColor(ContextCompat.getColor(mContext,R.color.color_F96E97));
        } else {
            tvContent.setText(String.valueOf(gold));
            tvContent.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
        }

        tvTitle.setText(title);
        // createTime is ISO-like ("dateTtime" plus a trailing designator); turn it into "date time"
        int index = createTime.indexOf("T");
        if (index != -1) {
            // Drops the last character and replaces the T, so "2020-01-02T03:04:05Z" becomes
            // "2020-01-02 03:04:05". Without a T, the row's time (milliseconds) is shown, if it has one.
            String date = createTime.substring(0, index) + " " + createTime.substring(index + 1, createTime.length() - 1);
            try {
                // The joined string is parsed to a timestamp and formatted back through TimeUtils,
                // so both branches display the same format.
                String timeStamp = TimeUtils.timeStamp2Date2(TimeUtils.dateToStamp2(date));
                tvTime.setText(timeStamp);
            } catch (ParseException e) {
                // A ParseException is rethrown unchecked, so it propagates out of setData.
                throw new RuntimeException(e);
            }
        } else if (data.getTime() != null) {
            tvTime.setText(TimeUtils.timeStamp2Date2(data.getTime()));
        }
    }

}
