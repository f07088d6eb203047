/*
 * Shows the block dialog layout as a full-screen translucent window and reports result code 7985
 * to the caller. Both the ok text and the close_ll area call AppManager's finishActivity.
 */
package com.code.batlite.activity

import android.graphics.Point
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import com.code.batlite.R
import com.code.batlite.base.MvpActivity
import com.code.library.utils.AppManager

class BlockDialogActivity : MvpActivity() {

    companion object{
        const val TAG = "UploadCoverSuccessActivity"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_block_dialog);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The width is then set to the display width in pixels from getSize, while the height
        // stays MATCH_PARENT from setLayout.
        val defaultDisplay = windowManager.defaultDisplay
        val attributes = window.attributes  // 为获取屏幕宽、高
        val size = Point()
        defaultDisplay.getSize(size)
        attributes.width = size!!.x
        window.attributes = attributes
        setResult(7985)
        initView()
    }

    fun initView() {
        // Both controls close through AppManager rather than by calling finish directly.
        findViewById<TextView>(R.id.ok).setOnClickListener { AppManager.getAppManager().finishActivity() }
        findViewById<LinearLayout>(R.id.close_ll).setOnClickListener { AppManager.getAppManager().finishActivity() }
    }

    override fun onDestroy() {
        // The result is already set in onCreate, before the activity finishes, so the
        // caller gets 7985.
        setResult(7985)
        super.onDestroy()
    }
}
