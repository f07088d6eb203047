/*
 * Keeps one TCP connection to a file server and moves file requests over it strictly one at a
 * time. Callers queue RequestFileBean tasks through insertTask, and only the head of dataQueue is
 * ever on the wire. Each reply handled in SocketChannelHandler calls checkTask, which removes the
 * head and sends the next entry, so replies are matched to requests by order alone. Results go to
 * listeners in the static mResDataListenerList: "NettyFileUtils" gets successes and the file's fp
 * key gets errors. connectServer dials on a pool thread, channelActive sends the queued head, a 20
 * s write-idle sends a keepAlive ping, and an unexpected close redials after 5 s.
 */
package com.code.batlite.netty;

import android.content.Context;
import android.text.TextUtils;

import lorbenix.Base;
import lorbenix.File;

import com.blankj.utilcode.util.NetworkUtils;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.utils.BatFileUtils;
import com.code.batlite.utils.NettyFileUtils;
import com.code.batlite.utils.TcpRequestHelper;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 * 网络服务连接-文件相关
 * */
public class MainFileTask {
    private static final String TAG = "MainFileTask";
    /**
     * Static and shared by every caller. The key "NettyFileUtils" receives all success replies,
     * while a file's fp key receives FileError through showErrorInfo. It is a plain HashMap read
     * from the event loop and written from callers.
     */
    public static HashMap<String, FileListener> mResDataListenerList = new HashMap<>();
    private static MainFileTask mInstence;
    private Context mContext = Iapplication.getInstance();
    private Gson mGson = Iapplication.getInstance().getmGson();
    /**
     * The live channel. It is set only after a connect succeeds in connectServer and is cleared in
     * channelInactive. AccessforInspection and send treat a null or closed value as "not
     * connected".
     */
    private Channel open;
    /**
     * Holds the head task whose send failed in channelActive. connectServer resends it once when
     * it finds the channel already open, then clears it whatever the result.
     */
    private RequestFileBean mFailTask;
    /**
     * One-shot flag set when channelActive closes a connection because nothing is queued. It makes
     * the next channelInactive skip the reconnect, and that call also resets the flag.
     */
    private boolean mStopTask;
    /**
     * FIFO of pending requests. The head is the request awaiting a reply, and every handled reply
     * removes it through checkTask.
     */
    private ConcurrentLinkedQueue<RequestFileBean> dataQueue = new ConcurrentLinkedQueue<>();
    /**
     * Either injected through initEventLoopGroup or created lazily by connectServer. After that it
     * is reused for every later connect.
     */
    private NioEventLoopGroup nioEventLoopGroup;
    /**
     * Written on the pool thread and read by callers, hence volatile. While it is true,
     * connectServer returns instead of starting a second dial.
     */
    private volatile boolean mConnecting;

    private MainFileTask() {
    }

    /**
     * Lazily creates the single shared instance. Because the method itself is static synchronized,
     * the null check and the creation happen under one lock.
     */
    public static synchronized MainFileTask getInstance() {
        if (mInstence == null) {
            synchronized (MainFileTask.class) {
                mInstence = new MainFileTask();
            }
        }
        return mInstence;
    }

    /**
     * Only affects connects bootstrapped after this call. A channel that is already running stays
     * on the group it was created with.
     */
    public void initEventLoopGroup(NioEventLoopGroup group) {
        nioEventLoopGroup = group;
    }

    /**
     * 连接服务器
     */
    private synchronized void connectServer() {
        LogUtil.d(TAG, "connectServer is start");
        // Returns without dialing and leaves mFailTask and mConnecting untouched, so a later
        // network-change call can retry.
        if (!NetworkUtils.isConnected()) {
            LogUtil.d(TAG, "NO network!!!");
            return;
        }

        // When the channel is already open no dial is needed, but a task that failed earlier in
        // channelActive gets one resend here.
        boolean accessforInspection = AccessforInspection(TAG + "_connect");
        if (accessforInspection) {
            LogUtil.d(TAG, "server is ok!!!");
            if (mFailTask != null) {
                boolean send = send(mFailTask, mFailTask.getRequestCode(), false);
                LogUtil.d(TAG, "server is ok and resend fail task result is: " + send);
                mFailTask = null;
            }
            return;
        }
        // A dial already in flight will run channelActive itself, so a second one would only open
        // a duplicate channel.
        if (mConnecting) {
            LogUtil.d(TAG, "connectServer is already connecting");
            return;
        }
        mConnecting = true;
        if (nioEventLoopGroup == null) {
            LogUtil.d(TAG, "NioEventLoopGroup is null and need create new");
            nioEventLoopGroup = new NioEventLoopGroup();
        } else {
            LogUtil.d(TAG, "NioEventLoopGroup is not null and use old");
        }
        // The blocking connect and the wait for close run on a pool thread. The synchronized
        // method returns right after submitting the work, so the caller is not held for the
        // connection's lifetime.
        ThreadPoolUtil.execute(() -> {
            try {
                // The stored index selects the server from MyConfig.fileIpList. An out-of-range
                // index throws inside this try, and the catch block then resets mConnecting.
                int currentConnectIPIndex = SPCommonUtils.getInstance().getCurrentConnectIPIndex();
                LogUtil.d(TAG, "NioEventLoopGroup currentConnectIPIndex is: " + currentConnectIPIndex);
                String ip = MyConfig.fileIpList[currentConnectIPIndex];//服务器ip地址
                LogUtil.d(TAG, "NioEventLoopGroup start step-----------------1");
                Bootstrap b = new Bootstrap();
                LogUtil.d(TAG, "NioEventLoopGroup start step-----------------2");
                b.channel(NioSocketChannel.class);
                LogUtil.d(TAG, "NioEventLoopGroup start step-----------------3");
                b.option(ChannelOption.TCP_NODELAY, true);
                b.option(ChannelOption.SO_KEEPALIVE, true);
                // Limits awaitUninterruptibly below to roughly 5 s when the host does not answer.
                b.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 5000);
                LogUtil.d(TAG, "NioEventLoopGroup start step-----------------4");
                b.group(nioEventLoopGroup);
                LogUtil.d(TAG, "NioEventLoopGroup start step-----------------5");
                b.handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel socketChannel) throws Exception {
                        LogUtil.d(TAG, "initChannel::begin init channel");
                        ByteBuf delimiter = Unpooled.copiedBuffer("+-*/".getBytes(StandardCharsets.UTF_8));
                        // 41943040 = 40 × 1024 × 1024, so a frame longer than 40 MiB without a
                        // delimiter is rejected by the decoder instead of being buffered.
                        socketChannel.pipeline().addLast(new DelimiterBasedFrameDecoder(41943040, delimiter));
                        // Only writer idleness is watched. After 20000 ms with no write,
                        // userEventTriggered sees WRITER_IDLE and sends a ping; the reader and
                        // all-idle limits are disabled by 0.
                        socketChannel.pipeline().addLast("idleStateHandler", new IdleStateHandler(0L, 20000L, 0L, TimeUnit.MILLISECONDS));
                        // Handler order matters: frames are cut first, then idle events are
                        // produced, so SocketChannelHandler always receives whole frames.
                        socketChannel.pipeline().addLast(new SocketChannelHandler());
                    }
                });
                LogUtil.d(TAG, "NioEventLoopGroup start step-----------------6");
                // awaitUninterruptibly returns only once the attempt has completed, so the isDone
                // check below is always true.
                ChannelFuture f = b.connect(ip, MyConfig.filePort).awaitUninterruptibly();
                LogUtil.d(TAG, "NioEventLoopGroup start step-----------------7");
                // 判断是否连接成功
                if (f.isDone()) {
                    if (f.isSuccess()) {
                        LogUtil.d(TAG, "NioEventLoopGroup start step-----------------8::connect suceess");
                        // open is stored only here, after the connect completes, so channelActive
                        // on the event loop can run before it is set; this is why channelActive
                        // waits for it.
                        open = f.channel();
                        mConnecting = false;
                        LogUtil.d(TAG, "NioEventLoopGroup start step-----------------10");
                        // Blocks this pool thread until the channel closes, so one pool thread
                        // stays occupied for as long as each connection lives.
                        f.channel().closeFuture().sync();
                        LogUtil.d(TAG, "NioEventLoopGroup start step-----------------11");
                    } else {
                        LogUtil.d(TAG, "NioEventLoopGroup start step-----------------9::connect error");
                        // Clearing the flag lets the next insertTask, send or network change dial
                        // again. This branch itself never retries.
                        mConnecting = false;
                        ToastUtil.showLong("connect file server error");
                        if (f.channel() != null) {
                            LogUtil.d(TAG, "NioEventLoopGroup start step-----------------9::connect error and close channel");
                            f.channel().close();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d(TAG, "connect server error----------" + e.getMessage());
                // Also covers an interrupt during sync and bad server indexes. Without this reset,
                // mConnecting would stay true and block every later dial.
                mConnecting = false;
            }
        });
    }

    /**
     * 判断是否连接上，连接正常则返回true
     */
    private synchronized boolean AccessforInspection(String from) {
        // from is used only in the log line. The result is true only for a non-null, still-open
        // channel.
        try {
            LogUtil.d(TAG, "=====================AccessforInspection=====================from: " + from);
            if (null != open && open.isOpen()) {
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
     * 网络状态改变通知
     */
    public void checkConnectStateForConnectChange() {
        // Reconnects only when the channel is missing or closed, so repeated network-change
        // notices do not restart a working link.
        if (!AccessforInspection(TAG + "_checkConnectStateForConnectChange")) {
            LogUtil.d(TAG, "checkConnectStateForConnectChange::do reconncet");
            connectServer();
        }
    }

    /**
     * 增加任务
     */
    public synchronized void insertTask(RequestFileBean bean) {
        // Shares the instance monitor with connectServer and AccessforInspection, so queue checks
        // and dial decisions from callers do not interleave.
        LogUtil.d(TAG, "insertTask is start");
        boolean serverNotOk = false;
        if (!AccessforInspection(TAG + "_insertTask")) {
            LogUtil.d(TAG, "insertTask server is not ok and restart");
            serverNotOk = true;
            connectServer();
        }
        // Duplicates are decided by RequestFileBean.equals. A bean that is already queued is not
        // added twice, but it can still be sent below if it is the only entry.
        if (!dataQueue.contains(bean)) {
            dataQueue.add(bean);
        }
        LogUtil.d(TAG, "insertTask::queue size is: " + dataQueue.size());
        // Sends at once only when the new bean is the sole entry and the link was open. Example:
        // an empty queue with an open channel gives size 1, so it is sent; with one request
        // already waiting, size becomes 2 and this bean waits for checkTask. When the link was
        // down, channelActive sends the head instead.
        if (dataQueue.size() == 1 && !serverNotOk) {
            LogUtil.d(TAG, "insertTask result:" + send(bean, bean.getRequestCode(), false));
        } else {
            LogUtil.d(TAG, "insertTask server not ok and wait");
        }
        LogUtil.d(TAG, "insertTask is end");
    }

    /**
     * 检查任务
     */
    private RequestFileBean checkTask() {
        // Called once per server reply on the assumption that the reply answers the head. It
        // removes and returns the head, then sends the new head, keeping exactly one request
        // outstanding.
        if (null != dataQueue && !dataQueue.isEmpty()) {
            LogUtil.d(TAG, "checkTask::dataQueue size:" + dataQueue.size());
            RequestFileBean task = dataQueue.remove();
            if (!dataQueue.isEmpty()) {
                RequestFileBean peek = dataQueue.peek();
                // The send result is ignored. A failed send leaves this bean at the head with
                // nothing in flight until channelActive or a later reply triggers it.
                send(peek, peek.getRequestCode(), false);
            }
            return task;
        } else {
            return null;
        }
    }

    /**
     * 向服务器伺服端发送数据
     *
     * @param content     -> 消息实体
     * @param requestCode -> 消息操作代码
     */
    public boolean send(Object content, int requestCode, boolean needHb) {
        // With no open channel the method redials and returns false; the caller's content is not
        // queued by this path.
        if (null != open && open.isOpen()) {
            try {
                if (!NetworkUtils.isConnected()) {
                    LogUtil.d(TAG, "no network and can not send msg!!!");
                    return false;
                }
                LogUtil.d(TAG, "send::code is: " + requestCode);
                // needHb selects the keepAlive packet type used by sendPing; every other call is
                // packed as a file request.
                String dataType = needHb ? "keepAlive" : "file";
                byte[] bytes = NettyMsgUtils.getInstance(mGson).NewDataPackaging(mContext, content, dataType, requestCode, null);//组装protobuf协议并加入了额外信息转byte字符串
                LogUtil.d(TAG, "WREIT------发送的文件包长度（带封包数据）");
                ByteBuf byteBuf = Unpooled.buffer(bytes.length);
                byteBuf.writeBytes(bytes);
                // On the channel's own event loop, waiting with sync would block the loop that
                // must do the write, so the write is only queued. True here means queued, not
                // delivered.
                if (open.eventLoop().inEventLoop()) {
                    open.writeAndFlush(byteBuf);
                    return true;
                }
                // From other threads this blocks until the write finishes. sync rethrows a failed
                // write, which the catch turns into false.
                ChannelFuture channelFuture = open.writeAndFlush(byteBuf).sync();
                if (null != channelFuture && channelFuture.isDone()) {
                    if (channelFuture.isSuccess()) {
                        LogUtil.d(TAG, "WREIT------发送的文件包成功");
                        return true;
                    } else {
                        LogUtil.d(TAG, "WREIT------发送的文件包完成但是结果失败");
                    }
                } else {
                    LogUtil.d(TAG, "WREIT------发送的文件包失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d(TAG, "send msg error exception::----------" + e.getMessage());
            }
            return false;
        }
        LogUtil.d(TAG, "send msg error by tcp is null and restart it!");
        connectServer();   //重连
        return false;
    }

    /**
     * Error codes reach it as either a server description string or the negative ints -1, -2 and
     * -3 from the find-file branch. A messageId of 1 also raises an upload-error notice. The
     * listener under fp is called only after its download task is removed, and nothing happens for
     * an fp with no listener.
     */
    public static void showErrorInfo(String fp, final Object errorInfo, int messageId) {
        if (messageId == 1) {
            BatFileUtils.getInstance().notifyUploadError(String.valueOf(errorInfo));
        }
        FileListener listener = getResDataListenerList(fp);
        if (listener != null) {
            Iapplication.getInstance().removeDownLoadTask(fp, false);
            listener.FileError(fp, errorInfo);
        }
    }

    /**
     * put replaces any listener already registered under the same key.
     */
    public static void setFileListener(FileListener listener, String fp) {
        LogUtil.d(TAG, "setFileListener::tag is: " + fp);
        mResDataListenerList.put(fp, listener);
    }

    /**
     * A null or empty fp is ignored, and removing a key that has no listener does nothing.
     */
    public static void closeFileListener(String fp) {
        LogUtil.d(TAG, "closeFileListener::tag is: " + fp);
        if (!TextUtils.isEmpty(fp)) {
            FileListener listener = mResDataListenerList.get(fp);
            if (listener != null) {
                mResDataListenerList.remove(fp);
            }
        }
    }

    /**
     * Returns null when no listener is registered under id; it looks the key up twice in the map.
     */
    public static FileListener getResDataListenerList(String id) {
        if (mResDataListenerList != null) {
            if (mResDataListenerList.get(id) != null) {
                return mResDataListenerList.get(id);
            }
        }
        return null;
    }

    /**
     * Success receives the reply code with either the answered RequestFileBean or a parsed reply.
     * FileError receives the fp with a server description or a negative code.
     */
    public interface FileListener {
        void Success(String tag, Object cointent);

        void FileError(String tag, Object cointent);
    }

    /**
     * A non-static inner class, so it reads and writes the outer instance's open, dataQueue,
     * mFailTask and mStopTask directly.
     */
    private class SocketChannelHandler extends ChannelHandlerAdapter {
        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            LogUtil.d(TAG, "===channelActive===");
            // Covers the window before the connect thread stores open. It pauses up to 200, then
            // 400, then 2000 ms, about 2.6 s in total, checking between pauses, while this event
            // loop handles nothing else.
            if (open == null || !open.isOpen()) {
                LogUtil.e(TAG, "channelActive::channel is not ready and wait");
                synchronized (Thread.currentThread()) {
                    Thread.currentThread().wait(200);
                }
            }
            if (open == null || !open.isOpen()) {
                LogUtil.e(TAG, "channelActive::channel is not ready and wait second");
                synchronized (Thread.currentThread()) {
                    Thread.currentThread().wait(400);
                }
            }
            if (open == null || !open.isOpen()) {
                LogUtil.e(TAG, "channelActive::channel is not ready and wait third");
                synchronized (Thread.currentThread()) {
                    Thread.currentThread().wait(2000);
                }
            }
            // Sends the oldest queued request first. On failure it is saved in mFailTask, and
            // connectServer replays it once the channel is seen open.
            if (null != dataQueue && !dataQueue.isEmpty()) {
                LogUtil.d(TAG, "channelActive::dataQueue size:" + dataQueue.size());
                RequestFileBean peek = dataQueue.peek();
                if (peek != null) {
                    boolean send = send(peek, peek.getRequestCode(), false);
                    LogUtil.d(TAG, "channelActive::send:" + send);
                    if (!send) {
                        mFailTask = peek;
                    }
                } else {
                    LogUtil.e(TAG, "channelActive::remove error task");
                    // Only reached if the queue emptied between isEmpty and peek. checkTask then
                    // finds nothing or removes whatever entry has appeared.
                    checkTask();
                }
            } else {
                // With no work queued, the fresh connection is closed at once. mStopTask stops
                // channelInactive from redialing, so a connection lives only while requests are
                // pending.
                LogUtil.d(TAG, "channelActive::no part to send");
                if (open != null) {
                    open.close();
                    mStopTask = true;
                }
            }
        }

        @Override
        public void channelRead(final ChannelHandlerContext ctx, Object msg) throws Exception {
            // This handler is last in the pipeline, so it owns the frame. The bytes are copied out
            // before release, and the frame arrives already stripped of its delimiter.
            ByteBuf buf = (ByteBuf) msg;
            byte[] dataSource = new byte[buf.readableBytes()];
            buf.readBytes(dataSource);
            buf.release();
            LogUtil.d(TAG, "channelRead::reciver data==>" + Arrays.toString(dataSource));
            // The parser reports type 1 with a Base.Bat_data envelope whose data bytes are decoded
            // per code, or type 0 with an object that is already parsed.
            NettyMsgUtils.getInstance(mGson).NewDataParsing(dataSource, new NettyMsgUtils.CodeListener() {
                @Override
                public void Listener(Object response, int type, String code) {
                    if (type == 1) {
                        Base.Bat_data bat_data = (Base.Bat_data) response;
                        ByteString data = bat_data.getData();
                        LogUtil.d(TAG, "inCode is: " + code);
                        switch (code) {
                            case "b0000002":
                                LogUtil.d(TAG, "CRC_MEDIA_LOGIN_ACK");
                                break;
                            case "b0000004": {//上传文件
                                LogUtil.d(TAG, "CRC_RES_UP_FIEL");
                                // The answered upload request is removed from the queue and handed
                                // to the "NettyFileUtils" listener as is.
                                RequestFileBean requestFileBean = checkTask();
                                try {
                                    if (mResDataListenerList.get("NettyFileUtils") != null) {
                                        LogUtil.d(TAG, "CRC_RES_UP_FIEL mUploadFileListener not null");
                                        mResDataListenerList.get("NettyFileUtils")
                                                .Success("b0000004", requestFileBean);
                                    } else {
                                        LogUtil.d(TAG, "CRC_RES_UP_FIEL mUploadFileListener is null");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            case "b0000006"://下载文件
                                LogUtil.d(TAG, "CRC_RES_GET_FIEL");
                                // The head is removed before the body is parsed, so a parse
                                // failure still advances the queue and the next request is already
                                // sent.
                                RequestFileBean bean = checkTask();
                                try {
                                    File.res_get_file res_get_file = File.res_get_file.parseFrom(data);
                                    byte[] perBytes = res_get_file.getSheetData().toByteArray();
                                    int length = perBytes.length;
                                    // The sheet bytes are stored on the row matched by sheet hash
                                    // and lord hash. perLength then tells the listener how many
                                    // bytes this sheet carried.
                                    UserSplitFileBean fileBean = UserSplitFileHelper.getInstence().queryPerFile(res_get_file.getSheetHash(), res_get_file.getLordHash(), 0);
                                    if (fileBean != null) {
                                        fileBean.setData(perBytes);
                                        UserSplitFileHelper.getInstence().updatePerFile(fileBean);
                                    } else {
                                        LogUtil.e(TAG, "CRC_RES_GET_FILE::database no file info");
                                        // A missing row is only reported to Crashlytics; the
                                        // listener is still told the sheet arrived.
                                        FirebaseCrashlytics.getInstance().recordException(new Exception("CRC_RES_GET_FILE::main database no file info"));
                                    }
                                    FileListener listener = getResDataListenerList("NettyFileUtils");
                                    if (listener != null) {
                                        LogUtil.d(TAG, "CRC_RES_GET_FILE::Loading start length:" + length);
                                        if (bean != null) {
                                            bean.setPerLength(length);
                                            listener.Success("b0000006", bean);
                                        } else {
                                            LogUtil.e(TAG, "CRC_RES_GET_FILE::file bean is null");
                                            FirebaseCrashlytics.getInstance().recordException(new Exception("CRC_RES_GET_FILE::main file bean is null"));
                                        }
                                    } else {
                                        LogUtil.d(TAG, "CRC_RES_GET_FILE::no listener to show");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "b0000008"://删除文件
                                LogUtil.d(TAG, "CRC_RES_DEL_FIEL");
                                checkTask();
                                try {
                                    File.res_del_file res_del_file = File.res_del_file.parseFrom(data);
                                    if (mResDataListenerList.get("NettyFileUtils") != null) {
                                        LogUtil.d(TAG, "CRC_RES_DEL_FIEL mUploadFileListener not null");
                                        mResDataListenerList.get("NettyFileUtils")
                                                .Success("b0000008", res_del_file);
                                    } else {
                                        LogUtil.d(TAG, "CRC_RES_DEL_FIEL mUploadFileListener is null");
                                    }
                                } catch (InvalidProtocolBufferException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "b000000a"://获取文件实体
                                LogUtil.d(TAG, "CRC_RES_FIND_FIEL");
                                // The removed head's requestType picks the path: 1 hands the lord
                                // hash back for an upload, and any other value, including 0 when
                                // there is no head, plans a download.
                                RequestFileBean entity = checkTask();
                                try {
                                    File.res_find_file res_find_file = File.res_find_file.parseFrom(data);
                                    int messageId = 0;
                                    String fp = null;
                                    if (entity != null) {
                                        messageId = entity.getRequestType();
                                        fp = entity.getMsgFp();
                                    } else {
                                        LogUtil.e(TAG, "CRC_RES_FIND_FIEL::entity is null");
                                    }

                                    LogUtil.d(TAG, "CRC_RES_FIND_FILE::type:" + messageId);
                                    if (messageId == 1) {
                                        if (mResDataListenerList.get("NettyFileUtils") != null) {
                                            String loadHash = res_find_file.getLordHash();
                                            LogUtil.d(TAG, "CRC_RES_FIND_FILE::mUploadFileListener not null and load hash is: " + loadHash);
                                            // messageId is 1 only when entity was non-null, so
                                            // entity is always set here.
                                            entity.setTempLoadHash(loadHash);
                                            mResDataListenerList.get("NettyFileUtils")
                                                    .Success("b000000a", entity);
                                        } else {
                                            LogUtil.d(TAG, "CRC_RES_FIND_FILE::mUploadFileListener is null");
                                        }
                                    } else {
                                        List<File.file_sheet> sheetsList = res_find_file.getSheetsList();
                                        String loadHash = res_find_file.getLordHash();
                                        int serverTotal = sheetsList.size();
                                        int localTotal = UserSplitFileHelper.getInstence().queryAllPerFileCount(loadHash, 0);
                                        LogUtil.d(TAG, "CRC_RES_FIND_FILE::lord hash is: " + loadHash + " and server size is: " + serverTotal + " and local size is: " + localTotal);
                                        // Local rows are rebuilt only when their count differs
                                        // from the server's sheet list. Example: 5 server sheets
                                        // and 3 local rows give a rebuild that requests all 5; 5
                                        // and 5 request only the rows not yet complete.
                                        boolean isNeedInsert = localTotal != serverTotal;
                                        if (serverTotal > 0 && !TextUtils.isEmpty(loadHash)) {
                                            // Looks up the row keyed by the lord hash in both hash
                                            // positions. It supplies chat type, fp, encryption
                                            // flag and extension for the new rows, and its absence
                                            // ends the download with -3.
                                            UserSplitFileBean userSplitFileBean = UserSplitFileHelper.getInstence().queryPerFile(loadHash, loadHash, 0);
                                            if (userSplitFileBean != null) {
                                                int chatType = userSplitFileBean.getChatType();

                                                String dbFp = userSplitFileBean.getFp();
                                                // Without a queued task, errors and completion are
                                                // reported under the fp stored on that row.
                                                if (TextUtils.isEmpty(fp)) {
                                                    fp = dbFp;
                                                }
                                                boolean isEncry = userSplitFileBean.getEncry();
                                                String media_type = userSplitFileBean.getFileextension();
                                                LogUtil.d(TAG, "CRC_RES_FIND_FILE::media_type is: " + media_type + " and fp is: " + dbFp);
                                                boolean isBreakdown = false;
                                                UserSplitFileHelper.getInstence().deletPerFile(loadHash, 0);
                                                List<RequestFileBean> fileBeans = new ArrayList<>();
                                                if (isNeedInsert) {
                                                    for (int i = 0; i < serverTotal; i++) {
                                                        File.file_sheet sheet = sheetsList.get(i);
                                                        int sheetId = sheet.getSheetId();
                                                        String sheetHash = sheet.getSheetHash();
                                                        LogUtil.d(TAG, "CRC_RES_FIND_FILE::sheetId is: " + sheetId + " and lordHash is: " + loadHash + " and sheetHash is: " + sheetHash);
                                                        // An empty sheet hash stops the loop. Rows inserted
                                                        // before it stay in the table, and the file is
                                                        // reported with -2 below.
                                                        if (TextUtils.isEmpty(sheetHash)) {
                                                            isBreakdown = true;
                                                            LogUtil.e(TAG, "CRC_RES_FIND_FILE::sheetHash is null");
                                                            break;
                                                        } else {
                                                            UserSplitFileHelper.getInstence()
                                                                    .insertPerFile("MainFileTask", sheetHash, 0, loadHash, null, sheetId, media_type, serverTotal, dbFp, isEncry, chatType);
                                                            RequestFileBean requestFileBean = new RequestFileBean();
                                                            requestFileBean.setMsgFp(dbFp);
                                                            requestFileBean.setLoadHash(loadHash);
                                                            requestFileBean.setPerHash(sheetHash);
                                                            requestFileBean.setFileIndex(sheetId);
                                                            // In the rebuild branch the total is the server's
                                                            // sheet count; in the other branch it is the number
                                                            // of incomplete rows, for example 2 when 2 of 5
                                                            // sheets are missing.
                                                            requestFileBean.setFileTotal("MainFileTask_isNeedInsert", serverTotal);
                                                            fileBeans.add(requestFileBean);
                                                        }
                                                    }
                                                } else {
                                                    List<UserSplitFileBean> unCompleteList = UserSplitFileHelper.getInstence().qureyAllUnCompletePerFile(loadHash, 0);
                                                    if (unCompleteList != null) {
                                                        int size = unCompleteList.size();
                                                        LogUtil.d(TAG, "CRC_RES_FIND_FILE::local uncomplete size is: " + size);
                                                        for (int i = 0; i < size; i++) {
                                                            RequestFileBean requestFileBean = new RequestFileBean();
                                                            UserSplitFileBean splitFileBean = unCompleteList.get(i);
                                                            requestFileBean.setMsgFp(dbFp);
                                                            requestFileBean.setLoadHash(loadHash);
                                                            requestFileBean.setPerHash(splitFileBean.getMPerHash());
                                                            requestFileBean.setFileIndex(splitFileBean.getIndex());
                                                            requestFileBean.setFileTotal("MainFileTask_NO_isNeedInsert", size);
                                                            fileBeans.add(requestFileBean);
                                                        }
                                                    }
                                                }
                                                if (isBreakdown) {
                                                    LogUtil.d(TAG, "CRC_RES_FIND_FILE::file is breakdown");
                                                    fileBeans.clear();
                                                    showErrorInfo(fp, -2, messageId);
                                                    // This return leaves only the parser callback; the
                                                    // channel keeps running and the next queued request
                                                    // was already sent by checkTask.
                                                    return;
                                                }
                                                int size = fileBeans.size();
                                                LogUtil.d(TAG, "CRC_RES_FIND_FILE::insert to task size is: " + size);
                                                // One sheet is fetched directly through
                                                // TcpRequestHelper, and several are handed to
                                                // FileThreadLooper's queue. An empty list can only
                                                // come from matching counts with nothing incomplete,
                                                // because a rebuild with serverTotal > 0 always adds
                                                // at least one entry, so it means the file is done.
                                                if (size == 1) {
                                                    RequestFileBean requestFileBean = fileBeans.get(0);
                                                    TcpRequestHelper.getInstance().getFile(requestFileBean.getMsgFp(), requestFileBean.getLoadHash(), requestFileBean.getFileIndex(),
                                                            requestFileBean.getPerHash(), requestFileBean.getFileTotal());
                                                } else if (size > 1) {
                                                    FileThreadLooper.getInstance().insertDataToQueue(fileBeans);
                                                } else {
                                                    if (!isNeedInsert) {
                                                        LogUtil.d(TAG, "CRC_RES_FIND_FILE::file is ok");
                                                        NettyFileUtils.getInstance().handleFileDownLoadComplete(fp, loadHash);
                                                    }
                                                }
                                            } else {
                                                LogUtil.e(TAG, "CRC_RES_FIND_FILE::init download file error");
                                                // The metadata row is missing, so no sheet rows can
                                                // be built; the file gets error -3.
                                                showErrorInfo(fp, -3, messageId);
                                                return;
                                            }
                                        } else {
                                            LogUtil.e(TAG, "CRC_RES_FIND_FILE::error of load hash is null");
                                            // Reached for an empty lord hash or a server list with
                                            // no sheets; both report -1.
                                            showErrorInfo(fp, -1, messageId);
                                            return;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "400500ab"://错误信息

                                try {
                                    // The head is removed before parsing, so a malformed error
                                    // body still advances the queue. The error is shown only when
                                    // a task was waiting.
                                    RequestFileBean task = checkTask();
                                    Base.Error result = Base.Error.parseFrom(data);
                                    int code1 = result.getCode();
                                    String desc = result.getDesc();
                                    LogUtil.d(TAG, "channelRead::OUTCODE-1 CRC_ERR code:" + code1 + " desc" + desc + " correspondCrcId:" + result.getCorrespondCrcId() + " correspondMsgId:" + result.getCorrespondMsgId());
                                    if (task != null) {
                                        showErrorInfo(task.getMsgFp(), desc, task.getRequestType());
                                    }
                                } catch (InvalidProtocolBufferException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    } else if (type == 0) {
                        // Type 0 error objects arrive already parsed and are handled like the type
                        // 1 error above.
                        switch (code) {
                            case "400500ab":
                                RequestFileBean task = checkTask();
                                Base.Error result = (Base.Error) response;
                                int code1 = result.getCode();
                                String desc = result.getDesc();
                                LogUtil.d(TAG, "channelRead::OUTCODE-0 CRC ERR in-->" + code1 + " and desc=" + desc + " and correspondCrcId=" + result.getCorrespondCrcId() + " correspondMsgId=" + result.getCorrespondMsgId());
                                if (task != null) {
                                    showErrorInfo(task.getMsgFp(), desc, task.getRequestType());
                                }
                                break;
                            // Ping replies do not call checkTask, so keepAlive traffic never
                            // consumes a queued file request.
                            case "800808":
                                LogUtil.d(TAG, "channelRead::receiver pong from file server");
                                break;
                        }
                    }
                }
            });

        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
            // Only logs. The channel is not closed here, so reconnects come only from
            // channelInactive.
            cause.printStackTrace();
            LogUtil.d(TAG, "exceptionCaught::channel error！！！" + cause.getMessage());
        }

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            // Only WRITER_IDLE can arrive, since the idle handler disables the other two states;
            // it sends a ping every 20 s of write silence.
            if (evt instanceof IdleStateEvent) {
                IdleStateEvent e = (IdleStateEvent) evt;
                if (e.state() == IdleState.READER_IDLE) {
                    LogUtil.d(TAG, "======READER_IDLE======");
                } else if (e.state() == IdleState.WRITER_IDLE) {
                    LogUtil.d(TAG, "======WRITER_IDLE======");
                    sendPing();
                } else if (e.state() == IdleState.ALL_IDLE) {
                    LogUtil.d(TAG, "======ALL_IDLE======");
                }
            }
        }

        @Override
        public void channelInactive(final ChannelHandlerContext ctx) throws Exception {
            LogUtil.d(TAG, "channelInactive!");
            // A close started by channelActive for an empty queue consumes the flag and does not
            // redial.
            if (mStopTask) {
                mStopTask = false;
            } else {
                // Clearing open makes AccessforInspection false, so connectServer, run 5000 ms
                // later from the application's delay handler, dials again instead of replaying
                // mFailTask.
                ctx.close().sync();
                if (open != null) {
                    open = null;
                }
                Iapplication.getInstance().getDelyHander().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connectServer();// 重新连接服务器
                    }
                }, 5000);
            }
        }

        /**
         * Goes through send, so a ping on a closed channel triggers connectServer instead of
         * writing.
         */
        private void sendPing() {
            boolean result = send(null, -1, true);
            LogUtil.d(TAG, "do send ping result:" + result);
        }
    }
}
