/*
 * Shows a paged, pull-to-refresh list of crystal records. onCreate builds the views and starts an
 * automatic refresh. The refresh and load-more callbacks both go through getModelList, which
 * requests up to LIMIT records from TranslateUtils. createData turns each record into a
 * ReceiptsAndPayments row and appends it to the adapter. mSkip and mIsMore carry the paging state
 * between requests; a full refresh resets them and clears both lists, and every request path ends
 * by finishing the refresh and load-more indicators.
 */
package com.code.batlite.billing.ui

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.code.batlite.R
import com.code.batlite.base.MvpActivity
import com.code.batlite.billing.utils.ReceiptsAndPayments
import com.code.batlite.billing.utils.ReceiptsAndPaymentsHolder
import com.code.batlite.utils.msgutils.TranslateUtils
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder
import com.code.batlite.widget.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.code.library.bean.CrystalRecordBean
import com.code.library.bean.CrystalRecordList
import com.code.library.utils.AppManager
import com.code.library.utils.LogUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_crystal_list.*

class CrystalListActivity : MvpActivity() {
    // Paging cursor passed as skip: 0 for the first page, otherwise taken from the last record of
    // the previous full page.
    private var mSkip: Long = 0

    // Holds every converted row so far; only the newest page's tail of it is handed to the
    // adapter.
    private val mDataList = mutableListOf<ReceiptsAndPayments> ()
    private var adapter: RecyclerArrayAdapter<ReceiptsAndPayments>? = null

    // Set to false once a page shorter than LIMIT arrives, after which load-more calls return
    // without a request.
    private var mIsMore = true

    companion object {
        const val TAG = "ReceiptsPaymentsDetailsActivity"
        /**
         * A page with exactly this many records is taken to mean more may follow.
         */
        const val LIMIT = 50
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crystal_list)

        initView()

        initData()
    }

    fun initData() {
        // autoRefresh fires onRefresh, so the first page loads through getModelList(true).
        refresh.autoRefresh()
    }

    fun initView() {
        tv_title.text = resources.getString(R.string.bean_history)

        adapter = object : RecyclerArrayAdapter<ReceiptsAndPayments>(this) {
            override fun OnCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<*> {
                return ReceiptsAndPaymentsHolder(parent, this@CrystalListActivity)
            }
        }

        val manager = LinearLayoutManager(this)
        recycler.layoutManager = manager
        recycler.adapter = adapter

        refresh.setEnableRefresh(true)
        refresh.setEnableLoadMore(true)
        refresh.setEnableAutoLoadMore(true)
        refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getModelList(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getModelList(false)
            }
        })

        iv_back.setOnClickListener { AppManager.getAppManager().simpleFinishActivity(this) }
    }

    // Resetting the cursor before the mIsMore check lets a pull-to-refresh always send a request,
    // even after the list was marked finished.
    private fun getModelList(isAll: Boolean) {
        LogUtil.d(TAG, "getModelList isAll:$isAll skip:$mSkip isMore:$mIsMore")
        if (isAll) {
            mSkip = 0
            mIsMore = true
        }
        if (mIsMore) {
            if (isAll) {
                mDataList.clear()
                adapter?.clear()
            }

            TranslateUtils.getCrystalList(this, mSkip, LIMIT, object : TranslateUtils.RequestResultListener{
                override fun onResult(result: Any?) {
                    // The unchecked cast throws if the result is null or of another type.
                    val crystalRecordList = result as CrystalRecordList
                    LogUtil.d(TAG, "crystalRecordList:$crystalRecordList")
                    // A null list leaves the paging state and rows unchanged, but the indicators
                    // are still finished below.
                    if (crystalRecordList.list != null) {
                        if (crystalRecordList.list.size == LIMIT) {
                            mIsMore = true
                            // The next page starts after the id of the last received record
                            mSkip = crystalRecordList.list[crystalRecordList.list.size - 1].iD
                        } else {
                            mIsMore = false
                        }

                        // createData sets mIsMore again from the same size and also switches the
                        // load-more footer.
                        createData(crystalRecordList.list)
                    }
                    hideRefLoad(true)
                }

                override fun onError(code: Int, error: String?) {
                    ToastShow("request fail the errorCode:$code errorInfo:$error")
                    hideRefLoad(false)
                }

                override fun timeOut() {
                    // Posted to the main thread because the toast and the refresh layout calls
                    // touch views.
                    runOnUiThread {
                        ToastShow(resources.getString(R.string.request_failed_by_network))
                        hideRefLoad(false)
                    }
                }

            })
        } else {
            // No further pages, so only the spinner is stopped.
            hideRefLoad(true)
        }
    }

    private fun createData(listList: List<CrystalRecordBean>) {
        // For example, if mDataList reaches 120 rows after a 20-record page, takeLast(20) selects
        // rows 101 to 120 for the adapter.
        val mListSize = listList.size
        LogUtil.d(TAG, "createData listList:$listList")
        for (bean in listList) {
            val ard = ReceiptsAndPayments()
            // toInt drops any fractional part of the amount.
            ard.gold = bean.amount.toInt()
            // Any cate other than 1 to 4 leaves add at its default value.
            when(bean.cate) {
                2 -> ard.add = false
                1, 3, 4 -> ard.add = true
            }
            ard.createTime = bean.createdAt
            ard.goldCate = bean.cate
            ard.orderId = bean.iD
            ard.reward = bean.reward
            // The game name is copied only when ext has an info entry; a non-String value there
            // would make the cast throw.
            if (bean.ext != null && bean.ext!!["info"] != null) {
                ard.gameName = bean.ext!!["info"] as String
            }
            mDataList.add(ard)
        }
        adapter?.addAll(mDataList.takeLast(mListSize))
        adapter?.notifyDataSetChanged()
        // A 50-record page keeps load-more enabled, while 37 records disable it and show the
        // no-more-data state.
        if (mListSize == LIMIT) {
            mIsMore = true
            canLoadMore(true)
        } else {
            mIsMore = false
            canLoadMore(false)
        }
    }

    // Both calls are made, so whichever of refresh or load-more is active ends.
    private fun hideRefLoad(success: Boolean) {
        refresh.finishRefresh(success)
        refresh.finishLoadMore(success)
    }

    private fun canLoadMore(b: Boolean) {
        refresh.setEnableLoadMore(b)
        refresh.setNoMoreData(!b)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
