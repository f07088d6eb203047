/*
 * Turns incoming one-to-one chat protocol records into chat message beans, stores them and raises
 * notifications. handleMsg is the entry point. handleProtoDataToMsgBean fills a ChatMessageBean
 * through buildFriendLogic (sender profile, cached in the friends table) and handleMsgLogic (text
 * or media content, status, fingerprint, time). transferMsgToDataBaseAndUI then picks a
 * notification text by status and inserts the row. One HashMap per call carries the flags
 * "is_offline", "remain_offline", "show_in_chatlist", "unread" and "read_fp" through every step.
 * handleRemainSingleOfflienMsg runs the same path over a batch of leftover offline entries and
 * batch-inserts the results.
 */
package com.code.batlite.netty;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import lorbenix.Media.Media_record;
import lorbenix.Message.Msg_record;
import lorbenix.Message.Msg_service;
import lorbenix.Message.Msg_template;
import lorbenix.Message.Res_offline;
import lorbenix.User.Im_user_summary;

import com.code.batlite.R;
import com.code.batlite.activity.HaloMainActivity;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.utils.TcpRequestHelper;
import com.code.batlite.utils.notifyutils.NotifyUtils;
import com.code.data.sql.sqlbean.TempChatMessageBean;
import com.code.data.sql.sqlbean.UserFriendsInfoBean;
import com.code.data.sql.sqlhelper.TempChatMessageHelper;
import com.code.data.sql.sqlhelper.UserFriendsHelper;
import com.code.data.utils.ShowTimeUtils;
import com.code.library.bean.nio.single.ChatMessageBean;
import com.code.library.bean.nio.single.ChatMessageHelperBean;
import com.code.library.bean.requestbean.BaseBean;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPUserUtils;
import com.code.library.utils.TempMediaMessageProtoBufBuilder;
import com.code.library.utils.UUIDGenerator;
import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * tcp单聊接收消息的管理
 */
public class TempChatReceiverManagement {

    /**
     * Log tag used by every log call in this class.
     */
    private static final String TAG = "TempChatReceiverManagement";

    //本类单例
    private final static TempChatReceiverManagement single = new TempChatReceiverManagement();

    //返回唯一实例
    public static TempChatReceiverManagement getInstance() {
        return single;
    }

    /**
     * Private so the eagerly created static instance returned by getInstance is the only one.
     */
    private TempChatReceiverManagement() {

    }

    /**
     * 处理协议传递过来的数据:区分未读消息和离线消息
     *
     * @param userMap 用户详情
     * @return 返回消息实体
     */
    public TempChatMessageBean handleMsg(Object msgObject, Map<Integer, Im_user_summary> userMap, int chat_type, HashMap<String, Object> hashMap) {

        LogUtil.d(TAG, "===========handleMsg msg in===========");
        //1.判断消息是否残留在离线状态
        boolean remain_offline;
        // A missing "remain_offline" key counts as false; a non-Boolean value would throw here,
        // outside any try block.
        if (hashMap.get("remain_offline") != null) {
            remain_offline = (boolean) hashMap.get("remain_offline");
        } else {
            remain_offline = false;
        }

        //2.把推送消息协议转化为消息的实体模型
        ChatMessageHelperBean mMessageHelperBean = handleProtoDataToMsgBean(msgObject, userMap, chat_type, hashMap);
        // Null means conversion threw, or the message was sent by the current user; either way
        // nothing is stored or acknowledged.
        if (mMessageHelperBean == null) {
            LogUtil.e(TAG, "handleMsg::build msg entity is null");
            return null;
        }

        //标记消息已收到
        mMessageHelperBean.setReceived(true);

        //标记离线消息是否仍然残留在离线
        mMessageHelperBean.setIs_remain_offline(remain_offline);
        // Copied from the "is_offline" flag by handleProtoDataToMsgBean, unlike remain_offline,
        // which is read directly above.
        boolean offline = mMessageHelperBean.isOffline();
        ChatMessageBean mChatMessageBean = mMessageHelperBean.getChatMessageBean();

        LogUtil.d(TAG, "handleMsg::" + mMessageHelperBean.toString() + " and remain_offline is: " + remain_offline);

        //3.伙伴消息
        if (chat_type == 1 || chat_type == 3) {

            // handleProtoDataToMsgBean already cast msgObject to Msg_record and would have
            // returned null on failure, so reaching here means this cast succeeds.
            Msg_record msg_record = (Msg_record) msgObject;
            LogUtil.d(TAG, "msg_record:" + msg_record);
            // Read acknowledgement goes out only for live messages of chat_type 1. Offline,
            // leftover-offline and type 3 messages skip it; in the batch path remain_offline is
            // true, so no acknowledgement is sent.
            if (!offline && !remain_offline && chat_type != 3) {//在离线不更新

                int uid = mChatMessageBean.getUid();
                String fp = mChatMessageBean.getFp();
                TcpRequestHelper.getInstance().resServerReadTempMsg(uid, fp, false, mChatMessageBean.isIs_burn(), 1);
            }
            // Returns whatever the insert returns, so callers see the stored bean.
            TempChatMessageBean mBean = transferMsgToDataBaseAndUI(mMessageHelperBean, msg_record, hashMap);
            return mBean;

        } else {
            // Other chat types get null even though handleProtoDataToMsgBean already ran,
            // including its friends-table write.
            LogUtil.e(TAG, "handleMsg::build msg error by chat type invalid: " + chat_type);
            return null;
        }

    }

    /**
     * 处理service data数据:状态变换或好友申请
     *
     * @param mMsg_service msg_service
     * @param mUserMap     用户对象
     * @param hashMap      相关逻辑
     */
    public TempChatMessageBean handleNotifyMsg(Msg_service mMsg_service, Map<Integer, Im_user_summary> mUserMap, HashMap<String, Object> hashMap) {

        int actionType = mMsg_service.getAction().getActionType();

        LogUtil.d(TAG, "handleNotifyMsg::status is: " + actionType);

        return null;

    }

    /**
     * 把协议数据转化为界面全局所用的数据
     *
     * @param msgObject 消息内容体
     * @param mUserMap  用户映射
     * @param hashMap   内容
     * @return 聊天的消息实体
     */
    public ChatMessageHelperBean handleProtoDataToMsgBean(Object msgObject, Map<Integer, Im_user_summary> mUserMap, int chat_type, HashMap<String, Object> hashMap) {

        // Any exception below is swallowed and reported as null: a missing "is_offline" key (null
        // unboxing), a msgObject that is not a Msg_record, or a failure in the helpers.
        try {

            int mUid = SPUserUtils.getInstance().getUid();
            ChatMessageBean mChatMessageBean = new ChatMessageBean();
            Msg_record mMsg_record = (Msg_record) msgObject;
            Media_record mMedia_record = mMsg_record.getMedia();
            // The "is_offline" key is required; without it unboxing throws and control lands in
            // the catch.
            boolean is_offline = (boolean) hashMap.get("is_offline");
            int uid = mMsg_record.getFrom();
            int fid = mMsg_record.getTo();
            //1.好友相关逻辑
            buildFriendLogic(mChatMessageBean, mUserMap, uid);
            LogUtil.d(TAG, "handleProtoDataToMsgBean::uid is: " + uid + " and fid is: " + fid + " and chat_type is: " + chat_type + " and is_offline is: " + is_offline);
            //2.消息类型：文字与多媒体
            handleMsgLogic(mChatMessageBean, mMsg_record, chat_type, mMedia_record, hashMap);
            //3.完善实体参数
            ChatMessageHelperBean mMessageHelperBean = new ChatMessageHelperBean();
            // Messages sent by the current user end here, after the friend and message steps have
            // already run.
            if (uid == SPUserUtils.getInstance().getUid()) {
                return null;
            }
            // The receiver is always the current user and the sender is the record's from field.
            mChatMessageBean.setToUid(SPUserUtils.getInstance().getUid());
            mChatMessageBean.setUid(uid);
            mMessageHelperBean.setSourceType(2);
            mMessageHelperBean.setState(5);
            // Decides whether the bubble gets a time label from the peer id, 1 and the send time
            // that handleMsgLogic stored.
            if (ShowTimeUtils.isShowTime(uid == mUid ? fid : uid, 1, mChatMessageBean.getTime())) {
                mMessageHelperBean.setShowTime(true);
            } else {
                mMessageHelperBean.setShowTime(false);
            }
            mMessageHelperBean.setChatType(chat_type);
            mMessageHelperBean.setOffline(is_offline);
            mMessageHelperBean.setChatMessageBean(mChatMessageBean);

            return mMessageHelperBean;

        } catch (Exception e) {
            e.printStackTrace();

            return null;

        }
    }

    /**
     * 消息逻辑
     *
     * @param mChatMessageBean 实体
     * @param mMsg_record      协议消息体
     */
    private void handleMsgLogic(ChatMessageBean mChatMessageBean, Msg_record mMsg_record, int chat_type, Media_record mMedia_record, HashMap<String, Object> hashMap) {

        // Defaults that stay in place for live messages and for offline maps lacking these keys.
        boolean showInChatListMsg = false;//是否是界面显示的数据
        int unReadOffLineMsg = 0;
        boolean is_offline = (boolean) hashMap.get("is_offline");

        if (is_offline) {//如果是离线消息

            if (hashMap.get("show_in_chatlist") != null) {
                showInChatListMsg = (boolean) hashMap.get("show_in_chatlist");
            }

            if (hashMap.get("unread") != null) {
                // "unread" must hold an Integer, or the cast throws and the caller returns null.
                unReadOffLineMsg = (int) hashMap.get("unread");
            }

        }

        long msg_increaId = mMsg_record.getMsgIncreasId();
        int msg_type = mMsg_record.getMsgType();
        LogUtil.d(TAG, "buildMsgLogic::is_offline is: " + is_offline + " and show_in_chatlist is: " + showInChatListMsg + " and msg_id is: : " + msg_increaId + " and unread is: " + unReadOffLineMsg + " and msg type is: " + msg_type + " and burn state is: " + mMsg_record.getDelSwitch());

        if (is_offline) {
            if (showInChatListMsg) {//如果是界面消息显示
                LogUtil.d(TAG, "buildMsgLogic::find show in chat list msg");

                mChatMessageBean.setShow_in_chatlist(true);
                mChatMessageBean.setUnread_offline_msg_num(unReadOffLineMsg);
            }
        }

        // An unset media field yields the protobuf default instance, whose text form is empty, so
        // that case also counts as a text message.
        if (mMedia_record == null || TextUtils.isEmpty(mMedia_record.toString())) { //文字消息
            LogUtil.d(TAG, "handleMsgLogic::text type");
            // The -1, -2 and 3 branches set only a status (plus content for 3) and no fingerprint
            // or delete time.
            if (msg_type == -1) {

                mChatMessageBean.setStatus(-1);

            } else if (msg_type == -2) {

                mChatMessageBean.setStatus(-2);

            } else if (msg_type == 3) {

                mChatMessageBean.setStatus(0);
                mChatMessageBean.setContent(mMsg_record.getMsg());

            } else {//normal text msg

                String read_msg_fp = (String) hashMap.get("read_fp");
                // With a non-empty "read_fp", status and content are left untouched and only the
                // fingerprint below is set.
                if (!TextUtils.isEmpty(read_msg_fp)) {
                    LogUtil.d(TAG, "handleMsgLogic::find read fp is: " + read_msg_fp);
                } else {
                    LogUtil.d(TAG, "nickname==>" + mChatMessageBean.getNickname() + "==remark==>" + mChatMessageBean.getRemark());
                    mChatMessageBean.setDecryError(false);
                    mChatMessageBean.setStatus(0);
                    mChatMessageBean.setDeletTime(mMsg_record.getDelAfterSecs());
                    LogUtil.d(TAG, "handleMsgLogic::msg is: " + mMsg_record.getMsg());
                    mChatMessageBean.setContent(mMsg_record.getMsg());
                }
                // Reached by both sub-cases of a normal text message.
                mChatMessageBean.setFp(mMsg_record.getMsgFp());

            }

        } else { //多媒体消息

            int media_type = mMedia_record.getMediaType();
            LogUtil.d(TAG, "handleMsgLogic::media type is: " + media_type);
            ByteString protobuf_data = mMedia_record.getMediaContent();
            ByteString thumBB = mMedia_record.getThumbnail();
            String url = mMedia_record.getUrl();
            boolean encrypted = mMedia_record.getEncrypted();

            LogUtil.d(TAG, "handleMsgLogic::encrypted:" + encrypted);

            // Base64.DEFAULT inserts line breaks into long output, so the thumbnail string may be
            // multi-line.
            String thumb = Base64.encodeToString(thumBB.toByteArray(), Base64.DEFAULT);
            // The builder returns a serialized media string, an empty string, or "-1", which the
            // next branch treats as a decryption failure.
            String media_message_str = TempMediaMessageProtoBufBuilder.getInstence(Iapplication.getInstance().getmGson()).buildMediaBean(protobuf_data, media_type, thumb, chat_type, mChatMessageBean.isKf(), url, encrypted);
            if (!TextUtils.isEmpty(media_message_str)) {

                // "-1" swaps the media for an error text through handleDecryError, so the message
                // is stored as status 0 text.
                if (media_message_str.equals("-1")) {

                    LogUtil.d(TAG, "handleMsgLogic::decry error");
                    handleDecryError(mChatMessageBean);

                } else {

                    mChatMessageBean.setStatus(media_type);
                    mChatMessageBean.setContent(media_message_str);
                    LogUtil.d(TAG, "handleMsgLogic::media_type:" + media_type + " deleteTime:" + mMsg_record.getDelAfterSecs() + " and media content is: " + media_message_str);
                    // Only images get a delete time here, although transferMsgToDataBaseAndUI
                    // later sets it for every type.
                    if (media_type == 1) {//图片
                        mChatMessageBean.setDeletTime(mMsg_record.getDelAfterSecs());
                    }

                }

            } else {
                // An empty builder result is still stored with the media type as status and the
                // empty content.
                LogUtil.d(TAG, "handleMsgLogic::get media content is null!!!");
                mChatMessageBean.setStatus(media_type);
                mChatMessageBean.setContent(media_message_str);
            }

            mChatMessageBean.setFp(mMsg_record.getMsgFp());

        }

        // Common fields are written after the type-specific branches, so every path gets time,
        // burn flag and chat type.
        mChatMessageBean.setTime(mMsg_record.getSendTime());
        mChatMessageBean.setIs_burn(mMsg_record.getDelSwitch());
        mChatMessageBean.setChat_type(chat_type);

        LogUtil.d(TAG, "handleMsgLogic::read burn state is: " + mMsg_record.getDelSwitch());

    }

    /**
     * 好友相关
     *
     * @param mChatMessageBean 实体
     * @param mUserMap         用户详情集合
     * @param uid              用户ID
     */

    public void buildFriendLogic(ChatMessageBean mChatMessageBean, Map<Integer, Im_user_summary> mUserMap, int uid) {
        LogUtil.d(TAG, "buildFriendLogic::userId is: " + uid);

        // For self-sent messages no profile fields are set on the bean.
        if (uid == SPUserUtils.getInstance().getUid()) {//自己发来的消息,不需处理
            LogUtil.d(TAG, "buildFriendLogic::self msg no need build friend info");

        } else {
            // A null or empty map leaves nickname and kf at their bean defaults; only a non-empty
            // map falls back to "ANONYMOUS".
            if (mUserMap != null && mUserMap.size() > 0) {//好友逻辑

                Im_user_summary mIm_user_summary = mUserMap.get(uid);
                // For a known sender this copies nickname, remark and avatar, turns getIsBestNum()
                // == 1 into a boolean, and upserts the friends table on every such message.
                if (mIm_user_summary != null && !TextUtils.isEmpty(mIm_user_summary.toString())) {

                    int userType = mIm_user_summary.getUserType();
                    LogUtil.d(TAG, "buildFriendLogic::userType is: " + userType);

                    String remarks = mIm_user_summary.getRemarkByMe();
                    mChatMessageBean.setNickname(mIm_user_summary.getNickName());
                    mChatMessageBean.setBestNum(mIm_user_summary.getIsBestNum() == 1);
                    mChatMessageBean.setRemark(remarks);
                    mChatMessageBean.setUrlPath(mIm_user_summary.getAvatar());

                    // kf is true when userType is 1 or the sender id is 2.
                    boolean isKF = userType == 1 || uid == 2;
                    mChatMessageBean.setKf(isKF);

                    //写入数据库
                    UserFriendsInfoBean mUserFriendsInfoBean = new UserFriendsInfoBean(mIm_user_summary);
                    UserFriendsHelper.getSingleton().InsertData(mUserFriendsInfoBean);

                } else {
                    // The sender is missing from a non-empty map, so only the id check decides kf
                    // and the name is a fixed placeholder.
                    boolean isKF = uid == 2;
                    mChatMessageBean.setKf(isKF);
                    mChatMessageBean.setNickname("ANONYMOUS");
                    LogUtil.d(TAG, "buildFriendLogic::get user info is null");
                }
            }
        }

    }

    /**
     * 区分未读与非未读消息
     *
     * @param mMsg_record      协议消息体
     * @param mMessageHelperBean 实体数据
     * @param hashMap          逻辑相关
     * @return 保存到数据库的聊天单个消息的对象
     */
    private TempChatMessageBean transferMsgToDataBaseAndUI(ChatMessageHelperBean mMessageHelperBean, Msg_record mMsg_record, HashMap<String, Object> hashMap) {


        //表ChatMessageInfo中的消息字段
        ChatMessageBean mChatMessageBean = mMessageHelperBean.getChatMessageBean();
        // Overwrites any delete time from handleMsgLogic, for every message type.
        mChatMessageBean.setDeletTime(mMsg_record.getDelAfterSecs());

        //1.写入数据库
        boolean is_offline = mMessageHelperBean.isOffline();
        int status = mChatMessageBean.getStatus();
        int uid = mChatMessageBean.getUid();
        LogUtil.d(TAG, "transferMsgToDataBaseAndUI::status is: " + status + " and uid is： " + uid + " and to uid is: " + mChatMessageBean.getToUid());


        //2.显示notification
        switch (status) {

            case 0://文本类型

                LogUtil.d(TAG, "TCP_SEND_TEXT::contentMsg is: " + mChatMessageBean.getContent() + "and is_return:" + mChatMessageBean.isIs_burn());

                //显示通知
                if (!is_offline) {
                    showNotify(mChatMessageBean, mChatMessageBean.getContent());
                }

                return TempChatMessageHelper.getSingleton().insertData(is_offline, mMessageHelperBean);

            case 1: //多媒体:图片

                if (!is_offline) {
                    String imageType = Iapplication.getInstance().getmActivity().getResources().getString(R.string.image);
                    // A burn-after-reading image shows the burn label instead of the image label.
                    String imageTypeMsg = mChatMessageBean.isIs_burn() ? Iapplication.getInstance().getmActivity().getResources().getString(R.string.burn_after_readding_msg) : imageType;
                    //弹窗通知
                    showNotify(mChatMessageBean, imageTypeMsg);
                }

                return TempChatMessageHelper.getSingleton().insertData(is_offline, mMessageHelperBean);

            // Status 3 here is the media type set in handleMsgLogic; text type 3 was already
            // turned into status 0.
            case 3: //多媒体:视频

                if (!is_offline) {
                    String videoType = Iapplication.getInstance().getmActivity().getResources().getString(R.string.video);
                    String videoTypeMsg = mChatMessageBean.isIs_burn() ? Iapplication.getInstance().getmActivity().getResources().getString(R.string.burn_after_readding_msg) : videoType;
                    //弹窗通知
                    showNotify(mChatMessageBean, videoTypeMsg);
                }

                return TempChatMessageHelper.getSingleton().insertData(is_offline, mMessageHelperBean);

            case 8://获取礼物

                if (!is_offline) {
                    String msg_tip = Iapplication.getInstance().getmActivity().getResources().getString(R.string.get_gift);
                    //弹窗通知
                    showNotify(mChatMessageBean, msg_tip);
                }
                return TempChatMessageHelper.getSingleton().insertData(is_offline, mMessageHelperBean);


            // Posts a BaseBean with code -2 and the sender uid as its msg before inserting,
            // whether the message is offline or not.
            case -2://通过EventBus通知界面

                BaseBean mBaseBean = new BaseBean();
                mBaseBean.setCode(-2);
                mBaseBean.setMsg(String.valueOf(uid));
                EventBus.getDefault().post(mBaseBean);

                if (!is_offline) {
                    String msg_tip = Iapplication.getInstance().getmActivity().getResources().getString(R.string.get_gift);
                    //弹窗通知
                    showNotify(mChatMessageBean, msg_tip);
                }
                return TempChatMessageHelper.getSingleton().insertData(is_offline, mMessageHelperBean);

            // Status -1 and any unlisted media type land here and notify with the low-version
            // text.
            default://伙伴版本较低

                if (!is_offline) {
                    String msg_tip = Iapplication.getInstance().getmActivity().getResources().getString(R.string.vesion_low);
                    //弹窗通知
                    showNotify(mChatMessageBean, msg_tip);
                }
                return TempChatMessageHelper.getSingleton().insertData(is_offline, mMessageHelperBean);

        }
    }

    /**
     * Turns a failed media decryption into a status 0 text with a localized error string and sets
     * decryError, changing the passed bean in place and returning it.
     */
    private ChatMessageBean handleDecryError(ChatMessageBean mChatMessageBean) {

        mChatMessageBean.setStatus(0);
        mChatMessageBean.setContent(Iapplication.getInstance().getmActivity().getResources().getString(R.string.decry_error_txt));
        mChatMessageBean.setDecryError(true);

        return mChatMessageBean;


    }


    /**
     * 前台处理未读消息的逻辑
     *
     * @param mRes_offline 离线消息体
     */
    public Map<String, Object> handleRemainSingleOfflienMsg(Res_offline mRes_offline, int unreadNum) {
        // Result keys: "offline_size" (beans stored), "currentTime" (send time of the last entry)
        // and "msg_fp_single" (fingerprint of the first entry).
        Map<String, Object> map = new HashMap<>();

        // Stays -999 when the list is empty or the last entry throws before its time is read.
        long toBeInsertChatSingleMessage = -999;
        String msg_fp_single = "";
        List<TempChatMessageBean> mList = new ArrayList<>();
        HashMap<String, Object> hashMap = new HashMap<>();
        // is_offline false lets these leftovers raise notifications, while remain_offline true
        // suppresses read acknowledgements in handleMsg.
        hashMap.put("is_offline", false);//残留不全为在线消息
        hashMap.put("remain_offline", true);//离线
        hashMap.put("unread", unreadNum);
        Map<Integer, Im_user_summary> mUsrsMapMap = mRes_offline.getRltInfo().getUsrsMapMap();
        List<Msg_template> msgsList = mRes_offline.getMsgsList();
        int size = msgsList.size();

        LogUtil.d(TAG, "handleRemainSingleOfflienMsg::offline size is: " + size);

        // Each entry has its own try, so one bad entry is logged and skipped while the loop
        // continues.
        for (int i = 0; i < size; i++) {

            try {
                boolean istrue = msgsList.get(i).getIsService();
                ByteString byteString = msgsList.get(i).getMsgData();
                if (istrue) {//service

                    Msg_service mMsg_service = Msg_service.parseFrom(byteString);
                    TempChatMessageBean mBean = handleNotifyMsg(mMsg_service, mUsrsMapMap, hashMap);

                    if (mBean != null) {
                        // Stored beans lacking a fingerprint get a fresh UUID before the batch
                        // insert.
                        if (TextUtils.isEmpty(mBean.getFp())) {
                            mBean.setFp(UUIDGenerator.getUUID());
                        }
                        mList.add(mBean);
                    }

                    // Uses the loop index, not success. If three entries come in and the third
                    // fails in parseFrom, currentTime stays -999. An entry that parses but yields
                    // null still sets these values.
                    if (i == 0) {
                        msg_fp_single = mMsg_service.getMsgFp();
                    }
                    if (i == size - 1) {
                        toBeInsertChatSingleMessage = mMsg_service.getSendTime();
                    }

                    LogUtil.d(TAG, "handleRemainSingleOfflienMsg::get remain offline time is: " + toBeInsertChatSingleMessage);

                } else {//record

                    Msg_record mMsg_record = Msg_record.parseFrom(byteString);
                    // The record's msgType doubles as chat_type, so only msgType 1 or 3 produce
                    // beans in handleMsg.
                    int chat_type = mMsg_record.getMsgType();
                    LogUtil.d(TAG, "handleRemainSingleOfflienMsg::msgType is: " + chat_type);
                    TempChatMessageBean mBean = handleMsg(mMsg_record, mUsrsMapMap, chat_type, hashMap);

                    if (mBean != null) {
                        if (TextUtils.isEmpty(mBean.getFp())) {
                            mBean.setFp(UUIDGenerator.getUUID());
                        }
                        mList.add(mBean);
                    }

                    if (i == 0) {
                        msg_fp_single = mMsg_record.getMsgFp();
                    }
                    if (i == size - 1) {
                        toBeInsertChatSingleMessage = mMsg_record.getSendTime();
                    }

                    LogUtil.d(TAG, "handleRemainSingleOfflienMsg::get remain offline time is: " + mMsg_record.getSendTime());

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        int listSize = mList.size();

        LogUtil.d(TAG, "handleRemainSingleOfflienMsg::get remain offline size is: " + listSize);

        //写入数据库
        if (listSize > 0) {
            // Batch write is skipped when nothing produced a bean.
            TempChatMessageHelper.getSingleton().insertList(mList);
        }

        // Counts produced beans, not the entries received.
        map.put("offline_size", listSize);
        map.put("currentTime", toBeInsertChatSingleMessage);
        map.put("msg_fp_single", msg_fp_single);

        return map;

    }

    /**
     * 弹出消息通知
     *
     * @param mChatMessageBean 实体
     */
    private void showNotify(ChatMessageBean mChatMessageBean, String msg) {

        // Exceptions are swallowed so a notification failure does not stop the caller from
        // inserting the message.
        try {

            int uid = mChatMessageBean.getUid();
            LogUtil.d(TAG, "show single msg notify and send msg uid is: " + uid);


            // No notification for the current user's own messages or for uid 1.
            if (uid != SPUserUtils.getInstance().getUid() && uid != 1) {

                Bundle mBundle = new Bundle();
                // Extras handed to createNotification together with HaloMainActivity: fixed key 9,
                // chat_type 1, the sender as fid, and the offline unread count.
                mBundle.putInt("key", 9);
                mBundle.putInt("chat_type", 1);
                mBundle.putInt("fid", uid);
                mBundle.putInt("unread_offline_msg_num", mChatMessageBean.getUnread_offline_msg_num());

                // Mutes when the single-message notification setting is off and unmutes otherwise,
                // on every call.
                NotifyUtils.getInstance().muteNotify(SPUserUtils.getInstance().getSetting_SingleMsgNotify() ? false : true);

                String title = "";
                // With preview enabled the title is the message text; otherwise it is the generic
                // new-message string.
                if (SPUserUtils.getInstance().getSetting_SingleMsgPreview()) {//显示预览
                    title = msg;
                } else {//不显示预览
                    title = Iapplication.getInstance().getmActivity().getResources().getString(R.string.new_msg);
                }

                NotifyUtils.getInstance().createNotification(Iapplication.getInstance(), mChatMessageBean.getNickname(), title, uid, HaloMainActivity.class, mBundle);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
