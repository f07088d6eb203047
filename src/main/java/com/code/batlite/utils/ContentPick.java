/*
 * Shows a date-only picker whose newest choosable day is exactly 18 years before today, and passes
 * the picked Date to the caller's listener. The picker uses a custom layout whose own finish and
 * cancel views drive it through the static pvCustomTime field, so those click handlers act on
 * whichever picker was built last.
 */
package com.code.batlite.utils;

import android.content.Context;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.code.batlite.R;

import java.util.Calendar;
import java.util.Date;

/**
 * @Description: 内容选择器
 */
public class ContentPick {
    /**
     * Held statically so that the layout's click lambdas, which run after build(), can reach the
     * built picker.
     */
    private static TimePickerView pvCustomTime;

    public static void CustomTimePicker(Context context, DataResponseListener<Date> dataResponseListener) {//自定义时间选择器
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this earliest bound is 1 February 1900.
        startDate.set(1900, 1, 1);

        Calendar endDate = Calendar.getInstance();
        // Today's month and day with the year reduced by 18; it is both the upper bound and the
        // first value shown.
        endDate.set(Calendar.getInstance().get(Calendar.YEAR) - 18, Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE));

        pvCustomTime = new TimePickerBuilder(context, (date, v) -> {//选中事件回调
            dataResponseListener.onNext(date);
        })
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    TextView tvSubmit = v.findViewById(R.id.tv_finish);
                    TextView ivCancel = v.findViewById(R.id.iv_cancel);

                    tvSubmit.setOnClickListener(view -> {
                        // returnData() fires the selection callback above, which is the only path
                        // to onNext; onFailed is never called here.
                        pvCustomTime.returnData();
                        pvCustomTime.dismiss();
                    });

                    ivCancel.setOnClickListener(view -> pvCustomTime.dismiss());
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(context.getResources().getString(R.string.year), context.getResources().getString(R.string.month), context.getResources().getString(R.string.day), context.getResources().getString(R.string.hours), context.getResources().getString(R.string.minute), context.getResources().getString(R.string.second))
                .setLineSpacingMultiplier(2.0f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFFECECEC)
                .build();
        pvCustomTime.show();
    }
}
