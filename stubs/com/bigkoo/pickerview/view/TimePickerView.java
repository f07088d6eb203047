// Stand-in for Android-PickerView's TimePickerView, which no registry serves: a dialog with the
// custom layout above one wheel per shown field (year, month, day, hours, minutes, seconds), kept
// inside the range date; returnData() hands the chosen date to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimePickerView {

    private final TimePickerBuilder options;
    private final Dialog dialog;
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar start;
    private final Calendar end;
    private final Calendar initial;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        start = options.startDate != null ? options.startDate : new GregorianCalendar(1900, 0, 1);
        end = options.endDate != null ? options.endDate : new GregorianCalendar(2100, 11, 31);
        Calendar date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        if (date.before(start)) date = (Calendar) start.clone();
        if (date.after(end)) date = (Calendar) end.clone();
        initial = date;

        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(options.context).inflate(options.layoutRes, root, false);
            root.addView(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        }
        LinearLayout row = new LinearLayout(options.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int[] values = {date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH),
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND)};
        for (int i = 0; i < 6; i++) {
            WheelView wheel = new WheelView(options.context);
            String label = options.labels[i] == null ? "" : options.labels[i];
            wheel.setFormatter(value -> value + label);
            wheel.setWrapSelectorWheel(false);
            wheel.setMinValue(0);
            wheel.setMaxValue(i == 0 ? 9999 : i == 3 ? 23 : 59);
            wheel.setValue(values[i]);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> updateRanges());
            wheel.setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        updateRanges();

        // Always a Dialog here, whereas the library shows the picker inside the activity's decor
        // view unless it is set to be a dialog.
        dialog = new Dialog(options.context);
        dialog.setContentView(root);
    }

    private void updateRanges() {
        int year = clamp(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        boolean atStart = year == start.get(Calendar.YEAR);
        boolean atEnd = year == end.get(Calendar.YEAR);
        int month = clamp(1, atStart ? start.get(Calendar.MONTH) + 1 : 1, atEnd ? end.get(Calendar.MONTH) + 1 : 12);
        atStart = atStart && month == start.get(Calendar.MONTH) + 1;
        atEnd = atEnd && month == end.get(Calendar.MONTH) + 1;
        int daysInMonth = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        clamp(2, atStart ? start.get(Calendar.DAY_OF_MONTH) : 1, atEnd ? end.get(Calendar.DAY_OF_MONTH) : daysInMonth);
    }

    private int clamp(int index, int min, int max) {
        WheelView wheel = wheels[index];
        int value = Math.max(min, Math.min(max, wheel.getValue()));
        wheel.setMinValue(0);
        wheel.setMaxValue(max);
        wheel.setMinValue(min);
        wheel.setValue(value);
        return value;
    }

    private Date getDate() {
        int[] values = new int[6];
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
        for (int i = 0; i < 6; i++) {
            values[i] = options.type[i] ? wheels[i].getValue() : initial.get(fields[i]) + (i == 1 ? 1 : 0);
        }
        return new GregorianCalendar(values[0], values[1] - 1, values[2], values[3], values[4], values[5]).getTime();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void returnData() {
        if (options.timeSelectListener != null) {
            // The view argument is always null here, whereas the library passes the view that was
            // clicked to confirm.
            options.timeSelectListener.onTimeSelect(getDate(), null);
        }
    }
}
