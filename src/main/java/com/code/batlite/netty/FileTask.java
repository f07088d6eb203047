/*
 * Keeps one Netty TCP connection to a file server and sends file requests over it one at a time.
 * insertTask queues a request only when the task is idle. It sends the request, or starts a
 * connect through connectServer if the channel is down, and arms a 30-second timeout on the
 * application's delayed handler. SocketChannelHandler receives delimiter-framed replies, stores
 * received part data in the split-file table, polls the request and reports the result through
 * ITaskListener and the listener map of MainFileTask. Timeouts, error replies, exceptions, failed
 * connects and closed connections each poll any pending request and return it through taskError or
 * taskFail. The fields open, dataQueue, mFailTask and mCheckTaskTimeOut are shared by the caller's
 * thread, the pool thread that connects and the Netty event loop.
 */
package com.code.batlite.netty;

import android.content.Context;

import lorbenix.Base;
import lorbenix.File;

import com.blankj.utilcode.util.NetworkUtils;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.utils.ToastUtil;
import com.code.data.sql.sqlbean.UserSplitFileBean;
import com.code.data.sql.sqlhelper.UserSplitFileHelper;
import com.code.library.MyConfig;
import com.code.library.bean.requestbean.RequestFileBean;
import com.code.library.utils.LogUtil;
import com.code.library.utils.NettyMsgUtils;
import com.code.library.utils.SPCommonUtils;
import com.code.library.utils.ThreadPoolUtil;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

// remark: 一个实例对应一台服务器的连接上所用的并发
class FileTask {
    /**
     * The constructor appends its fp argument here, so log lines from several tasks can be told
     * apart.
     */
    private String TAG = "FileTask";
    /**
     * Set by the pool thread in connectServer after a successful connect and cleared only by
     * closeConnectAndRelease. A null or closed value makes send start a reconnect instead of
     * writing.
     */
    private Channel open;
    private Context mContext;
    /**
     * insertTask adds only when this is empty, so it normally holds the single request in flight.
     * A reply, an error or a timeout polls that request.
     */
    private ConcurrentLinkedQueue<RequestFileBean> dataQueue;
    private NioEventLoopGroup mNioEventLoopGroup;
    private ITaskListener mITaskListener;
    private FileTask mTask;
    /**
     * Posted on the application's delayed handler by insertTask. removeRunable cancels it but
     * keeps the object, so insertTask can reuse the same runnable.
     */
    private CheckTaskTimeOut mCheckTaskTimeOut;
    /**
     * Holds a request whose send from channelActive returned false. The next connectServer call
     * that finds the channel open resends it once and then clears it.
     */
    private RequestFileBean mFailTask;
    private Bootstrap bootstrap;
    /**
     * Fingerprint of the request most recently sent or polled. Error replies report it through
     * taskFail and showErrorInfo.
     */
    private String mTempRequestMsgFp;
    private Gson mGson;

    /**
     * Only the Bootstrap is built here, so the first send opens the connection lazily. The event
     * loop group comes from the caller and is not shut down in this class.
     */
    FileTask(Context context, NioEventLoopGroup nioEventLoopGroup, ITaskListener iTaskListener, String fp) {
        TAG = TAG + fp;
        this.mContext = context;
        this.mITaskListener = iTaskListener;
        this.dataQueue = new ConcurrentLinkedQueue<RequestFileBean>();
        this.mNioEventLoopGroup = nioEventLoopGroup;
        initTask();
        mTask = this;
        mGson = Iapplication.getInstance().getmGson();
        LogUtil.d(TAG,"task fp is: "+TAG);
    }

    //remark:for init task 和reconnect
    public String getmTaskFp() {
        // Null until a request has been taken up by insertTask, channelActive or an error reply.
        return mTempRequestMsgFp;
    }

    /**
     * Configures the bootstrap without connecting. Connect attempts give up after 5000 ms, and
     * TCP_NODELAY turns off Nagle batching so small request packets go out at once.
     */
    private void initTask() {
        LogUtil.d(TAG, "NioEventLoopGroup start step-----------------1");
        bootstrap = new Bootstrap();
        LogUtil.d(TAG, "NioEventLoopGroup start step-----------------2");
        bootstrap.channel(NioSocketChannel.class);
        LogUtil.d(TAG, "NioEventLoopGroup start step-----------------3");
        bootstrap.option(ChannelOption.TCP_NODELAY, true);
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
        bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 5000);
        LogUtil.d(TAG, "NioEventLoopGroup start step-----------------4");
        bootstrap.group(mNioEventLoopGroup);
        LogUtil.d(TAG, "NioEventLoopGroup start step-----------------5");

        bootstrap.handler(new ChannelInitializer<SocketChannel>() {

            @Override
            protected void initChannel(SocketChannel socketChannel) throws Exception {
                //remark：按"+-*/"分隔数据包
                ByteBuf byteBuf = Unpooled.copiedBuffer("+-*/".getBytes(StandardCharsets.UTF_8));
                // remark:用户监听数据包接收--40M
                socketChannel.pipeline().addLast(new DelimiterBasedFrameDecoder(41943040,byteBuf));
                // Only writer idleness is checked. After 20000 ms without a write,
                // userEventTriggered gets WRITER_IDLE and sends a ping. The zero values turn off
                // the reader-idle and all-idle checks.
                socketChannel.pipeline().addLast("idleStateHandler", new IdleStateHandler(0L, 20000L, 0L, TimeUnit.MILLISECONDS));//毫秒
                socketChannel.pipeline().addLast(new SocketChannelHandler());
            }
        });
        LogUtil.d(TAG, "NioEventLoopGroup start step-----------------6");
    }

    /**
     * send calls this when the channel is missing or closed. With no network it does nothing. With
     * an open channel it only resends mFailTask. Otherwise it connects on a pool thread so the
     * caller is not blocked.
     */
    private synchronized void connectServer() {
        LogUtil.d(TAG, "connectServer is start-> " + TAG);
        //remark:先检测网络是否可用
        if (!NetworkUtils.isConnected()) {
            LogUtil.d(TAG, "NO network!!!");
            return;
        }
        // The channel can already be up here, for example when channelActive ran but its send
        // stored mFailTask. That request is retried instead of opening a second connection.
        if (AccessforInspection(TAG + "_connect")) {
            LogUtil.d(TAG, "server is ok!!!");
            //remark:check any error request in
            if (mFailTask != null) {
                boolean opResult = send(mFailTask, false);
                LogUtil.d(TAG, "server is ok and resend fail task result is: " + opResult);
                mFailTask = null;
            }
            return;
        }

        // The whole life of the connection runs on this pool thread. It blocks on the connect,
        // then blocks on closeFuture until the channel closes, then cleans up.
        ThreadPoolUtil.execute(() -> {
            try {
                //remark:防止重启操作已经重置了初始化过程
                if (bootstrap == null) {
                    initTask();
                }
                //remark:链上服务器
                int currentConnectIndex = SPCommonUtils.getInstance().getCurrentConnectIPIndex();
                // The server comes from MyConfig.fileIpList at the index saved in shared
                // preferences. An index outside the list throws, and the catch below logs the
                // error and swallows it.
                LogUtil.d(TAG, "NioEventLoopGroup currentConnectIPIndex is: " + currentConnectIndex);
                //remark:取其中一个ip来链接
                String connect_ip = MyConfig.fileIpList[currentConnectIndex];
                LogUtil.d(TAG, "NioEventLoopGroup start step-----------------7_1");
                // awaitUninterruptibly returns only after success, failure or the 5000 ms connect
                // timeout, so the isDone check below holds.
                ChannelFuture future = bootstrap.connect(connect_ip, MyConfig.filePort).awaitUninterruptibly();

                LogUtil.d(TAG, "NioEventLoopGroup start step-----------------7_2");
                if (future.isDone()) {
                    // 连接操作结束
                    if (future.isSuccess()) {
                        // 连接成功
                        LogUtil.d(TAG, "NioEventLoopGroup start step-----------------8::connect suceess");
                        // Published for send and AccessforInspection. channelActive may already be
                        // running on the event loop, and that is why it waits for this field.
                        open = future.channel();
                        LogUtil.d(TAG, "NioEventLoopGroup start step-----------------10");
                        //remark:阻塞直到连接关闭
                        future.channel().closeFuture().sync();
                        // Reached once either side has closed the channel. The timeout is
                        // cancelled, and a request still queued goes back through taskError so it
                        // does not hang.
                        LogUtil.d(TAG, "NioEventLoopGroup start step-----------------11");
                        //remark:清空所有定时
                        removeRunable();
                        mCheckTaskTimeOut = null;
                        //remark:回调node
                        if (mITaskListener != null && dataQueue != null && !dataQueue.isEmpty()) {
                            RequestFileBean requestBean = dataQueue.poll();
                            mITaskListener.taskError(requestBean);
                        }
                        //remark:check every runnable
                        if (mCheckTaskTimeOut != null) {
                            Iapplication.getInstance().getDelyHander().removeCallbacks(mCheckTaskTimeOut);
                        }
                        mCheckTaskTimeOut = null;
                    } else {
                        //connect error
                        LogUtil.d(TAG, "NioEventLoopGroup start step-----------------9::connect error");
                        // A failed or timed-out connect shows a toast, returns the waiting request
                        // through taskError and closes the failed channel. open keeps whatever
                        // value it had.
                        ToastUtil.showLong("connect file server error");
                        if (mITaskListener != null) {
                            //remark:通知节点
                            if (mITaskListener != null && dataQueue != null && !dataQueue.isEmpty()) {
                                RequestFileBean requestBean = dataQueue.poll();
                                mITaskListener.taskError(requestBean);
                            }
                        }
                        if (future.channel() != null) {
                            LogUtil.d(TAG, "NioEventLoopGroup start step-----------------9::connect error and close channel");
                            future.channel().close();
                        }
                    }
                }
                LogUtil.d(TAG, "NioEventLoopGroup start step-----------------12");
            } catch (Exception e) {
                e.printStackTrace();//异步线程非主线程异常抓不到(可查看日志发现)，所以catch并释放
                LogUtil.d(TAG, "connect server error----------!");
            }
        });
    }

    /**
     * A result of 0 means the task is idle, so insertTask will send rather than reject.
     */
    synchronized int getTaskSize() {
        return dataQueue.size();
    }


    //==========check========
    class CheckTaskTimeOut implements Runnable {

        /**
         * Runs 30000 ms after insertTask unless a reply or an error cancelled it. It fails the
         * pending request and closes the channel, which wakes the pool thread waiting on
         * closeFuture. That thread then finds the queue already emptied, and the next send
         * reconnects.
         */
        @Override
        public void run() {
            //remark:send fail result to ui
            if (mITaskListener != null && dataQueue != null && !dataQueue.isEmpty()) {
                RequestFileBean requestBean = dataQueue.poll();
                mITaskListener.taskError(requestBean);
            }
            removeRunable();
            mCheckTaskTimeOut = null;
            closeConnectAndRelease();
        }
    }


    /**
     * Only asks the listener to check its queue for this task; nothing is sent here.
     */
    void notifyDataChange() {
        if (mITaskListener != null) {//remark:通知继续处理
            LogUtil.d(TAG, "notifyDataChange::do check data queue");
            mITaskListener.checkDataQueue(mTask);
        }
    }

    /**
     * The from argument is used only for logging.
     */
    private synchronized boolean AccessforInspection(String from) {
        try {
            LogUtil.d(TAG, "=====================AccessforInspection=====================" + "from: " + from);
            if (open != null && open.isOpen()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Closing completes closeFuture, so the pool thread in connectServer finishes its cleanup.
     * Clearing open makes the next send reconnect.
     */
    void closeConnectAndRelease() {
        if (open != null) {
            open.close();
        }
        open = null;
    }


    private void removeRunable() {
        try {
            if (mCheckTaskTimeOut != null) {
                Iapplication.getInstance().getDelyHander().removeCallbacks(mCheckTaskTimeOut);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While a request is in flight, a new one is handed straight back through taskError. A null
     * request is reported as a completed task.
     */
    void insertTask(RequestFileBean request) {
        if (request == null) {
            LogUtil.d(TAG, "insertTask::request bean is null");
            if (mITaskListener != null) {
                mITaskListener.taskComplete(this);
            }
            return;
        }
        if (dataQueue.isEmpty()) {
            String msgFp = request.getMsgFp();
            LogUtil.d(TAG, "insertTask::msg fp is: " + msgFp);
            dataQueue.add(request);
            LogUtil.d(TAG, "insertTask::queue size is: " + dataQueue.size() + " and current per hash is： " + request.getPerHash());
            // Recorded before sending, so error replies and getmTaskFp refer to this request.
            mTempRequestMsgFp = request.getMsgFp();
            // If the channel is down this only starts a connect. The request stays queued, and
            // channelActive sends it once the connection is up.
            boolean result = send(request, false);
            if (mCheckTaskTimeOut == null) {
                mCheckTaskTimeOut = new CheckTaskTimeOut();
            }
            // The timeout is armed even when send only started a connect. A server that never
            // answers still ends in taskError after 30000 ms.
            Iapplication.getInstance().getDelyHander().postDelayed(mCheckTaskTimeOut, 30000L);
            LogUtil.d(TAG, "insertTask result:" + result);
        } else {
            LogUtil.d(TAG, "insertTask fail of task is busy");
            if (mITaskListener != null) {
                mITaskListener.taskError(request);
            } else {
                LogUtil.d(TAG, "insertTask::back data error_2");
            }
        }
    }

    /**
     * Packs partBean with NettyMsgUtils and writes it to the channel. A ping passes null with
     * keepAlive and -1, and a file request passes file and 100. The write listener only logs the
     * outcome.
     */
    private boolean send(Object partBean, boolean isPing) {
        // A missing or closed channel starts a reconnect. The caller's request must already be in
        // dataQueue for channelActive to send it later.
        if (open == null || !open.isOpen()) {
            LogUtil.d(TAG, "send msg error by tcp is null and restart it!");
            connectServer();
            return false;
        }
        try {
            if (!NetworkUtils.isConnected()) {
                LogUtil.d(TAG, "no network and can not send msg!!!");
                return false;
            }
            byte[] mByteFromData;
            mByteFromData = NettyMsgUtils.getInstance(mGson).NewDataPackaging(mContext, partBean, isPing ? "keepAlive" : "file", isPing ? -1 : 100, null);
            LogUtil.d(TAG, "WREIT------发送的文件包长度（带封包数据）");
            // The packed bytes are copied into a new buffer of exactly their length, which the
            // write then takes over.
            ByteBuf byteBufs = Unpooled.buffer(mByteFromData.length);
            byteBufs.writeBytes(mByteFromData);
            open.writeAndFlush(byteBufs).addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) {
                    if (future.isSuccess()) {
                        LogUtil.d(TAG, "WREIT------发送的文件包成功");
                    } else {
                        LogUtil.d(TAG, "WREIT------发送的文件包失败");
                    }
                }
            });
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "send msg error exception::----------" + e.getMessage());
            // A packing or write exception ends the current request at once: the timeout is
            // cancelled and the queued request goes back through taskError.
            removeRunable();
            if (mITaskListener != null && dataQueue != null && !dataQueue.isEmpty()) {
                RequestFileBean requestBean = dataQueue.poll();
                mITaskListener.taskError(requestBean);
            }
            return false;
        }
    }

    /**
     * Every callback runs on the Netty event loop and reads the enclosing task's fields directly.
     */
    private class SocketChannelHandler extends ChannelHandlerAdapter {

        /**
         * channelActive can fire before the connecting thread stores the channel in open. It
         * therefore waits up to three times, for 200, 400 and 2000 ms, before calling send, which
         * would otherwise start another reconnect.
         */
        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            LogUtil.d(TAG, "===channelActive===");
            if (open == null || !open.isOpen()) {//ugly code
                LogUtil.e(TAG, "channelActive::channel is not ready and wait");
                synchronized (Thread.currentThread()) {
                    Thread.currentThread().wait(200);
                }
            }
            //remark:双重保证
            if (open == null || !open.isOpen()) {//ugly code
                LogUtil.e(TAG, "channelActive::channel is not ready and wait second");
                synchronized (Thread.currentThread()) {
                    Thread.currentThread().wait(400);
                }
            }
            if (open == null || !open.isOpen()) {//ugly code
                LogUtil.e(TAG, "channelActive::channel is not ready and wait third");
                synchronized (Thread.currentThread()) {
                    Thread.currentThread().wait(2000);
                }
            }

            if (dataQueue != null && !dataQueue.isEmpty()) {
                LogUtil.d(TAG, "channelActive::dataQueue size:" + dataQueue.size());
                // peek leaves the request in the queue, so a reply, error or timeout can still
                // poll it later.
                RequestFileBean sendBean = dataQueue.peek();
                if (sendBean != null) {
                    mTempRequestMsgFp = sendBean.getMsgFp();
                    boolean sendResult = send(sendBean, false);
                    LogUtil.d(TAG, "channelActive::send:" + sendResult);
                    // On a false result the request is kept in mFailTask for the next
                    // connectServer call to resend.
                    if (!sendResult) {
                        //remark:save to resend
                        mFailTask = sendBean;
                    }
                } else {
                    LogUtil.d(TAG, "channelActive::get send part is null");
                    //remark:finish this task and notify manager to check queue
                    if (mITaskListener != null) {
                        mITaskListener.taskComplete(FileTask.this);
                    }
                }
            } else {
                // With nothing queued, the task reports itself complete to the listener.
                LogUtil.d(TAG, "channelActive::no part to send");
                //remark:finish this task and notify manager to check queue
                if (mITaskListener != null) {
                    mITaskListener.taskComplete(FileTask.this);
                }
            }
        }

        /**
         * Each msg is one frame from the delimiter decoder. Its bytes are copied out and the
         * buffer is released at once. NettyMsgUtils then calls back with a bean, a type and a
         * code. Type 1 carries a Bat_data wrapper whose data is parsed below, and type 0 carries a
         * bean that is already decoded.
         */
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            ByteBuf result = (ByteBuf) msg;
            byte[] result1 = new byte[result.readableBytes()];
            result.readBytes(result1);
            result.release();
            LogUtil.d(TAG, "channelRead::reciver data");
            NettyMsgUtils.getInstance(mGson).NewDataParsing(result1, new NettyMsgUtils.CodeListener() {
                @Override
                public void Listener(Object bean, int type, String msgCode) {
                    if (type == 1) {
                        ByteString data = ((Base.Bat_data) bean).getData();
                        switch (msgCode) {
                            // Code b0000006 carries the requested file part. The timeout is
                            // cancelled first, then the part bytes are stored and the request is
                            // completed.
                            case "b0000006":
                                try {
                                    //remember after response then remove task timeout run
                                    LogUtil.d(TAG, "CRC_RES_GET_FIEL");
                                    removeRunable();
                                    File.res_get_file fileRes = File.res_get_file.parseFrom(data);
                                    byte[] sheetData = fileRes.getSheetData().toByteArray();
                                    String lordHash = fileRes.getLordHash();
                                    String sheetHash = fileRes.getSheetHash();
                                    int fileLen = sheetData.length;
                                    // The part row is found by sheet hash and lord hash. Data is
                                    // written only if the row exists and has none yet, so a
                                    // repeated reply overwrites nothing and leaves fileExt null.
                                    UserSplitFileBean perFileBean = UserSplitFileHelper.getInstence().queryPerFile(sheetHash, lordHash, 0);
                                    String fileExt = null;
                                    if (perFileBean != null && perFileBean.getData() == null) {
                                        //save data into database
                                        perFileBean.setData(sheetData);
                                        fileExt = perFileBean.getFileextension();
                                        //remark:update
                                        UserSplitFileHelper.getInstence().updatePerFile(perFileBean);
                                    } else {
                                        LogUtil.e(TAG, "CRC_RES_GET_FIEL::repeat per");
                                    }


                                    if (dataQueue != null) {
                                        // The reply is matched to whatever request is at the head
                                        // of the queue, and it is polled even when nothing was
                                        // stored above.
                                        RequestFileBean requestBean = dataQueue.poll();
                                        if (requestBean != null) {
                                            //end task success
                                            requestBean.setPerLength(fileLen);
                                            LogUtil.d(TAG, "CRC_RES_GET_FILE::file_ext is: " + fileExt);
                                            //remark:check voice file
                                            if (fileExt != null && fileExt.equalsIgnoreCase("aac")) {
                                                requestBean.setVoiceFile(true);
                                            }
                                            // Success goes to the listener registered under
                                            // NettyFileUtils. If none is registered, the loss is
                                            // recorded to Crashlytics instead.
                                            if (MainFileTask.mResDataListenerList.get("NettyFileUtils") != null) {
                                                LogUtil.d(TAG, "CRC_RES_UP_FIEL::mUploadFileListener not null");
                                                MainFileTask.mResDataListenerList.get("NettyFileUtils").Success("b0000006", requestBean);
                                            } else {
                                                LogUtil.e(TAG, "CRC_RES_GET_FILE::no listener to show");
                                                FirebaseCrashlytics.getInstance().recordException(new Exception("CRC_RES_GET_FILE::task no listener to show"));
                                            }
                                        } else {
                                            LogUtil.e(TAG, "CRC_RES_GET_FILE::request bean is null");
                                            FirebaseCrashlytics.getInstance().recordException(new Exception("CRC_RES_GET_FILE::task request bean is null"));
                                        }
                                    } else {
                                        LogUtil.e(TAG, "CRC_RES_GET_FIEL::dataQueue is null");
                                        dataQueue = new ConcurrentLinkedQueue<RequestFileBean>();
                                        FirebaseCrashlytics.getInstance().recordException(new Exception("CRC_RES_GET_FILE::task dataQueue is null"));
                                    }

                                    // Called even when no request was found, so the listener gets
                                    // the task back after every parsed reply.
                                    if (mITaskListener != null) {
                                        mITaskListener.taskComplete(mTask);
                                    } else {
                                        LogUtil.e(TAG, "CRC_RES_GET_FIEL::task listener is null");
                                    }
                                } catch (Exception e) {
                                    // A parse or storage failure returns the request through
                                    // taskError only if it is still queued. If the poll above
                                    // already ran, nothing is reported.
                                    e.printStackTrace();
                                    if (mITaskListener != null && dataQueue != null && !dataQueue.isEmpty()) {
                                        RequestFileBean requestBean = dataQueue.poll();
                                        mITaskListener.taskError(requestBean);
                                    }
                                }
                                break;
                            // A wrapped Error is parsed from the data. The head request is
                            // dropped, and its fingerprint goes to taskFail and showErrorInfo.
                            // With an empty queue, the last recorded fingerprint is reported
                            // instead.
                            case "400500ab":
                                removeRunable();
                                try {
                                    Base.Error errInfo = Base.Error.parseFrom(data);
                                    int code = errInfo.getCode();
                                    String desc = errInfo.getDesc();
                                    int correspondCrcId = errInfo.getCorrespondCrcId();
                                    long correspondMsgId = errInfo.getCorrespondMsgId();
                                    LogUtil.d(TAG, "channelRead::OUTCODE-1 CRC_ERR code:" + code + " desc" + desc + " correspondCrcId:" + correspondCrcId + " correspondMsgId:" + correspondMsgId);
                                    //remark:to send next data get from current data queue to do
                                    RequestFileBean sendBean = dataQueue.poll();
                                    if (sendBean != null && sendBean.getMsgFp() != null) {
                                        mTempRequestMsgFp = sendBean.getMsgFp();
                                    }
                                    if (mITaskListener != null) {
                                        mITaskListener.taskFail(mTempRequestMsgFp);
                                    }
                                    MainFileTask.showErrorInfo(mTempRequestMsgFp, desc, 0);
                                } catch (InvalidProtocolBufferException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    } else if (type == 0) {
                        switch (msgCode) {
                            // The log calls this a pong from the file server, and no other action
                            // is taken.
                            case "800808":
                                LogUtil.d(TAG, "channelRead::receiver pong from file server");
                                break;
                            // Handled the same way as the wrapped error above, but the Error bean
                            // arrives decoded, so no parse exception can occur.
                            case "400500ab":
                                removeRunable();
                                Base.Error errInfo = (Base.Error) bean;
                                int code = errInfo.getCode();
                                String desc = errInfo.getDesc();
                                int correspondCrcId = errInfo.getCorrespondCrcId();
                                long correspondMsgId = errInfo.getCorrespondMsgId();
                                LogUtil.d(TAG, "channelRead::OUTCODE-0 CRC ERR in-->" + code + " and desc=" + desc + " and correspondCrcId=" + correspondCrcId + " correspondMsgId=" + correspondMsgId);
                                //remark:to send next data get from current data queue to do
                                RequestFileBean sendBean = dataQueue.poll();
                                if (sendBean != null && sendBean.getMsgFp() != null) {
                                    mTempRequestMsgFp = sendBean.getMsgFp();
                                }
                                if (mITaskListener != null) {
                                    mITaskListener.taskFail(mTempRequestMsgFp);
                                }
                                MainFileTask.showErrorInfo(mTempRequestMsgFp, desc, 0);
                                break;
                        }
                    }
                }
            });
        }

        /**
         * Any pipeline exception, including a frame over the 40 MB limit, cancels the timeout and
         * fails the pending request. The channel is not closed here.
         */
        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
            cause.printStackTrace();
            //remark:通知错误
            removeRunable();
            if (mITaskListener != null && dataQueue != null && !dataQueue.isEmpty()) {
                RequestFileBean requestBean = dataQueue.poll();
                mITaskListener.taskError(requestBean);
            }
            LogUtil.d(TAG, "exceptionCaught::channel error！！！" + cause.getMessage());
        }

        /**
         * Only WRITER_IDLE leads to a ping. The other two states are disabled by the zero timeouts
         * in initTask and would only be logged.
         */
        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            if (evt instanceof IdleStateEvent) {
                IdleStateEvent event = (IdleStateEvent) evt;
                if (event.state() == IdleState.READER_IDLE) {
                    LogUtil.d(TAG, "======READER_IDLE======");
                } else if (event.state() == IdleState.WRITER_IDLE) {
                    LogUtil.d(TAG, "======WRITER_IDLE======");
                    //remark:send ping msg
                    sendPing();
                } else if (event.state() == IdleState.ALL_IDLE) {
                    LogUtil.d(TAG, "======ALL_IDLE======");
                }
            }
        }

        /**
         * Cleanup of the timeout and the queue is left to the pool thread that waits on
         * closeFuture in connectServer.
         */
        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            LogUtil.d(TAG, "channelInactive!");
            ctx.close().sync();
        }

        /**
         * Sends a body-less keepAlive packet. If the channel is gone, this starts a reconnect
         * instead.
         */
        private void sendPing() {
            boolean result = send(null, true);
            LogUtil.d(TAG, "do send ping result:" + result);
        }
    }

    /**
     * Calls come from the caller's thread, the connecting pool thread, the delayed handler and the
     * Netty event loop, so implementations must handle concurrent calls.
     */
    interface ITaskListener {
        /**
         * Called after a parsed file reply, for a null request, or when channelActive finds
         * nothing to send.
         */
        void taskComplete(FileTask task);

        /**
         * Raised only by notifyDataChange.
         */
        void checkDataQueue(FileTask task);

        /**
         * Returns a request that was rejected while busy, timed out, failed to connect or send, or
         * was pending when the channel failed or closed.
         */
        void taskError(RequestFileBean requestFileBean);

        /**
         * Reports an error reply by fingerprint rather than by request.
         */
        void taskFail(String msgFp);
    }
}
