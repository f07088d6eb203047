/*
 * Shows the user's invited users as a paged list with pull-to-refresh and load-more. Each gesture
 * calls getInviteUserList, which sends a page request through TcpRequestHelper. The reply arrives
 * later through the MsgService listener registered under TAG, and createData appends it, refills
 * the adapter and moves the page counter. page, hasMore and mDataList are shared by the request
 * path and the reply path, so a refresh resets them before the reply lands. The listener is
 * removed in onDestroy.
 */
package com.code.batlite.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import lorbenix.Invite

import com.code.batlite.R
import com.code.batlite.base.MvpActivity
import com.code.batlite.billing.utils.InviteUserBean
import com.code.batlite.billing.utils.InviteUserHolder
import com.code.batlite.service.MsgService
import com.code.batlite.utils.TcpRequestHelper
import com.code.batlite.widget.easyrecyclerview.adapter.BaseViewHolder
import com.code.batlite.widget.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.code.library.utils.DialogUtils
import com.code.library.utils.LogUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class InviteListActivity : MvpActivity(), MsgService.ResDataListener {

    companion object {
        const val TAG = "InviteListActivity"
    }

    /**
     * The next page number to request. It is reset to 1 on refresh and incremented only after a
     * full page of 20 arrives.
     */
    private var page = 1
    /**
     * Turns false once a reply holds fewer than 20 items. After that, load-more gestures end
     * without sending a request.
     */
    private var hasMore = true

    /**
     * Collects the beans from every page loaded since the last refresh.
     */
    private val mDataList = ArrayList<InviteUserBean>()

    private var adapter: RecyclerArrayAdapter<InviteUserBean>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_list)
        // Registers for socket replies before autoRefresh below sends the first request.
        MsgService.setDataListener(this, TAG)
        immersive()
        initView()
        findViewById<ImageView>(R.id.back_iv).setOnClickListener { finish() }
        // Starts onRefresh from code, so the first page loads without a user gesture.
        findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
    }

    private fun initView() {
        adapter = object : RecyclerArrayAdapter<InviteUserBean>(this) {
            override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
                return InviteUserHolder(parent, this@InviteListActivity)
            }
        }
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter

        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableAutoLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getInviteUserList(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getInviteUserList(true)
            }

        })
    }

    /**
     * On refresh the list is emptied here, before the request goes out; the reply is appended
     * later in createData.
     */
    private fun getInviteUserList(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
            hasMore = true
        }
        if (hasMore) {
            if (isRefresh) {
                mDataList.clear()
                adapter?.clear()
            }
            TcpRequestHelper.getInstance().getInviteUserList(page)
        } else {
            // With no more pages the indicator is closed at once, because no reply will come to
            // close it.
            hideRefLoad(true)
        }
    }

    /**
     * Turning load-more off also sets the no-more-data state, so the footer stops calling
     * onLoadMore.
     */
    private fun canLoadMore(isCanLoadMore: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(isCanLoadMore)
        findViewById<SmartRefreshLayout>(R.id.refresh).setNoMoreData(!isCanLoadMore)
    }

    /**
     * The argument is passed as the success flag of both finish calls. Every caller in this class
     * passes true.
     */
    private fun hideRefLoad(isCanLoadMore: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(isCanLoadMore)
        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(isCanLoadMore)
    }

    /**
     * Lays the content out beneath a transparent status bar.
     */
    private fun immersive() {
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        var option =
            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // ORs the new bits with the existing flags, so bits already set on the decor view are
        // kept.
        option = window.decorView.systemUiVisibility or option
        window.decorView.systemUiVisibility = option
    }

    override fun onDestroy() {
        super.onDestroy()
        MsgService.closeListener(TAG)
    }

    /**
     * Replies arrive off the UI thread, so handling is posted to it. Any open dialog is dismissed
     * for every state, but only the list-reply state is handled.
     */
    override fun ResWithData(state: String?, data: Any?, targetImpl: Any?) {
        runOnUiThread {
            DialogUtils.getInstence().dismiss()
            when (state) {
                "a8000035" -> {
                    // The cast assumes that this state always carries an Invite_record_ack.
                    val rsp = data as Invite.Invite_record_ack
                    val listList = rsp.listList
                    createData(listList)
                }
            }
        }
    }

    private fun createData(listList: List<Invite.Invite_record_info>) {
        LogUtil.d(TAG, "createData listList size:" + listList.size)
        listList.forEach {
            val bean: InviteUserBean = InviteUserBean()
            bean.avatar = it.avatar
            bean.inviteTime = it.inviteTime
            bean.nickname = it.nickName
            bean.uid = it.uid

            mDataList.add(bean)
        }
        // mDataList holds every loaded page, so the adapter is refilled from it
        adapter?.clear()
        adapter?.addAll(mDataList)
        adapter?.notifyDataSetChanged()

        hideRefLoad(true)
        val size = listList.size
        // Example: page 1 returns 20 items, so hasMore stays true and page becomes 2. Page 2 then
        // returns 7, so hasMore turns false and load-more is disabled. An empty reply counts as a
        // short page.
        if (size == 20) {
            hasMore = true
            page += 1
            canLoadMore(true)
        } else {
            hasMore = false
            canLoadMore(false)
        }
        // Checks the adapter rather than the reply, so an empty later page still shows the rows
        // loaded before it.
        val isEmpty: Boolean = (adapter?.allData?.size == 0)
        if (isEmpty) {
            findViewById<LinearLayout>(R.id.llEmpty).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recycler).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llEmpty).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recycler).visibility = View.VISIBLE

        }
    }

    override fun ResNoData(state: String?, flag: Boolean, targetImpl: Any?) {

    }

    override fun Error(state: Int, error: String?, targetImpl: Any?) {
    }
}
