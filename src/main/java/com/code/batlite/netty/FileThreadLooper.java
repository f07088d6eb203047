/*
 * Keeps a pool of FileTask workers fed from shared queues of RequestFileBean requests. Callers
 * push a batch through insertDataToQueue, which grows the pool in notifyAllTask and wakes every
 * active task. Each task then calls back through ITaskListener, and notifyTask gives it one
 * request (retried failures first) or retires it once both queues are empty. Beans reported by
 * taskError go to the retry queue, and taskFail drops pending requests by fingerprint.
 * initTaskList must run before any batch arrives, since new tasks are built with the stored
 * Context and event loop group.
 */
package com.code.batlite.netty;

import android.content.Context;

import com.code.library.bean.requestbean.RequestFileBean;
import com.code.library.utils.LogUtil;

import io.netty.channel.nio.NioEventLoopGroup;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FileThreadLooper implements FileTask.ITaskListener{
    private static final String TAG = "FileThreadLooper";
    /**
     * Pending requests not yet handed to a task; notifyTask polls one at a time from here after
     * the retry queue is empty.
     */
    private final ConcurrentLinkedQueue<RequestFileBean> mDataQueue = new ConcurrentLinkedQueue<>();

    private ConcurrentLinkedQueue<RequestFileBean> mFailedDataQueue = new ConcurrentLinkedQueue<>();//失败任务队列

    /**
     * Tasks currently alive; its monitor also serializes pool growth in notifyAllTask against
     * feeding and retiring in notifyTask.
     */
    private final ConcurrentLinkedQueue<FileTask> mActiveTaskList = new ConcurrentLinkedQueue<>();

    private Context mContext;
    private NioEventLoopGroup mNioEventLoopGroup;

    private static FileThreadLooper instance;

    private FileThreadLooper() {
    }

    /**
     * Lazily creates the single instance; the method lock and the inner class lock are the same
     * monitor, so creation happens once.
     */
    public static synchronized FileThreadLooper getInstance() {
        synchronized (FileThreadLooper.class) {
            if (instance == null)
                instance = new FileThreadLooper();
            return instance;
        }
    }

    /**
     * Stores what every FileTask is built with; tasks created before this call would get null
     * values.
     */
    void initTaskList(Context context, NioEventLoopGroup eventLoop) {
        this.mContext = context;
        mNioEventLoopGroup = eventLoop;
    }

    /**
     * The batch is queued before tasks are woken, so woken tasks can already find work. An empty
     * list adds nothing and creates no tasks, but existing tasks are still notified.
     */
    void insertDataToQueue(List<RequestFileBean> msgList){
        LogUtil.d(TAG,"insertDataToQueue::before list len is: " + msgList.size());
        mDataQueue.addAll(msgList);
        int task_len = msgList.size();
        LogUtil.d(TAG,"insertDataToQueue::after list len is: " + mDataQueue.size());
        notifyAllTask(task_len);
    }

    /**
     * Adds new tasks, capped so the pool stays at most 10000, then wakes every task, old and new.
     */
    public synchronized void notifyAllTask(int task_len){
        synchronized (mActiveTaskList){
            int init_task_len = mActiveTaskList.size();
            int remain_task_len = 0;
            int idle_task_len = 0;
            int max_remain_task_len = 0;

            LogUtil.d(TAG,"notifyAllTask::task_len is: " + task_len + " and active task len is: " + init_task_len);

            // For a batch of 10 or more, the pool is filled straight to the cap: with 5 active,
            // 9995 tasks are created whatever the batch size. Below 10, one task per request is
            // made, e.g. task_len 3 with 5 active gives 3.
            if (task_len >= 10){
                max_remain_task_len = 10*1000 - init_task_len;
                remain_task_len = max_remain_task_len;
                LogUtil.d(TAG,"notifyAllTask::max_remain_task_len is: " + max_remain_task_len);
            }else {
                idle_task_len = 10*1000 - init_task_len;
                remain_task_len = idle_task_len > task_len ? task_len : idle_task_len;
                LogUtil.d(TAG,"notifyAllTask::idle_task_len is: " + idle_task_len + " and remain_task_len is: " + remain_task_len);
            }

            int cur_len = 0;
            for (int i = 0; i < remain_task_len; i++) {
                cur_len++;
                // Names are "100", "200", … counted from 1 in each call, so tasks from different
                // calls can share a name.
                FileTask task = new FileTask(mContext,mNioEventLoopGroup,this,cur_len + "00");
                mActiveTaskList.add(task);
            }

            for (FileTask task : mActiveTaskList){
                task.notifyDataChange();
            }
        }
    }

    /**
     * Called by a task that checks for work or has finished; the lock keeps removal and feeding
     * from racing with notifyAllTask.
     */
    private void notifyTask(FileTask task, String method){
        synchronized (mActiveTaskList){
            int taskSize = task.getTaskSize();
            LogUtil.d(TAG,method + "==notifyTask::taskfp is: " + task.getmTaskFp() + " and fail size is: "
                + mFailedDataQueue.size() + " and taskSize is: " + taskSize);

            // A task that still holds work is left alone and gets nothing new.
            if (taskSize > 0){
                LogUtil.d(TAG,method + "==notifyTask::task is work");
            }else {
                // Retries take priority over fresh requests, one bean per call.
                if (!mFailedDataQueue.isEmpty()){
                    LogUtil.d(TAG,method + "==notifyTask::user fail task");
                    task.insertTask(mFailedDataQueue.poll());
                }
                else if (!mDataQueue.isEmpty()){
                    task.insertTask(mDataQueue.poll());
                }else{
                    // The task leaves the active list before its connection is released, so later
                    // notifyAllTask calls won't wake it.
                    mActiveTaskList.remove(task);
                    task.closeConnectAndRelease();
                }
            }
        }
    }

    /**
     * Drops every pending request whose fingerprint matches, ignoring case; the retry queue is not
     * searched. Removing while iterating works because ConcurrentLinkedQueue iterators are weakly
     * consistent.
     */
    public synchronized void removeFailRequestTask(String task_fp){
        synchronized (mDataQueue){
            for (RequestFileBean bean : mDataQueue){
                if (bean != null){
                    String msg_fp = bean.getMsgFp();
                    if (task_fp.equalsIgnoreCase(msg_fp)){
                        LogUtil.d(TAG,"removeFailRequestTask::remove task fp is: " + msg_fp);
                        mDataQueue.remove(bean);
                    }
                }
            }
        }
    }

    @Override
    public void checkDataQueue(FileTask task) {
        notifyTask(task,"checkDataQueue");
    }

    @Override
    public void taskComplete(FileTask task) {
        LogUtil.d(TAG,"taskComplete::taskfp is: " + task.getmTaskFp() + " and fail size is: " + mFailedDataQueue.size());
        notifyTask(task,"taskComplete");
    }

    @Override
    public void taskError(RequestFileBean data) {
        LogUtil.d(TAG,"=====taskError=====");
        if (data != null){
            LogUtil.d(TAG,"taskError::perhash is: " + data.getPerHash());
            mFailedDataQueue.add(data);
            notifyAllTask(1);
            LogUtil.d(TAG,"taskError::fail data size is: " + mFailedDataQueue.size());
        }else {
            LogUtil.d(TAG,"taskError::fail bean is null");
        }
    }

    @Override
    public void taskFail(String task_fp) {
        LogUtil.d(TAG,"=====taskFail=====");
        removeFailRequestTask(task_fp);
    }

}
