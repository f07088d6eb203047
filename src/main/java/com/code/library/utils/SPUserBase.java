/*
 * Wraps one SharedPreferences file, chau_su, in static helpers that store and read String, int,
 * boolean, float and long values, chosen by the runtime type of the value or the default.
 * initContent or setmContext must run first: every method opens the file through the static
 * context, so with none set they throw NullPointerException. Writes open the file in multi-process
 * mode and go through SharedPreferencesCompat, which applies changes asynchronously when it can
 * and commits otherwise; reads use private mode.
 */
package com.code.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Des     自定义SharedPreferences工具类，写入时使用多进程模式.
 */

public class SPUserBase {
    private static final String TAG = "SPUserBase";
    /**
     * Shared by every method; null until initContent or setmContext sets it.
     */
    private static Context mContext = null;

    // This class cannot be instantiated
    private SPUserBase() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 文件名：chau_su
     */
    private static final String USER_FILE_NAME = "chau_su";

    public static void initContent(Context context) {
        mContext = context;
    }

    /**
     * Put a preference value
     *
     * @param key The name of the preference to modify
     * @param object The new value for the preference
     */
    public static void put(String key, Object object) {
        // A null value is logged and dropped, so put cannot delete a key; remove does that.
        if (object == null) {
            LogUtil.d(TAG, "put error of object is null");
            return;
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
            editor.putString(key, object.toString());
        }
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * Get a preference value
     *
     * @param key The name of the preference to retrieve
     * @param defaultObject Value to return if this preference does not exist
     * @return Returns the preference value if it exists, or defValue. Throws
     *         ClassCastException if there is a preference with this name that
     *         is not of the default value's type
     */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = mContext.getSharedPreferences(USER_FILE_NAME,
                Context.MODE_PRIVATE);

        // The default's type picks the typed getter, so callers must pass a default of the stored
        // type; an Integer default on a key saved as a String makes SharedPreferences throw
        // ClassCastException.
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
     * Des    移除某个SP值
     */
    public static void remove(String key) {
        SharedPreferences sp = mContext.getSharedPreferences(USER_FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * Des    清空
     */
    public static void clear() {
        SharedPreferences sp = mContext.getSharedPreferences(USER_FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * Des    查询某个key是否存在
     */
    public static boolean contains(String key) {
        SharedPreferences sp = mContext.getSharedPreferences(USER_FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * Des    返回所有的键值对
     */
    public static Map<String, ?> getAll() {
        SharedPreferences sp = mContext.getSharedPreferences(USER_FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * 优先通过反射调用apply，不可用时使用commit
     */
    public static class SharedPreferencesCompat {
        /**
         * Looked up once when the nested class loads; null means apply was not found, and every
         * write then falls back to commit.
         */
        private static final Method sApplyMethod = findApplyMethod();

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

        /**
         * Uses the asynchronous apply when it was found. If it is missing or its invocation
         * throws, the stack trace is printed and commit writes synchronously instead, so the edit
         * is still attempted.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            editor.commit();
        }
    }

    public static Context getmContext() {
        return mContext;
    }

    /**
     * Same effect as initContent.
     */
    public static void setmContext(Context mContext) {
        SPUserBase.mContext = mContext;
    }
}
