/*
 * Lists hosts for a subclass that names the request, its reply id and its MsgService listener key.
 * onActivityCreated builds the adapter and the refresh layout and starts an automatic refresh,
 * whose listener calls requestList; the reply comes back through ResWithData, which finishes the
 * spinner and passes the hosts to loadData. mDownRefrsh, set by whichever of refresh or load-more
 * fired last, decides both which spinner stops and whether the reply replaces or extends the list.
 * The listener is registered on resume and removed only on destroy.
 */
package com.code.batlite.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorbenix.Modstage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.code.batlite.CardItemClickListener;
import com.code.batlite.R;
import com.code.batlite.base.BaseFragment;
import com.code.batlite.bean.BatCardViewBean;
import com.code.batlite.service.MsgService;
import com.code.batlite.utils.TcpRequestHelper;
import com.code.batlite.utils.UiChangeControlUtils;
import com.code.library.utils.LogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * A page of hosts for LiveMainFragment, pulled to refresh and paged by offset. A tap hands the
 * host to the card click listener and asks for its cover; LiveMainFragment opens the screen that
 * fits once the cover arrives.
 */
public abstract class HostListFragment extends BaseFragment implements MsgService.ResDataListener {
    /** Hosts are models, user type 3. */
    private static final int HOST_USER_TYPE = 3;

    private View view;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView mRecyclerView;
    private TextView tvEmpty;
    private BaseQuickAdapter<Modstage.mod, BaseViewHolder> adapter;
    /** True while a pull-to-refresh runs, false during load-more. */
    private boolean mDownRefrsh = false;

    /** The MsgService listener key, also the class name MsgService passes as the reply's tag. */
    protected abstract String getListenerKey();

    /** The reply id of the list request. */
    protected abstract String getListCode();

    protected abstract void requestList(int offset);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_host_list, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvEmpty = view.findViewById(R.id.host_list_empty);
        mRecyclerView = view.findViewById(R.id.host_list_rv);
        smartRefresh = view.findViewById(R.id.host_list_smart_refresh);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new BaseQuickAdapter<Modstage.mod, BaseViewHolder>(R.layout.item_host_list) {
            @Override
            protected void convert(BaseViewHolder helper, Modstage.mod item) {
                ((TextView) helper.getView(R.id.host_name)).setText(item.getName());
                ((TextView) helper.getView(R.id.host_status)).setText(statusText(item.getStatus()));
                ImageView avatar = helper.getView(R.id.host_avatar);
                // An empty avatar URL shows the default image without a load; a failed load falls
                // back to the same image.
                if (TextUtils.isEmpty(item.getAvatar())) {
                    avatar.setImageResource(R.mipmap.me_user_head_default_female);
                } else {
                    Glide.with(avatar).load(item.getAvatar()).error(R.mipmap.me_user_head_default_female)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatar);
                }
            }
        };
        adapter.setOnItemClickListener((quickAdapter, v, position) -> openHost(adapter.getData().get(position)));
        mRecyclerView.setAdapter(adapter);
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mDownRefrsh = false;
                // The offset is the number of hosts already listed, e.g. 20 rows ask for hosts
                // from 20 on.
                requestList(adapter.getData().size());
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mDownRefrsh = true;
                requestList(0);
            }
        });
        // autoRefresh plays the refresh and fires onRefresh, so the first page comes from
        // requestList(0).
        startRefresh();
    }

    /**
     * Any status but 1 or 2, including 0, reads as offline.
     */
    private int statusText(int status) {
        switch (status) {
            case 1:
                return R.string.card_host_online;
            case 2:
                return R.string.card_host_calling;
            default:
                return R.string.card_host_offline;
        }
    }

    private void openHost(Modstage.mod item) {
        CardItemClickListener listener = UiChangeControlUtils.Companion.getCardItemClickListener();
        // Without a registered card listener the tap does nothing, not even the cover request.
        if (listener != null) {
            listener.click(new BatCardViewBean(item.getUid(), item.getName(), item.getAvatar(), item.getStatus(), HOST_USER_TYPE));
            TcpRequestHelper.getInstance().getCover(item.getUid());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume under the subclass key; it stays through pause, so replies
        // still reach a hidden page.
        MsgService.setDataListener(this, getListenerKey());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MsgService.closeListener(getListenerKey());
    }

    public void startRefresh() {
        // Null before onActivityCreated, when a call from outside does nothing.
        if (smartRefresh != null) {
            smartRefresh.autoRefresh();
        }
    }

    public void completeRefreshOrLoadMore() {
        if (smartRefresh != null) {
            // Stops the animation that started last; an error reply goes through here too.
            if (mDownRefrsh) {
                smartRefresh.finishRefresh();
            } else {
                smartRefresh.finishLoadMore();
            }
        }
    }

    /**
     * A refresh replaces the rows even with an empty reply, which clears the list; a load-more
     * appends at the end and ignores an empty reply.
     */
    private void loadData(List<Modstage.mod> list) {
        LogUtil.d(getListenerKey(), "loadData::size is: " + list.size());
        if (mDownRefrsh) {
            adapter.replaceData(list);
        } else if (!list.isEmpty()) {
            adapter.addData(adapter.getData().size(), list);
        }
        // Emptiness is judged on the whole list, so an empty load-more after earlier rows keeps
        // them shown.
        boolean empty = adapter.getData().isEmpty();
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void ResWithData(String type, Object data, Object targetImpl) {
        // A detached fragment has no activity; the reply is dropped and the spinner keeps running.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // The reply's tag must contain the key and its id must match; a reply meant for the
            // other host page fails the first test.
            if (targetImpl.toString().contains(getListenerKey()) && getListCode().equals(type)) {
                completeRefreshOrLoadMore();
                // Replies with the list id carry a mod_list_with_redirect, whose mods are the
                // page.
                loadData(((Modstage.mod_list_with_redirect) data).getModsList());
            }
        });
    }

    @Override
    public void ResNoData(String type, boolean isResult, Object targetImpl) {
    }

    @Override
    public void Error(int code, String message, Object targetImpl) {
        if (getActivity() == null) {
            return;
        }
        // An error only stops the spinner; the rows already shown stay.
        getActivity().runOnUiThread(this::completeRefreshOrLoadMore);
    }

    @Override
    public View initView() {
        // Null because the layout comes from onCreateView.
        return null;
    }

    @Override
    public View initData() {
        return null;
    }
}
