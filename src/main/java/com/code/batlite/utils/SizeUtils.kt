/*
 * Converts sizes and captures screens for Android views: screen metrics come from WindowManager,
 * density from the context's resources, and the status bar height through reflection. The two
 * snapshot methods render the window's decor view into its drawing cache and crop that to the
 * screen size, one of them starting below the visible frame's top. calculateImageView fits image
 * dimensions into a bounding box and writes them into the view's layout params, and dyeing colors
 * the first match of a substring in a TextView. All of it runs through one lazily built shared
 * instance.
 */
package com.code.batlite.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.code.library.utils.LogUtil

class SizeUtils {
    private val TAG = SizeUtils::class.java.simpleName


    companion object {
        private var sizeUtils: SizeUtils? = null

        /**
         * Double-checked locking creates the instance once; the getter returns that instance even
         * though the declared type is nullable.
         */
        @JvmStatic
        val instance: SizeUtils?
            get() {
                if (sizeUtils === null) {
                    synchronized(SizeUtils::class.java) {
                        if (sizeUtils === null) {
                            sizeUtils = SizeUtils()
                        }
                    }
                }
                return sizeUtils
            }
    }


    /**
     * Reads the default display's metrics, in the same way as getScreenHeight.
     */
    fun getScreenWidth(context: Context): Int {
        val wm =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        val wm =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.heightPixels
    }

    private fun getScreenDensity(context: Context): Float {
        return context.resources.displayMetrics.density
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 +
     * 0.5 = 28.0, so 28.
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        return (dpValue * getScreenDensity(context) + 0.5).toInt()
    }

    fun getStatusHeight(context: Context):Int{

        try {
            // Reads the internal status_bar_height dimen id by reflection and resolves it to
            // pixels. Any exception, including a missing class or field, is printed and -1 is
            // returned.
            val c = Class.forName("com.android.internal.R\$dimen")
            val obj = c.newInstance()
            val field = c.getField("status_bar_height")
            val x = field[obj].toString().toInt()
            return context.resources.getDimensionPixelSize(x)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1
    }


    /*
    * 包含状态栏的截图
    * */
    fun snapShotWithStatusBar(activity: Activity): Bitmap? {
        val view: View = activity.window.decorView
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        // The cropped bitmap has to be created before destroyDrawingCache releases this cache
        // bitmap.
        val bmp = view.drawingCache
        val width: Int = getScreenWidth(activity)
        val height: Int = getScreenHeight(activity)
        var bp: Bitmap? = null
        bp = Bitmap.createBitmap(bmp, 0, 0, width, height)
        view.destroyDrawingCache()
        return bp
    }

    /*
    * 不包含状态栏的截图
    * */
    fun snapShotWithoutStatusBar(activity: Activity): Bitmap? {
        val view: View = activity.window.decorView
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        val bmp = view.drawingCache
        val frame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(frame)
        // frame.top is where the visible area begins below the status bar, so the crop starts
        // there and its height shrinks by the same amount.
        val statusBarHeight: Int = frame.top
        val width: Int = getScreenWidth(activity)
        val height: Int = getScreenHeight(activity)
        var bp: Bitmap? = null
        bp = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height - statusBarHeight)
        view.destroyDrawingCache()
        return bp
    }

    fun calculateImageView(
        imgWidth: Int, imgHeight: Int, maxWidth: Int,
        maxHeight: Int, imageView: ImageView
    ): ImageView? {
        var imgWidth = imgWidth
        var imgHeight = imgHeight
        LogUtil.d(
            TAG, "calculateImageView::imgWidth is: " + imgWidth + " and imgHeight is: " +
                    imgHeight + " and maxWidth is: " + maxWidth + " and maxHeight is: " +
                    maxHeight
        )
        // Any zero or negative size leaves the layout params untouched, and the view is returned
        // as given.
        if (imgWidth > 0 && imgHeight > 0 && maxWidth > 0 && maxHeight > 0) {
            // Only an image strictly smaller than the box on both sides keeps its size here; one
            // equal to a bound falls through to the branches below, which leave it unchanged.
            if (imgWidth < maxWidth && imgHeight < maxHeight) {
                val layoutParams = imageView
                    .layoutParams
                layoutParams.width = imgWidth
                layoutParams.height = imgHeight
                imageView.setLayoutParams(layoutParams)
            } else if (imgWidth > imgHeight) {
                //宽图
                if (imgWidth > maxWidth) {
                    // A wide image is first scaled to maxWidth: 800x400 into 400x600 gives height
                    // 400*400/800 = 200, which fits, so 400x200. 1200x900 into 600x300 gives
                    // height 450, which is too tall, so width becomes 600*300/450 = 400 at height
                    // 300. Integer division truncates.
                    imgHeight = imgHeight * maxWidth / imgWidth
                    if (imgHeight <= maxHeight) {
                        imgWidth = maxWidth
                    } else {
                        // 高比不满足，按高比例
                        imgWidth = maxWidth * maxHeight / imgHeight
                        imgHeight = maxHeight
                    }
                } else if (imgHeight > maxHeight) {
                    // A wide image that only exceeds the height: 600x500 into 700x400 gives width
                    // 600*400/500 = 480 at height 400.
                    imgWidth = imgWidth * maxHeight / imgHeight
                    imgHeight = maxHeight
                }
                val layoutParams = imageView
                    .layoutParams
                layoutParams.width = imgWidth
                layoutParams.height = imgHeight
                imageView.setLayoutParams(layoutParams)
            } else if (imgWidth < imgHeight) {
                //竖图
                if (imgHeight > maxHeight) {
                    // Scales to full height keeping aspect: 300x900 into 400x600 gives width
                    // 300*600/900 = 200. A portrait image still wider than maxWidth is then narrowed.
                    imgWidth = imgWidth * maxHeight / imgHeight
                    imgHeight = maxHeight
                }
                if (imgWidth > maxWidth) {
                    imgHeight = imgHeight * maxWidth / imgWidth
                    imgWidth = maxWidth
                }
                val layoutParams = imageView
                    .layoutParams
                layoutParams.width = imgWidth
                layoutParams.height = imgHeight
                imageView.setLayoutParams(layoutParams)
            } else {
                // A square image is limited by the smaller of maxWidth and maxHeight.
                if (imgHeight > maxHeight || imgWidth > maxWidth) {
                    // For example 500x500 into 400x600 becomes 400x400.
                    imgHeight = minOf(maxWidth, maxHeight)
                    imgWidth = imgHeight
                }
                val layoutParams = imageView
                    .layoutParams
                layoutParams.width = imgWidth
                layoutParams.height = imgHeight
                imageView.setLayoutParams(layoutParams)
            }
        }
        return imageView
    }

    //第一个参数为TextView控件，第二个参数为需要修改的全部字符，第三个参数为部分需要变色的字符串，第四个参数为部分变色的字符串的颜色
    fun dyeing(view: TextView, all: String, part: String, color: Int) {
        val builder = SpannableStringBuilder(all)
        val redSpan = ForegroundColorSpan(color)
        // Only the first occurrence of part is colored. If part is absent, the TextView's text is
        // left as it was; an empty part matches at index 0 and gets a zero-length span.
        val startIndex = all.indexOf(part)
        if (startIndex != -1) {
            // SPAN_INCLUSIVE_EXCLUSIVE makes text later inserted at the span's start take the
            // color, but not text inserted at its end.
            builder.setSpan(redSpan, startIndex, startIndex + part.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            view.text = builder
        }
    }

}
