/*
 * Shows a paged history of weekly income records fetched through TranslateUtils.getWeekIncomeList,
 * in a RecyclerArrayAdapter inside a SmartRefreshLayout. The first page is requested at the end of
 * onCreate. Refresh resets offset and isMore and clears the adapter before requesting again, while
 * load-more requests the next page. Results arrive in a callback that switches to the UI thread,
 * toggles the empty view, appends the rows and updates the paging state. The header shows the bill
 * amount read from SPUserUtils when the screen opens.
 */
package com.code.batlite.billing.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.code.batlite.R
import com.code.batlite.base.MvpActivity
import com.code.batlite.holder.WeekIncomeHistoryHolder
import com.code.batlite.utils.msgutils.TranslateUtils
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder
import com.code.batlite.widget.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.code.library.bean.WeekListResultBean
import com.code.library.bean.WeekResultBean
import com.code.library.utils.LogUtil
import com.code.library.utils.SPUserUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Describe: 周流水返水列表
 */
class WeekIncomeHistoryActivity : MvpActivity() {
    private var adapter: RecyclerArrayAdapter<WeekResultBean>? = null

    /**
     * Passed as the offset argument together with LIMIT; reset to 0 on refresh.
     */
    private var offset = 0

    /**
     * Becomes false once a page shorter than LIMIT arrives, after which getDataList sends nothing
     * until a refresh.
     */
    private var isMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_week_income_history)

        adapter = object : RecyclerArrayAdapter<WeekResultBean>(this@WeekIncomeHistoryActivity) {
            override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
                return WeekIncomeHistoryHolder(parent, this@WeekIncomeHistoryActivity)
            }
        }
        val manager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler).layoutManager = manager
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true);//允许刷新
        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(true);//允许加载更多
        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableAutoLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The indicator is closed right after the request is issued, not when its result
                // arrives.
                getDataList()
                hideRefLoad(true)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                offset = 0
                isMore = true
                // Cleared before the request so the new first page replaces the old rows, since
                // results are appended.
                adapter?.clear()
                getDataList()
                hideRefLoad(true)
            }
        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener({
            finish()
        })
        // Read once here; a refresh does not update it.
        findViewById<TextView>(R.id.balance_tv).text = SPUserUtils.getInstance().billAmount
        getDataList()
    }

    private fun getDataList() {
        // When false, no request is sent and load-more just ends with the indicator closed.
        if (isMore) {
            TranslateUtils.getWeekIncomeList(this@WeekIncomeHistoryActivity, offset, LIMIT, object : TranslateUtils.RequestResultListener {
                override fun onResult(result: Any?) {
                    runOnUiThread {
                        // The cast assumes the listener always receives a WeekListResultBean. A
                        // null list leaves the views and paging state unchanged.
                        val weekListResultBean = result as WeekListResultBean
                        if (weekListResultBean.list != null) {
                            val mList = weekListResultBean.list
                            LogUtil.d(TAG,"weekListResultBean:" + weekListResultBean)
                            val length = mList.size
                            // The empty view appears only for an empty first page; an empty page
                            // at offset 2, for example, keeps the existing rows visible.
                            if (offset == 0 && length <= 0) {
                                findViewById<LinearLayout>(R.id.empty_ll).visibility = View.VISIBLE
                                findViewById<LinearLayout>(R.id.data_ll).visibility = View.GONE
                            } else {
                                findViewById<LinearLayout>(R.id.empty_ll).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.data_ll).visibility = View.VISIBLE
                            }

                            // A full page of LIMIT (50) rows means more may follow. Each full page
                            // advances offset by 1, not 50, so offset appears to count pages
                            // here rather than rows.
                            if (length == LIMIT) {
                                isMore = true
                                offset += 1
                            } else {
                                isMore = false
                            }
                            // Appends rather than replaces, so earlier pages stay; only the clear
                            // in onRefresh resets the list.
                            adapter?.addAll(weekListResultBean.list)
                            adapter?.notifyDataSetChanged()

                        }
                    }
                }

                override fun onError(errorCode: Int, errorInfo: String?) {
                    // Shows the code and message; the indicator state and isMore are left as they
                    // were.
                    ToastShow("request fail the errorCode:$errorCode errorInfo:$errorInfo")
                }

                override fun timeOut() {
                    // Posted to the UI thread because the toast is shown from the callback.
                    runOnUiThread { ToastShow(resources.getString(R.string.request_failed_by_network)) }
                }

            })
        }
    }


    /**
     * 影藏刷新
     */
    private fun hideRefLoad(isSuccess: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(isSuccess)
        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(isSuccess)
    }

    companion object {
        const val TAG = "WeekIncomeHistoryActivity"
        private const val LIMIT = 50
    }
}
