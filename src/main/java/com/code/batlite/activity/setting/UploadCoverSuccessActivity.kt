/*
 * A single full-width, title-less notice screen whose layout is picked by the integer "type"
 * intent extra (default 1) from seven options. For type 4 it also writes the stored coin value
 * into price_tv. Both the ok and close views finish the activity through AppManager. Before
 * finishing, type 2 sets result 1568 and type 4 sets result 1569, so the caller can tell these
 * notices apart. Views are looked up at runtime and null-checked, so a layout lacking either view
 * simply gets no listener for it.
 */
package com.code.batlite.activity.setting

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
import com.code.library.utils.SPUserUtils

class UploadCoverSuccessActivity:MvpActivity() {


    /**
     * Read once in onCreate and reused by the click handlers to choose a result code.
     */
    private var type: Int = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val window = this.window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Type 2 maps to the story-success layout and type 3 to the time-short layout. Any value
        // outside 1–7 sets no layout at all.
        type = intent.getIntExtra("type", 1)
        if (type == 1) {
            setContentView(R.layout.activity_upload_cover_success)
        } else if (type == 3) {
            setContentView(R.layout.activity_upload_time_short)
        } else if (type == 2) {
            setContentView(R.layout.activity_upload_story_success)
        } else if (type == 4) {
            setContentView(R.layout.activity_match_no_money)
            (findViewById(R.id.price_tv) as TextView).text = SPUserUtils.getInstance().coin
        } else if (type == 5) {
            setContentView(R.layout.activity_upload_cover_max)
        } else if (type == 6) {
            setContentView(R.layout.activity_delete_avatar_fail)
        } else if (type == 7) {
            setContentView(R.layout.activity_upload_avatar_fail)
        }

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val display = windowManager.defaultDisplay
        val lp = window.attributes
        val point = Point()
        display.getSize(point)
        lp.width = point.x
        window.attributes = lp
        initView()

    }

    var ok: TextView? = null
    var close_ll: LinearLayout? = null
    /**
     * Must run after setContentView, since it looks up ok_tv and close_ll in whichever layout was
     * chosen.
     */
    fun initView() {
        ok = findViewById(R.id.ok_tv) as TextView?
        close_ll = findViewById(R.id.close_ll) as LinearLayout?
        if (null != ok) {
            ok!!.setOnClickListener {
                // Only types 2 and 4 set a result, for example type 4 returns 1569. All other
                // types finish without setting one.
                if (type == 2) {
                    setResult(1568)
                } else if (type == 4) {
                    setResult(1569)
                }
                AppManager.getAppManager().finishActivity()
            }
        }
        if (null != close_ll) {
            // Same handling as the ok view, so either control produces identical results.
            close_ll!!.setOnClickListener {
                if (type == 2) {
                    setResult(1568)
                } else if (type == 4) {
                    setResult(1569)
                }
                AppManager.getAppManager().finishActivity()
            }
        }
    }




    companion object {

        const val TAG = "UploadCoverSuccessActivity"

    }
}
