/*
 * Shows a full-screen, swipeable pager of cover images taken from CoverUtils.getPreviewList(),
 * opening at the zero-based index passed in the "selectPosition" extra. A title reading
 * "current/total" is updated whenever a new page is selected. MyAdapter loads each page with
 * Glide, from the network when the path looks like a URL and from a local file otherwise. Unless
 * SPUserUtils reports a plus step above zero, every page except the first is blurred. The activity
 * registers itself as the pager's page listener in onCreate and removes itself in onDestroy.
 */
package com.code.batlite.activity.setting

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.code.batlite.R
import com.code.batlite.base.MvpActivity
import com.code.batlite.utils.CoverUtils
import com.code.library.utils.AppManager
import com.code.library.utils.LogUtil
import com.code.library.utils.SPUserUtils
import java.io.File
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.android.synthetic.main.activity_cover_info.*

@Suppress("NAME_SHADOWING")
class CoverInfoActivity : MvpActivity(), OnPageChangeListener {

    private var myAdapter: MyAdapter? =null
    // Zero-based index of the page on screen; the title shows it plus one.
    private var selectPosition = 0
    private var coverList: ArrayList<String> = arrayListOf()
    private var imageSize:Int = 0
    private var lineLayoutParams = LinearLayout.LayoutParams(28, 14)
    private var circleLayoutParams = LinearLayout.LayoutParams(14, 14)

    companion object{
        const val TAG = "CoverInfoActivity"
    }

    // The list must be loaded before the adapter is built, and the adapter must be attached before
    // currentItem is set, or the pager has no pages to jump to. For example, the extra 2 with five
    // covers gives the title "3/5", and a missing extra falls back to index 0, giving "1/5".
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cover_info)
        immersive()

        this.coverList = CoverUtils.getPreviewList()
        selectPosition = intent.getIntExtra("selectPosition", 0)
        this.imageSize = coverList.size
        LogUtil.d(TAG, "selectPosition:${selectPosition} imageSize:${imageSize}")
        cover_title.text  = ""+(selectPosition+1) +"/"+ coverList.size
        myAdapter = MyAdapter(this, coverList)
        browser_vp.setAdapter(myAdapter)
        // Jump straight to the requested page instead of starting at the first cover.
        browser_vp.currentItem = selectPosition
        browser_vp.addOnPageChangeListener(this)
        back_iv.setOnClickListener {
            AppManager.getAppManager().finishActivity()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detach so the pager no longer calls onPageSelected on this activity after it is
        // destroyed.
        browser_vp.removeOnPageChangeListener(this)
    }

    // Lets the layout draw under a transparent status bar while keeping stable insets, so the
    // pager fills the whole screen.
    private fun immersive() {
        val window = getWindow()
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.setStatusBarColor(Color.TRANSPARENT)
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    }

    private fun initPoints() {
        browser_position_ll.removeAllViews() // 移除所有视图
        for (i in 0 until imageSize) {
            val point_img = View(this)
            lineLayoutParams.setMargins(20, 20, 20, 20)
            circleLayoutParams.setMargins(20, 20, 20, 20)

            if (i == selectPosition) {
                point_img.layoutParams = lineLayoutParams
            } else {
                point_img.layoutParams = circleLayoutParams
            }
            point_img.setBackgroundResource(R.drawable.photo_selsect)
            browser_position_ll.addView(point_img)
        }
        browser_position_ll.getChildAt(selectPosition).isSelected = true
    }

    override fun onPageScrollStateChanged(p0: Int) {
    }

    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
    }

    // Called by the pager after a swipe settles; it keeps selectPosition and the title in step.
    // For example, moving to index 3 of 5 shows "4/5".
    override fun onPageSelected(p0: Int) {
        this.selectPosition = p0
        cover_title.text  = ""+(p0+1) +"/"+ coverList.size
    }

    private fun changeTab(position: Int) {
        val childCount = browser_position_ll.childCount
        for (i in 0 until childCount) {
            val pointImg = browser_position_ll.getChildAt(i)
            if (i == position) {
                pointImg.setLayoutParams(lineLayoutParams)
                pointImg.isSelected = true // 当前点变亮
            } else {
                pointImg.setLayoutParams(circleLayoutParams)
                pointImg.isSelected = false // 其他点变暗
            }
        }
    }

    // Builds one page view per cover path; the inflated view itself serves as the page key.
    @SuppressLint("CheckResult")
    private class MyAdapter(context: Context, coverList: ArrayList<String>) : PagerAdapter() {

        var mContext: Context
        var images: ArrayList<String> = arrayListOf()

        init {
            this.mContext = context
            this.images = coverList
        }

        override fun getCount(): Int {
            return images.size
        }

        /**
         * Reporting POSITION_NONE marks every page as stale, so after notifyDataSetChanged the
         * pager destroys and re-creates them instead of reusing them.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
            // Works because instantiateItem returns the same view it adds to the container.
            return arg0 === arg1
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {

            val view = LayoutInflater.from(mContext).inflate(R.layout.item_cover_page, container, false)
            val imageView = view.findViewById<ImageView>(R.id.icon_image_itv)
            val coverPath = images[position]
            LogUtil.d(TAG, "instantiateItem coverPath:${coverPath}")

            // Full images are shown when the plus step is above zero or for the first page. For
            // example, with a plus step of 0, page 0 is sharp and page 2 is blurred.
            if (SPUserUtils.getInstance().getPlusStep() > 0 || position == 0) {
                // A path counts as remote if either the web-URL pattern or URLUtil accepts it;
                // anything else is read as a file path.
                if (Patterns.WEB_URL.matcher(coverPath).matches() || URLUtil.isValidUrl(coverPath)) {
                    Glide.with(mContext)
                        .load(coverPath)
                        .centerCrop()
                        .error(R.mipmap.me_user_head_default_female)
                        .placeholder(R.mipmap.me_user_head_default_female)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                } else {
                    // With both the memory cache and the disk cache off, the file is decoded again
                    // on every bind.
                    val file = File(coverPath)
                    Glide.with(mContext)
                        .load(file)
                        .centerCrop()
                        .error(R.mipmap.me_user_head_default_female)
                        .placeholder(R.mipmap.me_user_head_default_female)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                }

            } else {
                // 未订阅时除第一张外的图片模糊显示
                if (Patterns.WEB_URL.matcher(coverPath).matches() || URLUtil.isValidUrl(coverPath)) {
                    // BlurTransformation(25, 2) blurs with radius 25 after downsampling by 2;
                    // RoundedCorners(1) rounds the corners by one pixel.
                    Glide.with(mContext)
                        .load(coverPath)
                        .centerCrop()
                        .error(R.mipmap.me_user_head_default_female)
                        .placeholder(R.mipmap.me_user_head_default_female)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(RoundedCorners(1), BlurTransformation(25, 2)).into(imageView);
                } else {
                    val file = File(coverPath)
                    Glide.with(mContext)
                        .load(file)
                        .centerCrop()
                        .error(R.mipmap.me_user_head_default_female)
                        .placeholder(R.mipmap.me_user_head_default_female)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(RoundedCorners(1), BlurTransformation(25, 2)).into(imageView);
                }
            }

            imageView.setOnClickListener {
                SPUserUtils.getInstance().getPlusStep()
            }
            // The view has to be added here and returned, because destroyItem later removes that
            // same object.
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The key object is the page view, so it can be removed directly.
            container.removeView(`object` as View)
        }
    }
}
