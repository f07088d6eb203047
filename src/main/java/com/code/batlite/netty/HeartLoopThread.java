/*
 * Runs a repeating ping on its own HandlerThread: startCheck posts a message, and each START_CHECK
 * message calls TcpRequestHelper.sendPing and, while that succeeds, reposts itself after TIME_OUT.
 * A failed ping, stopHandler or closeThread ends the loop by removing pending messages and
 * dropping the handler; startCheck rebuilds the handler, and the thread too after closeThread,
 * before posting again.
 */
package com.code.batlite.netty;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.code.batlite.utils.TcpRequestHelper;
import com.code.library.utils.LogUtil;

//心跳包线程
public class HeartLoopThread {
    private static HeartLoopThread mHeartLoopThread;
    private HandlerThread mHandlerThread;

    private static final String TAG = "HeartLoopThread";

    /**
     * 19 * 1000 ms, so a successful ping is repeated every 19 seconds.
     */
    private static final int TIME_OUT = (19 * 1000);//检测心跳间隔

    private ExcuteHandler mHandler;
    /**
     * Only this message value starts a ping; any other value passed to startCheck is received and
     * ignored.
     */
    public final static int START_CHECK = 0x0;

    private HeartLoopThread() {
        mHandlerThread = new HandlerThread("HeartLoopThread");
        mHandlerThread.start();
        mHandler = new ExcuteHandler(mHandlerThread.getLooper());
    }

    public static synchronized HeartLoopThread getInstance() {
        synchronized (HeartLoopThread.class) {
            if (mHeartLoopThread == null){
                mHeartLoopThread = new HeartLoopThread();
            }
            return mHeartLoopThread;
        }
    }

    /**
     * Clearing mHandler also stops a message already being handled from rescheduling, because
     * handleMessage checks it before reposting.
     */
    public void stopHandler() {
        try {
            if (mHandler != null){
                LogUtil.d(TAG,"======stopHandler======");
                mHandler.removeMessages(START_CHECK);
            }
            mHandler = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each call posts a fresh message, so calling it twice while the loop runs starts two
     * interleaved ping chains.
     */
    public void startCheck(int testInt) {
        if (mHandler == null){
            if (mHandlerThread == null){
                mHandlerThread = new HandlerThread("HeartLoopThread");
                mHandlerThread.start();
            }
            mHandler = new ExcuteHandler(mHandlerThread.getLooper());
        }
        Message msg = mHandler.obtainMessage();
        msg.what = testInt;
        mHandler.sendMessage(msg);
    }

    public void closeThread() {
        stopHandler();
        // The looper is quit before the thread reference is dropped.
        if (mHandlerThread != null){
            mHandlerThread.quit();
        }
        mHandlerThread = null;
        mHandler = null;
    }

    private class ExcuteHandler extends Handler {

        public ExcuteHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == START_CHECK) {
                LogUtil.d(TAG,"======START_CHECK======");
                // The ping runs synchronously on the handler thread, so a slow send pushes back
                // the next 19-second schedule.
                boolean result = TcpRequestHelper.getInstance().sendPing();
                if (!result){
                    stopHandler();
                    return;
                }

                if (mHandler != null){
                    mHandler.sendEmptyMessageDelayed(START_CHECK,TIME_OUT);
                }
            }
        }
    }
}
