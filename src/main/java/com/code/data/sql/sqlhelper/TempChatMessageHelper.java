/*
 * Keeps the signed-in user's temporary chat messages in a greenDAO table and keeps an open chat
 * screen and the chat list in step with it. Each row is found by its fp string, and most queries
 * are limited to the current uid from SPUserUtils. Incoming and outgoing messages pass through
 * insertData, which skips any fp already stored, copies a ChatMessageBean and its helper wrapper
 * into a TempChatMessageBean, writes it, tells the registered listener if that conversation is
 * open, and passes the row to TempChatListHelper. insertCallData first builds that wrapper with
 * AssemblyCommonParameters. The modify methods later find a row by fp, change its state, call
 * status or progress, and call the matching listener method.
 */
package com.code.data.sql.sqlhelper;

import android.content.Context;
import android.text.TextUtils;

import com.code.data.greendao.DaoSession;
import com.code.data.greendao.TempChatMessageBeanDao;
import com.code.data.sql.GreenDaoHelper;
import com.code.data.sql.sqlbean.TempChatListBean;
import com.code.data.sql.sqlbean.TempChatMessageBean;
import com.code.data.sql.sqlbean.UserFriendsInfoBean;
import com.code.library.app.LibApp;
import com.code.library.bean.chatbean.chat.ChatImageBean;
import com.code.library.bean.nio.single.ChatMessageBean;
import com.code.library.bean.nio.single.ChatMessageHelperBean;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPUserUtils;
import com.code.library.utils.TimeUtils;
import com.code.library.utils.UUIDGenerator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class TempChatMessageHelper {

    private final static String TAG = "TempChatMessageHelper";

    /**
     * Stays null when GreenDaoHelper has no session at construction time. The two check methods at
     * the end return early in that case.
     */
    private TempChatMessageBeanDao tempChatMessageBeanDao;
    /**
     * Only one listener is held at a time. Each callback fires only when QueryId equals the fid of
     * the row that changed, so the listener sees a single conversation.
     */
    private GreenDaoDataListener greendaoDataListener;
    /**
     * Holds -1 while no listener is registered.
     */
    private int QueryId = -1;
    /**
     * Shared instance, created on first use by getSingleton.
     */
    private static TempChatMessageHelper tempChatMessageHelper;

    private Gson gson = new Gson();

    /**
     * DataChange is called from insertData and insertBuildData, StateChange from
     * modifyMessageState, CallSateChange from modifyCallState and DataProgress from
     * modifyMessageProgress. The calls from insertData, modifyMessageState and modifyCallState run
     * while the DAO monitor is held, so other methods that lock on the DAO wait until the listener
     * returns.
     */
    public interface GreenDaoDataListener {
        void DataChange(TempChatMessageBean messageBean);

        void StateChange(TempChatMessageBean messageBean);

        void CallSateChange(TempChatMessageBean messageBean);

        void DataProgress(TempChatMessageBean messageBean);
    }

    /**
     * Picks up the DAO only if a session already exists. An instance built this way keeps its own
     * listener, separate from the shared one.
     */
    public TempChatMessageHelper() {
        DaoSession mDaoSession = GreenDaoHelper.getSingleTon().getmDaoSession();
        if (mDaoSession != null) {
            this.tempChatMessageBeanDao = mDaoSession.getTempChatMessageBeanDao();
        }
    }

    /**
     * Creates the instance at most once, under the class lock. If the first call comes before
     * GreenDaoHelper has a session, the shared instance keeps a null DAO for the rest of its life.
     */
    public synchronized static TempChatMessageHelper getSingleton() {
        if (tempChatMessageHelper == null) {
            synchronized (TempChatMessageHelper.class) {
                if (tempChatMessageHelper == null) {
                    tempChatMessageHelper = new TempChatMessageHelper();
                }
            }
        }
        return tempChatMessageHelper;
    }

    /**
     * Replaces any earlier listener. For example, setGreenDaoDataListener(42, l) routes callbacks
     * to l only for rows whose fid is 42.
     */
    public void setGreenDaoDataListener(int QueryId, GreenDaoDataListener greenDaoDataListener) {
        this.greendaoDataListener = greenDaoDataListener;
        this.QueryId = QueryId;
    }

    /**
     * Resets the helper so that no conversation is watched and no callback fires.
     */
    public void removeGreenDaoDataListener() {
        this.greendaoDataListener = null;
        this.QueryId = -1;
    }

    /**
     * Rows whose key already exists are overwritten, all in one transaction. An exception is
     * printed and swallowed, so the caller gets no sign that the write failed. No listener or chat
     * list update runs here.
     */
    public synchronized void insertList(List<TempChatMessageBean> chatListBeans) {
        try {
            synchronized (tempChatMessageBeanDao) {
                tempChatMessageBeanDao.insertOrReplaceInTx(chatListBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

    }

    /**
     * 插入语音通话到数据库
     *
     * @param all_send   true为发送端，false为接收端
     * @param isOffline  false是在线时收到  true是离线时错过的
     * @param fp         唯一标示
     * @param otherid    对方id
     * @param status     状态
     * @param call_state 电话状态
     */
    public synchronized TempChatMessageBean insertCallData(boolean all_send,
                                                           boolean isOffline,
                                                           boolean isRemainOffline,
                                                           String fp,
                                                           int otherid,
                                                           int status,
                                                           int call_state,
                                                           boolean show_in_chatlist,
                                                           String content,
                                                           ChatMessageBean chatMessageBean) {
        // Returns null when the fp is already stored. Returns a filled bean that was never written
        // when isRemainOffline is true. When the peer is neither -2333 nor found by
        // UserFriendsHelper, it returns a bean with only mUid set and writes nothing.
        LogUtil.d(TAG, "insertCallData::offline is: " + isOffline + " and status is: " + status
                + " and fid is: " + otherid + " and remain_offline is: " + isRemainOffline);
        // AssemblyCommonParameters changes the caller's ChatMessageBean in place (uid, toUid, fp,
        // time), so the object passed in also carries these values afterwards.
        ChatMessageHelperBean chatMessageHelperBean = AssemblyCommonParameters(all_send, otherid, fp, chatMessageBean);
        // These fields are set after assembly, on the same inner bean, so they override nothing
        // that AssemblyCommonParameters wrote.
        chatMessageHelperBean.getChatMessageBean().setStatus(status);
        chatMessageHelperBean.getChatMessageBean().setShow_in_chatlist(show_in_chatlist);
        chatMessageHelperBean.setCall_state(call_state);
        chatMessageHelperBean.setIs_remain_offline(isRemainOffline);
        chatMessageHelperBean.getChatMessageBean().setContent(content);
        return insertData(isOffline, chatMessageHelperBean);
    }

    /**
     * 置消息为已读状态
     *
     * @param fp fp
     */
    public void changeTimeMsgReadStatus(String fp) {
        // A null or empty fp does nothing. The row is updated without taking the DAO lock and
        // without telling the listener.
        if (!TextUtils.isEmpty(fp)) {
            TempChatMessageBean timeMsg = tempChatMessageBeanDao.queryBuilder()
                    .where(TempChatMessageBeanDao.Properties.Fp.eq(fp))
                    .build().forCurrentThread().unique();
            if (timeMsg != null) {
                timeMsg.setIsMsgRead(true);
                tempChatMessageBeanDao.update(timeMsg);
            }
        }
    }

    /**
     * Returns the rows for the current user with peer uid whose ActualTime is at or after
     * timeStamp, newest first. On any exception it records to Crashlytics and returns null, so
     * callers must tell null apart from an empty list.
     */
    public List<TempChatMessageBean> getData(int uid, Long timeStamp) {
        List<TempChatMessageBean> data;
        try {
            data = tempChatMessageBeanDao.queryBuilder()
                    .where(TempChatMessageBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()),
                            TempChatMessageBeanDao.Properties.Fid.eq(uid),
                            TempChatMessageBeanDao.Properties.ActualTime.ge(timeStamp))
                    .orderDesc(TempChatMessageBeanDao.Properties.ActualTime)
                    .list();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
        return data;
    }

    /**
     * Pages backwards from timeStamp, which is excluded. For example, PageNumber 2 with
     * IndexNumber 20 skips the 40 newest matching rows and returns the next 20.
     */
    public List<TempChatMessageBean> getData(int uid, long timeStamp, int PageNumber, int IndexNumber) {
        List<TempChatMessageBean> data;
        try {
            LogUtil.d(TAG, "getData::uid is: " + uid + " and time is: " + timeStamp
                    + " and PageNumber is: " + PageNumber + "IndexNumber is: " + IndexNumber);
            data = tempChatMessageBeanDao.queryBuilder()
                    .where(TempChatMessageBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()),
                            TempChatMessageBeanDao.Properties.ActualTime.lt(timeStamp),
                            TempChatMessageBeanDao.Properties.Fid.eq(uid))
                    .orderDesc(TempChatMessageBeanDao.Properties.ActualTime)
                    .offset(PageNumber * IndexNumber)
                    .limit(IndexNumber)
                    .list();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
        return data;
    }

    /**
     * 阅后即焚插入数据库
     * <p>
     * 唯一标识的用户聊天信息FP，来自三个端，1，离线接收，2，在线接收，3本地发送
     * SourceType:
     * 1:: 发送
     * 2:: 接收
     *
     * @param isOffline   离线接收，在线接收
     */
    public synchronized TempChatMessageBean insertData(boolean isOffline, ChatMessageHelperBean chatMessageHelperBean) {
        // Steps run in this order: generate the fp if needed, skip duplicates, choose the peer
        // fid, fill the row, then either return early for remain-offline or write, notify and
        // update the chat list.
        LogUtil.d(TAG, "insertData start insert data! ChatMessageHelperBean:" + chatMessageHelperBean);
        // The row belongs to the current login. The paged and lookup queries filter on this mUid
        // value.
        int uid = SPUserUtils.getInstance().getUid();
        TempChatMessageBean tempChatMessageBean = new TempChatMessageBean();
        tempChatMessageBean.setMUid(uid);
        ChatMessageBean chatMessageBean = chatMessageHelperBean.getChatMessageBean();
        int sourceType = chatMessageHelperBean.getSourceType();

        String fp = chatMessageBean.getFp();

        //====本地生成fp
        if (TextUtils.isEmpty(fp)) {
            fp = UUIDGenerator.getUUID();
            chatMessageBean.setFp(fp);
        }

        //===查看该消息是否已经存在了
        TempChatMessageBean daoMessage = getOneMessage(fp);
        if (daoMessage != null) {
            return null;
        }

        //获取fid,发送则为对方id，接收则为发送方id
        LogUtil.d(TAG, "insertData sourceType:" + sourceType);
        int fid;

        // sourceType 1 takes the receiver as peer, and any other value takes the sender. For
        // example, a message from 7 to 9 gives fid 9 when sent and fid 7 when received.
        if (sourceType == 1) {
            fid = chatMessageBean.getToUid();
        } else {
            fid = chatMessageBean.getUid();
        }

        // special account: nickname and avatar come from the message itself
        if (fid == -2333) {
            tempChatMessageBean.setNickName(chatMessageBean.getNickname());
            tempChatMessageBean.setAvatar(chatMessageBean.getUrlPath());
            tempChatMessageBean.setPlusStep(0);
            boolean isShowTime = chatMessageHelperBean.isShowTime();
            LogUtil.d(TAG, "insertData::fid is " + fid + " and isoffline is: "
                    + isOffline + " and sourceType is: " + sourceType + " and fp is: "
                    + fp + " and show time is: " + isShowTime);
            tempChatMessageBean.setFid(fid);
            tempChatMessageBean.setFp(fp);
            tempChatMessageBean.setStatus(chatMessageBean.getStatus());
            // The time-ordered getters sort and page on ActualTime, so this value sets where the
            // message appears in a conversation.
            tempChatMessageBean.setActualTime(chatMessageBean.getTime());
            tempChatMessageBean.setIsShowTime(isShowTime);
            tempChatMessageBean.setCall_state(chatMessageHelperBean.getCall_state());
            tempChatMessageBean.setUnread_offline_msg_num(chatMessageBean.getUnread_offline_msg_num());
            tempChatMessageBean.setIs_offline(isOffline);
            String content = chatMessageBean.getContent();
            LogUtil.d(TAG, "insertData::before encry content is: " + content);
            tempChatMessageBean.setContent(content);
            tempChatMessageBean.setSourceType(sourceType);
            // Only sent rows take the local path and send state. Received rows keep the bean's
            // defaults.
            if (sourceType == 1) {
                tempChatMessageBean.setLocalPath(chatMessageHelperBean.getLocalpath());
                tempChatMessageBean.setState(chatMessageHelperBean.getState());
                LogUtil.d(TAG, "insertData::send state is： " + chatMessageHelperBean.getState());
            }

            // A remain-offline message is filled but never written, shown or added to the chat
            // list. The caller receives the unsaved bean.
            if (chatMessageHelperBean.isIs_remain_offline()) {
                LogUtil.d(TAG, "===insertData::handle remain offline===");
                return tempChatMessageBean;
            }

            // The insert, the listener call and the chat list update all run under the DAO
            // monitor, so they cannot interleave with modifyMessageState or modifyCallState.
            synchronized (tempChatMessageBeanDao) {
                long index = tempChatMessageBeanDao.insertOrReplace(tempChatMessageBean);
                LogUtil.d(TAG, "insertData::msg insert to database index is " + index);
                if (greendaoDataListener != null && QueryId == fid) {
                    greendaoDataListener.DataChange(tempChatMessageBean);
                }

                //====是否需要保存到会话界面
                if (isOffline && !chatMessageBean.isShow_in_chatlist()) {
                    LogUtil.d(TAG, "insertData::do not show to chat list");
                } else {
                    LogUtil.d(TAG, "insertData::show msg to chat list");
                    TempChatListHelper.getSingleton().insertTempChatData(sourceType,
                            greendaoDataListener != null && QueryId == fid, tempChatMessageBean);
                }
            }
        } else {
            // For any fid other than -2333, the nickname, avatar and plus step come from the
            // stored friend info. Without that info nothing below runs.
            UserFriendsInfoBean userFriendsInfoBean = UserFriendsHelper.getSingleton()
                    .getUserFriendsInfoBean(fid);
            if (userFriendsInfoBean != null) {
                tempChatMessageBean.setNickName(userFriendsInfoBean.getNickname());
                tempChatMessageBean.setAvatar(userFriendsInfoBean.getAvatar());
                tempChatMessageBean.setPlusStep(userFriendsInfoBean.getPlus());
                boolean isShowTime = chatMessageHelperBean.isShowTime();
                LogUtil.d(TAG, "insertData::fid is " + fid + " and isoffline is: "
                        + isOffline + " and sourceType is: " + sourceType + " and fp is: "
                        + fp + " and show time is: " + isShowTime);
                tempChatMessageBean.setFid(fid);
                tempChatMessageBean.setFp(fp);
                tempChatMessageBean.setStatus(chatMessageBean.getStatus());
                tempChatMessageBean.setActualTime(chatMessageBean.getTime());
                tempChatMessageBean.setIsShowTime(isShowTime);
                tempChatMessageBean.setCall_state(chatMessageHelperBean.getCall_state());
                tempChatMessageBean.setUnread_offline_msg_num(chatMessageBean.getUnread_offline_msg_num());
                tempChatMessageBean.setIs_offline(isOffline);
                String content = chatMessageBean.getContent();
                LogUtil.d(TAG, "insertData::before encry content is: " + content);
                tempChatMessageBean.setContent(content);
                tempChatMessageBean.setSourceType(sourceType);
                if (sourceType == 1) {
                    tempChatMessageBean.setLocalPath(chatMessageHelperBean.getLocalpath());
                    tempChatMessageBean.setState(chatMessageHelperBean.getState());
                    LogUtil.d(TAG, "insertData::send state is： " + chatMessageHelperBean.getState());
                }

                if (chatMessageHelperBean.isIs_remain_offline()) {
                    LogUtil.d(TAG, "===insertData::handle remain offline===");
                    return tempChatMessageBean;
                }

                synchronized (tempChatMessageBeanDao) {
                    long index = tempChatMessageBeanDao.insertOrReplace(tempChatMessageBean);
                    LogUtil.d(TAG, "insertData::msg insert to database index is " + index);
                    if (greendaoDataListener != null && QueryId == fid) {
                        greendaoDataListener.DataChange(tempChatMessageBean);
                    }

                    //====是否需要保存到会话界面
                    if (isOffline && !chatMessageBean.isShow_in_chatlist()) {
                        LogUtil.d(TAG, "insertData::do not show to chat list");
                    } else {
                        LogUtil.d(TAG, "insertData::show msg to chat list");
                        TempChatListHelper.getSingleton().insertTempChatData(sourceType,
                                greendaoDataListener != null && QueryId == fid, tempChatMessageBean);
                    }
                }
            }
        }

        // This returns the written row, or the bare bean holding only mUid when the friend lookup
        // found nothing.
        return tempChatMessageBean;
    }

    /**
     * 删除过期消息：：单文件删除：：多文件删除
     *
     * @param fp fp
     */
    public boolean deleteOneMessage(String fp) {
        // For a row with fid 0, the row is kept and only its content is cleared. Any other row is
        // deleted, and UserSplitFileHelper removes the data stored under the same fp. Returns true
        // only when a row with that fp existed. No listener is told.
        if (!TextUtils.isEmpty(fp)) {
            TempChatMessageBean daoMessage = tempChatMessageBeanDao.queryBuilder()
                    .where(TempChatMessageBeanDao.Properties.Fp.eq(fp))
                    .build()
                    .forCurrentThread().unique();
            if (daoMessage != null) {
                if (daoMessage.getFid() == 0) {
                    daoMessage.setContent(null);
                    tempChatMessageBeanDao.update(daoMessage);
                } else {
                    tempChatMessageBeanDao.deleteInTx(daoMessage);
                    UserSplitFileHelper.getInstence().deleteDataByFp(fp);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 修改消息状态
     *
     * @param fp    唯一标识
     * @param state ProgressState {@link com.code.data.sql.sqlbean.TempChatMessageBean#state }}
     */
    public void modifyMessageState(String fp, int state) {
        // The whole lookup, file cleanup and update run under the DAO monitor.
        synchronized (tempChatMessageBeanDao) {
            LogUtil.d(TAG, "modifyMessageState  fp:" + fp + "   state:" + state);
            TempChatMessageBean timeMsg = tempChatMessageBeanDao.queryBuilder()
                    .where(TempChatMessageBeanDao.Properties.Fp.eq(fp))
                    .build().forCurrentThread().unique();
            if (timeMsg != null) {
                // Local files are touched only when the row's mUid differs from the current uid
                // and its status is 1. In that case the content is parsed as ChatImageBean JSON.
                if (timeMsg.getMUid() != SPUserUtils.getInstance().getUid()) {
                    int status = timeMsg.getStatus();
                    LogUtil.d(TAG, "status:" + status);
                    String content = timeMsg.getContent();
                    if (status == 1) {
                        ChatImageBean chatImageBean = gson.fromJson(content, ChatImageBean.class);
                        //delete localPath
                        String localPath = chatImageBean.getLocalPath();
                        File localPathFile = new File(localPath);
                        // Each delete runs only if the file exists and resolves inside one of the
                        // app's own storage directories.
                        if (localPathFile.exists() && isInAppDir(localPathFile)) {
                            boolean delete = localPathFile.delete();
                            LogUtil.d(TAG, "delete timeMsg localPath result:" + delete);
                        }
                        //delete localThumbnailPath
                        String localThumbnailPath = chatImageBean.getLocalThumbnail();
                        File localThumbnailPathFile = new File(localThumbnailPath);
                        if (localThumbnailPathFile.exists() && isInAppDir(localThumbnailPathFile)) {
                            boolean delete = localThumbnailPathFile.delete();
                            LogUtil.d(TAG, "delete timeMsg localThumbnailPath result:" + delete);
                        }
                        //delete imageUrlPath
                        String imageUrlHash = chatImageBean.getImageUrlHash();
                        if (!TextUtils.isEmpty(imageUrlHash)) {
                            // The cache file name is the part of the hash before the first
                            // underscore. For example, "abc_12" gives "abc": abc.png in the
                            // external cache is removed, and abc.jpg is tried only when the png is
                            // missing or lies outside app storage. A hash with no underscore
                            // removes nothing.
                            int index = imageUrlHash.indexOf("_");
                            if (index != -1) {
                                imageUrlHash = imageUrlHash.substring(0, index);
                                String imageUrlPath = LibApp.getInstance().getApp().getExternalCacheDir().getPath() + "/" + imageUrlHash + ".png";
                                File imageUrlPathFile = new File(imageUrlPath);
                                if (imageUrlPathFile.exists() && isInAppDir(imageUrlPathFile)) {
                                    boolean delete = imageUrlPathFile.delete();
                                    LogUtil.d(TAG, "delete timeMsg imageUrlPath result:" + delete);
                                } else {
                                    String imageUrlPath2 = LibApp.getInstance().getApp().getExternalCacheDir().getPath() + "/" + imageUrlHash + ".jpg";
                                    File imageUrlPathFile2 = new File(imageUrlPath2);
                                    if (imageUrlPathFile2.exists() && isInAppDir(imageUrlPathFile2)) {
                                        boolean delete = imageUrlPathFile2.delete();
                                        LogUtil.d(TAG, "delete timeMsg imageUrlPath result:" + delete);
                                    }
                                }
                            }

                        }
                        LogUtil.d(TAG, "picture result:" + timeMsg.getLocalPath() + "\ncontent:" + content);
                    }
                }

                // The file cleanup above has already run even when the state stays unchanged here.
                if (timeMsg.getState() == 5) {//状态为已读,不在修改状态
                    LogUtil.d(TAG, "=============modifyMessageState=========state is suc and read not need modify");
                } else {
                    LogUtil.d(TAG, "modifyMessageState::do modify");
                    timeMsg.setState(state);
                    // State 1 also forces progress to 1.0, so the stored progress matches the
                    // state.
                    if (state == 1) {
                        timeMsg.setProgress(1.0);
                    }
                    tempChatMessageBeanDao.update(timeMsg);

                    int queryId = timeMsg.getFid();

                    // StateChange fires only for the watched conversation, and only when the state
                    // was actually written.
                    if (greendaoDataListener != null && QueryId == queryId) {
                        greendaoDataListener.StateChange(timeMsg);
                    }
                }
            } else {
                LogUtil.d(TAG, "modifyMessageState::can not find the msg from database");
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix check. Adding the
     * separator stops a sibling such as ".../cache2/x" from matching ".../cache". Null
     * directories, such as missing external storage, are skipped. An IOException gives false.
     */
    private boolean isInAppDir(File file) {
        try {
            String path = file.getCanonicalPath();
            Context context = LibApp.getInstance().getApp();
            File[] dirs = {context.getFilesDir(), context.getCacheDir(),
                    context.getExternalCacheDir(), context.getExternalFilesDir(null)};
            for (File dir : dirs) {
                if (dir != null && path.startsWith(dir.getCanonicalPath() + File.separator)) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 修改电话状态
     *
     * @param fp         fp
     * @param status     状态
     * @param call_state 电话状态
     * @param call_time  电话通话时间时长
     */
    public void modifyCallState(String fp, int status, int call_state, String call_time) {
        // Runs under the DAO monitor. The status and call state are always written, while the call
        // time and unread count change only for call_state 4.
        synchronized (tempChatMessageBeanDao) {
            LogUtil.d(TAG, "modifyCallState fp:" + fp + " state:" + call_state + " and call_time is: " + call_time);
            TempChatMessageBean timeMsg = tempChatMessageBeanDao.queryBuilder()
                    .where(TempChatMessageBeanDao.Properties.Fp.eq(fp))
                    .build()
                    .forCurrentThread()
                    .unique();

            if (timeMsg != null) {
                timeMsg.setStatus(status);
                timeMsg.setCall_state(call_state);

                // The chat list unread count drops by at most one per conversation. For example,
                // with unread 3 and the flag false, the count becomes 2 and the flag becomes true,
                // so a later call leaves it at 2.
                if (call_state == 4) {
                    timeMsg.setCall_time(call_time);
                    TempChatListBean chatListBean = TempChatListHelper.getSingleton().getTempChatListBean(timeMsg.getFid());
                    if (chatListBean != null) {
                        int unread_count = chatListBean.getUnreadMsgCount();
                        boolean is_update_call_unread = chatListBean.getIs_update_call_unread();
                        LogUtil.d(TAG, "modifyCallState::modify database unread count and old count is: " + unread_count);
                        if (unread_count > 0 && !is_update_call_unread) {
                            chatListBean.setIs_update_call_unread(true);
                            chatListBean.setUnreadMsgCount(unread_count - 1);
                            //======更新数据库未读条数
                            TempChatListHelper.getSingleton().updateData(chatListBean);
                        }
                    } else {
                        LogUtil.d(TAG, "modifyCallState::modify database unread count error of data is null");
                    }
                }

                // The row is saved whether or not the chat list entry was found.
                tempChatMessageBeanDao.update(timeMsg);

                int queryId = timeMsg.getFid();

                if (greendaoDataListener != null && QueryId == queryId) {
                    LogUtil.d(TAG, "modifyCallState::modify chat page");
                    greendaoDataListener.CallSateChange(timeMsg);
                }
            }
        }
    }

    /**
     * 修改消息进度
     *
     * @param fp
     * @param progress
     */
    public void modifyMessageProgress(String fp, double progress) {
        LogUtil.d("modifyMessageProgress", "fp :" + fp + "  progress" + progress);
        // This runs without the DAO lock, unlike modifyMessageState and modifyCallState.
        TempChatMessageBean data = tempChatMessageBeanDao.queryBuilder()
                .where(TempChatMessageBeanDao.Properties.Fp.eq(fp))
                .build()
                .forCurrentThread()
                .unique();
        if (data != null) {
            int queryId = data.getFid();
            // Progress in [0, 1) sets state 3. Anything else, including 1.0, values above 1,
            // negatives and NaN, sets state 2. For example, 0.5 gives 3 and 1.0 gives 2.
            // checkSendFailMsgState later moves sent rows left in state 3 to state 2.
            if (progress < 1 && progress >= 0) {
                data.setState(3);
            } else {
                data.setState(2);
            }
            data.setProgress(progress);
            tempChatMessageBeanDao.update(data);
            if (greendaoDataListener != null && QueryId == queryId) {
                greendaoDataListener.DataProgress(data);
            }
        }
    }

    /**
     * Performs the same steps as deleteOneMessage: it clears the content for fid 0, otherwise
     * deletes the row and its split-file data, and returns whether the fp was found.
     */
    public boolean deletOneMessage(String fp) {
        if (!TextUtils.isEmpty(fp)) {
            TempChatMessageBean daoMessage = tempChatMessageBeanDao.queryBuilder()
                    .where(TempChatMessageBeanDao.Properties.Fp.eq(fp))
                    .build()
                    .forCurrentThread().unique();
            if (daoMessage != null) {
                if (daoMessage.getFid() == 0) {
                    daoMessage.setContent(null);
                    tempChatMessageBeanDao.update(daoMessage);
                } else {
                    tempChatMessageBeanDao.deleteInTx(daoMessage);
                    //===删除存储在本地的文件
                    UserSplitFileHelper.getInstence().deleteDataByFp(fp);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 插入数据
     *
     * @param tempChatMessageBean
     * @param show_in_chat
     */
    public void insertBuildData(TempChatMessageBean tempChatMessageBean, boolean show_in_chat,
                                boolean remain_offline) {
        // Writes the given bean as it is, with no fp duplicate check. insertOrReplace overwrites
        // an existing row with the same key.
        LogUtil.d(TAG, "insertBuildData::show_in_chat is: " + show_in_chat + " and remain_offline is: " + remain_offline);
        int source_type = tempChatMessageBean.getSourceType();
        int fid = tempChatMessageBean.getFid();
        tempChatMessageBean.setContent(tempChatMessageBean.getContent());
        tempChatMessageBeanDao.insertOrReplace(tempChatMessageBean);
        // Unlike insertData, a remain-offline bean is still saved here and is only kept off the
        // screen and the chat list.
        if (remain_offline) {
            return;
        }
        // DataChange also requires show_in_chat, but the chat list update below runs whatever
        // show_in_chat is.
        if (greendaoDataListener != null && QueryId == fid && show_in_chat) {
            greendaoDataListener.DataChange(tempChatMessageBean);
        }
        TempChatListHelper.getSingleton().insertTempChatData(source_type,
                greendaoDataListener != null && QueryId == fid, tempChatMessageBean);
    }

    /**
     * Returns the newest row of the conversation by ActualTime, or null when the conversation has
     * no rows. limit(1) keeps unique() from seeing more than one row.
     */
    public TempChatMessageBean getLastMessage(int fid) {
        TempChatMessageBean tempChatMessageBean = tempChatMessageBeanDao.queryBuilder()
                .where(TempChatMessageBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()),
                        TempChatMessageBeanDao.Properties.Fid.eq(fid))
                .orderDesc(TempChatMessageBeanDao.Properties.ActualTime)
                .limit(1)
                .build()
                .forCurrentThread().unique();
        if (tempChatMessageBean != null) {
            String content = tempChatMessageBean.getContent();
            if (!TextUtils.isEmpty(content)) {
                LogUtil.d(TAG, "get last msg before decry is: " + content);
                if (!TextUtils.isEmpty(content)) {
                    tempChatMessageBean.setContent(content);
                }
            }
        }
        return tempChatMessageBean;
    }

    /**
     * 根据fp查询消息是否存在
     *
     * @param fp fp
     * @return TempChatMessageBean
     */
    public TempChatMessageBean getOneMessage(String fp) {
        // A null or empty fp returns null without a query. With no mUid filter, unique() from
        // greenDAO throws if more than one row shares the fp.
        if (TextUtils.isEmpty(fp)) return null;
        return tempChatMessageBeanDao.queryBuilder()
                .where(TempChatMessageBeanDao.Properties.Fp.eq(fp))
                .build()
                .forCurrentThread().unique();
    }

    /**
     * The page value is used as a raw row offset and is not multiplied by count. For example, page
     * 2 with count 10 skips two rows and returns the next ten with status 0, across all
     * conversations.
     */
    public List<TempChatMessageBean> getMessage(int page, int count) {
        List<TempChatMessageBean> list = tempChatMessageBeanDao.queryBuilder()
                .where(TempChatMessageBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()),
                        TempChatMessageBeanDao.Properties.Status.eq(0))
                .orderDesc(TempChatMessageBeanDao.Properties.ActualTime)
                .offset(page)  // 起始值
                .limit(count)  // 限制个数
                .build()
                .forCurrentThread().list();
        return list;
    }

    /**
     * A non-numeric uid makes parseInt throw. That exception is recorded and null is returned. For
     * example, page 1 with pageSize 15 skips the 15 newest rows.
     */
    public List<TempChatMessageBean> getData(String uid, int page, int pageSize) {
        List<TempChatMessageBean> data;
        try {
            int queryf = Integer.parseInt(uid);
            data = tempChatMessageBeanDao.queryBuilder()
                    .where(TempChatMessageBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()),
                            TempChatMessageBeanDao.Properties.Fid.eq(queryf))
                    .orderDesc(TempChatMessageBeanDao.Properties.ActualTime)
                    .offset(page * pageSize)  // 起始值
                    .limit(pageSize)  // 限制个数
                    .build()
                    .forCurrentThread().list();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
        return data;
    }

    /**
     * Same filter and order as the paged getData, without offset or limit. Returns null on a parse
     * or query failure.
     */
    public List<TempChatMessageBean> getAllData(String uid) {
        List<TempChatMessageBean> data;
        try {
            int queryf = Integer.parseInt(uid);
            data = tempChatMessageBeanDao.queryBuilder()
                    .where(TempChatMessageBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()),
                            TempChatMessageBeanDao.Properties.Fid.eq(queryf))
                    .orderDesc(TempChatMessageBeanDao.Properties.ActualTime)
                    .build()
                    .forCurrentThread().list();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
        return data;
    }

    /**
     * Takes the DAO from the current session on every call instead of the cached field. It updates
     * by key and tells no listener.
     */
    public void upData(TempChatMessageBean data) {
        TempChatMessageBeanDao tempChatMessageBeanDao = GreenDaoHelper.getSingleTon().getmDaoSession().getTempChatMessageBeanDao();
        tempChatMessageBeanDao.update(data);
    }


    /**
     * Like getData, but limited to rows with status 0 and paged by page times pagerNum.
     */
    public List<TempChatMessageBean> getWordData(String fid, int page, int pagerNum) {
        List<TempChatMessageBean> data;
        try {
            int queryf = Integer.parseInt(fid);
            data = tempChatMessageBeanDao.queryBuilder()
                    .where(TempChatMessageBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()),
                            TempChatMessageBeanDao.Properties.Fid.eq(queryf),
                            TempChatMessageBeanDao.Properties.Status.eq(0))
                    .orderDesc(TempChatMessageBeanDao.Properties.ActualTime)
                    .offset(page * pagerNum)  // 起始值
                    .limit(pagerNum)  // 限制个数
                    .build()
                    .forCurrentThread().list();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
        return data;
    }


    /**
     * 组装公共参数
     *
     * @param all_send    全部发送
     * @param otherid     对方id
     * @param fp          唯一标示
     * @param chatMessage
     */
    private ChatMessageHelperBean AssemblyCommonParameters(boolean all_send, int otherid, String fp, ChatMessageBean chatMessage) {
        // With all_send true, the current user is the sender, their own nickname, avatar and
        // best-number flag are copied into the message, and sourceType is 1. Otherwise the peer is
        // the sender, the profile fields are left as they are, and sourceType is 2.
        int uid = SPUserUtils.getInstance().getUid();
        ChatMessageHelperBean result = new ChatMessageHelperBean();
        if (all_send) {
            chatMessage.setUid(uid);
            chatMessage.setToUid(otherid);
            chatMessage.setNickname(SPUserUtils.getInstance().getNickName());
            chatMessage.setUrlPath(SPUserUtils.getInstance().getAvatar());
            chatMessage.setBestNum(SPUserUtils.getInstance().isBestNum());
            result.setSourceType(1);
        } else {
            chatMessage.setUid(otherid);
            chatMessage.setToUid(uid);
            result.setSourceType(2);
        }

        // The fp passed in always overwrites the message's own fp. An empty value is later
        // replaced by insertData with a UUID.
        chatMessage.setFp(fp);
        chatMessage.setTime(TimeUtils.getCurrentTime());

        int original_unread = chatMessage.getUnread_offline_msg_num();
        LogUtil.d(TAG, "AssemblyCommonParameters::set offline unread is: " + original_unread);
        chatMessage.setUnread_offline_msg_num(original_unread);
        // Each record built here gets showTime false, state 5 and chatType 1.
        result.setShowTime(false);
        result.setState(5);
        result.setChatType(1);
        result.setChatMessageBean(chatMessage);
        return result;
    }

    /**
     * Returns the received rows of the current user with the given status, newest first. A failure
     * is recorded and returns null, because data starts as null.
     */
    public List<TempChatMessageBean> getFileList(int state) {
        List<TempChatMessageBean> data = null;
        try {
            data = tempChatMessageBeanDao.queryBuilder()
                    .where(TempChatMessageBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()),
                            TempChatMessageBeanDao.Properties.Status.eq(state),
                            TempChatMessageBeanDao.Properties.SourceType.eq(2))
                    .orderDesc(TempChatMessageBeanDao.Properties.ActualTime)
                    .build()
                    .forCurrentThread().list();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return data;
    }

    /**
     * 将发送失败的消息状态置灰
     */
    public void checkSendFailMsgState() {
        // Moves every sent row of the current user in state 3 to state 2 in one transaction. These
        // are the rows modifyMessageProgress left with progress below 1.
        LogUtil.d(TAG, "=====checkSendFailMsgState=====");
        try {
            if (tempChatMessageBeanDao == null) return;
            List<TempChatMessageBean> failMsgList = tempChatMessageBeanDao.
                    queryBuilder()
                    .where(TempChatMessageBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()),
                            TempChatMessageBeanDao.Properties.SourceType.eq(1),
                            TempChatMessageBeanDao.Properties.State.eq(3)).build()
                    .forCurrentThread().list();
            if (failMsgList != null && failMsgList.size() > 0) {
                for (TempChatMessageBean msg : failMsgList) {
                    msg.setState(2);
                }
                tempChatMessageBeanDao.updateInTx(failMsgList);
                LogUtil.d(TAG, "checkSendFailMsgState::update all send fail msg");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测下载失败的定时消息
     */
    public void checkDownloadTimeMsgFailState() {
        // Loads every received row of the current user and writes the list back in one transaction
        // with updateInTx. No field is changed before the write.
        LogUtil.d(TAG, "=====checkDownloadTimeMsgFailState=====");
        try {
            if (tempChatMessageBeanDao == null) return;
            List<TempChatMessageBean> downloadTimeMsgFailList = tempChatMessageBeanDao.
                    queryBuilder()
                    .where(TempChatMessageBeanDao.Properties.MUid.eq(SPUserUtils.getInstance().getUid()),
                            TempChatMessageBeanDao.Properties.SourceType.eq(2)).build()
                    .forCurrentThread().list();
            if (downloadTimeMsgFailList != null && downloadTimeMsgFailList.size() > 0) {
                tempChatMessageBeanDao.updateInTx(downloadTimeMsgFailList);
                LogUtil.d(TAG, "checkDownloadTimeMsgFailState::update all send fail msg");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
