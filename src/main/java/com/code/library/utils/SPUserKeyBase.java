/*
 * Stores small typed values under string keys in one SharedPreferences file named by
 * COMMON_FILE_NAME, using static methods that all share the Context set by initContent or
 * setmContext. put chooses the editor method from the runtime type of the value, and get chooses
 * the reader from the runtime type of the default, so a key must be read back with a default of
 * the type it was written with. Every write goes through SharedPreferencesCompat.apply, which
 * calls Editor.apply when reflection finds it and otherwise commits synchronously. The Context
 * must be set before any other call, because every method asks it for the preferences file.
 */
package com.code.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 其他说明: 存储
 */
public class SPUserKeyBase {

    private final static String TAG = "SPUserKeyBase";
    private final static String COMMON_FILE_NAME = "chau_sk";

    /**
     * The constructor throws, so no instance can be made, even through reflection; all state and
     * behaviour are static.
     */
    private SPUserKeyBase() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }
    /**
     * Shared by every method and null until it is set, so any read or write before initContent or
     * setmContext ends in a NullPointerException.
     */
    private static Context mContext;


    public static void initContent(Context context ){
        mContext = context;
    }

    /**
     * Only String, Integer, Boolean, Float and Long keep their type. Any other value, such as a
     * Double 2.5, is stored as its toString text "2.5" and must be read with a String default. A
     * null value is logged and nothing is written, so an existing entry for the key stays as it
     * was.
     */
    public static void put(String key, Object object) {
        if(object == null) {
            LogUtil.d(TAG, "put error of object is null");
            return;
        }
        SharedPreferences sp = mContext.getSharedPreferences(COMMON_FILE_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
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
     * The reader depends on the default's type: get("n", 0) calls getInt and returns an Integer,
     * while get("n", 0L) calls getLong. SharedPreferences throws ClassCastException when the
     * stored entry has another type. A null default falls to the last branch and reads a String,
     * returning null when the key is absent.
     */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON_FILE_NAME, Context.MODE_PRIVATE);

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
     * 移除某个key值已经对应的值
     */
    public static void remove(String key) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     */
    public static void clear() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否已经存在
     */
    public static boolean contains(String key) {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON_FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll() {
        SharedPreferences sp = mContext.getSharedPreferences(COMMON_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }


    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    public static class SharedPreferencesCompat {
        /**
         * Looked up once, when the nested class is first used. It is null when Editor has no
         * public apply method, and that makes every write fall back to commit.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        /**
         * apply updates memory at once and writes to disk in the background, while commit blocks
         * until the write finishes. If the reflective call throws, the trace is printed and
         * control falls through to commit, so the edit is still saved.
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
     * Has the same effect as initContent: the last Context set is used by every later call.
     */
    public static void setmContext(Context mContext) {
        SPUserKeyBase.mContext = mContext;
    }
}
