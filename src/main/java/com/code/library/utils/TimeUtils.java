/*
 * Provides time helpers built on a server-corrected clock and SimpleDateFormat. getServerTime adds
 * an offset read from SPUserKeyUtils to the device clock; the other methods format epoch values,
 * derive an age, or parse date strings as GMT into milliseconds. Each method builds its own
 * formatter per call, so they share no formatter state. initServerTime sets the process default
 * locale to US, which affects later formatters here that use Locale.getDefault() or no locale.
 */
package com.code.library.utils;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    private static final String TAG = "TimeUtils";

    public final static int REQUEST_TIME_OUT = 20000;
    public final static long PING_TIME_OUT = 20000;
    /**
     * One day in milliseconds: 1 × 24 × 60 × 60 × 1000 = 86,400,000, computed in int arithmetic,
     * which stays below Integer.MAX_VALUE before widening to long.
     */
    public final static long ShOW_MSG_TIME = 1 * 24 * 60 * 60 * 1000;

    public static long getServerTime() {
        // The stored difference is added to the local clock, so a positive value means the server
        // is ahead; getCurrentTime returns the same value.
        return System.currentTimeMillis() + SPUserKeyUtils.getInstance().getDiffTime();
    }

    public static long getCurrentTime() {
        return getServerTime();
    }

    /**
     * 显示时间
     *
     * @param time Active time
     * @return Return the string of hour, minute and second
     */
    public static String getHHmmss(long time) {
        Locale locale = Locale.getDefault();
        // "HH" is a 24-hour clock, so 13:05:00 formats as 13:05:00. Uses the
        // default time zone.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", locale);
        return format.format(time);
    }

    /**
     * have display age by birthday or date time
     *
     * @param strDate birthday or time in millisecond
     * @return return age
     */
    public static String getAge(long strDate) {
        SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy", Locale.getDefault());

        // The decimal string's length picks the unit: 9 or 10 digits (10 or 11 characters with a
        // minus sign) are read as seconds and multiplied by 1000, and any other length is read as
        // milliseconds, so a 13-digit value is formatted unchanged.
        String time_conver_str = strDate + "";
        if (time_conver_str.startsWith("-")) {
            if (time_conver_str.length() != 10 && time_conver_str.length() != 11) {
                time_conver_str = dateFmt.format(strDate);
            } else {
                time_conver_str = dateFmt.format(strDate * 1000);
            }
        } else {
            if (time_conver_str.length() != 9 && time_conver_str.length() != 10) {
                time_conver_str = dateFmt.format(strDate);
            } else {
                time_conver_str = dateFmt.format(strDate * 1000);
            }
        }

        // Age starts as the difference of calendar years in the default time zone.
        int now = Integer.valueOf(dateFmt.format(System.currentTimeMillis()));
        int birth = Integer.valueOf(time_conver_str);
        int age = (now - birth);
        int digits = (strDate + "").replace("-", "").length();
        long birthMillis = (digits == 9 || digits == 10) ? strDate * 1000 : strDate;
        SimpleDateFormat dayFmt = new SimpleDateFormat("MMdd", Locale.getDefault());
        // MMdd strings of equal length compare in month-day order, e.g. today "0301" against a
        // birthday "0915" is negative, so a year difference of 30 becomes 29.
        boolean beforeBirthday = dayFmt.format(System.currentTimeMillis()).compareTo(dayFmt.format(birthMillis)) < 0;
        // Compares calendar years, then month and day. A positive difference is reduced
        // by one when this year's birthday has not yet been reached.
        return String.valueOf(age > 0 && beforeBirthday ? age - 1 : age);
    }

    /**
     * 显示时间
     *
     * @param time The message show display time
     * @return Return string of hour and minute
     */
    public static String getHHmm(long time, Context mContext) {
        // A negative time falls back to the device clock, not the server-corrected time.
        if (time < 0) {
            time = System.currentTimeMillis();
        }

        Date dateTime = new Date();
        dateTime.setTime(time);

        String curLanguage = LanguageUtils.getLanguageForServer(mContext);
        // Locale.CHINA is the fallback when nothing matches; checks run in order, so "zh-t" wins
        // over later matches, and values containing "in" or "ar" also get English AM/PM markers.
        Locale cur = Locale.CHINA;
        if (curLanguage.contains("zh-t")) {
            cur = Locale.TRADITIONAL_CHINESE;
        } else if (curLanguage.contains("zh-s")) {
            cur = Locale.SIMPLIFIED_CHINESE;
        } else if (curLanguage.contains("en")) {
            cur = Locale.ENGLISH;
        } else if (curLanguage.contains("in")) {
            cur = Locale.ENGLISH;
        } else if (curLanguage.contains("ar")) {
            cur = Locale.ENGLISH;
        }
        SimpleDateFormat dateFmt = new SimpleDateFormat("hh:mm aa", cur);
        return dateFmt.format(dateTime);
    }

    public static synchronized void initServerTime(final long diffTime) {

        Locale.setDefault(Locale.US);

        // Only the derived figure is logged: the offset is divided by the constant, scaled by
        // 1000, formatted with the pattern "." and any dot removed; setting Locale.US first gives
        // the DecimalFormat a dot separator.
        double curDiff = diffTime / 4294967296.0 * 1000;
        DecimalFormat df = new DecimalFormat(".");
        String str = df.format(curDiff).replace(".", "");
        LogUtil.d(TAG, "========================init server_time====================:" + str);
    }

    public static long dateToStamp2(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parsing in GMT makes the result independent of the device time zone; unparseable input
        // throws ParseException to the caller.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        return ts;
    }

    public static long dateToStamp(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        return ts;
    }

    public static String timeStamp2Date2(Long timestamp) {
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        try {
            // Formatting, parsing and re-formatting with one pattern yields the first formatted
            // string in the default time zone; null is returned only if parsing throws.
            return formatDate.format(formatDate.parse(formatDate.format(timestamp)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String timeStamp2Date(Long timestamp) {
        SimpleDateFormat formatDate = new SimpleDateFormat("MM.dd");
        try {
            return formatDate.format(formatDate.parse(formatDate.format(timestamp)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }


}
