/*
 * Fragment that shows one card from a BatCardViewBean passed in its arguments under "data":
 * country name, gender icon, age, trimmed name, online status and a rounded cover image, and opens
 * ModelDetailActivity with the card's uid when tapped. Views are filled in onActivityCreated,
 * after onCreateView has inflated the layout that the synthetic view properties read. For image
 * and video cards that carry a coverUrl, the two download helpers turn the key into a storage URL,
 * return a cached local file when one exists, or else start a background download (one per path,
 * tracked in the application's shared download list) and return the remote URL for Glide to load
 * meanwhile.
 */
package com.code.batlite.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.code.batlite.R
import com.code.batlite.activity.ModelDetailActivity
import com.code.batlite.applicatioin.Iapplication
import com.code.batlite.bean.BatCardViewBean
import com.code.batlite.utils.CountryUtils
import com.code.library.utils.LogUtil
import com.code.library.utils.S3CommonHelper
import com.code.library.utils.S3OSSHelper
import com.code.library.utils.TimeUtils
import kotlinx.android.synthetic.main.fragment_child_card_pager.*
import java.io.File

/**
 * One instance per card; all data arrives through arguments, not constructor parameters.
 */
class ChildCardPagerFragment : Fragment()  { // Shows a single host card
    companion object {
        const val TAG = "ChildCardPagerFragment"
    }

    /**
     * Last resolved cover source, a local path or a URL; stays empty for non-image, non-video
     * cards.
     */
    private var videoPath: String = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs here rather than in onCreateView because the synthetic view lookups need the
        // inflated view.
        initView()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_child_card_pager, container, false)
    }

    private fun initView() {
        // Without arguments nothing is filled and no click listener is set.
        val bundleArgs = arguments ?: return
        val batCardViewBean = bundleArgs.getParcelable<BatCardViewBean>("data")
        // A missing bean likewise leaves the layout's defaults and no click handling.
        batCardViewBean?.let {
            // context!! throws if the fragment is not attached when this runs.
            val countryShouName = CountryUtils.getCountryName(context!!, batCardViewBean.country)
            tv_host_country_name.text = countryShouName
            when(batCardViewBean.gender) {
                1 -> {
                    iv_host_gender_icon.setImageResource(R.mipmap.pony_ic_boy)
                    iv_host_gender_icon.visibility = View.VISIBLE
                }
                2 -> {
                    iv_host_gender_icon.setImageResource(R.mipmap.pony_ic_girl)
                    iv_host_gender_icon.visibility = View.VISIBLE
                }
                else -> {
                    iv_host_gender_icon.visibility = View.GONE
                }
            }
            // Values from 0 to 100 are already an age, anything else is a birth timestamp
            if(batCardViewBean.birthday in 0..100){
                tv_host_age.text = batCardViewBean.birthday.toString()
            }else{
                tv_host_age.text = TimeUtils.getAge(batCardViewBean.birthday)
            }
            // The predicate strips leading and trailing spaces and control characters, matching
            // Java's String.trim.
            tv_card.text = batCardViewBean.name.trim { it <= ' ' }
            // Any status other than 0, 1 or 2 leaves the indicator as the layout defines it.
            when(batCardViewBean.status){
                1 -> {
                    view_line_status.background = ContextCompat.getDrawable(context!!, R.drawable.back_shape_host_online)
                    tv_line_status.text = getText(R.string.card_host_online)
                }
                0 -> {
                    view_line_status.background = ContextCompat.getDrawable(context!!, R.drawable.back_shape_host_offline)
                    tv_line_status.text = getText(R.string.card_host_offline)
                }
                2 -> {
                    view_line_status.background = ContextCompat.getDrawable(context!!, R.drawable.back_shape_host_calling)
                    tv_line_status.text = getText(R.string.card_host_calling)
                }
            }
            val cate = batCardViewBean.cate
            val coverUrl = batCardViewBean.coverUrl
            // An image card without a coverUrl loads its cover field directly, skipping the
            // download helper.
            if(cate == BatCardViewBean.IMAGE){
                if(TextUtils.isEmpty(coverUrl)) {
                    videoPath = batCardViewBean.cover
                    Glide.with(context!!)
                        .load(batCardViewBean.cover)
                        .thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(
                            CenterCrop(),
                            RoundedCorners(40)
                        )
                        .into(iv_card)
                }else{
                    // The helper returns a cached local path, the remote URL while a download
                    // runs, or empty when the URL lookup yields "default".
                    videoPath = downloadPictureFile(coverUrl)
                    // Picks the Glide source type: a string that passes either URL check loads as
                    // a URL; a local path such as one under the app's files folder fails both and
                    // loads as a File.
                    if (Patterns.WEB_URL.matcher(videoPath).matches() || URLUtil.isValidUrl(videoPath)) {
                        Glide.with(context!!)
                            .load(videoPath)
                            .thumbnail(0.5f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(
                                CenterCrop(),
                                RoundedCorners(40)
                            )
                            .into(iv_card)
                    }else{
                        Glide.with(context!!)
                            .load(File(videoPath))
                            .thumbnail(0.5f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(
                                CenterCrop(),
                                RoundedCorners(40)
                            )
                            .into(iv_card)
                    }
                }
            }else if(cate == BatCardViewBean.VIDEO){
                // A video card without a coverUrl loads nothing, so the card keeps whatever image
                // the layout shows.
                if(!TextUtils.isEmpty(coverUrl)) {
                    videoPath = downloadVideoFile(coverUrl)
                    // frame takes microseconds, so 1000000 asks Glide for the video frame at one
                    // second; the placeholder covers the decode and the error image covers
                    // failure.
                    Glide.with(context!!)
                        .load(videoPath)
                        .apply(
                            RequestOptions()
                                .frame(1000000)
                                .transform(CenterCrop(),RoundedCorners(40)
                                )
                                .error(R.mipmap.tume_defalut_img_1)
                                .placeholder(R.mipmap.tume_defalut_img_1)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                        )
                        .into(iv_card)
                }
            }else {
                // Any other cate loads the cover field as is.
                Glide.with(context!!)
                    .load(batCardViewBean.cover)
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(
                        CenterCrop(),
                        RoundedCorners(40)
                    )
                    .into(iv_card)
            }
        // Set inside let, so only a card with data opens the detail screen, keyed by its uid under
        // "modelUid".
        main_item.setOnClickListener {
            val intent = Intent(activity, ModelDetailActivity::class.java)
            intent.putExtra("modelUid", batCardViewBean.uid)
            startActivity(intent)
        }
        }
    }

    /**
     * Resolves an image cover key to something Glide can load and starts a download when no local
     * copy exists.
     */
    private fun downloadPictureFile(url: String): String {
        LogUtil.d(TAG, "downloadPictureFile is start urlPath:"+url)
        val fileUrl = S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().ossClient, url, "bat-cover")
        // A "default" result is treated as no cover and becomes an empty path.
        if(fileUrl == "default"){
            return ""
        }
        // The ".png" suffix makes the path used both for the local file lookup and as the download
        // key; for example, a URL ending in "abc" becomes one ending in "abc.png".
        val downloadFilePath = fileUrl + ".png"
        // This helper passes 0 here and to the download call; the video helper passes 1 in the
        // same places.
        val file = S3CommonHelper.getInstance().findLocalMediaFileByUrl(downloadFilePath, 0,TAG)
        if(file.exists()){
            return file.path
        }else {
            LogUtil.d(TAG, "downloadPictureFile::showView::to download")
            val list = Iapplication.getInstance().downLoadList
            // The shared map is checked by the suffixed path, so two cards with the same cover
            // start only one transfer.
            if (!list.containsKey(downloadFilePath)) {//容错，防止一张图多次下载任务
                S3OSSHelper.getInstance().downloadWithTransferUtility(
                    Iapplication.getInstance().ossClient,
                    downloadFilePath, list, 0,"bat-cover"
                )
            } else {
                LogUtil.d(
                    TAG,
                    "downloadPictureFile::showView::load image download cancel by task is exist"
                )
            }
        }
        // Returns the URL without the suffix, which the caller loads remotely while the download
        // is running.
        return fileUrl;
    }


    /**
     * Same flow as downloadPictureFile, but with a ".mp4" suffix and 1 as the media argument.
     */
    private fun downloadVideoFile(url: String): String {
        LogUtil.d(TAG, "downloadFile is start urlPath:"+url)
        val fileUrl = S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().ossClient, url, "bat-cover")
        if(fileUrl == "default"){
            return ""
        }
        val downloadFilePath = fileUrl + ".mp4"
        val file = S3CommonHelper.getInstance().findLocalMediaFileByUrl(downloadFilePath, 1,TAG)
        if(file.exists()){
            return file.path
        }else {
            val list = Iapplication.getInstance().downLoadList
            // A second card with the same video finds its path already in the map and only logs.
            if (!list.containsKey(downloadFilePath)) {// avoid starting a second download of the same file
                S3OSSHelper.getInstance().downloadWithTransferUtility(
                    Iapplication.getInstance().ossClient,
                    downloadFilePath, list, 1,"bat-cover"
                )
            } else {
                LogUtil.d(
                    TAG,
                    "downloadFile::showView::load video download cancel by task is exist"
                )
            }
        }
        // The remote URL goes straight to Glide, which pulls the one-second frame from it.
        return fileUrl;
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
