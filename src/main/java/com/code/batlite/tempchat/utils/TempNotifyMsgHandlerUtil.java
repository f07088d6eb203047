/*
 * Turns a room-quit action from the server into a stored temporary-chat call record.
 * handleOfflineCallLogic parses the action payload and picks the call kind from its room type. It
 * then fills a ChatMessageBean from the offline flags in the caller's map and from the user
 * summaries, and inserts the record through TempChatMessageHelper, returning whatever that insert
 * returns. The class is a lazily created singleton with no state of its own.
 */
package com.code.batlite.tempchat.utils;

import lorbenix.Message;
import lorbenix.MsgP2P;
import lorbenix.User;

import com.code.batlite.netty.TempChatReceiverManagement;
import com.code.data.sql.sqlbean.TempChatMessageBean;
import com.code.data.sql.sqlhelper.TempChatMessageHelper;
import com.code.data.utils.ShowTimeUtils;
import com.code.library.bean.nio.single.ChatMessageBean;
import com.code.library.bean.nio.single.ChatMessageHelperBean;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPUserUtils;
import com.code.library.utils.UUIDGenerator;

import java.util.HashMap;
import java.util.Map;

public class TempNotifyMsgHandlerUtil {
    private static final String TAG = "SingleNotifyMsgHandlerUtil";
    private static TempNotifyMsgHandlerUtil mInstence;

    private TempNotifyMsgHandlerUtil() {
    }

    /**
     * The static synchronized modifier and the inner block lock the same class object, so the
     * inner block just re-enters a lock already held.
     */
    public static synchronized TempNotifyMsgHandlerUtil getmInstence() {
        TempNotifyMsgHandlerUtil singleNotifyMsgHandlerUtil;
        synchronized (TempNotifyMsgHandlerUtil.class) {
            if (mInstence == null) {
                mInstence = new TempNotifyMsgHandlerUtil();
            }
            singleNotifyMsgHandlerUtil = mInstence;
        }
        return singleNotifyMsgHandlerUtil;
    }

    /**
     * Builds a display wrapper with state 1, source type 2 and chat type 1 fixed; the time label
     * is shown only when ShowTimeUtils.isShowTime accepts this sender and message time.
     */
    private ChatMessageHelperBean createHelperBean(boolean isOffline, boolean isRemainOffline, ChatMessageBean chatMessageBean) {
        ChatMessageHelperBean chatMessageHelperBean = new ChatMessageHelperBean();
        chatMessageHelperBean.setState(1);
        chatMessageHelperBean.setSourceType(2);
        if (ShowTimeUtils.isShowTime(chatMessageBean.getUid(), 1, chatMessageBean.getTime())) {
            chatMessageHelperBean.setShowTime(true);
        } else {
            chatMessageHelperBean.setShowTime(false);
        }
        chatMessageHelperBean.setChatType(1);
        chatMessageHelperBean.setOffline(isOffline);
        chatMessageHelperBean.setIs_remain_offline(isRemainOffline);
        chatMessageHelperBean.setChatMessageBean(chatMessageBean);
        return chatMessageHelperBean;
    }

    public TempChatMessageBean handleOfflineCallLogic(Message.Msg_service msg_service, Map<Integer, User.Im_user_summary> map, HashMap<String, Object> hashMap) {
        TempChatMessageBean tempChatMessageBean = null;
        try {
            LogUtil.d(TAG, "=====handleOfflineCallLogic====");
            // The action info must hold a Req_room_quit message; a parse failure is caught below
            // and the method returns null.
            MsgP2P.Req_room_quit parseFrom = MsgP2P.Req_room_quit.parseFrom(msg_service.getAction().getActionInfo());
            int fromUid = parseFrom.getFromUid();
            int roomType = parseFrom.getRoomType();
            LogUtil.d(TAG, "handleOfflineCallLogic::status is: " + roomType);
            String content;
            int msgType;
            boolean isOffline;
            long msgIncreasId;
            ChatMessageBean chatMessageBean;
            boolean remainOffline;
            boolean isSelf;
            // Room type 3 becomes a video-call record with message type 91 and room type 2 an
            // audio-call record with 92; any other room type returns null before anything is
            // stored.
            if (roomType == 3) {
                content = "=video_call_out_show";
                msgType = 91;
            } else if (roomType != 2) {
                return null;
            } else {
                content = "=audio_call_out_show";
                msgType = 92;
            }
            chatMessageBean = new ChatMessageBean();
            chatMessageBean.setUid(fromUid);
            // is_offline must be present, because a missing key unboxes null, throws, and is
            // caught, giving null; remain_offline is optional and defaults to false.
            isOffline = ((Boolean) hashMap.get("is_offline")).booleanValue();
            msgIncreasId = msg_service.getMsgIncreasId();
            if (hashMap.get("remain_offline") != null) {
                remainOffline = ((Boolean) hashMap.get("remain_offline")).booleanValue();
            } else {
                remainOffline = false;
            }
            // show_in_chatlist is read only for offline messages and unread only when both flags
            // are true; for example is_offline true, show_in_chatlist true and unread 4 mark the
            // bean for the chat list with 4 unread, while is_offline false leaves unread at 0
            // without reading the map.
            boolean showInChatlist = isOffline ? ((Boolean) hashMap.get("show_in_chatlist")).booleanValue() : false;
            int unread = 0;
            if (isOffline && showInChatlist) {
                unread = ((Integer) hashMap.get("unread")).intValue();
                chatMessageBean.setShow_in_chatlist(true);
                chatMessageBean.setUnread_offline_msg_num(unread);
            }
            // Runs before the insert, so anything it sets on the bean becomes part of the stored
            // record.
            TempChatReceiverManagement.getInstance().buildFriendLogic(chatMessageBean, map, fromUid);
            LogUtil.d(TAG, "handleOfflineCallLogic::is_offline is: " + isOffline + " and show_in_chatlist is: " + showInChatlist + " and msg_id is::" + msgIncreasId + " and unread is: " + unread + " and fromUid is: " + fromUid + " and remain_offline is: " + remainOffline);
            // isSelf is true when the quitting user is the logged-in user stored in SPUserUtils.
            if (fromUid != SPUserUtils.getInstance().getUid()) {
                isSelf = false;
            } else {
                isSelf = true;
            }
            // A fresh UUID is generated on every call and stored with the chosen message type, the
            // fixed 3 and the bean's show_in_chatlist flag.
            tempChatMessageBean = TempChatMessageHelper.getSingleton().insertCallData(isSelf, isOffline, remainOffline, UUIDGenerator.getUUID(), fromUid, msgType, 3, chatMessageBean.isShow_in_chatlist(), content, chatMessageBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempChatMessageBean;
    }
}
