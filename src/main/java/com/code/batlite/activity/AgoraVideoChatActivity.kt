/*
 * Runs the one-to-one video call screen: the remote stream fills main_view and the local camera
 * sits in a small container, both drawn through the shared RtcEngine. The channel is joined a
 * short delay after the local preview appears. Socket results from MsgService arrive in
 * ResWithData, which moves to the UI thread and dispatches on a state code only when the target
 * names this activity's TAG. Those results drive chat, gifts, balance warnings and hang-up.
 * Several java.util.Timer countdowns each run in the order destroy, then init, then schedule, and
 * destroyRef stops them all once, guarded by isDestroyeds. Session values are copied into
 * RtcEngineManager and an AgoraBean so the floating window can reopen this screen with isRestorer
 * set.
 */
package com.code.batlite.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import lorbenix.Gift
import lorbenix.MessageAgora
import lorbenix.StrangerFinder

import com.code.agora.AgoraBean
import com.code.agora.IRtcEngineEventCallBackHandler
import com.code.batlite.GotoMatchListener
import com.code.batlite.R
import com.code.batlite.TranslateResultListener
import com.code.batlite.adapter.SendGiftAdapter
import com.code.batlite.adapter.VideoChatAdapter
import com.code.batlite.applicatioin.Iapplication
import com.code.batlite.base.MvpActivity
import com.code.batlite.bean.ChooseGiftBean
import com.code.batlite.bean.SendGiftBean
import com.code.batlite.bean.VideoChatBean
import com.code.batlite.billing.ui.GoogleBillingActivity
import com.code.batlite.rv.OnItemClickListener
import com.code.batlite.service.MsgService
import com.code.batlite.service.RtcEngineManager
import com.code.batlite.utils.TcpRequestHelper
import com.code.batlite.utils.ToastUtil
import com.code.batlite.utils.UiChangeControlUtils
import com.code.batlite.utils.msgutils.TranslateUtils
import com.code.batlite.view.dialog.VideoPriceTipsDialog
import com.code.batlite.view.permission.permission.FloatWindowManager
import com.code.batlite.widget.CustomProgressBarTwo
import com.code.library.utils.AppManager
import com.code.library.utils.LanguageUtils
import com.code.library.utils.LogUtil
import com.code.library.utils.NettyMsgUtils
import com.code.library.utils.SPCommonUtils
import com.code.library.utils.SPUserUtils
import com.google.gson.Gson

import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas

import kotlinx.android.synthetic.main.activity_agora_video.*

import java.lang.ref.SoftReference
import java.util.ArrayList
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Acts as the engine event callback, the click handler for the call controls and the MsgService
 * data listener. All three are registered in onCreate, and MsgService is released in onDestroy.
 */
class AgoraVideoChatActivity : MvpActivity(), IRtcEngineEventCallBackHandler, View.OnClickListener, MsgService.ResDataListener{
    /**
     * Holds both chat text rows and gift rows. It is created by initChatView during initView,
     * before any message or gift can arrive, which is why later code dereferences it with !!.
     */
    var videoChatAdapter : VideoChatAdapter?= null
    private var mIntent: Intent ?= null
    /**
     * True when the screen is reopened from the floating window. In that case the token is not
     * read, joinChannel is never scheduled, and both RTC uids come from intent extras instead of
     * engine callbacks.
     */
    private var isRestorer = false
    private var needClose = true
    /**
     * Read only when not restoring. It decides whether onCreate shows the local preview, which in
     * turn schedules joinChannel.
     */
    private var isJoin = false
    private var fromMatch = false

    private var roomId: String? = null
    /**
     * Stays -1 until the first remote frame is decoded or a restore supplies it. doChangeSmallView
     * does nothing while it is -1, and onUserOffline only warns for this uid.
     */
    private var mRemoteUid = -1
    /**
     * The peer's account id from the "uid" extra. Chat sends, gift sends and received-gift rows
     * use it, while video rendering uses mRemoteUid.
     */
    private var peerUid = 0
    /**
     * Filled by onJoinChannelSuccess, or by the "selfUid" extra on restore. It is passed on to the
     * floating window in doChangeSmallView.
     */
    private var mSelfUid = 0

    companion object {
        const val TAG = "AgoraVideoChatActivity"
    }

    /**
     * The trimmed text of the input box, capped at 1300 characters by textWatcher. The send button
     * only sends when it is non-empty.
     */
    private var str = ""
    private var mMutedCamer = false
    /**
     * Starts at -1. leaveChannel only calls the engine's leaveChannel when this equals
     * ACTION_WORKER_HUNG_UP. Finishing after moving to the floating window
     * (ACTION_WORKER_SHOW_WINDOW) therefore leaves the RTC channel running.
     */
    private var CURRENTSTATE = -1
    private val ACTION_WORKER_HUNG_UP = 1
    private val ACTION_WORKER_SHOW_WINDOW = 2
    private var mMuted = false
    private var mRtcEngine: RtcEngine? = null
    private var isDestroyeds = false
    private var isExitClick = false
    private var isBestNum = false

    private var peerName = ""
    private var peerAvatar = ""
    private var userType = -1
    /**
     * A period of 1000 ms, used both as the first delay and as the repeat interval of the
     * call-time runnable.
     */
    private val time: Long = 1000
    private var totalTime = ""
    /**
     * Drives the gift expiry sweep. clearTiming replaces it, because a cancelled Timer cannot be
     * scheduled again, and destroyRef and quitRelease cancel it.
     */
    private var timer = Timer()


    /**
     * leaveChannel drops the click listener on each referenced surface, clears the reference and
     * nulls the field.
     */
    private var mBigSurfaceView: SoftReference<SurfaceView>? = null
    private var mSmallSurfaceView: SoftReference<SurfaceView>? = null
    private var activity: Activity?= null

    private var mRemoteView: SurfaceView? = null
    private var mLocalView: SurfaceView? = null

    private var mLocalVideoCanvas: VideoCanvas ?= null
    private var mRemoteVideoCanvas: VideoCanvas ?= null


    /**
     * A value of 0 means the remote video fills main_view and the local preview sits in
     * mLocalContainer. A value of 1 means the two are swapped. switchSmallOrBigLive toggles
     * between them.
     */
    private var mBigViewState = 0

    private var mLocalContainer : FrameLayout ?= null

    private var token = ""


    private var tvCallTime: TextView ?= null

    private var plusStep : Int ?= 0

    private var call_time = ""

    private var isMatch = true

    /**
     * Comes from the "modelPrice" extra. It is shown truncated to an Int in the tips text and
     * stored as an Int in RtcEngineManager, so 12.9 appears as 12.
     */
    private var modelPrice : Double = 0.0

    private var pgTimer : Timer ?= null

    private var plusCircle = ""

    private var pgTimerTask: TimerTask?= null

    /**
     * The seconds left on the time_pb countdown. Tapping the bar hands this remaining value to the
     * tips dialog.
     */
    private var pgTime = 10

    private var exitPeer: CountDownTimer?= null
    private var timerPeer: CountDownTimer?= null

    private var exitTimer : Timer ?= null

    private var exitTimerTask: TimerTask?= null

    /**
     * The length of the hang-up confirmation window in seconds. destroyExitTimer resets it to 5,
     * so every new window counts down fully.
     */
    private var exitTime = 5

    /**
     * The time of the last quitRoom request. startExitTimer uses it to send at most one request
     * per 5000 ms.
     */
    private var quitTime : Long = 0

    private var startTimer : Timer ?= null

    private var startTimerTask: TimerTask?= null
    /**
     * The ticks left before the price tip hides. startStartTimer sets it; the tip itself is shown
     * and hidden by initStartTime and destroyStartTimer.
     */
    private var startTime = 1

    /**
     * The server sequence number of the last chat message accepted. At 0 nothing has been accepted
     * yet, so the first incoming message is shown whatever its id.
     */
    private var msgIncreasId = 0

    /**
     * Copies the service's startTime text into the call-time label once per second and reposts
     * itself. It stops when destroyRef or quitRelease removes it and nulls handler. It also stops
     * for good on any tick where the service is missing, because it does not repost in that case.
     */
    var runnable: Runnable = object : Runnable {
        override fun run() {
            if (null != RtcEngineManager.getRtcEngineManager().getmService()) {
                totalTime = RtcEngineManager.getRtcEngineManager().getmService().startTime
                tv_video_call_time.text = totalTime
                if (this@AgoraVideoChatActivity.handler != null) {
                    this@AgoraVideoChatActivity.handler!!.postDelayed(
                        this,
                        time
                    )
                }
            }
        }
    }
    /**
     * Created only once the channel is joined (onJoinChannelSuccess) or a restore has valid uids.
     * A null value tells runnable not to repost.
     */
    private var handler: Handler?= null
    private var tvTimeLinearLayout : LinearLayout ?= null


    /**
     * Builds the task that runs once per second on the UI thread. While exitTime is above 0 it
     * shows the quit tip and progress and decrements the count. At 0 it hides both and clears
     * isExitClick, so the next hang-up tap starts a fresh window. Worked example from 5: ticks at
     * 1 s to 5 s show progress 4, 3, 2, 1, 0, and the tick at 6 s hides the views. Only the Timer
     * is created here; startExitTimer schedules it.
     */
    fun initExitTime() {
        LogUtil.d(TAG, "initexitTime")
        exitTimerTask = object : TimerTask(){
            override fun run() {
                this@AgoraVideoChatActivity.runOnUiThread {
                    LogUtil.d(TAG, "exit out time:" + this@AgoraVideoChatActivity.time)
                    if (this@AgoraVideoChatActivity.exitTime == 0) {
                        tv_quit_tips.visibility = View.INVISIBLE
                        tv_exit_num.visibility = View.GONE
                        tv_exit_num.progress = 0
                        isExitClick = false
                    } else {
                        tv_quit_tips.visibility = View.VISIBLE
                        tv_exit_num.visibility = View.VISIBLE
                        this@AgoraVideoChatActivity.exitTime--
                        tv_exit_num.progress = this@AgoraVideoChatActivity.exitTime
                    }
                }
            }
        }
        exitTimer = Timer()
    }

    /**
     * Resets exitTime before cancelling, so a restarted window counts from 5. Both the Timer and
     * the task are nulled because neither can be scheduled again once cancelled; initExitTime
     * makes new ones.
     */
    fun destroyExitTimer() {
        LogUtil.d(TAG, "destroyExitTimer")
        exitTime = 5
        if (exitTimer != null) {
            exitTimer!!.cancel()
            exitTimer = null
        }

        if (exitTimerTask != null) {
            exitTimerTask!!.cancel()
            exitTimerTask = null
        }
    }

    /**
     * Implements two-tap hang-up. The first tap arms the 5-second window. A tap while isExitClick
     * is still true sends quitRoom, but only if more than 5000 ms have passed since the last send.
     * Example: taps at 0 s and 2 s send one request (quitTime is still 0), and a third tap at 4 s
     * is ignored.
     */
    fun startExitTimer() {
        if (!isExitClick) {
            isExitClick = true
            LogUtil.d(TAG, "startExitTimer")
            destroyExitTimer()
            initExitTime()
            exitTimer!!.schedule(exitTimerTask, 1000, 1000)
        } else {
            if (System.currentTimeMillis() - quitTime > 5000) {
                TcpRequestHelper.getInstance().quitRoom(roomId)
                quitTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Builds the once-per-second task for the balance progress bar. It decrements pgTime and
     * mirrors it into time_pb. At 0 it hides the bar and stops its own timer through
     * destroyPgTimer.
     */
    private fun initPgTime() {
        LogUtil.d(TAG, "initPgTime")
        pgTimerTask = object : TimerTask(){
            override fun run() {
                this@AgoraVideoChatActivity.runOnUiThread {
                    LogUtil.d(TAG, "pg time out time:" + this@AgoraVideoChatActivity.time)
                    if (this@AgoraVideoChatActivity.pgTime == 0) {
                        time_pb.visibility = View.GONE
                        time_pb.progress = 0
                        destroyPgTimer()
                    } else {
                        time_pb.visibility = View.VISIBLE
                        this@AgoraVideoChatActivity.pgTime--
                        time_pb.progress = this@AgoraVideoChatActivity.pgTime
                    }
                }
            }
        }
        pgTimer = Timer()
    }

    /**
     * Idempotent: null checks let onClick, the countdown's end and destroyRef all call it safely
     * in any order.
     */
    fun destroyPgTimer() {
        LogUtil.d(TAG, "destroyPgTimer")
        if (pgTimer != null) {
            pgTimer!!.cancel()
            pgTimer = null
        }

        if (pgTimerTask != null) {
            pgTimerTask!!.cancel()
            pgTimerTask = null
        }
    }

    /**
     * Sets pgTime before destroyPgTimer, which does not touch pgTime. The bar's max and progress
     * are set on the UI thread because callers include dialog callbacks. Example: startPgTimer(60)
     * shows a full bar that drains to 0 over 60 s and disappears on the 61st tick.
     */
    fun startPgTimer(time: Int) {
        LogUtil.d(TAG, "startPgTimer")
        pgTime = time
        destroyPgTimer()
        initPgTime()
        runOnUiThread {
            time_pb.max = pgTime
            time_pb.progress = pgTime
        }
        pgTimer!!.schedule(pgTimerTask, 1000, 1000)
    }

    /**
     * Shows the price tip, formatted with modelPrice as an Int, and builds a task that decrements
     * startTime each second. When startTime reaches 0 the task calls destroyStartTimer, which
     * hides the tip. With startStartTimer(20) the tip stays up for about 21 seconds.
     */
    fun initStartTime() {
        LogUtil.d(TAG, "initPgTime")
        startTimerTask = object : TimerTask(){
            override fun run() {
                this@AgoraVideoChatActivity.runOnUiThread {
                    LogUtil.d(TAG, "pg time out time:" + this@AgoraVideoChatActivity.time)
                    if (this@AgoraVideoChatActivity.startTime == 0) {
                        destroyStartTimer()
                    } else {
                        this@AgoraVideoChatActivity.startTime--
                    }
                }
            }
        }
        startTimer = Timer()
        tvVideoTips.text = String.format(resources.getString(R.string.pony_video_tips), this@AgoraVideoChatActivity.modelPrice.toInt().toString())
        tvVideoTips.visibility = View.VISIBLE
    }

    /**
     * Besides stopping the timer, this always hides tvVideoTips. Inside startStartTimer the tip is
     * therefore hidden for a moment before initStartTime shows it again.
     */
    fun destroyStartTimer() {
        LogUtil.d(TAG, "destroystartTimer")
        if (startTimer != null) {
            startTimer!!.cancel()
            startTimer = null
        }

        if (startTimerTask != null) {
            startTimerTask!!.cancel()
            startTimerTask = null
        }

        tvVideoTips.text = String.format(resources.getString(R.string.pony_video_tips), this@AgoraVideoChatActivity.modelPrice.toInt().toString())
        tvVideoTips.visibility = View.GONE
    }

    /**
     * Must run destroy, then init, then schedule: schedule needs the fresh Timer and task that
     * initStartTime creates.
     */
    fun startStartTimer(time: Int) {
        LogUtil.d(TAG, "startStartTimer")
        startTime = time
        destroyStartTimer()
        initStartTime()
        startTimer!!.schedule(startTimerTask, 1000, 1000)
    }


    /**
     * Keeps the screen on only while the call is in front (onPause clears the flag). It asks the
     * call service, when present, to disWindow, since the full-screen call is now visible.
     */
    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (RtcEngineManager.getRtcEngineManager().getmService() != null) {
            RtcEngineManager.getRtcEngineManager().getmService().disWindow()
        }
    }

    /**
     * initView runs before the extras are read because showBigLive and showSmallLive need
     * mLocalContainer and main_view. The event handler and engine are captured even earlier, so
     * callbacks fired by a later join reach this instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agora_video)
        activity = this
        MsgService.setDataListener(this, TAG)
        Iapplication.getInstance().rtcEngineManager.setIRtcEngineEventCallBackHandler(this)
        mRtcEngine = Iapplication.getInstance().rtcEngineManager.rtcEngine
        immersive()
        initView()
        mIntent = intent
        if (mIntent != null) {
            isRestorer = intent.getBooleanExtra("isRestorer", false)
            peerUid = intent.getIntExtra("uid", 0)
            isJoin = intent.getBooleanExtra("isJoin", false)
            roomId = intent.getStringExtra("room_id")
            peerName = "${intent.getStringExtra("name")}"
            peerAvatar = "${intent.getStringExtra("avatar")}"
            isBestNum = intent.getBooleanExtra("isBestNum",false)
            plusStep = intent.getIntExtra("plusStep",0)
            isMatch = intent.getBooleanExtra("isMatch",true)
            modelPrice = intent.getDoubleExtra("modelPrice", 0.0)
            fromMatch = intent.getBooleanExtra("fromMatch", false)
            LogUtil.d(TAG, "modelPrice:$modelPrice")
            // A restored call never calls joinChannel, so the token is only needed for a new call.
            if (!isRestorer) {
                token = "${intent.getStringExtra("token")}"
            }
            userType = intent.getIntExtra("userType", -1)
            RtcEngineManager.getRtcEngineManager().userType = userType
            RtcEngineManager.getRtcEngineManager().avatar = peerAvatar
            RtcEngineManager.getRtcEngineManager().roomId = roomId
            RtcEngineManager.getRtcEngineManager().peerName = peerName
            RtcEngineManager.getRtcEngineManager().isBestNum = isBestNum
            RtcEngineManager.getRtcEngineManager().modelPrice = this.modelPrice.toInt()
            RtcEngineManager.getRtcEngineManager().uid = peerUid
            // Restoring needs both uids. Since onJoinChannelSuccess will not fire again, both
            // views are redrawn here and the call clock is restarted directly.
            if (isRestorer) {
                mRemoteUid = intent.getIntExtra("remote_uid", -1)
                mSelfUid = intent.getIntExtra("selfUid", -1)
                val selfUid = mSelfUid
                val remoteId = mRemoteUid
                if (remoteId != -1 && selfUid != -1) {
                    agora_re_call.visibility = View.VISIBLE
                    showBigLive(remoteId)
                    showSmallLive(selfUid)
                    handler = Handler()
                    handler!!.postDelayed(runnable, time)
                }
            }
            showPlus()
        }
        LogUtil.d(TAG, "isRestorer:$isRestorer isJoin:$isJoin")
        // For a new joining call, showing the local preview also schedules joinChannel 500 ms
        // later.
        if (!isRestorer) {
            if (isJoin) {
                showSmallLive(SPUserUtils.getInstance().uid)
            }
        }
        // For matched calls, shows the 20-second price tip only early in the call. The service's
        // startTime is split on ":" and the second field is read, so "00:12" gives 12, which is
        // below 20 and shows the tip, while "00:35" shows nothing. If the manager or service is
        // missing, or the text has no second field or is not a number, the tip is shown anyway.
        try {
            LogUtil.d(TAG, "--RtcEngineManager${RtcEngineManager.getRtcEngineManager().isMatch}")
            if (RtcEngineManager.getRtcEngineManager().isMatch) {
                if (null != RtcEngineManager.getRtcEngineManager() && null != RtcEngineManager.getRtcEngineManager().getmService()) {
                    val starTime: String =
                        RtcEngineManager.getRtcEngineManager().getmService().startTime
                    val timers = starTime.split(":".toRegex()).toTypedArray()
                    val time = timers[1]
                    val timeNex = time.toDouble()
                    if (timeNex < 20) {
                        startStartTimer(20)
                    }
                } else {
                    startStartTimer(20)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            startStartTimer(20)
        }

        edit_text.addTextChangedListener(textWatcher)

        // Adds the row locally as pending (state 1, type 8) under a fresh fp before sending. The
        // ack branch later finds the row by that fp and sets state 2. Clearing the box fires
        // textWatcher, which disables the send button again.
        emotion_send.setOnClickListener{
            if (!TextUtils.isEmpty(str)) {
                val fp = "${NettyMsgUtils.getInstance(Gson()).messageID}"
                val bean = VideoChatBean()
                bean.content = str
                bean.fp = fp
                bean.state = 1
                bean.type = 8
                addText(bean)

                val langLocal = LanguageUtils.getLanguageLocal(this)
                TcpRequestHelper.getInstance().sendAgoraChat(fp, peerUid, str, roomId, langLocal)

                edit_text.setText("")
            }
        }

        // Users of type 3 never see the price tip. For everyone else it depends on the "isMatch"
        // extra.
        if (SPUserUtils.getInstance().userType == 3) {
            tvVideoTips.visibility = View.INVISIBLE
        } else {
            if (!isMatch) {
                tvVideoTips.visibility = View.INVISIBLE
            } else {
                tvVideoTips.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Merges repeated gifts into one row. If the last row is a gift with the same giftId from the
     * same uid, its count is raised and only that row is refreshed; otherwise a new row is added
     * and scrolled to. Example: the same sender sends gift 5 twice, giving one row with count +1.
     * Gift 5 then gift 6 gives two rows. Text rows have a null sendGiftBean, so a gift after text
     * always starts a new row.
     */
    private fun addGift(bean: VideoChatBean) {
        val giftId = bean.sendGiftBean.giftId
        val count = videoChatAdapter!!.itemCount
        LogUtil.d(TAG, "addGift itemCount:$count")
        if (count > 0) {
            val lastBean = videoChatAdapter!!.data[videoChatAdapter!!.itemCount - 1]
            LogUtil.d(TAG, "addGift lastBean:$lastBean")
            if (lastBean.sendGiftBean == null) {
                videoChatAdapter?.addData(bean)
                chat_list.smoothScrollToPosition(videoChatAdapter!!.itemCount)
            } else {
                if (lastBean.sendGiftBean!!.giftId == giftId
                        && lastBean.sendGiftBean!!.uid == bean.sendGiftBean.uid) {
                    lastBean.sendGiftBean!!.count = lastBean.sendGiftBean!!.count + 1
                    videoChatAdapter?.notifyItemChanged(videoChatAdapter!!.itemCount - 1)
                } else {
                    videoChatAdapter?.addData(bean)
                    chat_list.smoothScrollToPosition(videoChatAdapter!!.itemCount)
                }
            }
        } else {
            videoChatAdapter?.addData(bean)
            chat_list.smoothScrollToPosition(videoChatAdapter!!.itemCount)
        }
    }

    /**
     * Scrolls to itemCount, one past the last index, which smoothScrollToPosition treats as
     * scrolling to the end.
     */
    private fun addText(bean: VideoChatBean) {
        videoChatAdapter?.addData(bean)
        chat_list.smoothScrollToPosition(videoChatAdapter!!.itemCount)
    }

    /**
     * Toggles the send button on the trimmed text and enforces maxLen. Cutting the text calls
     * setText, which runs afterTextChanged again; the second pass is already within the limit, so
     * it does not loop. Example: pasting 1305 characters keeps the first 1300, moves the cursor to
     * the end and shows a toast.
     */
    private val textWatcher = object : TextWatcher {
        private val maxLen = 1300

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            str = edit_text.text.toString().trim()
            if (!TextUtils.isEmpty(str)) {
                emotion_send.setImageResource(R.mipmap.videoing_message_send_click)
                emotion_send.isEnabled = true
                if (str.length > maxLen) {
                    str = str.substring(0, maxLen)
                    edit_text.setText(str)
                    edit_text.setSelection(str.length)
                    ToastUtil.showShort(mActivity.getString(R.string.word_limt_hint))
                }
            } else {
                emotion_send.setImageResource(R.mipmap.videoing_message_send_nor)
                emotion_send.isEnabled = false
            }
        }
    }

    /**
     * stackFromEnd makes a short chat sit at the bottom of the list, next to the input.
     */
    private fun initChatView() {
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        manager.stackFromEnd = true
        chat_list.layoutManager = manager
        videoChatAdapter = VideoChatAdapter(this)

        chat_list.adapter = videoChatAdapter
    }

    /**
     * The steps are ordered: initAnim must run before any click plays giftInAnim or giftOutAnim,
     * and initChatView must create the adapter before responses can arrive. loadGift also requests
     * the gift list. The time bar background alpha of 20 (out of 255) leaves it mostly
     * transparent.
     */
    private fun initView() {

        mLocalContainer = findViewById<View>(R.id.local_view_container) as FrameLayout?
        tvTimeLinearLayout = findViewById<LinearLayout>(R.id.ll_agora_time)
        tvTimeLinearLayout!!.visibility = View.VISIBLE
        tvTimeLinearLayout!!.background.alpha = 20
        if (SPUserUtils.getInstance().userType == 3) {
            open_gift_iv.visibility = View.GONE
        } else {
            open_gift_iv.visibility = View.VISIBLE
        }
        agora_video_hang_up.setOnClickListener(this)
        agora_change_small.setOnClickListener(this)
        agora_action_voice.setOnClickListener(this)
        open_gift_iv.setOnClickListener(this)
        agora_iv_camera_switch.setOnClickListener(this)
        send_gift_ll.setOnClickListener(this)
        time_pb.setOnClickListener(this)

        clearTiming()
        initAnim()
        loadGift()
        initChatView()
    }


    /**
     * A saved value of -1 means no camera icon has been stored yet, and the default icon stays.
     */
    private fun initCameraState() {
        val stateCamera = SPCommonUtils.getInstance().cameraState
        if (stateCamera != -1) {
            agora_iv_camera_switch.setImageResource(stateCamera)
            if (stateCamera == R.mipmap.halo_video_ic_photo) {
                mMutedCamer = true
            } else if (stateCamera == R.mipmap.halo_video_ic_photo) {
                mMutedCamer = false
            }
        }
    }

    /**
     * Flips mMutedCamer, asks the manager to SwitchCamera, and saves the icon id in SPCommonUtils,
     * which initCameraState reads back.
     */
    private fun onSwitchCameraClicked() {
        mMutedCamer = !mMutedCamer
        val appliactionNew = Iapplication.getInstance()
        appliactionNew.rtcEngineManager.SwitchCamera()
        agora_iv_camera_switch.setImageResource(R.mipmap.halo_video_ic_photo)
        SPCommonUtils.getInstance().cameraState = R.mipmap.halo_video_ic_photo
    }

    /**
     * Mutes or unmutes the local microphone stream through the engine, then sets the icon to
     * match. Example: the first tap sets mMuted to true and shows the closed-voice icon.
     */
    private fun onLocalAudioMuteClicked() {
        mMuted = !mMuted
        if (mRtcEngine != null) {
            mRtcEngine!!.muteLocalAudioStream(mMuted)
        }
        val res: Int
        res = if (mMuted) {
            R.mipmap.halo_video_ic_voice_close
        } else {
            R.mipmap.halo_video_ic_voice_open
        }
        agora_action_voice.setImageResource(res)
    }


    private fun applyPerrmission() {
        val isPermission = FloatWindowManager.getInstance().checkPermission(this)
        if (!isPermission) {
            FloatWindowManager.getInstance().applyPermission(this)
        }
    }


    /**
     * Runs on an engine thread, so UI work is posted. If the screen was already torn down, it
     * leaves the channel that the delayed join just entered. Otherwise it starts the manager's
     * services for the room and sets isCallVideo, which showSmallView requires. The call clock
     * starts 200 ms later.
     */
    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        mSelfUid = uid
        Log.e("======local_join", uid.toString() + "")
        runOnUiThread {
            if (isDestroyeds) {
                mRtcEngine?.leaveChannel()
                return@runOnUiThread
            }
            RtcEngineManager.getRtcEngineManager().startServices(roomId)
            RtcEngineManager.getRtcEngineManager().isCallVideo = true

            Iapplication.getInstance().delyHander.postDelayed({
                this@AgoraVideoChatActivity.handler = Handler()
                this@AgoraVideoChatActivity.handler!!.postDelayed(runnable, time)
            }, 200)
        }
    }

    /**
     * Records the uid both here and in the manager before rendering it full-screen, so
     * doChangeSmallView and onUserOffline can use it.
     */
    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        Log.e("======remote_join", uid.toString() + "")
        runOnUiThread {
            RtcEngineManager.getRtcEngineManager().remoteId = uid
            mRemoteUid = uid
            showBigLive(mRemoteUid)
            agora_re_call.visibility = View.VISIBLE
        }
    }

    /**
     * Only the current remote uid triggers the offline toast; other uids are logged and ignored.
     */
    override fun onUserOffline(uid: Int, reason: Int) {
        Log.e("=======uid", uid.toString() + "")
        Log.e("=======mRemoteUid", mRemoteUid.toString() + "")
        if (uid == mRemoteUid) {
            ToastUtil.showShort(resources.getString(R.string.user_offline_video))
        }
    }

    /**
     * Called from onPause when finishing and again from onDestroy. The dialog close is
     * null-checked and destroyRef returns early once isDestroyeds is set, so the second call does
     * nothing.
     */
    private fun destroy_2() {
        closeTipsDialog()
        destroyRef()
    }

    /**
     * Must run only once, hence the guard. leaveChannel goes first and only leaves the engine
     * channel after a hang-up, so a call moved to the floating window keeps streaming. The rest
     * stops the clock, gift sweep and peer timer, turns off local video and preview, and cancels
     * every countdown.
     */
    private fun destroyRef() {
        if (isDestroyeds) return
        leaveChannel()
        timer.cancel()
        timerPeer?.cancel()
        if (handler != null) {
            handler!!.removeCallbacks(runnable)
        }
        handler = null
        activity = null
        isDestroyeds = true
        val appliactionNew = Iapplication.getInstance()
        appliactionNew.rtcEngineManager.rtcEngine.enableLocalVideo(false)
        appliactionNew.rtcEngineManager.preview(false, mLocalView, 0)
        destroyPgTimer()
        destroyExitTimer()
        destroyStartTimer()
        destroyAutoMatchTimer()
    }

    /**
     * Teardown happens here only when the activity is finishing; a plain pause keeps the call
     * views alive.
     */
    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (isFinishing) {
            destroy_2()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        destroy_2()
        MsgService.closeListener(TAG)
    }

    /**
     * Creates the local renderer in mLocalContainer. setZOrderOnTop and the media overlay make it
     * draw above the full-screen remote SurfaceView. The local canvas always uses the stored
     * account uid; the uid argument is only passed to joinChannel. The join waits 500 ms, is
     * skipped if the screen was destroyed meanwhile, and never happens on restore. Tapping the
     * container swaps the two views.
     */
    private fun showSmallLive(uid: Int) {
        LogUtil.d(TAG, "showSmallLive is start isFinishing:$isFinishing")
        if (isFinishing) {
            return
        }
        if (mRtcEngine != null) {
            mRtcEngine!!.enableLocalVideo(true)
        }

        mLocalView = RtcEngine.CreateRendererView(Iapplication.getInstance())
        mLocalView?.setZOrderOnTop(true)
        mLocalContainer!!.addView(mLocalView)
        mRtcEngine!!.setupLocalVideo(VideoCanvas(mLocalView, VideoCanvas.RENDER_MODE_HIDDEN, SPUserUtils.getInstance().uid))
        mLocalView?.setZOrderMediaOverlay(true)
        if (!isRestorer) {
            Handler().postDelayed({ if (!isDestroyeds) joinChannel(uid) }, 500)
        }
        if (mLocalContainer != null) {
            mLocalContainer!!.setOnClickListener { switchSmallOrBigLive() }
        }
    }

    /**
     * Adds the remote renderer at index 0, so the other children of main_view, such as the
     * controls, stay drawn above it. It also stores uid in mRemoteUid.
     */
    private fun showBigLive(uid: Int) {
        runOnUiThread {
            if (isFinishing) {
                return@runOnUiThread
            }
            mRemoteUid = uid
            mRemoteView = RtcEngine.CreateRendererView(Iapplication.getInstance())
            mRtcEngine!!.setupRemoteVideo(VideoCanvas(mRemoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid))
            val view = findViewById<View>(R.id.main_view) as FrameLayout
            view.addView(mRemoteView, 0, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * Uses the token read from the intent, which stays empty on a restore.
     */
    private fun joinChannel(uid: Int) {
        Iapplication.getInstance().rtcEngineManager.userJoinChannel(token, roomId, uid)
    }

    /**
     * Swaps which stream is large. The remote binding is cleared first, both renderers are
     * detached from their parents, and fresh renderers are created and bound. Going from 0 to 1
     * puts the remote video in the small container with media overlay and appends the local video
     * to main_view. Going from 1 to 0 rebuilds the layout that showSmallLive and showBigLive
     * produce. Example: one tap makes mBigViewState 1; a second tap restores 0.
     */
    private fun switchSmallOrBigLive() {
        runOnUiThread {

            if (mRtcEngine != null) {
                mRtcEngine!!.setupRemoteVideo(null)
            }

            if (mBigViewState == 0) {
                mBigViewState = 1
                if (mLocalView?.parent != null) {
                    val parentView = mLocalView?.parent as FrameLayout
                    parentView.removeView(mLocalView)
                    mLocalView = null
                }
                if (mRemoteView?.parent != null) {
                    val parentView = mRemoteView?.parent as FrameLayout
                    parentView.removeView(mRemoteView)
                    mRemoteView = null
                }
                mRemoteView = RtcEngine.CreateRendererView(Iapplication.getInstance())
                mRtcEngine!!.setupRemoteVideo(VideoCanvas(mRemoteView, VideoCanvas.RENDER_MODE_HIDDEN, mRemoteUid))

                if (mLocalContainer != null) {
                    mLocalContainer!!.addView(mRemoteView)
                }

                mLocalView = RtcEngine.CreateRendererView(Iapplication.getInstance())
                mRtcEngine!!.setupLocalVideo(VideoCanvas(mLocalView, VideoCanvas.RENDER_MODE_HIDDEN, SPUserUtils.getInstance().uid))

                val viewAdd = findViewById<View>(R.id.main_view) as FrameLayout?
                viewAdd?.addView(mLocalView)
                mRemoteView?.setZOrderMediaOverlay(true)
            } else {
                mBigViewState = 0
                if (mLocalView?.parent != null) {
                    val parentView = mLocalView?.parent as FrameLayout
                    parentView.removeView(mLocalView)
                    mLocalView = null
                }

                if (mRemoteView?.parent != null) {
                    val parentView = mRemoteView?.parent as FrameLayout
                    parentView.removeView(mRemoteView)
                    mRemoteView = null
                }
                mLocalView = RtcEngine.CreateRendererView(Iapplication.getInstance())
                mLocalContainer!!.addView(mLocalView)
                mRtcEngine!!.setupLocalVideo(VideoCanvas(mLocalView, VideoCanvas.RENDER_MODE_HIDDEN, SPUserUtils.getInstance().uid))

                mRemoteView = RtcEngine.CreateRendererView(Iapplication.getInstance())
                mRtcEngine!!.setupRemoteVideo(VideoCanvas(mRemoteView, VideoCanvas.RENDER_MODE_HIDDEN, mRemoteUid))

                val viewAdd = findViewById<View>(R.id.main_view) as FrameLayout
                viewAdd.addView(mRemoteView, 0, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT))

                mLocalView?.setZOrderMediaOverlay(true)
            }
        }
    }

    /**
     * Minimizing needs the overlay permission. Without it the permission is requested and the call
     * stays on screen; with it the floating window is shown and the activity finishes.
     * CURRENTSTATE is ACTION_WORKER_SHOW_WINDOW in that case, so teardown does not leave the
     * channel. Hang-up only arms or confirms the exit window. Tapping the time bar hands its
     * remaining seconds to the dialog and stops the bar.
     */
    override fun onClick(v: View?) {
        if (v === agora_change_small) {
            CURRENTSTATE = ACTION_WORKER_SHOW_WINDOW
            val isPermission = FloatWindowManager.getInstance().checkPermission(this)
            if (!isPermission) {
                FloatWindowManager.getInstance().applyPermission(this)
            } else {
                showSmallView()
                finish()
            }
        } else if (v === agora_action_voice) {
            onLocalAudioMuteClicked()
        } else if (v === open_gift_iv) {
            send_gift_ll.visibility = View.VISIBLE
            open_gift_iv.visibility = View.GONE
            agora_video_hang_up.visibility = View.GONE
            send_gift_ll.startAnimation(giftInAnim)
        } else if (v === agora_video_hang_up) {
            startExitTimer()
        } else if (v === agora_iv_camera_switch) {
            onSwitchCameraClicked()
        } else if (v === send_gift_ll) {
            open_gift_iv.visibility = View.VISIBLE
            agora_video_hang_up.visibility = View.VISIBLE
            send_gift_ll.visibility = View.GONE
            send_gift_ll.startAnimation(giftOutAnim)
        } else if (v === time_pb) {
            time_pb.visibility = View.GONE
            showTipsDialog(pgTime)
            destroyPgTimer()
        }
    }

    /**
     * Back first closes an open gift panel and consumes the key. Otherwise it behaves like
     * minimize: without overlay permission it requests the permission and consumes the key; with
     * permission it shows the floating window and passes the key to default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var hasProcess = false
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (send_gift_ll.isShown) {
                open_gift_iv.visibility = View.VISIBLE
                agora_video_hang_up.visibility = View.VISIBLE
                send_gift_ll.visibility = View.GONE
                send_gift_ll.startAnimation(giftOutAnim)
                hasProcess = true
            } else {
                val isPermission = FloatWindowManager.getInstance().checkPermission(this)
                if (!isPermission) {
                    FloatWindowManager.getInstance().applyPermission(this)
                    return true
                } else {
                    showSmallView()
                    CURRENTSTATE = ACTION_WORKER_SHOW_WINDOW
                    hasProcess = super.onKeyDown(keyCode, event)
                }
            }
        } else {
            hasProcess = super.onKeyDown(keyCode, event)
        }
        return hasProcess
    }

    /**
     * Only opens a window when none is shown and the channel has been joined, since isCallVideo is
     * set in onJoinChannelSuccess.
     */
    private fun showSmallView() {
        // 未弹出过小窗
        if (!RtcEngineManager.getRtcEngineManager().isWindowIsShow) {
            if (RtcEngineManager.getRtcEngineManager().isCallVideo) {
                needClose = false
                doChangeSmallView()
            }
        }
    }

    /**
     * Packs the session into an AgoraBean for the service's floating window, including both RTC
     * uids, peer details, price and fromMatch. It does nothing until a remote uid is known.
     */
    private fun doChangeSmallView() {
        if (mRemoteUid != -1) {
            val agoraBean = AgoraBean()
            agoraBean.state = 1
            agoraBean.remote_uid = mRemoteUid
            agoraBean.selfUid = mSelfUid
            agoraBean.name = peerName
            agoraBean.avatar = peerAvatar
            agoraBean.roomId = roomId
            agoraBean.userType = userType
            agoraBean.isBestNum = isBestNum
            agoraBean.uid = peerUid
            agoraBean.agoraType = 0
            agoraBean.price = modelPrice
            agoraBean.isFromMatch = fromMatch
            RtcEngineManager.getRtcEngineManager().getmService().showWindow(agoraBean)
        }
    }

    /**
     * Drops the canvases and soft surface references with their click listeners. It leaves the
     * engine channel only after a hang-up (ACTION_WORKER_HUNG_UP); all other paths keep the RTC
     * session.
     */
    private fun leaveChannel() {
        mRemoteVideoCanvas = null
        mLocalVideoCanvas = null
        if (mSmallSurfaceView != null) {
            val surface = mSmallSurfaceView!!.get()
            surface?.setOnClickListener(null)
            mSmallSurfaceView!!.clear()
            mSmallSurfaceView = null
        }

        if (mBigSurfaceView != null) {
            val surface = mBigSurfaceView!!.get()
            surface?.setOnClickListener(null)
            mBigSurfaceView!!.clear()
            mBigSurfaceView = null
        }
        if (CURRENTSTATE == ACTION_WORKER_HUNG_UP) {
            if (mRtcEngine != null) {
                mRtcEngine!!.leaveChannel()
            }
        }
    }

    /**
     * Makes the status bar transparent and lays content out behind it. The existing
     * systemUiVisibility flags are kept by OR-ing the new ones in.
     */
    private fun immersive() {
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        var systemUi = window.decorView.systemUiVisibility
        val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        systemUi = systemUi or option
        window.decorView.systemUiVisibility = systemUi
    }

    /**
     * 初始化动画效果
     */
    private var giftNumberAnim: NumberAnim? = null
    /**
     * The gift enter and exit animations. outAnim is reused by removeGiftView for each expiring
     * gift view.
     */
    private var inAnim: TranslateAnimation? = null
    private var outAnim: TranslateAnimation? = null
    private var giftInAnim: TranslateAnimation? = null
    private var giftOutAnim: TranslateAnimation? = null
    private var inFriendsAnim: TranslateAnimation? = null
    private var outFriendsAnim: TranslateAnimation? = null

    /**
     * Loads all animations once. Every field except inAnim, inFriendsAnim and outFriendsAnim is
     * used by clicks, the back key or the gift sweep.
     */
    private fun initAnim() {
        giftNumberAnim = NumberAnim()
        inAnim = AnimationUtils.loadAnimation(this, R.anim.gift_in) as TranslateAnimation
        outAnim = AnimationUtils.loadAnimation(this, R.anim.gift_out) as TranslateAnimation
        giftInAnim = AnimationUtils.loadAnimation(this, R.anim.gift_list_in) as TranslateAnimation
        giftOutAnim = AnimationUtils.loadAnimation(this, R.anim.gift_list_out) as TranslateAnimation
        inFriendsAnim = AnimationUtils.loadAnimation(this, R.anim.add_friends_in) as TranslateAnimation
        outFriendsAnim = AnimationUtils.loadAnimation(this, R.anim.add_friends_out) as TranslateAnimation
    }

    /**
     * 礼物动画
     */
    class NumberAnim {
        private var lastAnimator: Animator? = null

        fun showAnimator(v: View) {
            if (lastAnimator != null) {
                lastAnimator!!.removeAllListeners()
                lastAnimator!!.cancel()
                lastAnimator!!.end()
            }
            val animator1 = ObjectAnimator.ofFloat(v, "scaleX", 1.3f, 1.0f)
            val animator2 = ObjectAnimator.ofFloat(v, "scaleY", 1.3f, 1.0f)
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animator1, animator2)
            animatorSet.duration = 200
            lastAnimator = animatorSet
            animatorSet.start()
        }
    }

    /**
     * 清理过时的礼物
     */
    private fun clearTiming() {
        timer.cancel()
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                val size = ll_gift_group.childCount
                val time = System.currentTimeMillis()
                for (i in 0 until size) {
                    val item_gift = ll_gift_group.getChildAt(i)
                    val iv_gift = item_gift.findViewById<View>(R.id.iv_gift) as ImageView
                    if (time - iv_gift.tag as Long >= 3000) {
                        removeGiftView(i)
                    }
                }
            }
        }, 0, 3000)
    }

    /**
     * Sets the removal listener on the shared outAnim and starts it on the UI thread. The view at
     * position is removed only when the animation ends.
     */
    private fun removeGiftView(position: Int) {
        val item_gift = ll_gift_group.getChildAt(position)
        outAnim?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                ll_gift_group.removeViewAt(position)
            }
        })
        runOnUiThread { item_gift.startAnimation(outAnim) }
    }

    /**
     * Sending needs a chosen gift, and the gift price must not exceed the stored coin value
     * converted with toInt. Example: price 50 against a coin value of 30 shows the not-enough
     * toast and sends nothing. The gift row itself is only added when the send acknowledgement
     * arrives in ResWithData.
     */
    private fun loadGift() {
        send_gift_btn.setOnClickListener{
            LogUtil.d(TAG, "loadGift chooseGift:$chooseGift")
            if (chooseGift != null) {
                val gift: Gift.gift = chooseGift!!.gift as Gift.gift
                val price = gift.price
                val diamonds = SPUserUtils.getInstance().coin
                if (price > diamonds.toInt()) {
                    ToastUtil.showShort(resources.getString(R.string.diamond_not_enough))
                } else {
                    TcpRequestHelper.getInstance().sendLiveGift(peerUid, gift.id)
                }
            } else {
                ToastUtil.showShort("please choose a gift")
            }
        }

        send_recharge_now.setOnClickListener {
            AppManager.getAppManager().simpleStartActivity(this@AgoraVideoChatActivity, Intent(this@AgoraVideoChatActivity,
                    GoogleBillingActivity::class.java))
        }
        showGiftData()
    }

    /**
     * Shows the spinner until ResWithData passes the gift list response to updateGiftList, which
     * hides it.
     */
    private fun showGiftData() {
        LogUtil.d(TAG, "showGiftData ")
        send_gift_loading.visibility = View.VISIBLE
        TcpRequestHelper.getInstance().getGiftList(1)
    }

    /**
     * Pre-selects the first gift so the send button works without a tap. Entries are appended to
     * giftList and a new adapter is bound. A null list only hides the spinner.
     */
    private fun updateGiftList(giftList: Gift.gift_list?) {
        LogUtil.d(TAG, "updateGiftList ")
        send_gift_loading.visibility = View.GONE
        if (giftList != null) {
            val listCount = giftList.listCount
            val list = giftList.listList
            for (i in 0 until listCount) {
                val gift = list[i]
                val chooseGiftBean = ChooseGiftBean()
                chooseGiftBean.gift = gift
                if (i == 0) {
                    chooseGiftBean.isSelect = true
                    chooseGift = chooseGiftBean
                } else {
                    chooseGiftBean.isSelect = false
                }
                this.giftList.add(chooseGiftBean)
            }
            LogUtil.d("MvpActivity", "updateGiftList listCount:$listCount giftList:${this.giftList}")
            val rv = send_gift_list_rv as RecyclerView
            setGiftListAdapter(rv)
        }
    }

    private var giftAdapter: SendGiftAdapter? = null //礼物adapter
    private var chooseGift: ChooseGiftBean? = null// local gift
    /**
     * Its positions match the adapter's, which onGiftItemClickListener relies on when indexing by
     * position.
     */
    private var giftList: ArrayList<ChooseGiftBean> = ArrayList()

    /**
     * Lays the gifts out four per row, vertically.
     */
    private fun setGiftListAdapter(rv_list: RecyclerView) {
        rv_list.layoutManager = GridLayoutManager(this@AgoraVideoChatActivity, 4, LinearLayoutManager.VERTICAL, false)
        giftAdapter = SendGiftAdapter(this@AgoraVideoChatActivity, giftList)
        rv_list.adapter = giftAdapter
        giftAdapter?.setOnItemClickListener(onGiftItemClickListener)
    }

    /**
     * Clears every selection, marks the tapped gift, refreshes the whole grid and remembers the
     * tapped gift as the one send_gift_btn sends.
     */
    private val onGiftItemClickListener = object : OnItemClickListener {
        override fun onItemClick(view: View?, position: Int) {
            val chooseGiftBean = giftList[position]
            for (i in 0 until giftList.size) {
                val bean = giftList[i]
                if (bean.isSelect) {
                    bean.isSelect = false
                }
                chooseGiftBean.isSelect = true
            }
            giftAdapter?.notifyDataSetChanged()
            chooseGift = chooseGiftBean
            LogUtil.d("MvpActivity", "choose gift:$chooseGift")
        }

        override fun onVoiceItemClick(view: View?, path: String?, bucket: String?, voiceImage: ImageView?, openVoiceProgress: CustomProgressBarTwo?) {

        }
    }

    /**
     * A partial teardown used before finish() on hang-up paths. It does not set isDestroyeds, so
     * destroyRef still runs the full teardown in onPause or onDestroy.
     */
    private fun quitRelease() {
        leaveChannel()
        timer.cancel()
        if (handler != null) {
            handler!!.removeCallbacks(runnable)
        }
        handler = null
        activity = null
    }

    /**
     * Runs on the UI thread and ignores results whose targetImpl string does not contain this
     * activity's TAG, as well as results with no state.
     */
    override fun ResWithData(state: String?, data: Any?, targetImpl: Any?) {
        LogUtil.d(TAG, "---state---$state---data---$data---targetImpl---$targetImpl")
        runOnUiThread {
            if ("$targetImpl".contains(TAG)) {
                if (state == null) return@runOnUiThread
                when (state) {
                    "a7778c78" -> {
                        // Builds an own-gift row (type 38) from the user's profile and the
                        // currently chosen gift. Sending required a chosen gift, so chooseGift is
                        // expected to be set.
                        val fp = data as String
                        LogUtil.d(TAG, "ResWithData CRC_SEND_LIVE_GIFT_ACK fp:$fp")
                        val sendGiftBean = SendGiftBean()
                        val name = SPUserUtils.getInstance().nickName
                        sendGiftBean.name = name
                        val avatar = SPUserUtils.getInstance().avatar
                        sendGiftBean.avatar = avatar
                        sendGiftBean.uid = SPUserUtils.getInstance().uid
                        sendGiftBean.giftId = chooseGift?.gift!!.id
                        sendGiftBean.giftName = chooseGift?.gift!!.name
                        sendGiftBean.giftDesc = chooseGift?.gift!!.desc
                        sendGiftBean.giftImg = chooseGift?.gift!!.url

                        val bean = VideoChatBean()
                        bean.type = 38
                        bean.sendGiftBean = sendGiftBean

                        addGift(bean)
                    }
                    "a7778c76" -> {
                        // Builds a received-gift row (type 39) from the peer's name, avatar and
                        // uid plus the gift fields in the message, then merges it through addGift.
                        val liveGiftBack = data as Gift.receive_live_gift
                        val giftId = liveGiftBack.id
                        val giftUrl = liveGiftBack.url
                        val giftPrice = liveGiftBack.price
                        val giftName = liveGiftBack.name
                        val desc = liveGiftBack.desc
                        LogUtil.d(TAG, "ResWithData CRC_RECEIVE_LIVE_GIFT giftId:$giftId url:$giftUrl price:$giftPrice" +
                                " name:$giftName desc:$desc peerName:$peerName peerAvatar:$peerAvatar peerUid:$peerUid")
                        val sendGiftBean = SendGiftBean()
                        sendGiftBean.name = peerName
                        sendGiftBean.avatar = peerAvatar
                        sendGiftBean.giftId = giftId
                        sendGiftBean.giftName = giftName
                        sendGiftBean.giftDesc = desc
                        sendGiftBean.giftImg = giftUrl
                        sendGiftBean.uid = peerUid

                        val bean = VideoChatBean()
                        bean.type = 39
                        bean.sendGiftBean = sendGiftBean

                        addGift(bean)
                    }
                    "a7778c75" -> {
                        val giftList = data as Gift.gift_list
                        updateGiftList(giftList)
                    }
                    "a7778c9f" -> {
                        // Maps restMin to a warning: 3, 2 and 1 open the tips dialog with 180, 120
                        // and 60 seconds. At 0, when freeTrail and topUpNotify are both non-zero,
                        // the auto-match countdown runs from freeTrail down to freeTrail minus
                        // topUpNotify. Example: 30 and 10 count from 30 to 20 and then open the
                        // dialog with 20. Above 3 the peer timer is cancelled.
                        val per_min = data as StrangerFinder.agora_per_min
                        LogUtil.d("mmp==", "$per_min")
                        if (per_min.restMin <= 3) { //余额不足提示
                            if (per_min.restMin == 3) {
                                try {
                                    showTipsDialog(180)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else if (per_min.restMin == 1) {
                                try {
                                    showTipsDialog(60)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else if (per_min.restMin == 2) {
                                try {
                                    showTipsDialog(120)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else if (per_min.restMin == 0) {
                                try {
                                    val freeTrail = per_min.freeTrail
                                    val topUpNotify = per_min.topUpNotify
                                    if (freeTrail != 0 && topUpNotify != 0) {
                                        startAutoMatchTimer(freeTrail - topUpNotify, freeTrail)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            timerPeer?.cancel()
                        }
                    }
                    "a7778da0" -> { //钻石
                        // Updates both coin labels and stores the value, so later gift price
                        // checks use it.
                        val coin = data as Double
                        tvCoinNum.text = "$coin"
                        tvCoin.text = "$coin"
                        SPUserUtils.getInstance().setCoin(coin)
                    }
                    "a7778c91" -> {
                        // The peer hung up. isCallVideo is cleared, the channel is left and the
                        // screen closed. Calls that came from matching then go back to matching
                        // through the GotoMatchListener.
                        val peerHangup = data as StrangerFinder.sf_peer_hangup
                        RtcEngineManager.getRtcEngineManager().isCallVideo= false
                        if (mRtcEngine != null) {
                            mRtcEngine!!.leaveChannel()
                        }
                        quitRelease()
                        finish()
                        if (fromMatch) {
                            val listener: GotoMatchListener? = UiChangeControlUtils.getGotoMatchListener()
                            listener?.gotoMatch()
                        }
                    }
                    "a7778c8e" -> {
                        // Only a heartbeat reporting the room as disposed ends the call; any other
                        // heartbeat is ignored.
                        val room_hear_beat_ack = data as StrangerFinder.room_hear_beat_ack
                        if (room_hear_beat_ack.roomDisposed) {
                            if (mRtcEngine != null) {
                                mRtcEngine!!.leaveChannel()
                            }
                            RtcEngineManager.getRtcEngineManager().isCallVideo=false
                            quitRelease()
                            finish()
                        }
                    }
                    "a7778c8b"-> {
                        // Sets ACTION_WORKER_HUNG_UP before releasing, so leaveChannel, and the
                        // later destroyRef, also leave the engine channel.
                        RtcEngineManager.getRtcEngineManager().isCallVideo=false
                        CURRENTSTATE = ACTION_WORKER_HUNG_UP
                        if (mRtcEngine != null) {
                            mRtcEngine!!.leaveChannel()
                        }
                        quitRelease()
                        finish()
                        if (fromMatch) {
                            val listener: GotoMatchListener? = UiChangeControlUtils.getGotoMatchListener()
                            listener?.gotoMatch()
                        }
                    }
                    "a800003b" -> { // 接收发消息ack
                        // Marks the first row whose fp matches as delivered (state 2) and
                        // refreshes just that row.
                        val fp = (data as MessageAgora.MsgRecordAgoraAck).fp
                        val data = videoChatAdapter!!.data
                        val count = data.size
                        for (i in 0 until count) {
                            val msgInfo = data[i]
                            if (msgInfo.fp == fp) {
                                msgInfo.state = 2
                                videoChatAdapter!!.notifyItemChanged(i, msgInfo)
                                break
                            }
                        }
                    }
                    "a800003c" -> {
                        LogUtil.d(TAG, "CRC_RCV_MSG_AGORA in activity")
                        // Shows a message only if it directly follows the last accepted id.
                        // Otherwise it asks the server for the missing range and shows nothing
                        // now. Example: with msgIncreasId 7, serverId 8 is shown, while 10
                        // triggers getAgoraDiff. The row is added before translation returns; the
                        // callback later finds it by fp and fills in the translation.
                        val rc = (data as MessageAgora.RcvMsgRecordAgora).msg
                        val serverId = rc.msgIncreasId
                        LogUtil.d(TAG, "CRC_RCV_MSG_AGORA serverId:$serverId msgIncreasId:$msgIncreasId")
                        if (msgIncreasId != 0 && serverId - msgIncreasId != 1) {
                            TcpRequestHelper.getInstance().getAgoraDiff(serverId, roomId)
                        } else {
                            msgIncreasId = serverId
                            val bean = VideoChatBean()

                            val originalLang = rc.lang
                            val originalText = rc.msg
                            val handlerForServer = Locale.getDefault().language

                            bean.content = originalText
                            bean.fp = rc.msgFp
                            bean.type = 1
                            LogUtil.d(TAG, "CRC_RCV_MSG_AGORA lang:$originalLang languageForServer:$handlerForServer msg:$rc")
                            TranslateUtils.translate(originalText, originalLang, rc.msgFp,
                                    handlerForServer, object : TranslateResultListener {
                                override fun translateSuccess(translateResult: String, fp: String) {
                                    runOnUiThread {
                                        val data = videoChatAdapter!!.data
                                        val row = data.indexOfFirst { it.fp == fp }
                                        data[row].translate = translateResult
                                        videoChatAdapter!!.notifyItemChanged(row)
                                    }
                                }
                            })
                            addText(bean)
                        }
                    }
                    "a800003e" -> {
                        // Shows the missing messages untranslated, with translate set to the
                        // original text. msgIncreasId ends at the last item's id, so the next
                        // direct message is checked against it.
                        val agoras = (data as MessageAgora.GetDiffMsgRecordAgoraAck).listList
                        for (rc in agoras) {
                            msgIncreasId = rc.msgIncreasId
                            val bean = VideoChatBean()
                            bean.content = rc.msg
                            bean.translate = rc.msg
                            bean.fp = rc.msgFp
                            bean.type = 1
                            addText(bean)
                        }
                    }
                }
            }
        }
    }

    /**
     * Errors from the message service are ignored on this screen.
     */
    override fun Error(state: Int, error: String?, targetImpl: Any?) {}

    private var autoMatchTimer : Timer ?= null

    private var autoMatchTask: TimerTask?= null

    /**
     * The current value of the auto-match countdown, started at freeTime and compared against
     * topTime on each tick.
     */
    private var autoMatchTime = 0

    /**
     * Counts down from freeTime by one per second, starting immediately. When the value equals
     * topTime it stops and opens the tips dialog with topTime. Example: freeTime 30 and topTime 20
     * open the dialog on the tick at about 10 s. The ticks go through activity?, so after
     * destroyRef nulls activity they do nothing.
     */
    private fun initAutoMatchTime(topTime : Int, freeTime : Int) {
        LogUtil.d(TAG, "initAutoMatchTime topTime:$topTime")
        autoMatchTime = freeTime
        autoMatchTask = object : TimerTask(){
            override fun run() {
                activity?.runOnUiThread {
                    LogUtil.d(TAG, "auto match time out time:$autoMatchTime")
                    if (autoMatchTime == topTime) {
                        destroyAutoMatchTimer()
                        showTipsDialog(topTime)
                    } else {
                        autoMatchTime--
                    }
                }
            }
        }
        autoMatchTimer = Timer()
    }

    /**
     * Idempotent, like the other destroy methods, so destroyRef can call it whether or not the
     * countdown ever ran.
     */
    fun destroyAutoMatchTimer() {
        LogUtil.d(TAG, "destroyAutoMatchTimer")

        if (autoMatchTimer != null) {
            autoMatchTimer!!.cancel()
            autoMatchTimer = null
        }

        if (autoMatchTask != null) {
            autoMatchTask!!.cancel()
            autoMatchTask = null
        }
    }

    /**
     * The zero first delay makes the first comparison happen at once, unlike the other timers,
     * which wait 1000 ms.
     */
    private fun startAutoMatchTimer(topTime : Int, freeTime : Int) {
        LogUtil.d(TAG, "startAutoMatchTimer topTime:$topTime freeTime:$freeTime")
        destroyAutoMatchTimer()
        initAutoMatchTime(topTime, freeTime)
        autoMatchTimer!!.schedule(autoMatchTask, 0, 1000)
    }

    /**
     * A no-data result with this state code marks the manager as short of balance; all other
     * states are ignored.
     */
    override fun ResNoData(state: String?, flag: Boolean, targetImpl: Any?) {
        runOnUiThread {
            if (state == "a7778c8f") {
                RtcEngineManager.getRtcEngineManager().isLackBalance = true
            }
        }
    }

    /**
     * A null value means no tips dialog is showing. showTipsDialog and closeTipsDialog keep this
     * true.
     */
    private var videoPriceTipsDialog: VideoPriceTipsDialog?= null

    /**
     * Only one dialog exists at a time; a request while one is showing is ignored. Dismissing it
     * restarts the progress bar with the seconds the dialog reports. Getting coins closes it and
     * applies the bottom-in transition.
     */
    private fun showTipsDialog(time : Int) {
        if (videoPriceTipsDialog == null) {
            videoPriceTipsDialog = VideoPriceTipsDialog(this@AgoraVideoChatActivity, time)
            videoPriceTipsDialog!!.show()
            if (videoPriceTipsDialog != null) {
                videoPriceTipsDialog!!.setListener(object : VideoPriceTipsDialog.OnGetCoinClickListener{
                    override fun dialogDismiss(time: Int) {
                        LogUtil.d(TAG, "----dialogDismissTime--$time")
                        startPgTimer(time)
                        closeTipsDialog()
                    }

                    override fun getCoin() {
                        closeTipsDialog()
                        overridePendingTransition(R.anim.bottom_dialog_in, 0)
                    }

                })
            }
        }
    }

    /**
     * Idempotent through the null check, so teardown can call it whether or not a dialog is open.
     */
    private fun closeTipsDialog() {
        if (videoPriceTipsDialog != null) {
            videoPriceTipsDialog!!.dismiss()
            videoPriceTipsDialog = null
        }
    }

    /**
     * Shows the stored coin value, which the coin branch of ResWithData keeps updated.
     */
    private fun showPlus() {
        val coinNum = SPUserUtils.getInstance().coin
        tvCoinNum.text = coinNum
    }

}
