/*
 * Static access to one SharedPreferences file, named by COMMON_FILE_NAME, for storing and reading
 * typed values. A Context must be supplied through initContent or setmContext before any other
 * call. The put method chooses the typed setter from the value's runtime class, and get chooses
 * the getter from the default's class. Writes go through apply, found by reflection, with commit
 * as the fallback.
 */
package com.code.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SPCommonBase {

    /**
     * 保存在手机里面的文件名
     */
	private static final String COMMON_FILE_NAME = "chau_sc";
	private static final String TAG = "SPCommonBase";
	/**
	 * Null until initialized; every method dereferences it and would throw NullPointerException
	 * before that.
	 */
	private static Context mContext;
	private SPCommonBase()
	{
		// Throwing here keeps the class purely static, even against reflective construction.
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	public static void initContent(final Context context) {
		mContext = context;
	}

	/**
	 * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
	 * 
	 * @param key
	 * @param object
	 */
	public static void put(String key, Object object) {

		if (object == null) {
			LogUtil.d(TAG, "put error of object is null");
			return;
		}
		SharedPreferences sp = mContext.getSharedPreferences(COMMON_FILE_NAME,
				Context.MODE_MULTI_PROCESS);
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
	 * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
	 * 
	 * @param key
	 * @param defaultObject
	 * @return
	 */
	public static Object get(String key, Object defaultObject) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON_FILE_NAME,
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
	 * 清除所有数据
	 */
	public static void clear() {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON_FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		SharedPreferencesCompat.apply(editor);
	}

	/**
	 * 查询某个key是否已经存在
	 * 
	 * @param key
	 * @return
	 */
	public static boolean contains(String key) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON_FILE_NAME,
				Context.MODE_PRIVATE);
		return sp.contains(key);
	}

	/**
	 * 返回所有的键值对
	 * 
	 * @return
	 */
	public static Map<String, ?> getAll() {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON_FILE_NAME,
				Context.MODE_PRIVATE);
		return sp.getAll();
	}
	
	public static Context getmContext() {
		return mContext;
	}

	public static void setmContext(Context mContext) {
		SPCommonBase.mContext = mContext;
	}

	/**
	 * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
	 * 
	 * 
	 */
	public static class SharedPreferencesCompat {

		/**
		 * Resolved once when the class loads; stays null if Editor has no apply method.
		 */
		private static final Method sApplyMethod = findApplyMethod();

		/**
		 * 反射查找apply的方法
		 * 
		 * @return
		 */
		@SuppressWarnings({ "unchecked", "rawtypes" })
		private static Method findApplyMethod() {
			try {
				Class clz = SharedPreferences.Editor.class;
				return clz.getMethod("apply");
			} catch (NoSuchMethodException e) {
			}

			return null;
		}

		/**
		 * 如果找到则使用apply执行，否则使用commit
		 * 
		 * @param editor
		 */
		public static void apply(SharedPreferences.Editor editor) {
			try {
				if (sApplyMethod != null) {
					// apply updates memory at once and writes to disk in the background; if
					// invoking it fails, the code falls through to commit, which writes
					// synchronously.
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
}
