/*
 * Converts one cached temporary chat message into the same bean type the server returns, so it can
 * be shown directly. The constructor copies the message's status and source type. bulid() then
 * runs handlerChatBean(), which picks a per-kind handler by status and fills in the fields every
 * kind shares. Sender identity comes from the logged-in user's stored profile for sent messages,
 * or from the temp chat list looked up by fid for other messages.
 */
package com.code.batlite.utils.msgutils;

import android.text.TextUtils;

import com.code.batlite.applicatioin.Iapplication;
import com.code.data.sql.sqlbean.TempChatListBean;
import com.code.data.sql.sqlbean.TempChatMessageBean;
import com.code.data.sql.sqlhelper.TempChatListHelper;
import com.code.library.bean.chatbean.chat.ChatBaseBean;
import com.code.library.bean.chatbean.chat.ChatGiftBean;
import com.code.library.bean.chatbean.chat.ChatImageBean;
import com.code.library.bean.chatbean.chat.ChatTextBean;
import com.code.library.bean.chatbean.chat.ChatVideoBean;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPUserUtils;
import com.google.gson.Gson;

import java.io.File;

/**
 * 将聊天的缓存bean转换成和服务器一样的bean，可直接用于展示
 */

public class TempChatDataToInterfaceData {
    private static final String TAG = "TempChatDataToInterfaceData";
    /**
     * Direction of the message, following the case comments below: 1 is sent and 2 is received.
     * Every handler uses it to choose the display type.
     */
    private int sourceType;
    private int status;//状态
    private TempChatMessageBean tempChatMessageBean;
    private Gson gson;

    public TempChatDataToInterfaceData(TempChatMessageBean tempChatMessageBean) {
        gson = Iapplication.getInstance().getmGson();
        this.tempChatMessageBean = tempChatMessageBean;
        sourceType = tempChatMessageBean.getSourceType();
        status = tempChatMessageBean.getStatus();
        LogUtil.d(TAG, "TempChatDataToInterfaceData::status is: " + status);
    }

    /**
     * Any exception from parsing or conversion is printed and turned into null, so callers must
     * handle a null result as well as the null returned for empty content.
     */
    public ChatBaseBean bulid() {
        try {
            return handlerChatBean();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private ChatBaseBean handlerChatBean() {
        ChatBaseBean chatBaseBean;
        String content = tempChatMessageBean.getContent();
        // Empty content returns null before any handler runs, whatever the status is.
        if (TextUtils.isEmpty(content)) {
            LogUtil.d(TAG, "handlerChatBean content is null");
            return null;
        }
        switch (status) {
            case 8:
                chatBaseBean = handleGift(content);
                break;
            case 0:
                chatBaseBean = handleText(content);

                break;
            case 1:
                ChatImageBean chatImageBean = handleImage(content);
                // Progress is scaled to a percentage and truncated, not rounded; for example 0.456
                // becomes 45.6 and then 45.
                chatImageBean.setCurrentProgress((int) (tempChatMessageBean.getProgress() * 100.0));
                chatBaseBean = chatImageBean;
                break;
            case 3:
                ChatVideoBean chatVideoBean = handleVideo(content);
                chatVideoBean.setCurrentProgress((int) (tempChatMessageBean.getProgress() * 100.0));
                chatBaseBean = chatVideoBean;
                break;
            case 91:
                chatBaseBean = handleCall(content, tempChatMessageBean.getCall_state(), status,tempChatMessageBean.getCall_time());
                break;
            case 10:
                chatBaseBean = handleNotify(content);
                break;
            default:
                chatBaseBean = handleUnknown();
                break;
        }
        // These shared fields are applied after the switch, so they override anything a handler
        // set on the same fields.
        int state = tempChatMessageBean.getState();
        long time = tempChatMessageBean.getActualTime();
        LogUtil.d(TAG, "handlerChatBean::out read status is: " + state + " and time is: " + time);
        chatBaseBean.setFp(tempChatMessageBean.getFp());
        chatBaseBean.setShowTime(tempChatMessageBean.getIsShowTime());
        chatBaseBean.setTime(time);
        chatBaseBean.setSendingMode(sourceType);
        chatBaseBean.setChat_type(1);
        //判断礼物是否领取状态
        chatBaseBean.setGiftRead(tempChatMessageBean.getIsMsgRead() == null ? false : tempChatMessageBean.getIsMsgRead());
        if (sourceType == 1) {
            chatBaseBean.setUid(SPUserUtils.getInstance().getUid());
            chatBaseBean.setNickName(SPUserUtils.getInstance().getNickName());
            String avatar = SPUserUtils.getInstance().getAvatar();
            if (TextUtils.isEmpty(avatar)) {
                // A placeholder string "1" is used when the stored avatar is empty, so the header
                // field is never left empty for sent messages.
                chatBaseBean.setHeader("1");
            } else {
                chatBaseBean.setHeader(avatar);
            }

            chatBaseBean.setSendState(state);
        } else {
            int fid = tempChatMessageBean.getFid();
            // If no list entry exists for this fid, uid, nickname, remark, header and send state
            // stay at the bean's defaults.
            TempChatListBean singleTempChatListBeanByFid = TempChatListHelper.getSingleton().getTempChatListBean(fid);
            if (singleTempChatListBeanByFid != null) {
                chatBaseBean.setUid(fid);
                chatBaseBean.setNickName(singleTempChatListBeanByFid.getNickName());
                // The remark is filled with the list entry's nickname.
                chatBaseBean.setRemark(singleTempChatListBeanByFid.getNickName());
                chatBaseBean.setHeader(singleTempChatListBeanByFid.getUserAvatar());
                // Received messages always get send state 5 instead of the cached state.
                chatBaseBean.setSendState(5);
            }

        }
        return chatBaseBean;
    }

    private ChatVideoBean handleVideo(String content) {
        ChatVideoBean chatVideoBean = gson.fromJson(content, ChatVideoBean.class);
        chatVideoBean.setStatus(3);
        // Only the values 1 and 2 set a type; any other source type leaves the parsed type
        // unchanged.
        switch (sourceType) {
            case 1://发送的消息
                chatVideoBean.setType(19);
                String localVideoPath = tempChatMessageBean.getLocalPath();
                if (!TextUtils.isEmpty(localVideoPath)) {
                    File videoFile = new File(localVideoPath);
                    if (videoFile.exists()) {
                        // The local path is stored in the hash field only when the file still
                        // exists, so a deleted local copy falls back to whatever the JSON held.
                        chatVideoBean.setVideoUrlHash(localVideoPath);
                    }
                }
                break;
            case 2://收到的消息
                chatVideoBean.setType(6);
                break;
        }
        return chatVideoBean;
    }


    private ChatImageBean handleImage(String content) {
        ChatImageBean chatImageBean = gson.fromJson(content, ChatImageBean.class);
        chatImageBean.setStatus(1);
        LogUtil.d(TAG, "handleImage is start");
        String localImagePath;
        switch (sourceType) {
            case 1://发送的消息
                chatImageBean.setType(9);
                localImagePath = tempChatMessageBean.getLocalPath();
                if (!TextUtils.isEmpty(localImagePath)) {

                    File imageFile = new File(localImagePath);
                    if (imageFile.exists()) {
                        // The local path is set only if the file is still on disk; otherwise the
                        // parsed bean is left as it was.
                        chatImageBean.setLocalPath(localImagePath);
                    }

                }

                break;
            case 2://收到的消息
                chatImageBean.setType(2);
                break;

        }
        return chatImageBean;
    }

    private ChatBaseBean handleUnknown() {
        ChatBaseBean baseBean = new ChatBaseBean();
        // Only received messages get a type (40). Sent unknown messages keep the default type of a
        // new bean.
        switch (sourceType) {
            case 2://收到的消息
                baseBean.setType(40);
                break;

        }
        return baseBean;

    }

    private ChatBaseBean handleGift(String content) {
        // Gift content is stored as the raw string and is not parsed as JSON, unlike images and
        // videos.
        ChatGiftBean giftBean = new ChatGiftBean();
        giftBean.setContent(content);
        giftBean.setStatus(8);
        switch (sourceType) {
            case 2://收到的消息
                giftBean.setType(39);
                break;
            case 1://发送的消息
                giftBean.setType(38);
                break;
        }
        return giftBean;
    }

    private ChatBaseBean handleText(String content) {
        LogUtil.d(TAG, "handleText is start");
        ChatTextBean textBean = new ChatTextBean();
        // 0 acts as the fallback type, which is kept when the source type is neither 1 nor 2.
        textBean.setType(0);
        textBean.setContent(content);

        switch (sourceType) {
            case 2://收到的消息
                textBean.setType(1);
                break;
            case 1://发送的消息
                textBean.setType(8);
                break;
        }
        return textBean;
    }

    /**
     * Uses the same text bean and display types as plain text, and adds the status passed in (91
     * from the caller) plus the call state and time.
     */
    private ChatBaseBean handleCall(String content, int callState, int status, String mCallTime) {
        LogUtil.d(TAG, "handleCall::call state is: " + callState);
        ChatTextBean textBean = new ChatTextBean();
        textBean.setStatus(status);
        textBean.setContent(content);
        switch (sourceType) {
            case 2://收到的消息
                textBean.setType(1);
                break;
            case 1://发送的消息
                textBean.setType(8);
                break;
        }
        textBean.setCall_state(callState);
        textBean.setCall_time(mCallTime);
        return textBean;
    }

    private ChatBaseBean handleNotify(String content) {
        ChatTextBean textBean = new ChatTextBean();
        textBean.setContent(content);
        // Notifications get type 25 whatever their direction, and no status is set here.
        textBean.setType(25);
        return textBean;
    }
}
