/*
 * Shows a full-width list of withdrawal accounts where the user can pick one, delete one or make
 * one the default. Each delete or default change is sent as a TCP request, and the list changes
 * only when the acknowledgement arrives through the MsgService listener callbacks. onCreate
 * registers the listener and initView calls getData, which asks for the list; ResWithData fills
 * dataLists from the list ack. setDefault and delete store the target in choseData before sending,
 * and ResNoData reads it when the ack arrives. Screen state lives in dataLists, while
 * SPCommonUtils payName/payAccount and GameUtil's addNewAccountListener carry the default and
 * selected account beyond it.
 */
package com.code.batlite.activity.wallet

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import lorbenix.Game

import com.code.batlite.R
import com.code.batlite.base.MvpActivity
import com.code.batlite.bean.ChooseAccountBean
import com.code.batlite.billing.utils.MaxHeightRecyclerView
import com.code.batlite.holder.ChooseAccountHolder
import com.code.batlite.service.MsgService
import com.code.batlite.utils.GameUtil
import com.code.batlite.utils.TcpRequestHelper
import com.code.batlite.view.SwipeItemLayout
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder
import com.code.batlite.widget.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.code.library.utils.AppManager
import com.code.library.utils.LogUtil
import com.code.library.utils.SPCommonUtils

class ChooseAccountActivity : MvpActivity(),
    MsgService.ResDataListener, ChooseAccountHolder.RightItemOnClick {

    /**
     * Each OnCreateViewHolder call overwrites this, so only the most recently created holder is
     * kept; onDestroy calls closeRightItemOnClick on it.
     */
    var chooseAccountHolder: ChooseAccountHolder? = null
    private var adapter: RecyclerArrayAdapter<ChooseAccountBean>? = null
    /**
     * The ack handlers change these entries and then push them back into the adapter.
     */
    private val dataLists = ArrayList<ChooseAccountBean>()
    /**
     * The account named in the last setDefault or delete request, or the replacement default
     * picked after a delete; both ack branches in ResNoData dereference it.
     */
    private var choseData: ChooseAccountBean? = null
    /**
     * An entry whose account text equals this value starts out selected when the list ack is
     * processed.
     */
    private var choseAddress = ""

    companion object {
        const val TAG: String = "ChooseAccountActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //硬件加速
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        //状态栏透明
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //导航栏透明
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_choose_account)
        // The callbacks only react when targetImpl's text contains TAG, so registering under TAG
        // routes the acks here; onDestroy removes it with the same key.
        MsgService.setDataListener(this, TAG)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        val defaultDisplay = windowManager.defaultDisplay
        var attributes = window.attributes
        val point = Point()
        // getSize fills point with the display size, and its x becomes the window width.
        defaultDisplay.getSize(point)
        //宽度铺满屏幕
        attributes.width = point.x
        window.attributes = attributes
        initView()
    }

    private fun initView() {
        // toString on a missing extra gives the text "null" rather than null, so choseAddress is
        // never null.
        choseAddress = intent.getStringExtra("choseAccount").toString()
        // setOnClickListener marks the view clickable even with a null listener, so taps on
        // main_ll are consumed there and do not reach its parents.
        findViewById<LinearLayout>(R.id.main_ll).setOnClickListener(null)
        findViewById<LinearLayout>(R.id.close_ll).setOnClickListener {
            AppManager.getAppManager().finishActivity()
        }
        findViewById<ImageView>(R.id.close_dialog).setOnClickListener {
            AppManager.getAppManager().finishActivity()
        }
        // Opens AddPayAccountActivity with from set to 0, then finishes this screen.
        findViewById<LinearLayout>(R.id.add_address_ll).setOnClickListener {
            val intent = Intent(this, AddPayAccountActivity::class.java)
            intent.putExtra("from", 0)
            AppManager.getAppManager().simpleStartActivity(this, intent)
            AppManager.getAppManager().finishActivity()
        }
        // Every holder gets this activity as its RightItemOnClick, so row actions land in
        // setDefault, choose and delete below.
        adapter = object : RecyclerArrayAdapter<ChooseAccountBean>(this) {
            override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*>? {
                chooseAccountHolder = ChooseAccountHolder(parent, this@ChooseAccountActivity)
                chooseAccountHolder?.setRightItemOnClick(this@ChooseAccountActivity)
                return chooseAccountHolder!!
            }
        }
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<MaxHeightRecyclerView>(R.id.default_list).layoutManager =
            linearLayoutManager
        findViewById<MaxHeightRecyclerView>(R.id.default_list).adapter = adapter
        findViewById<MaxHeightRecyclerView>(R.id.default_list).addOnItemTouchListener(
            SwipeItemLayout.OnSwipeItemTouchListener(
                this
            )
        )
        getData()
    }

    private fun getData() {
        // The reply arrives later in ResWithData under the list-ack state.
        TcpRequestHelper.getInstance().getAccountList()
    }


    /**
     * Adds one hard-coded entry, marked default and selected, and shows it without any request.
     */
    private fun doSomeTest() {
        val data1 = ChooseAccountBean()
        data1.accountId = 1
        data1.address = "test@163.com"
        data1.isSelect = true
        data1.isDefault = true
        dataLists.add(data1)
        adapter?.addAll(dataLists)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Runs on the UI thread because it changes the adapter.
     */
    override fun ResWithData(state: String?, data: Any?, targetImpl: Any?) {
        runOnUiThread {
            if (targetImpl.toString().contains(TAG)) {
                when (state) {
                    // CRC_GET_WITHDRAW_ACCOUNT_LIST_ACK
                    "a7778c5e" -> {
                        val list = data as Game.get_withdraw_account_list_ack
                        LogUtil.d(
                            TAG,
                            "CRC_GET_WITHDRAW_ACCOUNT_LIST_ACK list:$list"
                        )
                        // Example: the ack lists A (default) and B, and choseAddress equals B's
                        // account; A's account and id are saved as payName/payAccount, and B is
                        // marked selected and then passed to addAccount.
                        for (accountData in list.lstList) {
                            val accountId = accountData.accountId
                            val address = accountData.account
                            accountData.accountType
                            val isDefault = accountData.defaltAccount
                            val bean = ChooseAccountBean()
                            bean.accountId = accountId
                            bean.isDefault = isDefault
                            if (address == choseAddress) {
                                bean.isSelect = true
                            }
                            if (isDefault) {
                                SPCommonUtils.getInstance().payName = address
                                SPCommonUtils.getInstance().payAccount = accountId
                            }
                            bean.address = address
                            dataLists.add(bean)
                        }
                        // addAll appends dataLists to whatever the adapter already holds.
                        adapter?.addAll(dataLists)
                        adapter?.notifyDataSetChanged()
                        // Every entry marked selected is passed to addAccount.
                        for (bean in dataLists) {
                            if (bean.isSelect) {
                                GameUtil.getInstance()?.addNewAccountListener?.addAccount(
                                    bean.address,
                                    bean.accountId
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Both branches depend on choseData, which setDefault or delete set before sending the
     * request.
     */
    override fun ResNoData(state: String?, flag: Boolean, targetImpl: Any?) {
        runOnUiThread {
            if (targetImpl.toString().contains(TAG)) {
                when (state) {
                    // CRC_DEL_WITHDRAW_ACCOUNT_ACK
                    "a7778c5a" -> {
                        LogUtil.d(
                            TAG,
                            "CRC_DEL_WITHDRAW_ACCOUNT_ACK"
                        )
                        var resetDefault = false
                        var resetSelect = false
                        // The size is checked before the removal, so a size of 1 means the deleted
                        // default was the only account and no replacement is picked; the stored
                        // pay account is cleared either way.
                        if (choseData!!.isDefault) {
                            resetDefault = dataLists.size > 1
                            SPCommonUtils.getInstance().payAccount = 0
                            SPCommonUtils.getInstance().payName = ""
                        }
                        if (choseData!!.isSelect) {
                            resetSelect = dataLists.size > 1
                            // The selection is first cleared with an empty address and id 0, then
                            // replaced below if another account remains.
                            GameUtil.getInstance()?.addNewAccountListener?.addAccount("", 0)
                        }
                        dataLists.remove(choseData!!)
                        if (resetDefault) {
                            // The replacement is the last remaining entry. Example: [A, B, C] with
                            // A default; deleting A makes C default and choseData, and sends
                            // setDefaultAccount(C), whose ack then runs the set-default branch for
                            // C.
                            val data = dataLists[dataLists.size - 1]
                            data.isDefault = true
                            choseData = data
                            TcpRequestHelper.getInstance().setDefaultAccount(data.accountId)
                        }
                        if (resetSelect) {
                            // When both flags are set, the same last entry becomes both default
                            // and selected.
                            val data = dataLists[dataLists.size - 1]
                            data.isSelect = true
                            GameUtil.getInstance()?.addNewAccountListener?.addAccount(
                                data.address,
                                data.accountId
                            )
                        }
                        // Clearing before addAll makes the adapter hold exactly the remaining
                        // entries.
                        adapter?.clear()
                        adapter?.addAll(dataLists)
                        adapter?.notifyDataSetChanged()
                    }
                    // CRC_SET_DEFALT_WITHDRAW_ACCOUNT_ACK
                    "a7778c5c" -> {
                        LogUtil.d(
                            TAG,
                            "CRC_SET_DEFALT_WITHDRAW_ACCOUNT_ACK"
                        )
                        // choseData is the account from setDefault, or the replacement picked in
                        // the delete branch.
                        SPCommonUtils.getInstance().payAccount = choseData!!.accountId
                        SPCommonUtils.getInstance().payName = choseData!!.address
                        adapter?.clear()
                        // Only entries with choseData's accountId stay default. Example: A is
                        // default and B was chosen; B is set to true and A to false.
                        for (bean in dataLists) {
                            if (bean.accountId == choseData!!.accountId) {
                                bean.isDefault = true
                            }
                            if (bean.isDefault && bean.accountId != choseData!!.accountId) {
                                bean.isDefault = false
                            }
                        }
                        adapter?.addAll(dataLists)
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        }

    }

    /**
     * Error callbacks are ignored here.
     */
    override fun Error(state: Int, error: String?, targetImpl: Any?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this activity from the kept holder before the MsgService listener is removed.
        if (chooseAccountHolder != null) {
            chooseAccountHolder!!.closeRightItemOnClick()
        }
        MsgService.closeListener(TAG)
    }

    /**
     * choseData is stored before the request goes out so that the set-default ack knows which
     * account to save.
     */
    override fun setDefault(data: ChooseAccountBean?) {
        choseData = data
        TcpRequestHelper.getInstance().setDefaultAccount(data!!.accountId)
    }

    override fun choose(data: ChooseAccountBean?) {
        // The choice is applied locally and sends no request. The entry with a matching accountId
        // is selected and passed to addAccount, and all others are deselected; a null data matches
        // nothing, so every entry ends up deselected.
        for (bean in dataLists) {
            if (data?.accountId == bean.accountId) {
                bean.isSelect = true
                GameUtil.getInstance()?.addNewAccountListener?.addAccount(
                    bean.address,
                    bean.accountId
                )
            } else {
                bean.isSelect = false
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * The list does not change here; the entry is removed only when the delete ack comes back in
     * ResNoData.
     */
    override fun delete(data: ChooseAccountBean?) {
        choseData = data
        TcpRequestHelper.getInstance().deleteWithdrawAccount(data!!.accountId)
    }
}
