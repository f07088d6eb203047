/*
 * Groups unrelated helpers behind one lazily created instance, along with static limits for
 * chat-picture widths. Some methods only format numbers, file names, times and preview texts from
 * their arguments, the clock and string resources. Others reach out to system services, the local
 * chat database, shared preferences, the launcher badge library and the keep-alive service.
 * Methods without a context go through appContext(), which reads LibApp's application, so LibApp
 * must be set up before they run.
 */
package com.code.batlite.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.code.batlite.R;
import com.code.batlite.service.KeepLiveService;
import com.code.data.sql.GreenDaoHelper;
import com.code.data.sql.sqlbean.TempChatListBean;
import com.code.library.app.LibApp;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPCommonUtils;
import com.code.library.utils.SPUserUtils;
import com.code.library.utils.SupportLanguageUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The app's shared helpers: number and file-name formats, chat preview texts, keyboard, clipboard,
 * launcher badge, the keep-alive service and the app language. Calls without a context use the
 * application context that LibApp holds.
 */
public class Utils {
    private static final String TAG = "Utils";
    /**
     * 86,400,000 milliseconds. formatTime steps back from today's midnight by whole multiples of
     * it.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Largest width in pixels of a landscape picture in a chat bubble, of a portrait one, and the
     * smallest width of either.
     */
    public static int Maxwidth = 600;
    /**
     * These limits are public and not final, so a change by any caller applies to every later
     * layout.
     */
    public static int Max2width = 400;
    public static int minwidth = 200;

    private static Utils instance;

    /**
     * UNKNOWN is the only constant, and its TYPE holds the label text "unknown".
     */
    public enum FormatFileEnum {
        UNKNOWN("unknown");

        public final String TYPE;

        FormatFileEnum(String type) {
            TYPE = type;
        }
    }

    public static synchronized Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    /**
     * The conversion and its rounding come entirely from SizeUtils.dip2px, using the given
     * context.
     */
    public int dp2px(Context context, float dpValue) {
        return SizeUtils.getInstance().dip2px(context, dpValue);
    }

    /**
     * The value with exactly `scale` decimals, cut (not rounded) and with a dot, so the text
     * parses back to a number no larger than the value: 2.99 with scale 1 gives "2.9", 30 with
     * scale 2 gives "30.00".
     */
    public String doubleToString(double value, int scale) {
        // valueOf goes through Double.toString, which avoids binary noise. new BigDecimal(2.3)
        // would be 2.2999…, which DOWN at scale 1 cuts to 2.2, while valueOf gives 2.3.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.DOWN).toPlainString();
    }

    /**
     * The name before the last dot (nameNotExt true) or the extension after it (false):
     * "voice.aac" gives "voice" or "aac". A name without a dot is all name and has an empty
     * extension.
     */
    public String getFormatName(boolean nameNotExt, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        // lastIndexOf splits "a.b.aac" into "a.b" and "aac". ".nomedia" gives an empty name and
        // extension "nomedia", and a trailing dot gives an empty extension.
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            return nameNotExt ? fileName : "";
        }
        return nameNotExt ? fileName.substring(0, dot) : fileName.substring(dot + 1);
    }

    /**
     * Last-online text: HH:mm today, "Yesterday", the weekday within the last week, else
     * yyyy-MM-dd. A time below 10^11 is taken as seconds, a larger one as milliseconds.
     */
    public String formatTime(Context context, long time) {
        // Below the threshold the value is read as seconds and multiplied by 1000, so
        // 1,700,000,000 becomes 1,700,000,000,000.
        if (time < 100_000_000_000L) {
            time = time * 1000;
        }
        // Today's midnight in the default time zone. Every range below is measured back from it,
        // not from the current moment.
        Calendar morning = Calendar.getInstance();
        morning.set(Calendar.HOUR_OF_DAY, 0);
        morning.set(Calendar.MINUTE, 0);
        morning.set(Calendar.SECOND, 0);
        morning.set(Calendar.MILLISECOND, 0);
        long todayStart = morning.getTimeInMillis();
        Date date = new Date(time);
        if (time >= todayStart) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        if (time >= todayStart - DAY) {
            return context.getString(R.string.Yesterday);
        }
        // Covers 2 to 6 days back. If today is Monday, this starts at Tuesday midnight, so Tuesday
        // to Saturday show weekday names, Sunday is "Yesterday" and anything earlier is a full
        // date. Future times fall into the first branch.
        if (time >= todayStart - 6 * DAY) {
            int[] weekdays = {R.string.Sunday, R.string.Monday, R.string.Tuesday, R.string.Wednesday,
                    R.string.Thursday, R.string.Friday, R.string.Saturday};
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), hence the minus one to index the
            // array, which starts with Sunday.
            return context.getString(weekdays[cal.get(Calendar.DAY_OF_WEEK) - 1]);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * Hides the soft keyboard of the activity.
     */
    public void closeJp(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view's token is used; it still belongs to this
        // activity's window.
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        if (imm != null) {
            // Flags 0 hides the keyboard however it was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void copy(String content) {
        ClipboardManager clipboard = (ClipboardManager) appContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // "text" is only the clip's description and does not appear when pasting. content
            // replaces the previous primary clip.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", content));
        }
    }

    /**
     * Whether the device takes its time from the network; times shown to the user rely on it.
     */
    public boolean checkAutoTime() {
        // A missing setting reads as 0 and so counts as off.
        boolean auto = Settings.Global.getInt(appContext().getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
        if (!auto) {
            LogUtil.d(TAG, "checkAutoTime::automatic time is off");
        }
        return auto;
    }

    /**
     * Shows count on the launcher icon; removeBadge takes the badge away.
     */
    public void setBadgeCount(int count, boolean removeBadge) {
        // When removeBadge is true, count is ignored.
        if (removeBadge) {
            ShortcutBadger.removeCount(appContext());
        } else {
            ShortcutBadger.applyCount(appContext(), count);
        }
    }

    /**
     * Unread messages of all chats, as counted in the local chat list.
     */
    public int getAllUnReadMsgCount() {
        int count = 0;
        // Reads every row of the local chat list on each call, on the calling thread. An empty
        // table gives 0.
        for (TempChatListBean bean : GreenDaoHelper.getSingleTon().getmDaoSession().getTempChatListBeanDao().loadAll()) {
            count += bean.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * Each run of blanks (spaces, tabs, line breaks) replaced by replacement, or removed when it
     * is null.
     */
    public String replaceBlank(String str, String replacement) {
        if (str == null) {
            return "";
        }
        // The pattern collapses a run such as " \n\t" into one replacement. Java's replaceAll
        // treats a $ or backslash in replacement as a group reference or escape.
        return str.replaceAll("\\s+", replacement == null ? "" : replacement);
    }

    /**
     * Chat-list preview of the last message by its status (0 text, 1 image, 3 video, 8 and -2
     * gift, 91 video call, 92 voice call; others show their text), after prefix.
     */
    public String getShowOldMessage(Context context, int status, String oldTxt, String prefix) {
        String text;
        // Status codes not listed here, 2 for example, fall to default and show oldTxt unchanged.
        switch (status) {
            case 1:
                text = "[" + context.getString(R.string.image) + "]";
                break;
            case 3:
                text = "[" + context.getString(R.string.video) + "]";
                break;
            case 8:
            case -2:
                text = context.getString(R.string.get_gift);
                break;
            case 91:
                text = context.getString(R.string.video_call_new);
                break;
            case 92:
                text = context.getString(R.string.voice_call_new);
                break;
            default:
                text = oldTxt == null ? "" : oldTxt;
                break;
        }
        // The prefix goes before every kind of preview: prefix "A: " with status 1 gives "A: ["
        // plus the image string plus "]". A null prefix adds nothing.
        return (prefix == null ? "" : prefix) + text;
    }

    public boolean isGooglePlayServicesAvailable(Context context) {
        // Any other result, including one that asks for an update of the services, counts as
        // unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Toast text for a file download error code: -4 (file could not be put together) cannot be
     * opened, the others (-1 no hash, -2 broken, -3 not started) failed to download.
     */
    public String getFileErrorNotifyText(Activity activity, int errorCode) {
        // Any code other than -4, including ones not listed above, falls through to the
        // download-failed text.
        if (errorCode == -4) {
            return activity.getString(R.string.file_cannot_open);
        }
        return activity.getString(R.string.download_fail);
    }

    public void startKeepLiveServer() {
        // Started as a foreground service, so on Android 8 and later the service must call
        // startForeground shortly after it starts, or the system stops it.
        ContextCompat.startForegroundService(appContext(), new Intent(appContext(), KeepLiveService.class));
    }

    public void stopKeepLiveServer() {
        appContext().stopService(new Intent(appContext(), KeepLiveService.class));
    }

    /**
     * After a heartbeat timeout: starts the keep-alive service again when the user keeps it on.
     */
    public void checkAliveServer() {
        // If the preference is false nothing happens; a running service is not stopped here.
        if (SPCommonUtils.getInstance().geSaveActivity()) {
            startKeepLiveServer();
        }
    }

    /**
     * Takes the language the server holds for the user ("en", "zh-TW", ...): saves it lower-case
     * and switches the app's resources to it.
     */
    public void formartLanguage(String language) {
        if (TextUtils.isEmpty(language)) {
            return;
        }
        // Locale.ROOT keeps the lower-casing independent of the device language. "zh-TW" is stored
        // and passed on as "zh-tw".
        String code = language.toLowerCase(Locale.ROOT);
        SPUserUtils.getInstance().putLanguage(code);
        Resources resources = appContext().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(SupportLanguageUtils.getSupportLanguage(code));
        // Only the application context's resources are updated in place here. Screens built from
        // other Resources objects keep their current text.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The current time in the given pattern, or yyyyMMddHHmmss when it is null.
     */
    public String getCurrentTime(String pattern) {
        // Locale.US keeps the output in ASCII digits whatever the device language.
        return new SimpleDateFormat(pattern == null ? "yyyyMMddHHmmss" : pattern, Locale.US).format(new Date());
    }

    public boolean isDestroy(Activity activity) {
        // A null activity counts as destroyed, so callers can pass a reference that may already be
        // cleared.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * The text with each emoticon name of EmotionUtils shown as its picture, at the edit text's
     * text size.
     */
    public SpannableString getEmotionContent(Context context, EditText editText, String source) {
        // source must not be null, since both the SpannableString and indexOf need it.
        SpannableString spannable = new SpannableString(source);
        int size = (int) editText.getTextSize();
        for (Map.Entry<String, Integer> entry : EmotionUtils.EMOTION_STATIC_MAP.entrySet()) {
            String name = entry.getKey();
            // Each name is searched again from just past its previous match, so a name that
            // appears twice gets two spans. The outer loop goes through the map's entries in turn.
            int start = source.indexOf(name);
            while (start >= 0) {
                // The resource is decoded again for every occurrence. A failed decode leaves that
                // occurrence as plain text.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), entry.getValue());
                if (bitmap != null) {
                    BitmapDrawable drawable = new BitmapDrawable(context.getResources(),
                            Bitmap.createScaledBitmap(bitmap, size, size, true));
                    drawable.setBounds(0, 0, size, size);
                    spannable.setSpan(new ImageSpan(drawable), start, start + name.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start = source.indexOf(name, start + name.length());
            }
        }
        return spannable;
    }

    private Context appContext() {
        // Every context-free method in this class depends on this, so LibApp must already hold its
        // application.
        return LibApp.getInstance().getApp();
    }
}
