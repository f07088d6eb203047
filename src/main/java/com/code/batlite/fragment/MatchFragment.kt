/*
 * Runs the matching screen. It shows the VIP mark, the coin balance and the chosen search gender,
 * and for user type 3 it also shows an online/offline switch. It opens MatchActivity when the user
 * taps start or when a matched peer is pushed from the server. State is split between fields
 * (matchState and the countdown fields) and values held by SPUserUtils and SPCommonUtils, which
 * resumeItem rereads. A Timer counts autoMatchTime down once a second and then sends an automatic
 * beginMatch, until the stored autoMatchCount reaches 2. Server pushes arrive through the
 * MsgService listener, which is registered in onCreateView and when the fragment is shown, and
 * closed when it is hidden or destroyed.
 */
package com.code.batlite.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import lorbenix.StrangerFinder
import com.airbnb.lottie.LottieAnimationView
import com.code.batlite.AutoLoginCompleteListener
import com.code.batlite.GotoMatchListener
import com.code.batlite.R
import com.code.batlite.activity.HaloMainActivity
import com.code.batlite.activity.MatchActivity
import com.code.batlite.activity.setting.LivePhotoActivity
import com.code.batlite.service.MsgService
import com.code.batlite.service.RtcEngineManager
import com.code.batlite.utils.MatchUtils
import com.code.batlite.utils.SoundUtils
import com.code.batlite.utils.TcpRequestHelper
import com.code.batlite.utils.ToastUtil
import com.code.batlite.utils.UiChangeControlUtils
import com.code.batlite.view.pop.GenderSelectPop
import com.code.batlite.widget.SearchGenderChangeListener
import com.code.library.utils.AppManager
import com.code.library.utils.LogUtil
import com.code.library.utils.SPCommonUtils
import com.code.library.utils.SPUserUtils
import com.code.library.utils.ServerMessageUtils
import java.util.Timer
import java.util.TimerTask

/**
 * Acts as its own click handler, MsgService data listener, gender-picker callback, go-to-match
 * callback and auto-login callback, so every one of those events lands in the methods below.
 */
class MatchFragment : Fragment(), View.OnClickListener, MsgService.ResDataListener, SearchGenderChangeListener, GotoMatchListener, AutoLoginCompleteListener {

    private var match_switch_ll: LinearLayout? = null
    private var coin_ll: LinearLayout? = null
    private var start_match: RelativeLayout? = null
    private var search_ll: LinearLayout? = null
    private var search_iv: ImageView? = null
    private var search_tv: TextView? = null
    private var match_online_state: TextView? = null
    /**
     * Kept only in memory, so a new fragment instance starts offline. Only changeMatchState and
     * closeMatchState change it.
     */
    private var matchState = false

    //animation
    private var match_lv: LottieAnimationView? = null
    private var imageLottie: LottieAnimationView? = null

    //vip
    private var plus_icon_iv: ImageView? = null
    private var my_coin_text: TextView? = null
    /**
     * Seconds left before the automatic match request fires. It is reset to AUTO_TIME whenever the
     * timer is destroyed.
     */
    var autoMatchTime = AUTO_TIME
    /**
     * Set by onHiddenChanged: true while the fragment is shown, false while hidden. resumeItem
     * restarts the countdown only when this is true.
     */
    private var autoMatchRunning = false
    private var autoMatchTimer: Timer? = null
    private var autoMatchTask: TimerTask? = null
    /**
     * True from initAutoMatchTime until destroyAutoMatchTimer, so it marks a countdown that is
     * already live.
     */
    private var isStart = false

    private var generalPop: GenderSelectPop? = null

    fun updateAvatar() {}
    private fun animationClick() {
        match_lv!!.setAnimation("data.json")
        imageLottie!!.setImageAssetsFolder("images")
        imageLottie!!.setAnimation("match_header.json")

        // The `as HaloMainActivity?` cast lets a null activity through, so the call is skipped,
        // but a host of any other type throws ClassCastException on click.
        imageLottie!!.setOnClickListener(fun (v: View) {
            var mainActivity: HaloMainActivity? = null
            mainActivity = activity as HaloMainActivity?
            mainActivity?.switchContent(1)
        })
    }

    /**
     * Runs after onCreateView, so the bound views exist. It draws the switch the same way
     * resumeItem does, but matchState is always false at this point on a fresh instance.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (SPUserUtils.getInstance().userType == 3) {
            match_switch_ll!!.visibility = View.VISIBLE
            if (matchState) {
                match_online_state!!.text = resources.getString(R.string.card_host_online)
                match_online_state!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_0CC678))
                view!!.findViewById<ImageView>(R.id.match_switch).setImageResource(R.mipmap.match_switch_on)
            } else {
                match_online_state!!.text = resources.getString(R.string.card_host_offline)
                match_online_state!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_B4B4B4))
                view!!.findViewById<ImageView>(R.id.match_switch).setImageResource(R.mipmap.match_switch_off)
            }
        } else {
            match_switch_ll!!.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_match, container, false)
        // initView must run first, because it binds the fields that the animation setup and later
        // callbacks dereference with `!!`.
        initView(root)
        initListener()
        // Changes the host activity's window, so the transparent status bar applies to the whole
        // activity, not just this fragment.
        immersive()
        return root
    }

    private fun initView(view: View) {
        match_switch_ll = view.findViewById(R.id.match_switch_ll)
        coin_ll = view.findViewById(R.id.coin_ll)
        start_match = view.findViewById(R.id.start_match)
        search_ll = view.findViewById(R.id.search_ll)
        search_iv = view.findViewById(R.id.search_iv)
        search_tv = view.findViewById(R.id.search_tv)
        match_online_state = view.findViewById(R.id.match_online_state)
        imageLottie = view.findViewById(R.id.imageLottie)
        match_lv = view.findViewById(R.id.match_lv)
        plus_icon_iv = view.findViewById(R.id.plus_icon_iv)
        my_coin_text = view.findViewById(R.id.my_coin_text)

        start_match!!.setOnClickListener(this)
        search_ll!!.setOnClickListener(this)
        match_switch_ll!!.setOnClickListener(this)
        coin_ll!!.setOnClickListener(this)

        // Registers this fragment with UiChangeControlUtils for the gender, go-to-match and
        // auto-login callbacks. These are what reach onEnsure, gotoMatch and autoLoginComplete.
        UiChangeControlUtils.setSearchGenderChangeListener(this)
        UiChangeControlUtils.setGotoMatchListener(this)
        UiChangeControlUtils.setAutoLoginCompleteListener(this)
        animationClick()
    }

    /**
     * Re-renders every view from stored values. It is called from onResume and again after
     * auto-login, because the stored gender, user type, VIP step or coin may have changed in
     * between.
     */
    private fun resumeItem() {
        LogUtil.d(TAG, "resumeItem usertype:" + SPUserUtils.getInstance().userType)
        if (SPUserUtils.getInstance().gender == 2) {
            search_ll!!.visibility = View.GONE
        } else {
            search_ll!!.visibility = View.VISIBLE
        }
        setUserAvatarView()
        showSearchGender()
        SoundUtils.getInstance().stopSound()
        // The `!isStart` check avoids replacing a countdown already in progress. Because onStop
        // destroys the timer, coming back to a shown fragment starts a fresh 60-second countdown.
        if (!isStart && autoMatchRunning) {
            startAutoMatchTimer()
        }

        if (SPUserUtils.getInstance().userType == 3) {
            match_switch_ll!!.visibility = View.VISIBLE
            if (matchState) {
                match_online_state!!.text = resources.getString(R.string.card_host_online)
                match_online_state!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_0CC678))
                view!!.findViewById<ImageView>(R.id.match_switch).setImageResource(R.mipmap.match_switch_on)
            } else {
                match_online_state!!.text = resources.getString(R.string.card_host_offline)
                match_online_state!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_B4B4B4))
                view!!.findViewById<ImageView>(R.id.match_switch).setImageResource(R.mipmap.match_switch_off)
            }
        } else {
            match_switch_ll!!.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        resumeItem()
    }

    private fun setUserAvatarView() {
        // plusStep 0 shows the no-VIP icon; any other value shows the VIP icon.
        if (SPUserUtils.getInstance().plusStep == 0) {
            plus_icon_iv!!.setImageResource(R.mipmap.no_vip_icon)
        } else {
            plus_icon_iv!!.setImageResource(R.mipmap.vip_ic_yes)
        }
        plus_icon_iv!!.setOnClickListener { }

        my_coin_text!!.text = SPUserUtils.getInstance().coin

    }

    /**
     * Called on FragmentTransaction hide/show, not on onResume. A hidden fragment stops receiving
     * MsgService data and loses its countdown; showing it again re-registers, restarts the timer
     * and asks the server for the balance.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtil.d(TAG, "MatchFragment hidden: $hidden")
        if (hidden) {
            MsgService.closeListener(TAG)
            autoMatchRunning = false
            destroyAutoMatchTimer()
        } else {
            MsgService.setDataListener(this, TAG)
            autoMatchRunning = true
            // startAutoMatchTimer returns at once if autoMatchCount has already reached 2, so
            // showing the fragment does not always start a countdown.
            startAutoMatchTimer()
            TcpRequestHelper.getInstance().getBalance()
            setUserAvatarView()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MsgService.closeListener(TAG)
        UiChangeControlUtils.closeCallSuccessListener()
        // Clears the stored match info to an empty string when the fragment is destroyed.
        SPCommonUtils.getInstance().matchInfo = ""
    }

    private fun initListener() {
        MsgService.setDataListener(this, TAG)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.start_match -> {
                // While RtcEngineManager reports a video call, no activity is started and only the
                // toast is shown.
                val isInCall = RtcEngineManager.getRtcEngineManager().isCallVideo
                LogUtil.d(TAG, "to Match callVideo:$isInCall")
                if (!isInCall) {
                    // Stops the countdown before leaving, so an automatic beginMatch cannot fire
                    // on top of the manual match.
                    destroyAutoMatchTimer()
                    LogUtil.d(TAG, "gender:" + SPUserUtils.getInstance().gender)
                    // When gender is 2, a stored cover is required first. Without one the user is
                    // sent to LivePhotoActivity instead of matching.
                    if (SPUserUtils.getInstance().gender == 2) {
                        if (SPUserUtils.getInstance().hasCover()) {
                            val intent1 = Intent(activity, MatchActivity::class.java)
                            intent1.putExtra("isNeedMatch", true)
                            startActivity(intent1)
                        } else {
                            val intent1 = Intent(activity, LivePhotoActivity::class.java)
                            AppManager.getAppManager().simpleStartActivity(activity, intent1)
                        }
                    } else {
                        val intent1 = Intent(activity, MatchActivity::class.java)
                        intent1.putExtra("isNeedMatch", true)
                        startActivity(intent1)
                    }
                } else {
                    ToastUtil.showShort(requireContext().resources.getString(R.string.you_are_in_call))
                }
            }
            R.id.search_ll -> doShowSex()
            R.id.match_switch_ll -> changeMatchState()
        }
    }

    private fun changeMatchState() {
        if (matchState) {
            matchState = false
            match_online_state!!.text = resources.getString(R.string.card_host_offline)
            match_online_state!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_B4B4B4))
            view!!.findViewById<ImageView>(R.id.match_switch).setImageResource(R.mipmap.match_switch_off)
        } else {
            matchState = true
            match_online_state!!.text = resources.getString(R.string.card_host_online)
            match_online_state!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_0CC678))
            view!!.findViewById<ImageView>(R.id.match_switch).setImageResource(R.mipmap.match_switch_on)
        }
        // Stores the new switch state as 1 or 0 in pingState, then sends it to the server.
        // Example: tapping while offline sets matchState true, pingState 1 and calls
        // matchSwitch(true).
        SPCommonUtils.getInstance().pingState = if (matchState) 1 else 0
        TcpRequestHelper.getInstance().matchSwitch(matchState)
    }

    override fun Error(state: Int, error: String, targetImpl: Any) {

    }

    override fun ResNoData(state: String, flag: Boolean, targetImpl: Any) {}
    /**
     * MsgService may call this off the main thread, so the work is posted to the UI thread.
     * requireActivity throws if the fragment is detached when the data arrives.
     */
    override fun ResWithData(state: String, data: Any, targetImpl: Any) {
        requireActivity().runOnUiThread {
            // Acts only on that exact state string, and only when ServerMessageUtils reports auto
            // mode. The data must then be a StrangerFinder.matched_peer, or the cast throws.
            if (state == "a7778c86" && ServerMessageUtils.isIsAuto()) {
                // Cancels the countdown so a second automatic request is not sent after a peer has
                // already been matched.
                destroyAutoMatchTimer()
                val matchPeer = data as StrangerFinder.matched_peer
                // The peer is handed over through MatchUtils rather than the intent; the intent
                // carries only the isMatchSuccess flag.
                MatchUtils.getInstance().setMatchSuccessInfo(matchPeer)
                val intent = Intent(activity, MatchActivity::class.java)
                intent.putExtra("isMatchSuccess", true)
                startActivity(intent)
            }
        }
    }

    /**
     * 绘制窗口的联动效果
     */
    private fun immersive() {
        // Runs from onCreateView, so it is reapplied every time the view is recreated.
        val window = requireActivity().window
        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //设置状态栏为透明
        window.statusBarColor = Color.TRANSPARENT
        //让布局延伸到状态栏下方
        window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    }

    /**
     * Only builds the task and a new Timer. Scheduling happens in startAutoMatchTimer, which must
     * call this right after destroyAutoMatchTimer so the old pair is cancelled first.
     */
    private fun initAutoMatchTime() {
        isStart = true
        LogUtil.d("MatchUtils", "initAutoMatchTime")
        autoMatchTask = object : TimerTask() {
            override fun run() {
                // The task runs on the Timer's own thread. It hops to the UI thread so
                // autoMatchTime is read and written on one thread, and it skips the tick when the
                // fragment has no activity.
                activity?.runOnUiThread {
                    LogUtil.d(TAG, "auto match time out time:$autoMatchTime")
                    // Worked example with AUTO_TIME 60, delay 0 and period 1000 ms. The tick at 0
                    // s takes the value from 60 to 59, the tick at 59 s takes it to 0, and the
                    // tick at about 60 s finds 0 and sends the request.
                    if (autoMatchTime == 0) {
                        // Destroyed before sending, so no further ticks run and autoMatchTime is
                        // back at 60 for the next start.
                        destroyAutoMatchTimer()
                        var count = SPUserUtils.getInstance().autoMatchCount
                        // The count goes 0→1 and then 1→2, so at most two automatic requests are
                        // sent. Once it is 2, both this branch and startAutoMatchTimer stop.
                        if (count != 2) {
                            count++
                            SPUserUtils.getInstance().autoMatchCount = count
                            TcpRequestHelper.getInstance().beginMatch(-1, "", "auto")
                        }
                    } else {
                        --autoMatchTime
                    }
                }
            }
        }
        autoMatchTimer = Timer()
    }

    /**
     * Can be called repeatedly: it null-checks and cancels both the Timer and the task. It is
     * public, so outside callers can also stop the countdown.
     */
    fun destroyAutoMatchTimer() {
        isStart = false
        LogUtil.d(TAG, "destroyAutoMatchTimer")
        autoMatchTime = AUTO_TIME
        if (autoMatchTimer != null) {
            autoMatchTimer!!.cancel()
            autoMatchTimer = null
        }
        if (autoMatchTask != null) {
            autoMatchTask!!.cancel()
            autoMatchTask = null
        }
    }

    private fun startAutoMatchTimer() {
        LogUtil.d(TAG, "startAutoMatchTimer")
        // Returns before touching the timer when the automatic-request limit is already reached.
        if (SPUserUtils.getInstance().autoMatchCount == 2) return

        // Cancelling first guarantees that at most one Timer thread decrements autoMatchTime.
        destroyAutoMatchTimer()
        initAutoMatchTime()
        if (autoMatchTimer != null) {
            autoMatchTimer!!.schedule(autoMatchTask, 0, 1000)
        }
    }

    override fun onPause() {
        super.onPause()
        LogUtil.d(TAG, "onPause")
    }

    /**
     * Stops the countdown but leaves autoMatchRunning unchanged, so the next onResume can restart
     * it.
     */
    override fun onStop() {
        super.onStop()
        LogUtil.d(TAG, "onStop")
        destroyAutoMatchTimer()
    }

    private fun showSearchGender() {
        // Values 0, 1 and 2 map to all, male and female; any other stored value falls back to the
        // "all" icon and text.
        when (SPCommonUtils.getInstance().searchGender) {
            0 -> {
                search_iv!!.setImageResource(R.mipmap.search_all)
                search_tv!!.setText(R.string.all)
            }
            1 -> {
                search_iv!!.setImageResource(R.mipmap.search_male)
                search_tv!!.setText(R.string.male)
            }
            2 -> {
                search_iv!!.setImageResource(R.mipmap.search_female)
                search_tv!!.setText(R.string.female)
            }
            else -> {
                search_iv!!.setImageResource(R.mipmap.search_all)
                search_tv!!.setText(R.string.all)
            }
        }
    }

    /**
     * 显示性别选择窗口
     */
    private fun doShowSex() {
        // The popup is created once and reused. It stays null while there is no activity, and the
        // next call tries again.
        if (generalPop == null) generalPop = activity?.let { GenderSelectPop(it) }
        if (search_ll == null) return
        generalPop?.showPopupWindow(search_ll)
    }

    /**
     * Stores the chosen gender, sends it to the server, then updates the icon and text. Values
     * outside 0–2 are stored and sent but leave the views unchanged.
     */
    override fun onEnsure(data: Int) {
        SPCommonUtils.getInstance().searchGender = data
        TcpRequestHelper.getInstance().setSearchGender(data)
        when (data) {
            0 -> {
                search_iv!!.setImageResource(R.mipmap.search_all)
                search_tv!!.setText(R.string.all)
            }
            1 -> {
                search_iv!!.setImageResource(R.mipmap.search_male)
                search_tv!!.setText(R.string.male)
            }
            2 -> {
                search_iv!!.setImageResource(R.mipmap.search_female)
                search_tv!!.setText(R.string.female)
            }
        }
    }

    /**
     * Switches the match state off from outside the fragment. Unlike changeMatchState, it neither
     * writes pingState nor calls matchSwitch. Views are touched only when an activity is present
     * and the text view is bound.
     */
    fun closeMatchState() {
        matchState = false
        if (activity != null && !requireActivity().isFinishing || activity != null && !requireActivity().isDestroyed) {
            if (match_online_state != null) {
                match_online_state!!.text = requireContext().resources.getString(R.string.card_host_offline)
                match_online_state!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_B4B4B4))
                view!!.findViewById<ImageView>(R.id.match_switch).setImageResource(R.mipmap.match_switch_off)
            }
        }
    }

    override fun onBuy(price: String) {
    }

    /**
     * Opens the matching screen directly, without the in-call check and the gender/cover check
     * that the start button applies.
     */
    override fun gotoMatch() {
        val intent1 = Intent(activity, MatchActivity::class.java)
        intent1.putExtra("isNeedMatch", true)
        startActivity(intent1)
    }

    /**
     * Reruns the full resume rendering so the views pick up the stored values once auto-login
     * finishes.
     */
    override fun autoLoginComplete() {
        LogUtil.d(TAG, "autoLoginComplete")
        resumeItem()
    }

    companion object {
        const val TAG = "MatchFragment"
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        /**
         * Countdown length in ticks; with the 1000 ms period used in startAutoMatchTimer, that is
         * about 60 seconds.
         */
        private const val AUTO_TIME = 60

        /**
         * Puts both strings into the arguments bundle under ARG_PARAM1 and ARG_PARAM2, before the
         * fragment is attached.
         */
        fun newInstance(param1: String?, param2: String?): MatchFragment {
            val fragment = MatchFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }

}
