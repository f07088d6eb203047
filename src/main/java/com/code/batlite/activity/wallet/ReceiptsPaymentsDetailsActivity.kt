/*
 * Shows a paged history of balance records in a pull-to-refresh list. Pages are requested through
 * TcpRequestHelper and arrive asynchronously through the MsgService listener registered in
 * onCreate and removed in onDestroy. A refresh or load-more gesture calls getModelList, which
 * resets or keeps the skip offset and sends a request. ResWithData then picks a converter by state
 * key; the converter turns each record into a ReceiptsAndPayments, appends it to mDataList and
 * rebuilds the adapter. Paging state lives in mSkip and mIsMore, and each converter updates both
 * from the returned page size.
 */
package com.code.batlite.activity.wallet

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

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

//收支明细
class ReceiptsPaymentsDetailsActivity : MvpActivity(),MsgService.ResDataListener {

    /**
     * Holds every row loaded since the last refresh. The adapter is rebuilt from this list after
     * each page, so it is cleared only on a full refresh.
     */
    private val mDataList:ArrayList<ReceiptsAndPayments> = arrayListOf()
    private var adapter: RecyclerArrayAdapter<ReceiptsAndPayments>? = null

    /**
     * Offset sent with the next request; it grows by the page size only after a full page of 20
     * arrives.
     */
    private var mSkip:Int = 0
    /**
     * Becomes false once a short page arrives; after that, load-more gestures only stop the
     * spinner and send no request.
     */
    private var mIsMore:Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receipts_payments_details)

        // Registers under TAG so that responses can be matched to this screen by checking
        // targetImpl against TAG.
        MsgService.setDataListener(this@ReceiptsPaymentsDetailsActivity, TAG)

        initView()
        initData()
    }

    fun initData() {
        // autoRefresh triggers the onRefresh listener set in initView, so the first page loads
        // through the same getModelList(true) path as a manual pull; initView must run first.
        findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
    }

    fun initView() {
        findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.bean_history)

        adapter = object : RecyclerArrayAdapter<ReceiptsAndPayments>(this@ReceiptsPaymentsDetailsActivity) {
            override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
                return ReceiptsAndPaymentsHolder(parent, this@ReceiptsPaymentsDetailsActivity);
            }
        }

        val manager = LinearLayoutManager(this@ReceiptsPaymentsDetailsActivity)
        findViewById<RecyclerView>(R.id.recycler).layoutManager = manager
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableAutoLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getModelList(false)
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getModelList(true)
            }
        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { AppManager.getAppManager().simpleFinishActivity(this@ReceiptsPaymentsDetailsActivity) }
    }

    /**
     * When isAll is true this is a refresh: the offset and more flag are reset, and the list and
     * adapter are emptied before requesting skip 0. When false, it continues from mSkip, or, if no
     * more data is expected, just finishes both animations as successful.
     */
    private fun getModelList(isAll: Boolean) {
        LogUtil.d(TAG, "getModelList isAll:" + isAll + " skip:" + mSkip + " isMore:" + mIsMore + " ")
        if (isAll) {
            mSkip = 0
            mIsMore = true
        }

        if (mIsMore) {
            if (isAll) {
                mDataList.clear()
                adapter?.clear()
            }
            TcpRequestHelper.getInstance().getBeanList(mSkip)
        }else{
            hideRefLoad(true)
        }
    }

    /**
     * Converts diamond records and marks them with type DIAMOND. Example: a first page of 20 rows
     * leaves mSkip at 20 with load-more on; a following page of 7 sets mIsMore false, leaves mSkip
     * at 20 and shows the no-more-data footer.
     */
    private fun createData(listList: List<Charge.order>) {
        var count:Int = listList.size
        LogUtil.d(TAG, "createData listList size:" + count)
        for (data in listList) {
            var receiptsAndPayments:ReceiptsAndPayments = ReceiptsAndPayments()
            receiptsAndPayments.gold = data.getDiamond()
            receiptsAndPayments.add = data.getAdd()
            receiptsAndPayments.time = data.getCreateAt()
            receiptsAndPayments.status = data.getStatus()
            receiptsAndPayments.orderId = data.getOrderId()
            receiptsAndPayments.waterId = data.getThirdNo()
            receiptsAndPayments.longOrderId = data.getLongOrderId()
            receiptsAndPayments.goldCate = data.getDiamondCate()
            receiptsAndPayments.description = data.getDescription()
            receiptsAndPayments.type = ReceiptsPaymentsDetailsActivity.DIAMOND//金币
            receiptsAndPayments.gameId = data.getGameId()
            receiptsAndPayments.gameName = data.getGameName()

            mDataList.add(receiptsAndPayments)
        }
        // Clearing and re-adding the whole accumulated list keeps the adapter identical to
        // mDataList rather than appending only the new page.
        adapter?.clear()
        adapter?.addAll(mDataList)
        adapter?.notifyDataSetChanged()

        // A page of exactly 20 is taken to mean more may follow; any other count, including zero,
        // ends paging.
        if (count == 20) {
            mIsMore = true
            mSkip += count
            canLoadMore(true)
        } else {
            mIsMore = false
            canLoadMore(false)
        }
    }

    /**
     * Follows the same paging and adapter flow as createData, but fills bean and its category from
     * the bean record and marks rows with type BEAN.
     */
    private fun createBeanData(listList: List<Charge.beans_order>) {
        var count:Int = listList.size
        LogUtil.d(TAG, "createBeanData listList size:" + count)
        for (data in listList) {
            var receiptsAndPayments:ReceiptsAndPayments = ReceiptsAndPayments()
            receiptsAndPayments.bean = data.getBeansLong()//豆
            receiptsAndPayments.add = data.getAdd()
            receiptsAndPayments.time = data.getCreateAt()
            receiptsAndPayments.status = data.getStatus()
            receiptsAndPayments.orderId = data.getOrderId()
            receiptsAndPayments.waterId = data.getThirdNo()
            receiptsAndPayments.longOrderId = data.getLongOrderId()
            receiptsAndPayments.goldCate = data.getBeansCate()
            receiptsAndPayments.description = data.getDescription()
            receiptsAndPayments.type = ReceiptsPaymentsDetailsActivity.BEAN//豆
            receiptsAndPayments.gameId = data.getGameId()
            receiptsAndPayments.gameName = data.getGameName()

            mDataList.add(receiptsAndPayments)
        }
        adapter?.clear()
        adapter?.addAll(mDataList)
        adapter?.notifyDataSetChanged()

        if (count == 20) {
            mIsMore = true
            mSkip += count
            canLoadMore(true)
        } else {
            mIsMore = false
            canLoadMore(false)
        }
    }

    /**
     * Stops both indicators, because the caller does not track whether the request came from a
     * refresh or a load-more.
     */
    private fun hideRefLoad(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(success)
        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(success)
    }

    /**
     * Load-more and the no-more-data flag are always set as opposites, so the footer shows the end
     * state instead of loading again.
     */
    private fun canLoadMore(b: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(b)
        findViewById<SmartRefreshLayout>(R.id.refresh).setNoMoreData(!b)
    }

    override fun ResNoData(state: String?, flag: Boolean, targetImpl: Any?) {
    }

    /**
     * Errors for other screens are ignored by the same TAG check; the spinner is stopped as
     * failed here.
     */
    override fun Error(state: Int, error: String?, targetImpl: Any?) {
        runOnUiThread {
            if (targetImpl.toString().contains(TAG)) {
                hideRefLoad(false)
                ToastShow(error)
            }
        }
    }

    /**
     * Handling is posted to the UI thread and filtered by TAG so that only this screen's responses
     * are processed. The state key decides which record type the data list is cast to, and which
     * converter builds the rows.
     */
    override fun ResWithData(state: String?, data: Any?, targetImpl: Any?) {
        runOnUiThread {
            if (targetImpl.toString().contains(TAG)) {
                when (state) {
                    "a7778c42" -> {
                        hideRefLoad(true)
                        createData(data as List<Charge.order>)

                    }

                    "a7778c4e" -> {
                        hideRefLoad(true)
                        createBeanData(data as List<Charge.beans_order>)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the listener stops responses from reaching a destroyed activity.
        MsgService.closeListener(TAG)
    }

    companion object {
        const val DIAMOND:Int = 1
        const val BEAN:Int = 2
        const val TAG = "ReceiptsPaymentsDetailsActivity"
    }
}
