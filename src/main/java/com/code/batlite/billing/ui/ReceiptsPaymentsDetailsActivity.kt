/*
 * Shows a paged list of account records fetched over the app's TCP message service, in a
 * RecyclerArrayAdapter inside a SmartRefreshLayout. Pull-to-refresh and load-more both go through
 * getModelList, which asks TcpRequestHelper for a page starting at mSkip. The reply comes back
 * later in ResWithData, which moves to the UI thread and passes the list to createData or
 * createBeanData. Those add the rows to mDataList, rebuild the adapter from it, and use the page
 * size to decide whether another page exists. The listener is registered under TAG in onCreate and
 * removed in onDestroy.
 */
package com.code.batlite.billing.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import lorbenix.Charge

import com.code.batlite.R
import com.code.batlite.base.MvpActivity
import com.code.batlite.billing.utils.ReceiptsAndPayments
import com.code.batlite.billing.utils.ReceiptsAndPaymentsHolder
import com.code.batlite.service.MsgService
import com.code.batlite.utils.TcpRequestHelper
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder
import com.code.batlite.widget.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.code.library.utils.AppManager
import com.code.library.utils.LogUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

//消费详情页。金币
class ReceiptsPaymentsDetailsActivity : MvpActivity(), MsgService.ResDataListener {
    /**
     * Built in initView, which onCreate runs before the first refresh request is triggered.
     */
    private var adapter: RecyclerArrayAdapter<ReceiptsAndPayments>? = null
    /**
     * Row offset sent with the next request; reset to 0 on refresh and raised by 20 after each
     * full page.
     */
    private var mSkip = 0
    /**
     * Holds every row received since the last refresh; the adapter is refilled from this whole
     * list after each page, so it must be cleared on refresh to avoid duplicate rows.
     */
    private val mDataList = ArrayList<ReceiptsAndPayments>()
    /**
     * Becomes false once a page shorter than 20 arrives; while it is false, load-more only closes
     * the indicator instead of sending a request.
     */
    private var mIsMore = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receipts_payments_details)
        immersive()
        // Registered before initData, because autoRefresh there starts the request whose reply is
        // delivered to this listener.
        MsgService.setDataListener(this, TAG)
        initView()
        initData()
    }

    fun initData() {
        // Fires onRefresh through the listener set in initView, so the first page is loaded as
        // getModelList(true).
        findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
    }

    fun initView() {
        adapter = object : RecyclerArrayAdapter<ReceiptsAndPayments>(this@ReceiptsPaymentsDetailsActivity) {
            override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
                return ReceiptsAndPaymentsHolder(parent, this@ReceiptsPaymentsDetailsActivity)
            }
        }
        val manager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler).layoutManager = manager
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true);//允许刷新
        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(true);//允许加载更多
        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableAutoLoadMore(true)
        // Refresh restarts from the first page, and load-more continues from mSkip.
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getModelList(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getModelList(true)
            }
        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener({
            AppManager.getAppManager().simpleFinishActivity(this@ReceiptsPaymentsDetailsActivity)
        })
    }

    /**
     * A refresh (isAll true) resets the paging state before the mIsMore check, so it sends a
     * request even after the last page was reached; rows are cleared only when a request is
     * actually sent.
     */
    private fun getModelList(isAll: Boolean) {
        if (isAll) {
            mSkip = 0
            mIsMore = true
        }

        if (mIsMore) {
            if (isAll) {
                mDataList.clear()
                adapter?.clear()
            }
            // Nothing is returned here; the result arrives later through ResWithData or Error.
            TcpRequestHelper.getInstance().getGoldHistory(mSkip)
        } else {
            // There is nothing left to fetch, so the spinner is just stopped as successful.
            hideRefLoad(true)
        }


    }

    /**
     * Maps each order to a ReceiptsAndPayments row tagged DIAMOND, with diamond as gold and
     * thirdNo as waterId.
     */
    private fun createData(listList: List<Charge.order>) {

        val size = listList.size
        LogUtil.d(TAG, "createData listList size:$size")
        for (order1 in listList) {
            val receiptsAndPayments = ReceiptsAndPayments()
            receiptsAndPayments.gold = order1.diamond
            receiptsAndPayments.add = order1.add
            receiptsAndPayments.time = order1.createAt
            receiptsAndPayments.status = order1.status
            receiptsAndPayments.orderId = order1.orderId
            receiptsAndPayments.waterId = order1.thirdNo
            receiptsAndPayments.longOrderId = order1.longOrderId
            receiptsAndPayments.goldCate = order1.diamondCate
            receiptsAndPayments.description = order1.description
            receiptsAndPayments.type = DIAMOND
            receiptsAndPayments.gameId = order1.gameId
            receiptsAndPayments.gameName = order1.gameName
            mDataList.add(receiptsAndPayments)
        }
        // Rebuilds from the full list rather than appending only this page, since mDataList
        // already holds the earlier pages.
        adapter?.clear()
        adapter?.addAll(mDataList)
        adapter?.notifyDataSetChanged()
        // Exactly 20 rows means more may follow. For example, 20 rows at mSkip 0 move mSkip to 20
        // for the next load, while 7 rows end paging and show no-more-data.
        if (size == 20) {
            mIsMore = true
            mSkip += size
            canLoadMore(true)
        } else {
            mIsMore = false
            canLoadMore(false)
        }

        // Checked after the rebuild, so it reflects all accumulated rows, not just this page.
        val isEmpty = adapter?.allData?.size == 0
        if (isEmpty) {
            findViewById<LinearLayout>(R.id.llEmpty).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recycler).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llEmpty).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recycler).visibility = View.VISIBLE
        }
    }

    /**
     * 状态栏沉浸
     */
    private fun immersive() {
        // Lets content draw under a transparent status bar; LAYOUT_FULLSCREEN with LAYOUT_STABLE
        // extends the layout behind the bar while keeping insets fixed.
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        val decorView = window.decorView
        val option = (decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        decorView.systemUiVisibility = option
    }

    /**
     * Uses the same paging and rebuild as createData, but rows are tagged BEAN and take beansLong
     * as their amount; the empty-state views are not updated here.
     */
    private fun createBeanData(listList: List<Charge.beans_order>) {

        val size = listList.size
        LogUtil.d(TAG, "createBeanData listList size:$size")
        for (order1 in listList) {
            val receiptsAndPayments = ReceiptsAndPayments()
            receiptsAndPayments.bean = order1.beansLong
            receiptsAndPayments.add = order1.add
            receiptsAndPayments.time = order1.createAt
            receiptsAndPayments.status = order1.status
            receiptsAndPayments.orderId = order1.orderId
            receiptsAndPayments.waterId = order1.thirdNo
            receiptsAndPayments.longOrderId = order1.longOrderId
            receiptsAndPayments.goldCate = order1.beansCate
            receiptsAndPayments.description = order1.description
            receiptsAndPayments.type = BEAN
            receiptsAndPayments.gameId = order1.gameId
            receiptsAndPayments.gameName = order1.gameName
            mDataList.add(receiptsAndPayments)
        }
        adapter?.clear()
        adapter?.addAll(mDataList)
        adapter?.notifyDataSetChanged()
        if (size == 20) {
            mIsMore = true
            mSkip += size
            canLoadMore(true)
        } else {
            mIsMore = false
            canLoadMore(false)
        }
    }

    /**
     * 影藏刷新
     */
    private fun hideRefLoad(isSuccess: Boolean) {
        // Both are finished because the caller does not track whether a refresh or a load-more is
        // running.
        findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(isSuccess)
        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(isSuccess)
    }

    /**
     * 是否可以加载
     */
    private fun canLoadMore(isMore: Boolean) {
        // Together these stop the footer from requesting more and show its no-more-data state.
        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(isMore);//允许加载更多
        findViewById<SmartRefreshLayout>(R.id.refresh).setNoMoreData(!isMore)
    }

    /**
     * Handled only when the target's string form contains TAG, so failures meant for other screens
     * sharing MsgService are ignored. Indicators finish as failed and the error text is shown.
     */
    override fun Error(state: Int, error: String?, targetImpl: Any?) {

        runOnUiThread({
            if (targetImpl.toString().contains(TAG)) {
                hideRefLoad(false)
                ToastShow(error)
            }

        })
    }

    /**
     * Dispatches on the state code: one code carries Charge.order lists and the other
     * Charge.beans_order lists, and other states for this target are ignored. Each cast assumes
     * the service sends that list type for that code.
     */
    override fun ResWithData(state: String?, data: Any?, targetImpl: Any?) {

        runOnUiThread({
            if (targetImpl.toString().contains(TAG)) {
                if (state == "a7778c42") {
                    hideRefLoad(true)
                    createData(data as List<Charge.order>)
                } else if (state == "a7778c4e") {
                    hideRefLoad(true)
                    createBeanData(data as List<Charge.beans_order>)
                }
            }

        })
    }

    override fun ResNoData(state: String?, isSuccess: Boolean, targetImpl: Any?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same TAG as the registration in onCreate, so the service stops calling back
        // into this finished activity.
        MsgService.closeListener(TAG)
    }

    companion object {
        const val TAG = "ReceiptsPaymentsDetailsActivity"
        /**
         * Row type values stored in ReceiptsAndPayments.type.
         */
        const val DIAMOND = 1
        const val BEAN = 2
    }
}
