/*
 * Shows a full-screen grid of gifts fetched over the TCP helper, lets the user pick one, and hands
 * it back to the caller as JSON. onCreate registers the activity with MsgService under TAG, sets
 * up the window, and calls initView, which wires the buttons and sends the gift list request. The
 * reply comes back through ResWithData, which switches to the UI thread and passes it to
 * updateGiftList to build ChooseGiftBean wrappers and attach a four-column adapter. Item clicks
 * move the single selection flag and update chooseGift, which the send button reads before
 * returning the result. onDestroy removes the listener registered in onCreate.
 */
package com.code.batlite.activity

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import lorbenix.Gift

import com.code.batlite.R
import com.code.batlite.adapter.GiftAdapter
import com.code.batlite.base.MvpActivity
import com.code.batlite.bean.ChooseGiftBean
import com.code.batlite.rv.OnItemClickListener
import com.code.batlite.service.MsgService
import com.code.batlite.utils.TcpRequestHelper
import com.code.batlite.utils.ToastUtil
import com.code.batlite.widget.CustomProgressBarTwo
import com.code.library.bean.chatbean.GiftBean
import com.code.library.utils.LogUtil
import com.code.library.utils.SPUserUtils
import com.google.gson.Gson

/**
 * Implements MsgService.ResDataListener so replies to the gift list request arrive through
 * ResWithData; Error and ResNoData are empty, so those callbacks change nothing on screen.
 */
class ChooseGiftActivity : MvpActivity(), MsgService.ResDataListener {
    /**
     * The adapter is given this same list, so selection flags changed by the click listener show
     * up after notifyDataSetChanged.
     */
    private var giftList: java.util.ArrayList<ChooseGiftBean> = java.util.ArrayList<ChooseGiftBean>()

    /**
     * Set to the first gift when the list arrives and replaced on each item click; the send button
     * reads it.
     */
    private var chooseGift: ChooseGiftBean? = null

    private var giftAdapter: GiftAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before initView sends the request, so the reply can reach ResWithData; the
        // same TAG is matched there against targetImpl.
        MsgService.setDataListener(this, TAG)
        val flag = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED

        window.setFlags(flag, flag)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

        // requestWindowFeature has to run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_choose_gift)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        val windowManager = getWindowManager()
        val display = windowManager.getDefaultDisplay()
        val lp = getWindow().getAttributes()
        val size: Point = Point()
        display.getSize(size)
        // Sets the window width to the display width in pixels so the window spans the screen.
        lp.width = size.x

        getWindow().setAttributes(lp);
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.send_gift_btn).setOnClickListener {
            if (chooseGift != null) {
                val gift = chooseGift!!.gift!!
                val price: Int = gift.getPrice()

                var coinNum: String = SPUserUtils.getInstance().getCoin()
                // The stored coin balance is a string parsed to Int; for example, price 50 against
                // a balance of "30" shows the not-enough toast and keeps the screen open.
                if (price > coinNum.toInt()) {
                    ToastUtil.showShort(mActivity.resources.getString(R.string.diamond_not_enough))
                    return@setOnClickListener
                }
                // Copies id, url, name, price and desc into a GiftBean so Gson can serialize it
                // into the giftInfo extra.
                val bean = GiftBean()
                bean.setId(gift.id)
                bean.setUrl(gift.url)
                bean.setName(gift.name)
                bean.setPrice(gift.price)
                bean.setDesc(gift.desc)
                val giftInfo = Gson().toJson(bean)
                val intent = Intent()
                intent.putExtra("giftInfo", giftInfo)
                // The caller receives result code 211 together with the giftInfo JSON.
                setResult(211, intent)
                finish()
            } else {
                ToastUtil.showShort(resources.getString(R.string.choose_gift))
            }
        }
        val tvCoinNum = findViewById<TextView>(R.id.tvCoinNum)
        var coinNum: String = SPUserUtils.getInstance().getCoin()
        tvCoinNum.text = coinNum

        this.findViewById<LinearLayout>(R.id.share_close_ll)
            .setOnClickListener(View.OnClickListener { v: View? ->
                finish()
            })
        showGiftData()
    }

    private fun showGiftData() {
        LogUtil.d(TAG, "showGiftData start")
        findViewById<ProgressBar>(R.id.gift_loading).setVisibility(View.VISIBLE)
        // The reply is asynchronous; it arrives in ResWithData, and updateGiftList hides this
        // spinner.
        TcpRequestHelper.getInstance().getGiftList(1)
    }

    private fun updateGiftList(giftListData: Gift.gift_list?) {
        LogUtil.d(TAG, "updateGiftList start")
        // The spinner is hidden even when the data is null, in which case no adapter is attached.
        findViewById<ProgressBar>(R.id.gift_loading).setVisibility(View.GONE)
        if (giftListData != null) {
            val listCount: Int = giftListData.getListCount()
            val listList = giftListData.getListList()
            // Reads entries by index up to listCount, wrapping each one with its own selection
            // flag.
            for (i in 0 until listCount) {
                val gift = listList[i]
                val giftSelect = ChooseGiftBean()
                giftSelect.gift = gift
                // The first gift is preselected
                if (i == 0) {
                    giftSelect.isSelect = true
                    chooseGift = giftSelect
                } else {
                    giftSelect.isSelect = false
                }
                giftList.add(giftSelect)
            }
            LogUtil.d("MvpActivity", "updateGiftList listCount:" + listCount + " giftList:" + giftList)
            val rvList = findViewById<RecyclerView>(R.id.gift_list_rv)
            setGiftListAdapter(rvList)
        }
    }

    private fun setGiftListAdapter(rvList: RecyclerView) {
        // Four columns, scrolling vertically.
        rvList.setLayoutManager(GridLayoutManager(mActivity, 4, RecyclerView.VERTICAL, false))
        giftAdapter = GiftAdapter(mActivity, giftList)
        rvList.setAdapter(giftAdapter)
        giftAdapter?.setOnItemClickListener(onGiftItemClickListener)
    }

    private val onGiftItemClickListener: OnItemClickListener = object : OnItemClickListener {
        override fun onItemClick(view: View?, position: Int) {
            val giftSelect = giftList[position]
            // Clears every selected flag and marks the clicked entry, so clicking position 2 of 4
            // leaves only entry 2 selected.
            for (i in 0 until giftList.size) {
                val gift = giftList[i]
                if (gift!!.isSelect) {
                    gift.isSelect = false
                }
                giftSelect!!.isSelect = true
            }
            // Redraws every cell, because both the old and the new selection changed.
            giftAdapter?.notifyDataSetChanged()
            chooseGift = giftSelect
            LogUtil.d("MvpActivity", "choose gift:" + chooseGift)
        }

        // Left empty; this listener only reacts through onItemClick.
        override fun onVoiceItemClick(
            view: View?,
            path: String?,
            bucket: String?,
            voiceImage: ImageView?,
            openVoiceProgress: CustomProgressBarTwo?
        ) {
        }
    }

    override fun ResWithData(state: String?, data: Any?, targetImpl: Any?) {
        runOnUiThread {
            // Only handle gift list responses addressed to this screen
            if (targetImpl.toString().contains(TAG)) {
                if ("a7778c75" == state) {
                    // The cast assumes that this state always carries a Gift.gift_list.
                    updateGiftList(data as Gift.gift_list)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with setDataListener in onCreate, using the same TAG.
        MsgService.closeListener(TAG)
    }

    companion object {
        const val TAG = "ChooseGiftActivity"
    }

    override fun Error(state: Int, error: String?, targetImpl: Any?) {
    }

    override fun ResNoData(state: String?, flag: Boolean, targetImpl: Any?) {
    }
}
