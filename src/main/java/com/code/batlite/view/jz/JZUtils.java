/*
 * Static helpers for the video player that keep no state of their own. stringForTime turns a
 * millisecond position into the clock label shown next to the progress bar. isWifiConnected reads
 * the active network from the system connectivity service. getCurrentUrlFromMap walks a player's
 * URL map in insertion order and returns the entry the player should play.
 */
package com.code.batlite.view.jz;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Formatter;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Helpers of the video player: the URL at an index of the player's URL map, Wi-Fi state and
 * time labels.
 */
public class JZUtils {

    /**
     * "mm:ss", or "hh:mm:ss" from one hour; "00:00" for a negative or day-long time.
     */
    public static String stringForTime(long timeMs) {
        // The upper bound is 86,400,000 ms, so exactly one day or more also gives the zero label.
        if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        // The range check above keeps hours at 23 or less, so they are never wrapped. For example,
        // 3,725,000 ms is 3725 s, which is 1 h, 2 min and 5 s and gives "1:02:05"; the hour field
        // is not zero-padded.
        long hours = totalSeconds / 3600;
        // A new Formatter is made on each call so that labels from earlier calls never pile up in
        // a shared builder.
        Formatter formatter = new Formatter(new StringBuilder(), Locale.getDefault());
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both count as not being on Wi-Fi.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The URL at that position of the map, in insertion order; null when there is none.
     */
    public static String getCurrentUrlFromMap(LinkedHashMap<String, String> map, int index) {
        if (map == null || index < 0 || index >= map.size()) {
            return null;
        }
        // LinkedHashMap has no indexed access, so the values are counted in order. For example,
        // index 1 of {a→u1, b→u2} returns u2.
        int i = 0;
        for (String url : map.values()) {
            if (i++ == index) {
                return url;
            }
        }
        return null;
    }
}
