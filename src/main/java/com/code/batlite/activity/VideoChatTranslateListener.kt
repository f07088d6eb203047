/*
 * Writes a finished translation back into the video chat list. It scans the adapter's data for the
 * first item whose fp equals the given fp, stores the text on it, and refreshes that row on the UI
 * thread.
 */
package com.code.batlite.activity

import com.code.batlite.TranslateResultListener
import com.code.library.utils.LogUtil

 class VideoChatTranslateListener :TranslateResultListener{

    private var activity :AgoraVideoChatActivity? = null

    constructor(activity: AgoraVideoChatActivity){
        this.activity = activity
    }


    override fun translateSuccess(translate: String, fp: String) {
        LogUtil.d("AgoraVideoChatActivity", "translateSuccess translate:$translate")
        val data  = activity!!.videoChatAdapter!!.data
        var i = 0
        val size = data.size
        // The return after the first match leaves later items with the same fp unchanged. When
        // nothing matches, the list is left as is.
        while (i < size) {
            if (data[i].fp.equals(fp)) {
                data[i].translate = translate
                val index =i
                activity!!.runOnUiThread(Runnable {
                    activity!!.videoChatAdapter!!.notifyItemChanged(index)
                }
                )
                return
            }
            i++
        }
    }
}
