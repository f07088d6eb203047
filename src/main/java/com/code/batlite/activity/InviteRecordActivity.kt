/*
 * Shows the invite totals, which are the invited count and the reward sum, and links to the invite
 * list and to sharing. onCreate registers a MsgService listener under TAG and then requests the
 * overview through TcpRequestHelper. The reply is written into two TextViews on the UI thread. The
 * share button text is painted with a horizontal gradient. The listener is removed in onDestroy.
 */
package com.code.batlite.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import lorbenix.Invite

import com.code.batlite.R
import com.code.batlite.base.MvpActivity
import com.code.batlite.service.MsgService
import com.code.batlite.utils.CopyInfoUtil
import com.code.batlite.utils.TcpRequestHelper
import com.code.library.utils.DialogUtils
import com.code.library.utils.SPUserUtils

class InviteRecordActivity : MvpActivity(), MsgService.ResDataListener {
    companion object {
        const val TAG = "InviteRecordActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_record)
        // Registered before getInviteOverView below, so the reply is not missed.
        MsgService.setDataListener(this, TAG)
        immersive()

        val toShareTv = findViewById<TextView>(R.id.to_share)
        setTextViewStyles(toShareTv)

        findViewById<TextView>(R.id.to_list_tv).setOnClickListener {
            startActivity(Intent(this, InviteListActivity::class.java))
        }
        // Read once here. The click handler shares this value even if the stored URL changes
        // later.
        val shareUrl = SPUserUtils.getInstance().shareUrl
        findViewById<TextView>(R.id.to_share).setOnClickListener {
            CopyInfoUtil.shareAndInvite(this, shareUrl)
        }
        findViewById<ImageView>(R.id.back_iv).setOnClickListener { finish() }

        TcpRequestHelper.getInstance().getInviteOverView()
    }

    /**
     * Sets a left-to-right two-color shader on the TextView's paint, so the gradient fills the
     * glyphs rather than the background.
     */
    fun setTextViewStyles(textView: TextView) {
        val textSize: Float = textView.paint.textSize

        // 估算文本宽度
        val textWidth = textView.text.length * textSize

        val startColor = Color.parseColor("#EB31FE")
        val endColor = Color.parseColor("#7524FF")
        // Example: 8 characters at a 42px text size give a 336px gradient. CLAMP keeps the end
        // color for any text drawn past that width.
        val gradient =
            LinearGradient(0f, 0f, textWidth, 0f, startColor, endColor, Shader.TileMode.CLAMP)
        textView.paint.setShader(gradient)
        textView.invalidate()
    }

    private fun immersive() {
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        var option =
            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        option = window.decorView.systemUiVisibility or option
        window.decorView.systemUiVisibility = option
    }

    override fun onDestroy() {
        super.onDestroy()
        MsgService.closeListener(TAG)
    }

    /**
     * Only the overview reply state is handled; other states are ignored.
     */
    override fun ResWithData(state: String?, data: Any?, targetImpl: Any?) {
        runOnUiThread {
            when (state) {
                "a8000033" -> {
                    // The cast assumes that this state always carries an Invite_overview_ack.
                    val rsp = data as Invite.Invite_overview_ack
                    val invitedCount = rsp.invitedCount
                    val rewardSum = rsp.rewardSum
                    findViewById<TextView>(R.id.num_tv).text = invitedCount.toString()
                    findViewById<TextView>(R.id.reward_tv).text = rewardSum.toString()
                }
            }
        }
    }

    override fun ResNoData(state: String?, flag: Boolean, targetImpl: Any?) {
    }


    /**
     * On an error, any open dialog is dismissed and the message is shown as a toast on the UI
     * thread.
     */
    override fun Error(state: Int, error: String?, targetImpl: Any?) {
        runOnUiThread {
            DialogUtils.getInstence().dismiss()
            ToastShow(error)
        }
    }
}
