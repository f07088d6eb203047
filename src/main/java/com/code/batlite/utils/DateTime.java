/*
 * Turns millisecond timestamps into short chat-style labels relative to the current day: a clock
 * time or Today for today, Yesterday, a weekday name for the last week, otherwise a numeric date.
 * A single lazily created instance keeps the last label in pointText and replays it when the input
 * is null or in the future. Localised words come from the resources of the activity that
 * Iapplication currently holds, so that activity must exist whenever these methods run.
 */
package com.code.batlite.utils;

import com.code.batlite.R;
import com.code.batlite.applicatioin.Iapplication;
import com.code.library.utils.LogUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @Description: 数据时间格式化
 */
public class DateTime {
    private static final String TAG = "DateTime";
    private static DateTime dateTime = null;
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000); even day * 6 stays within int range.
     */
    private int day = 86400000;
    private Long now;
    private Date date;
    private DateFormat df;
    private String pointText;
    /**
     * Creates the instance on the first call while holding the class lock; every call takes that
     * lock.
     */
    public static DateTime getInstens() {
        synchronized (DateTime.class) {
            if (dateTime == null) {
                synchronized (DateTime.class) {
                    dateTime = new DateTime();
                }
            }
        }
        return dateTime;
    }

    /**
     * pointText starts as the localised Today word, which is what null or future inputs get before
     * any other label has been produced.
     */
    private DateTime() {
        String Today = Iapplication.getInstance().getmActivity().getResources().getString(R.string.Today);
        this.now = System.currentTimeMillis();
        this.pointText = Today;
    }

    /**
     * Local midnight at the start of today, recomputed on each call.
     */
    private Long getTimesmorning() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    private String getWeekOfDate(Date date) {
        String Monday = Iapplication.getInstance().getmActivity().getResources().getString(R.string.Monday);
        String Tuesday = Iapplication.getInstance().getmActivity().getResources().getString(R.string.Tuesday);
        String Wednesday = Iapplication.getInstance().getmActivity().getResources().getString(R.string.Wednesday);
        String Thursday = Iapplication.getInstance().getmActivity().getResources().getString(R.string.Thursday);
        String Friday = Iapplication.getInstance().getmActivity().getResources().getString(R.string.Friday);
        String Saturday = Iapplication.getInstance().getmActivity().getResources().getString(R.string.Saturday);
        String Sunday = Iapplication.getInstance().getmActivity().getResources().getString(R.string.Sunday);
        String[] weekOfDays = {Sunday, Monday, Tuesday, Wednesday, Thursday, Friday, Saturday};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes weekOfDays
        // directly.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekOfDays[w];
    }

    public String getTimePoint(Long time) {
        this.now = System.currentTimeMillis();
        LogUtil.d(TAG, "getTimePoint in get time and now is: " + this.now + "  and need formart time is: " + time);
        if (time != null && time <= now) {
            date = new Date(time);
            if (time < this.getTimesmorning()) {
                // Worked case: with today's midnight at M, a time of M - 3 days fails this test,
                // passes time >= M - 6 days and gets a weekday name; M - 7 days falls through to
                // the full date.
                if (time >= this.getTimesmorning() - day) {
                    String Yesterday = Iapplication.getInstance().getmActivity().getResources().getString(R.string.Yesterday);
                    this.pointText = Yesterday;
                    return this.pointText;
                } else if (time >= this.getTimesmorning() - day * 6) {
                    // Unlike the other branches, this one leaves pointText unchanged.
                    return this.getWeekOfDate(date);
                } else {
                    df = new SimpleDateFormat("yyyy-MM-dd");
                    this.pointText = df.format(date);
                    return this.pointText;
                }
            } else {
                // Times from midnight up to now show only hours and minutes.
                df = new SimpleDateFormat("HH:mm");
                this.pointText = df.format(date);
                return this.pointText;
            }
        } else {
            return this.pointText;
        }
    }
    public String getTimePoint1(Long time) {
        this.now = System.currentTimeMillis();
        // Zero or negative times are treated as now, so they come out as Today instead of the
        // cached label.
        if (time != null && time <= 0) {
            time = System.currentTimeMillis();
        }

        LogUtil.d(TAG, "getTimePoint1 in get time and now is: " + this.now + "  and need formart time is: " + time);
        if (time != null && time <= now) {
            date = new Date(time);
            if (time < this.getTimesmorning()) {
                if (time >= this.getTimesmorning() - day) {
                    String Yesterday = Iapplication.getInstance().getmActivity().getResources().getString(R.string.Yesterday);
                    this.pointText = Yesterday;
                    LogUtil.d(TAG, "getTimePoint1 return time is flag 1-->: " + this.pointText);
                    return this.pointText;
                } else if (time >= this.getTimesmorning() - day * 6) {
                    LogUtil.d(TAG, "getTimePoint1 return time is flag 2-->: " + this.getWeekOfDate(date));
                    return this.getWeekOfDate(date);
                } else {
                    df = new SimpleDateFormat("dd/MM/yyyy");
                    this.pointText = df.format(date);
                    LogUtil.d(TAG, "getTimePoint1 return time is flag 3-->: " + this.pointText);
                    return this.pointText;
                }
            } else {
                // Here today yields the Today word instead of a clock time, and pointText is not
                // updated.
                String Today = Iapplication.getInstance().getmActivity().getResources().getString(R.string.Today);
                LogUtil.d(TAG, "getTimePoint1 return time is flag 4-->: " + Today);
                return Today;
            }
        } else {
            LogUtil.d(TAG, "getTimePoint1 return time is flag 5-->: " + this.pointText);
            return this.pointText;
        }
    }
    /**
     * SimpleDateFormat.format accepts a boxed Number and reads it as epoch milliseconds, giving a
     * yyyy-MM-dd string in the default time zone.
     */
    public String formaTimeYMD(long ms) {
        LogUtil.d(TAG, "formaTimeYMD ms:" + ms);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(ms);
    }
}
