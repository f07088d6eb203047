/*
 * Stamps each upload slice with the up-file request code and queues it on MainFileTask in list
 * order. The singleton holds no queue or thread of its own; MainFileTask does the writing.
 */
package com.code.batlite.netty;

import android.content.Context;

import com.code.library.bean.requestbean.RequestFileBean;
import com.code.library.utils.LogUtil;

import io.netty.channel.nio.NioEventLoopGroup;

import java.util.List;

/**
 * Singleton that sends the slices of a split upload as up-file requests (code 97) through
 * MainFileTask, which writes one at a time and sends the next on each b0000004 ack; the ack goes
 * on to the "NettyFileUtils" file listener.
 */
public class UploadFileThreadLooper {
    private static final String TAG = "UploadFileThreadLooper";
    private static final int UP_FILE = 97;

    private static UploadFileThreadLooper instance;

    private UploadFileThreadLooper() {
    }

    /**
     * The synchronized method and the inner block both lock the class, so only one instance is
     * ever made.
     */
    public static synchronized UploadFileThreadLooper getInstance() {
        synchronized (UploadFileThreadLooper.class) {
            if (instance == null)
                instance = new UploadFileThreadLooper();
            return instance;
        }
    }

    /**
     * The slices use MainFileTask's connection, which already runs on the shared event loop group.
     */
    void initTaskList(Context context, NioEventLoopGroup eventLoop) {
        LogUtil.d(TAG, "initTaskList::uploads go through MainFileTask");
    }

    public void insertDataToQueue(List<RequestFileBean> msgList) {
        // An empty list logs a count of 0 and queues nothing.
        LogUtil.d(TAG, "insertDataToQueue::slice count is: " + msgList.size());
        for (RequestFileBean bean : msgList) {
            // The code is set on the caller's beans, overwriting any code they carried.
            bean.setRequestCode(UP_FILE);
            MainFileTask.getInstance().insertTask(bean);
        }
    }
}
