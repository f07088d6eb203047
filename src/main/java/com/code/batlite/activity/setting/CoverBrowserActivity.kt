/*
 * Shows a full-screen, swipeable pager of the cover images held by CoverUtils, opening at the page
 * named by the intent, with a row of indicator dots below it. onCreate builds MyAdapter over the
 * shared cover list, routes its long-press callback to a bottom action sheet and sets the start
 * page. onPageSelected keeps selectPosition in step with the visible page, so the dots and every
 * sheet action work on that cover. Deleting a cover or making it the avatar goes through a
 * confirmation dialog and then notifies the listener from UiChangeControlUtils. A delete also
 * edits the list, saves it back through CoverUtils.setCoverList and rebuilds the pages and dots.
 */
package com.code.batlite.activity.setting

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.code.batlite.R
import com.code.batlite.base.MvpActivity
import com.code.batlite.bean.CoverBean
import com.code.batlite.utils.CoverUtils
import com.code.batlite.utils.UiChangeControlUtils
import com.code.batlite.view.dialog.HaloGeneralTipsDialog
import com.code.library.utils.AppManager
import com.code.library.utils.DialogUtils
import com.code.library.utils.LogUtil

import kotlinx.android.synthetic.main.activity_cover_browser.*

import java.io.File
import java.util.ArrayList

class CoverBrowserActivity : MvpActivity(), ViewPager.OnPageChangeListener {

    /**
     * The same list object is handed to MyAdapter, so removing an item here changes what the
     * adapter reports from getCount.
     */
    private var coverList: ArrayList<CoverBean> = ArrayList()
    /**
     * Index of the cover on screen. It starts from the "selectPosition" extra (default 0), and
     * onPageSelected updates it. Every sheet action indexes coverList with it.
     */
    private var selectPosition = 0
    /**
     * Number of dots to draw. After a delete it is reset to coverList.size so that initPoints
     * matches the remaining pages.
     */
    private var imageSize = 0
    /**
     * One 14 by 14 pixel params object is shared by every dot that uses it, so margins set in
     * initPoints apply to all of those dots at once.
     */
    private val lineLayoutParams = LinearLayout.LayoutParams(14, 14)
    private val circleLayoutParams = LinearLayout.LayoutParams(14, 14)
    private var isOnlyShow = false
    private var myAdapter: MyAdapter? = null


    companion object {
        const val TAG = "CoverBrowserActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cover_browser)
        immersive()
        coverList = CoverUtils.getCoverList()
        selectPosition = intent.getIntExtra("selectPosition", 0)
        isOnlyShow = intent.getBooleanExtra("isOnlyShow", false)
        imageSize = coverList.size
        LogUtil.d(TAG, "selectPosition:$selectPosition imageSize:$imageSize")

        myAdapter = MyAdapter(this, coverList)
        myAdapter?.setMyOnLongClickListener1(object : MyAdapter.MyOnLongClickListener {
            override fun onLongClick() {
                showBottomDialog()
            }
        })
        browser_vp.adapter = myAdapter
        browser_vp.currentItem = selectPosition
        // The listener is added after currentItem is set, so the initial jump does not pass
        // through onPageSelected. initPoints marks the starting dot instead.
        browser_vp.addOnPageChangeListener(this)
        back_iv.setOnClickListener {
            AppManager.getAppManager().finishActivity(this)
        }
        initPoints()
    }

    override fun onDestroy() {
        super.onDestroy()
        browser_vp.removeOnPageChangeListener(this)
    }

    /**
     * Removes translucency and lets the window paint a transparent status bar. The layout flags
     * then let the content extend behind the status bar while keeping insets stable.
     */
    private fun immersive() {
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        selectPosition = position
        changeTab(position)
    }

    /**
     * Clears the old dots first, so a repeat call after a delete does not append more. Dots are
     * added only for two or more covers: one View each, with the dot at selectPosition given
     * lineLayoutParams and the selected state. For example, three covers with selectPosition 1
     * give three dots with the middle one selected, and a single cover gives none.
     */
    private fun initPoints() {
        browser_position_ll.removeAllViews()
        if (imageSize > 1) {
            for (i in 0 until imageSize) {
                val view = View(this)
                lineLayoutParams.setMargins(20, 20, 20, 20)
                circleLayoutParams.setMargins(20, 20, 20, 20)
                if (i == selectPosition) {
                    view.layoutParams = lineLayoutParams
                } else {
                    view.layoutParams = circleLayoutParams
                }
                view.setBackgroundResource(R.drawable.cover_browser_start_select)
                browser_position_ll.addView(view)
            }
            browser_position_ll.getChildAt(selectPosition).isSelected = true
        }
    }

    /**
     * Marks only the dot at position as selected and gives it lineLayoutParams, while the rest get
     * circleLayoutParams. With no dots (one cover) the loop does nothing.
     */
    private fun changeTab(position: Int) {
        val childCount = browser_position_ll.childCount
        for (i in 0 until childCount) {
            val childAt: View = browser_position_ll.getChildAt(i)
            if (i == position) {
                childAt.layoutParams = lineLayoutParams
                childAt.isSelected = true
            } else {
                childAt.layoutParams = circleLayoutParams
                childAt.isSelected = false
            }

        }
    }

    /**
     * Builds a bottom sheet from bottom_cover_dialog, with one click listener shared by its three
     * views. For the current cover, id_1 opens UploadCoverSuccessActivity with type 6 when the
     * cover isAvatar, otherwise it asks to delete. id_2 asks to make the cover the avatar when
     * status is 2, otherwise it opens that activity with type 7. Every branch dismisses the sheet.
     */
    private fun showBottomDialog() {
        val dialog = Dialog(mActivity, R.style.BottomDialog)
        val inflate =
            LayoutInflater.from(mActivity).inflate(R.layout.bottom_cover_dialog, null) as LinearLayout
        val listener: View.OnClickListener = View.OnClickListener { v ->
            when (v.id) {
                R.id.id_1 -> {
                    if (coverList[selectPosition].isAvatar) {
                        val intent = Intent(this, UploadCoverSuccessActivity::class.java)
                        intent.putExtra("type", 6)
                        AppManager.getAppManager().simpleStartActivity(this, intent)
                    } else
                        showDeleteTips()
                    dialog.dismiss()
                }
                R.id.id_2 -> {
                    if (coverList[selectPosition].status == 2)
                        showMakeAvatarTips()
                    else {
                        val intent = Intent(this, UploadCoverSuccessActivity::class.java)
                        intent.putExtra("type", 7)
                        AppManager.getAppManager().simpleStartActivity(this, intent)
                    }
                    dialog.dismiss()
                }
                R.id.id_3 -> {
                    dialog.dismiss()
                }
                else -> dialog.dismiss()
            }

        }
        inflate.findViewById<View>(R.id.id_1).setOnClickListener(listener)
        inflate.findViewById<View>(R.id.id_2).setOnClickListener(listener)
        inflate.findViewById<View>(R.id.id_3).setOnClickListener(listener)
        dialog.setContentView(inflate)
        // The window is pinned to the bottom and made full screen width. Its height comes from
        // measure(0, 0), an unspecified measure, so the sheet is exactly as tall as its content.
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM) // 底部显示
        window.setWindowAnimations(R.style.DialogAnimation)
        val params = window.attributes
        params.x = 0
        params.y = 0
        params.width = mActivity.resources.displayMetrics.widthPixels
        inflate.measure(0, 0)
        params.height = inflate.measuredHeight
        params.alpha = 9f
        window.attributes = params
        dialog.show()
    }

    /**
     * On confirm while offline, a toast is shown and the dialog stays open. Otherwise the dialog
     * is dismissed, a DialogUtils dialog is shown, and the listener gets code 0 with the cover id.
     * The id is read before removeAt, while selectPosition still points at that cover.
     */
    private fun showDeleteTips() {
        val dialog = HaloGeneralTipsDialog(this)
        dialog.isCancelShow(true)
        dialog.setContent(resources.getString(R.string.delete_cover_messenger))
        dialog.setTitle(resources.getString(R.string.delete_cover_title))
        dialog.setSubmitText(resources.getString(R.string.Delete))
        dialog.showTopIv(true)
        dialog.setTopImage(R.mipmap.pop_ic_delete)
        dialog.show()
        dialog.setChoosesListener {
            if (!NetworkUtils.isConnected()) {
                toastShow(resources.getString(R.string.no_network))
                return@setChoosesListener
            }
            dialog.dismiss()
            DialogUtils.getInstence().showDialog(this, null)
            val coverChangeListener = UiChangeControlUtils.getCoverChangeListener()
            coverChangeListener?.dataChange(0, coverList[selectPosition].id )

            // Removing the only cover leaves an empty list, which is saved before the activity
            // finishes.
            if (coverList.size == 1) {
                coverList.removeAt(selectPosition)
                CoverUtils.setCoverList(coverList)
                AppManager.getAppManager().finishActivity()
            } else {
                // For example, deleting index 0 of three covers leaves two. imageSize becomes 2,
                // and initPoints draws two dots with the first one selected.
                coverList.removeAt(selectPosition)
                CoverUtils.setCoverList(coverList)
                // Because getItemPosition returns POSITION_NONE, this recreates every page.
                myAdapter?.notifyDataSetChanged()
                imageSize = coverList.size
                initPoints()

            }
        }
    }

    /**
     * This dialog has no cancel button. On confirm while offline it only shows a toast. Otherwise
     * it marks the current cover isAvatar locally and sends code 1 with the cover id. The next
     * time the sheet opens, id_1 for this cover leads to UploadCoverSuccessActivity type 6 instead
     * of the delete prompt.
     */
    private fun showMakeAvatarTips() {
        val dialog = HaloGeneralTipsDialog(this)
        dialog.isCancelShow(false)
        dialog.setContent(resources.getString(R.string.make_avatar_messenger))
        dialog.setTitle(resources.getString(R.string.make_avatar_title))
        dialog.showTopIv(true)
        dialog.setTopImage(R.mipmap.success_ok_iv)
        dialog.show()
        dialog.setChoosesListener {
            if (!NetworkUtils.isConnected()) {
                toastShow(resources.getString(R.string.no_network))
                return@setChoosesListener
            }
            dialog.dismiss()
            DialogUtils.getInstence().showDialog(this, null)
            val coverChangeListener = UiChangeControlUtils.getCoverChangeListener()
            coverList[selectPosition].isAvatar = true
            coverChangeListener?.dataChange(1,  coverList[selectPosition].id)

        }
    }


    /**
     * Creates one page per cover from item_cover_page. The page view itself is returned as the key
     * that ViewPager passes back to isViewFromObject and destroyItem.
     */
    private class MyAdapter(context: Context, images: ArrayList<CoverBean>) : PagerAdapter() {
        var mContext = context
        var images = images
        var myOnLongClickListener: MyOnLongClickListener? = null
        override fun getCount() = images.size

        /**
         * A page matches its key only by identity, since instantiateItem returns the inflated
         * layout itself.
         */
        override fun isViewFromObject(view: View, `object`: Any) = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val layout = LayoutInflater.from(mContext).inflate(R.layout.item_cover_page, container, false)
            val photoView = layout.findViewById<ImageView>(R.id.imageView)
            val coverPath = images[position].imagePath
            LogUtil.d(TAG, "instantiateItem coverPath:" + coverPath)
            // The non-short-circuit or evaluates both checks. The path is loaded as a URL if
            // either check accepts it, and as a local File otherwise. Both branches use the same
            // placeholder, error image and full disk caching.
            if (Patterns.WEB_URL.matcher(coverPath).matches() or URLUtil.isValidUrl(coverPath)) {
                Glide.with(mContext).load(coverPath).centerCrop()
                    .error(R.mipmap.me_user_head_default_female)
                    .placeholder(R.mipmap.me_user_head_default_female)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(photoView)
            } else {
                val file = File(coverPath)
                Glide.with(mContext).load(file).centerCrop()
                    .error(R.mipmap.me_user_head_default_female)
                    .placeholder(R.mipmap.me_user_head_default_female)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(photoView)
            }
            // Returning true consumes the long press even when no listener is set. The callback
            // takes no arguments, so the activity reads its own selectPosition.
            photoView.setOnLongClickListener {
                myOnLongClickListener?.onLongClick()
                true
            }
            container.addView(layout)
            return layout;
        }

        /**
         * Removes the view that instantiateItem added to the container.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View?)
        }

        /**
         * POSITION_NONE makes ViewPager destroy and rebuild every page on notifyDataSetChanged, so
         * no page keeps showing a deleted cover.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        fun setMyOnLongClickListener1(listener: MyOnLongClickListener) {
            myOnLongClickListener = listener;
        }

        interface MyOnLongClickListener {
            fun onLongClick()
        }
    }
}
