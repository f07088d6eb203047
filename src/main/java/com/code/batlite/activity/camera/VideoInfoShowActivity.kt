/*
 * Shows a model's profile with a looping video preview, and lets the user start a video call or
 * open the model's profile page. onCreate reads the intent extras, wires the buttons and then
 * calls downloadFile. downloadFile either plays a local file at once or starts a download, whose
 * result comes back through oss_success or oss_error on the listener registered with S3OSSHelper.
 * startVideo plays the same source in both video views and posts a runnable that keeps the seek
 * bar in sync. videoPathCall is shared by the call button and onRestart, while onStop and
 * onDestroy stop playback, the runnable and the listener.
 */
package com.code.batlite.activity.camera

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import com.code.batlite.R
import com.code.batlite.activity.ContactInfoActivity
import com.code.batlite.activity.ModelDetailActivity
import com.code.batlite.applicatioin.Iapplication
import com.code.batlite.base.MvpActivity
import com.code.batlite.service.RtcEngineManager
import com.code.batlite.utils.UserNameUtils
import com.code.library.utils.AppManager
import com.code.library.utils.LogUtil
import com.code.library.utils.S3CommonHelper
import com.code.library.utils.S3OSSHelper
import com.code.library.utils.SPUserUtils
import com.code.library.utils.TimeUtils
import kotlinx.android.synthetic.main.activity_video_info_show.*

class VideoInfoShowActivity : MvpActivity(), S3OSSHelper.IOSSFileRquest {
    // Guards the call button so that startCallVideo runs at most once per activity instance;
    // nothing resets it.
    private var isClick = false
    private var modelUid = 0
    private var modelName = ""
    private var modelAvatar = ""
    private var videoPathCall = ""
    private var status = 0
    private var age:Long = 0
    private var userType = 0
    private val handler = Handler()
    // Re-posts itself every 100 ms whether or not the video is playing, so it keeps running until
    // onDestroy removes it; while playing, each tick copies the duration and current position into
    // the seek bar.
    private val runnable = object: Runnable {
        override fun run() {
            if(beauty_video_view.isPlaying) {
                seekBar.max = beauty_video_view.duration
                val progress = beauty_video_view.currentPosition
                seekBar.progress = progress
            }
            handler.postDelayed(this, 100)
        }
    }
    companion object {
        const val TAG = "VideoInfoShowActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        setContentView(R.layout.activity_video_info_show)
        // A missing extra becomes the text "null" through toString, not a Kotlin null.
        val videoUrl = intent.getStringExtra("video_url").toString()
        modelUid = intent.getIntExtra("uid", 0)
        modelName = intent.getStringExtra("name").toString()
        modelAvatar = intent.getStringExtra("avatar").toString()
        // Defaults to 1 and is only forwarded to ContactInfoActivity.
        status = intent.getIntExtra("status", 1)
        age = intent.getLongExtra("age", 0)
        userType = intent.getIntExtra("userType",0)
        animationGame()
        back_iv.setOnClickListener {
            AppManager.getAppManager().finishActivity(this)
        }

        call_video.setOnClickListener {
            if (!isClick) {
                RtcEngineManager.getRtcEngineManager().setContext(this)
                LogUtil.d(TAG, "startCall uid:")
                // videoPathCall is the local file path, or the remote path without ".mp4" until
                // the download downloadFile started ends.
                RtcEngineManager.getRtcEngineManager().startCallVideo(modelUid, modelName, modelAvatar, 3, 0,"", true, 2, videoPathCall)
                isClick = true
            }
        }

        user_info_ll.setOnClickListener {
            // userType 3 opens ModelDetailActivity with the key "modelUid", and every other type
            // opens ContactInfoActivity with the key "fid"; a uid of 0, the default when the extra
            // is absent, opens nothing.
            if (userType == 3) {
                if (modelUid != 0) {
                    val intent = Intent(this, ModelDetailActivity::class.java)
                    intent.putExtra("modelUid", modelUid)
                    AppManager.getAppManager().simpleStartActivity(this, intent)
                }
            } else {
                if (modelUid != 0) {
                    val intent = Intent(this, ContactInfoActivity::class.java)
                    intent.putExtra("fid", modelUid)
                    intent.putExtra("status", status)
                    intent.putExtra("isShowSendMsg", false)
                    AppManager.getAppManager().simpleStartActivity(this, intent)
                }
            }
        }
        tv_user_name.text = "$modelName，"

        UserNameUtils.getInstance().showAvatar(user_avatar_iv, modelAvatar, modelName, SPUserUtils.getInstance().gender, this)
        // Values outside 0..100 are treated as a birth timestamp rather than an age
        if (age > 100 || age < 0) {
            tv_user_age.text = TimeUtils.getAge(age)
        } else {
            tv_user_age.text = age.toString()
        }
        downloadFile(videoUrl)

    }

    private fun animationGame() {
    }
    // onStop stopped both views, so coming back replays whatever videoPathCall holds at that
    // moment.
    override fun onRestart() {
        startVideo(videoPathCall)
        super.onRestart()
    }
    private fun startVideo(url: String) {
        getVideoWH()
        // Both views play the same path. Each completion listener restarts its own view to loop
        // it, and each error listener returns true so VideoView treats the error as handled and
        // skips its default error dialog.
        beauty_video_view.setVideoPath(url)
        bg_cv.setVideoPath(url)
        handler.postDelayed(runnable, 0)
        beauty_video_view.start()
        bg_cv.start()
        beauty_video_view.setOnCompletionListener {
            beauty_video_view.start()
        }
        bg_cv.setOnCompletionListener {
            bg_cv.start()
        }
        beauty_video_view.setOnErrorListener { _, _, _ ->
            beauty_video_view.stopPlayback()
            true
        }
        bg_cv.setOnErrorListener { _, _, _ ->
            bg_cv.stopPlayback()
            true
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Without this, the self-posting runnable would keep touching views after the activity is
        // gone.
        handler.removeCallbacks(runnable);
        S3OSSHelper.getInstance().removeLisener()
    }
    override fun oss_success(doubleImage: Boolean, key: String?, type: Int) {
        LogUtil.d(TAG, "downloadFile::oss_success::key:$key")
        // A finished download (type 2) reports the local file, which plays from then on.
        if (type == 2) {
            // startVideo touches views, so it runs on the UI thread; key!! throws if a finished
            // download reports a null key.
            runOnUiThread {
                startVideo(key!!)
                videoPathCall = key
            }
        }
        // The listener is removed after any result type, so only the first callback for this
        // request reaches this activity.
        S3OSSHelper.getInstance().removeLisener()
    }

    override fun oss_error(upload: Boolean, error_code: Int, error_msg: String?) {
        LogUtil.d(TAG,"downloadFile::oss_error::upload:$upload" + " error_code:$error_code" + " error_msg:$error_msg")
        S3OSSHelper.getInstance().removeLisener()
    }
    private fun downloadFile(urlPath: String) {
        LogUtil.d(TAG,"downloadFile is start urlPath:${urlPath}")
        S3OSSHelper.getInstance().setFileRquestLisener(this)
        val videoPath = S3OSSHelper.getInstance().getOssUrl(Iapplication.getInstance().ossClient, urlPath, "bat-cover")
        // "default" means no usable path: nothing plays, and videoPathCall keeps its previous
        // value.
        if (videoPath.equals("default")) {
            return
        }
        // The local lookup and the download both use the path with ".mp4" appended, e.g. "a/b"
        // becomes "a/b.mp4".
        val urlVideo = "$videoPath.mp4"
        val mediaFile = S3CommonHelper.getInstance().findLocalMediaFileByUrl(urlVideo, 1, TAG)

        if (mediaFile.exists()) {
            val videoFilePath = mediaFile.path
            LogUtil.d(TAG, "downloadFile::showView::local file is exist path is: $videoFilePath")
            startVideo(videoFilePath)
            videoPathCall = videoFilePath
        } else {
            LogUtil.d(TAG, "downloadFile::showView::to download")
            val downLoadList = Iapplication.getInstance().downLoadList
            // downLoadList is held by the application and keyed by URL, so a download already
            // running for this URL is not started twice; this activity stays registered as the
            // listener either way.
            if (!downLoadList.containsKey(urlVideo)) {
                S3OSSHelper.getInstance().downloadWithTransferUtility(Iapplication.getInstance().ossClient, urlVideo, downLoadList, 1, "bat-cover")
            } else {
                LogUtil.d(TAG, "downloadFile::showView::load video download cancel by task is exist")
            }
            // Set without starting playback; oss_success starts the downloaded file.
            videoPathCall = videoPath
        }
    }

    override fun onStop() {
        // Releases both players while hidden; onRestart sets their paths again before playing.
        beauty_video_view.stopPlayback()
        bg_cv.stopPlayback()
        super.onStop()
    }

    private fun getVideoWH() {
        // The size is fixed at 720x1280 whatever the real video dimensions are.
        beauty_video_view.setWH(720, 1280)
    }
}
