/*
 * Shows the stored chat list from TempChatListHelper in a RecyclerView with swipeable rows.
 * onCreateView inflates the layout, and onActivityCreated wires the adapter, the row click, the
 * swipe menu and a change listener. Every path that alters or reveals the list ends in
 * loadChatList, which reads the whole list again and swaps the adapter's data. Pin and delete
 * write through TempChatListHelper before reloading, so the screen follows the stored rows.
 */
package com.code.batlite.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.code.batlite.R;
import com.code.batlite.activity.ChatActivity;
import com.code.batlite.adapter.ChatListAdapter;
import com.code.batlite.base.BaseFragment;
import com.code.batlite.view.SwipeItemLayout;
import com.code.data.sql.sqlbean.TempChatListBean;
import com.code.data.sql.sqlhelper.TempChatListHelper;
import com.code.library.utils.AppManager;
import com.code.library.utils.LogUtil;

import java.util.List;

/**
 * Chat tab: the stored chat list (pinned chats first); a row opens its chat, the swipe menu pins
 * or deletes it. The list is read again whenever the tab comes into view, and when a chat's row
 * is put in while it shows.
 */
public class ChatFragment extends BaseFragment {
    public static final String TAG = "ChatFragment";

    /**
     * Kept from onCreateView so onActivityCreated can find its children.
     */
    private View view;
    private RecyclerView mRecyclerView;
    private TextView tvEmpty;
    private ChatListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chat, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvEmpty = view.findViewById(R.id.chat_list_empty);
        mRecyclerView = view.findViewById(R.id.chat_list_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(requireContext()));
        adapter = new ChatListAdapter(requireActivity());
        adapter.setOnItemChildClickListener((quickAdapter, v, position) -> {
            // Only a tap on the row's main view opens a chat; the range check drops a position
            // left stale by a reload.
            if (v.getId() == R.id.main && position >= 0 && position < adapter.getData().size()) {
                openChat(adapter.getData().get(position));
            }
        });
        adapter.setOnExpandClickListener(new ChatListAdapter.OnExpandClickListener() {
            @Override
            public void deleteChat(TempChatListBean bean) {
                // Deletes by query id, then reads the list again rather than removing the row
                // locally.
                TempChatListHelper.getSingleton().deleteChat(bean.getQueryId());
                loadChatList();
            }

            @Override
            public void inTopChat(boolean inTop, TempChatListBean bean) {
                // A true inTop clears upTime to 0, a false one stamps the current time; the stored
                // order then places the row.
                bean.setUpTime(inTop ? 0L : System.currentTimeMillis());
                TempChatListHelper.getSingleton().updateData(bean);
                loadChatList();
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Posting to the view runs the reload on the main thread; while the tab is paused or
        // hidden it is skipped, and onResume or onHiddenChanged reload instead.
        TempChatListHelper.getSingleton().setChatListListener(() -> mRecyclerView.post(() -> {
            if (isResumed() && !isHidden()) {
                loadChatList();
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            loadChatList();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadChatList();
        }
    }

    private void loadChatList() {
        // Before onActivityCreated has built the adapter there is nothing to fill.
        if (adapter == null) {
            return;
        }
        List<TempChatListBean> list = TempChatListHelper.getSingleton().getChatList();
        LogUtil.d(TAG, "loadChatList::size is: " + list.size());
        adapter.replaceData(list);
        // An empty list shows the empty text and hides the RecyclerView; any rows do the reverse.
        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void openChat(TempChatListBean bean) {
        // Only one chat screen is kept, showing the chat picked last.
        AppManager.getAppManager().finishActivity(ChatActivity.class);
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("QueryId", bean.getQueryId());
        intent.putExtra("avatar", bean.getUserAvatar());
        intent.putExtra("nickName", bean.getNickName());
        AppManager.getAppManager().simpleStartActivity(getActivity(), intent);
    }

    @Override
    public View initView() {
        // Null because the layout is built in onCreateView instead.
        return null;
    }

    @Override
    public View initData() {
        return null;
    }
}
