/*
 * Maps fixed language tags such as "zh-cn" to Locale objects and falls back to the device's system
 * locale when a tag is not in the table.
 */
package com.code.library.utils;

import android.content.res.Resources;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SupportLanguageUtils {

    /**
     * Keys are exact and case-sensitive, so "zh-CN" or plain "zh" misses and gets the system
     * locale; the table is filled once by an anonymous HashMap subclass initializer.
     */
    private static Map<String, Locale> supportMap = new HashMap<String, Locale>() {{
        put("zh-cn", new Locale("zh", "CN"));
        put("zh-hk", new Locale("zh", "HK"));
        put("zh-tw", new Locale("zh", "TW"));
        put("en", Locale.ENGLISH);
        put("in", new Locale("in", ""));
        put("de", new Locale("de", ""));
        put("ja", new Locale("ja", ""));
        put("ko", new Locale("ko", ""));
        put("th", new Locale("th", ""));
        put("ru", new Locale("ru", ""));
        put("vi", new Locale("vi", ""));
        put("ar", new Locale("ar", ""));
    }};

    //判断是否支持该语言字段 比如中文： zh-cn
    public static boolean isSupportLanguage(String language) {
        return supportMap.containsKey(language);
    }

    public static Locale getSupportLanguage(String language) {
        if (isSupportLanguage(language)) {
            return supportMap.get(language);
        } else {
            // A null tag also lands here, because HashMap.containsKey(null) is false for this
            // table.
            return getSystemLocale();
        }
    }

    public static Locale getSystemLocale() {
        // From API 24 the first entry of the device configuration's locale list is returned;
        // earlier versions use the JVM default locale.
        if (Build.VERSION.SDK_INT >= 24) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            return Locale.getDefault();
        }
    }
}
