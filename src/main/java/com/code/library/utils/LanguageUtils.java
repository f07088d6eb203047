/*
 * Reads the locale from the app's resource configuration, not the system default, and formats it.
 * getLanguageForServer lower-cases it and adds the country only for Chinese. getLanguageLocal
 * returns the language as the locale gives it.
 */
package com.code.library.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * The language the app's resources use, as codes for the server and for translation.
 */
public class LanguageUtils {

    /**
     * Lower-case code in the form of SupportLanguageUtils' keys: "zh-cn", "zh-tw", "zh-hk" for
     * Chinese, the bare language code ("en", "in", "ar", ...) otherwise.
     */
    public static String getLanguageForServer(Context context) {
        Locale locale = getLocale(context);
        String language = locale.getLanguage().toLowerCase(Locale.ROOT);
        // A Chinese locale without a country falls through to plain "zh"; zh_TW becomes "zh-tw".
        if ("zh".equals(language) && !locale.getCountry().isEmpty()) {
            return language + "-" + locale.getCountry().toLowerCase(Locale.ROOT);
        }
        return language;
    }

    /**
     * The bare language code of the app's locale, e.g. "en" or "zh".
     */
    public static String getLanguageLocal(Context context) {
        return getLocale(context).getLanguage();
    }

    private static Locale getLocale(Context context) {
        // From Android N the configuration holds a locale list whose first entry is the primary
        // locale. Older versions have the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }
}
