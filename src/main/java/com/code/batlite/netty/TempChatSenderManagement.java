/*
 * Builds outgoing temporary-chat messages (text, gift, image, video), stores each through
 * TempChatMessageHelper, and sends them over TcpRequestHelper via sendReady. sendReady first
 * registers the message fp with TempMessageLoopThread, so a message with no receipt later times
 * out as failed. Image and video sends take three steps. Step one stores a local record, and
 * addRquestTask queues the message for upload. request() uploads one file at a time; on success,
 * step two writes the returned thumbnail and hash into the stored content and step three sends it.
 * The mMediaBuildIdle flag keeps a single upload chain running, and each upload callback resets it
 * and calls request() for the next task.
 */
package com.code.batlite.netty;

import com.blankj.utilcode.util.NetworkUtils;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.tempchat.utils.TempFileUtils;
import com.code.batlite.utils.BatFileUtils;
import com.code.batlite.utils.TcpRequestHelper;
import com.code.data.greendao.TempChatMessageBeanDao;
import com.code.data.sql.GreenDaoHelper;
import com.code.data.sql.sqlbean.TempChatMessageBean;
import com.code.data.sql.sqlhelper.TempChatMessageHelper;
import com.code.data.utils.ShowTimeUtils;
import com.code.library.bean.chatbean.GiftBean;
import com.code.library.bean.chatbean.chat.ChatImageBean;
import com.code.library.bean.chatbean.chat.ChatVideoBean;
import com.code.library.bean.nio.single.ChatMessageBean;
import com.code.library.bean.nio.single.ChatMessageHelperBean;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPUserUtils;
import com.code.library.utils.TimeUtils;
import com.code.library.utils.UUIDGenerator;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
*隐身聊天发送的载体都在这里
*/
public class TempChatSenderManagement {

    private static final String TAG = "TempChatSenderManagement";
    /**
     * Created eagerly when the class loads, so the instance initializer below runs then, and
     * Iapplication and GreenDaoHelper must already be usable at that point.
     */
    private static final TempChatSenderManagement single = new TempChatSenderManagement();

    public static TempChatSenderManagement getInstance() {
        return single;
    }

    private TempChatSenderManagement() {
    }
    private TempChatMessageBeanDao tempChatMessageBeanDao;
    /**
     * True when no upload is running. request() sets it false just before starting an upload, and
     * every early return and both upload callbacks set it back to true. addRquestTask therefore
     * starts request() only when nothing is in flight.
     */
    private boolean mMediaBuildIdle = true;
    private Gson gson;
    {
        // The instance initializer runs before the private constructor body and fills the shared
        // Gson and the DAO used by the step-two lookups and by ResendMessage.
        gson = Iapplication.getInstance().getmGson();
        tempChatMessageBeanDao = GreenDaoHelper.getSingleTon().getmDaoSession().getTempChatMessageBeanDao();
    }

    /**
     * 手动重发
     * @param body
     */
    public void sendAgain(String body){
        // The body is a JSON ChatMessageBean, and it is parsed before the network check so its fp
        // can be reported when the send is refused.
        ChatMessageBean chatMessageBean = Iapplication.getInstance().getmGson().fromJson(body, ChatMessageBean.class);
        if(!NetworkUtils.isConnected()){
            LogUtil.d(TAG,"=====sendAgain::no network can send msg=====");
            // Status 2 reaches handSendFailMsg, which only acts when the fp is the literal "temp".
            TempMessageLoopThread.getInstance().removeReceivedHz(chatMessageBean.getFp(), 2);
            return;
        }
        sendReady(chatMessageBean);
    }

    /**
     * 即将发送
     * @param chatMessageBean
     */
    private void sendReady(ChatMessageBean chatMessageBean) {
        LogUtil.d(TAG, "sendReady is start chatMessageBean:"+chatMessageBean);
        String fp = chatMessageBean.getFp();
        long mTime = chatMessageBean.getTime();
        int status = chatMessageBean.getStatus();
        // Registers the fp before the network check with the value "status_time", for example
        // "1_5000" for an image sent at time 5000. The loop thread splits this value on "_" and
        // applies a 600 s timeout to statuses 1 and 3 and 10 s to the rest, so even a send refused
        // offline ends up marked failed.
        TempMessageLoopThread.getInstance().addWaitHz(false, fp, status + "_" + mTime);
        // Both flags are forced off on every send, including resends parsed from stored JSON in
        // sendAgain.
        chatMessageBean.setKf(false);
        chatMessageBean.setIs_burn(false);
        LogUtil.d(TAG,"single chat send time:" + mTime);
        if(!NetworkUtils.isConnected()){
            LogUtil.d(TAG,"=====sendReady::no network can send msg=====");
            TempMessageLoopThread.getInstance().removeReceivedHz(chatMessageBean.getFp(), 2);
            return;
        }
        // A gift (status 8) goes out as a dedicated gift request that carries only the recipient,
        // the gift id parsed from content, a fixed 1 and the fp. Every other status sends the
        // whole message serialized as JSON.
        if(status == 8){
            //礼物消息
            String content = chatMessageBean.getContent();
            GiftBean mGiftBean = new Gson().fromJson(content, GiftBean.class);
            LogUtil.d(TAG, "send gift before id:"+mGiftBean.getId() + " url:" + mGiftBean.getUrl());
            TcpRequestHelper.getInstance().sendGift(chatMessageBean.getToUid(), mGiftBean.getId(), 1, chatMessageBean.getFp());
        }else {
            //普通消息、图片、视频
            TcpRequestHelper.getInstance().sendTempChat(gson.toJson(chatMessageBean));
        }
        LogUtil.d(TAG,"========tcp send========");
    }

    /**
     * Builds a message with a fresh UUID fp, the current time and the sender's uid, nickname,
     * avatar and bestNum from SPUserUtils, and wraps it in a helper with fixed state 3, source
     * type 1 and chat type 1. ShowTimeUtils decides the show-time flag only when isFirst is false,
     * and every caller in this class passes false. Resend paths must overwrite fp and time to
     * match an existing row.
     */
    private ChatMessageHelperBean AssemblyCommonParameters(int ui, boolean isFirst) {
        //ui 对方id
        ChatMessageHelperBean singleMessageHelperBean = new ChatMessageHelperBean();
        boolean isShowTime = false;
        long currentTime = TimeUtils.getCurrentTime();
        String fp = UUIDGenerator.getUUID();
        ChatMessageBean chatMessageBean = new ChatMessageBean();
        //消息来自
        chatMessageBean.setUid(SPUserUtils.getInstance().getUid());
        //消息去向
        chatMessageBean.setToUid(ui);
        //发送者昵称
        chatMessageBean.setNickname(SPUserUtils.getInstance().getNickName());
        //发送者头像
        chatMessageBean.setUrlPath(SPUserUtils.getInstance().getAvatar());
        chatMessageBean.setBestNum(SPUserUtils.getInstance().isBestNum());
        //手机本地维护的唯一uuid
        chatMessageBean.setFp(fp);
        //发送消息时间
        chatMessageBean.setTime(currentTime);
        if(!isFirst){
            isShowTime = ShowTimeUtils.isShowTime(ui, 1, currentTime);
        }
        LogUtil.d(TAG, "AssemblyCommonParameters::showTime is: "+isShowTime);
        singleMessageHelperBean.setShowTime(isShowTime);
        singleMessageHelperBean.setState(3);
        singleMessageHelperBean.setSourceType(1);
        singleMessageHelperBean.setChatType(1);
        singleMessageHelperBean.setChatMessageBean(chatMessageBean);
        return singleMessageHelperBean;
    }

    /**
     * 发送礼物
     * @param ui
     * @param content
     */
    public void sendGift(int ui, String content){
        // The gift is stored with destruction time 0 before sending, so a receipt or timeout for
        // its fp finds a row whose state can change.
        ChatMessageHelperBean singleHelper = AssemblyCommonParameters(ui, false);
        ChatMessageBean mChatMessageBean = singleHelper.getChatMessageBean();
        //消息销毁时间
        mChatMessageBean.setDeletTime(0);
        //礼物消息状态为8
        mChatMessageBean.setStatus(8);
        mChatMessageBean.setContent(content);
        singleHelper.setChatMessageBean(mChatMessageBean);
        TempChatMessageHelper.getSingleton().insertData(false, singleHelper);
        sendReady(mChatMessageBean);
    }

    /**
     * 发送普通消息
     * @param fid
     * @param content
     */
    public void sendMessage(int fid, String content) {
        LogUtil.d(TAG, "sendMessage is start fid:"+fid+" content:"+content);
        ChatMessageHelperBean singleHelper = AssemblyCommonParameters(fid, false);
        ChatMessageBean mChatMessageBean = singleHelper.getChatMessageBean();
        //消息销毁时间
        mChatMessageBean.setDeletTime(0);
        //文本消息状态为0
        mChatMessageBean.setStatus(0);
        mChatMessageBean.setContent(content);
        // The row is inserted before sendReady registers the fp, so the poll loop and
        // removeReceivedHz always have a stored row to update.
        TempChatMessageHelper.getSingleton().insertData(false, singleHelper);
        sendReady(mChatMessageBean);
    }

    /**
     * 生成图片消息并入库
     * @param chatImageBean
     */
    public ChatMessageBean imageInfo(int ui, ChatImageBean chatImageBean) {
        // Stores an image message from a ready ChatImageBean and returns it without sending or
        // queueing an upload. Unlike sendImageStepOne, it copies the encryption flag onto the
        // message and leaves the destruction time unset.
        ChatMessageHelperBean singleHelper = AssemblyCommonParameters(ui, false);
        ChatMessageBean mChatMessageBean = singleHelper.getChatMessageBean();
        mChatMessageBean.setFileEncry(chatImageBean.isEncry());
        mChatMessageBean.setContent(gson.toJson(chatImageBean));
        mChatMessageBean.setStatus(1);
        TempChatMessageHelper.getSingleton().insertData(false, singleHelper);
        return mChatMessageBean;
    }

    /**
     *  发送图片消息第一步
     * @param imageWidth
     * @param imageHeight
     * @param localPath
     * @param localThumbnailPath
     * @param fileName
     * @param extension
     * @param size
     * @param encry
     */
    public ChatMessageBean sendImageStepOne(int ui, int imageWidth, int imageHeight, String localPath, String localThumbnailPath, String fileName, String extension, long size, boolean encry, int deletTime) {
        LogUtil.d(TAG, "sendImageStepOne::filename is: " + fileName + " and file ext is: " + extension + " and imageThumbnailPath is: " + localThumbnailPath + " deleteTime:" + deletTime);
        // Step one only stores the record (status 1, with content holding local paths) and returns
        // the message. Nothing reaches the network until the message passes through addRquestTask
        // and request(), which reads localPath from this content.
        ChatMessageHelperBean singleHelper = AssemblyCommonParameters(ui, false);
        ChatMessageBean chatMessageBean = singleHelper.getChatMessageBean();
        ChatImageBean chatImageBean = new ChatImageBean();
        chatImageBean.setWidth(imageWidth);
        chatImageBean.setHeight(imageHeight);
        chatImageBean.setSize(size);
        chatImageBean.setFileName(fileName);
        chatImageBean.setExtension(extension);
        chatImageBean.setEncry(encry);
        chatImageBean.setLocalPath(localPath);
        chatImageBean.setLocalThumbnail(localThumbnailPath);
        chatMessageBean.setContent(gson.toJson(chatImageBean));
        chatMessageBean.setStatus(1);
        chatMessageBean.setDeletTime(deletTime);
        // The local path is also kept on the helper, outside the JSON content.
        singleHelper.setLocalpath(localPath);
        TempChatMessageHelper.getSingleton().insertData(false, singleHelper);
        return chatMessageBean;
    }

    /**
     * 发送图片消息第二步
     * @param fp
     * @param imageThumbnail
     * @param imageUrlHash
     */
    private void sendImageStepTwo(String fp, String imageThumbnail, String imageUrlHash) {
        // Finds the stored row by fp. unique() expects at most one match, and when no row exists
        // the upload result is dropped without sending.
        TempChatMessageBean singleMessageBean = tempChatMessageBeanDao.queryBuilder()
                .where(TempChatMessageBeanDao.Properties.Fp.eq(fp)).build().forCurrentThread().unique();
        if(singleMessageBean != null) {
            String content = singleMessageBean.getContent();
            ChatImageBean chatImageBean = gson.fromJson(content, ChatImageBean.class);
            // Merges the uploaded thumbnail and hash into the stored content and keeps its local
            // fields. The row is updated before sending, so requestTwo can later replay it from
            // the stored values.
            chatImageBean.setThumbnail(imageThumbnail);
            chatImageBean.setImageUrlHash(imageUrlHash);
            content = gson.toJson(chatImageBean);
            singleMessageBean.setContent(content);
            tempChatMessageBeanDao.update(singleMessageBean);
            // The stored fid is the recipient. Type 0 makes step three reuse this row's fp and
            // time instead of creating a new row.
            sendImageStepThree(singleMessageBean.getFid(), 0, singleMessageBean, content);
        }
    }

    /**
     *   第二次之后发送图片
     * @param ui
     * @param type    0,  成功上传以后,第一次发送图片  1  失败以后再次发送
     * @param singleMessageBean
     * @param content
     */
    public void sendImageStepThree(int ui, int type, TempChatMessageBean singleMessageBean, String content) {
        // Always builds a new message with a fresh fp and time. Type 0 replaces both with the
        // stored row's fp and actual time, so the receipt matches the existing row, and sends at
        // once. Type 1 keeps the new fp, inserts a new row and queues an upload. singleMessageBean
        // is read only for type 0, which is why ResendMessage passes null, and any other type does
        // nothing.
        ChatMessageHelperBean singleHelper = AssemblyCommonParameters(ui, false);
        ChatImageBean chatImageBean = gson.fromJson(content, ChatImageBean.class);
        ChatMessageBean chatMessageBean = singleHelper.getChatMessageBean();
        chatMessageBean.setContent(content);
        chatMessageBean.setDeletTime(0);
        chatMessageBean.setFileEncry(chatImageBean.isEncry());
        chatMessageBean.setStatus(1);
        if(type == 0){
            chatMessageBean.setFp(singleMessageBean.getFp());
            chatMessageBean.setTime(singleMessageBean.getActualTime());
            sendReady(chatMessageBean);
        }else if(type == 1){
            singleHelper.setChatMessageBean(chatMessageBean);
            TempChatMessageHelper.getSingleton().insertData(false, singleHelper);
            addRquestTask(chatMessageBean);
        }
    }

    /**
     * 发送视频消息第一步
     * @param videoWidth
     * @param videoHeight
     * @param thumbnail
     * @param localPath
     * @param fileName
     * @param extension
     * @param size
     * @param videoTime
     * @param encry
     */
    public ChatMessageBean sendVideoStepOne(int ui, float videoWidth, float videoHeight, String thumbnail, String localPath, String fileName, String extension, long size, int videoTime, boolean encry) {
        // Stores a video record with status 3 that holds the local video and thumbnail paths, then
        // returns it without sending. Unlike the image version, it sets no destruction time.
        LogUtil.d(TAG, "sendVideoStepOne::thumbnail is: "+thumbnail);
        ChatMessageHelperBean singleHelper = AssemblyCommonParameters(ui, false);
        ChatMessageBean chatMessageBean = singleHelper.getChatMessageBean();
        ChatVideoBean mChatVideoBean = new ChatVideoBean();
        mChatVideoBean.setHeight(videoHeight);
        mChatVideoBean.setWidth(videoWidth);
        mChatVideoBean.setSize(size);
        mChatVideoBean.setVideotime(videoTime);
        mChatVideoBean.setVideoLocalpath(localPath);
        mChatVideoBean.setLocalVideoThumbnail(thumbnail);
        mChatVideoBean.setFileName(fileName);
        mChatVideoBean.setExtension(extension);
        mChatVideoBean.setEncry(encry);
        chatMessageBean.setContent(gson.toJson(mChatVideoBean));
        chatMessageBean.setStatus(3);
        singleHelper.setLocalpath(localPath);
        TempChatMessageHelper.getSingleton().insertData(false, singleHelper);
        return chatMessageBean;
    }

    /**
     * 发送视频消息第二步
     * @param singleSqlSend_uidAnd_did
     * @param thumbnail
     * @param videoUrlHash
     */
    private void sendVideoStepTwo(String singleSqlSend_uidAnd_did, String thumbnail, String videoUrlHash) {
        // The parameter is matched against the Fp column, the same lookup sendImageStepTwo does.
        TempChatMessageBean singleMessageBean = tempChatMessageBeanDao.queryBuilder()
                .where(TempChatMessageBeanDao.Properties.Fp.eq(singleSqlSend_uidAnd_did)).build().forCurrentThread().unique();
        if(singleMessageBean != null) {
            String content = singleMessageBean.getContent();
            ChatVideoBean mChatVideoBean = gson.fromJson(content, ChatVideoBean.class);
            mChatVideoBean.setVideoUrlHash(videoUrlHash);
            mChatVideoBean.setVideoThumbnail(thumbnail);
            //修改数据库保存
            content = gson.toJson(mChatVideoBean);
            singleMessageBean.setContent(content);
            tempChatMessageBeanDao.update(singleMessageBean);
            sendVideoThree(singleMessageBean.getFid(), 0, singleMessageBean, content);
        }
    }

    /**
     *  第二次发送视频
     * @param ui
     * @param type    0,  成功上传以后,第一次发送视频  1  失败以后再次发送
     * @param singleMessageBean
     * @param content
     */
    public void sendVideoThree(int ui, int type, TempChatMessageBean singleMessageBean, String content) {
        // Follows sendImageStepThree for status 3, except that the destruction time is never reset
        // here.
        ChatMessageHelperBean singleHelper = AssemblyCommonParameters(ui, false);
        ChatVideoBean mChatVideoBean = gson.fromJson(content, ChatVideoBean.class);
        ChatMessageBean chatMessageBean = singleHelper.getChatMessageBean();
        chatMessageBean.setContent(content);
        chatMessageBean.setFileEncry(mChatVideoBean.isEncry());
        chatMessageBean.setStatus(3);
        if(type == 0){
            chatMessageBean.setFp(singleMessageBean.getFp());
            chatMessageBean.setTime(singleMessageBean.getActualTime());
            sendReady(chatMessageBean);
        }else if(type == 1){
            singleHelper.setChatMessageBean(chatMessageBean);
            TempChatMessageHelper.getSingleton().insertData(false, singleHelper);
            getInstance().addRquestTask(chatMessageBean);
        }
    }

    /**
     * 消息失败,手动重发
     * @param fp
     */
    public void ResendMessage(String fp) {
        // The failed row is deleted before rebuilding, because every branch below stores a new row
        // under a new fp from AssemblyCommonParameters.
        TempChatMessageBean tempChatMessageBean = tempChatMessageBeanDao.queryBuilder().where(TempChatMessageBeanDao.Properties.Fp.eq(fp)).build().forCurrentThread().unique();
        if(tempChatMessageBean!=null) {
            tempChatMessageBeanDao.delete(tempChatMessageBean);
            int status = tempChatMessageBean.getStatus();
            String content = tempChatMessageBean.getContent();
            // For statuses other than 0, 1, 3 and 8, the row is still deleted and nothing is
            // resent.
            switch (status) {
                case 0://文本消息
                    sendMessage(tempChatMessageBean.getFid(), content);
                    break;
                case 1://图片消息
                    // The stored content still holds the local paths, so type 1 queues a fresh
                    // upload and does not reuse any hash already in the content.
                    sendImageStepThree(tempChatMessageBean.getFid(), 1, null, content);
                    break;
                case 3:
                    //视频消息
                    sendVideoThree(tempChatMessageBean.getFid(), 1, null, content);
                    break;
                case 8:
                    //礼物消息
                    sendGift(tempChatMessageBean.getFid(), content);
                    break;
            }
        }
    }

    /**
     * 对列表中的图片、视频消息重新执行发送第二步
     */
    public void requestTwo(List<ChatMessageBean> sendList) {
        // For images and videos, reads the thumbnail and hash already present in the content and
        // replays step two, which updates and sends the stored row with that fp without uploading.
        // Other statuses are skipped.
        for (ChatMessageBean sendMessageBean : sendList) {
            int status = sendMessageBean.getStatus();
            String fp = sendMessageBean.getFp();
            String content = sendMessageBean.getContent();
            switch (status) {
                case 1:
                    ChatImageBean chatImageBean = gson.fromJson(content, ChatImageBean.class);
                    String thumbnail = chatImageBean.getThumbnail();
                    String imageUrlHash = chatImageBean.getImageUrlHash();
                    sendImageStepTwo(fp, thumbnail, imageUrlHash);
                    break;
                case  3:
                    ChatVideoBean chatVideoBean = gson.fromJson(content, ChatVideoBean.class);
                    String videoThumbnail = chatVideoBean.getVideoThumbnail();
                    String videoUrlHash = chatVideoBean.getVideoUrlHash();
                    sendVideoStepTwo(fp, videoThumbnail, videoUrlHash);
                    break;
            }
        }
    }
    /**
     * 添加上传任务
     * @param sendMessageBean
     */
    public void addRquestTask(ChatMessageBean sendMessageBean) {
        // The queue is owned by Iapplication. A task is enqueued even while an upload runs, and
        // the running chain reaches it because each completion calls request() again.
        ConcurrentLinkedQueue<ChatMessageBean> mTempChatMediaMsgTaskList = Iapplication.getInstance().getmTempChatMediaMsgTaskList();
        if(mTempChatMediaMsgTaskList!=null) {
            mTempChatMediaMsgTaskList.add(sendMessageBean);
            LogUtil.d(TAG,"addRquestTask::mMediaBuildIdle is: " + mMediaBuildIdle);
            if (mMediaBuildIdle) {
                request();
            }
        }else{
            LogUtil.e(TAG,"addRquestTask::mMediaBuildIdle error by list is null");
        }
    }

    /**
     * 取出队列中的下一个任务并上传文件
     */
    public void request() {
        LogUtil.d(TAG,"start request upload file");
        // Takes at most one task per call. Both upload callbacks call request() again, so the
        // queue drains one file at a time until it is empty, and then the idle flag returns to
        // true.
        ConcurrentLinkedQueue<ChatMessageBean> mTempChatMediaMsgTaskList = Iapplication.getInstance().getmTempChatMediaMsgTaskList();
        if(mTempChatMediaMsgTaskList == null){
            LogUtil.e(TAG,"start request upload file error by list is null");
            mMediaBuildIdle = true;
            return;
        }
        if(mTempChatMediaMsgTaskList.isEmpty()) {
            LogUtil.d(TAG,"start request upload file stop by list entity is empty");
            mMediaBuildIdle = true;
            return;
        }
        final ChatMessageBean sendMessageBean = mTempChatMediaMsgTaskList.poll();
        if(sendMessageBean == null){
            LogUtil.e(TAG, "start request upload file error by entity is null");
            mMediaBuildIdle = true;
            return;
        }
        final String fp = sendMessageBean.getFp();
        // When offline, the polled task alone is marked failed (state 2) and dropped. The chain
        // then stops even if tasks remain, and those tasks wait for the next addRquestTask call.
        if(!NetworkUtils.isConnected()){
            LogUtil.d(TAG,"start request upload file stop by network bad");
            uploadError(fp);
            mMediaBuildIdle = true;
            return;
        }
        // Marked busy before the upload starts, so addRquestTask calls during the upload only
        // enqueue.
        mMediaBuildIdle  = false;
        String filePath = null;
        String extension = null;
        String thumbnailPath = null;
        final String content = sendMessageBean.getContent();
        final int status = sendMessageBean.getStatus();
        int ui = sendMessageBean.getToUid();
        boolean testCacheFile = sendMessageBean.isCache_file_send();
        LogUtil.d(TAG,"start request upload file cache_file_send is: " + testCacheFile + " and status is: " +status);
        // For statuses other than 1 and 3, filePath and extension stay null and are passed on as
        // null.
        switch (status) {
            case 1:
                ChatImageBean chatImageBean = gson.fromJson(content, ChatImageBean.class);
                filePath = chatImageBean.getLocalPath();
                extension = chatImageBean.getExtension();
                break;
            case  3:
                ChatVideoBean chatVideoBean = gson.fromJson(content, ChatVideoBean.class);
                filePath = chatVideoBean.getVideoLocalpath();
                extension = chatVideoBean.getExtension();
                // With cache_file_send set, the video uses its remote thumbnail field; otherwise
                // it uses the local thumbnail. Images pass no thumbnail path.
                thumbnailPath = testCacheFile == true ? chatVideoBean.getVideoThumbnail() : chatVideoBean.getLocalVideoThumbnail();
                break;
        }
        TempFileUtils.getInstance().uploadCompressionDetection(testCacheFile, filePath, fp, status, extension, thumbnailPath, ui, 1, new BatFileUtils.UploadLisene() {
            @Override
            public void success(String thumbnail, String hash) {
                LogUtil.d(TAG, "success hash:"+hash + " status:"+status);
                switch (status) {
                    case 1:
                        sendImageStepTwo(fp, thumbnail, hash);
                        break;
                    case  3:
                        sendVideoStepTwo(fp, thumbnail, hash);
                        break;
                }
                // The flag is reset only after step two has stored and sent the message, and then
                // the next queued task starts.
                mMediaBuildIdle = true;
                request();
            }
            @Override
            public void error(String msg) {
                LogUtil.d(TAG, "error of " + msg);
                // A failed upload marks the row failed and moves on to the next task without
                // retrying this one.
                uploadError(fp);
                mMediaBuildIdle = true;
                request();
            }
        });
    }

    /**
     * 上传失败,更改显示
     * @param singleSqlSend_uidAnd_did
     */
    private void uploadError(String singleSqlSend_uidAnd_did) {
        // State 2 is the same failed state the loop thread stores on a receipt timeout.
        TempChatMessageHelper.getSingleton().modifyMessageState(singleSqlSend_uidAnd_did, 2);
    }

}
