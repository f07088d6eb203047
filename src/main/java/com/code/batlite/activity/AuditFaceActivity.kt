/*
 * Runs a timed face check against a reference image path passed in the "compare" extra. The
 * application's shared RTC engine previews local video into a SurfaceView and reports face
 * positions. A detected face starts a one-second timer that counts seeTime down, and losing the
 * face cancels it and resets the count. At zero the preview frame is copied to a bitmap, saved,
 * copied to the download directory, added to the gallery and checked by FaceCompareUtils, and the
 * outcome becomes result code 1, 2 or 3 before the activity finishes. onDestroy stops the preview,
 * drops the face listener and cancels the timer.
 */
package com.code.batlite.activity

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.code.batlite.FacePositionListener
import com.code.batlite.R
import com.code.batlite.applicatioin.Iapplication
import com.code.batlite.base.BaseActivity
import com.code.batlite.utils.msgutils.FaceCompareUtils
import com.code.library.MyConfig
import com.code.library.utils.DialogUtils
import com.code.library.utils.FileUtil
import com.code.library.utils.LogUtil
import com.code.library.utils.TimeUtils

import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class AuditFaceActivity : BaseActivity() {

    companion object{
        const val TAG = "AuditFaceActivity"
    }

    private var mLocalView: SurfaceView? = null
    private var mRtcEngine: RtcEngine? = null
    private  var seeTimer: Timer? = null
    private  var seeTimerTask: TimerTask? = null

    /**
     * Reference image path. It is set from the "compare" extra through a string template, so a
     * missing extra becomes the text "null".
     */
    private var compareImg = ""
    private var cameraImg = ""
    /**
     * Ticks left before capture, reset to 3 by destroySeeTimer. With one tick every 1000 ms
     * starting at once, the task sees 3, 2 and 1, then 0 at about 3 s, when it captures.
     */
    private var seeTime = 3

    /**
     * True while a countdown runs for the face now in view, so repeated haveFace reports do not
     * restart the timer. It is cleared whenever the face is lost.
     */
    private  var isIndex = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audit_face)
        immersive()
        compareImg = "${intent.getStringExtra("compare")}"
        mRtcEngine = Iapplication.getInstance().rtcEngineManager.rtcEngine
        // Prepared before any detectFaces or compareTwoFaces call in saveBitmap.
        FaceCompareUtils.initCompare()
        showSmallLive()

        findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            finish()
        }
    }

    /**
     * Lets content draw behind a transparent status bar while keeping a stable layout.
     */
    private fun immersive() {
        //透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT

        val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or option
    }

    private fun showSmallLive() {
        LogUtil.d(TAG, "showSmallLive is start isFinishing:${isFinishing}")
        // No preview or listener is set up once the activity is finishing.
        if (isFinishing) {
            return
        }
        mLocalView = RtcEngine.CreateRendererView(Iapplication.getInstance())
        // Places this surface above a plain SurfaceView in the same window, while still behind the
        // window itself.
        mLocalView?.setZOrderMediaOverlay(true)
        findViewById<FrameLayout>(R.id.main_view).addView(mLocalView)
        Iapplication.getInstance().rtcEngineManager.rtcEngine.enableLocalVideo(true)
        Iapplication.getInstance().rtcEngineManager.preview(true, mLocalView, 0)

        mRtcEngine?.enableFaceDetection(true)
        Iapplication.getInstance().rtcEngineManager.setFacePositionListener(object :
            FacePositionListener {
            override fun haveFace(agoraFacePositionInfo: IRtcEngineEventHandler.AgoraFacePositionInfo) {
               runOnUiThread {
                   val x = agoraFacePositionInfo.x
                   LogUtil.d(TAG, "haveFace x:${x} y:${agoraFacePositionInfo.y} height:${agoraFacePositionInfo.height} width:${agoraFacePositionInfo.width} distance:${agoraFacePositionInfo.distance}")
                   // A positive x counts as a visible face. Otherwise the prompt returns and any
                   // countdown is cancelled and reset.
                   if (x > 0) {
                       findViewById<TextView>(R.id.check_tv).visibility = View.GONE
                       if (!isIndex) {
                           isIndex = true
                           startSeeTimer()
                       }
                   } else {
                       isIndex = false
                       findViewById<TextView>(R.id.check_tv).visibility = View.VISIBLE
                       destroySeeTimer()
                   }
               }
            }

            // Same reset as the x <= 0 branch above.
            override fun noFace() {
                runOnUiThread {
                    isIndex = false
                    findViewById<TextView>(R.id.check_tv).visibility = View.VISIBLE
                    destroySeeTimer()
                }
            }

        })
    }

    /**
     * Reverses showSmallLive and cancels the countdown, so no capture starts after the activity is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        Iapplication.getInstance().rtcEngineManager.rtcEngine.enableLocalVideo(false)
        Iapplication.getInstance().rtcEngineManager.preview(false, mLocalView, 0)
        Iapplication.getInstance().rtcEngineManager.removeFacePositionListener()
        destroySeeTimer()
    }
    /**
     * Copies the view's current frame into a bitmap the size of the view. The copy finishes
     * asynchronously on a new "PixelCopier" thread, so the callback and the save that follows run
     * off the main thread. The callback gets the bitmap only on success, and null only when the
     * request throws IllegalArgumentException. Below API N no request is made.
     */
    private fun usePixelCopy(videoView: SurfaceView, callback: ((Bitmap?) -> Unit)) {
        val bitmap: Bitmap = Bitmap.createBitmap(videoView.width, videoView.height, 
            Bitmap.Config.ARGB_8888)
        try { // Create a handlerThread to process the PixelCopy request (which is an asynchronous
            // operation). When the copy is complete, it triggers callback on the worker handler thread.
            val handlerThread  = HandlerThread("PixelCopier")
            handlerThread.start()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                PixelCopy.request(videoView, bitmap, PixelCopy.OnPixelCopyFinishedListener {
                    if (PixelCopy.SUCCESS == it) {
                        callback.invoke(bitmap)
                    }
                    // The worker thread is stopped after each copy, whether it succeeded or not.
                    handlerThread.quitSafely()
                }, Handler(handlerThread.looper))
            }
        } catch (e: IllegalArgumentException) {
            callback.invoke(null)
            e.printStackTrace()
        }
    }
    /**
     * Shows a waiting dialog, then grabs the preview frame; a frame that cannot be copied is not
     * saved.
     */
    fun cutFace() {
        DialogUtils.getInstence().setmDelayTime(60 * 1000)
        DialogUtils.getInstence().showDialog(this@AuditFaceActivity, "")
        
        if (mLocalView != null) {
            usePixelCopy(mLocalView!!,{
                if (it != null) {
                    saveBitmap(it)
                }
            })
        }
    }

    /**
     * Writes the captured frame to a timestamp-named file in BAT_CACHE_DIR and copies it to
     * BAT_DOWNLOAD_DIR. It then publishes that copy to the gallery and decides the result from the
     * copy's path.
     */
    private fun saveBitmap(bitmap: Bitmap) {
        Thread {
            try {
                Thread.sleep(5 * 1000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }.start()

        val filePath = File(MyConfig.BAT_CACHE_DIR)
        // 文件目录
        if (!filePath.exists()) {
            // mkdir creates only the last directory level, so the parent must already exist.
            filePath.mkdir()
        }

        val fileName = TimeUtils.getCurrentTime().toString() + ".png"
        val localFile = File(filePath, fileName)
        try {
            val out = FileOutputStream(localFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) //100表示不压缩
            out.flush()
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed write ends here, with no result set and no finish.
            return
        }
        if (localFile.exists()) {
            checkDownLoadPath()
            // The name is appended straight to BAT_DOWNLOAD_DIR, so that constant must end with a
            // separator.
            val dfile = File(MyConfig.BAT_DOWNLOAD_DIR +localFile.name)
            // An existing file of the same name is kept, not overwritten.
            if (!dfile.exists()) {
                FileUtil.getInstance().fileCopy_channel(localFile.path, dfile.path)
            }
            LogUtil.d(TAG, "file exists localPath:" + localFile.path + " and file name is: " + localFile.name + " dfile path:" + dfile.path)
            refreshAlbum(dfile)
            cameraImg = dfile.path
            var info = FaceCompareUtils.detectFaces(cameraImg)
            // Only a "Female" detection goes on to the comparison. A match gives result 1, a
            // mismatch gives 2, and any other detection result gives 3.
            if (info == "Female") {
                if (FaceCompareUtils.compareTwoFaces(cameraImg, compareImg)) {
                    setResult(1)
                    finish()
                } else {
                    setResult(2)
                    finish()
                }
            } else {
                setResult(3)
                finish()
            }
        }
    }
    private fun checkDownLoadPath() {
        val filePath = File(MyConfig.BAT_DOWNLOAD_DIR)
        // 文件目录
        if (!filePath.exists()) {
            filePath.mkdir()
        }
    }
    /**
     * From Android Q the file is decoded and inserted through MediaStore by saveImageToGallery2.
     * Earlier versions insert the file path directly and broadcast a media scan for it.
     */
    private fun refreshAlbum(dfile: File) {
        // 其次把文件插入到系统图库
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var bitmap = BitmapFactory.decodeFile(dfile.absolutePath)
            saveImageToGallery2(this@AuditFaceActivity, bitmap)
        } else {
            try {
                LogUtil.d(TAG, "refreshAlbum is start file:" + dfile)
                MediaStore.Images.Media.insertImage(
                    contentResolver, dfile.absolutePath,
                    dfile.name, null
                )
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            // 最后通知图库更新
            sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(File(dfile.path))
                )
            )
        }
    }

    /**
     * Inserts a PNG copy of the bitmap into MediaStore under Pictures/sporthorn. The name is
     * sporthorn_ plus a yyyyMMdd_HHmmss stamp, so two saves within the same second share a display
     * name.
     */
    private fun saveImageToGallery2(context: Context, image: Bitmap) {
        LogUtil.d(TAG, "saveImageToGallery2 is start")
        // 获取当前系统时间戳
        val currentTimeMillis = System.currentTimeMillis()
        val sdf = SimpleDateFormat("yyyyMMdd_HHmmss")
        val timeStamp = sdf.format(Date(currentTimeMillis));
        // 图片名
        val fileName = String.format("sporthorn_%s.png", timeStamp);
        // 图片信息
        val values = ContentValues()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "sporthorn")
        }
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        values.put(MediaStore.Images.Media.DATE_ADDED, currentTimeMillis / 1000)
        values.put(MediaStore.Images.Media.DATE_MODIFIED, currentTimeMillis / 1000)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.DATE_EXPIRES, currentTimeMillis / 1000)
            // IS_PENDING 1 keeps the item hidden from other apps until the update below sets it
            // back to 0 and clears DATE_EXPIRES.
            values.put(MediaStore.Images.Media.IS_PENDING, 1)
        }
        val resolver: ContentResolver = context.contentResolver
        val uri: Uri? =
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

        try {
            uri?.let { resolver.openOutputStream(it).use { out ->
                if (!image.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw IOException("Failed to compress")
                }
            } }
            // 在保存完成后将值恢复
            values.clear()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                values.putNull(MediaStore.Images.Media.DATE_EXPIRES)
            }
            // Reached only after the write succeeded; an IOException from the write skips it.
            resolver.update(uri!!, values, null, null)
        } catch (e: IOException) {
        }

    }
    /**
     * Builds the task and a fresh Timer without scheduling them; startSeeTimer does the
     * scheduling. The task runs on the Timer's own thread.
     */
    private fun initSeeTimer() {
        LogUtil.d(TAG, "initSeeTimer")
        seeTimerTask = object : TimerTask() {
            override fun run() {
                LogUtil.d(TAG, "seeTime:${seeTime}")
                if (seeTime == 0) {
                    // Cancelling first stops further ticks and resets seeTime before the capture
                    // begins.
                    destroySeeTimer()
                    cutFace()
                } else {
                    seeTime--
                }
            }
        }
        seeTimer = Timer()
    }
    /**
     * Resets the count and cancels any timer and task; with none running, it only resets seeTime.
     * It is called from the main thread and from the timer task.
     */
    fun destroySeeTimer() {
        LogUtil.d(TAG, "destroySeeTimer")
        seeTime = 3
        if (seeTimer != null) {
            seeTimer?.cancel()
            seeTimer = null
        }
        if (seeTimerTask != null) {
            seeTimerTask?.cancel()
            seeTimerTask = null
        }
    }

    fun startSeeTimer() {
        LogUtil.d(TAG, "startSeeTimer")
        // Clearing first keeps a single live timer, so a restart always counts from 3.
        destroySeeTimer()
        initSeeTimer()
        // The first tick runs at once, then one every 1000 ms.
        seeTimer!!.schedule(seeTimerTask, 0.toLong(), 1000)
    }
}
