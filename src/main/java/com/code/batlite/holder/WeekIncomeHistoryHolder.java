/*
 * Binds one weekly income row: setData turns the bill's week value into a start to end date range
 * for the title, shows the bill amount as a whole number, and shows its dollar equivalent. The
 * week text is cut at the first "T" and the part before it is parsed by TimeUtils. When the text
 * has no "T", the title stays empty.
 */
package com.code.batlite.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.code.batlite.R;
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.code.library.bean.WeekIncomeBean;
import com.code.library.bean.WeekResultBean;
import com.code.library.utils.LogUtil;
import com.code.library.utils.TimeUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;

public class WeekIncomeHistoryHolder extends BaseViewHolder<WeekResultBean> {
    private static final String TAG = "WeekIncomeHistoryHolder";
    private Context mContext;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvOrderId;
    public WeekIncomeHistoryHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_week_income);
        this.mContext = context;
        tvTitle = $(R.id.tv_title);
        tvContent = $(R.id.tv_number);
        tvOrderId = $(R.id.tv_dollar);
    }
    @Override
    public void setData(final WeekResultBean data) {
        LogUtil.d(TAG, "WeekIncomeBean data:" + data);
        super.setData(data);
        WeekIncomeBean bean=data.getBill();
        String week = bean.getWeek();

        int index=week.indexOf("T");
        String content="";
        if (index!=-1){
            week=week.substring(0,index);
            LogUtil.d(TAG, "WeekIncomeBean startTime:" + week);
            try {
                long time = TimeUtils.dateToStamp(week);
                long startTime=time;
                // the shown range spans one week
                long endTime=time+(7*24*60*60*1000);
                String start= TimeUtils.timeStamp2Date(startTime);
                String end=TimeUtils.timeStamp2Date(endTime);
                content=start+"一"+end;

            } catch (ParseException e) {
                // A week that cannot be parsed ends the bind with an unchecked exception instead
                // of leaving the title blank.
                throw new RuntimeException(e);
            }
        }

        tvTitle.setText(content);
        // The int cast drops the fraction, e.g. 253.9 shows as "253".
        String billAmount = String.valueOf((int) bean.getBillAmount());
        tvContent.setText(billAmount);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Example: an amount of 200 gives 200/126 = 1.5873…, floored to "1.58" and shown as
        // "=$1.58".
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        // dollar value at 126 units per dollar, rounded down
        String content1=decimalFormat.format(bean.getBillAmount()/126.0);
        tvOrderId.setText("=$"+content1);

    }
}
