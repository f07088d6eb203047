/*
 * Runs a full-screen activity that pages through three tip fragments, with a row of dot views
 * marking the current page and a button that ends the activity. onCreate sets up the window, fills
 * mFragments and builds one dot per fragment. It then attaches the pager adapter and a listener
 * that keeps the dots in step with swipes. The int extra "from" decides what the button does when
 * tapped.
 */
package com.code.batlite.view.dialog

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.code.batlite.R
import com.code.batlite.activity.setting.EditInfoActivity
import com.code.batlite.adapter.FragmentAdapter
import com.code.batlite.base.BaseFragment
import com.code.batlite.base.MvpActivity
import com.code.batlite.fragment.PageOneFragment
import com.code.batlite.fragment.PageThreeFragment
import com.code.batlite.fragment.PageTwoFragment
import com.code.library.utils.AppManager
import kotlinx.android.synthetic.main.dialog_photo_tips_layout.*

class PhotoTipsActivity : MvpActivity() {

    var mFragments: MutableList<BaseFragment>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR,
            WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
        )
        // Translucent status and navigation bars let the layout draw behind the system bars.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_photo_tips_layout)
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        // The window width is then set to the display width in pixels from getSize, for example
        // 1080 on a screen 1080 pixels wide.
        val display = windowManager.defaultDisplay
        val params1 = window.attributes
        val point = Point()
        display.getSize(point)
        params1.width = point.x
        window.attributes = params1

        mFragments = ArrayList<BaseFragment>()
        mFragments!!.add(PageOneFragment())
        mFragments!!.add(PageTwoFragment())
        mFragments!!.add(PageThreeFragment())
        // initPoints needs both the filled list and the inflated layout, so it has to run after
        // both. It makes three dots for the three pages.
        initPoints()


        val from = intent.getIntExtra("from", 0)

        tip_vp.setOffscreenPageLimit(0)
        val mFragmentAdapter = FragmentAdapter(supportFragmentManager, mFragments)
        tip_vp.setAdapter(mFragmentAdapter)


        tip_vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                changeTab(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        tvGotIt.setOnClickListener {
            // A missing extra reads as 0, so that launch sets result code 2987 and returns to the
            // caller. A value of 1 opens EditInfoActivity and closes this screen. Any other value
            // leaves the button with no effect.
            when (from) {
                0 -> {
                    setResult(2987)
                    finish()
                }
                1 -> {
                    AppManager.getAppManager().simpleStartActivity(mActivity, Intent(mActivity, EditInfoActivity::class.java))
                    finish()
                }
                else ->{}
            }
        }
    }

    // Adds one 30 by 30 pixel view with 20 pixel margins to ll_main for each fragment. It then
    // marks the first view as selected, matching the pager's starting page 0.
    private fun initPoints() {
        for (i in mFragments!!.indices) {
            val view = View(this)
            val params = LinearLayout.LayoutParams(
                30,
                30
            )
            params.setMargins(20, 20, 20, 20)
            view.setBackgroundResource(R.drawable.start_selsect)
            view.layoutParams = params
            ll_main.addView(view)
        }
        ll_main.getChildAt(0).isSelected = true
    }

    fun changeTab(position: Int) {
        // Only positions 0 to 2 are handled, and each selects exactly one of the three dots. Other
        // positions leave the dots as they were. If ll_main holds fewer children, getChildAt
        // returns null, and the resulting exception is caught here.
        try {
            when (position) {
                0 -> {
                    ll_main.getChildAt(0).isSelected = true
                    ll_main.getChildAt(1).isSelected = false
                    ll_main.getChildAt(2).isSelected = false
                }
                1 -> {
                    ll_main.getChildAt(0).isSelected = false
                    ll_main.getChildAt(1).isSelected = true
                    ll_main.getChildAt(2).isSelected = false
                }
                2 -> {
                    ll_main.getChildAt(0).isSelected = false
                    ll_main.getChildAt(1).isSelected = false
                    ll_main.getChildAt(2).isSelected = true
                }
            }
            // When called from onPageSelected, the pager is already on this page, so this line
            // only changes the page for direct calls.
            tip_vp.setCurrentItem(position)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val TAG = "PhotoTipsDialog"

    }
}
