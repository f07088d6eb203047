/*
 * Callbacks for item taps: a plain tap by position, and a voice tap with its path, bucket and
 * views.
 */
package com.code.batlite.rv

import android.view.View
import android.widget.ImageView

import com.code.batlite.widget.CustomProgressBarTwo

interface OnItemClickListener {
    fun onItemClick(view: View?, position: Int)
    fun onVoiceItemClick(view: View?, path: String?, bucket: String?, voiceImage: ImageView?, openVoiceProgress: CustomProgressBarTwo?)
}
