/*
 * Camera screen that records a short beauty-filtered MP4 through the gl_camera view. Tapping start
 * hides the side controls and runs a one-second countdown. On its last tick the progress bar
 * replaces the start button, the progress timer starts and recording turns on. The progress timer
 * stops recording after 1000 ticks, or the user stops it earlier by tapping the bar. When the
 * camera reports the finished file, its length decides whether it goes to BeautyVideoShowActivity
 * or is deleted.
 */
package com.code.batlite.activity.camera

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.atech.glcamera.utils.FilterFactory
import com.code.batlite.R
import com.code.batlite.activity.setting.UploadCoverSuccessActivity
import com.code.batlite.base.MvpActivity
import com.code.library.MyConfig
import com.code.library.utils.AppManager
import com.code.library.utils.FileUtil
import com.code.library.utils.LogUtil
import kotlinx.android.synthetic.main.activity_beauty_camera.*
import java.io.File
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class BeautyCameraActivity : MvpActivity() {

    /**
     * Toggled rather than set by startRecord, so every call that starts recording must be followed
     * by exactly one call that stops it; both stop paths cancel the progress timer first so it
     * cannot toggle again.
     */
    private var mRecordingEnabled: Boolean = false
    /**
     * Counts 10 ms progress ticks from 0 up to 1000; destroyPgTimer resets it to 0.
     */
    private var pgTime = 0 //读条时间
    private var pgTimer: Timer? = null//读条定时器
    private var pgTimerTask: TimerTask? = null//读条任务

    private var readyTimer: Timer? = null//准备定时器
    private var readyTimerTask: TimerTask? = null//准备任务
    private var isBeauty = true


    var filters = ArrayList<FilterFactory.FilterType>()

    /**
     * Countdown value shown in time_tv; destroyReadyTimer restores it to 3 before each countdown.
     */
    private var readyTime = 3//准备时间

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_beauty_camera)
        // The output file and finish listener are set up here, once per activity, before any
        // recording can start.
        initMView()
    }

    private fun initMView() {
        setRecord()
        switch_bt.setOnClickListener {
            switchCamera()
        }
        beauty_bt.setOnClickListener {
            isOpenBeauty()
        }

        back_iv.setOnClickListener {
            AppManager.getAppManager().finishActivity()
        }
        start_record.setOnClickListener {
            showFeatures(false)
            startReadyTimer()
        }
        // The timer is cancelled before startRecord so a pending tick cannot reach 1000 and toggle
        // recording a second time.
        record_pb.setOnClickListener {
            destroyPgTimer()
            start_record.visibility = View.VISIBLE
            record_pb.visibility = View.GONE
            showFeatures(true)
            startRecord()
        }
        // Beauty starts enabled (isBeauty is true) at level 1.
        changeBeautyLevel(1f)
    }

    private fun showFeatures(isShow: Boolean) {
        if (isShow){
            switch_bt.visibility = View.VISIBLE
            beauty_bt.visibility = View.VISIBLE
            story_tv.visibility = View.VISIBLE
        }else{
            switch_bt.visibility = View.GONE
            beauty_bt.visibility = View.GONE
            story_tv.visibility = View.GONE
        }

    }

    private fun addFilter() {
        filters.add(FilterFactory.FilterType.Original)
        filters.add(FilterFactory.FilterType.Sunrise)
        filters.add(FilterFactory.FilterType.Sunset)
        filters.add(FilterFactory.FilterType.BlackWhite)
        filters.add(FilterFactory.FilterType.WhiteCat)
        filters.add(FilterFactory.FilterType.BlackCat)
        filters.add(FilterFactory.FilterType.SkinWhiten)
    }

    //切换美颜
    private fun isOpenBeauty() {
        // The first tap turns beauty off, because isBeauty starts true.
        isBeauty = !isBeauty
        if (isBeauty) {
            beauty_bt.setImageResource(R.mipmap.beauty_open)
        } else {
            beauty_bt.setImageResource(R.mipmap.beauty_close)
        }
        gl_camera.enableBeauty(isBeauty)
    }

    //改变美颜等级
    private fun changeBeautyLevel(level: Float) {
        gl_camera.setBeautyLevel(level)
    }

    //切换前后置摄像头
    private fun switchCamera() {
        gl_camera.switchCamera()
    }

    private fun startRecord() {
        mRecordingEnabled = !mRecordingEnabled
        LogUtil.d(TAG, "startRecord is start mRecordingEnabled:$mRecordingEnabled")
        gl_camera.changeRecordingState(mRecordingEnabled)
    }

    private fun setRecord() {
        // The file name comes from the time the screen was created, not the time a recording
        // starts.
        val s = MyConfig.BAT_CACHE_DIR + System.currentTimeMillis() + ".mp4"
        gl_camera.setOuputMP4File(File(s))
        gl_camera.setrecordFinishedListnener {
            // Whole seconds are truncated, so a 1999 ms clip counts as 1 and takes the delete
            // branch. An unreadable file counts as 0 and is also deleted.
            if (getLocalVideoDuration(it.path)>=2){
                LogUtil.d(TAG, "recordFinished file:${it.path}")
                AppManager.getAppManager().simpleStartActivity(
                    this,
                    Intent(this, BeautyVideoShowActivity::class.java).putExtra("urlPath",it.path)
                )
            }else{
                // A clip that is too short is deleted, and the controls are restored to their idle
                // state before the result screen opens with type 3.
                FileUtil.getInstance().deleteFile(it)
                switch_bt.visibility = View.VISIBLE
                story_tv.visibility = View.VISIBLE
                start_record.visibility = View.VISIBLE
                beauty_bt.visibility = View.VISIBLE
                record_pb.visibility = View.GONE
                AppManager.getAppManager().simpleStartActivity(
                    this,
                    Intent(
                        this,
                        UploadCoverSuccessActivity::class.java
                    ).putExtra("type", 3)
                )
            }

        }
    }

    private fun initReadyTime() {
        LogUtil.d(TAG, "initReadyTime")
        // TimerTask runs on the Timer's background thread, so every read or change of readyTime
        // and the views is posted to the UI thread. Example: the ticks at 1 s and 2 s show 2 and
        // 1, and the tick at 3 s starts recording.
        readyTimerTask = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    LogUtil.d(TAG, "ready time out time:$readyTime")
                    // destroyReadyTimer runs first so the countdown stops and readyTime is back at
                    // 3 before recording begins.
                    if (readyTime == 1) {
                        destroyReadyTimer()
                        time_tv.visibility = View.GONE
                        start_record.visibility = View.GONE
                        record_pb.visibility = View.VISIBLE
                        startPgTimer()
                        startRecord()
                    } else {
                        readyTime--
                        time_tv.setText(readyTime.toString())
                    }
                }
            }

        }
        readyTimer = Timer()

    }

    fun destroyReadyTimer() {
        LogUtil.d(TAG, "destroyReadyTimer")
        // Resetting readyTime here means a countdown that is cancelled partway always restarts
        // from 3.
        readyTime = 3
        time_tv.setText(readyTime.toString())
        if (readyTimer != null) {
            readyTimer?.cancel()
            readyTimer = null
        }
        if (readyTimerTask != null) {
            readyTimerTask?.cancel()
            readyTimerTask = null
        }
    }

    private fun startReadyTimer() {
        LogUtil.d(TAG, "startReadyTimer")
        time_tv.visibility = View.VISIBLE
        // Any earlier countdown is cancelled before a new Timer and task are built, so two
        // countdowns never tick together.
        destroyReadyTimer()
        initReadyTime()
        // The 1000 ms initial delay keeps the 3 already shown for a full second before the first
        // decrement.
        readyTimer?.schedule(readyTimerTask, 1000, 1000)
    }

    private fun initPgTime() {
        LogUtil.d(TAG, "initPgTime")
        pgTimerTask = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    LogUtil.d(TAG, "pg time out time:$pgTime")
                    // With a 10 ms period, 1000 increments plus the final tick take about ten
                    // seconds, which sets the longest possible recording.
                    if (pgTime == 1000) {
                        destroyPgTimer()
                        record_pb.setProgress(1000)
                        start_record.visibility = View.VISIBLE
                        record_pb.visibility = View.GONE
                        showFeatures(true)
                        // This is the automatic stop, mirroring the record_pb click path: timer
                        // cancelled first, then recording is toggled off.
                        startRecord()
                    } else {
                        pgTime++
                        record_pb.setProgress(pgTime)
                    }
                }
            }

        }
        pgTimer = Timer()

    }

    fun destroyPgTimer() {
        LogUtil.d("MatchActivity", "destroyPgTimer")
        pgTime = 0
        if (pgTimer != null) {
            pgTimer?.cancel()
            pgTimer = null
        }
        if (pgTimerTask != null) {
            pgTimerTask?.cancel()
            pgTimerTask = null
        }
    }

    private fun startPgTimer() {
        LogUtil.d("MatchActivity", "startPgTimer")
        destroyPgTimer()
        initPgTime()
        // No initial delay, so progress starts moving as soon as recording begins.
        pgTimer?.schedule(pgTimerTask, 0, 10)
    }

    override fun onDestroy() {
        // Both timers are cancelled before the views go away, so no further ticks are scheduled
        // after destroy.
        destroyReadyTimer()
        destroyPgTimer()
        super.onDestroy()
    }

    companion object {

        const val TAG = "BeautyCameraActivity"
    }

    private fun getLocalVideoDuration(videoPath: String): Int {
        try {
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(videoPath)
            val duration =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // METADATA_KEY_DURATION is in milliseconds. A null value throws at the !! and falls
            // into the catch, which returns 0.
            val time = Integer.parseInt(duration!!) / 1000
            LogUtil.d(TAG, "getLocalVideoDuration videoPath:$videoPath duration:$time")
            return time
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return 0
        }
    }

}
