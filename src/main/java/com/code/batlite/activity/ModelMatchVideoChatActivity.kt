/*
 * Runs a random video-match screen that switches between a matching view and a calling view. In
 * the matching view, the local camera preview with face detection decides when a match request is
 * sent. The calling view shows the remote video, text chat, gifts and countdown tips. Server
 * replies arrive through ResWithData and ResNoData, keyed by state strings, and drive this
 * sequence: match result, joinRoom, two join acks, joinToRoom, changeToCalling, and finally
 * showSmallLive joining the RTC channel. Engine callbacks fill in the uids and the remote view,
 * while hang-up or room-disposed replies return to the matching view through changeToMatch. Call
 * details are copied into the RtcEngineManager singleton so a call can move to a floating window
 * and later be restored here from intent extras.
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
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import lorbenix.Gift
import lorbenix.MessageAgora
import lorbenix.StrangerFinder

import com.code.agora.AgoraBean
import com.code.agora.IRtcEngineEventCallBackHandler
import com.code.batlite.FacePositionListener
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
import com.code.batlite.utils.SizeUtils
import com.code.batlite.utils.SoundUtils
import com.code.batlite.utils.TcpRequestHelper
import com.code.batlite.utils.ToastUtil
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

import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas

import kotlinx.android.synthetic.main.activity_model_match_video.*

import java.lang.ref.SoftReference
import java.util.ArrayList
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * It is an engine event handler for RTC join, first-remote-frame and offline callbacks. It is a
 * ResDataListener for server replies, registered under TAG in onCreate and released in onDestroy.
 * It is also the click listener for the calling-view buttons.
 */
class ModelMatchVideoChatActivity : MvpActivity(), IRtcEngineEventCallBackHandler,
    View.OnClickListener, MsgService.ResDataListener {


    /**
     * 拨打对方的用户id
     */
    private var peerUid = 0

    /**
     * 对方网络是否在通话
     */
    private var isJoin = false


    /** 是否需要关闭本activity */
    private var needClose = true

    /**
     * Room of the current call. It is replaced by matchSuccess (unless roomType is 5) and by the
     * dial ack. It is sent with the joinRoom, chat, quitRoom, diff and cancelMatch requests.
     */
    private var roomId: String? = null

    /**
     * Trimmed, length-capped text of the chat field, kept in step by textWatcher and read by the
     * send button. Clearing the field after sending resets it to empty through the watcher.
     */
    private var inputText = ""


    /** 用来保存当前状态 正在通话或匹配界面 */
    private var viewStates = 2


    /**
     * -1 means no remote video has been decoded yet. While it is -1, doChangeSmallView does
     * nothing and the restore path does not rebuild the call view.
     */
    private var mRemoteUid = -1
    /**
     * Set from onJoinChannelSuccess or the restore extras, and passed to the floating window so
     * the call view can be rebuilt later.
     */
    private var mSelfUid = 0

    /**
     * Decides whether leaveChannel also leaves the RTC channel. Only the value 1, set by the local
     * hang-up reply, does so. The value 2 is set when the call moves to the floating window, so
     * closing the screen then keeps the channel; the initial -1 keeps it too.
     */
    private var CURRENTSTATE = -1


    /**
     * Gift choices shown in the grid. updateGiftList preselects the first entry, a click leaves
     * only the tapped entry selected, and chooseGift points at the selected one.
     */
    private val giftList = ArrayList<ChooseGiftBean>()
    private var chooseGift: ChooseGiftBean? = null
    private var giftAdapter: SendGiftAdapter? = null
    private var giftInAnim: TranslateAnimation? = null
    private var giftOutAnim: TranslateAnimation? = null
    private var peerName = ""
    private var peerAvatar = ""
    /**
     * gender, birth and countryCode come from the match result and are copied into
     * RtcEngineManager in joinToRoom.
     */
    private var gender = 0
    private var birth: Long = 0
    private var countryCode: String? = null

    //匹配成功之后peer的userType 用于标识是不是模特
    private var userType = -1
    /**
     * Period in milliseconds of the call-time refresh, and also the delay before its first run.
     */
    private val time: Long = 1000

    //通话计时和打赏送礼
    private var totalTime = ""
    private var handler: Handler? = null
    /**
     * Copies the call-time text from the running service into tv_video_call_time and reposts
     * itself every second. The loop ends once handler is nulled or the service is absent, because
     * nothing reposts it then.
     */
    var runnable: Runnable = object : Runnable {
        override fun run() {
            if (RtcEngineManager.getRtcEngineManager().getmService() != null) {
                totalTime = RtcEngineManager.getRtcEngineManager().getmService().startTime
                tv_video_call_time!!.text = totalTime
                if (handler != null) {
                    handler?.postDelayed(this, time)
                }
            }
        }
    }

    /**
     * Engine from the application-wide RtcEngineManager; muting, channel leaving and the video
     * canvases here go through it.
     */
    private var mRtcEngine: RtcEngine? = null

    private var mRemoteVideoCanvas: VideoCanvas? = null
    private var mLocalVideoCanvas: VideoCanvas? = null


    private var mSmallSurfaceView: SoftReference<SurfaceView>? = null
    private var mBigSurfaceView: SoftReference<SurfaceView>? = null
    /**
     * Renderer surfaces currently attached. switchSmallOrBigLive detaches and replaces both on
     * every swap.
     */
    private var mRemoteView: SurfaceView? = null
    private var mLocalView: SurfaceView? = null


    /**
     * Toggled by switchSmallOrBigLive. The first tap, starting from 0, moves the local view into
     * main_view, moves the peer into the small container, and stores 1. The next tap reverses that
     * and stores 0.
     */
    private var mBigViewState = 0 //0:大屏幕是自己 ,1:大屏幕是对方

    var videoChatAdapter: VideoChatAdapter? = null
    /**
     * Each countdown keeps its own Timer and TimerTask pair so its destroy method can cancel both.
     * The tasks run off the UI thread and post their work to it.
     */
    private var seeTimer: Timer? = null
    private var seeTimerTask: TimerTask? = null
    private var exitTimer: Timer? = null
    private var exitTimerTask: TimerTask? = null
    private var pgTimer: Timer? = null
    private var pgTimerTask: TimerTask? = null
    private var startTimer: Timer? = null
    private var startTimerTask: TimerTask? = null
    /**
     * Countdown start values in seconds. destroySeeTimer resets seeTime to 10 and destroyExitTimer
     * resets exitTime to 5. pgTime and startTime are set by their start methods.
     */
    private var exitTime = 5
    private var pgTime = 10
    private var startTime = 1
    private var seeTime = 10
    /**
     * isCancel is true while the face-lost countdown runs. isMatching is true from beginMatch
     * until that countdown withdraws the match or changeToCalling clears it. isExitClick marks
     * that a first hang-up tap has armed the second.
     */
    private var isCancel = false
    private var isExitClick = false
    private var isMatching = false
    private var blurStates = false


    //进入匹配界面时是否静音
    private var mMuted = false

    // 上次点击挂断的时间
    private var quitTime: Long = 0

    //进入匹配界面时是否关闭摄像头
    private var mMutedCamer = false
    /**
     * Set in onCreate and nulled by quitRelease and destroy_2. The auto-match task posts through
     * it, so after those calls its ticks no longer reach the UI.
     */
    private var activity: Activity? = null
    private var isBestNum = false
    private var plusStep: Int? = null
    /**
     * RTC token from the match result or the dial ack, passed to userJoinChannel together with
     * roomId.
     */
    private var token = ""
    private var isMatch = true
    /**
     * selfIsJoin and remoteIsJoin record the two join acknowledgements. Whichever ack arrives
     * second calls joinToRoom, and changeToMatch clears both flags for the next round.
     */
    private var selfIsJoin = false
    private var remoteIsJoin = false
    private var autoMatchTimer: Timer? = null
    private var autoMatchTask: TimerTask? = null
    /**
     * Seconds counted down once per tick by the auto-match task until the value equals its
     * topTime.
     */
    private var autoMatchTime = 0
    private var videoPriceTipsDialog: VideoPriceTipsDialog? = null
    /**
     * Server sequence number of the last chat message accepted. 0 means none has been accepted
     * yet, so the first incoming message is always taken.
     */
    private var msgIncreasId = 0
    /**
     * Copied from the match result. The value 5 keeps the existing roomId and token, and also
     * changes how a room-timeout reply is handled.
     */
    private var roomType = 0
    /**
     * Price taken from the match result. It is shown in the tips bubble and stored in
     * RtcEngineManager as an Int, so 2.9 becomes 2.
     */
    private var modelPrice = 0.0
    /**
     * Guards destroy_2 so its release steps run once, even though both onPause (when finishing)
     * and onDestroy call it.
     */
    private var isDestroyeds = false
    /**
     * True when the screen was reopened with call extras. It stops showSmallLive from joining the
     * channel again and makes joinToRoom redraw from the extras.
     */
    private var isRestorer = false

    private var timerPeer: CountDownTimer? = null

    private var timer = Timer()

    /** 聊天字数限制 */
    private val textWatcher: TextWatcher = object : TextWatcher {
        //自己定义需要的字数
        private val maxLen = 1300

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        // Runs after every edit. Example: pasting 1,400 characters trims inputText, cuts it to
        // 1,300, writes it back and moves the cursor to the end. The setText call re-enters this
        // method, but the text is now within the limit, so there is no second cut or toast.
        // Because the text is trimmed first, leading and trailing spaces also disappear from the
        // field in that case.
        override fun afterTextChanged(s: Editable) {
            inputText = edit_text.text.toString().trim()

            // 当editText为null或者为0-空的字符串时，"确定"按钮不可点
            if (TextUtils.isEmpty(inputText)) {
                emotion_send.setImageResource(R.mipmap.videoing_message_send_nor)
                emotion_send.isEnabled = false
            } else {
                //当editText不为null或者内容长度于0时，"确定"按钮可点
                emotion_send.setImageResource(R.mipmap.videoing_message_send_click)
                emotion_send.isEnabled = true
            }
            if (inputText.length > maxLen) {
                inputText = inputText.substring(0, maxLen)
                edit_text!!.setText(inputText)
                edit_text!!.setSelection(inputText.length)
                ToastUtil.showShort(mActivity.getString(R.string.word_limt_hint))
            }
        }
    }

    /**
     * 主页面
     * Called when the activity is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_model_match_video)

        activity = this

        // Registration is keyed by TAG. ResWithData also checks targetImpl against TAG, and
        // onDestroy releases the key.
        MsgService.setDataListener(this, TAG)

        //添加界面状态
        Iapplication.getInstance().rtcEngineManager.setIRtcEngineEventCallBackHandler(this)
        // Cached engine reference, used by leaveChannel, muting and the video canvases below.
        mRtcEngine = Iapplication.getInstance().rtcEngineManager.rtcEngine

        //全屏
        immersive()
        // Builds the matching view first and then wires the calling view, so the screen opens on
        // matching with the camera preview and face detection running.
        initView()


        // The restore path is taken only when the intent carries the isRestorer extra, as when
        // reopening from the floating window.
        if (intent != null && intent.getBooleanExtra("isRestorer", false)) {
            // Each extra is also written into the RtcEngineManager singleton, so a later move to
            // the floating window carries the same call details.
            isRestorer = intent.getBooleanExtra("isRestorer", false)
            peerUid = intent.getIntExtra("uid", 0)
            isJoin = intent.getBooleanExtra("isJoin", false)
            roomId = intent.getStringExtra("room_id")
            peerName = intent.getStringExtra("name").toString()
            peerAvatar = intent.getStringExtra("avatar").toString()
            isBestNum = intent.getBooleanExtra("isBestNum", false)
            plusStep = intent.getIntExtra("plusStep", 0)
            isMatch = intent.getBooleanExtra("isMatch", true)
            modelPrice = intent.getDoubleExtra("modelPrice", 0.0)
            userType = intent.getIntExtra("userType", -1)
            RtcEngineManager.getRtcEngineManager().userType = userType
            RtcEngineManager.getRtcEngineManager().avatar = peerAvatar
            RtcEngineManager.getRtcEngineManager().roomId = roomId
            RtcEngineManager.getRtcEngineManager().peerName = peerName
            RtcEngineManager.getRtcEngineManager().bestNum = isBestNum
            RtcEngineManager.getRtcEngineManager().modelPrice = modelPrice.toInt()
            RtcEngineManager.getRtcEngineManager().uid = peerUid

            //恢复通话画面
            mRemoteUid = intent.getIntExtra("remote_uid", -1)
            mSelfUid = intent.getIntExtra("selfUid", -1)
            val localUid = mSelfUid
            val remoteUid = mRemoteUid
            // Both uids must differ from the default -1 to rebuild the call view. showSmallLive
            // will not rejoin the channel because isRestorer is already true, and the call-time
            // refresh starts after one second.
            if (remoteUid != -1 && localUid != -1) {
                agora_re_call.visibility = View.VISIBLE
                showBigLive(remoteUid)
                showSmallLive(localUid)
                handler = Handler()
                handler!!.postDelayed(runnable, time)
            }
            // Shows the locally stored coin balance in tvCoinNum.
            showPlus()
        }
    }

    /**
     * Wires the calling-view controls once at creation: gift animations, the gift panel and list
     * request, the chat list, the text limit, the send button, and click routing to onClick.
     */
    private fun initCallingView() {
        initAnim()
        loadGift()
        initChatView()
        edit_text.addTextChangedListener(textWatcher)
        emotion_send.setOnClickListener { v: View? ->
            if (!TextUtils.isEmpty(inputText)) {
                // fp is a message id sent with the text. The server ack later finds this row by fp
                // and moves its state from 1 to 2. Type 8 is the row type given to own text
                // messages here.
                val fp = NettyMsgUtils.getInstance(Gson()).messageID.toString()
                val videoChatBean = VideoChatBean()
                videoChatBean.content = inputText
                videoChatBean.setFp(fp)
                videoChatBean.state = 1
                videoChatBean.type = 8
                addText(videoChatBean)
                // The app's language is sent with the text, next to the peer uid and roomId.
                val languageForServer = LanguageUtils.getLanguageLocal(this)
                TcpRequestHelper.getInstance()
                    .sendAgoraChat(fp, peerUid, inputText, roomId, languageForServer)
                // Clearing the field fires textWatcher, which sets inputText to empty and disables
                // the send button.
                edit_text.setText("")
            }
        }
        //挂断
        agora_video_hang_up.setOnClickListener(this)
        //切换小窗
        agora_change_small.setOnClickListener(this)
        //关闭麦
        agora_action_voice.setOnClickListener(this)
        //打开礼物面板
        open_gift_iv.setOnClickListener(this)
        //切换前后摄像头
        agora_iv_camera_switch.setOnClickListener(this)
        //关闭礼物面板
        send_gift_ll.setOnClickListener(this)
        llCoin.setOnClickListener(this)
        time_pb.setOnClickListener(this)
    }

    /**
     * Only switches to the matching view; changeToMatch is reused after every hang-up or disposed
     * room.
     */
    private fun initMatchView() {
        changeToMatch()
    }

    /**
     * 显示匹配中切换为本地画面
     */
    private fun showMatchLive() {
        // Any previous remote renderer is removed before the local preview takes over the
        // full-screen container.
        main_view.removeAllViews()
        LogUtil.d(TAG, "showSmallLive is start isFinishing:" + isFinishing)
        if (isFinishing) {
            return
        }
        mLocalView = RtcEngine.CreateRendererView(Iapplication.getInstance())
        mLocalView?.setZOrderMediaOverlay(true)
        main_view.addView(mLocalView)
        // Local video is enabled before preview, and face detection is turned on so the listener
        // below receives face events.
        Iapplication.getInstance().rtcEngineManager.rtcEngine.enableLocalVideo(true)
        Iapplication.getInstance().rtcEngineManager.preview(true, mLocalView, 0)
        Iapplication.getInstance().rtcEngineManager.rtcEngine.enableFaceDetection(true)

        Iapplication.getInstance()
            .rtcEngineManager.setFacePositionListener(object : FacePositionListener {

                // Hops to the UI thread before touching flags and views. A face with x > 0 while
                // matching has two outcomes. If neither cancelled nor matching, it starts the
                // first match. If the face-lost countdown was running during a match, it stops the
                // countdown and clears isCancel so matching continues.
                override fun haveFace(agoraFacePositionInfo: IRtcEngineEventHandler.AgoraFacePositionInfo) {
                    runOnUiThread {
                        if (agoraFacePositionInfo.x > 0 && viewStates == MATCHING) {
                            if (!isCancel && !isMatching) {
                                destroySeeTimer()
                                face_in_ll.visibility = View.GONE
                                beginMatch(false, "")
                            } else if (isCancel && isMatching) {
                                destroySeeTimer()
                                face_in_ll.visibility = View.GONE
                                isCancel = false
                            }
                        }
                    }
                }

                // Acts only while a match is running: it shows the face prompt and starts the
                // 10-second countdown once. isCancel keeps repeated no-face events from restarting
                // it.
                override fun noFace() {
                    runOnUiThread {
                        if (isMatching) {
                            face_in_ll.visibility = View.VISIBLE
                            face_time.visibility = View.VISIBLE
                            if (!isCancel) {
                                isCancel = true
                                startSeeTimer()
                            }
                        }
                    }
                }
            })
        // Leaving from the matching view withdraws an active match request before closing.
        back_iv.setOnClickListener {
            if (isMatching) {
                TcpRequestHelper.getInstance().cancelMatch(roomId)
            }
            finish()
        }
    }

    /**
     * 进入到通话界面
     */
    private fun changeToCalling() {
        // Clearing isMatching and switching viewStates to CALLING stops face events from starting
        // or resuming a match while the call is shown.
        isCancel = false
        isMatching = false
        viewStates = CALLING
        calling_rl.setVisibility(View.VISIBLE)
        matching_rl.setVisibility(View.GONE)
        LogUtil.d(
            TAG,
            "isRestorer:$isRestorer isJoin:$isJoin"
        )
        // changeToCalling is only reached from joinToRoom, which has just set isJoin. So on a
        // normal match the local view is created here and the channel joined 500 ms later, while a
        // restored call draws its views from the intent extras instead.
        if (!isRestorer && isJoin) {
            showSmallLive(SPUserUtils.getInstance().uid)
        }
        try {
            LogUtil.d(
                TAG, "--RtcEngineManager" + RtcEngineManager.getRtcEngineManager().isMatch
            )
            if (RtcEngineManager.getRtcEngineManager().isMatch
            ) {
                if (RtcEngineManager.getRtcEngineManager() != null && RtcEngineManager.getRtcEngineManager().getmService() != null) {
                    val startTime =
                        RtcEngineManager.getRtcEngineManager().getmService().startTime
                    // Shows the price bubble for 20 seconds early in a matched call. The second
                    // ':' field of the service's startTime is read as a number. With "00:12" it is
                    // 12, below 20, so the timer starts; "00:25" skips it. A value with no ':'
                    // throws on index 1, and the catch then starts the timer anyway.
                    if (startTime.split(":")[1].toDouble() < 20) {
                        startStartTimer(20)
                    }
                } else {
                    //当前系统不存在匹配计时服务
                    startStartTimer(20)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            startStartTimer(20)
        }

        //默认主播不显示气泡
        if (SPUserUtils.getInstance().userType == 3) {
            tvVideoTips.visibility = View.INVISIBLE
        } else {
            tvVideoTips.visibility = View.VISIBLE
        }
    }

    /**
     * 进入到匹配界面
     */
    private fun changeToMatch() {
        // mMutedCamer and mMuted are toggles. Calling the click handlers again flips camera and
        // audio back to their defaults before matching.
        if (mMutedCamer) {
            onSwitchCameraClicked()
        }

        if (mMuted) {
            onLocalAudioMuteClicked()
        }
        // Join acks from the previous round must not count toward the next joinToRoom.
        selfIsJoin = false
        remoteIsJoin = false
        viewStates = MATCHING
        calling_rl.setVisibility(View.GONE)
        matching_rl.setVisibility(View.VISIBLE)
        showMatchLive()
        // Chat rows of the finished call are cleared, but msgIncreasId keeps its value.
        closeChatMsg()
    }

    /**
     * Merges consecutive gifts with the same giftId into the last row by raising its count.
     * Example: the last row is gift 3 with count 1; a new gift 3 gives count 2 and no new row,
     * while gift 4 or a text row in between adds a new row. Only giftId is compared, so sent and
     * received gifts with the same id also merge.
     */
    private fun addGift(videoChatBean: VideoChatBean) {
        val id = videoChatBean.sendGiftBean.giftId
        val itemCount = videoChatAdapter!!.itemCount
        LogUtil.d(
            TAG,
            "addGift itemCount:$itemCount"
        )
        if (itemCount > 0) {
            val lastBean = videoChatAdapter!!.getData()[videoChatAdapter!!.itemCount - 1]
            LogUtil.d(
                TAG,
                "addGift lastBean:$lastBean"
            )
            if (lastBean.sendGiftBean == null) {
                videoChatAdapter?.addData(videoChatBean)
                chat_list.smoothScrollToPosition(videoChatAdapter!!.itemCount)
            } else {
                if (lastBean.sendGiftBean!!.giftId == id) {
                    lastBean.sendGiftBean!!.count = lastBean.sendGiftBean!!.count + 1
                    videoChatAdapter?.notifyItemChanged(videoChatAdapter!!.itemCount - 1)
                } else {
                    videoChatAdapter?.addData(videoChatBean)
                    chat_list.smoothScrollToPosition(videoChatAdapter!!.itemCount)
                }
            }
        } else {
            videoChatAdapter?.addData(videoChatBean)
            chat_list.smoothScrollToPosition(videoChatAdapter!!.itemCount)
        }
    }

    /**
     * Appends one row and scrolls toward the end of the list.
     */
    private fun addText(videoChatBean: VideoChatBean) {
        videoChatAdapter?.addData(videoChatBean)
        chat_list.smoothScrollToPosition(videoChatAdapter!!.itemCount)
    }

    /**
     * stackFromEnd keeps a short chat anchored at the bottom of the list, where new rows appear.
     */
    private fun initChatView() {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        linearLayoutManager.stackFromEnd = true
        chat_list.layoutManager = linearLayoutManager
        videoChatAdapter = VideoChatAdapter(this)
        chat_list.adapter = videoChatAdapter
    }

    private fun initView() {
        initMatchView()
        initCallingView()
    }

    /**
     * Flips the stored toggle, asks the manager to switch camera, shows the matching icon and
     * saves that icon's resource id in SPCommonUtils.
     */
    private fun onSwitchCameraClicked() {
        mMutedCamer = !mMutedCamer
        Iapplication.getInstance().rtcEngineManager.SwitchCamera()
        var cameraState: Int
        if (mMutedCamer) {
            cameraState = R.mipmap.agora_camera_click
        } else {
            cameraState = R.mipmap.halo_video_ic_photo
        }
        agora_iv_camera_switch.setImageResource(cameraState)
        SPCommonUtils.getInstance().setCameraState(cameraState)
    }

    /**
     * Mutes or unmutes only the local audio stream; the icon reflects the new state.
     */
    private fun onLocalAudioMuteClicked() {
        mMuted = !mMuted
        mRtcEngine?.muteLocalAudioStream(mMuted)
        val res: Int
        if (mMuted) {
            res = R.mipmap.halo_video_ic_voice_close
        } else {
            res = R.mipmap.halo_video_ic_voice_open
        }
        agora_action_voice.setImageResource(res)
    }

    private fun applyPerrmission() {
        if (!FloatWindowManager.getInstance().checkPermission(this)) {
            FloatWindowManager.getInstance().applyPermission(this)
        }
    }

    /**
     * 监听本地用户成功加入频道事件
     */
    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        // Stores the engine-assigned local uid for the floating window.
        mSelfUid = uid
        Log.e("======local_join", uid.toString())
        // On the UI thread, the call service is started for this room and isCallVideo is set,
        // which showSmallView requires. The call-time loop starts 200 ms later on a new Handler
        // and first fires after another second.
        runOnUiThread {
            RtcEngineManager.getRtcEngineManager().startServices(roomId)
            RtcEngineManager.getRtcEngineManager().isCallVideo = true
            Iapplication.getInstance().delyHander.postDelayed({
                handler = Handler()
                handler!!.postDelayed(
                    runnable,
                    time
                )
            }, 200)
        }
    }

    /**
     * 监听远端用户成功加入频道事件
     */
    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        // Records the remote uid in this screen and in RtcEngineManager, draws it full-screen and
        // shows agora_re_call.
        Log.e("======remote_join", uid.toString())
        runOnUiThread {
            RtcEngineManager.getRtcEngineManager().remoteId = uid
            mRemoteUid = uid

            showBigLive(uid)
            agora_re_call.setVisibility(View.VISIBLE)
        }
    }

    /**
     * 监听对方离开频道事件
     */
    override fun onUserOffline(uid: Int, reason: Int) {
        Log.e("=======uid", uid.toString())
        Log.e("=======mRemoteUid", mRemoteUid.toString())
        // Only the current peer leaving ends the channel; other uids are ignored, and no view is
        // changed here.
        if (uid == mRemoteUid) {
            mRtcEngine?.leaveChannel()
        }
    }

    private fun destroy_2() {
        // Stored match info and matchId are cleared and the dialog is closed on every call. The
        // remaining steps run only once because of isDestroyeds.
        SPCommonUtils.getInstance().setMatchInfo("")
        SPCommonUtils.getInstance().matchId = ""
        closeTipsDialog()
        if (isDestroyeds) {
            return
        }
        // leaveChannel leaves the RTC channel only when CURRENTSTATE is 1, so a call moved to the
        // floating window survives this.
        leaveChannel()
        timer.cancel()
        timerPeer?.cancel()
        handler?.removeCallbacks(runnable)
        handler = null
        activity = null

        isDestroyeds = true
        // Local video and preview are stopped, and all five countdowns are cancelled.
        Iapplication.getInstance().rtcEngineManager.rtcEngine.enableLocalVideo(false)
        Iapplication.getInstance().rtcEngineManager.preview(false, mLocalView,0)
        destroyPgTimer()
        destroyExitTimer()
        destroyStartTimer()
        destroyAutoMatchTimer()
        destroySeeTimer()
    }


    /**
     * 页面销毁释放方法
     */
    override fun onPause() {
        // Keep-screen-on is added in onResume and removed here. When the activity is finishing,
        // resources are released now rather than in onDestroy.
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (isFinishing) {
            destroy_2()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also releases the server listener registered under TAG.
        destroy_2()
        MsgService.closeListener(TAG)
    }


    /**
     * 本地画面以小屏幕显示
     */
    private fun showSmallLive(uid: Int) {
        // The local renderer goes into the small container and is set up with the logged-in uid
        // from SPUserUtils. The uid argument is only used for joining.
        LogUtil.d(TAG, "showSmallLive is start isFinishing:" + isFinishing)
        if (isFinishing) {
            return
        }
        mRtcEngine?.enableLocalVideo(true)

        //create the rendererview.
        mLocalView = RtcEngine.CreateRendererView(Iapplication.getInstance())
        // setZOrderOnTop and then setZOrderMediaOverlay keep this surface drawn above the
        // full-screen surface in main_view.
        mLocalView?.setZOrderOnTop(true)
        local_video_view_container.addView(mLocalView)

        //init the VideoCanvas.
        mRtcEngine!!.setupLocalVideo(
            VideoCanvas(
                mLocalView, VideoCanvas.RENDER_MODE_HIDDEN,
                SPUserUtils.getInstance().uid
            )
        )
        mLocalView?.setZOrderMediaOverlay(true)
        // Joining happens 500 ms after the view is set up. A restored call is already in the
        // channel and skips joining.
        if (!isRestorer) {
            Handler().postDelayed({ joinChannel(uid) }, 500)
        }
        // Tapping the small view swaps the big and small video.
        local_video_view_container.setOnClickListener { switchSmallOrBigLive() }
    }

    /**
     * 远程画面以大屏幕显示
     */
    private fun showBigLive(uid: Int) {
        // Posted to the UI thread so engine callbacks can call it. It clears main_view and fills
        // it with a remote renderer bound to uid, sized to the parent (-1 is MATCH_PARENT).
        runOnUiThread(Runnable {
            if (isFinishing) {
                return@Runnable
            }
            main_view.removeAllViews()
            mRemoteUid = uid
            mRemoteView = RtcEngine.CreateRendererView(Iapplication.getInstance())

            mRtcEngine!!.setupRemoteVideo(
                VideoCanvas(
                    mRemoteView,
                    VideoCanvas.RENDER_MODE_HIDDEN,
                    uid
                )
            )

            main_view!!.addView(mRemoteView, 0, FrameLayout.LayoutParams(-1, -1))
        })
    }

    /**
     * Uses the token and roomId from the latest match or dial reply.
     */
    private fun joinChannel(uid: Int) {
        Iapplication.getInstance()
            .rtcEngineManager.userJoinChannel(token, roomId, uid)
    }

    private fun switchSmallOrBigLive() {
        runOnUiThread {
            // Detaching the remote canvas first lets both surfaces be recreated. Each swap removes
            // the old surfaces from their parents and builds new ones rather than moving them.
            mRtcEngine?.setupRemoteVideo(null)
            if (mBigViewState == 0) {    //切换为将对方显示为大屏幕
                mBigViewState = 1
                if (mLocalView?.parent != null) {
                    (mLocalView?.parent as FrameLayout).removeView(mLocalView)
                    mLocalView = null
                }
                if (mRemoteView?.parent != null) {
                    (mRemoteView?.parent as FrameLayout).removeView(mRemoteView)
                    mRemoteView = null
                }
                mRemoteView = RtcEngine.CreateRendererView(Iapplication.getInstance())
                mRtcEngine!!.setupRemoteVideo(
                    VideoCanvas(
                        mRemoteView, VideoCanvas.RENDER_MODE_HIDDEN,
                        mRemoteUid
                    )
                )
                local_video_view_container.addView(mRemoteView)
                mLocalView = RtcEngine.CreateRendererView(Iapplication.getInstance())
                mRtcEngine!!.setupLocalVideo(
                    VideoCanvas(
                        mLocalView, VideoCanvas.RENDER_MODE_HIDDEN,
                        SPUserUtils.getInstance().uid
                    )
                )
                main_view?.addView(mLocalView)
                // The surface in the small container gets the media overlay flag so it stays above
                // the full-screen one.
                mRemoteView?.setZOrderMediaOverlay(true)
            } else {    //切换为将自己显示为大屏幕
                mBigViewState = 0
                if (mLocalView?.parent != null) {
                    (mLocalView?.parent as FrameLayout).removeView(mLocalView)
                    mLocalView = null
                }
                if (mRemoteView?.parent != null) {
                    (mRemoteView?.parent as FrameLayout).removeView(mRemoteView)
                    mRemoteView = null
                }
                mLocalView = RtcEngine.CreateRendererView(Iapplication.getInstance())
                local_video_view_container.addView(mLocalView)
                mRtcEngine!!.setupLocalVideo(
                    VideoCanvas(
                        mLocalView, VideoCanvas.RENDER_MODE_HIDDEN,
                        SPUserUtils.getInstance().uid
                    )
                )
                mRemoteView = RtcEngine.CreateRendererView(Iapplication.getInstance())
                mRtcEngine!!.setupRemoteVideo(
                    VideoCanvas(
                        mRemoteView, VideoCanvas.RENDER_MODE_HIDDEN,
                        mRemoteUid
                    )
                )
                main_view!!.addView(mRemoteView, 0, FrameLayout.LayoutParams(-1, -1))
                mLocalView?.setZOrderMediaOverlay(true)
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == agora_change_small) {  // 切换小窗
            // CURRENTSTATE 2 is set before the permission check, so a later close keeps the
            // channel. Without overlay permission, the permission is only requested and the screen
            // stays; with it, the window is shown and the activity finishes.
            CURRENTSTATE = 2
            if (!FloatWindowManager.getInstance().checkPermission(this)) {
                FloatWindowManager.getInstance().applyPermission(this)
            } else {
                showSmallView()
                finish()
            }
        } else if (v == agora_action_voice) {
            onLocalAudioMuteClicked()
        } else if (v == open_gift_iv) {
            // Opening the gift panel hides the gift and hang-up buttons. Tapping the panel itself
            // (send_gift_ll) closes it and shows them again.
            send_gift_ll.visibility = View.VISIBLE
            open_gift_iv.visibility = View.GONE
            agora_video_hang_up.visibility = View.GONE
            send_gift_ll.startAnimation(giftInAnim)
        } else if (v == agora_video_hang_up) {
            // The first tap arms a 5-second window; see startExitTimer.
            startExitTimer()
        } else if (v == agora_iv_camera_switch) {
            onSwitchCameraClicked()
        } else if (v == send_gift_ll) {
            open_gift_iv.visibility = View.VISIBLE
            agora_video_hang_up.visibility = View.VISIBLE
            send_gift_ll.visibility = View.GONE
            send_gift_ll.startAnimation(giftOutAnim)
        } else if (v == llCoin) {
        } else if (v == time_pb) {
            // Tapping the countdown bar hides it, opens the price dialog with the seconds left,
            // and stops the bar's timer. Dismissing the dialog restarts the bar from the time the
            // dialog reports.
            time_pb.visibility = View.GONE
            showTipsDialog(pgTime)
            destroyPgTimer()
        }
    }

    /**
     * Back closes an open gift panel and consumes the key. On the matching view it withdraws an
     * active match and finishes. During a call it requests overlay permission and consumes the key
     * if permission is missing. Otherwise it moves the call to the floating window, sets
     * CURRENTSTATE to 2 so closing keeps the channel, and lets the default back handling close the
     * screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var flag = true
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (send_gift_ll.isShown) {
                open_gift_iv.visibility = View.VISIBLE
                agora_video_hang_up.visibility = View.VISIBLE
                send_gift_ll.visibility = View.GONE
                send_gift_ll.startAnimation(giftOutAnim)
            } else {
                if (viewStates == MATCHING) {
                    //点击返回键操作
                    if (isMatching) {
                        TcpRequestHelper.getInstance().cancelMatch(roomId)
                    }
                    finish()
                } else {
                    if (!FloatWindowManager.getInstance().checkPermission(this)) {
                        FloatWindowManager.getInstance().applyPermission(this)
                        return true
                    } else {
                        showSmallView()
                    }
                    CURRENTSTATE = 2
                }
                flag = super.onKeyDown(keyCode, event)
            }
        } else {
            flag = super.onKeyDown(keyCode, event)
        }
        return flag
    }

    private fun showSmallView() {
        // Opens the window only when none is shown and a call is running (isCallVideo, set in
        // onJoinChannelSuccess). needClose is cleared first.
        if (!RtcEngineManager.getRtcEngineManager().isWindowIsShow && RtcEngineManager.getRtcEngineManager().isCallVideo
        ) {
            needClose = false
            doChangeSmallView()
        }
    }

    private fun doChangeSmallView() {
        // Acts only once a remote video exists. AgoraBean carries the uids, peer profile, room,
        // type and price to the service's window.
        if (mRemoteUid != -1) {
            //本身是通话界面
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
            RtcEngineManager.getRtcEngineManager().getmService().showWindow(agoraBean)
        }
    }

    /**
     * Drops the canvas fields and the soft-referenced surfaces, detaching their click listeners
     * before clearing them.
     */
    private fun leaveChannel() {
        mRemoteVideoCanvas = null
        mLocalVideoCanvas = null
        if (mSmallSurfaceView != null) {
            val v = mSmallSurfaceView!!.get()
            v?.setOnClickListener(null)
            mSmallSurfaceView!!.clear()
            mSmallSurfaceView = null
        }

        if (mBigSurfaceView != null) {
            val v = mBigSurfaceView!!.get()
            v?.setOnClickListener(null)
            mBigSurfaceView!!.clear()
            mBigSurfaceView = null
        }
        if (CURRENTSTATE == 1) {
            mRtcEngine?.leaveChannel()
        }
    }

    /**
     * Immersive Screen
     */
    private fun immersive() {
        // Transparent status bar with the layout drawn underneath it, so the video fills the whole
        // screen.
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }


    /* *
     * 礼物相关逻辑   start
     */
    private fun initAnim() {
        // Slide animations for opening and closing the gift panel, started from onClick and
        // onKeyDown.
        giftInAnim = AnimationUtils.loadAnimation(this, R.anim.gift_list_in) as TranslateAnimation
        giftOutAnim =
            AnimationUtils.loadAnimation(this, R.anim.gift_list_out) as TranslateAnimation
    }

    private fun loadGift() {
        // Checks the gift price against the locally stored coin balance before asking the server
        // to send. The chat row is added only when the send ack comes back.
        send_gift_btn.setOnClickListener {
            LogUtil.d(
                TAG,
                "loadGift chooseGift:$chooseGift"
            )
            if (chooseGift != null) {
                val gift = chooseGift!!.gift
                val price = gift!!.price
                val coin = SPUserUtils.getInstance().coin
                if (price > Integer.parseInt(coin)) {
                    ToastUtil.showShort(resources.getString(R.string.diamond_not_enough))
                } else {
                    TcpRequestHelper.getInstance().sendLiveGift(peerUid, gift.id)
                }
            } else {
                ToastUtil.showShort("please choose a gift")
            }
        }
        // Opens the billing screen for topping up.
        send_recharge_now.setOnClickListener(View.OnClickListener {
            AppManager.getAppManager().simpleStartActivity(
                this,
                Intent(this, GoogleBillingActivity::class.java)
            )
        })
        showGiftData()
    }

    private fun showGiftData() {
        LogUtil.d(
            TAG,
            "showGiftData "
        )
        val giftLoading = findViewById<ProgressBar>(R.id.send_gift_loading)
        // The spinner shown here is hidden by updateGiftList when the list reply arrives through
        // ResWithData.
        giftLoading.visibility = View.VISIBLE
        TcpRequestHelper.getInstance().getGiftList(1)
    }

    private fun updateGiftList(gift_list1: Gift.gift_list?) {
        LogUtil.d(
            TAG,
            "updateGiftList "
        )
        val giftLoading = findViewById<ProgressBar>(R.id.send_gift_loading)
        giftLoading.visibility = View.GONE
        // A null list only hides the spinner. Otherwise each gift becomes a ChooseGiftBean
        // appended to giftList, the first one is preselected and made chooseGift, and the grid
        // adapter is set.
        if (gift_list1 != null) {
            val listCount = gift_list1.listCount
            val listList = gift_list1.listList
            for (i in 0 until listCount) {
                val gift = listList[i]
                val chooseGiftBean =
                    ChooseGiftBean()
                chooseGiftBean.gift = gift
                if (i == 0) {
                    chooseGiftBean.isSelect = true
                    chooseGift = chooseGiftBean
                } else {
                    chooseGiftBean.isSelect = false
                }
                giftList.add(chooseGiftBean)
            }
            LogUtil.d(
                "MvpActivity",
                "updateGiftList listCount:$listCount giftList:$giftList"
            )
            val rvList = findViewById<RecyclerView>(R.id.send_gift_list_rv)
            setGiftListAdapter(rvList)
        }
    }

    private val onGiftItemClickListener: OnItemClickListener =
        object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Clears every selection, marks the tapped entry, redraws the grid and makes the
                // entry chooseGift, so only the tapped gift stays selected.
                val giftBean = giftList[position]
                val len = giftList.size
                for (i in 0 until len) {
                    val chooseGiftBean = giftList[i]
                    if (chooseGiftBean.isSelect) {
                        chooseGiftBean.isSelect =
                            false
                    }
                    giftBean.isSelect = true
                }
                giftAdapter?.notifyDataSetChanged()
                chooseGift = giftBean
                LogUtil.d(
                    "MvpActivity",
                    "choose gift:$chooseGift"
                )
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

    private fun setGiftListAdapter(rvList: RecyclerView) {
        // Grid of four columns over giftList; item clicks go to onGiftItemClickListener.
        rvList.layoutManager = GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)
        giftAdapter = SendGiftAdapter(this, giftList)
        rvList.adapter = giftAdapter
        giftAdapter?.setOnItemClickListener(onGiftItemClickListener)
    }
    /*礼物相关逻辑  end*/


    //释放里面所有的流
    private fun quitRelease() {
        // Frees the current call's local resources without destroy_2's one-time guard, so it can
        // run after each hang-up while the screen stays open. The call-time loop stops because its
        // callbacks are removed and handler is nulled.
        leaveChannel()
        timer.cancel()
        handler?.removeCallbacks(runnable)
        handler = null
        activity = null
    }

    override fun ResWithData(state: String?, data: Any?, targetImpl: Any?) {
        LogUtil.d(
            TAG,
            "---state---" + state + "---data---" + data + "---targetImpl---" + targetImpl
        )
        // Every reply is handled on the UI thread, and only when targetImpl's text contains TAG,
        // so replies meant for other screens are ignored.
        runOnUiThread {
            if (targetImpl.toString().contains(TAG)) {
                when (state) {
                    "a7778c86" -> {
                        //匹配成功
                        matchSuccess(data as StrangerFinder.matched_peer, false)
                    }
                    "a7778c83" -> {
                        //开始匹配成功
                        val ack = data as StrangerFinder.begin_match_ack
                        // A true insBalance flag closes the screen with the bottom_dialog_in
                        // animation.
                        val insBalance = ack.insBalance
                        if (insBalance) {
                            //余额不足
                            overridePendingTransition(R.anim.bottom_dialog_in, 0)
                            finish()
                        }
                    }
                    "a7778c91" -> {
                        // 对端挂断
                        val peerHangup = data as StrangerFinder.sf_peer_hangup
                        // The call flag is cleared, the channel left, local resources freed and
                        // the matching view shown again. CURRENTSTATE is not changed on this
                        // branch.
                        RtcEngineManager.getRtcEngineManager().isCallVideo = false
                        mRtcEngine?.leaveChannel()
                        quitRelease()
                        changeToMatch()
                    }
                    "a7778c8b" -> {
                        // 本端挂断
                        RtcEngineManager.getRtcEngineManager().isCallVideo = false
                        // Setting 1 makes leaveChannel, called by quitRelease, leave the channel
                        // as well.
                        CURRENTSTATE = 1
                        mRtcEngine?.leaveChannel()
                        quitRelease()
                        changeToMatch()
                    }
                    "a7778c93" -> {
                        val dialAgoraAck = data as StrangerFinder.dial_agora_ack
                        val peerIsMod = dialAgoraAck.peerIsMod
                        val peerOffline = dialAgoraAck.peerOffline
                        //是否忙或在通话中
                        val peerBusy = dialAgoraAck.peerBusy
                        //房间Id
                        roomId = dialAgoraAck.roomId
                        // roomId and token are stored even when the peer is busy; only the
                        // joinRoom request is skipped then.
                        token = dialAgoraAck.token
                        val plusDic = dialAgoraAck.price
                        if (peerBusy) {
                            return@runOnUiThread
                        }
                        // The two join acks that follow lead to joinToRoom.
                        TcpRequestHelper.getInstance().joinRoom(roomId)
                    }
                    "a7778c8e" -> {
                        val beatAck = data as StrangerFinder.room_hear_beat_ack
                        val disposed = beatAck.roomDisposed
                        // When the heartbeat reply reports the room as disposed, the call is torn
                        // down in the same way as a hang-up.
                        if (disposed) {
                            mRtcEngine?.leaveChannel()
                            RtcEngineManager.getRtcEngineManager().isCallVideo = false
                            quitRelease()
                            changeToMatch()
                        }
                    }
                    "a7778da0" -> {
                        // The balance is a Double, so 12 appears as "12.0" in both labels.
                        val coinBalance = (data as Double).toDouble()
                        findViewById<TextView>(R.id.tvCoinNum).text = coinBalance.toString()
                        findViewById<TextView>(R.id.tvCoin).text =
                            coinBalance.toString()
                    }
                    "a7778c9f" -> {
                        val perMin = data as StrangerFinder.agora_per_min
                        LogUtil.d("mmp==", perMin.toString())
                        // restMin values 3, 2 and 1 open the price dialog with 180, 120 and 60
                        // seconds, but an already open dialog is kept. At 0, the auto-match timer
                        // starts only if freeTrail and topUpNotify are both non-zero. Above 3,
                        // timerPeer is cancelled.
                        if (perMin.restMin <= 3) {
                            if (perMin.restMin == 3) {
                                try {
                                    showTipsDialog(60 * 3)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else if (perMin.restMin == 1) {
                                try {
                                    showTipsDialog(60)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else if (perMin.restMin == 2) {
                                try {
                                    showTipsDialog(60 * 2)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else if (perMin.restMin == 0) {
                                try {
                                    val freeTrail = perMin.freeTrail
                                    val topUpNotify = perMin.topUpNotify
                                    if (freeTrail == 0 || topUpNotify == 0) {
                                        return@runOnUiThread
                                    }
                                    // Example: freeTrail 10 and topUpNotify 3 give topTime 7 and
                                    // freeTime 10. The dialog then opens about 3 seconds later
                                    // with 7 as its time.
                                    startAutoMatchTimer(freeTrail - topUpNotify, freeTrail)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            timerPeer?.cancel()
                        }
                    }
                    "a7778c95" -> {
                        LogUtil.d(
                            TAG,
                            "====CRC_JUMP_MATCHED_PEER======"
                        )
                        // Stored match info is cleared. A new match starts only if the skip refers
                        // to the matchId stored locally, and it passes the skip's matchType.
                        SPCommonUtils.getInstance().setMatchInfo("")
                        val jumpPeer = data as StrangerFinder.match_skip
                        val oldJumpMatchId = SPCommonUtils.getInstance().matchId
                        val jumpMatchId = jumpPeer.matchId
                        val matchType = jumpPeer.matchType
                        LogUtil.d(
                            TAG,
                            "jumpOldMatchId:$oldJumpMatchId jumpMatchId:$jumpMatchId matchType:$matchType"
                        )
                        if (oldJumpMatchId == jumpMatchId) beginMatch(false, matchType)
                    }
                    "a7778c90" -> {
                        // Two cases. If the stored matchId is unchanged and the timed-out room is
                        // this one, a busy reply clears matchId and a non-busy reply restarts
                        // matching. If the matchId differs, only roomType 5 clears it, plays the
                        // match sound and restarts.
                        SPCommonUtils.getInstance().setMatchInfo("")
                        val timedOut = data as StrangerFinder.room_start_timedout
                        val timeOutResRoomId = timedOut.roomId
                        val timeOutBusy = timedOut.busy
                        val oldMachId = SPCommonUtils.getInstance().matchId
                        val timeOutMatchId = timedOut.matchId
                        LogUtil.d(
                            TAG,
                            "====CRC_SFROOM_TIMED_OUT======resRoomId:$timeOutResRoomId roomId:$roomId isBusy:$timeOutBusy timeOutOldMatchId:$oldMachId timeOutMatchId:$timeOutMatchId"
                        )
                        if (oldMachId == timeOutMatchId) {
                            //匹配id没有更改
                            if (timeOutResRoomId == roomId) {
                                if (timeOutBusy) {
                                    SPCommonUtils.getInstance().matchId = ""
                                } else {
                                    //未加入直接发起匹配
                                    beginMatch(false, "timeOut")
                                }
                            }
                        } else {
                            if (roomType == 5) {
                                SPCommonUtils.getInstance().matchId = ""
                                SoundUtils.getInstance()
                                    .startSound(R.raw.match)
                                beginMatch(false, "timeOut")
                            }
                        }
                    }
                    "a7778c98" -> {
                        LogUtil.d(
                            TAG,
                            "====CRC_SFJOINED_ROOM_INFO======"
                        )
                        // The peer's join is recorded; joinToRoom also waits for the local join
                        // ack.
                        remoteIsJoin = true
                        if (selfIsJoin) {
                            joinToRoom()
                        }
                    }
                    "a7778c75" -> {
                        updateGiftList(data as Gift.gift_list)
                    }
                    "a7778c78" -> {
                        // The ack carries only an fp. The sender fields come from SPUserUtils, and
                        // the gift fields come from chooseGift as selected when the ack is
                        // handled. Type 38 marks a sent-gift row.
                        val fp = data as String
                        LogUtil.d(
                            TAG,
                            "ResWithData CRC_SEND_LIVE_GIFT_ACK fp:$fp"
                        )
                        val sendGiftBean1 = SendGiftBean()
                        sendGiftBean1.name = SPUserUtils.getInstance().nickName
                        sendGiftBean1.avatar = SPUserUtils.getInstance().avatar
                        sendGiftBean1.uid = SPUserUtils.getInstance().uid
                        sendGiftBean1.giftId = chooseGift?.gift!!.id
                        sendGiftBean1.giftName = chooseGift?.gift!!.name
                        sendGiftBean1.giftDesc = chooseGift?.gift!!.desc
                        sendGiftBean1.giftImg = chooseGift?.gift!!.url
                        val videoChatBean1 =
                            VideoChatBean()
                        videoChatBean1.type = 38
                        videoChatBean1.sendGiftBean = sendGiftBean1
                        addGift(videoChatBean1)
                    }
                    "a7778c76" -> {
                        // The sender of a received gift is taken to be the current peer, and the
                        // row gets type 39.
                        val receive = data as Gift.receive_live_gift
                        val giftId = receive.id
                        val giftUrl = receive.url
                        val giftPrice = receive.price
                        val giftName = receive.name
                        val giftDesc = receive.desc
                        LogUtil.d(
                            TAG,
                            "ResWithData CRC_RECEIVE_LIVE_GIFT giftId:$giftId url:$giftUrl price:$giftPrice name:$giftName desc:$giftDesc peerName:$peerName peerAvatar:$peerAvatar peerUid:$peerUid"
                        )
                        val sendGiftBean = SendGiftBean()
                        sendGiftBean.name = peerName
                        sendGiftBean.avatar = peerAvatar
                        sendGiftBean.giftId = giftId
                        sendGiftBean.giftName = giftName
                        sendGiftBean.giftDesc = giftDesc
                        sendGiftBean.giftImg = giftUrl
                        sendGiftBean.uid = peerUid
                        val videoChatBean =
                            VideoChatBean()
                        videoChatBean.type = 39
                        videoChatBean.sendGiftBean = sendGiftBean
                        addGift(videoChatBean)
                    }
                    "a7778c99" -> {
                        // Stored match info is cleared, a new match request is sent, and the
                        // manager's self-joined flag is reset.
                        SPCommonUtils.getInstance().setMatchInfo("")
                        beginMatch(false, "")
                        RtcEngineManager.getRtcEngineManager().setCallVideoSelfIsJoin(false)
                    }
                    "a7778c89" -> {
                        LogUtil.d(
                            TAG,
                            "====CRC_MATCHED_JOIN_ROOM_ACK======me"
                        )
                        // The local join is recorded; joinToRoom also waits for the peer's join
                        // report.
                        selfIsJoin = true
                        if (remoteIsJoin) {
                            joinToRoom()
                        }
                    }
                    "a800003b" -> {
                        // The ack's fp finds the sent row, whose state becomes 2 and which is
                        // redrawn. Only the first matching row is updated.
                        val fp = (data as MessageAgora.MsgRecordAgoraAck).getFp()
                        val lst = videoChatAdapter?.getData()!!
                        for ((i, item) in lst.withIndex()) {
                            if (item.getFp() == fp) {
                                //更新adp
                                item.setState(2)
                                videoChatAdapter?.notifyItemChanged(i, item)
                                break
                            }
                        }
                    }
                    "a800003c" -> {
                        LogUtil.d(
                            TAG,
                            "CRC_RCV_MSG_AGORA in activity"
                        )
                        val msg = (data as MessageAgora.RcvMsgRecordAgora).getMsg()
                        val serverId = msg.getMsgIncreasId()
                        LogUtil.d(
                            TAG,
                            "CRC_RCV_MSG_AGORA serverId:$serverId msgIncreasId:$msgIncreasId"
                        )
                        // Sequence check: with 5 last accepted, id 6 is shown and stored. Id 7 (a
                        // gap) or 5 again (a repeat) instead triggers a diff request from serverId
                        // and is not shown. When msgIncreasId is 0, any id is accepted.
                        if (msgIncreasId != 0 && (serverId - msgIncreasId != 1)) {
                            //请求补包
                            TcpRequestHelper.getInstance().getAgoraDiff(serverId, roomId)
                            return@runOnUiThread
                        } else {
                            //正常视为收到包
                            msgIncreasId = serverId
                        }
                        //正常取单条包正常显示
                        val vcb = VideoChatBean()
                        val lang = msg.getLang()
                        val msgStr = msg.getMsg()
                        // The device locale's language is the translation target.
                        var languageForServer = Locale.getDefault().language
                        vcb.setContent(msgStr)
                        vcb.setFp(msg.getMsgFp())
                        vcb.setType(1)

                        LogUtil.d(
                            TAG,
                            "CRC_RCV_MSG_AGORA lang:$lang languageForServer:$languageForServer msg:$msg"
                        )
                        // Translation runs keyed by the message fp. On success, the row with that
                        // fp receives the result and is redrawn.
                        TranslateUtils.translate(
                            msgStr,
                            lang,
                            msg.getMsgFp(),
                            languageForServer,
                            object : TranslateResultListener {
                                override fun translateSuccess(result: String, fp: String) {
                                    val data = videoChatAdapter?.getData() ?: return
                                    for ((i, item) in data.withIndex()) {
                                        if (item.getFp() == fp) {
                                            item.setTranslate(result)
                                            videoChatAdapter?.notifyItemChanged(i, item)
                                            break
                                        }
                                    }
                                }
                            }
                        )
                        // The row is added right after the translation request starts, showing the
                        // original text until a result arrives.
                        addText(vcb)
                    }

                    "a800003e" -> {
                        // Diff rows are added in list order, with the raw text also used as the
                        // translation. msgIncreasId ends at the last item's id.
                        val getMsgAck = data as MessageAgora.GetDiffMsgRecordAgoraAck
                        val lst = getMsgAck.getListList()
                        for (item in lst) {
                            msgIncreasId = item.msgIncreasId
                            val vcb = VideoChatBean()
                            vcb.setContent(item.msg)
                            vcb.setTranslate(item.msg)
                            vcb.setFp(item.msgFp)
                            vcb.setType(1)
                            addText(vcb)
                        }
                    }
                }
            }
        }
    }

    /**
     * 匹配成功处理
     */
    private fun matchSuccess(matched_peer: StrangerFinder.matched_peer, isAuto: Boolean) {
        // Stops the face-lost countdown, then accepts the result only if its matchId equals the
        // one stored in SPCommonUtils. A different id is only logged.
        destroySeeTimer()
        val matchId = matched_peer.matchId
        val oldMachId = SPCommonUtils.getInstance().matchId
        LogUtil.d(
            TAG,
            "CRC_MATCHED_PEER matchId:$matchId oldMatchId:$oldMachId isWebRtcModerator:" + matched_peer.webrtcModerator + " host price " + matched_peer.price
        )
        if (matchId == oldMachId) {
            // Within this screen isAuto is always false, so the match sound is stopped.
            if (isAuto) {
                SoundUtils.getInstance().startSound()
            } else {
                SoundUtils.getInstance().stopSound()
            }
            peerName = matched_peer.name
            countryCode = matched_peer.country
            birth = matched_peer.birth
            gender = matched_peer.gender
            isBestNum = matched_peer.goodId
            peerAvatar = matched_peer.avatar
            userType = matched_peer.userType
            // The price goes through toString and back to Double before being stored.
            modelPrice =
                matched_peer.price.toString().toDouble()
            roomType = matched_peer.roomType
            // For roomType 5, the earlier roomId and token stay in use.
            if (roomType != 5) {
                token = matched_peer.token
                roomId = matched_peer.roomId
            }
            LogUtil.d(
                TAG,
                "CRC_MATCHED_PEER roomId:$roomId"
            )
            peerUid = matched_peer.uid
            // Next, the server acknowledges this join and reports the peer's join; together these
            // lead to joinToRoom.
            TcpRequestHelper.getInstance().joinRoom(roomId)
        } else {
            LogUtil.d(
                TAG,
                "match id is different"
            )
        }
    }

    /**
     * Marks matching and clears the face-lost flag before sending the request. Every call in this
     * screen passes false, so the request carries -1 and an empty room with the given matchType.
     */
    private fun beginMatch(isOr: Boolean, matchType: String) {
        LogUtil.d(
            TAG,
            "beginMatch isOr:$isOr"
        )
        isMatching = true
        isCancel = false
        if (isOr) {
            TcpRequestHelper.getInstance().beginMatch(peerUid, roomId, matchType)
        } else {
            TcpRequestHelper.getInstance().beginMatch(-1, "", matchType)
        }
    }

    /**-------------------------status 系列方法----------------------------*/
    /**
     * 此处是计算自动匹配 计数器
     */
    private fun initAutoMatchTime(topTime: Int, freeTime: Int) {
        // Counts autoMatchTime down once per second from freeTime, and shows the price dialog with
        // topTime when the count reaches topTime. With topTime 7 and freeTime 10, the ticks see
        // 10, 9 and 8, and the fourth tick, about 3 seconds in, shows the dialog and stops the
        // timer.
        LogUtil.d(
            TAG,
            "initAutoMatchTime topTime:$topTime"
        )
        autoMatchTime = freeTime
        autoMatchTask = object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread {
                    LogUtil.d(
                        TAG,
                        "auto match time out time:$autoMatchTime"
                    )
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
     * Cancelling both the Timer and the task lets a fresh pair be built next time, since a
     * cancelled Timer or TimerTask cannot be scheduled again.
     */
    fun destroyAutoMatchTimer() {
        LogUtil.d(
            TAG,
            "destroyAutoMatchTimer"
        )
        autoMatchTimer?.cancel()
        autoMatchTimer = null
        autoMatchTask?.cancel()
        autoMatchTask = null
    }

    /**
     * The old pair is destroyed and a new one built; the first tick runs at once, then every
     * second.
     */
    private fun startAutoMatchTimer(topTime: Int, freeTime: Int) {
        LogUtil.d(
            TAG,
            "startAutoMatchTimer topTime:$topTime freeTime:$freeTime"
        )
        destroyAutoMatchTimer()
        initAutoMatchTime(topTime, freeTime)
        autoMatchTimer?.schedule(autoMatchTask, 0, 1000)
    }

    /**
     * On the UI thread, one state flags low balance in RtcEngineManager, and another withdraws the
     * match request and closes the screen.
     */
    override fun ResNoData(state: String?, flag: Boolean, targetImpl: Any?) {
        runOnUiThread {
            if (state == "a7778c8f") {
                RtcEngineManager.getRtcEngineManager().isLackBalance = true
            } else if (state == "a7778c94") {
                TcpRequestHelper.getInstance().cancelMatch(roomId)

                //关闭当前界面
                finish()
            }
        }
    }

    /**
     * // 超时弹出弹窗
     */
    private fun showTipsDialog(time: Int) {
        // Only one dialog exists at a time; while one is open, further calls are ignored. Get-coin
        // closes it. Dismissal restarts the countdown bar with the time the dialog reports and
        // then closes it.
        if (videoPriceTipsDialog == null) {
            videoPriceTipsDialog = VideoPriceTipsDialog(this, time)
            videoPriceTipsDialog!!.show()
            videoPriceTipsDialog?.setListener(object :
                VideoPriceTipsDialog.OnGetCoinClickListener {
                override fun getCoin() {
                    closeTipsDialog()
                    overridePendingTransition(R.anim.bottom_dialog_in, 0)
                }

                override fun dialogDismiss(time: Int) {
                    LogUtil.d(
                        TAG,
                        "----dialogDismissTime--$time"
                    )
                    startPgTimer(time)
                    closeTipsDialog()
                }
            })
        }
    }

    /**
     * Also called from destroy_2, so no dialog outlives the screen.
     */
    private fun closeTipsDialog() {
        videoPriceTipsDialog?.dismiss()
        videoPriceTipsDialog = null
    }

    private fun showPlus() {
        // Shows the coin value exactly as stored, as text.
        findViewById<TextView>(R.id.tvCoinNum).text = SPUserUtils.getInstance().coin
    }

    override fun Error(state: Int, error: String?, targetImpl: Any?) {}

    /**-------------------------timer 系列方法-------------------------------------*/
    /* *
     * 初始化计时监控
     */
    private fun initSeeTimer() {
        LogUtil.d(
            TAG,
            "initSeeTimer"
        )
        // Each tick decrements seeTime and shows it, coloured, in face_time. At 0 the match is
        // withdrawn, the flags cleared and the countdown text hidden, while the face prompt stays
        // visible. Starting from 10 with the first tick at once, the cancel happens on the
        // eleventh tick, about 10 seconds after the face was lost.
        seeTimerTask = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    LogUtil.d(
                        TAG,
                        "initSeeTimer seeTime:$seeTime"
                    )
                    if (seeTime == 0) {
                        isMatching = false
                        isCancel = false
                        TcpRequestHelper.getInstance().cancelMatch(roomId)
                        destroySeeTimer()
                        face_in_ll.visibility = View.VISIBLE
                        face_time.visibility = View.GONE
                    } else {
                        seeTime--
                        face_time.text =
                            String.format(resources.getString(R.string.face_time), seeTime)
                        val sizeUtils = SizeUtils.instance
                        sizeUtils?.dyeing(
                            face_time,
                            String.format(resources.getString(R.string.face_time), seeTime),
                            seeTime.toString(),
                            R.color.color_FFCC00
                        )
                    }
                }
            }
        }
        seeTimer = Timer()
    }

    fun destroySeeTimer() {
        LogUtil.d(
            TAG,
            "destroySeeTimer"
        )
        // Resetting to 10 here means every start counts the full 10 seconds.
        seeTime = 10
        seeTimer?.cancel()
        seeTimer = null
        seeTimerTask?.cancel()
        seeTimerTask = null
    }

    fun startSeeTimer() {
        LogUtil.d(
            TAG,
            "startSeeTimer"
        )
        destroySeeTimer()
        initSeeTimer()
        // No initial delay, so the first tick runs at once.
        seeTimer!!.schedule(seeTimerTask, 0, 1000)
    }

    //初始化计时监控
    fun initExitTime() {
        LogUtil.d(
            TAG,
            "initexitTime"
        )
        // From exitTime 5, each tick shows the hint and lowers the progress by one. Once the count
        // reaches 0, the hint is hidden and isExitClick cleared, so the next hang-up tap arms a
        // new window.
        exitTimerTask = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    LogUtil.d(
                        TAG,
                        "exit out time:$time"
                    )
                    if (exitTime == 0) {
                        tv_quit_tips.visibility = View.INVISIBLE
                        tv_exit_num.visibility = View.GONE
                        tv_exit_num.setProgress(0)
                        isExitClick = false //退出点击事件关闭
                    } else {
                        tv_quit_tips.visibility = View.VISIBLE
                        tv_exit_num.visibility = View.VISIBLE
                        exitTime--
                        tv_exit_num.setProgress(exitTime)
                    }
                }
            }
        }
        exitTimer = Timer()
    }

    private fun destroyExitTimer() {
        LogUtil.d(
            TAG,
            "destroyExitTimer"
        )
        exitTime = 5
        exitTimer?.cancel()
        exitTimer = null
        exitTimerTask?.cancel()
        exitTimerTask = null
    }

    fun startExitTimer() {
        // Two-tap hang-up. The first tap starts a countdown whose ticks are one second apart. A
        // tap while it is armed sends quitRoom, at most once per 5,000 ms because of quitTime.
        // Example: a second tap 2 seconds after the first sends the request, and a third tap 1
        // second later does nothing.
        if (!isExitClick) {
            isExitClick = true
            LogUtil.d(
                TAG,
                "startExitTimer"
            )
            destroyExitTimer()
            initExitTime()
            exitTimer?.schedule(exitTimerTask, 1000, 1000)
        } else {
            if (System.currentTimeMillis() - quitTime > 5000) {
                TcpRequestHelper.getInstance().quitRoom(roomId)
                quitTime = System.currentTimeMillis()
            }
        }
    }

    private fun initPgTime() {
        LogUtil.d(
            TAG,
            "initPgTime"
        )
        // Each tick shows the bar and lowers pgTime and the progress by one. At 0 the bar is
        // hidden, reset and its timer stopped.
        pgTimerTask = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    LogUtil.d(
                        TAG, "pg time out time:$time"
                    )
                    if (pgTime == 0) {
                        time_pb.visibility = View.GONE
                        time_pb.progress = 0
                        destroyPgTimer()
                    } else {
                        time_pb.visibility = View.VISIBLE
                        pgTime--
                        time_pb.progress = pgTime
                    }
                }
            }
        }
        pgTimer = Timer()
    }

    fun destroyPgTimer() {
        LogUtil.d(
            TAG,
            "destroyPgTimer"
        )
        pgTimer?.cancel()
        pgTimer = null
        pgTimerTask?.cancel()
        pgTimerTask = null
    }

    fun startPgTimer(time: Int) {
        LogUtil.d(
            TAG,
            "startPgTimer"
        )
        // pgTime is set before the reset because destroyPgTimer does not change it. The bar's max
        // and progress start at the full time, and the first tick comes after one second.
        pgTime = time
        destroyPgTimer()
        initPgTime()
        runOnUiThread {
            time_pb.max = pgTime
            time_pb.progress = pgTime
        }
        pgTimer?.schedule(pgTimerTask, 1000, 1000)
    }

    //初始化计时监控
    fun initStartTime() {
        LogUtil.d(
            TAG,
            "initPgTime"
        )
        // Counts startTime down once per second, and at 0 stops the timer, which hides the bubble.
        // Creating the task also fills the bubble with the price as an Int and shows it.
        startTimerTask = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    LogUtil.d(
                        TAG,
                        "pg time out time:$time"
                    )
                    if (startTime == 0) {
                        destroyStartTimer()
                    } else {
                        startTime--
                    }
                }
            }
        }
        startTimer = Timer()
        tvVideoTips.text = String.format(
            resources.getString(R.string.pony_video_tips),
            modelPrice.toInt()
        )
        tvVideoTips.visibility = View.VISIBLE
    }

    fun destroyStartTimer() {
        LogUtil.d(
            TAG,
            "destroystartTimer"
        )
        startTimer?.cancel()
        startTimer = null
        startTimerTask?.cancel()
        startTimerTask = null
        tvVideoTips.text = String.format(
            resources.getString(R.string.pony_video_tips),
            modelPrice.toInt()
        )
        tvVideoTips.visibility = View.GONE
    }

    /**
     * With 20, the bubble shows for about 21 seconds: 20 decrements, then one more tick at 0 that
     * stops it.
     */
    fun startStartTimer(time: Int) {
        LogUtil.d(
            TAG,
            "startStartTimer"
        )
        startTime = time
        // destroyStartTimer hides the bubble, and initStartTime shows it again immediately after.
        destroyStartTimer()
        initStartTime()
        startTimer?.schedule(startTimerTask, 1000, 1000)
    }

    override fun onResume() {
        super.onResume()
        // Keeps the screen on while visible and hides the floating window, since the call is shown
        // here again.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (RtcEngineManager.getRtcEngineManager().getmService() != null) {
            RtcEngineManager.getRtcEngineManager().getmService().disWindow()
        }
    }

    private fun joinToRoom() {
        // Called once both join acks are in. isJoin lets changeToCalling create the local view and
        // join the channel. The peer details go to RtcEngineManager so the service and floating
        // window can use them.
        isJoin = true
        LogUtil.d(
            TAG,
            "joinToRoomPrice:$modelPrice"
        )

        RtcEngineManager.getRtcEngineManager().age = birth
        RtcEngineManager.getRtcEngineManager().country_code = countryCode
        RtcEngineManager.getRtcEngineManager().gender = gender
        RtcEngineManager.getRtcEngineManager().modelPrice = modelPrice.toInt()
        RtcEngineManager.getRtcEngineManager().isMatch = true
        RtcEngineManager.getRtcEngineManager().userType = userType
        RtcEngineManager.getRtcEngineManager().avatar = peerAvatar
        RtcEngineManager.getRtcEngineManager().roomId = roomId
        RtcEngineManager.getRtcEngineManager().peerName = peerName
        RtcEngineManager.getRtcEngineManager().bestNum = isBestNum
        RtcEngineManager.getRtcEngineManager().modelPrice = modelPrice.toInt()
        RtcEngineManager.getRtcEngineManager().uid = peerUid
        // On a restored call, the views are redrawn from the intent extras in the same way as in
        // onCreate.
        if (isRestorer) { //视频重连
            mRemoteUid = intent.getIntExtra("remote_uid", -1)
            mSelfUid = intent.getIntExtra("selfUid", -1)
            val localUid = mSelfUid
            val remoteUid = mRemoteUid
            if (remoteUid != -1 && localUid != -1) {
                agora_re_call.visibility = View.VISIBLE
                showBigLive(remoteUid)
                showSmallLive(localUid)
                handler = Handler()
                handler!!.postDelayed(runnable, time)
            }
        }
        showPlus()
        changeToCalling()
    }

    private fun closeChatMsg() {
        // Empties the adapter's backing list in place and redraws it.
        videoChatAdapter?.getData()?.clear()
        videoChatAdapter?.notifyDataSetChanged()
    }

    /**
     * Scale pulse for a view. Any running pulse is stripped of listeners, cancelled and ended
     * before a new 200 ms scale from 1.3 to 1 on both axes starts.
     */
    class NumberAnim {
        private var lastAnimator: Animator? = null

        /**
         * 数字缩放动画
         *
         * @param v
         */

        fun showAnimator(v: View?) {
            if (lastAnimator != null) {
                lastAnimator!!.removeAllListeners()
                lastAnimator!!.cancel()
                lastAnimator!!.end()
            }
            val animatorX = ObjectAnimator.ofFloat(v, "scaleX", 1.3f, 1f)
            val animatorY = ObjectAnimator.ofFloat(v, "scaleY", 1.3f, 1f)
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animatorX, animatorY)
            animatorSet.duration = 200
            lastAnimator = animatorSet
            animatorSet.start()
        }
    }

    companion object {
        /**
         * log tag.
         */
        const val TAG: kotlin.String = "ModelMatchVideoChatActivity"

        /** 用来保存当前状态 正在通话或匹配界面 */
        private const val CALLING = 1
        /**
         * viewStates takes these values and starts at MATCHING.
         */
        private const val MATCHING = 2
        private const val ACTION_WORKER_HUNG_UP = 1
        private const val ACTION_WORKER_SHOW_WINDOW = 2
    }
}
