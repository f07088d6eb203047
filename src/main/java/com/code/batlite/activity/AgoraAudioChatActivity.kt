/*
 * Runs the screen for a one-to-one voice call. It reads the peer's profile and call parameters
 * from the launching intent and copies them into the RtcEngineManager singleton. For a fresh call
 * with isJoin set, it joins the RTC channel after a short delay. Engine callbacks arrive through
 * IRtcEngineEventCallBackHandler and server messages through the MsgService listener registered
 * under TAG, and both switch to the UI thread before touching views or finishing. currentState
 * decides teardown: 1 lets leaveChannel() really leave, while 2 (floating window) and -1 leave the
 * channel open.
 */
package com.code.batlite.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import lorbenix.StrangerFinder

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.code.agora.AgoraBean
import com.code.agora.IRtcEngineEventCallBackHandler
import com.code.batlite.R
import com.code.batlite.applicatioin.Iapplication
import com.code.batlite.base.MvpActivity
import com.code.batlite.service.MsgService
import com.code.batlite.service.RtcEngineManager
import com.code.batlite.utils.CountryUtils
import com.code.batlite.utils.TcpRequestHelper
import com.code.batlite.utils.UserNameUtils
import com.code.batlite.view.permission.permission.FloatWindowManager
import com.code.library.utils.AppManager
import com.code.library.utils.DialogUtils
import com.code.library.utils.SPUserUtils
import com.code.library.utils.TimeUtils

import io.agora.rtc.RtcEngine

import jp.wasabeef.glide.transformations.BlurTransformation

class AgoraAudioChatActivity : MvpActivity(), IRtcEngineEventCallBackHandler,
    View.OnClickListener, MsgService.ResDataListener {

    private var imageViewHungUp: ImageView? = null
    private var imageViewAvatar: ImageView? = null
    private var handler: Handler? = null
    private var isBestNum:Boolean = false
    /**
     * True when the intent reopens a call that is already running: onCreate starts the timer at
     * once and neither reads a token nor joins.
     */
    private var isRestorer:Boolean = false
    /**
     * Only takes effect when isRestorer is false, where it schedules the join through
     * showSmallLive().
     */
    private var isJoin:Boolean = false
    private var mIntent: Intent? = null
    private var mRtcEngine: RtcEngine? = null
    /**
     * Peer id from the "uid" extra. It is kept separate from mRemoteUid, which is the uid the
     * engine reports for the first remote stream.
     */
    private var peerUid:Int = 0
    private var roomId:String? = ""
    private var peerName:String? = ""
    private var peerAvatar:String? = ""
    private var token:String? = ""
    private var modelPrice = 0.0

    private var plusCircleAvatar:String? = ""
    /**
     * Local uid reported by onJoinChannelSuccess; it is only passed on to the floating-window
     * bean.
     */
    private var mSelfUid: Int = 0
    /**
     * Stays -1 until onFirstRemoteVideoDecoded fires, so before that no onUserOffline event can
     * match it and leave the channel.
     */
    private var mRemoteUid = -1
    private var mMuted = false
    /**
     * True means the speakerphone is on: the first tap passes false to setEnableSpeakerphone and
     * shows the speaker-off icon.
     */
    private var mMutedAudio = true
    /**
     * Set once by destroyCall(). The delayed join and the join callback both check it, so a join
     * that completes after teardown leaves at once.
     */
    private var isDestroyer = false
    /**
     * -1 until set. 1 is set by the server-driven hang-up paths so leaveChannel() acts; 2 is set
     * when switching to the floating window so the channel survives finishing.
     */
    private var currentState = -1
    private val time:Long = 1000
    private var totalTime:String = ""
    private var countryCode:String? = ""
    private var age:Long = -1
    /**
     * 1 shows the boy icon, and 2 shows the girl icon and the female placeholder; any other value
     * shows no icon and the male placeholder.
     */
    private var gender = -1


    companion object{
        const val TAG = "AgoraAudioChatActivity"
        private const val ACTION_WORKER_HUNG_UP = 1
        private const val ACTION_WORKER_SHOW_WINDOW =2
    }

    /**
     * Ticks once per second (time is 1000 ms) while the service exists, copying its startTime into
     * the timer label; it stops rescheduling once the service is gone or handler is nulled in
     * destroyCall().
     */
    var runnable: Runnable = object : Runnable {
        override fun run() {
            // handler自带方法实现定时器
            if (RtcEngineManager.getRtcEngineManager().getmService() != null) {
                totalTime = RtcEngineManager.getRtcEngineManager().getmService().startTime
                findViewById<TextView>(R.id.agora_audio_time).text = totalTime
                // Re-posting only while handler is non-null is what ends the loop: destroyCall()
                // clears handler, so the pending tick runs once more and then stops.
                if (handler != null) {
                    handler?.postDelayed(this, time)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agora_audio_chat)
        immersive()
        initListener()
        // Both listeners are registered before any join is scheduled, so join and message
        // callbacks reach this instance.
        MsgService.setDataListener(this, TAG)
        Iapplication.getInstance().getRtcEngineManager().setIRtcEngineEventCallBackHandler(this)
        mRtcEngine = Iapplication.getInstance().getRtcEngineManager().getRtcEngine()
        applyPerrmission()
        mIntent = intent
        if (mIntent != null){
            isRestorer = intent.getBooleanExtra("isRestorer",false)
            isJoin = intent.getBooleanExtra("isJoin",false)
            peerUid = intent.getIntExtra("uid",0)
            roomId = intent.getStringExtra("room_id")
            peerName = intent.getStringExtra("name")
            peerAvatar = intent.getStringExtra("avatar")
            plusCircleAvatar = intent.getStringExtra("plusCircle")
            // toString() on a missing extra yields the string "null" rather than null, which keeps
            // the !! in showCountry() from throwing.
            countryCode = intent.getStringExtra("country_code").toString()
            age = intent.getLongExtra("age", -1)
            gender = intent.getIntExtra("gender", -1)
            isBestNum = intent.getBooleanExtra("isBestNum",false)
            modelPrice = intent.getDoubleExtra("modelPrice", 0.0)
            RtcEngineManager.getRtcEngineManager().setAvatar(peerAvatar)
            RtcEngineManager.getRtcEngineManager().setRoomId(roomId)
            RtcEngineManager.getRtcEngineManager().setPeerName(peerName)
            RtcEngineManager.getRtcEngineManager().setBestNum(isBestNum)
            RtcEngineManager.getRtcEngineManager().setUid(peerUid)
            // Unlike the other setters, this one is given a constant and ignores the intent.
            RtcEngineManager.getRtcEngineManager().setGoodfriend(true)
            // A restored call has no join callback to start the timer, so its first tick is
            // scheduled here one second out.
            if (isRestorer){
                handler = Handler()
                handler?.postDelayed(runnable, time)
            }
            if (!isRestorer){
                token = intent.getStringExtra("token")
            }
            // A fresh call joins only with isJoin set, and it joins under the user's own uid from
            // SPUserUtils; otherwise nothing joins from this screen.
            if (!isRestorer){
                if (isJoin){
                    showSmallLive(SPUserUtils.getInstance().uid)
                }
            }
            findViewById<TextView>(R.id.tv_audio_agora_age).text = "\uff0c"+TimeUtils.getAge(age)
            findViewById<TextView>(R.id.agora_audio_tv_name).text = peerName
            showAvatar()
            showGender()
            showCountry()
        }
        findViewById<LottieAnimationView>(R.id.call_video).setAnimation("conversation.zip")

        //设置背景图 begin
        val placeholder =
            if (gender == 2) R.mipmap.cover_default_female else R.mipmap.cover_default_male
        // Blurred peer avatar as the background, with disk caching off and a half-size thumbnail
        // first. A failed load falls back to the gender placeholder chosen above.
        Glide.with(this).asBitmap().load(peerAvatar).thumbnail(0.5f)
            .diskCacheStrategy(DiskCacheStrategy.NONE)//设置缓存
            .apply(
                RequestOptions().error(placeholder).centerCrop()
            )
            .transform(CenterCrop(), BlurTransformation(25, 2)).into(findViewById(R.id.ivCover))
        //设置背景图 end
    }

    private fun showCountry() {
        CountryUtils.getRegionFlag(this, countryCode)
        // countryCode is non-null here because onCreate stores it through toString(), and this
        // method is only called from that branch.
        val countryName = CountryUtils.getCountryName(this, countryCode!!)
        findViewById<TextView>(R.id.tv_audio_user_address).text = countryName
    }

    private fun showGender() {
        if (gender == 1) {
            findViewById<ImageView>(R.id.iv_audio_gender_state).setImageResource(R.mipmap.pony_ic_boy)
        } else if (gender == 2) {
            findViewById<ImageView>(R.id.iv_audio_gender_state).setImageResource(R.mipmap.pony_ic_girl)
        }
    }

    private fun showAvatar() {
        UserNameUtils.getInstance().showAvatar(imageViewAvatar,peerAvatar,peerName,gender,this)
    }

    /**
     * Must run before showAvatar(), which reads imageViewAvatar captured here. All four buttons
     * route to onClick().
     */
    fun initListener(){
        imageViewHungUp = findViewById(R.id.agora_audio_hung_up)
        if(imageViewHungUp!=null){
            imageViewHungUp?.setOnClickListener (this)
        }
        imageViewAvatar = findViewById(R.id.agora_audio_iv)
        findViewById<ImageView>(R.id.agora_audio_action_voice).setOnClickListener(this)
        findViewById<ImageView>(R.id.agora_audio_voice).setOnClickListener(this)
        findViewById<ImageView>(R.id.agora_audio_change_small).setOnClickListener(this)
    }

    private fun applyPerrmission() {
        if (!FloatWindowManager.getInstance().checkPermission(this)){
            FloatWindowManager.getInstance().applyPermission(this)
        }
    }

    /**
     * Audio-only setup: turns local video off and joins 500 ms later unless destroyCall() ran in
     * between. It does nothing while finishing, and a restored call never joins.
     */
    private fun showSmallLive(uid:Int){
        if (isFinishing){
            return
        }
        if (mRtcEngine != null){
            mRtcEngine?.enableLocalVideo(false)
        }
        if (!isRestorer){
            Handler().postDelayed({ if (!isDestroyer) joinChannel(uid) },500)
        }
    }

    /**
     * Despite the name, it only records the remote uid on the UI thread, and skips that while
     * finishing.
     */
    private fun showBigLive(uid:Int){
        runOnUiThread {
            if (isFinishing){
                return@runOnUiThread
            }
            mRemoteUid = uid
        }
    }

    private fun joinChannel(uid:Int){
        // Uses the intent's token and roomId. A restored call never read a token, but it never
        // reaches this method either.
        Iapplication.getInstance().getRtcEngineManager().userJoinChannel(token, roomId,uid)
    }

    /**
     * Engine callback, moved to the UI thread. On success it starts the manager's services for the
     * room and marks the call active, which showSmallView() requires. The timer starts 200 ms
     * later; if getmService() is still null on that first tick, the runnable does not repost and
     * the timer stays stopped.
     */
    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        mSelfUid = uid
        Log.e("======local_join", uid.toString())
        runOnUiThread {
            if (isDestroyer){
                mRtcEngine?.leaveChannel()
                return@runOnUiThread
            }
            RtcEngineManager.getRtcEngineManager().startServices(roomId);
            RtcEngineManager.getRtcEngineManager().setCallVideo(true)
            Iapplication.getInstance().delyHander.postDelayed({
            handler = Handler()
            handler?.postDelayed(runnable, time)
            },200)

        }
    }

    /**
     * The first decoded remote frame is what fixes the remote uid, both in the manager and here.
     */
    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
       Log.e("======remote_join", uid.toString())
       runOnUiThread {
           RtcEngineManager.getRtcEngineManager().setRemoteId(uid)
           mRemoteUid = uid
           Log.e("======remote_join", uid.toString())
           showBigLive(uid)
       }
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        Log.e("=======uid", uid.toString())
        Log.e("=======mRemoteUid", mRemoteUid.toString())
        // Only the recorded remote peer going offline leaves the channel. The state is not changed
        // and the screen is not finished here.
        if (uid == mRemoteUid){
            if (mRtcEngine!=null){
                mRtcEngine?.leaveChannel()
            }
        }
    }

    /**
     * Callers set currentState to 1 first, otherwise leaveChannel() below does nothing.
     */
    private fun quitRelease(){
        MsgService.closeListener(TAG)
        leaveChannel()
    }

    private fun leaveChannel() {
        if (currentState == 1){
            if (mRtcEngine!=null){
                mRtcEngine?.leaveChannel()
            }
        }

    }

    /**
     * The flag is flipped before use, so the engine call and the icon both reflect the new state:
     * the first tap mutes and shows the mute icon.
     */
    private fun onLocalAudioMuteClicked() {
        mMuted = !mMuted
        val muted = mMuted
        if (mRtcEngine!=null){
            mRtcEngine?.muteLocalAudioStream(muted)
        }
        val res = if (mMuted) R.mipmap.agora_mute_off else R.mipmap.agora_voice
        findViewById<ImageView>(R.id.agora_audio_action_voice).setImageResource(res)
    }

    private fun onAudioMuteClicked() {
        mMutedAudio = !mMutedAudio
        val mutedAudio = mMutedAudio
        if (mRtcEngine!=null){
            mRtcEngine?.setEnableSpeakerphone(mutedAudio)
        }
        val res = if (mMutedAudio) R.mipmap.agora_speaker_on else R.mipmap.agora_speaker_0ff
        findViewById<ImageView>(R.id.agora_audio_voice).setImageResource(res)
    }

    override fun onClick(v: View?) {
        when (v) {
            // `when` compares the clicked view with each lookup by equality. Hang-up only notifies
            // the server and shows a dialog; the "a7778c8b" reply dismisses it and finishes the
            // screen.
            findViewById<ImageView>(R.id.agora_audio_hung_up) -> {
                TcpRequestHelper.getInstance().quitRoom(roomId)
                DialogUtils.getInstence().showDialog(this, "")
            }
            findViewById<ImageView>(R.id.agora_audio_action_voice) -> {
                onLocalAudioMuteClicked()
            }
            findViewById<ImageView>(R.id.agora_audio_voice) -> {
                // 切换免提/播放
                onAudioMuteClicked()
            }
            findViewById<ImageView>(R.id.agora_audio_change_small)->{ //切换小窗口
                // Without overlay permission, the permission is requested and the screen stays.
                if (!FloatWindowManager.getInstance().checkPermission(this)){
                    FloatWindowManager.getInstance().applyPermission(this)
                } else{
                    showSmallView()
                    // State 2 must be set before finishing so that destroyCall()'s leaveChannel keeps
                    // the channel open for the floating window.
                    currentState = 2
                    AppManager.getAppManager().finishActivity(this as Activity)
                }

            }

        }
    }

    private fun showSmallView(){
        // Opens a window only when none is showing and the call is active (isCallVideo is set on
        // join success and cleared on every server-driven end).
        if (!RtcEngineManager.getRtcEngineManager().isWindowIsShow()){
            if (RtcEngineManager.getRtcEngineManager().isCallVideo){
                doChangeSmallView()
            }
        }
    }

    private fun doChangeSmallView() {
        // Snapshot of the call and peer data handed to the service, which shows the floating
        // window from it.
        val bean = AgoraBean()
        bean.state = 1
        bean.remote_uid = mRemoteUid
        bean.selfUid = mSelfUid
        bean.name = peerName
        bean.avatar = peerAvatar
        bean.roomId = roomId
        bean.isBestNum = isBestNum
        bean.uid = peerUid
        bean.agoraType = 1
        bean.country_code = countryCode
        bean.age = age
        bean.gender = gender
        bean.plusCircleAvatar = plusCircleAvatar
        bean.price = modelPrice
        RtcEngineManager.getRtcEngineManager().getmService().showWindow(bean)
    }

    /**
     * Returning to the full screen hides the floating window. Keep-screen-on lasts only while
     * resumed and is cleared in onPause().
     */
    override fun onResume() {
        super.onResume()
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (RtcEngineManager.getRtcEngineManager().getmService()!=null){
            RtcEngineManager.getRtcEngineManager().getmService()?.disWindow()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back without overlay permission is consumed so the call stays on screen. With
        // permission, the call moves to the floating window with state 2, and the default back
        // handling then finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK){
           if (!FloatWindowManager.getInstance().checkPermission(this)){
               FloatWindowManager.getInstance().applyPermission(this)
               return true
           }else{
               showSmallView()
               currentState = 2
               super.onKeyDown(keyCode, event)
           }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun Error(state: Int, error: String?, mImpl: Any?) {

    }

    override fun ResNoData(key: String?, isError: Boolean, mImpl: Any?) {
        runOnUiThread {
              // Only this key is handled: the timer text turns red and the manager's
              // lack-of-balance flag is set. The call keeps running.
              if (key == "a7778c8f"){ //余额不足提示
                  findViewById<TextView>(R.id.agora_audio_time).setTextColor(ContextCompat.getColor(this, R.color.red))
                  RtcEngineManager.getRtcEngineManager().setLackBalance(true)
              }
        }
    }

    override fun ResWithData(key: String?, data: Any?, mImpl: Any?) {
        runOnUiThread {
            // Each handled key ends the call the same way: clear isCallVideo, leave the channel,
            // unregister the listener, and finish. Casting data to an unexpected type throws
            // ClassCastException on the UI thread.
            when(key){
                "a7778c8b" -> {
                    RtcEngineManager.getRtcEngineManager().setCallVideo(false)
                    currentState = 1
                    if (mRtcEngine != null){
                        mRtcEngine?.leaveChannel()
                    }
                    quitRelease()
                    DialogUtils.getInstence().dismiss()
                    AppManager.getAppManager().finishActivity(this as Activity)
                }
                "a7778c8e" -> { //房间心跳,房间已解散则退出
                    val roomDisposed = (data as StrangerFinder.room_hear_beat_ack).roomDisposed
                    // Only a disposed room ends the call. currentState is left as is, so the
                    // explicit leaveChannel() above does the leaving.
                    if (roomDisposed){
                        if (mRtcEngine != null){
                            mRtcEngine?.leaveChannel()
                        }
                        RtcEngineManager.getRtcEngineManager().setCallVideo(false)
                        quitRelease()
                        AppManager.getAppManager().finishActivity(this as Activity)
                    }
                }
                "a7778c91" -> { //对方已挂断
                    val sf_peer_hangup = data as StrangerFinder.sf_peer_hangup
                    RtcEngineManager.getRtcEngineManager().setCallVideo(false)
                    currentState = 1
                    if (mRtcEngine != null){
                        mRtcEngine?.leaveChannel()
                    }
                    quitRelease()
                    AppManager.getAppManager().finishActivity(this as Activity)
                }
            }
        }
    }

    /**
     * Guarded by isDestroyer, so the second caller (onPause, then onDestroy) does nothing. Nulling
     * handler stops the timer after its pending tick.
     */
    private fun destroyCall(){
        if (isDestroyer) return
        MsgService.closeListener(TAG)
        leaveChannel();
        handler = null
        isDestroyer = true
    }

    override fun onPause() {
        super.onPause()
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Tearing down at pause when finishing stops messages and the timer before onDestroy,
        // which may come later.
        if (isFinishing){
            destroyCall()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
       destroyCall()
    }

    // 沉浸式状态栏
    private fun immersive() {
        val window = window
        // 取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // 添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 设置状态栏颜色为透明
        window.statusBarColor = Color.TRANSPARENT

        // 让布局延伸到状态栏下面
        val decorView = window.decorView
        val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        decorView.systemUiVisibility = decorView.systemUiVisibility or option
    }
}
