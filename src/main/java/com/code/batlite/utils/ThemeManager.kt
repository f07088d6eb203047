/*
 * Tracks a global day or night ThemeMode and notifies registered listeners when it changes.
 * Listeners stay in the list until they are unregistered, and getCurrentThemeRes returns the given
 * day resource id unchanged whatever the mode.
 */
package com.code.batlite.utils

import android.content.Context

object ThemeManager {
    //夜间模式资源的后缀名为_night
    private const val RESOURCE_SUFFIX = "_night"

    private const val TAG = "ThemeManager"

    //缓存夜间资源信息的map
    private val mCachedNightResources: MutableMap<String, MutableMap<String, Int>> = HashMap()

    //监听皮肤变化的集合
    private val mThemeChangeList: MutableList<OnThemeChangeListener> =
        ArrayList<OnThemeChangeListener>()

    //皮肤变化的监听接口
    interface OnThemeChangeListener {
        fun onThemeChanged()
    }

    //当前的皮肤模式，由使用我们的程序决定
    var themeMode: ThemeMode = ThemeMode.DAY
        set(mode) {
            // Listeners fire only on an actual change, in registration order, and after the new
            // mode is stored, so they read the new value.
            if (field !== mode) {
                field = mode
                if (mThemeChangeList.isNotEmpty()) {
                    for (listener in mThemeChangeList) {
                        listener.onThemeChanged()
                    }
                }
            }
        }

    fun registerThemeChangeListener(listener: OnThemeChangeListener) {
        // Duplicates are rejected by equals, so a listener is notified at most once per change.
        if (!mThemeChangeList.contains(listener)) {
            mThemeChangeList.add(listener)
        }
    }

    fun unregisterThemeChangeListener(listener: OnThemeChangeListener) {
        if (mThemeChangeList.isNotEmpty() && mThemeChangeList.contains(listener)) {
            mThemeChangeList.remove(listener)
        }
    }

    fun getCurrentThemeRes(context: Context, dayResId: Int): Int {
        return dayResId
    }

    /**
     * 皮肤模式枚举
     */
    enum class ThemeMode {
        DAY, NIGHT
    }

}
