/*
 * Receives translation results for the video chat. Each result is written into the chat item of
 * the activity's adapter whose fp matches, and that row is then refreshed on the UI thread.
 */
package com.code.batlite.activity

import com.code.batlite.TranslateResultListener
import com.code.library.utils.LogUtil

class ModelMatchVideoChatTranslateListener(private val activity: ModelMatchVideoChatActivity) :
    TranslateResultListener {
    override fun translateSuccess(translate: String, fp: String) {
        LogUtil.d("ModelMatchVideoChatActivity", "translateSuccess translate:$translate")
        val data = activity.videoChatAdapter!!.data


        // A linear scan that stops at the first item with a matching fp, so at most one row is
        // updated. If nothing matches, the data stays unchanged.
        for (index in 0 until data.size) {
            if (data[index].fp.equals(fp)) {
                data[index].translate = translate
                activity.runOnUiThread { activity.videoChatAdapter!!.notifyItemChanged(index) }
                break
            }
        }
    }
}
