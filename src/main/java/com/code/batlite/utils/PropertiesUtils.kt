/*
 * Reads the Account_key entry from the version.properties asset through a lazily created shared
 * instance.
 */
package com.code.batlite.utils

import android.content.Context
import com.code.library.utils.LogUtil
import java.io.IOException
import java.util.Properties

class PropertiesUtils {
    companion object {
        const val TAG = "PropertiesUtils"
        private var propertiesUtils: PropertiesUtils? = null

        fun getInstance(): PropertiesUtils {
            if (propertiesUtils == null) {
                synchronized(PropertiesUtils::class.java) {
                    if (propertiesUtils == null) {
                        propertiesUtils = PropertiesUtils()
                    }
                }
            }
            return propertiesUtils!!
        }
    }

    /**
     * The asset is opened again on every call, not cached. If opening or loading fails with an
     * IOException, the error is only logged, and the lookup then runs on the empty Properties.
     */
    fun loadProperties(context: Context): String {
        LogUtil.d(TAG, "loadProperties is start")
        val prop = Properties()
        try {
            val input = context.getAssets().open("version.properties")
            prop.load(input)
            input.close()
        } catch (e: IOException) {
            LogUtil.d(TAG, "e:$e")
        }
        // The key lookup is case-sensitive, so the entry must be spelled exactly Account_key.
        val flag = prop.getProperty("Account_key")
        LogUtil.d(TAG, "accountKey:$flag")
        return flag
    }
}
