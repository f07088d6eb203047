/*
 * Builds requests for the chat server and hands them to ServiceHandler.newSend, each with a group
 * name ("login", "setting", "balance", "chat" or "contacts") and a numeric code, packing arguments
 * into an SrpBean, a protobuf message or a plain value. File transfers instead go as
 * RequestFileBean tasks onto the MainFileTask queue. A single shared instance holds three pieces
 * of state: autoLogin and isDcRun, which stop repeated sign-in and negotiation sends until a
 * shared CheckRepeatRun timer clears them, and historyTypes, which keeps the batId of each history
 * request in send order. requestDC and autoLogin need stored keys or flags first and do nothing
 * otherwise.
 */
package com.code.batlite.utils;

import android.text.TextUtils;
import android.util.Log;

import lorbenix.Charge;
import lorbenix.Message;

import com.code.batlite.activity.HaloMainActivity;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.netty.MainFileTask;
import com.code.batlite.netty.ServiceHandler;
import com.code.batlite.service.MsgService;
import com.code.data.sql.sqlhelper.UserSplitFileHelper;
import com.code.library.bean.nio.SrpBean;
import com.code.library.bean.requestbean.RequestFileBean;
import com.code.library.encryption.Md5Utils;
import com.code.library.utils.LogUtil;
import com.code.library.utils.NettyMsgUtils;
import com.code.library.utils.SPCommonUtils;
import com.code.library.utils.SPUserKeyUtils;
import com.code.library.utils.SPUserUtils;
import com.code.library.utils.ServerMessageUtils;
import com.code.library.utils.UUIDGenerator;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedDeque;

public class TcpRequestHelper {
    private static final String TAG = "TcpRequestHelper";
    //================举报
    public int REPORT_USER = 1;
    public int REPORT_GROUP = 2;
    //================用户-修改
    public int NICKNAME = 1;
    public int AVATAR = 2;
    public int LIVE_TAG = 8;

    /**
     * Lazily created single instance. getInstance returns it, and every request method relies on
     * that one copy's flags and deque.
     */
    private static TcpRequestHelper tcpRequestHelper;

    /**
     * Double-checked creation. The outer null check skips the class lock once the instance exists.
     * The inner check stops two threads that both saw null from each building an instance, because
     * the second one to enter the lock finds it already set.
     */
    public static TcpRequestHelper getInstance() {
        if (tcpRequestHelper == null) {
            synchronized (TcpRequestHelper.class) {
                if (tcpRequestHelper == null) {
                    tcpRequestHelper = new TcpRequestHelper();
                }
            }
        }
        return tcpRequestHelper;
    }

    /**
     * Set to true when a sign-in request is sent. While it is true, later autoLogin calls return
     * without sending, until CheckRepeatRun or setAutoLogin(false) clears it.
     */
    private boolean autoLogin;
    /**
     * Set to true while a negotiation request is pending. CheckRepeatRun clears it once its delay
     * runs out, so requestDC can send again.
     */
    private boolean isDcRun;
    /**
     * One runnable object is shared by requestDC and autoLogin. Since removeCallbacks in autoLogin
     * works on this object, it also cancels a timer that requestDC posted.
     */
    private CheckRepeatRun mCheckRepeatRun = new CheckRepeatRun();
    /** The list types of the history requests sent, in the order their replies (a7778ca2) come. */
    public final ConcurrentLinkedDeque<Integer> historyTypes = new ConcurrentLinkedDeque<>();

    /**
     * 做协商
     *
     * @param tag 调用来源
     */
    public synchronized void requestDC(String tag) {
        // A stored flag. When it is already set, no negotiation is sent and the else branch runs.
        boolean isDC = SPCommonUtils.getInstance().getIsDC();
        LogUtil.d(TAG, "========do requestDC======== tag is: " + tag + " and DC run is: " + isDcRun + " and int dc is: " + isDC);
        // Sends only when the stored flag is unset and no earlier negotiation is pending. The
        // method is synchronized, so two callers cannot both pass this check before isDcRun is
        // set.
        if (!isDC && !isDcRun) {
            isDcRun = true;
            // Clears isDcRun after 5000 ms. Without this timeout, a negotiation that never gets
            // its reply would block every later requestDC call. CheckRepeatRun clears isDcRun
            // ahead of autoLogin, so a sign-in timer that fires in this window clears isDcRun
            // instead.
            Iapplication.getInstance().getDelyHander().postDelayed(mCheckRepeatRun, 5000);
            ServiceHandler.getInstance().newSend(null, "login", 0);
        } else {
            LogUtil.d(TAG, "========do requestDC========exit");
            // Runs only if a listener is registered under "HaloMainActivity". The listener is
            // looked up again for the call and gets the fixed code string together with true.
            if (MsgService.getDataListner("HaloMainActivity") != null) {
                LogUtil.d(TAG, "================ChatMainActivty================");
                MsgService.getDataListner("HaloMainActivity").ResNoData("56789012", true, HaloMainActivity.class);
            }
        }
    }

    /**
     * 设置声音通知模式
     */
    public void setSoundNotify(boolean isOpen) {

        LogUtil.d(TAG, "========do setSoundNotify========");
        //声音状态，0x25000000是关闭，0x25000001是打开
        int type = isOpen ? 620756993 : 620756992;
        ServiceHandler.getInstance().newSend(type, "setting", 0);
    }

    /**
     * 设置震动通知模式
     */
    public void setVibrateNotify(boolean isOpen) {

        LogUtil.d(TAG, "========do setVibrateNotify========");
        //震动状态 0x26000000是关闭，0x26000001是打开
        int type = isOpen ? 637534209 : 637534208;
        ServiceHandler.getInstance().newSend(type, "setting", 0);
    }

    /**
     * 获取对话框的内容
     */
    public void getDialogInfo() {

        LogUtil.d(TAG, "========do getDialogInfo========");
        //获取对话框的内容
        ServiceHandler.getInstance().newSend(null, "login", 13);
    }

    /**
     * 发送保活心跳
     */
    public boolean sendPing() {
        //保活心跳
        return ServiceHandler.getInstance().newSendAddExtData(null, "keepAlive", -1, null);
    }

    /**
     * 退出登录
     */
    public void loginOut() {

        LogUtil.d(TAG, "========do loginOut========");
        //退出程序
        ServiceHandler.getInstance().newSend(null, "login", 22);
    }

    /**
     * 举报
     *
     * @param reasonId  如果reason_id == 0 是自己输入的理由
     */
    public void report(int targetUid, int roomType, int withType, List<String> reles, int reasonId) {

        LogUtil.d(TAG, "========do report========");
        //举报
        SrpBean srpBean = new SrpBean();
        srpBean.setUid(targetUid);
        srpBean.setRoomType(roomType);
        srpBean.setWith_type(withType);
        srpBean.setObject(reles);
        srpBean.setFid(reasonId);
        ServiceHandler.getInstance().newSend(srpBean, "setting", 40);
    }

    /**
     * 设置签名和头像
     *
     * @param updateType 1更新签名，2更新头像
     * @param sign       签名
     * @param fid        头像id
     */
    public void updateUserInfo(int updateType, String sign, int fid) {

        LogUtil.d(TAG, "========do updateUserInfo========" + "type:" + updateType + " info:" + sign + " coverId:" + fid);
        // updateType goes to with_type, sign to greet and fid to with_id. setSwitch and
        // setSearchGender also use this path, sending their numeric setting as a string in sign.
        SrpBean srpBean = new SrpBean();
        srpBean.setWith_type(updateType);
        srpBean.setGreet(sign);
        srpBean.setWith_id(fid);
        ServiceHandler.getInstance().newSend(srpBean, "setting", 45);
    }

    /**
     * 获取各种设定值
     *
     * @param lastUpdate 上次更新的年月日
     */
    public void getAllSetting(int lastUpdate) {
        LogUtil.d(TAG, "========do getAllSetting========");
        // Once SPCommonUtils reports the settings as initialised, this call sends nothing, so
        // repeated calls do not ask again.
        if (SPCommonUtils.getInstance().isSettingInit()) {
            LogUtil.d(TAG, "========do getAllSetting cancel by already init========");
            return;
        }
        int uid = SPUserUtils.getInstance().getUid();
        SrpBean srpBean = new SrpBean();
        // The uid comes from stored user data, not from a parameter, and lastUpdate goes in
        // with_type.
        srpBean.setUid(uid);
        srpBean.setWith_type(lastUpdate);
        ServiceHandler.getInstance().newSend(srpBean, "setting", 60);
    }

    /**
     * 同步服务器时间
     */
    public boolean syncTime() {

        LogUtil.d(TAG, "========do syncTime========");
        // Returns the send result, so a caller can retry if the time sync request did not go out.
        return ServiceHandler.getInstance().newSend(null, "login", 84);
    }

    /**
     * sign_in 自动登录
     */
    public synchronized boolean autoLogin(String tag) {
        // Takes the class lock on top of the instance lock from the method modifier. getInstance's
        // creation block also takes the class lock, so a first-time creation and a sign-in cannot
        // overlap.
        synchronized (TcpRequestHelper.class) {
            long authKeyId = SPUserUtils.getInstance().getAuthKeyId();
            byte[] serverPublicKey = SPUserUtils.getInstance().getServerPubKey();
            byte[] clientPrivateKey = SPCommonUtils.getInstance().getClientPriKey();
            LogUtil.d(TAG, "========do autoLogin========" + "authKeyId is: " + authKeyId + " and tag is: " + tag);
            // With no server public key, no client private key or an authKeyId of 0, it returns
            // false and sends nothing. This tells callers that a full login is needed.
            if ((serverPublicKey == null || clientPrivateKey == null || authKeyId == 0)) {
                LogUtil.d(TAG, "========no key to do autoLogin========");
                return false;
            } else {
                // While a sign-in is already pending, it returns true without resending, unless
                // the tag contains "CRC_SET_SESSION_INFO", which forces a new send. The tag must
                // not be null here, because contains would throw once the keys are present.
                if (autoLogin && !tag.contains("CRC_SET_SESSION_INFO")) {
                    LogUtil.d(TAG, "========no need do autoLogin========");
                    return true;
                } else {
                    autoLogin = true;
                    LogUtil.d(TAG, "========do autoLogin========in");
                    if (mCheckRepeatRun != null) {
                        // Removing first cancels any pending CheckRepeatRun, including a 5000 ms
                        // one from requestDC, so only this 2000 ms timer stays queued.
                        Iapplication.getInstance().getDelyHander().removeCallbacks(mCheckRepeatRun);
                        Iapplication.getInstance().getDelyHander().postDelayed(mCheckRepeatRun, 2000);
                    } else {
                        autoLogin = false;
                    }
                    // An empty SrpBean is sent under login code 85. The send result is only
                    // logged: true is returned even if the send failed, and autoLogin stays set
                    // until the timer clears it.
                    SrpBean srpBean = new SrpBean();
                    LogUtil.d("----AutoLoginStatus---", ServiceHandler.getInstance().newSend(srpBean,
                            "login", 85) + "");
                    return true;
                }
            }
        }
    }

    /**
     * Clears exactly one flag on each run, checking isDcRun first. For example, requestDC at t=0
     * sets isDcRun, then autoLogin at t=1000 cancels the 5000 ms timer and posts one for 2000 ms.
     * At t=3000 the run finds isDcRun true and clears only it, so autoLogin stays true until
     * setAutoLogin(false) or another run.
     */
    class CheckRepeatRun implements Runnable {

        @Override
        public void run() {
            if (isDcRun) {
                TcpRequestHelper.this.isDcRun = false;
            } else {
                TcpRequestHelper.this.autoLogin = false;
            }
        }
    }

    /**
     * 恢复语言
     *
     * @param languageType 语言标识
     */
    public void updateLanguageType(String languageType) {

        LogUtil.d(TAG, "========do updateLanguageType========" + "language is: " + languageType);
        SrpBean srpBean = new SrpBean();
        // Sends the language id in an SrpBean under setting code 92, with no check on whether it
        // is empty.
        srpBean.setLanguageType(languageType);
        ServiceHandler.getInstance().newSend(srpBean, "setting", 92);
    }

    /**
     * 上传文件
     */
    public void upFile(String uuid, String account_loadHash, int index, int length, String footerHash, byte[] groupData) {
        // Upload chunks are not sent here. They are queued as code 97 on MainFileTask: index goes
        // to fileIndex, length to fileTotal (labelled with this caller's tag) and footerHash to
        // perHash.
        RequestFileBean fileBean = new RequestFileBean();
        fileBean.setMsgFp(uuid);
        fileBean.setLoadHash(account_loadHash);
        fileBean.setPerHash(footerHash);
        fileBean.setFileIndex(index);
        fileBean.setFileTotal("TcpRequestHelper_upFile", length);
        fileBean.setData(groupData);
        fileBean.setRequestCode(97);
        MainFileTask.getInstance().insertTask(fileBean);
    }

    /**
     * 删除上传任务
     */
    public void deleteFile(String uuid, String account_loadHash) {
        // Only the message id and load hash identify the upload to drop. The task is queued under
        // code 98.
        RequestFileBean fileBean = new RequestFileBean();
        fileBean.setMsgFp(uuid);
        fileBean.setLoadHash(account_loadHash);
        fileBean.setRequestCode(98);
        MainFileTask.getInstance().insertTask(fileBean);
    }

    /**
     * 寻找附件
     */
    public void findFile(String account_loadHash, int requestType, String footerHash, String msgFp, boolean isComplete, int totalAll) {
        // Records the file in UserSplitFileHelper before queueing the code 99 lookup. The load
        // hash is passed in two argument positions, with a null and zeros in the chunk slots.
        UserSplitFileHelper.getInstence().insertPerFile("TcpRequestHelper_findFile", account_loadHash, requestType, account_loadHash, null, 0, footerHash, 0, msgFp, isComplete, totalAll);
        RequestFileBean fileBean = new RequestFileBean();
        fileBean.setMsgFp(msgFp);
        fileBean.setLoadHash(account_loadHash);
        fileBean.setRequestType(requestType);
        fileBean.setRequestCode(99);
        MainFileTask.getInstance().insertTask(fileBean);
    }

    /**
     * 获取文件
     */
    public void getFile(String msgFp, String account_loadHash, int partNumber, String footerHash, int length) {
        LogUtil.d(TAG, "getFile start " + "loadHash:" + account_loadHash + " index:" + partNumber + " sheetHash:" + footerHash + " and total is: " + length);
        // Queues a download request for one part under code 100. partNumber goes to fileIndex and
        // length to fileTotal.
        RequestFileBean fileBean = new RequestFileBean();
        fileBean.setMsgFp(msgFp);
        fileBean.setLoadHash(account_loadHash);
        fileBean.setFileIndex(partNumber);
        fileBean.setFileTotal("TcpRequestHelper_getFile", length);
        fileBean.setPerHash(footerHash);
        fileBean.setRequestCode(100);
        MainFileTask.getInstance().insertTask(fileBean);
    }

    /**
     * Lets callers clear the sign-in guard at once instead of waiting for CheckRepeatRun.
     */
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    /**
     * 创建充值订单
     */

    public void createChargeOrder(int productListVo) {
        LogUtil.d(TAG, "========do createChargeOrder========goodsId is: " + productListVo);
        // checkLogin only reads the stored uid. A negative uid stops the request, but a uid of 0
        // still sends.
        int uid = checkLogin("createChargeOrder");
        if (uid < 0)
            return;
        ServiceHandler.getInstance().newSend(productListVo, "balance", 121);
    }

    /**
     * 校验充值的sign
     */
    public void checkChargeOrder(String sign, String originalJson, long googleOrderId) {
        LogUtil.d(TAG, "========do checkChargeOrder========orderId: " + googleOrderId);
        int uid = checkLogin("checkChargeOrder");
        if (uid < 0)
            return;
        // The protobuf builder's string setters reject null, so a null sign or originalJson throws
        // instead of sending.
        Charge.check_charge_order checkChargeOrder = Charge.check_charge_order.newBuilder()
                .setSign(sign)
                .setOriginalJson(originalJson)
                .setOrderId(googleOrderId)
                .build();

        ServiceHandler.getInstance().newSend(checkChargeOrder, "balance", 122);
    }

    /**
     * 获取订单地列表
     */
    public void getGoldHistory(int skip) {

        LogUtil.d(TAG, "========do getGoldHistory========skip is: " + skip);
        int uid = checkLogin("getGoldHistory");
        if (uid < 0)
            return;
        // The page size is fixed at 20 and skip is the offset. For example, a caller stepping by
        // 20 and passing skip 40 gets the third page.
        Charge.get_order_list orderList = Charge.get_order_list.newBuilder()
                .setSkip(skip)
                .setLimit(20)
                .build();

        ServiceHandler.getInstance().newSend(orderList, "balance", 123);
    }

    /**
     * 获取充值列表
     */
    public void getProducts(int type) {
        LogUtil.d(TAG, "getProducts is start");
        ServiceHandler.getInstance().newSend(type, "balance", 124);
    }

    /**
     * 获取豆列表
     */
    public void getBeanList(int type) {
        ServiceHandler.getInstance().newSend(type, "balance", 131);
    }

    /**
     * Only logs the caller's tag and returns the stored uid. It sends nothing and changes no
     * state.
     */
    private int checkLogin(String logFrom) {
        int uid = SPUserUtils.getInstance().getUid();
        LogUtil.d(TAG, "checkLogin::request from : " + logFrom + " and login uid is: " + uid);
        return uid;
    }

    /**
     * 获取金币余额
     */
    public void getBalance() {
        LogUtil.d(TAG, "getBalance is start");
        ServiceHandler.getInstance().newSend(null, "balance", 146);
    }

    /**
     * 发礼物
     */
    public void sendGift(int uid, int giftId, int withType, String uuid) {
        LogUtil.d(TAG, "sendGift is start");
        // The recipient uid goes to fid, giftId to with_id and the caller's uuid to fp.
        SrpBean srpBean = new SrpBean();
        srpBean.setFid(uid);
        srpBean.setWith_id(giftId);
        srpBean.setWith_type(withType);
        srpBean.setFp(uuid);
        ServiceHandler.getInstance().newSend(srpBean, "chat", 131);
    }

    /**
     * 礼物列表
     */
    public void getGiftList(int withType) {
        LogUtil.d(TAG, "getGiftList is start " + "page:" + withType);
        ServiceHandler.getInstance().newSend(withType, "chat", 132);
    }

    /**
     * 开始匹配
     */
    public void beginMatch(int withType, String roomType, String uuid) {
        LogUtil.d(TAG, "beginMatch is start " + "uid:" + withType + " roomId:" + roomType + " matchType:" + uuid);
        // A null uuid throws here. The value "auto" turns on the global auto flag in
        // ServerMessageUtils before the send, and any other value turns it off.
        if (uuid.equals("auto")) {
            ServerMessageUtils.setIsAuto(true);
        } else {
            ServerMessageUtils.setIsAuto(false);
        }
        // withType goes to fid, roomType to reqId and uuid to code.
        SrpBean srpBean = new SrpBean();
        srpBean.setFid(withType);
        srpBean.setReqId(roomType);
        srpBean.setCode(uuid);
        ServiceHandler.getInstance().newSend(srpBean, "chat", 149);
    }

    /**
     * 取消匹配
     */
    public void cancelMatch(String roomId) {
        LogUtil.d(TAG, "cancelMatch is start " + "roomId:" + roomId);
        // The stored match id is emptied before the send, so it stays empty even if the send
        // fails.
        SPCommonUtils.getInstance().setMatchId("");
        ServiceHandler.getInstance().newSend(roomId, "chat", 150);
    }

    /**
     * 加入匹配房间
     */
    public void joinRoom(String roomId) {

        LogUtil.d(TAG, "joinRoom is " + "roomId:" + roomId);
        ServiceHandler.getInstance().newSend(roomId, "chat", 151);
    }

    /**
     * 退出房间
     */
    public void quitRoom(String roomId) {

        Log.e("=====quitRoom", "====quitRoom==========");
        ServiceHandler.getInstance().newSend(roomId, "chat", 152);
    }

    /**
     * 房间心跳
     */
   public boolean sendRoomBeat(String roomId){
       // Returns the send result, so a room heartbeat loop can detect a failed send.
       return ServiceHandler.getInstance().newSend(roomId, "chat", 153);
   }
    /**
     * 直播送礼物
     */
    public void sendLiveGift(int giftId, int withType) {

        LogUtil.d(TAG, "sendLiveGift fid:" + giftId + " giftId:" + withType);
        SrpBean srpBean = new SrpBean();
        srpBean.setFid(giftId);
        srpBean.setWith_id(withType);
        // A fresh UUID is generated on each call, so two identical gifts still carry different fp
        // values.
        srpBean.setFp(UUIDGenerator.getUUID());
        ServiceHandler.getInstance().newSend(srpBean, "chat", 154);
    }

    /**
     * 聊天历史
     */
    public void getMatchHistoryList(int anchorId, int batId) {
        SrpBean srpBean = new SrpBean();
        srpBean.setWith_id(anchorId);
        srpBean.setBatId(batId);
        // The batId is added before sending so it is already queued if a reply comes back quickly.
        // removeLastOccurrence drops only the newest equal value. For example, with [3, 5, 3] a
        // failed send of 3 leaves [3, 5].
        historyTypes.add(batId);
        if (!ServiceHandler.getInstance().newSend(srpBean, "chat", 156)) {
            historyTypes.removeLastOccurrence(batId);
        }
    }

    /**
     * 清除聊天历史
     */
    public void clearMatchHistory() {
        ServiceHandler.getInstance().newSend(null, "chat", 155);
    }

    /**
     * 发起语音
     */
    public void SfDialAgora(int uid, int type, int with) {
        // uid goes to fid, type to agora_type and with to roomType.
        SrpBean srpBean = new SrpBean();
        srpBean.setFid(uid);
        srpBean.setAgora_type(type);
        srpBean.setRoomType(with);
        ServiceHandler.getInstance().newSend(srpBean, "chat", 157);
    }

    /**
     * 拒绝语音
     */
    public void SfRejectAgora(String roomId) {

        ServiceHandler.getInstance().newSend(roomId, "chat", 158);
    }

    /**
     * 挂断语音
     */
    public void cancelAgora(int uid, String roomId) {
        // The peer uid goes to fid and the room id to reqId.
        SrpBean srpBean = new SrpBean();
        srpBean.setFid(uid);
        srpBean.setReqId(roomId);
        ServiceHandler.getInstance().newSend(srpBean, "chat", 159);
    }

    /**
     * 检查模特价格区间
     */
    public void getModelPrice(int type) {

        ServiceHandler.getInstance().newSend(type, "chat", 161);
    }

    /**
     * 检查模特价格区间
     */
    public void getChoosePrice() {
        ServiceHandler.getInstance().newSend(null, "balance", 164);
    }

    /**
     * 获取Plus信息
     */
    public void getPlusInfo() {

        ServiceHandler.getInstance().newSend(null, "balance", 165);
    }

    /**
     * 创建订单
     */
    public void createPlusOrder(String type) {
        LogUtil.d(TAG, "createPlusOrder is start " + "plusGoodId:" + type);
        ServiceHandler.getInstance().newSend(type, "balance", 166);
    }

    /**
     * 检测订单
     */
    public void checkPlusOrder(String sign, String originalJson, String orderCode) {

        LogUtil.d(TAG, "checkPlusOrder is start " + "sign:" + sign + " originalJson:" + originalJson);
        // sign goes to reqId, originalJson to greet and orderCode to code.
        SrpBean srpBean = new SrpBean();
        srpBean.setReqId(sign);
        srpBean.setGreet(originalJson);
        srpBean.setCode(orderCode);
        ServiceHandler.getInstance().newSend(srpBean, "balance", 167);
    }

    /**
     * 设置国家代码
     */
    public void setCountry() {
        // Sends only until SPUserKeyUtils reports the country as set. After that, calls do
        // nothing.
        if (!SPUserKeyUtils.getInstance().isSetCountry()) {
            ServiceHandler.getInstance().newSend(null, "login", 172);
        }
    }

    /**
     * 获取模特列表
     */
    public void getModelList(int uid) {
        ServiceHandler.getInstance().newSend(uid, "contacts", 173);
    }

    /**
     * 获取用户资料卡
     */
    public void getModelDetail(int uid) {
        ServiceHandler.getInstance().newSend(uid, "contacts", 174);
    }

    /**
     * 获取在线模特列表
     */
    public void getOnlineModeList() {
        ServiceHandler.getInstance().newSend(null, "contacts", 175);
    }

    /**
     * 任务列表
     */
    public void getTaskList() {
        ServiceHandler.getInstance().newSend(null, "balance", 176);
    }

    /**
     * 临时聊天
     */
    public void sendTempChat(Object object) {
        LogUtil.d(TAG, "========sendTempChat========");
        ServiceHandler.getInstance().newSend(object, "chat", 178);
    }

    /**
     * 临时聊天已读
     */
    public void resServerReadTempMsg(int toUid, String fp, boolean isFromScreen, boolean callBurn, int toFollow) {
        LogUtil.d(TAG, "========do resServerReadTempMsg========" + " withId is: " + toUid + " and fp is: " + fp + " isRead:" + isFromScreen + " isBurn:" + callBurn);
        // Sends only when fp is non-empty and toUid is not the signed-in user's own uid. Otherwise
        // it just logs.
        if (!TextUtils.isEmpty(fp) && toUid != SPUserUtils.getInstance().getUid()) {
            Message.Fp_limit fp_limit = Message.Fp_limit.newBuilder()
                    .setFp(fp)
                    .setLimit(toFollow)
                    .build();
            SrpBean srpBean = new SrpBean();
            // A single-entry map keyed by toUid holds the Fp_limit, with toFollow as its limit.
            // isFromScreen goes to agree and callBurn to active.
            Map<Integer, Message.Fp_limit> objectObjectHashMap = new HashMap<>();
            objectObjectHashMap.put(toUid, fp_limit);
            srpBean.setObject(objectObjectHashMap);
            srpBean.setAgree(isFromScreen);
            srpBean.setActive(callBurn);
            ServiceHandler.getInstance().newSend(srpBean, "chat", 180);
        } else {
            LogUtil.d(TAG, "========do resServerReadTempMsg error of fp is null========");
        }
    }

    /**
     * 获取临时消息和通知聊天消息
     */
    public void getTempOfflineMsgOrNotifyMsgList(int withId, int type, long offset_id, int remain_unread_count) {

        LogUtil.d(TAG, "========do getTempOfflineMsgOrNotifyMsgList========" + " reamin_unread_count is: " + remain_unread_count + " type:" + type);
        // withId goes to with_id, type to with_type, offset_id to offset_id and
        // remain_unread_count to its own field. It is sent under login code 179.
        SrpBean srpBean = new SrpBean();
        srpBean.setWith_id(withId);
        srpBean.setWith_type(type);
        srpBean.setOffset_id(offset_id);
        srpBean.setRemain_unread_count(remain_unread_count);
        ServiceHandler.getInstance().newSend(srpBean, "login", 179);
    }

    /**
     * 获取在线用户
     */
    public void getOnlineUser(int type) {

        LogUtil.d(TAG, "getOnlineUser is start " + "page:" + type);
        ServiceHandler.getInstance().newSend(type, "contacts", 178);
    }

    /**
     * 获取关注用户
     */
    public void getContactByUid(int type) {

        ServiceHandler.getInstance().newSend(type, "contacts", 126);
    }

    /**
     * 核心用户
     */
    public void getUserCore(int uid) {
        LogUtil.d(TAG, "getUserCore is start " + "uid:" + uid);
        ServiceHandler.getInstance().newSend(uid, "contacts", 181);
    }

    /**
     * 获取免费消息
     */
    public void getFreeMsg() {
        LogUtil.d(TAG, "getFreeMsg is start");
        ServiceHandler.getInstance().newSend(null, "chat", 182);
    }

    /**
     * 获取用户在线
     */
    public void getUserLastTime(int uid) {
        LogUtil.d(TAG, "=============getUserLastTime============");
        SrpBean srpBean = new SrpBean();
        srpBean.setUid(uid);
        ServiceHandler.getInstance().newSend(srpBean, "setting", 93);
    }

    /**
     * 销毁用户
     */
    public void destoryAcount() {

        LogUtil.d(TAG, "========do destoryAcount========");
        ServiceHandler.getInstance().newSend(null, "login", 21);
    }

    /**
     * 动态设置
     */
    public void setSwitch(boolean isSwitch, int type) {
        int uid = checkLogin("setNotification");
        if (uid < 0)
            return;
        LogUtil.d(TAG, "setNotification" + " isEnable:" + isSwitch + " type:" + type);
        // NettyMsgUtils turns the switch type and state into a long. It is sent as its decimal
        // string through updateUserInfo type 9, so a result of 5 goes out as "5".
        long reset = NettyMsgUtils.getInstance(new Gson()).createSet(type, isSwitch);
        LogUtil.d(TAG, "setNotification" + " set:" + reset);
        updateUserInfo(9, String.valueOf(reset), 0);
    }

    /**
     * 设置发现性别
     */
    public void setSearchGender(int type) {

        LogUtil.d(TAG, "setSearchGender" + " genderType:" + type);
        // The same path as setSwitch, but without the checkLogin step.
        long reset = NettyMsgUtils.getInstance(new Gson()).createGenderSet(type);
        updateUserInfo(9, String.valueOf(reset), 0);
    }

    /**
     * 获取上下架，限时充值
     */
    public void getOnOffProducts(int type) {
        LogUtil.d(TAG, "========getOnOffProducts is start========");
        ServiceHandler.getInstance().newSend(type, "balance", 183);
    }

    /**
     * 获取客服用户
     */
    public void getSupportUser() {
        ServiceHandler.getInstance().newSend(null, "contacts", 184);
    }

    /**
     * 获取用户状态
     */
    public void getUserOnlineState(int uid) {
        ServiceHandler.getInstance().newSend(uid, "contacts", 185);
    }

    /**
     * 修改用户状态
     */
    public void callbackDummyMod(int uid, int state, String targetUid) {

        LogUtil.d(TAG, "callbackDummyMod" + " modId:" + uid + " second:" + state + " RoomId:" + targetUid);
        // uid goes to uid, state to with_id and the string targetUid to the avater field.
        SrpBean srpBean = new SrpBean();
        srpBean.setUid(uid);
        srpBean.setWith_id(state);
        srpBean.setAvater(targetUid);
        ServiceHandler.getInstance().newSend(srpBean, "contacts", 186);
    }

    /**
     * 上传封面
     */
    public void addCover(int id, String cover) {

        LogUtil.d(TAG, "addCover" + " cate" + id + " url:" + cover);
        // id goes to with_id and the cover url to greet.
        SrpBean srpBean = new SrpBean();
        srpBean.setWith_id(id);
        srpBean.setGreet(cover);
        ServiceHandler.getInstance().newSend(srpBean, "contacts", 187);
    }

    /**
     * 删除封面
     */
    public void deleteCover(int id) {

        LogUtil.d(TAG, "deleteCover" + " id" + id);
        ServiceHandler.getInstance().newSend(id, "contacts", 188);
    }

    /**
     * 获取封面
     */
    public void getCover(int id) {

        LogUtil.d(TAG, "getCover" + " id" + id);
        // The id is stored in ServerMessageUtils before the send, so it is already recorded when
        // the request goes out.
        ServerMessageUtils.setGetCoverId(id);
        ServiceHandler.getInstance().newSend(id, "contacts", 189);
    }


    /**
     * 获取假在线用户
     */
    public void getFakeOnlineUser(int strangerType) {

        ServiceHandler.getInstance().newSend(strangerType, "contacts", 190);
    }

    /**
     * 获取首充信息
     */
    public void getFirstChargeInfo() {
        ServiceHandler.getInstance().newSend(null, "balance", 191);
    }

    /**
     * 游客登录
     */
    public void tumeStart(String image, long number, int withId, int otherId) {
        LogUtil.d(TAG, "tumeStart is start " + "name:" + image + " age:" + number + " gender:" + withId);
        // image goes to userName, number to msgid, withId to batId and otherId to fid.
        SrpBean srpBean = new SrpBean();
        srpBean.setUserName(image);
        srpBean.setMsgid(number);
        srpBean.setBatId(withId);
        srpBean.setFid(otherId);
        ServiceHandler.getInstance().newSend(srpBean, "login", 192);
    }

    /**
     * 检查每日礼物，任务等
     */
    public void checkUserInfo() {

        ServiceHandler.getInstance().newSend(null, "login", 193);
    }

    /**
     * 获取邀请链接
     */
    public void getInviteUrl() {

        ServiceHandler.getInstance().newSend(null, "contacts", 194);
    }

    /**
     * 邀请收益总览
     */
    public void getInviteOverView() {

        ServiceHandler.getInstance().newSend(null, "contacts", 195);
    }

    /**
     * 获取邀请列表
     */
    public void getInviteUserList(int offest) {

        ServiceHandler.getInstance().newSend(offest, "contacts", 196);
    }

    /**
     * 设置PushToken
     */
    public void pushToken() {

        String token = SPUserKeyUtils.getInstance().getPushToken();
        LogUtil.d(TAG, "========do pushToken========" + " token is: " + token);
        int type;
        // A null or empty stored token is replaced by "nopush" with type -1. A real token is sent
        // with type 5, both in the same login code 76 request.
        if (TextUtils.isEmpty(token)) {
            LogUtil.d(TAG, "this devices no need push");
            token = "nopush";
            type = -1;
        } else {
            type = 5;
        }
        SrpBean srpBean = new SrpBean();
        srpBean.setGreet(token);
        srpBean.setWith_type(type);
        ServiceHandler.getInstance().newSend(srpBean, "login", 76);
    }

    /**
     * 直播聊天
     */
    public void sendAgoraChat(String uuid, int uid, String text, String roomId, String languageType) {
        LogUtil.d(TAG, "sendAgoraChat" + " fp:" + uuid + " fid:" + uid + " content:" + text + " roomId:" + roomId + " lang:" + languageType);
        // uuid goes to fp, uid to fid, text to greet, roomId to reqId and languageType to
        // languageType.
        SrpBean srpBean = new SrpBean();
        srpBean.setFp(uuid);
        srpBean.setFid(uid);
        srpBean.setGreet(text);
        srpBean.setReqId(roomId);
        srpBean.setLanguageType(languageType);
        ServiceHandler.getInstance().newSend(srpBean, "chat", 197);
    }

    /**
     * 获取直播聊天差异
     */
    public void getAgoraDiff(int offest, String roomId) {
        LogUtil.d(TAG, "getAgoraDiff" + " msgId:" + offest + " roomId:" + roomId);
        // The offset goes to batId and the room id to reqId.
        SrpBean srpBean = new SrpBean();
        srpBean.setBatId(offest);
        srpBean.setReqId(roomId);
        ServiceHandler.getInstance().newSend(srpBean, "chat", 198);
    }

    /**
     * 成为模特
     */
    public void applyBeModel(String email, String phone, String whatUp) {
        LogUtil.d(TAG, "applyBeModel is start" + " email:" + email + " phone:" + phone + " whatsapp:" + whatUp);
        // email and phone go to their own fields, and the third contact goes to greet.
        SrpBean srpBean = new SrpBean();
        srpBean.setEmail(email);
        srpBean.setPhone(phone);
        srpBean.setGreet(whatUp);
        ServiceHandler.getInstance().newSend(srpBean, "contacts", 199);
    }

    /**
     * 获取模特状态
     */
    public void getModelApply() {
        LogUtil.d(TAG, "getModelApply is start");
        ServiceHandler.getInstance().newSend(null, "contacts", 200);
    }

    /**
     * 验证金额密码
     */
    public void verifyWithdrawPassword(String password) {
        LogUtil.d(TAG, "verifyWithdrawPassword start");
        // The Md5Utils.md5 result is sent in place of the password, and the password itself is
        // never logged.
        String newPassword = Md5Utils.md5(password);
        ServiceHandler.getInstance().newSend(newPassword, "balance", 204);
    }

    /**
     * 修改金额密码
     */
    public void changeWithdrawPassword(String oldPassword, String newPassword) {
        LogUtil.d(TAG, "changeWithdrawPassword start");
        String passwordOld = Md5Utils.md5(oldPassword);
        String passwordNew = Md5Utils.md5(newPassword);
        // Both passwords are hashed. The old hash goes to greet and the new hash to password.
        SrpBean srpBean = new SrpBean();
        srpBean.setGreet(passwordOld);
        srpBean.setPassword(passwordNew);
        ServiceHandler.getInstance().newSend(srpBean, "balance", 205);
    }

    /**
     * 创建金额密码
     */
    public void createWithdrawPassword(String password) {
        LogUtil.d(TAG, "createWithdrawPassword start");
        String passwordHash = Md5Utils.md5(password);
        ServiceHandler.getInstance().newSend(passwordHash, "balance", 206);
    }

    /**
     * 获取提现费率和额度规则
     */
    public void getWithdrawRate() {
        LogUtil.d(TAG, "getWithdrawRate start");
        ServiceHandler.getInstance().newSend(null, "balance", 207);
    }

    /**
     * 提现账号列表
     */
    public void getAccountList() {
        LogUtil.d(TAG, "getAccountList start");
        ServiceHandler.getInstance().newSend(null, "balance", 208);
    }

    /**
     * 提现
     */
    public void withdrawBeans(String password, double priceId, long goodsId, int goodsType) {
        LogUtil.d(TAG, "withdrawBeans start" + " beans:" + priceId + " accountId:" + goodsId + " rate:" + goodsType);
        String passwordHash = Md5Utils.md5(password);
        // The hashed password goes to password, priceId to doubleData, goodsId to offset_id and
        // goodsType to endSeq.
        SrpBean srpBean = new SrpBean();
        srpBean.setPassword(passwordHash);
        srpBean.setDoubleData(priceId);
        srpBean.setOffset_id(goodsId);
        srpBean.setEndSeq(goodsType);
        ServiceHandler.getInstance().newSend(srpBean, "balance", 209);
    }

    /**
     * 添加提现账号
     */
    public void addWithdrawAccount(String account) {
        LogUtil.d(TAG, "addWithdrawAccount start" + " account:" + account);
        ServiceHandler.getInstance().newSend(account, "balance", 210);
    }

    /**
     * 设置默认提现账号
     */
    public void setDefaultAccount(long accountId) {
        LogUtil.d(TAG, "setDefaultAccount start");
        ServiceHandler.getInstance().newSend(accountId, "balance", 211);
    }

    /**
     * 删除提现账号
     */
    public void deleteWithdrawAccount(long id) {
        LogUtil.d(TAG, "deleteWithdrawAccount start" + " account:" + id);
        ServiceHandler.getInstance().newSend(id, "balance", 212);
    }

    /**
     * 第三方登录
     */
    public void thirdLogin(String fbToken, int goodsType) {
        // The token goes to greet and goodsType to fid, under login code 201.
        SrpBean srpBean = new SrpBean();
        srpBean.setGreet(fbToken);
        srpBean.setFid(goodsType);
        ServiceHandler.getInstance().newSend(srpBean, "login", 201);
    }

    /**
     * 获取转换汇率
     */
    public void getBeanToDiamond() {
        LogUtil.d(TAG, "getBeanToDiamond is start");
        ServiceHandler.getInstance().newSend(null, "balance", 202);
    }

    /**
     * 豆转换钻石
     */
    public void beanToDiamond(double goodsId, double priceId, String password) {
        String newpassowrd = Md5Utils.md5(password);
        // Fields are filled in the reverse of argument order: priceId goes to doubleData and
        // goodsId to doubleData2. The password is hashed first.
        SrpBean srpBean = new SrpBean();
        srpBean.setDoubleData(priceId);
        srpBean.setDoubleData2(goodsId);
        srpBean.setPassword(newpassowrd);
        ServiceHandler.getInstance().newSend(srpBean, "balance", 203);
    }

    /**
     * 更新用户信息
     */
    public void updateAllUser(String advertisingId, String encodedData) {
        // advertisingId goes to greet and encodedData to imei.
        SrpBean srpBean = new SrpBean();
        srpBean.setGreet(advertisingId);
        srpBean.setImei(encodedData);
        ServiceHandler.getInstance().newSend(srpBean, "login", 213);
    }

    /**
     * 首页热点
     */
    public void getHotModelList(int offest) {
        ServiceHandler.getInstance().newSend(offest, "contacts", 214);
    }

    /**
     * 首页全部
     */
    public void getALLModelList(int offest) {
        ServiceHandler.getInstance().newSend(offest, "contacts", 215);
    }

    /**
     * 模特匹配自动批准状态
     */
    public void matchSwitch(boolean state) {
        LogUtil.d(TAG, "matchSwitch start" + " state:" + state);
        // The boolean is sent as the payload directly, with no SrpBean.
        ServiceHandler.getInstance().newSend(state, "setting", 216);
    }

    /**
     * 拉黑用户
     */
    public void blackForBoard(int uid) {
        LogUtil.d(TAG, "blackForBoard start" + " uid:" + uid);
        ServiceHandler.getInstance().newSend(uid, "contacts", 217);
    }

    /**
     * 玩法描述
     */
    public void getJoyOk() {
        LogUtil.d(TAG, "getJoyOk is start");
        ServiceHandler.getInstance().newSend(null, "setting", 218);
    }

    /**
     * 等级
     */
    public void getLevelInfo() {
        LogUtil.d(TAG, "getLevelInfo is start");
        ServiceHandler.getInstance().newSend(null, "balance", 219);
    }
}
