/*
 * Plays a matched peer's video from a URL in a JzVideoAutoPlayer inside main_view, while a camera
 * preview runs on a SurfaceView with chat, a gift panel and the coin balance on top. onCreate
 * reads the peer details from the Intent, builds the views and starts the player. The camera opens
 * only from the surface callbacks. ResWithData is fed through the MsgService listener set in
 * onStart; it fills the gift grid, adds gifts to the chat and updates the balance. Each of the
 * three countdowns is destroyed, rebuilt in its init method and then scheduled at one-second
 * ticks, in that order.
 */
package com.code.batlite.activity.video

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.media.CamcorderProfile
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import lorbenix.Gift

import cn.jzvd.JZUtils
import cn.jzvd.Jzvd

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.DeviceUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.code.batlite.R
import com.code.batlite.adapter.SendGiftAdapter
import com.code.batlite.adapter.VideoChatAdapter
import com.code.batlite.base.MvpActivity
import com.code.batlite.bean.ChooseGiftBean
import com.code.batlite.bean.SendGiftBean
import com.code.batlite.bean.VideoChatBean
import com.code.batlite.billing.ui.GoogleBillingDialogActivity
import com.code.batlite.rv.OnItemClickListener
import com.code.batlite.service.MsgService
import com.code.batlite.service.RtcEngineManager
import com.code.batlite.utils.ImmersionUtils
import com.code.batlite.utils.SpeakerUtils
import com.code.batlite.utils.TcpRequestHelper
import com.code.batlite.utils.ToastUtil
import com.code.batlite.view.RoundProgressBar
import com.code.batlite.view.dialog.VideoPriceTipsDialog
import com.code.batlite.widget.CustomProgressBarTwo
import com.code.library.FontView.CustomEditText
import com.code.library.utils.AppManager
import com.code.library.utils.LogUtil
import com.code.library.utils.NettyMsgUtils
import com.code.library.utils.SPUserUtils
import com.google.gson.Gson

import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas

import java.io.IOException
import java.lang.ref.SoftReference
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * 描述： 随机匹配页面
 */
class MatchVideoActivity : MvpActivity(), MsgService.ResDataListener, SurfaceHolder.Callback {
    /**
     * Holder of whichever SurfaceView currently shows the camera preview. CameraStart binds the
     * camera to it, switchSmallOrBigLive replaces it when the views swap, and release removes the
     * callback and clears it.
     */
    private var mHolder: SurfaceHolder? = null
    /**
     * At most one Camera is held here, because CameraStart stops and releases any existing one
     * before opening the next. It is null when opening failed.
     */
    private var mCamera: Camera? = null
    /**
     * Set in onCreate and cleared in onDestroy. It is the context handed to SpeakerUtils by the
     * voice toggle.
     */
    private var activity: Activity? = null

    //礼物的动画
    private var inAnim: TranslateAnimation? = null
    private var outAnim: TranslateAnimation? = null
    /**
     * giftInAnim slides send_gift_ll in when open_gift_iv is tapped. giftOutAnim slides it out
     * when the panel is closed by the back key or by a tap on the video areas.
     */
    private var giftInAnim: TranslateAnimation? = null
    private var giftOutAnim: TranslateAnimation? = null
    private var inFriendsAnim: TranslateAnimation? = null
    private var outFriendsAnim: TranslateAnimation? = null
    /**
     * Whole seconds of the peer video played, written in onProgress as position / 1000, so 65400
     * ms gives 65. onPause reports it with peerUid and roomId.
     */
    private var playTime: Long = 0
    /**
     * Time of the back press that last showed the exit hint. A second press within 2000 ms of it
     * finishes the activity.
     */
    private var firstTime: Long = 0

    /**
     * The SurfaceView carrying the camera preview. It starts in local_video_view_container, and
     * switchSmallOrBigLive recreates it in whichever container the camera moves to.
     */
    private var surfaceView: SurfaceView? = null
    /**
     * Replaced by a new instance on every swap in switchSmallOrBigLive. The voice toggle calls
     * setVoiceStatus on whichever instance is current.
     */
    private var jzVideoAutoPlay: JzVideoAutoPlayer? = null//远程视频播放

    private val CURRENTSTATE = -1
    private val ACTION_WORKER_HUNG_UP = 1//挂机
    private val ACTION_WORKER_SHOW_WINDOW = 2

    private var mLocalVideoCanvas: VideoCanvas? = null//自己
    private var mRemoteVideoCanvas: VideoCanvas? = null
    private var mRtcEngine: RtcEngine? = null
    private var mSmallSurfaceView: SoftReference<SurfaceView>? = null
    private var mBigSurfaceView: SoftReference<SurfaceView>? = null
    /**
     * 0 while the peer video is in main_view and the camera is in the small container, 1 after a
     * swap. switchSmallOrBigLive reads it to choose the direction and then flips it.
     */
    private var mBigViewState = 0

    private var giftAdapter: SendGiftAdapter? = null

    private var giftNumberAnim: NumberAnim? = null

    /**
     * Read from the Intent with true as the default when the extra is absent.
     */
    private var isMatch = true

    /**
     * The gift currently selected in the grid. updateGiftList sets it to the first item and each
     * grid tap replaces it. Sending a gift reads it, and so does the send acknowledgement when it
     * builds the chat entry.
     */
    private var chooseGift: ChooseGiftBean? = null

    /**
     * mSelfUid and mRemoteUid are only filled when the activity is restoring, each defaulting to
     * -1.
     */
    private var mSelfUid = 0
    private var mRemoteUid = 0
    /**
     * Backing list shared with SendGiftAdapter. Selection flags are changed in place on these
     * beans and the adapter is then notified, so the grid and chooseGift stay in step.
     */
    private val giftList = ArrayList<ChooseGiftBean>()

    private var handler: Handler? = null
    private var handlerPeer: Handler? = null

    private var roomId = ""
    private var peerName = ""
    private var peerAvatar = ""
    private var isBestNum = false//是否是最优号码
    private var plusStep = 0
    private var gender = 0
    private var userType = -1
    /**
     * Becomes true once playback passes 20000 ms while modelPrice is below the stored coin
     * balance. Nothing here sets it back to false.
     */
    private var deduction = false
    /**
     * Price from the Intent. It is shown in tvVideoTips and passed to RtcEngineManager truncated
     * to an Int, so 12.9 becomes 12.
     */
    private var modelPrice = 0.0
    private var videoUrl = ""
    private val time = 1000.0
    private val totalTime = ""
    /**
     * Created with the activity and cancelled in onDestroy.
     */
    private val timer = Timer()
    private var giftTimer: Timer? = null
    /**
     * Only read from the Intent when the activity is not restoring. Otherwise it stays empty.
     */
    private var token = ""

    /**
     * Seconds left on the time_pb countdown. startPgTimer overwrites it with its argument, and
     * each tick lowers it by one until 0.
     */
    private var pgTime = 20
    /**
     * Seconds left on the exit countdown shown in tv_exit_num. destroyExitTimer puts it back to 5,
     * so each new exit countdown starts from 5.
     */
    private var exitTime = 5
    /**
     * Seconds left before tvVideoTips is hidden. startStartTimer sets it, and the start task
     * counts it down silently.
     */
    private var startTime = 1
    private var pgTimer: Timer? = null
    private var pgTimerTask: TimerTask? = null
    private var exitTimer: Timer? = null
    private var exitTimerTask: TimerTask? = null

    private var startTimer: Timer? = null
    private var startTimerTask: TimerTask? = null

    private var mMuted = false
    private var mMutedCamer = false

    private var videoChatAdapter: VideoChatAdapter? = null
    /**
     * Trimmed text of edit_text, kept current by textWatcher and capped at 1300 characters. The
     * send button reads it instead of the field.
     */
    private var inputText = ""
    private var videoPriceTipsDialog: VideoPriceTipsDialog? = null
    /**
     * Hands this activity and TAG to MsgService.setDataListener. ResWithData only acts on calls
     * whose targetImpl text contains TAG, and onPause closes the listener under the same TAG.
     */
    override fun onStart() {
        super.onStart()
        MsgService.setDataListener(this, TAG)
    }

    override fun onPause() {
        // Leaving the foreground ends the screen. The order is: release the players, report
        // playTime for this peer and room, close the listener, then finish the activity.
        super.onPause()
        Jzvd.releaseAllVideos()
        //视频返回时间
        TcpRequestHelper.getInstance().callbackDummyMod(
            peerUid,
            playTime.toInt(), roomId
        )

        MsgService.closeListener(TAG)
        AppManager.getAppManager()!!.finishActivity(this)
    }

    /**
     * Cancels the shared timer and the gift timer, drops the handler and activity references, and
     * releases the camera and its surface callback. It then tears down all three countdowns;
     * destroyPgTimer also dismisses any open price dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        Jzvd.releaseAllVideos()
        timer?.cancel()
        giftTimer?.let {
            it.cancel()
            giftTimer = null
        }
        handler = null
        activity = null
        release()
        destroyExitTimer()
        destroyPgTimer()
        destroyStartTimer()
    }


    /**
     * The chat list and gift request are set up by initView before the Intent is read. The camera
     * surface is attached before the player is created. The camera itself opens only when the
     * surface callbacks fire.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        // Sets FLAG_FULLSCREEN both as the value and as the mask, so only that flag changes.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_match_video)
        ImmersionUtils.immersive(this)
        initView()
        findViewById<LottieAnimationView>(R.id.loading).setAnimation("search.zip")

        // getStringExtra returns null for a missing extra, and toString on that null gives the
        // text "null" rather than null. Integers default to 0 and booleans to false, except
        // isMatch, which defaults to true.
        intent.apply {
            isRestorer = getBooleanExtra("isRestorer", false)
            peerUid = getIntExtra("uid", 0)
            isJoin = getBooleanExtra("isJoin", false)
            roomId = getStringExtra("room_id").toString()
            peerName = getStringExtra("name").toString()
            peerAvatar = getStringExtra("avatar").toString()
            isBestNum = getBooleanExtra("isBestNum", false)
            plusStep = getIntExtra("plusStep", 0)
            isMatch = getBooleanExtra("isMatch", true)
            modelPrice = getDoubleExtra("modelPrice", 0.0)
            videoUrl = getStringExtra("videoUrl").toString()
        }
        LogUtil.d(TAG, "modelPrice:$modelPrice")

        // A restoring launch keeps the empty token.
        if (!isRestorer) {
            token = intent.getStringExtra("token").toString()
        }

        // userType stays -1 when the extra is absent.
        intent.getIntExtra("userType", -1).apply {
            userType = this
        }
        // Passes the peer and room details to RtcEngineManager. modelPrice is truncated to an Int
        // here, so 9.99 is passed as 9.
        RtcEngineManager.getRtcEngineManager().apply {
            setUserType(this@MatchVideoActivity.userType)
            setAvatar(this@MatchVideoActivity.peerAvatar)
            setRoomId(this@MatchVideoActivity.roomId)
            setPeerName(this@MatchVideoActivity.peerName)
            setBestNum(this@MatchVideoActivity.isBestNum)
            setModelPrice(this@MatchVideoActivity.modelPrice.toInt())
            setUid(this@MatchVideoActivity.peerUid)
        }

        // Only a restoring launch carries the uids. Without the extras, both become -1.
        if (isRestorer) {
            mRemoteUid = intent.getIntExtra("remote_uid", -1)
            mSelfUid = intent.getIntExtra("selfUid", -1)
        }

        // Both labels start from the stored balance. Later balance messages update only tvCoinNum.
        findViewById<TextView>(R.id.tvCoinNum).text = SPUserUtils.getInstance().coin
        findViewById<TextView>(R.id.tvCoin).text = SPUserUtils.getInstance().coin
        LogUtil.d(TAG, "isRestorer:$isRestorer isJoin:$isJoin")
        gender = intent.getIntExtra("gender", 1)
        // Loads the peer avatar as a half-size thumbnail first, then center-cropped into ivCover,
        // skipping the disk cache. If the load fails it shows cover_default_female.
        Glide.with(this)
            .asBitmap()
            .load(peerAvatar)
            .centerCrop()
            .thumbnail(0.5f)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .apply(RequestOptions().error(R.mipmap.cover_default_female))
            .into(findViewById<ImageView>(R.id.ivCover))
        // Only attaches the SurfaceView and its callback. The camera is opened later in
        // surfaceCreated.
        initCamera()

        initRemoteVideo(videoUrl)
        findViewById<CustomEditText>(R.id.edit_text).addTextChangedListener(textWatcher)
        // Blank input does nothing. Otherwise a VideoChatBean of type 8 and state 1 is built,
        // taking fp from NettyMsgUtils, and added to the chat list. Clearing the field runs
        // textWatcher again, which empties inputText and disables the button.
        findViewById<ImageView>(R.id.emotion_send).setOnClickListener {
            if (!TextUtils.isEmpty(inputText)) {
                val msgId = NettyMsgUtils.getInstance(Gson()).messageID.toString()
                val msgBody = VideoChatBean().apply {
                    content = inputText
                    fp = msgId
                    state = 1
                    type = 8
                }
                addText(msgBody)
                findViewById<CustomEditText>(R.id.edit_text).setText("")
            }
        }
        // Each listed view routes its taps through mOnClickListener to onViewClicked.
        findViewById<LinearLayout>(R.id.llCoin).setOnClickListener(mOnClickListener)
        findViewById<LinearLayout>(R.id.agora_video_hang_up).setOnClickListener(mOnClickListener)
        findViewById<ImageView>(R.id.open_gift_iv).setOnClickListener(mOnClickListener)
        findViewById<TextView>(R.id.send_recharge_now).setOnClickListener(mOnClickListener)
        findViewById<TextView>(R.id.send_gift_btn).setOnClickListener(mOnClickListener)
        findViewById<FrameLayout>(R.id.local_video_view_container)
            .setOnClickListener(mOnClickListener)
        findViewById<ImageView>(R.id.agora_action_voice).setOnClickListener(mOnClickListener)
        findViewById<ImageView>(R.id.agora_iv_camera_switch).setOnClickListener(mOnClickListener)
        findViewById<FrameLayout>(R.id.main_view).setOnClickListener(mOnClickListener)
        findViewById<RelativeLayout>(R.id.agora_re_call).setOnClickListener(mOnClickListener)
        findViewById<ImageView>(R.id.agora_change_small).setOnClickListener(mOnClickListener)

    }

    /**
     * stackFromEnd keeps the newest entries at the bottom, next to the input field.
     */
    private fun initChatView() {
        val layoutManager = LinearLayoutManager(this)
            .apply {
                orientation = LinearLayoutManager.VERTICAL
                stackFromEnd = true
            }
        findViewById<RecyclerView>(R.id.chat_list).apply {
            this.layoutManager = layoutManager
        }
        videoChatAdapter = VideoChatAdapter(this)
        findViewById<RecyclerView>(R.id.chat_list).apply {
            adapter = videoChatAdapter
        }
    }

    /**
     * Consecutive gifts with the same giftId are merged into one row. For example, gifts A, A, B
     * give two rows: the second A raises the first row's count by one, and B adds a new row. Only
     * giftId is compared, not the sender. The adapter must already exist, so initChatView has to
     * run first.
     */
    private fun addGift(msgBody: VideoChatBean) {
        val giftId = msgBody.sendGiftBean.giftId
        val itemCount = videoChatAdapter!!.itemCount
        LogUtil.d(TAG, "addGift itemCount:$itemCount")
        // An empty list has nothing to merge with, so the entry is appended at once.
        if (itemCount > 0) {
            val lastBean = videoChatAdapter!!.data[videoChatAdapter!!.itemCount - 1]
            LogUtil.d(TAG, "addGift lastBean:$lastBean")
            // A plain text entry last means there is no gift row to merge into.
            if (lastBean.sendGiftBean == null) {
                videoChatAdapter?.let {
                    it.addData(msgBody)
                }
                findViewById<RecyclerView>(R.id.chat_list)
                    .smoothScrollToPosition(videoChatAdapter!!.itemCount)
            } else {
                // The existing bean is changed in place and only the last row is redrawn, so no
                // new row appears.
                if (lastBean.sendGiftBean!!.giftId == giftId) {
                    lastBean.sendGiftBean!!.count = lastBean.sendGiftBean!!.count + 1
                    videoChatAdapter?.let{
                        it.notifyItemChanged(it.itemCount-1)
                    }
                } else {
                    videoChatAdapter?.let {
                        it.addData(msgBody)
                    }
                    findViewById<RecyclerView>(R.id.chat_list)
                        .smoothScrollToPosition(videoChatAdapter!!.itemCount)
                }
            }
        } else {
            videoChatAdapter?.let {
                it.addData(msgBody)
            }
            findViewById<RecyclerView>(R.id.chat_list)
                .smoothScrollToPosition(videoChatAdapter!!.itemCount)
        }
    }

    /**
     * Text entries are never merged. Each one is appended and the list scrolls toward it.
     */
    private fun addText(msgBody: VideoChatBean) {
        videoChatAdapter?.let {
            it.addData(msgBody)
        }
        findViewById<RecyclerView>(R.id.chat_list)
            .smoothScrollToPosition(videoChatAdapter!!.itemCount)
    }

    /**
     * maxLen is the most characters kept in the input. Longer text is cut back to 1300 in
     * afterTextChanged.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        private val maxLen = 1300
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {

        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        // Reads the field itself rather than s and trims it, so a string of spaces counts as empty
        // and keeps the send icon disabled. When cutting, setText runs this watcher once more; the
        // text is then exactly 1300 characters long, so it is not cut again. For example, pasting
        // 1305 characters keeps the first 1300 and moves the cursor to the end.
        override fun afterTextChanged(s: Editable) {
            inputText = findViewById<CustomEditText>(R.id.edit_text)
                .text.toString().trim()
            if (!TextUtils.isEmpty(inputText)) {
                findViewById<ImageView>(R.id.emotion_send).apply {
                    setImageResource(R.mipmap.videoing_message_send_click)
                    isEnabled = true
                }
                if (inputText.length > maxLen) {
                    inputText = inputText.substring(0, maxLen)
                    findViewById<CustomEditText>(R.id.edit_text).apply {
                        setText(inputText)
                        setSelection(inputText.length)
                    }

                    ToastUtil.showShort(mActivity.getString(R.string.word_limt_hint))
                }
            } else {
                //点击键盘发送禁用
                findViewById<ImageView>(R.id.emotion_send).apply {
                    setImageResource(R.mipmap.videoing_message_send_nor)
                    isEnabled = false
                }
            }
        }
    }

    /**
     * The body runs on the main thread because it changes views. Only the four state strings below
     * are handled; any other state is ignored, as is any call whose target does not contain TAG.
     */
    override fun ResWithData(state: String, msgBody: Any, targetImpl: Any) {
        runOnUiThread {
            if (targetImpl.toString().contains(TAG)) {
                when (state) {
                    "a7778c75" -> {
                        // The cast fails if this state carries a body of another type.
                        updateGiftList(msgBody as Gift.gift_list)
                    }
                    "a7778c76" -> {
                        // A received gift is drawn as a type 39 entry with the peer's name, avatar
                        // and uid, and then goes through addGift, so repeats of one gift merge.
                        val receiveLiveGift = msgBody as Gift.receive_live_gift
                        val giftId = receiveLiveGift.id
                        val giftUrl = receiveLiveGift.url
                        receiveLiveGift.price
                        val name = receiveLiveGift.name
                        val desc = receiveLiveGift.desc
                        LogUtil.d(
                            TAG,
                            "ResWithData CRC_RECEIVE_LIVE_GIFT giftId:\$giftId url:\$url price:\$price name:\$name desc:\$desc peerName:\$peerName peerAvatar:\$peerAvatar peerUid:\$peerUid"
                        )
                        val sendGiftBean = SendGiftBean().apply {
                            this.name = peerName
                            this.avatar = peerAvatar
                            this.giftId = giftId
                            this.giftName = name
                            this.giftDesc = desc
                            this.giftImg = giftUrl
                            this.uid = this@MatchVideoActivity.peerUid
                        }
                        val chatBean = VideoChatBean().apply {
                            this.type = 39
                            this.sendGiftBean = sendGiftBean
                        }
                        addGift(chatBean)
                    }
                    "a7778c78" -> {
                        // msgBody is the fp string for this state. The entry is built from the
                        // current user's profile and from whichever gift is selected when this
                        // message arrives, as a type 38 entry. chooseGift must be non-null here.
                        LogUtil.d(TAG, "ResWithData CRC_SEND_LIVE_GIFT_ACK fp:${msgBody as String}")
                        val sendGiftBean = SendGiftBean().apply {
                            this.name = SPUserUtils.getInstance().nickName
                            this.avatar = SPUserUtils.getInstance().avatar
                            this.uid = SPUserUtils.getInstance().uid
                            this.giftId = chooseGift!!.gift!!.id
                            this.giftName = chooseGift!!.gift!!.name
                            this.giftDesc = chooseGift!!.gift!!.desc
                            this.giftImg = chooseGift!!.gift!!.url
                        }
                        val chatBean = VideoChatBean().apply {
                            this.type = 38
                            this.sendGiftBean = sendGiftBean
                        }
                        addGift(chatBean)
                    }
                    "a7778da0" -> {
                        // The balance arrives as a Double. It is shown in tvCoinNum and also
                        // stored, so the next gift price check sees it.
                        val balance = msgBody as Double
                        findViewById<TextView>(R.id.tvCoinNum).text = balance.toString()
                        SPUserUtils.getInstance().setCoin(balance)
                    }
                }
            }
        }
    }

    override fun ResNoData(type: String, b: Boolean, targetImpl: Any) {

    }

    override fun Error(err_code: Int, err_msg: String, targetImpl: Any) {

    }

    fun initView() {
        // Sets the background alpha to 20 out of 255, leaving the time bar mostly transparent.
        findViewById<LinearLayout>(R.id.ago_ll_time_alpha).background.alpha = 20
        initAnim()
        loadGift()
        initChatView()
    }

    /**
     * 初始化退出 倒计时
     */
    fun initExitTime() {
        // The task ticks on the main thread. It lowers exitTime by one each tick and shows the new
        // value on tv_exit_num. At 0 it hides the bar and clears isExitClick, so the next hang-up
        // tap starts a fresh countdown. Reaching 0 does not cancel the timer; the task keeps
        // hiding the bar each tick until destroyExitTimer runs.
        LogUtil.d(TAG, "initexitTime")
        exitTimerTask = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    LogUtil.d(TAG, "exit out time:\$time")
                    if (exitTime == 0) {
                        findViewById<RoundProgressBar>(R.id.tv_exit_num).visibility = View.GONE
                        findViewById<RoundProgressBar>(R.id.tv_exit_num).progress = 0
                        isExitClick = false
                    } else {
                        // From 5, the ticks show 4, 3, 2, 1 and 0 over five seconds. The sixth
                        // tick hides the bar.
                        exitTime -= 1
                        try {
                            findViewById<RoundProgressBar>(R.id.tv_exit_num).apply {
                                visibility = View.VISIBLE
                                progress = exitTime
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
            }
        }
        // Only builds the Timer. startExitTimer schedules the task on it, so this must run between
        // destroyExitTimer and that schedule call.
        exitTimer = Timer()
    }

    /**
     * 退出done 定时器
     */
    fun destroyExitTimer() {
        LogUtil.d(TAG, "destroyExitTimer")
        // Resetting the count here, rather than in initExitTime, means that stopping a countdown
        // also rewinds it.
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
     * 启动 退出定时器
     */
    fun startExitTimer() {
        // The first hang-up tap starts a five-second countdown and sets isExitClick. A second tap
        // while the flag is still set finishes the activity. Once the countdown reaches 0 the flag
        // clears, so a tap after that starts counting again instead of leaving.
        if (!isExitClick) {
            LogUtil.d(TAG, "startExitTimer")
            isExitClick = true
            destroyExitTimer()
            initExitTime()
            // The first tick comes one second after scheduling, then one per second.
            exitTimer!!.schedule(exitTimerTask, 1000, 1000)
        } else {
            AppManager.getAppManager()!!.finishActivity(this)
        }
    }

    /**
     * The task ticks each second on the main thread, lowering pgTime and showing it on time_pb. At
     * 0 it hides the bar and calls destroyPgTimer, which cancels this timer and also dismisses the
     * price dialog if it is showing.
     */
    fun initPgTime() {
        LogUtil.d(TAG, "initPgTime")
        pgTimerTask = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    LogUtil.d(TAG, "pg time out time:\$time")
                    if (pgTime == 0) {
                        findViewById<RoundProgressBar>(R.id.time_pb).visibility = View.GONE
                        findViewById<RoundProgressBar>(R.id.time_pb).progress = 0
                        destroyPgTimer()
                    } else {
                        pgTime -= 1
                        try {
                            findViewById<RoundProgressBar>(R.id.time_pb).apply {
                                visibility = View.VISIBLE
                                progress = pgTime
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
            }
        }
        pgTimer = Timer()
    }

    fun destroyPgTimer() {
        LogUtil.d(TAG, "destroyPgTimer")
        // Dismissing the dialog here ties it to the countdown: whenever the countdown is torn down
        // or runs out, the dialog closes too.
        videoPriceTipsDialog?.apply {
            if (isShowing)
                dismiss()
        }
        // Fields that are already null are skipped, so repeated calls have no further effect.
        if (pgTimer != null) {
            pgTimer!!.cancel()
            pgTimer = null
        }

        if (pgTimerTask != null) {
            pgTimerTask!!.cancel()
            pgTimerTask = null
        }
    }

    fun startPgTimer(time: Int) {
        LogUtil.d(TAG, "startPgTimer")
        // pgTime is set before destroyPgTimer, which leaves it untouched. The new value therefore
        // survives into the rebuilt task and the bar setup below.
        pgTime = time
        destroyPgTimer()
        initPgTime()
        runOnUiThread {
            // The bar starts full. For example, startPgTimer(10) shows 10, then 9 after one
            // second, and hides on the eleventh tick.
            findViewById<RoundProgressBar>(R.id.time_pb).max = pgTime
            findViewById<RoundProgressBar>(R.id.time_pb).progress = pgTime
        }

        pgTimer!!.schedule(pgTimerTask, 1000, 1000)
    }

    /**
     * The task shows nothing per tick; it only counts startTime down. It also makes tvVideoTips
     * visible with the price, so the tip stays up until the count runs out.
     */
    fun initStartTime() {
        LogUtil.d(TAG, "initPgTime")
        startTimerTask = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    LogUtil.d(TAG, "pg time out time:\$time")
                    // From startStartTimer(20), twenty ticks bring the count to 0 and the
                    // twenty-first, at about 21 seconds, hides the tip.
                    if (startTime == 0) {
                        destroyStartTimer()
                    } else {
                        startTime -= 1
                    }
                }
            }
        }
        startTimer = Timer()
        // The price is formatted as text through toString, so 12.0 appears as "12.0" in the tip.
        findViewById<TextView>(R.id.tvVideoTips).text =
            java.lang.String.format(resources.getString(R.string.pony_video_tips), modelPrice.toString())
        findViewById<TextView>(R.id.tvVideoTips).visibility = View.VISIBLE
    }

    /**
     * Cancels both objects, skipping null fields, and always hides tvVideoTips. It is called at
     * the start of each new countdown and when the count reaches zero.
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
        try {
            findViewById<TextView>(R.id.tvVideoTips).visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called from the player's startPlay callback with 20. The tip appears immediately, and the
     * first decrement comes one second later.
     */
    fun startStartTimer(time: Int) {
        LogUtil.d(TAG, "startStartTimer")
        startTime = time
        destroyStartTimer()
        initStartTime()
        startTimer!!.schedule(startTimerTask, 1000, 1000)
    }

    fun showTipsDialog() {
        // A new dialog is created on each call, replacing the reference that destroyPgTimer
        // dismisses.
        videoPriceTipsDialog = VideoPriceTipsDialog(this, 10)
        videoPriceTipsDialog!!.show()

        videoPriceTipsDialog!!.setListener(object : VideoPriceTipsDialog.OnGetCoinClickListener {

            // Opens the billing screen over this one, sliding it up from the bottom.
            override fun getCoin() {
                AppManager.getAppManager()!!.simpleStartActivity(
                    this@MatchVideoActivity,
                    Intent(this@MatchVideoActivity, GoogleBillingDialogActivity::class.java)
                )
                overridePendingTransition(R.anim.bottom_dialog_in, 0)
            }

            // Restarts the time_pb countdown from the time the dialog reports as remaining.
            override fun dialogDismiss(remainTime: Int) {
                LogUtil.d(TAG, "----dialogDismissTime--\$remainTime")
                startPgTimer(remainTime)
            }
        })
    }

    /**
     * 初始化动画
     */
    private fun initAnim() {
        // Each resource is cast to TranslateAnimation, so a resource of another animation type
        // would throw ClassCastException here.
        giftNumberAnim = NumberAnim()

//划出盒子动画
        inAnim = AnimationUtils.loadAnimation(this, R.anim.gift_in) as TranslateAnimation
        outAnim = AnimationUtils.loadAnimation(this, R.anim.gift_out) as TranslateAnimation
        //划出礼物动画
        giftInAnim = AnimationUtils.loadAnimation(this, R.anim.gift_list_in) as TranslateAnimation
        giftOutAnim = AnimationUtils.loadAnimation(this, R.anim.gift_list_out) as TranslateAnimation
        //        加好友动画
        inFriendsAnim = AnimationUtils.loadAnimation(this, R.anim.add_friends_in) as TranslateAnimation
        outFriendsAnim = AnimationUtils.loadAnimation(this, R.anim.add_friends_out) as TranslateAnimation

    }

    /**
     * 加载礼物数据
     */
    private fun loadGift() {
        showGiftData()

    }

    /**
     * 显示礼物列表
     */
    private fun showGiftData() {
        LogUtil.d(TAG, "showGiftData ")
        // The spinner stays visible until updateGiftList runs, which ResWithData calls when a gift
        // list message arrives.
        findViewById<ProgressBar>(R.id.send_gift_loading).visibility = View.VISIBLE
        TcpRequestHelper.getInstance().getGiftList(1)
    }

    /**
     * update gift list
     */
    private fun updateGiftList(giftListMsg: Gift.gift_list?) {
        // A null message only hides the spinner. Otherwise every gift becomes a ChooseGiftBean,
        // and the first is selected and stored in chooseGift. Beans are appended to giftList,
        // which is not cleared here, so a second list message adds its entries after the first and
        // moves chooseGift to its own first item.
        LogUtil.d(TAG, "updateGiftList ")
        findViewById<ProgressBar>(R.id.send_gift_loading).visibility = View.GONE
        if (giftListMsg != null) {
            val listCount = giftListMsg.getListCount()
            val giftList = giftListMsg.listList
            for (i in 0 until listCount) {
                val gift = giftList[i]
                val giftBean = ChooseGiftBean().apply {
                    this.gift = gift
                }
                if (i == 0) {
                    giftBean.isSelect = true
                    chooseGift = giftBean
                } else
                    giftBean.isSelect = false
                this@MatchVideoActivity.giftList.add(giftBean)
            }
            LogUtil.d("MvpActivity", "updateGiftList listCount:\$listCount giftList:\$giftList")
            // A new adapter is built over the shared giftList on each call.
            setGiftListAdapter(findViewById(R.id.send_gift_list_rv))
        }


    }


    private fun setGiftListAdapter(rvList: RecyclerView?) {
        // Four columns, scrolling vertically.
        val gridLayoutManager = GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)
        rvList!!.layoutManager = gridLayoutManager
        giftAdapter = SendGiftAdapter(this, giftList)
        rvList.adapter = giftAdapter

        giftAdapter!!.setOnItemClickListener(onGiftItemClickListener)
    }

    /**
     * The player fills main_view and is handed the URL through setUp, and SAVE_PROGRESS is set to
     * false. The listener ties playback to the screen: starting hides loading_rl and begins the
     * 20-second tip countdown, while completion or an error finishes the activity.
     */
    private fun initRemoteVideo(videoUrl: String) {
        LogUtil.d(TAG, "---video-url---$videoUrl")
        jzVideoAutoPlay = JzVideoAutoPlayer(this)
        jzVideoAutoPlay?.let {
            it.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            findViewById<FrameLayout>(R.id.main_view).addView(it)
            it.setUp(videoUrl, "", 1)
            JzVideoAutoPlayer.SAVE_PROGRESS = false
            it.startVideoAfterPreloading()
            it.setOnStatusCompleteListener(object : JzVideoAutoPlayer.OnStatusCompleteListener {
                override fun onComplete() {
                    AppManager.getAppManager()!!.finishActivity(this@MatchVideoActivity)

                }

                override fun startPlay() {
                    findViewById<RelativeLayout>(R.id.loading_rl).visibility = View.GONE
                    startStartTimer(20)

                }

                override fun onProgress(progress: Int, position: Long, duration: Long) {
                    LogUtil.d(
                        TAG,
                        "---progress---$progress---position---$position---duration---$duration"
                    )
                    // A zero position shows "00:00". Any other position is formatted by
                    // JZUtils.stringForTime.
                    if (position != 0L)
                        findViewById<TextView>(R.id.tv_video_call_time).setText(
                            JZUtils.stringForTime(
                                position
                            )
                        )
                    else findViewById<TextView>(R.id.tv_video_call_time).setText("00:00")
                    playTime = position / 1000

                    if (!deduction && position > 20000) {
                        if (modelPrice < SPUserUtils.getInstance().coin.toDouble()) {
                            deduction = true
                        }
                    }
                }

                override fun onError(
                    what: Int,
                    extra: Int
                ) {
                    LogUtil.d(
                        TAG,
                        "---onError---$what---extra---"
                    )
                    AppManager.getAppManager()!!.finishActivity(this@MatchVideoActivity)
                }
            })
        }
    }

    /**
     * Only attaches the surface. Its callbacks open the camera, so nothing runs before the surface
     * exists.
     */
    private fun initCamera() {
        surfaceView = SurfaceView(this)
        surfaceView!!.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        findViewById<FrameLayout>(R.id.local_video_view_container)
            .addView(surfaceView)
        mHolder = surfaceView!!.holder
        mHolder?.addCallback(this@MatchVideoActivity)

        mHolder?.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
    }

    /**
     * Set in CameraSetting before CameraStart runs, because CameraStart reads its frame width and
     * height for the preview and picture sizes.
     */
    private var profile: CamcorderProfile? = null

    /**
     * Orientation of the last camera matched in CameraSetting. It appears only in log lines.
     */
    private var angle = 0

    private var cameraPosition = POSITION_FRONT//0 前置  1 后置

    /**
     * Stores the requested position, then checks every camera and opens each one facing that way
     * through CameraStart. Because CameraStart releases the previous camera, the last match stays
     * open. If no camera faces the requested way, the current camera is neither released nor
     * replaced.
     */
    private fun CameraSetting(cameraID: Int) {
        LogUtil.d(TAG, "CameraSetting::cameraPosition is: $cameraID")
        cameraPosition = cameraID
        val cameraInfo = Camera.CameraInfo()
        val cameraCount = Camera.getNumberOfCameras() // get cameras number

        for (camIdx in 0 until cameraCount) {
            if (cameraID == POSITION_BACK) {
                Camera.getCameraInfo(camIdx, cameraInfo) // get camerainfo
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    profile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_BACK, CamcorderProfile.QUALITY_HIGH)
                    CameraStart(camIdx)
                    angle = cameraInfo.orientation
                }
            } else {
                Camera.getCameraInfo(camIdx, cameraInfo) // get camerainfo
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    profile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_FRONT, CamcorderProfile.QUALITY_HIGH)
                    CameraStart(camIdx)
                    angle = cameraInfo.orientation
                    LogUtil.d(
                        TAG,
                        "CameraSetting::CAMERA_FACING_FRONT angle is: $angle"
                    )
                }
            }
        }
    }

    /**
     * Releasing first is required because Camera.open fails while this activity still holds a
     * camera. An open failure returns early and leaves mCamera null. The display is rotated 270
     * degrees for the "Nexus6P" front camera and 90 degrees otherwise.
     */
    private fun CameraStart(cameraID: Int) {
        LogUtil.d(
            TAG,
            "CameraStart:: angle is: $angle and camera id is: $cameraID"
        )
        if (null != mCamera) {
            try {
                mCamera!!.stopPreview()
                mCamera!!.release()
                mCamera = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            mCamera = Camera.open(cameraID)
            if ("Nexus6P" == DeviceUtils.getModel() && cameraPosition == POSITION_FRONT) {
                mCamera?.setDisplayOrientation(270)
            } else
                mCamera?.setDisplayOrientation(90)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        val parameters: Camera.Parameters
        try {
            parameters = mCamera?.getParameters()!!
            parameters.setPreviewSize(profile?.videoFrameWidth!!, profile?.videoFrameHeight!!)
            if (parameters != null) {
                parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
            }

            parameters.setPictureSize(profile?.videoFrameWidth!!, profile?.videoFrameHeight!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Only IOException is caught here. A missing holder or camera skips these calls
            // through the null checks.
            mCamera?.setPreviewDisplay(mHolder)
            mCamera?.startPreview()
            mCamera?.cancelAutoFocus()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Opens the camera for the current cameraPosition as soon as the surface exists.
        CameraSetting(cameraPosition)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }

    override fun surfaceChanged(
        holder: SurfaceHolder,
        format: Int,
        width: Int,
        height: Int
    ) {
        // surfaceChanged follows surfaceCreated at least once, so at startup the camera is opened,
        // released and opened again. A holder without a surface skips the reopen.
        if (mHolder!!.surface == null) return
        CameraSetting(cameraPosition)
    }

    private var isRestorer = false
    /**
     * The peer's uid from the Intent. It is the target of sendLiveGift, it is sent with the
     * playback report in onPause, and it is attached to received gift entries.
     */
    private var peerUid = 0
    private var isJoin = false

    /**
     * Back first closes an open gift panel. Otherwise, presses at 0 s and 1.5 s exit, while
     * presses at 0 s and 3 s each only show the hint. The home key finishes the activity at once.
     * Both keys are consumed.
     */
    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (findViewById<RelativeLayout>(R.id.send_gift_ll).isShown) {
                    findViewById<ImageView>(R.id.open_gift_iv).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.agora_video_hang_up).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.send_gift_ll).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.send_gift_ll)
                        .startAnimation(giftOutAnim)
                } else {
                    if (System.currentTimeMillis() - firstTime > 2000) {
                        firstTime = System.currentTimeMillis()
                        toastShow(resources.getString(R.string.two_exit))
                    } else {
                        AppManager.getAppManager()!!.finishActivity(this)
                    }
                }
                return true
            }
            KeyEvent.KEYCODE_HOME -> {
                AppManager.getAppManager()!!.finishActivity(this)
                return true
            }

            else -> return super.onKeyDown(keyCode,
                event)

        }

    }

    /**
     * Removing the callback stops later surface events from reopening the camera after the
     * activity is torn down. Either exception type is logged rather than rethrown.
     */
    private fun release() {
        try {

            if (mCamera != null) {
                mCamera?.stopPreview()
                mCamera?.release()
                mCamera = null
            }
            if (null != mHolder) {
                mHolder?.removeCallback(this)
                mHolder = null
            }
            if (null != surfaceView)
                surfaceView = null
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds a new player to main_view and stores it in jzVideoAutoPlay, without a URL or a start
     * call, unlike initRemoteVideo.
     */
    private fun initLocalVideo(){
        jzVideoAutoPlay = JzVideoAutoPlayer(this)
        jzVideoAutoPlay?.let {
            it.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            findViewById<FrameLayout>(R.id.main_view).addView(it)
        }
    }

    /**
     * Runs on the main thread and flips mBigViewState. Each direction builds a new player and a
     * new SurfaceView, puts them in the two containers the other way round, and calls setUp and
     * startVideo on the new player. The new holder gets this activity as callback, so its surface
     * events reopen the camera.
     */
    private fun switchSmallOrBigLive() {
        runOnUiThread {
            LogUtil.d(TAG, "---mBigViewState--- ；$mBigViewState")
            if (mBigViewState == 0) {//模特在主视图
                mBigViewState = 1
                if (findViewById<FrameLayout>(R.id.local_video_view_container).parent != null) {
                    (findViewById<FrameLayout>(R.id.local_video_view_container).parent as RelativeLayout)
                        .removeView(surfaceView)
                }
                if (findViewById<FrameLayout>(R.id.main_view).parent != null) {
                    (findViewById<FrameLayout>(R.id.main_view).parent as RelativeLayout)
                        .removeView(jzVideoAutoPlay)
                }
                jzVideoAutoPlay = JzVideoAutoPlayer(this@MatchVideoActivity)
                jzVideoAutoPlay?.let {
                    it.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    findViewById<FrameLayout>(R.id.local_video_view_container)
                        .addView(it)
                    it.screen = 1
                    it.setUp(videoUrl, "")
                    it.startVideo()
                }
                surfaceView = SurfaceView(this@MatchVideoActivity)
                surfaceView?.let {
                    it.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    findViewById<FrameLayout>(R.id.main_view)
                        .addView(it)
                    mHolder = it.holder
                    mHolder?.addCallback(this@MatchVideoActivity)
                    mHolder?.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
                }


            } else { //模特在小视图
                // Going back to state 0 puts the camera again in local_video_view_container and
                // the peer video in main_view, as onCreate arranged them.
                mBigViewState = 0
                if (findViewById<FrameLayout>(R.id.local_video_view_container).parent != null) {
                    (findViewById<FrameLayout>(R.id.local_video_view_container).parent as RelativeLayout)
                        .removeView(jzVideoAutoPlay)
                    jzVideoAutoPlay = null

                }
                if (findViewById<FrameLayout>(R.id.main_view).parent != null) {
                    (findViewById<FrameLayout>(R.id.main_view).parent as RelativeLayout)
                        .removeView(surfaceView)
                    surfaceView = null

                }
                surfaceView = SurfaceView(this@MatchVideoActivity)
                surfaceView!!.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                findViewById<FrameLayout>(R.id.local_video_view_container)
                    .addView(surfaceView)
                mHolder = surfaceView!!.holder
                mHolder?.addCallback(this@MatchVideoActivity)

                mHolder?.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)


                jzVideoAutoPlay = JzVideoAutoPlayer(this@MatchVideoActivity)
                jzVideoAutoPlay?.let {
                    it.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    findViewById<FrameLayout>(R.id.main_view)
                        .addView(it)
                    it.screen = 1
                    it.setUp(videoUrl, "")
                    it.startVideo()
                }
            }
        }


    }

    /**
     * Central click router fed by mOnClickListener. Ids without a case are ignored.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            // One tap starts the exit countdown; a second tap before it ends finishes the
            // activity.
            R.id.agora_video_hang_up -> startExitTimer()
            R.id.open_gift_iv -> {
                findViewById<RelativeLayout>(R.id.send_gift_ll).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.open_gift_iv).visibility = View.GONE
                findViewById<LinearLayout>(R.id.agora_video_hang_up).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.send_gift_ll)
                    .startAnimation(giftInAnim)
            }
            R.id.chat_ll,
            R.id.local_video_view_container,
            R.id.main_view -> {
                // Tapping the video areas closes the gift panel if it is showing, and restores the
                // gift and hang-up buttons.
                if (findViewById<RelativeLayout>(R.id.send_gift_ll).isShown) {
                    findViewById<ImageView>(R.id.open_gift_iv).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.agora_video_hang_up).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.send_gift_ll).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.send_gift_ll)
                        .startAnimation(giftOutAnim)
                }
            }
            R.id.agora_re_call -> AppManager.getAppManager()!!.finishActivity(this)
            R.id.send_gift_btn -> { //点击赠送礼物
                LogUtil.d(TAG, "loadGift chooseGift:\$chooseGift")
                // Nothing is sent without a selected gift. A price above the stored balance, such
                // as 50 against 30, only shows a toast. The chat entry for a sent gift is added
                // only when the acknowledgement state reaches ResWithData.
                if (chooseGift != null) {
                    val gift = chooseGift!!.gift!!
                    val price = gift.price
                    val balance = SPUserUtils.getInstance().coin
                    if (price > balance.toInt()) {
                        ToastUtil.showShort(resources.getString(R.string.diamond_not_enough))
                    } else
                        TcpRequestHelper.getInstance().sendLiveGift(peerUid, gift.id)
                } else ToastUtil.showShort("please choose a gift")

            }
            // The camera is reopened through CameraSetting, which first releases the current
            // camera in CameraStart. cameraPosition follows the POSITION_FRONT and
            // POSITION_BACK constants, 0 and 1.
            R.id.agora_iv_camera_switch -> { //切换摄像头
                // The icon shows which camera is now open.
                if (cameraPosition == POSITION_FRONT) {
                    CameraSetting(POSITION_BACK)
                    cameraPosition = POSITION_BACK
                    findViewById<ImageView>(R.id.agora_iv_camera_switch)
                        .setImageResource(R.mipmap.agora_camera_click)
                } else {
                    CameraSetting(POSITION_FRONT)
                    cameraPosition = POSITION_FRONT
                    findViewById<ImageView>(R.id.agora_iv_camera_switch)
                        .setImageResource(R.mipmap.halo_video_ic_photo)
                }
            }
            R.id.agora_action_voice -> { //切换扬声器
                // isCloseVoice flips on each tap. The first tap closes the speaker and sets it
                // true; the next reopens the speaker and sets it false. The new value is passed to
                // the current player, which must not be null here.
                var muted = false
                if (isCloseVoice) {
                    findViewById<ImageView>(R.id.agora_action_voice).setImageResource(R.mipmap.halo_video_ic_voice_open)
                    SpeakerUtils(activity).OpenSpeaker()
                } else {
                    findViewById<ImageView>(R.id.agora_action_voice).setImageResource(R.mipmap.halo_video_ic_voice_close)
                    SpeakerUtils(activity).CloseSpeaker()
                    muted = true
                }
                isCloseVoice = muted
                jzVideoAutoPlay!!.setVoiceStatus(isCloseVoice)
            }
            R.id.ll_call_close_voice -> { //挂断
                AppManager.getAppManager()!!.finishActivity(this)
            }

        }
    }

    /**
     * isCloseVoice records whether the speaker was last closed by the voice toggle. isExitClick is
     * true while the exit countdown is running.
     */
    private var isCloseVoice = false
    private var isExitClick = false

    /**
     * Pops a view from 1.3 times its size back to full size over 200 ms, scaling both axes
     * together.
     */
    inner class NumberAnim {
        private var lastAnimator: Animator? = null

        fun showAnimator(v: View) {
            // The previous animation's listeners are removed before cancel and end, so none of
            // them see the interrupted run. A new pop therefore always starts clean.
            if (null != lastAnimator) {
                lastAnimator!!.removeAllListeners()
                lastAnimator!!.cancel()
                lastAnimator!!.end()
            }
            val animatorX = ObjectAnimator.ofFloat(v,
                "scaleX",
                1.3f,
                1.0f)
            val animatorY = ObjectAnimator.ofFloat(v,
                "scaleY",
                1.3f,
                1.0f)
            val animatorSet = AnimatorSet()//组合动画
            animatorSet.playTogether(animatorX,
                animatorY) //设置动画
            animatorSet.duration = 200
            lastAnimator = animatorSet
            animatorSet.start()
        }
    }

    companion object {
        /**
         * TAG is also the key given to MsgService and the text ResWithData looks for in
         * targetImpl.
         */
        const val TAG = "MatchVideoActivity"
        private const val POSITION_FRONT = 0
        private const val POSITION_BACK = 1

    }
    /**
     * Keeps a single selection. Every selected bean is cleared and the tapped bean is set, then
     * the whole grid is redrawn and chooseGift follows. For example, tapping position 2 while 0 is
     * selected leaves only 2 selected.
     */
    private val onGiftItemClickListener: OnItemClickListener = object : OnItemClickListener {
        override fun onItemClick(
            view: View?,
            position: Int
        ) {
            val chooseGiftBean = giftList[position]
            val size = giftList.size
            for (i in 0 until size) {
                val chooseGift = giftList[i]
                if (chooseGift.isSelect) {
                    chooseGift.isSelect = false
                }
                // When the loop reaches the tapped bean, it clears the flag first and then sets it
                // again. Later iterations never touch it, so only the tapped bean ends up
                // selected.
                chooseGiftBean.isSelect = true
            }
            giftAdapter!!.notifyDataSetChanged()
            chooseGift = chooseGiftBean
            LogUtil.d("MvpActivity","choose gift:\$chooseGift")


        }

        override fun onVoiceItemClick(
            view: View?,
            path: String?,
            bucket: String?,
            voiceImage: ImageView?,
            openVoiceProgress: CustomProgressBarTwo?
        ) {
        }
    }

    /**
     * As a property it is built with the activity, before onCreate assigns it to the views.
     */
    val mOnClickListener = View.OnClickListener { v ->
        onViewClicked(v)
    }
}
