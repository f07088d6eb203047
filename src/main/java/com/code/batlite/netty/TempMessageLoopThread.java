/*
 * Tracks sent temporary-chat messages that are waiting for a server receipt, keyed by fp in a map
 * shared through Iapplication. addWaitHz records "status_time" for an fp. removeReceivedHz clears
 * the entry and stores state 1 on status 1, and passes other statuses to handSendFailMsg. A
 * HandlerThread polls the map every 500 ms and, for each entry past its timeout, stores state 2
 * and removes it. It stops polling when the map empties, and checkThreadWork tells addWaitHz
 * whether polling must be restarted.
 */
package com.code.batlite.netty;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.code.batlite.applicatioin.Iapplication;
import com.code.data.sql.sqlbean.TempChatMessageBean;
import com.code.data.sql.sqlhelper.TempChatMessageHelper;
import com.code.library.utils.LogUtil;
import com.code.library.utils.TimeUtils;
import com.code.library.utils.UUIDGenerator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息回执所有信息都在该处
 *
 */
public class TempMessageLoopThread {
    private static final String TAG = "TempMessageLoopThread";
    /**
     * The fp of the most recently registered message, which handSendFailMsg uses in place of
     * "temp".
     */
    private String lastMsgFP;
    private static TempMessageLoopThread mSingleMessageLoopThread;
    private ExcuteHandler mHandler;
    private boolean checkThreadWork;
    private ConcurrentHashMap<String, String> WaitingReceiptMap;

    private static final int IMAGE_VIDEO_TIME_OUT =  600000;
    private static final int TIME_OUT = 10000;

    /**
     * Starts a dedicated looper thread and, after 1 s, handles message 0, which begins the 500 ms
     * poll. Each construction starts one more thread.
     */
    public TempMessageLoopThread() {
        WaitingReceiptMap = Iapplication.getInstance().getmSingleWaitingHZMap();
        HandlerThread thread = new HandlerThread("SingleMessageSendResultThread");
        thread.start();
        mHandler = new ExcuteHandler(thread.getLooper());
        mHandler.sendEmptyMessageDelayed(0,1000);
    }

    /**
     * 单例 --线程安全
     * @return TempMessageLoopThread
     */
    public static synchronized TempMessageLoopThread getInstance() {
        synchronized (TempMessageLoopThread.class) {
            // Created on first call, which also starts the poll thread.
            if (mSingleMessageLoopThread == null) mSingleMessageLoopThread = new TempMessageLoopThread();
        }
        return mSingleMessageLoopThread;
    }

    /**
     * 添加等待回执队列
     * @param isGroup
     * @param fp
     * @param hzInfo
     */
    public synchronized void  addWaitHz(boolean isGroup, String fp, String hzInfo){
        // A null or empty fp is ignored. Registering the same fp again overwrites its value and
        // restarts its timeout from the new time.
        if(!TextUtils.isEmpty(fp)) {
            synchronized (WaitingReceiptMap) {
                lastMsgFP = fp;
                WaitingReceiptMap.put(fp, hzInfo);
                LogUtil.d(TAG, "addWaitHz fp is: " + fp +" and checkThreadWork is: "+ checkThreadWork);
                if(!checkThreadWork)mHandler.sendEmptyMessageDelayed(1, 500);
            }
        }
    }

    /**
     * *移除等待回执
     * @param fp
     * @param status
     */
    public synchronized void removeReceivedHz(String fp, int status) {
        LogUtil.d(TAG,"removeReceivedHz::fp is: " + fp + " and status is: " + status);
        if(!TextUtils.isEmpty(fp)) {
            // Only status 1 counts as delivered. The entry is removed if present, and state 1 is
            // stored even when no entry was waiting.
            if (status == 1) {
                if (WaitingReceiptMap.containsKey(fp)) {
                    synchronized (WaitingReceiptMap) {
                        WaitingReceiptMap.remove(fp);
                        LogUtil.d(TAG, "removeReceivedHz::remove fp: " + fp);
                    }
                }
                TempChatMessageHelper.getSingleton().modifyMessageState(fp, 1);
            } else {
                handSendFailMsg(fp, status);
            }
        }
    }

    /**
     *  处理发送失败的消息，仅在fp为"temp"时对最后一条消息生效
     * @param mFP
     * @param status 消息状态
     */
    private void handSendFailMsg(String mFP, int status) {
        // Acts only when the fp is "temp" and lastMsgFP is set, and then works on lastMsgFP.
        // Status 17 only marks the row failed, and status 2 marks it without adding a row. Status
        // 16 marks it and adds a copy with a new fp, status 10 and content "=been_cancelled". Any
        // other status adds a copy that keeps the original status but has empty content.
        if (mFP.equalsIgnoreCase("temp") && !TextUtils.isEmpty(lastMsgFP)) {
            mFP = lastMsgFP;
            if(WaitingReceiptMap!=null){
                if(WaitingReceiptMap.containsKey(mFP)) {
                    synchronized (WaitingReceiptMap) {
                        WaitingReceiptMap.remove(mFP);
                        LogUtil.d(TAG, "handSendFailMsg::remove fp : " + mFP);
                    }
                    TempChatMessageHelper.getSingleton().modifyMessageState(mFP, 2);
                    if (status != 17) {
                        TempChatMessageBean singleMessageBean = TempChatMessageHelper.getSingleton().getOneMessage(mFP);
                        if (singleMessageBean != null && status != 2) {
                            String fp = UUIDGenerator.getUUID();
                            singleMessageBean.setFp(fp);
                            String content = "";
                            if (status == 16) {
                                //被对方取消申请
                                singleMessageBean.setStatus(10);
                                content = "=been_cancelled";
                            }
                            // The copy's time is one more than the failed message's, and it is
                            // stored without a time label.
                            singleMessageBean.setActualTime(singleMessageBean.getActualTime() + 1);
                            singleMessageBean.setIsShowTime(false);
                            singleMessageBean.setContent(content);
                            TempChatMessageHelper.getSingleton().insertBuildData(singleMessageBean, true, false);
                        }
                    }
                }else{
                    LogUtil.d(TAG, "handSendFailMsg::con not find the msg fp: "+mFP);
                }
            }
        }
    }

    private class ExcuteHandler extends Handler {
        public ExcuteHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mHandler.sendEmptyMessageDelayed(1, 500);
                    break;
                case 1:
                    // An empty map ends the loop: pending poll messages are removed and the flag
                    // is cleared, so the next addWaitHz restarts polling.
                    if (WaitingReceiptMap.size() == 0) {
                        LogUtil.d(TAG, "CHECK_DATA::stop check handle");
                        mHandler.removeMessages(1);
                        checkThreadWork = false;
                        return;
                    }
                    checkThreadWork = true;
                    long currentTime = TimeUtils.getCurrentTime();
                    long spaceValue;
                    // ConcurrentHashMap iteration allows removal during the loop. Each entry is
                    // parsed in its own try, and values without exactly two parts stay in the map.
                    // For example, at current time 12000, "0_1000" is 11000 old, which exceeds
                    // 10000, so it fails; "1_1000" is well under 600000 and stays.
                    for (Map.Entry<String, String> entry : WaitingReceiptMap.entrySet()) {
                        try {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            if (!TextUtils.isEmpty(value)) {
                                String[] split = value.split("_");
                                if (split.length == 2) {
                                    int type = Integer.valueOf(split[0]);
                                    String targetTime = split[1];
                                    spaceValue = currentTime - Long.valueOf(targetTime);
                                    boolean timeOut;
                                    if (type == 1 || type == 3) {
                                        timeOut = spaceValue > IMAGE_VIDEO_TIME_OUT;
                                    } else {
                                        timeOut = spaceValue > TIME_OUT;
                                    }
                                    if (timeOut) {
                                        TempChatMessageHelper.getSingleton().modifyMessageState(key, 2);
                                        WaitingReceiptMap.remove(key);
                                    }
                                }
                            } else {
                                LogUtil.e(TAG, "CHECK_DATA::msg info is null");
                                TempChatMessageHelper.getSingleton().modifyMessageState(key, 2);
                                WaitingReceiptMap.remove(key);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Polls again in 500 ms while entries remain.
                    mHandler.sendEmptyMessageDelayed(1, 500);
                    LogUtil.d(TAG, "CHECK_DATA::end check loop");
                    break;
            }
        }
    }
}
