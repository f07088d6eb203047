/*
 * Keeps the chat list table in step with stored messages. insertTempChatData is the one writer of
 * a row's message fields and unread count. getChatList reads every row of the current user and
 * refreshes each row's send state from TempChatMessageHelper, and the remaining setters patch one
 * field of an existing row. Rows are always looked up by the current user's uid plus queryId, so
 * switching the user in SPUserUtils switches which rows every method sees. Writing methods are
 * synchronized on the one shared instance, so a read-modify-write such as adding to the unread
 * count cannot interleave with another write through this class.
 */
package com.code.data.sql.sqlhelper;

import android.text.TextUtils;

import com.code.data.greendao.TempChatListBeanDao;
import com.code.data.sql.GreenDaoHelper;
import com.code.data.sql.sqlbean.TempChatListBean;
import com.code.data.sql.sqlbean.TempChatMessageBean;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPUserUtils;
import com.code.library.utils.ServerMessageUtils;

import java.util.List;

/**
 * 聊天列表: one row per chat of the current user (queryId = the other side's id) with the last
 * message, the unread count and the draft. Received messages count as unread unless their chat
 * is open; an offline message shown in the list brings the dialog's whole offline unread count.
 */
public class TempChatListHelper {
    private final static String TAG = "TempChatListHelper";

    /**
     * Created lazily by getSingleton; every caller shares it and its single listener.
     */
    private static TempChatListHelper tempChatListHelper;
    /**
     * Only one listener is kept: setting another replaces it, and setting null stops the notices.
     */
    private ChatListListener chatListListener;

    public static synchronized TempChatListHelper getSingleton() {
        if (tempChatListHelper == null) {
            tempChatListHelper = new TempChatListHelper();
        }
        return tempChatListHelper;
    }

    /**
     * Taken from the shared session on each call rather than cached here.
     */
    private TempChatListBeanDao getDao() {
        return GreenDaoHelper.getSingleTon().getmDaoSession().getTempChatListBeanDao();
    }

    /**
     * Returns the current user's row for this chat, or null when there is none.
     */
    public TempChatListBean getTempChatListBean(int queryId) {
        // Rows are keyed by uid and queryId together, and limit(1) returns at most one row even if
        // duplicates exist.
        List<TempChatListBean> list = getDao().queryBuilder()
                .where(TempChatListBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()),
                        TempChatListBeanDao.Properties.QueryId.eq(queryId))
                .limit(1)
                .build().forCurrentThread().list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Told on the writing thread each time a chat's row is put in (a message sent or received).
     */
    public interface ChatListListener {
        void ChatListChange();
    }

    public void setChatListListener(ChatListListener chatListListener) {
        this.chatListListener = chatListListener;
    }

    /**
     * The current user's chats, pinned ones first (latest pin on top), then by last message time.
     * Each row's send state is its chat's last message's, which changes after the row is put in.
     */
    public List<TempChatListBean> getChatList() {
        // UpTime decides the order first and OldMessageTime only breaks ties, both newest first.
        List<TempChatListBean> list = getDao().queryBuilder()
                .where(TempChatListBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()))
                .orderDesc(TempChatListBeanDao.Properties.UpTime, TempChatListBeanDao.Properties.OldMessageTime)
                .build().forCurrentThread().list();
        for (TempChatListBean bean : list) {
            // This runs one query per row; the new send state is set only on the returned objects
            // and is never written back to the table.
            TempChatMessageBean last = TempChatMessageHelper.getSingleton().getLastMessage(bean.getQueryId());
            if (last != null) {
                bean.setSendState(last.getState());
            }
        }
        return list;
    }

    public synchronized void deleteChat(int queryId) {
        TempChatListBean bean = getTempChatListBean(queryId);
        // A chat without a row is left alone.
        if (bean != null) {
            getDao().delete(bean);
        }
    }

    public synchronized void SetUnreadToCount(int queryId, int count) {
        TempChatListBean bean = getTempChatListBean(queryId);
        if (bean == null) {
            LogUtil.d(TAG, "SetUnreadToCount::no chat list row for " + queryId);
            return;
        }
        // The count replaces the stored value instead of adding to it, so 0 clears it.
        bean.setUnreadMsgCount(count);
        getDao().update(bean);
    }

    /**
     * Stores the draft of the chat being left (kept in ServerMessageUtils while typing) in its row
     * and empties the holder, so it cannot end up in another chat.
     */
    public synchronized void updateDraft(int queryId) {
        String draft = ServerMessageUtils.getDraftStr();
        // The holder is emptied before the row lookup, so the draft is dropped even when the chat
        // has no row.
        ServerMessageUtils.setDraftStr("");
        TempChatListBean bean = getTempChatListBean(queryId);
        if (bean == null) {
            LogUtil.d(TAG, "updateDraft::no chat list row for " + queryId);
            return;
        }
        bean.setDraftStr(draft);
        getDao().update(bean);
    }

    public synchronized void updateData(TempChatListBean bean) {
        // Writes every field of the bean as given, so the bean must already carry the key of a
        // stored row.
        getDao().update(bean);
    }

    /**
     * Puts a stored message into its chat's row, creating the row on the first message.
     *
     * @param sourceType 1 sent, 2 received
     * @param isChatOpen whether the chat of this message is open on screen
     */
    public synchronized void insertTempChatData(int sourceType, boolean isChatOpen, TempChatMessageBean message) {
        int fid = message.getFid();
        // The message's fid is used as the row's queryId.
        TempChatListBean bean = getTempChatListBean(fid);
        if (bean == null) {
            bean = new TempChatListBean();
            bean.setMUid(SPUserUtils.getInstance().getUid());
            bean.setQueryId(fid);
            // A new row starts at 0, so the unread step below adds to a known value.
            bean.setUnreadMsgCount(0);
        }
        bean.setOldMessage(message.getContent());
        bean.setOldMessageTime(message.getActualTime());
        bean.setStatus(message.getStatus());
        bean.setSourceType(sourceType);
        bean.setSendState(message.getState());
        // An empty nickname or avatar keeps the earlier value, so a message without them does not
        // blank the row.
        if (!TextUtils.isEmpty(message.getNickName())) {
            bean.setNickName(message.getNickName());
        }
        if (!TextUtils.isEmpty(message.getAvatar())) {
            bean.setUserAvatar(message.getAvatar());
        }
        bean.setPlusStep(message.getPlusStep());
        Integer callState = message.getCall_state();
        // A null call state counts as no call, and so does 0.
        boolean isCall = callState != null && callState != 0;
        bean.setIs_call(isCall);
        if (isCall) {
            // lets modifyCallState take this call's unread mark back once
            bean.setIs_update_call_unread(false);
        }
        // Sent messages and messages of the open chat never add to the unread count.
        if (sourceType == 2 && !isChatOpen) {
            Integer offlineUnread = message.getUnread_offline_msg_num();
            boolean isOffline = Boolean.TRUE.equals(message.getIs_offline());
            // Example: an offline message with unread_offline_msg_num 5 adds 5, taking a row from
            // 3 to 8. An online message, or an offline one whose count is null or 0, adds 1.
            int add = isOffline && offlineUnread != null && offlineUnread > 0 ? offlineUnread : 1;
            bean.setUnreadMsgCount(bean.getUnreadMsgCount() + add);
        }
        LogUtil.d(TAG, "insertTempChatData::fid is: " + fid + " and unread is: " + bean.getUnreadMsgCount());
        // insertOrReplace handles both a new row and an existing one in a single call.
        getDao().insertOrReplace(bean);
        // The listener runs inside this synchronized method, on the caller's thread, after the row
        // is written.
        if (chatListListener != null) {
            chatListListener.ChatListChange();
        }
    }
}
