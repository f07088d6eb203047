/*
 * Hosts a two-page pager of feed lists with tab styling, a numeric search box, a coin and VIP
 * header, and a one-second countdown that sends an automatic match request when it runs out.
 * onActivityCreated must run initViews, initListener and mInitData in that order, so listeners
 * exist before the adapter sets page 0. Server responses arrive through MsgService callbacks
 * registered under TAG and are handled on the UI thread. A match response opens MatchActivity. A
 * cover response opens a video or profile screen for the card stored by click(), which arms
 * isRequest first. startAutoMatchTimer and destroyAutoMatchTimer own the countdown, and isStart
 * and autoMatchRunning decide whether resume or show restarts it.
 */
package com.code.batlite.tempchat.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import lorbenix.StrangerFinder
import lorbenix.UsersMid

import com.code.batlite.CardItemClickListener
import com.code.batlite.FeedChangeListener
import com.code.batlite.R
import com.code.batlite.activity.ContactInfoActivity
import com.code.batlite.activity.MatchActivity
import com.code.batlite.activity.ModelDetailActivity
import com.code.batlite.activity.camera.VideoInfoShowActivity
import com.code.batlite.adapter.FeedsVpAdapter
import com.code.batlite.base.BaseFragment
import com.code.batlite.bean.BatCardViewBean
import com.code.batlite.fragment.CardHostFragment
import com.code.batlite.fragment.OnlineFragment
import com.code.batlite.service.MsgService
import com.code.batlite.utils.MatchUtils
import com.code.batlite.utils.TcpRequestHelper
import com.code.batlite.utils.UiChangeControlUtils
import com.code.library.utils.AppManager
import com.code.library.utils.LogUtil
import com.code.library.utils.SPCommonUtils
import com.code.library.utils.SPUserUtils
import com.code.library.utils.ServerMessageUtils

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.regex.Pattern

/**
 * MsgService delivers server responses through the three Res/Error callbacks, and
 * UiChangeControlUtils delivers feed changes through change() and card taps through click().
 */
class LiveMainFragment: BaseFragment(), MsgService.ResDataListener, FeedChangeListener, CardItemClickListener{

    companion object {
        const val TAG = "LiveMainFragment"
    }

    /**
     * Set by click() and cleared by the first cover response that follows, so each tap opens at
     * most one screen.
     */
    private var isRequest = false
    /**
     * Card from the latest click(), read when the cover response arrives; it is null until a card
     * is tapped, which is why every read uses a safe call.
     */
    private var clickBean: BatCardViewBean? = null

    override fun initData(): View? = null
    override fun initView(): View? = null
    override fun initViewWithTheme() {}
    /**
     * True from initAutoMatchTime until destroyAutoMatchTimer; onResume checks it so a countdown
     * that is already running is not restarted.
     */
    private var isStart = false

    private var autoMatchTimer: Timer? = null
    private var autoMatchTask: TimerTask? = null

    /**
     * Ends the pull-to-refresh or load-more state on each child page that has been created.
     */
    fun closeLoad() {
        if (cardHostFragment != null && cardHostFragment != null) {
            cardHostFragment!!.completeRefreshOrLoadMore()
        }
        if (onlineFragment != null && onlineFragment != null) {
            onlineFragment!!.completeRefreshOrLoadMore()
        }
    }

    private var cardHostFragment: CardHostFragment? = null
    private var onlineFragment: OnlineFragment? = null
    private var fragments: MutableList<Fragment>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pony_live_main, null)
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
        initListener()
        mInitData()
    }

    /**
     * The listener is removed in onDestroy and while hidden, so it is registered again here; the
     * countdown restarts only if it is not running and the fragment was not hidden.
     */
    override fun onResume() {
        super.onResume()
        MsgService.setDataListener(this,TAG)
        UiChangeControlUtils.setFeedListener(this)
        if (!isStart && autoMatchRunning){
            startAutoMatchTimer()
        }
        setUserAvatarView()
    }

    private fun initViews(){
        (requireView().findViewById(R.id.rg) as RadioGroup).weightSum = 2f
        if (SPCommonUtils.getInstance().isAdmin) {
            (requireView().findViewById(R.id.check_ll) as LinearLayout).visibility = View.VISIBLE
        }
    }

    private fun initListener() {
        (requireView().findViewById(R.id.llHot) as LinearLayout).setOnClickListener(onClickListener)
        (requireView().findViewById(R.id.llAll) as LinearLayout).setOnClickListener(onClickListener)
        (requireView().findViewById(R.id.coin_ll) as LinearLayout).setOnClickListener(onClickListener)
        (requireView().findViewById(R.id.search_btn) as Button).setOnClickListener(onClickListener)
        (requireView().findViewById(R.id.rg) as RadioGroup).setOnCheckedChangeListener(onCheckedChangeListener)
        (requireView().findViewById(R.id.vp) as ViewPager).addOnPageChangeListener(onPageChangeListener)
        // Card taps from the child pages reach click() through this registration.
        UiChangeControlUtils.setCardItemClickListener(this)
    }

    private val onClickListener= View.OnClickListener { v ->
        when (v.id) {
            R.id.llAll ->{
                (requireView().findViewById(R.id.vp) as ViewPager).currentItem=0
            }
            R.id.llHot ->{
                (requireView().findViewById(R.id.vp) as ViewPager).currentItem=1
            }
            // Opens the detail screen only for text that is a whole Int: "123" opens uid 123 and
            // "-5" opens uid -5, while "12a", "+" and "99999999999" (which overflows Int, so
            // toIntOrNull gives null) do nothing.
            R.id.search_btn ->{
                val key:String = (requireView().findViewById(R.id.search_et) as EditText).text.toString()
                val uid = key.toIntOrNull()
                if (!TextUtils.isEmpty(key) && isInteger(key) && uid != null){
                    val intent = Intent(context, ModelDetailActivity::class.java)
                    intent.putExtra("modelUid", uid)
                    AppManager.getAppManager().simpleStartActivity(context, intent)
                }
            }
        }
    }

    /**
     * List order fixes pager positions: onlineFragment is page 0 and cardHostFragment page 1,
     * matching llAll/llHot and changeTop. Child fragments are reused if they already exist, but
     * the list is rebuilt on every call.
     */
    private fun mInitData(){
        fragments = ArrayList()
        if (cardHostFragment == null) {
            cardHostFragment = CardHostFragment()
        }
        if (onlineFragment == null) {
            onlineFragment = OnlineFragment()
        }
        if (fragments != null) {
            fragments!!.add(onlineFragment!!)
        }
        if (fragments != null) {
            fragments!!.add(cardHostFragment!!)
        }
        setAdapter()
    }
    private  fun setAdapter(){
        val adapter = FeedsVpAdapter(childFragmentManager, fragments!!)
        (requireView().findViewById(R.id.vp) as ViewPager).adapter = adapter
        (requireView().findViewById(R.id.vp) as ViewPager).currentItem= 0
    }

    /**
     * Seconds left in the countdown, reset to 60 by destroyAutoMatchTimer. The first tick fires at
     * once and each tick subtracts 1 (60→0 takes 61 ticks), so the match request goes out on the
     * 62nd tick, about 61 seconds after start.
     */
    var autoMatchTime : Int = 60
    /**
     * Cleared while the fragment is hidden so onResume does not restart the countdown; onStop
     * leaves it set.
     */
    private var autoMatchRunning = true

    private val onPageChangeListener= object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }
        override fun onPageSelected(pos: Int) {
            changeTop(pos)
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * Uses the same ids as the click handler, so a radio check and a tap both move the pager to
     * the same page.
     */
    private val onCheckedChangeListener=
            RadioGroup.OnCheckedChangeListener { _, checkId ->
                when (checkId) {
                    R.id.llAll -> (requireView().findViewById(R.id.vp) as ViewPager).currentItem=0
                    R.id.llHot -> (requireView().findViewById(R.id.vp) as ViewPager).currentItem=1
                }
            }

    /**
     * Accepts an optional sign and zero or more digits, so "" and a lone "-" also match; the
     * search handler adds the empty check and toIntOrNull to reject those.
     */
    private fun isInteger(str: String): Boolean {
        val regex = "^[-\\+]?[\\d]*$"
        val pattern = Pattern.compile(regex)
        return pattern.matcher(str).matches()
    }

    /**
     * The selected tab gets the pony_general_8 background and color_323232 text, and the other
     * gets the ececec background and color_646464; both stay bold. Positions other than 0 and 1
     * change nothing.
     */
    private fun changeTop(pos:Int){
        when(pos){
            0->{
                (requireView().findViewById(R.id.tvAll) as TextView).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                (requireView().findViewById(R.id.tvAll) as TextView).setBackgroundResource(R.drawable.pony_general_8)
                (requireView().findViewById(R.id.tvAll) as TextView).setTextColor(ContextCompat.getColor(context, R.color.color_323232))
                (requireView().findViewById(R.id.tvHot) as TextView).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                (requireView().findViewById(R.id.tvHot) as TextView).setBackgroundResource(R.drawable.pony_general_8_ececec)
                (requireView().findViewById(R.id.tvHot) as TextView).setTextColor(ContextCompat.getColor(context, R.color.color_646464))
            }
            1->{
                (requireView().findViewById(R.id.tvAll) as TextView).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                (requireView().findViewById(R.id.tvAll) as TextView).setBackgroundResource(R.drawable.pony_general_8_ececec)
                (requireView().findViewById(R.id.tvAll) as TextView).setTextColor(ContextCompat.getColor(context, R.color.color_646464))
                (requireView().findViewById(R.id.tvHot) as TextView).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                (requireView().findViewById(R.id.tvHot) as TextView).setBackgroundResource(R.drawable.pony_general_8)
                (requireView().findViewById(R.id.tvHot) as TextView).setTextColor(ContextCompat.getColor(context, R.color.color_323232))
            }
        }
    }

    /**
     * Shows the non-VIP icon only when the plus step is 0, and shows the coin text stored in
     * SPUserUtils; onResume calls this so both refresh on return.
     */
    private fun setUserAvatarView() {
        if (SPUserUtils.getInstance().getPlusStep() == 0) {
            (requireView().findViewById(R.id.plus_icon_iv) as ImageView).setImageResource(R.mipmap.no_vip_icon)
        } else {
            (requireView().findViewById(R.id.plus_icon_iv) as ImageView).setImageResource(R.mipmap.vip_ic_yes)
        }
        (requireView().findViewById(R.id.plus_icon_iv) as ImageView).setOnClickListener(View.OnClickListener { })
        (requireView().findViewById(R.id.my_coin_text) as TextView).text = SPUserUtils.getInstance().getCoin()
    }

    /**
     * Removes the TAG listener so MsgService stops calling this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        MsgService.closeListener(TAG)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d(TAG, "onActivityResult::requestCode is: $requestCode")
    }

    /**
     * Only the one state code compared below is acted on: both child pages restart their refresh.
     * Any other state is ignored, and if the fragment has no activity the block never runs.
     */
    override fun ResNoData(state: String, flag: Boolean, targetImpl: Any) {
        activity?.runOnUiThread {
            if ("a800002f" == state) {
                LogUtil.d("CardHostFragment", "LiveMainFragment CRC_BLACK_USER_FOR_BOARD_ACK")
                if (cardHostFragment != null && cardHostFragment != null) {
                    cardHostFragment!!.startRefresh()
                }
                if (onlineFragment != null && onlineFragment != null) {
                    onlineFragment!!.startRefresh()
                }
            }
        }
    }

    override fun ResWithData(state: String, data: Any, targetImpl: Any) {
        val activity = activity
        if (activity != null) {
            activity.runOnUiThread {
                // Responses whose target string does not contain TAG belong to other listeners and
                // are skipped.
                if (targetImpl.toString().contains(TAG)) {
                    if (("a7778c86" == state)) {
                        // A match result opens MatchActivity only in auto mode; data is cast to
                        // matched_peer, so this state must always carry that type.
                        if (ServerMessageUtils.isIsAuto()) {
                            val bean: StrangerFinder.matched_peer = data as StrangerFinder.matched_peer
                            MatchUtils.getInstance().setMatchSuccessInfo(bean)
                            val intent = Intent(activity, MatchActivity::class.java)
                            intent.putExtra("isMatchSuccess", true)
                            startActivity(intent)
                        }
                    } else if ("a8000023".equals(state) && isRequest) {
                        isRequest = false
                        val bean: UsersMid.GetCoverRes = data as UsersMid.GetCoverRes
                        if (bean.storesList.size>0){
                            val intent = Intent(activity, VideoInfoShowActivity::class.java)
                            intent.putExtra("video_url", bean.storesList[0].url)
                            intent.putExtra("uid", clickBean?.uid)
                            intent.putExtra("name", clickBean?.name)
                            intent.putExtra("avatar", clickBean?.avatar)
                            intent.putExtra("status", clickBean?.status)
                            intent.putExtra("age", clickBean?.birthday)
                            intent.putExtra("userType",3)
                            intent.putExtra("region", clickBean?.country)
                            intent.putExtra("plusCircle", clickBean?.avatar_frame)
                            startActivity(intent)
                        } else {
                            // With no stores, cards of userType 3 open the detail screen, and all
                            // others open contact info with the send-message button hidden.
                            if (clickBean?.userType==3) {
                                val intent = Intent(activity, ModelDetailActivity::class.java)
                                intent.putExtra("modelUid", clickBean?.uid)
                                startActivity(intent)
                            } else {
                                val pCtx: Context = activity
                                val intent = Intent(pCtx, ContactInfoActivity::class.java)
                                intent.putExtra("fid", clickBean?.uid)
                                intent.putExtra("status", clickBean?.status)
                                intent.putExtra("isShowSendMsg", false)
                                AppManager.getAppManager().simpleStartActivity(pCtx, intent)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs the error and shows it as a toast on the UI thread, whatever the state code.
     */
    override fun Error(state: Int, error: String, targetImpl: Any) {
        activity?.runOnUiThread {
            LogUtil.d(TAG, "request error: $error")
            toastShow(error)
        }
    }

    /**
     * Builds the task and timer but does not schedule them; startAutoMatchTimer does that right
     * after this call. Each tick posts to the UI thread, so autoMatchTime is read and changed only
     * there.
     */
    private fun initAutoMatchTime() {
        isStart = true
        LogUtil.d(TAG, "initAutoMatchTime")
        autoMatchTask = object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread {
                    LogUtil.d(TAG, "auto match time out time:$autoMatchTime")
                    // At zero the timer is stopped and reset to 60 before the request, so each
                    // countdown sends at most one match request and does not start again by
                    // itself.
                    if (autoMatchTime == 0) {
                        destroyAutoMatchTimer()
                        if (SPUserUtils.getInstance().autoMatchCount != 2) {
                            TcpRequestHelper.getInstance().beginMatch(-1,"","auto")
                        }
                    } else {
                        autoMatchTime--
                    }

                }
            }
        }
        autoMatchTimer = Timer()
    }

    /**
     * Hiding unregisters the listener and stops the countdown. Showing registers the listener
     * again and starts a fresh countdown from 60.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtil.d(TAG, "PonyLiveFragment hidden: $hidden")
        if (hidden) {
            MsgService.closeListener(TAG)
            autoMatchRunning = false
            destroyAutoMatchTimer()
        } else {
            MsgService.setDataListener(this,TAG)
            autoMatchRunning = true
            startAutoMatchTimer()
        }
    }

    /**
     * Stopping cancels the countdown but leaves autoMatchRunning set, so the next onResume starts
     * it again because isStart is now false.
     */
    override fun onStop() {
        super.onStop()
        destroyAutoMatchTimer()
    }

    /**
     * Resets the count to 60 and cancels whatever timer and task exist; with nothing scheduled the
     * null checks skip the cancels.
     */
    fun destroyAutoMatchTimer() {
        isStart = false
        LogUtil.d(TAG, "destroyAutoMatchTimer")
        autoMatchTime = 60
        if (autoMatchTimer != null) {
            autoMatchTimer?.cancel()
            autoMatchTimer = null
        }
        if (autoMatchTask != null) {
            autoMatchTask?.cancel()
            autoMatchTask = null
        }
    }

    /**
     * Does nothing when autoMatchCount is 2. Otherwise any running countdown is torn down and a
     * new one starts from 60, with the first tick at once and then every 1000 ms.
     */
    private fun startAutoMatchTimer() {
        LogUtil.d(TAG, "startAutoMatchTimer")
        if (SPUserUtils.getInstance().autoMatchCount != 2) {
            destroyAutoMatchTimer()
            initAutoMatchTime()
            if (autoMatchTimer != null) {
                autoMatchTimer!!.schedule(autoMatchTask, 0, 1000)
            }
        }
    }

    /**
     * Any feed change restarts the countdown from 60; the result value is not used.
     */
    override fun change(result:Boolean) {
        startAutoMatchTimer()
    }

    /**
     * Stores the tapped card and arms isRequest, so the next matching cover response in
     * ResWithData opens a screen for this card.
     */
    override fun click(bean: BatCardViewBean) {
        isRequest = true
        clickBean = bean
    }
}
