/*
 * Keeps a process-wide registry of at most one OssUpdateSuccessListener per class key, and calls
 * each registered listener's ossUpdateSuccess when notifyChanged runs.
 */
package com.code.batlite.utils

import com.code.batlite.OssUpdateSuccessListener
import com.code.library.utils.LogUtil

class OssUpdateSuccessUtils {
    companion object {
        private const val TAG = "OssUpdateSuccessUtils"
        private val changedListeners = HashMap<Class<*>, OssUpdateSuccessListener>()

        /**
         * The first listener registered for a class wins; a later call with the same class is
         * ignored until closeOssListener removes the entry.
         */
        fun setOssListener(tClass: Class<*>, ossUpdateSuccessListener: OssUpdateSuccessListener) {
            if (getOssListener(tClass) == null) {
                changedListeners[tClass] = ossUpdateSuccessListener
            }
        }

        private fun getOssListener(tClass: Class<*>): OssUpdateSuccessListener? {
            return if (changedListeners.containsKey(tClass)) changedListeners[tClass] else null
        }

        fun closeOssListener(tClass: Class<*>) {
            if (changedListeners[tClass] != null) {
                changedListeners.remove(tClass)
            }
        }

        /**
         * Listeners are called in HashMap iteration order, not in registration order.
         */
        fun notifyChanged() {
            for ((key, value) in changedListeners) {
                LogUtil.d(TAG, "key:$key")
                value.ossUpdateSuccess()
            }
        }

    }


}
