/*
 * Stores key-value pairs in a second SharedPreferences file, pony_bat_user, with the same type
 * dispatch and static context as SPUserBase. Unlike SPUserBase, every write commits synchronously,
 * so put returns whether the write succeeded and the caller waits for it; remove and clear discard
 * that result. initContent or setmContext must run before any other method.
 */
package com.code.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Des     其他用途SharedPreferences，尽量不要用，建议用 SPCommonUtils
 */

public class SPUserBaseOther {
    /**
     * Same tag text as SPUserBase, so log lines from both classes appear under one tag.
     */
    private static final String TAG = "SPUserBase";
    private static Context mContext = null;

    /**
     * 存储的文件名字
     */
    private static String USER_FILE_NAME = "pony_bat_user";

    // This class cannot be instantiated
    private SPUserBaseOther() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void initContent(Context context) {
        mContext = context;
    }

    /**
     * 存储
     */
    public static boolean put(String key, Object object) {
        // Returns false for a null value without opening the file, the same result a failed commit
        // gives.
        if (object == null) {
            LogUtil.d(TAG, "put error of object is null");
            return false;
        }

        SharedPreferences sp = mContext.getSharedPreferences(USER_FILE_NAME,
                Context.MODE_MULTI_PROCESS);// 有一个多进程支持
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Other types are saved as their toString() text and read back only with a String
            // default.
            editor.putString(key, object.toString());
        }
        return SharedPreferencesCompat.apply(editor);
    }


    /**
     * The default's type picks the typed getter; a null default reads through getString, while a
     * default of any unlisted type, such as a Double, throws ClassCastException at the String
     * cast.
     */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = mContext.getSharedPreferences(USER_FILE_NAME,
                Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            return sp.getString(key, (String) defaultObject);
        }
    }


    /**
     * Commits synchronously and ignores whether the removal succeeded.
     */
    public static void remove(String key) {
        SharedPreferences sp = mContext.getSharedPreferences(USER_FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }


    /**
     * Empties only pony_bat_user; the chau_su file of SPUserBase is untouched.
     */
    public static void clear() {
        SharedPreferences sp = mContext.getSharedPreferences(USER_FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }


    public static boolean contains(String key) {
        SharedPreferences sp = mContext.getSharedPreferences(USER_FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public static Map<String, ?> getAll() {
        SharedPreferences sp = mContext.getSharedPreferences(USER_FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.getAll();
    }


    public static class SharedPreferencesCompat {
        private static Method findApplyMethod() {
            try {
                // 获取apply方法，不是所有android版本都能获取到，因此这里返回为空时，需要执行commit方法
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        // 同步提交，返回写入结果
        public static boolean apply(SharedPreferences.Editor editor) {
            return editor.commit();
        }
    }

    public static Context getmContext() {
        return mContext;
    }

    /**
     * Same effect as initContent.
     */
    public static void setmContext(Context mContext) {
        SPUserBaseOther.mContext = mContext;
    }
}
