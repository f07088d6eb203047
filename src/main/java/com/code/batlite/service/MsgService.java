/*
 * Runs the app's single TCP connection to the message server inside an IntentService and routes
 * every server reply to the screens that asked for it. startApiService throttles and sends a start
 * intent, onHandleIntent resolves the host chosen by connect_index, and connect() opens a Netty
 * channel and blocks the worker thread until that channel closes. Inbound bytes are split on a
 * delimiter, idle periods send pings, and SocketChannelHandler.channelRead decodes each frame
 * through NettyMsgUtils and calls listeners stored under string keys in mResDataListenerList.
 * Static fields hold the shared channel and connection flags, which send, stopMsgService and the
 * handler callbacks all read.
 */
package com.code.batlite.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import lorbenix.Base;
import lorbenix.Charge;
import lorbenix.DialogOuterClass;
import lorbenix.Game;
import lorbenix.Gift;
import lorbenix.Greeting;
import lorbenix.Invite;
import lorbenix.Level;
import lorbenix.Login;
import lorbenix.Message;
import lorbenix.MessageAgora;
import lorbenix.Modstage;
import lorbenix.MsgContact;
import lorbenix.Setting;
import lorbenix.StrangerFinder;
import lorbenix.User;
import lorbenix.UsersMid;

import com.blankj.utilcode.util.NetworkUtils;
import com.code.batlite.DataStructProtos;
import com.code.batlite.R;
import com.code.batlite.activity.AgoraAudioChatActivity;
import com.code.batlite.activity.AgoraCallActivity;
import com.code.batlite.activity.AgoraVideoChatActivity;
import com.code.batlite.activity.ApplyModelActivity;
import com.code.batlite.activity.ChatActivity;
import com.code.batlite.activity.ChooseGiftActivity;
import com.code.batlite.activity.ContactInfoActivity;
import com.code.batlite.activity.DialogAcountActivity;
import com.code.batlite.activity.FirstAddCoverActivity;
import com.code.batlite.activity.HaloLoginActivity;
import com.code.batlite.activity.HaloMainActivity;
import com.code.batlite.activity.MatchActivity;
import com.code.batlite.activity.MeSettingActivity;
import com.code.batlite.activity.ModelDetailActivity;
import com.code.batlite.activity.ModelMatchVideoChatActivity;
import com.code.batlite.activity.PlusActivity;
import com.code.batlite.activity.ReportGroupActivity;
import com.code.batlite.activity.camera.BeautyVideoShowActivity;
import com.code.batlite.activity.setting.EditInfoActivity;
import com.code.batlite.activity.setting.LevelActivity;
import com.code.batlite.activity.setting.LivePhotoActivity;
import com.code.batlite.activity.video.MatchVideoActivity;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.bean.CoverBean;
import com.code.batlite.billing.ui.GoogleBillingActivity;
import com.code.batlite.fragment.CardHostFragment;
import com.code.batlite.fragment.MatchFragment;
import com.code.batlite.fragment.MeFragment;
import com.code.batlite.fragment.OnlineFragment;
import com.code.batlite.fragment.history.HistoryAllFragment;
import com.code.batlite.fragment.history.HistoryMissFragment;
import com.code.batlite.fragment.history.MatchHistoryFragment;
import com.code.batlite.netty.CheckServerConnectState;
import com.code.batlite.netty.HeartLoopThread;
import com.code.batlite.netty.TempChatReceiverManagement;
import com.code.batlite.netty.TempMessageLoopThread;
import com.code.batlite.tempchat.ui.fragment.LiveMainFragment;
import com.code.batlite.utils.TcpRequestHelper;
import com.code.batlite.utils.ToastUtil;
import com.code.batlite.utils.Utils;
import com.code.batlite.utils.notifyutils.CallNotifyUtils;
import com.code.batlite.utils.notifyutils.NotifyUtils;
import com.code.batlite.utils.notifyutils.ServiceNotificationUtils;
import com.code.data.sql.sqlbean.TempChatMessageBean;
import com.code.data.sql.sqlbean.TempChatRemainOffline;
import com.code.data.sql.sqlhelper.TempRemainChatHelper;
import com.code.library.MyConfig;
import com.code.library.bean.requestbean.BaseBean;
import com.code.library.bean.responsebean.SearchUserInfoBean;
import com.code.library.encryption.AESIIEncryAndDecryUtils;
import com.code.library.encryption.Curve25519EnADeUtils;
import com.code.library.encryption.RsaSignature;
import com.code.library.utils.AppManager;
import com.code.library.utils.LogUtil;
import com.code.library.utils.NettyMsgUtils;
import com.code.library.utils.S3CommonHelper;
import com.code.library.utils.S3OSSHelper;
import com.code.library.utils.SPCommonUtils;
import com.code.library.utils.SPUserKeyUtils;
import com.code.library.utils.SPUserUtils;
import com.code.library.utils.ServerMessageUtils;
import com.code.library.utils.TcpMesUtils;
import com.code.library.utils.TimeUtils;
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
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.whispersystems.curve25519.Curve25519KeyPair;

/**
 * Because connect() holds the IntentService worker thread for the whole life of a channel, any
 * further start intent waits in the IntentService queue and is handled only after the current
 * channel has closed. The static fields make the connection process-wide, so other code can call
 * send, stopMsgService or AccessforInspection without binding to the service. The handler
 * callbacks run on the Netty event loop, while connect() runs on the worker thread, and both touch
 * the same static state.
 */
public class MsgService extends IntentService {

    public static final String TAG = "MsgService";
    /**
     * Every intent built by startApiService carries this action, but onHandleIntent never checks
     * the action, so any intent delivered to this service starts a connection attempt.
     */
    private static final String ACTION_START_NETTY_CLIENT = "com.pony.MsgService";
    /**
     * 实例化的单例对象
     */
    private static MsgService msgService;
    /**
     * The live server channel. connect() assigns it only after the connect future succeeds, and
     * stopMsgService sets it back to null. send and AccessforInspection read it from any thread.
     * Netty can fire channelActive on the event loop before connect() reaches the assignment on
     * the worker thread, which is why channelActive polls this field before it uses it.
     */
    private static Channel open;
    /**
     * 存放监听的Map
     */
    private static HashMap<String, ResDataListener> mResDataListenerList = new HashMap<>();
    public static final int JOB_ID = 10011;
    /**
     * 是否长连接
     */
    private static boolean mKeepAlive;
    /**
     * 是否由用户停止重连
     */
    private static boolean mLoginOut;
    /**
     * Request time taken from the last start intent that onHandleIntent processed. startApiService
     * drops any call made less than 2000 ms after it. For example, an intent sent at 10000 and
     * handled later stores 10000; a new call at 11999 is dropped, while a call at 12000 goes
     * through because 12000 - 10000 is not below 2000.
     */
    private static long mLastrequesttime;
    /**
     * The application's shared Gson, set in onCreate and passed to every NettyMsgUtils.getInstance
     * call in send and channelRead. It stays null until a service instance has been created.
     */
    private static Gson mGson;
    /**
     * Index into MyConfig.msgIpList that onHandleIntent uses for the next attempt. channelActive
     * saves it as the current connect IP index once a connection is confirmed. It must stay within
     * the array's length, because the array is indexed with it directly.
     */
    private static int connect_index = 0;
    /**
     * 是否用户关闭socket
     */
    private static boolean userClose = false;
    /**
     * When true, the next channelInactive only clears this flag and schedules no alive check. This
     * keeps a close that stopMsgService made for a restart from also starting a second reconnect
     * through the keep-alive path.
     */
    private static boolean closeForReStart = false;


    /**
     * Set to false when a ping goes out, and set to true as soon as any frame arrives in
     * channelRead. myRunnable reads it after PING_TIME_OUT has passed, so any inbound data counts
     * as the reply to the ping.
     */
    private boolean isReceivedPing;

    /**
     * Message id taken from the inner header of a session-info reply or an auto-login reply, and
     * passed to TimeUtils.initServerTime each time it is stored.
     */
    private long messageId;


    /**
     * Created lazily by connect() and reused by every later reconnect handled by this service
     * instance. Only onDestroy shuts it down and sets it to null.
     */
    private NioEventLoopGroup nioEventLoopGroup;

    //心跳检测：未收到ping则通知超时
    private Runnable myRunnable = new Runnable() {
        // Posted by sendPing with a PING_TIME_OUT delay, and removed by channelRead when a frame
        // arrives and by channelInactive when the channel closes. When it runs, it schedules a
        // reconnect check only if no frame has arrived since the ping.
        @Override
        public void run() {
            // A frame arriving after the ping would have set this flag and also removed this
            // runnable, so reaching the timeout call means the server has sent nothing within
            // PING_TIME_OUT.
            if (!isReceivedPing) {
                LogUtil.d(TAG, "heart check timeout----------!");
                notifyKeepAliveServiceHeartTimeout("heart check timeout");
            }
        }
    };


    /**
     * The name passed to IntentService is used for its worker thread, which is the thread that
     * runs onHandleIntent and the blocking connect().
     */
    public MsgService() {
        super("MsgService");
    }

    /**
     * Closes the shared channel from any thread and records the reason, so that the code running
     * after the close can tell a requested close from a lost one. login_out blocks all reconnects
     * until setConnectServerEnable is called, close_for_restart stops channelInactive from
     * scheduling the alive check, and from is used only in the log. Exceptions are caught and
     * printed, so callers never see a failure.
     */
    public static void stopMsgService(boolean login_out, boolean close_for_restart, String from){
        try{
            // Set before the close so that, when the blocked closeFuture().sync() in connect()
            // returns, that code sees a requested close and does not send the 499 connect error to
            // the main screen.
            userClose = true;
            closeForReStart = close_for_restart;
            // mLoginOut is static and stays set until setConnectServerEnable clears it. While it
            // is set, connect() returns before opening a socket and channelInactive schedules no
            // restart.
            mLoginOut = login_out;

            LogUtil.d(TAG, "stopMsgService::login_out is: "+ mLoginOut + " and close_for_restart is: "+close_for_restart + " and from is: "+from);
            if(open != null){
                if(open.isOpen()){
                    LogUtil.d(TAG, "=====stopMsgService=====");
                    // Closing completes the channel's close future, which releases the sync() in
                    // connect() on the worker thread, and Netty also fires channelInactive on the
                    // event loop.
                    open.close();
                }

            }
            // Set to null even when the channel was already closed, so AccessforInspection reports
            // offline at once and send fails right away instead of writing to a dead channel.
            open = null;
            LogUtil.d(TAG, "stopMsgService::stop server end");
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * On API 26 and above, a service started through startForegroundService has to call
     * startForeground soon after it starts. So the notification is raised first, and only then are
     * the instance and the Gson published for the static send path to use.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //前台服务
                startForegroundNotify();
                LogUtil.d(TAG, "onCreate::start foreground server");
            }
            // Each new service instance replaces this reference. send passes it to NettyMsgUtils
            // as the Context used to pack requests.
            msgService = this;
            mGson = Iapplication.getInstance().getmGson();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raises the foreground notification again for every start request before IntentService queues
     * the intent for onHandleIntent. This matches startApiService, which uses
     * startForegroundService on API 26 and above, so each such request is followed by a
     * startForeground call.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //前台服务
            startForegroundNotify();
            LogUtil.d(TAG, "onStartCommand::start foreground server");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Binding returns a Binder that gives back this instance. Binding on its own never reaches
     * onHandleIntent, so it does not start a connection; that still needs startApiService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new GetNettyClient();
    }

    /**
     * Shutting down the event loop group also closes any channel still registered with it, which
     * releases a connect() that is still blocked. The foreground notification and all service
     * notifications are then removed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            LogUtil.d(TAG, "=======================kill server=======================");
            // Checked for null because an instance destroyed before connect() ever reached the
            // socket step never created the group.
            if (nioEventLoopGroup != null) {
                nioEventLoopGroup.shutdownGracefully();
                nioEventLoopGroup = null;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundNotify();
                stopForeground(true);
                ServiceNotificationUtils.getInstance().clearAllNotify();
                LogUtil.d(TAG, "onDestroy::start foreground server");
            }
        }catch(Exception e){
            e.printStackTrace();
        }


    }

    //开启前台服务
    public void startForegroundNotify() {
        // Builds the keep-alive channel notification from string resources, posts it through
        // ServiceNotificationUtils, and promotes the service with the fixed id 10103. A
        // startForeground call with an id already in use updates the existing notification, so
        // calling this from several lifecycle methods does not stack notifications. Any failure is
        // printed and recorded to Crashlytics rather than thrown, so onCreate, onStartCommand and
        // onHandleIntent keep going.
        try{
            Notification notification = ServiceNotificationUtils.getInstance().getChannelNotification(getResources().getString(R.string.keep_live), getResources().getString(R.string.notification_disconncet)).build();
            ServiceNotificationUtils.getInstance().sendNotification(notification);
            startForeground(10103, notification);
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Entry point for starting a connection attempt from anywhere in the app. It returns early
     * when there is no network, when a channel is already open and active, or when the last
     * handled request was less than 2000 ms ago. Otherwise it refreshes the keep-alive preference,
     * may start the keep-alive service, and sends the start intent, as a foreground start on API
     * 26 and above. The method is synchronized on the class, so concurrent callers pass through
     * these checks one at a time.
     */
    public static synchronized void startApiService(Context context) {
        LogUtil.d(TAG, "======startApiService======in");
        // AccessforInspection returns true when a channel is already open and active, and in that
        // case no second connection is started.
        if(!NetworkUtils.isConnected() || AccessforInspection("MsgService_startApiService")){
            LogUtil.d(TAG, "startApiService::NO network!!!");
            return;
        }

        long current_time = System.currentTimeMillis();
        // The comparison is made against the request time that onHandleIntent last stored, not
        // against the last call to this method. A call dropped here therefore does not move the
        // 2000 ms window forward.
        if((current_time - mLastrequesttime) < 2000){
            LogUtil.d(TAG, "startApiService::request too many");
            return;
        }

        // A null context skips everything that follows, including the refresh of the keep-alive
        // flag.
        if (context != null) {
            // The keep-alive preference is read again on every start, so a change in settings
            // takes effect on the next connection attempt.
            mKeepAlive = SPCommonUtils.getInstance().geSaveActivity();
            LogUtil.d(TAG,"startApiService::mKeepAlive is: "+mKeepAlive);
            if(mKeepAlive){
                Utils.getInstance().startKeepLiveServer();
            }
            Intent sendIntent = new Intent(context, MsgService.class);
            sendIntent.setAction(ACTION_START_NETTY_CLIENT);
            // The call time travels with the intent. onHandleIntent copies it into
            // mLastrequesttime when it actually processes the intent, which can be much later if a
            // connection was holding the worker thread.
            sendIntent.putExtra("request_time", current_time);
            // On API 26 and above, startForegroundService requires the service to call
            // startForeground soon after starting. onCreate, onStartCommand and onHandleIntent
            // each call it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(sendIntent);
            } else {
                context.startService(sendIntent);
            }

        }

    }


    /**
     * Runs on the IntentService worker thread, handling one intent at a time. It stores the
     * request time, resolves the host for the current connect_index to an IP address, and calls
     * connect(). Because connect() returns only after the channel closes, any intents queued
     * behind this one wait for the live connection to end.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        try{
            LogUtil.d(TAG, "=================onHandleIntent=================");
            // Repeated here because an intent queued behind an earlier connection can be handled
            // after that connection's error paths already called stopForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //前台服务
                startForegroundNotify();
                LogUtil.d(TAG, "onHandleIntent::start foreground server");
            }

            if (intent != null) {
                // If the intent has no request_time extra, 0 is stored, and the next
                // startApiService call passes the throttle at once.
                mLastrequesttime = intent.getLongExtra("request_time", 0);
            }

            // connect_index is set through setConnect_index (ServiceHandler's index rotation) and
            // picks the entry of MyConfig.msgIpList.
            String host_ip = getHostIP(MyConfig.msgIpList[connect_index], "normal_connect");

            // host_ip is null when getHostIP failed. connect() treats a null or empty host by
            // showing the domain-resolution-failed toast instead of opening a socket.
            LogUtil.d(TAG, "onHandleIntent::connect server ip is: "+host_ip);

            // The port is MyConfig.msgPort (103 unless a setting says otherwise) for every host in the list.
            connect(MyConfig.msgPort, host_ip);
        }catch (Exception e){
            e.printStackTrace();
            // When resolution or connect setup throws, foreground state is dropped so the service
            // does not stay promoted with no connection behind it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
            }
        }

    }

    /**
     * 连接服务器
     *
     * @param port 端口号
     * @param host 主机号
     */
    private void connect(int port, String host) {
        // Opens the TCP channel and keeps the calling worker thread until that channel closes. The
        // guards run in a set order: no network, empty host, user logout, then a connection that
        // is already live. Each guard drops foreground state and sends a message to
        // KeepLiveService.mHandler, message 0 for the first three and message 2 for an existing
        // connection. After a successful connect the channel is published in open and the thread
        // waits on closeFuture, then reports the close; a failed connect closes the partly built
        // channel and reports error 499.
        if(!NetworkUtils.isConnected()){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
            }
            LogUtil.d(TAG, "NO network!!!");
            if (KeepLiveService.mHandler != null) {
                KeepLiveService.mHandler.sendEmptyMessage(0);
            }
            return;
        }
        // An empty host means getHostIP failed or the list entry itself was empty. This is the
        // only guard that also tells the user, through a toast.
        if(TextUtils.isEmpty(host)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
            }
            if (KeepLiveService.mHandler != null) {
                KeepLiveService.mHandler.sendEmptyMessage(0);
            }
            LogUtil.d(TAG, "host invalid");
            ToastUtil.showLong(getResources().getString(R.string.domain_resolution_failed));
            return;
        }


        // This check runs after the host has been resolved in onHandleIntent, so a logged-out
        // state can still cost a DNS lookup, but it never opens a socket.
        if (mLoginOut) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
            }
            if (KeepLiveService.mHandler != null) {
                KeepLiveService.mHandler.sendEmptyMessage(0);
            }
            LogUtil.d(TAG, "stop reconnect by user!!!");
            return;
        }

        // An open, active channel means another connection has already succeeded. This call then
        // stops with message 2, the same message channelActive sends once a new connection is up.
        if (AccessforInspection("MsgService_connect")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
            }
            LogUtil.d(TAG, "server is ok!!!");
            if (KeepLiveService.mHandler != null) {
                KeepLiveService.mHandler.sendEmptyMessage(2);
            }
            return;
        }

        // The group outlives each channel, so every reconnect through this instance runs on the
        // same threads. Creating a new group on each attempt would leave the old threads running
        // until onDestroy.
        if (nioEventLoopGroup == null) {
            LogUtil.d(TAG, "NioEventLoopGroup is null and need create new");
            nioEventLoopGroup = new NioEventLoopGroup();
        } else {
            LogUtil.d(TAG, "NioEventLoopGroup is not null and use old");
        }

        try {
            // Only the listener stored under the "HaloMainActivity" key is told to reconnect.
            if (mResDataListenerList.get("HaloMainActivity") != null) {
                LogUtil.d(TAG, "================ChatMainActivty================reconnect");
                mResDataListenerList.get("HaloMainActivity").ResNoData("reconnect_server", true, HaloMainActivity.class);
            }
            // The reconnect_server callback to the main screen and message 1 to KeepLiveService
            // are both sent before the socket attempt starts, so they fire even when the connect
            // then fails.
            if (KeepLiveService.mHandler != null) {
                KeepLiveService.mHandler.sendEmptyMessage(1);
            }
            LogUtil.d(TAG, "NioEventLoopGroup start step-----------------1");
            Bootstrap bootstrap = new Bootstrap();
            LogUtil.d(TAG, "NioEventLoopGroup start step-----------------2");
            // Uses NIO client sockets, which matches the NioEventLoopGroup attached below.
            bootstrap.channel(NioSocketChannel.class);
            LogUtil.d(TAG, "NioEventLoopGroup start step-----------------3");
            // TCP_NODELAY sends small request packets without waiting to combine them.
            // SO_KEEPALIVE turns on the operating system's keepalive probes. A connect that takes
            // longer than 5000 ms fails the future instead of blocking the worker thread
            // indefinitely.
            bootstrap.option(ChannelOption.TCP_NODELAY, true);
            bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
            bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 5000);
            LogUtil.d(TAG, "NioEventLoopGroup start step-----------------4");
            // Attaching the shared group means the channel of every reconnect made through this
            // instance runs on the same threads.
            bootstrap.group(nioEventLoopGroup);
            LogUtil.d(TAG, "NioEventLoopGroup start step-----------------5");
            // Runs for each new channel and builds the inbound pipeline in this order: frame
            // splitting, idle detection, and then the handler that decodes and routes the frames.
            bootstrap.handler(new ChannelInitializer<SocketChannel>() {
                @Override
                protected void initChannel(SocketChannel socketChannel) {
                    LogUtil.d(TAG, "initChannel::begin init channel");

                    // Frames on the wire end with the four ASCII bytes of this string. The decoder
                    // removes the delimiter, so each ByteBuf that reaches channelRead holds
                    // exactly one packet without it. A run of more than 40 * 1024 * 1024 =
                    // 41,943,040 bytes without a delimiter makes the decoder reject that frame,
                    // and the error goes to exceptionCaught.
                    ByteBuf delimiterBuff = Unpooled.copiedBuffer("+-*/".getBytes(StandardCharsets.UTF_8));
                    //解码分隔符
                    ByteBuf delimiter = delimiterBuff;
                    //这个handler是对粘包处理
                    socketChannel.pipeline().addLast(new DelimiterBasedFrameDecoder(40 * 1024 * 1024, delimiter));

                    //20秒读写空闲检测，将IdleStateHandler 添加到 ChannelPipeline 中
                    socketChannel.pipeline().addLast("idleStateHandler", new IdleStateHandler(20000, 20000, 0, TimeUnit.MILLISECONDS));
                    // Placed after IdleStateHandler, so userEventTriggered receives READER_IDLE
                    // after 20000 ms with no inbound data and WRITER_IDLE after 20000 ms with no
                    // writes. Each of these events sends a ping.
                    socketChannel.pipeline().addLast(new SocketChannelHandler());
                }
            });
            LogUtil.d(TAG, "NioEventLoopGroup start step-----------------6");
            // Start the client.
            //同步等待连接结果
            ChannelFuture future = bootstrap.connect(host, port).awaitUninterruptibly();
            // The connect call above uses awaitUninterruptibly without a timeout, which returns
            // only when the future has finished. That happens on success, on failure, or when the
            // 5000 ms connect timeout expires, so the isDone check below always holds and the real
            // split is success versus failure.
            LogUtil.d(TAG, "NioEventLoopGroup start step-----------------7");

            if (future.isDone()) {
                // 结束
                // SUCCESS
                if (future.isSuccess()) {
                    LogUtil.d(TAG, "NioEventLoopGroup start step-----------------8::connect suceess id: "+Thread.currentThread().getId());
                    // open is assigned only here, on the worker thread. This can happen after
                    // channelActive has already started on the event loop, which is why
                    // channelActive waits for this field to become usable.
                    open = future.channel();
                    LogUtil.d(TAG, "NioEventLoopGroup start step-----------------10");
                    // The worker thread blocks here for the whole life of the connection. While it
                    // blocks, onHandleIntent does not return, so the IntentService keeps running,
                    // and the code below runs once for each close.
                    future.channel().closeFuture().sync();
                    //如果欢迎页初始化完成
                    LogUtil.d(TAG, "NioEventLoopGroup::welcomeInit is: "+ SPCommonUtils.getInstance().isWelcomeInit()+" and userClose is: "+userClose);
                    // The 499 error reaches the main screen only after the welcome flow has
                    // finished and only when the close was not requested through stopMsgService.
                    // Before the welcome flow finishes, userClose is left as it is.
                    if(SPCommonUtils.getInstance().isWelcomeInit()){
                        if (!userClose) {
                            // 更新UI
                            if (mResDataListenerList.get("HaloMainActivity") != null) {
                                LogUtil.d(TAG, "================ChatMainActivty================9 connect error_1");
                                mResDataListenerList.get("HaloMainActivity").Error(499, "connect error", HaloMainActivity.class);
                            }
                        }else{
                            // Resetting the flag means a requested close is consumed by a single
                            // close. A later unexpected close will report 499 again.
                            userClose = false;
                        }
                    }

                    // Message 0 goes to KeepLiveService on every successful-connection close,
                    // whether or not a listener was told.
                    if (KeepLiveService.mHandler != null) {
                        KeepLiveService.mHandler.sendEmptyMessage(0);
                    }
                    LogUtil.d(TAG, "NioEventLoopGroup start step-----------------11");
                }
                // ERROR
                else {
                    LogUtil.d(TAG, "NioEventLoopGroup start step-----------------9::connect error");
                    // A connect that failed never became active, so the heartbeat loop is stopped
                    // here directly instead of waiting for channelInactive.
                    HeartLoopThread.getInstance().stopHandler();

                    if (mResDataListenerList.get("HaloMainActivity") != null) {
                        LogUtil.d(TAG, "================ChatMainActivty================9 connect error_2");
                        mResDataListenerList.get("HaloMainActivity").Error(499, "connect error", HaloMainActivity.class);
                    }
                    if (future.channel() != null) {
                        LogUtil.d(TAG, "NioEventLoopGroup start step-----------------9::connect error and close channel");
                        //关闭失败的连接，防止socket泄漏
                        future.channel().close();
                    }
                    // Dropping foreground state here leaves the service able to be promoted again
                    // by the next startApiService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        stopForeground(true);
                    }
                    if (KeepLiveService.mHandler != null) {
                        KeepLiveService.mHandler.sendEmptyMessage(0);
                    }
                }
            }

        } catch (Exception e) {
            // Any exception from building the bootstrap, from connecting, or from an interrupted
            // sync ends up here and is reported to KeepLiveService in the same way as a closed
            // connection.
            e.printStackTrace();
            LogUtil.d(TAG, "connect server error----------" + e.getMessage());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
            }
            if (KeepLiveService.mHandler != null) {
                KeepLiveService.mHandler.sendEmptyMessage(0);
            }
        }
    }


    /**
     * Packs res into a request frame for method through NettyMsgUtils and writes it on the shared
     * channel. It returns true only when the write succeeded or, when called on the event loop,
     * when the write was queued. false covers a missing or closed channel, no network, a null
     * packet, and a failed write. With no open channel, or when a write throws and no main-screen
     * listener is registered, a delayed alive check is scheduled; when that listener is registered
     * it receives error 499 instead.
     */
    public static boolean send(Object res, String method, int timeOut, Bundle extra) {
        Channel channel = open;
        if (channel != null && channel.isOpen()) {
            try {
                // Even with an open channel, a device that reports no network fails here at once
                // instead of trying the write.
                if (!NetworkUtils.isConnected()) {
                    LogUtil.d("MsgService", "no network and can not send msg!!!");
                    return false;
                }
                byte[] reqPacket = NettyMsgUtils.getInstance(mGson)
                        .NewDataPackaging(msgService, res, method, timeOut, extra);
                // NettyMsgUtils returns null when it cannot build a packet. That fails this send
                // and leaves the connection state untouched.
                if (reqPacket == null) {
                    return false;
                }

                NettyMsgUtils.printHexBinary(" send:",reqPacket.length,reqPacket);

                LogUtil.d("MsgService", "WREIT------发送的文件包长度（带封包数据）" + reqPacket.length);

                // The packet is copied into an unpooled buffer of exactly its length. Netty
                // releases that buffer itself once the write has gone through the pipeline.
                ByteBuf buf = Unpooled.buffer(reqPacket.length);
                buf.writeBytes(reqPacket);


                // sync() blocks the calling thread until the write completes, and throws on the Netty
                // event loop of this channel, so a send from there (a ping, or a request made while a
                // reply is read) only writes. Elsewhere a failed write makes sync() throw, which lands
                // in the catch below.
                if (open.eventLoop().inEventLoop()) {
                    open.writeAndFlush(buf);
                    return true;
                }
                ChannelFuture channelFuture = open.writeAndFlush(buf).sync();
                if (channelFuture != null && channelFuture.isDone()) {
                    boolean success = channelFuture.isSuccess();
                    if (!success) {
                        LogUtil.d("MsgService", "WREIT------发送的文件包完成但是结果失败");
                    } else {
                        LogUtil.d("MsgService", "WREIT------发送的文件包成功");
                        return true;
                    }
                } else {
                    LogUtil.d("MsgService", "WREIT------发送的文件包失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("MsgService", "send msg error exception::----------" + e.getMessage());

                // A write that throws is reported to the main screen as error 499 when it is
                // registered. Otherwise the keep-alive path is asked to check the connection after
                // 2000 ms.
                if (mResDataListenerList.get("HaloMainActivity") != null) {
                    LogUtil.d("MsgService", "================ChatMainActivty================9 connect error_3");
                    mResDataListenerList.get("HaloMainActivity")
                            .Error(499, "send msg error", HaloMainActivity.class);
                } else {
                    notifyKeepAliveServiceHeartTimeout("send msg error exception");
                }
            }
        } else {
            // With no usable channel, every send fails and each call schedules its own alive
            // check, so a burst of sends while offline posts several checks.
            LogUtil.d("MsgService", "send msg error by tcp is null----------!");
            notifyKeepAliveServiceHeartTimeout("send msg error by tcp is null");
        }
        return false;
    }

    /*
     * 尝试向服务端发送ping包
     * */
    private void sendPing() {
        // Called from userEventTriggered when a read or write side has been idle. If
        // TcpRequestHelper reports the ping as sent, this arms myRunnable for PING_TIME_OUT so
        // that a missing reply is caught. If the ping could not be sent, the alive check is
        // scheduled through notifyKeepAliveServiceHeartTimeout.
        LogUtil.d("MsgService", "发送心跳包~~~");
        boolean pingResult = TcpRequestHelper.getInstance().sendPing();
        LogUtil.d("MsgService", "send ping result is: " + pingResult);
        if(pingResult) {
            // Cleared before the timer is armed. Any frame that channelRead receives sets the flag
            // back and removes the timer, so the timer only acts when no data has come back at
            // all.
            isReceivedPing = false;
            Iapplication.getInstance().getDelyHander().postDelayed(myRunnable, TimeUtils.PING_TIME_OUT);
        } else {
            LogUtil.d("MsgService", "send ping error and reset server");
            notifyKeepAliveServiceHeartTimeout("sendPing");
        }
    }

    /**
     * @description: 获得心跳检测tcp状态
     * @return true为存活状态 false掉线
     */
    public synchronized static boolean AccessforInspection(String from) {
        // Reports whether the shared channel exists, is open and is active; from is used only in
        // the log. It is synchronized on the class like startApiService. startApiService, connect
        // and the delayed part of channelActive use it to avoid a duplicate connection and to skip
        // stale success callbacks.
        try {
            LogUtil.d("MsgService", "=====================AccessforInspection=====================from: " + from);
            // Open and active are different states. A Netty socket channel that is still
            // connecting is open but not yet active, so both are checked, along with null after
            // stopMsgService.
            if(open != null && open.isOpen() && open.isActive()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // Any exception during the check is treated as offline.
            e.printStackTrace();
            return false;
        }
    }

    /*向监听列表中注册监听器*/
    public static void setDataListener(ResDataListener listener, String key) {
        // Registers or replaces the listener for key. The key must match one of the literal
        // strings that channelRead looks up, such as HaloMainActivity or ChatActivity, or the
        // replies meant for that screen are never delivered.
        mResDataListenerList.put(key, listener);
    }

    /*获取监听列表中的监听器*/
    public static ResDataListener getDataListner(String key) {
        // Returns null when nothing is registered under key.
        return mResDataListenerList.get(key);
    }

    /*关闭监听器*/
    public static void closeListener(String key) {
        // Removing a key that is not registered does nothing. A screen that stays registered keeps
        // receiving callbacks from the event loop.
        if (mResDataListenerList.get(key)!=null){
            mResDataListenerList.remove(key);
        }
    }

    /*
     * isOnGoing为true时创建通知，否则清除该通知
     * */
    private void handleFriendAction(boolean mNotifyToast, int fromSqaureId,
            int notifyType, String notifyContent, String notifyFrom, Class cls, boolean isOnGoing
    ) throws Exception {

        // With isOnGoing true, a notification of notifyType is created through NotifyUtils with
        // the service as the context and cls as its target class. With isOnGoing false, the
        // notification of that type is cleared.
        if (isOnGoing) {
            NotifyUtils.getInstance()
                    .createNotification(MsgService.this, notifyContent, notifyFrom, notifyType, cls,null);
        } else {
            NotifyUtils.getInstance().clearNotification(notifyType);
        }
    }

    /*通知心跳service发生心跳超时*/
    private static void notifyKeepAliveServiceHeartTimeout(String method) {
        // Send failures, ping failures and timeouts, and unexpected closes all end here. After a
        // fixed 2000 ms delay on the application's delay handler, Utils.checkAliveServer runs;
        // method labels only the log. Each call posts its own check, so several failures within
        // 2000 ms produce several checks.
        LogUtil.d("MsgService", "notifyKeepAliveServiceHeartTimeout::restart server by: " + method);
        Iapplication.getInstance().getDelyHander().postDelayed(new Runnable() {
            @Override
            public void run() {
                // checkAliveServer decides whether a restart is needed. This method only schedules
                // that check.
                Utils.getInstance().checkAliveServer();
            }
        }, 2000);
    }

    public static int getConnect_index() {
        return connect_index;
    }

    public static void setConnect_index(int connect_index) {
        LogUtil.d("MsgService", "setConnect_index::connect_index is: " + connect_index);
        // Takes effect on the next onHandleIntent. The value has to be a valid index into
        // MyConfig.msgIpList, because it is used there directly.
        MsgService.connect_index = connect_index;
    }

    /**
     * 设置可以重连服务器
     */
    public static void setConnectServerEnable() {
        // The only place that clears mLoginOut. After a logout stop, connect() keeps returning
        // early and channelInactive keeps skipping reconnects until this is called.
        mLoginOut = false;
    }

    //所有账户退出处理
    private void accountOffline() {
        // Reached from server error 300. Every connection held by ServiceHandler is closed first,
        // and then the account dialog is opened. FLAG_ACTIVITY_NEW_TASK is needed because an
        // activity is being started from a service context.
        com.code.batlite.netty.ServiceHandler.getInstance().closeAll(false);
        Intent dialog_intent = new Intent(this, DialogAcountActivity.class);
        dialog_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppManager.getAppManager().simpleStartActivity(this, dialog_intent);
    }

    /**
     * 重启整个应用
     */
    private void restartApplication() {
        // Whatever the name suggests, this only closes the shared channel, passing false for both
        // login_out and close_for_restart. The later channelInactive therefore sees neither flag
        // set and schedules the alive check that reconnects.
        LogUtil.d("MsgService", "===restartApplication===");
        stopMsgService(false, false, "_restartApplication");
    }

    /**
     * Shows nothing itself. It passes the code and text to the Error callback of every registered
     * listener, and each listener decides whether to display the error.
     */
    private void showToast(final int code, final String error) {
        LogUtil.d("MsgService", "showToast is start code:" + code + " error:" + error);

        // The key set of the HashMap is walked directly, so a listener must not register or
        // unregister through setDataListener or closeListener from inside its Error callback, or
        // the iteration fails with ConcurrentModificationException.
        Iterator<String> iterator = mResDataListenerList.keySet().iterator();
        LogUtil.d("MsgService", "showToast iterator" + iterator);
        while (iterator.hasNext()) {
            String next = iterator.next();
            LogUtil.d("MsgService", "code:" + code + " error:" + error + " next:" + next);
            if (mResDataListenerList.get(next) != null) {
                // The listener key, not a class, is passed as the extend argument here.
                mResDataListenerList.get(next).Error(code, error, next);
            }
        }
    }

    /*发送单次心跳至keepalive心跳service中*/
    private void sendSingleHeartToKeepAliveService() {
        //发送单次心跳
        BaseBean baseBean = new BaseBean();
        // The bean carries only code 280, which is what subscribers of the keep-alive heartbeat
        // match on. channelRead posts one for every received frame.
        baseBean.setCode(280);
        // postSticky keeps the latest bean, so a subscriber that registers later still receives
        // the most recent heartbeat.
        EventBus.getDefault().postSticky(baseBean);
    }

    /**
     * Resolves a host name or a literal address to its textual IP through InetAddress.getByName,
     * which returns a single address. A failed lookup prints the error and returns null, which
     * connect() turns into the domain-resolution toast. fromTag goes only to the log. The call
     * blocks on DNS, so it belongs on the worker thread.
     */
    private String getHostIP(String addressHost, String fromTag) {
        LogUtil.d(
                "MsgService", "getHostIP::addressHost is: " + addressHost + " and fromtag is: " + fromTag
        );
        try {
            InetAddress address = InetAddress.getByName(addressHost);
            String ipAddress = address.getHostAddress();
            LogUtil.d("MsgService", "getHostIP::connect server ip is: " + ipAddress);
            return ipAddress;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /*下载图片资源文件*/
    private void downloadPictureFile(UsersMid.UserCover cover, ArrayList<CoverBean> coverImages) {
        // Adds one CoverBean for the given cover to coverImages. It uses the local file path when
        // a cached copy exists; otherwise it uses the remote object name and queues a download,
        // unless the application's download map already has that file. A cover that resolves to
        // default adds nothing.
        LogUtil.d("MsgService", "downloadPictureFile is start urlPath:" + cover);

        String resultConverResource = S3OSSHelper.getInstance()
                .getOssUrl(Iapplication.getInstance().getOssClient(),
                        cover.getUrl(), "bat-cover"
                );
        // A resolved name of default skips the cover entirely, so neither a bean nor a download is
        // created for it.
        if (resultConverResource.equals("default")) {
            return;
        }
        // The same name with .png added is used both to look up the local cache and as the
        // download key, so a cover downloaded once is found locally on the next call.
        String fileName = resultConverResource + ".png";

        File localFlag =
                S3CommonHelper.getInstance().findLocalMediaFileByUrl(fileName, 0, "MsgService");
        // Whether the returned file exists decides between the cached and the remote branch. Both
        // branches set type 0 and copy the status, id and avatar flag, and they differ only in the
        // image path.
        if (localFlag.exists()) {
            String filePath = localFlag.getPath();
            LogUtil.d(
                    "MsgService",
                    "downloadPictureFile::showView::local file is exist path is: " + filePath
            );

            CoverBean beanLocal = new CoverBean();
            beanLocal.setType(0);
            beanLocal.setImagePath(filePath);
            beanLocal.setStatus(cover.getStatus());
            beanLocal.setId(cover.getId());
            beanLocal.setAvatar(cover.getIsAvatar());
            coverImages.add(beanLocal);
        } else {
            LogUtil.d("MsgService", "downloadPictureFile::showView::to download");
            CoverBean beanONline = new CoverBean();
            beanONline.setType(0);
            beanONline.setImagePath(resultConverResource);
            beanONline.setId(cover.getId());
            beanONline.setStatus(cover.getStatus());
            beanONline.setAvatar(cover.getIsAvatar());
            coverImages.add(beanONline);

            ConcurrentHashMap<String, Long> downLoadSet = Iapplication.getInstance().getDownLoadList();
            // The download map belongs to the application and is keyed by file name, so a file
            // that already has an entry is not requested a second time while that entry remains.
            if (!downLoadSet.containsKey(fileName)) {
                S3OSSHelper.getInstance().downloadWithTransferUtility(
                        Iapplication.getInstance().getOssClient(),
                        fileName, downLoadSet, 0,
                        "bat-cover"
                );
            } else {
                LogUtil.d(
                        "MsgService", "downloadPictureFile::showView::load image download cancel by task is exist"
                );
            }
        }
    }

    /**
     * The last handler in each channel's pipeline, and all of its callbacks run on that channel's
     * event loop thread. It reacts to activation, incoming frames, idle events and the close of
     * the channel, and it holds the whole mapping from decoded replies to listener callbacks.
     */
    private class SocketChannelHandler extends ChannelHandlerAdapter {

        SocketChannelHandler() {
            LogUtil.d("MsgService", "SocketChannelHandler::init SocketChannelHandler");
        }

        /**
         * Called as soon as TCP connects, which can be before connect() has stored the channel in
         * open. It waits up to three times for open to become usable, then sends message 2 to
         * KeepLiveService and drops foreground state. After 500 ms, if the channel is still live,
         * it sends success to the main or login screen, saves connect_index, and starts the
         * heartbeat check.
         */
        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            // The three waits are 200, 400 and 2000 ms, and each runs only if open still is not
            // usable. That is 2600 ms at most before restartApplication closes the service
            // connection.
            synchronized(Thread.currentThread()) {
                if(open == null || !open.isOpen() || !open.isActive()) {
                    LogUtil.e("MsgService", "channelActive::channel is not ready and wait");
                    Thread.currentThread().wait(200);
                }
            }
            synchronized(Thread.currentThread()) {
                if(open == null || !open.isOpen() || !open.isActive()) {
                    LogUtil.e("MsgService", "channelActive::channel is not ready and wait second");
                    Thread.currentThread().wait(400);
                }
            }
            synchronized(Thread.currentThread()) {
                if(open == null || !open.isOpen() || !open.isActive()) {
                    LogUtil.e("MsgService", "channelActive::channel is not ready and wait third");
                    Thread.currentThread().wait(2000);
                }
            }
            if(open == null || !open.isOpen() || !open.isActive()) {
                LogUtil.e("MsgService", "channelActive::can not get channel and need restart app");
                restartApplication();
            }
            LogUtil.d("MsgService", "channelActive::channl open state is: " + open.isOpen());
            LogUtil.d("MsgService", "channelActive::channl active state is: " + open.isActive());
            LogUtil.d("MsgService", "channelActive::channl write state is: " + open.isWritable());
            LogUtil.d("MsgService", "channelActive::channl regist state is: " + open.isRegistered());

            // The callback is delayed 500 ms and re-checked with AccessforInspection, so a channel
            // that closes right after activating does not report success. Only the first
            // registered of HaloMainActivity and HaloLoginActivity receives the callback.
            Iapplication.getInstance().getDelyHander().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!AccessforInspection("MsgService_channelActive")) {
                        LogUtil.d("MsgService", "channelActive::channel is close");
                        return;
                    }

                    if (mResDataListenerList.get("HaloMainActivity") != null) {
                        LogUtil.d("MsgService", "================ChatMainActivty================");
                        mResDataListenerList.get("HaloMainActivity")
                                .ResNoData("success", true, HaloMainActivity.class);
                    } else if (mResDataListenerList.get("HaloLoginActivity") != null) {
                        LogUtil.d("MsgService", "================ChooseLoginctivity================");
                        mResDataListenerList.get("HaloLoginActivity")
                                .ResNoData("success", true, HaloLoginActivity.class);
                    }
                    // The index saved here is the one that produced a working connection, so it is
                    // stored only after the delayed check passes.
                    SPCommonUtils.getInstance().putCurrentConnectIPIndex(connect_index);
                    // The heartbeat loop starts only after a confirmed connection. channelInactive
                    // and a failed connect both stop it.
                    HeartLoopThread.getInstance().startCheck(0);
                }
            }, 500);

            // A connected service no longer needs the foreground notification, so it is dropped at
            // once, before the delayed success callback runs.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
            }
            if(KeepLiveService.mHandler != null) {
                KeepLiveService.mHandler.sendEmptyMessage(2);
            }
        }

        /**
         * Handles one frame, with its delimiter already removed. Any frame counts as proof the
         * link is alive: the ping flag is set, the keep-alive service gets a heartbeat event, and
         * the pending connection check and the ping timer are cancelled. The bytes are then handed
         * to NettyMsgUtils.NewDataParsing, whose callback gives a decoded object, an outer code
         * and an inner code string. Outer 0 carries key exchange, ping, time sync and error
         * replies; outer 1 carries a Bat_data envelope that is parsed and routed by inner code.
         */
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            try {
                // Set before the timer is removed, so a ping timer running at the same moment sees
                // that a reply has arrived.
                isReceivedPing = true;
                sendSingleHeartToKeepAliveService();
                // Cancels the pending check that CheckServerConnectState keeps, since data has
                // just arrived.
                CheckServerConnectState.cancelRunable();
                Iapplication.getInstance().getDelyHander().removeCallbacks(myRunnable);
                // The bytes are copied into an array before parsing, because the buffer is
                // released as soon as NewDataParsing returns.
                ByteBuf data = (ByteBuf) msg;
                byte[] outdata = new byte[data.readableBytes()];
                data.readBytes(outdata);
                LogUtil.d(TAG, "channelRead::reciver data==>" + Arrays.toString(outdata));
                NettyMsgUtils.getInstance(mGson).NewDataParsing(outdata, new NettyMsgUtils.CodeListener() {
                    @Override
                    public void Listener(Object objResData, int outCode, String inCode) {
                        LogUtil.d(TAG, "channelRead::outCode is: " + outCode + " and inCode is: " + inCode);
                        // For outer code 0, NettyMsgUtils already hands over a typed object, so
                        // each case casts objResData instead of parsing bytes itself.
                        if (0 == outCode) {//out 0
                            switch (inCode) {
                                case "400500ab"://CRC_ERR
                                    LogUtil.d(TAG, "channelRead::OUTCODE-0 CRC_ERR");
                                    try {
                                        int resData = ((Base.Error) objResData).getCode();
                                        LogUtil.d(TAG, "channelRead::OUTCODE-0 CRC ERR in-->" + resData + " and desc=" + ((Base.Error) objResData).getDesc() + " and correspondCrcId=" + ((Base.Error) objResData).getCorrespondCrcId() + " correspondMsgId=" + ((Base.Error) objResData).getCorrespondMsgId());
                                        // On this outer-0 path, codes 402 and 405 both mark the
                                        // session keys as unset and start a new key exchange
                                        // through requestDC. 500 is only logged, and any other
                                        // code is ignored.
                                        switch (resData) {
                                            case 402://client key not find need request dc
                                            case 405://invalid secret key need request dc
                                                LogUtil.d(TAG, "channelRead::OUTCODE-0 CRC ERR 402/405 AND REQUEST DC");
                                                // The DC flag stays false until a later
                                                // CRC_SET_SESSION_INFO reply sets it true again,
                                                // which ends the re-exchange.
                                                SPCommonUtils.getInstance().putIsDC(false);
                                                TcpRequestHelper.getInstance().requestDC("MsgService_0_CRC_ERR_405");
                                                break;
                                            case 500:
                                                LogUtil.d(TAG, "channelRead::OUTCODE-0 CRC ERR 500");
                                                break;
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    break;
                                // A fresh 32-byte client nonce and the server nonce from this
                                // reply are both passed to createAESKey before the client nonce
                                // itself is sent. send is called with method login and 1 as its
                                // timeOut argument.
                                case "5162463"://CRC_RES_DC
                                    LogUtil.d(TAG, "CRC_RES_DC::recive crc dc response and request SET_CLIENT_NONCE");
                                    DataStructProtos.ResDc resDc = (DataStructProtos.ResDc) objResData;
                                    ByteString resData = resDc.getServerNonce();
                                    byte[] mClientNonce = NettyMsgUtils.getInstance(mGson).randomNonce(32);
                                    NettyMsgUtils.getInstance(mGson).createAESKey(mClientNonce, resData.toByteArray());
                                    //请求set session info 为key生成之后
                                    send(mClientNonce, "login", 1, null);

                                    break;
                                case "34567890"://CRC_SET_SERVER_ECC
                                    LogUtil.d(TAG, "CRC_SET_SERVER_ECC::recive crc dc response and request SET_CLIENT_ECC");
                                    // A new client key pair is generated and saved before the
                                    // server key is checked, so the stored client keys are
                                    // replaced whichever way the check goes. The server public key
                                    // arrives encrypted under the temporary AES key and IV read
                                    // from TcpMesUtils, and is decrypted with them. The same key
                                    // and IV encrypt the client public key for the reply.
                                    DataStructProtos.Set_server_ecc setServerEcc = (DataStructProtos.Set_server_ecc) objResData;
                                    ByteString signMessage = setServerEcc.getPubkeySign();
                                    ByteString serverPubkey = setServerEcc.getServerPubkey();
                                    //1.生成客户端公私钥
                                    Curve25519KeyPair clientKeyPair = Curve25519EnADeUtils.generateKey();
                                    byte[] clientPK = clientKeyPair.getPublicKey();
                                    byte[] clientSK = clientKeyPair.getPrivateKey();
                                    // Both halves of the new client key pair are persisted through
                                    // SPCommonUtils, alongside the rest of the session state.
                                    SPCommonUtils.getInstance().putClientPriKey(clientSK);
                                    SPCommonUtils.getInstance().putClientPubKey(clientPK);

                                    //2.获取tmp_aa_key和tmp_iv_key
                                    byte[] aesKey = TcpMesUtils.getTmp_aes_key();
                                    byte[] aesIv = TcpMesUtils.getTmp_aes_iv();
                                    try {
                                        //3.拿到解密后的服务端公钥
                                        byte[] server_pk = AESIIEncryAndDecryUtils.aesDecryptByte(serverPubkey.toByteArray(), aesKey, aesIv);
                                        LogUtil.d(TAG, "serverPK:" + Base64.encodeToString(server_pk, Base64.DEFAULT));
                                        //4. 公钥服验签
                                        boolean bverify = RsaSignature.doCheck(server_pk, signMessage.toByteArray());
                                        // RsaSignature.doCheck checks the reply's pubkey_sign
                                        // against the decrypted server key, and the result decides
                                        // whether the handshake continues.
                                        LogUtil.d(TAG, "bverify:" + bverify);
                                        if (bverify) {
                                            // The server key is stored only once it has been
                                            // verified. The answer then goes out as login with 2
                                            // as the timeOut argument.
                                            SPUserUtils.getInstance().putServerPubKey(server_pk);
                                            //客户端公钥继续加密传给客户端
                                            byte[] encryClientPk = AESIIEncryAndDecryUtils.aesEncryptByte(clientPK, aesKey, aesIv);
                                            LogUtil.d(TAG, "encryClientPk:" + Arrays.toString(encryClientPk));
                                            send(encryClientPk, "login", 2, null);
                                        } else {
                                            // A failed check is only logged and no reply is sent,
                                            // so the handshake goes no further on this connection.
                                            LogUtil.d(TAG, "Data Error");
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                // A pong needs no more handling here, because the liveness
                                // bookkeeping already ran at the top of channelRead.
                                case "800808"://ACK_PING
                                    LogUtil.d(TAG, "channelRead::receiver pong from server");
                                    break;
                                case "66678a0f"://CRC_SYNC_TIME_ACK
                                    LogUtil.d(TAG, "CRC_SYNC_TIME_ACK::sync time success");
                                    Message.Res_sync_timestamp timestamp = (Message.Res_sync_timestamp) objResData;
                                    // diffTime is server time minus local time in milliseconds.
                                    // For example, a server ts of 1,000,500 read at a local time
                                    // of 1,000,000 stores 500.
                                    long diffTime = timestamp.getTs() - System.currentTimeMillis();
                                    LogUtil.d(TAG, "CRC_SYNC_TIME_ACK::diffTime:" + diffTime);
                                    SPUserKeyUtils.getInstance().setDiffTime(diffTime);
                                    // The time-sync result goes to the main screen if it is
                                    // registered, and otherwise to the login screen, never to
                                    // both.
                                    if (mResDataListenerList.get("HaloMainActivity") != null) {
                                        LogUtil.d(TAG, "================CRC_SYNC_TIME_ACK ChatMainActivty================");
                                        mResDataListenerList.get("HaloMainActivity").ResNoData("66678a0f", true, HaloMainActivity.class);
                                    } else if (mResDataListenerList.get("HaloLoginActivity") != null) {
                                        LogUtil.d(TAG, "================CRC_SYNC_TIME_ACK ChooseLoginctivity================");
                                        mResDataListenerList.get("HaloLoginActivity").ResNoData("66678a0f", true, HaloLoginActivity.class);
                                    }
                                    break;
                            }
                        } else if (1 == outCode) {//out 1
                            // Every outer-1 reply is a Bat_data: the payload bytes in data and an
                            // InnerHeader holding the session fields. Most cases parse the payload
                            // with the generated protobuf parser for their inner code. A parse
                            // error that no case catches reaches the catch at the end of this
                            // block, which drops only that frame.
                            try {
                                Base.Bat_data data = (Base.Bat_data) objResData;
                                ByteString protoData = data.getData();
                                Base.InnerHeader innerHeader = data.getInnerHeader();
                                switch (inCode) {
                                    // Saves the header's auth key id, salt, session id and
                                    // sequence number, and marks DC as done. The message id also
                                    // sets server time through TimeUtils.initServerTime. Only the
                                    // first registered of the main and login screens is told.
                                    case "56789012": {//CRC_SET_SESSION_INFO
                                        LogUtil.d(TAG, "CRC_SET_SESSION_INFO::recive set session info response and save data");
                                        long authKeyId = innerHeader.getAuthKeyId();
                                        long salt = innerHeader.getSalt();
                                        long sessionId = innerHeader.getSessionId();
                                        int seqNo = innerHeader.getSeqNo();
                                        messageId = innerHeader.getMessageId();
                                        TimeUtils.initServerTime(messageId);
                                        SPUserUtils.getInstance().setAuthKeyId(authKeyId);
                                        SPUserUtils.getInstance().putSalt(salt);
                                        SPUserUtils.getInstance().putSessionId(sessionId);
                                        SPUserUtils.getInstance().putSeqNo(seqNo);

                                        // Setting this to true undoes the false set by the 402/405
                                        // error paths, which ends a key re-exchange.
                                        SPCommonUtils.getInstance().putIsDC(true);

                                        LogUtil.d(TAG, "inData:" + Arrays.toString(protoData.toByteArray()) + " authKeyId:" + authKeyId + " salt:" + salt + " sessionId:" + sessionId + " messageId:" + messageId + " seqNo:" + seqNo);
                                        //===========SESSION INFO 和 SET_ECC 为session连接建立第一步
                                        if (mResDataListenerList.get("HaloMainActivity") != null) {
                                            LogUtil.d(TAG, "================ChatMainActivty================");
                                            mResDataListenerList.get("HaloMainActivity").ResNoData("56789012", true, HaloMainActivity.class);
                                        } else if (mResDataListenerList.get("HaloLoginActivity") != null) {
                                            LogUtil.d(TAG, "================ChooseLoginctivity================");
                                            mResDataListenerList.get("HaloLoginActivity").ResNoData("56789012", true, HaloLoginActivity.class);
                                        }
                                        break;
                                    }
                                    // settingInfoProcess turns the switchAndVal value from the
                                    // reply into the message string that is passed to
                                    // NotificationsActivity as the DataCode argument.
                                    case "a56789a4"://CRC_RES_SET_SWITCH
                                        LogUtil.d(TAG, "channelRead::CRC_RES_SET_SWITCH IN");
                                        try {
                                            Setting.Res_set_switch res_set_switch = Setting.Res_set_switch.parseFrom(protoData);
                                            int switchAndVal = res_set_switch.getSwitchAndVal();
                                            LogUtil.d(TAG, "channelRead::CRC_RES_SET_SWITCH IN-->switchAndVal is: " + switchAndVal);
                                            String res_msg = NettyMsgUtils.getInstance(mGson).settingInfoProcess(switchAndVal);
                                            if (mResDataListenerList.get("NotificationsActivity") != null) {
                                                mResDataListenerList.get("NotificationsActivity").ResNoData(res_msg, true, "NotificationsActivity");
                                            }
                                        } catch (InvalidProtocolBufferException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    // Live chat delivery, with is_offline set to false in the
                                    // option map. Type 1 messages are stored through handleMsg,
                                    // and the bean it returns is sent to the main screen. Type 3
                                    // messages go through handleMsg with no callback. Messages of
                                    // any other type are not handled.
                                    case "a8000009": {//CRC_MSG_NORMAL_TEMP 普通时的聊天接收
                                        Boolean is_offline = false;
                                        LogUtil.d(TAG, "CRC_MSG_NORMAL_TEMP::receive msg");
                                        try {
                                            // Rcv_online_msg_record bundles the message with
                                            // summaries of the users it refers to, keyed by uid,
                                            // and handleMsg receives that user map.
                                            Message.Rcv_online_msg_record msg_record = Message.Rcv_online_msg_record.parseFrom(protoData);
                                            Map<Integer, User.Im_user_summary> user_infoMaps = msg_record.getRltInfo().getUsrsMapMap();
                                            LogUtil.d(TAG, "CRC_MSG_NORMAL_TEMP::user info list size is: " + user_infoMaps.size());
                                            Message.Msg_record msg_record_msg = msg_record.getMsg();
                                            int msgType = msg_record_msg.getMsgType();
                                            HashMap<String, Object> map = new HashMap<>();
                                            map.put("is_offline", is_offline);

                                            LogUtil.d(TAG, "CRC_MSG_NORMAL_TEMP::msg type is: " + msgType);
                                            switch (msgType) {
                                                case 1: {
                                                    LogUtil.d(TAG, "CRC_MSG_NORMAL_TEMP::handle single msg");
                                                    TempChatMessageBean chatMessageBean = TempChatReceiverManagement.getInstance().handleMsg(msg_record_msg, user_infoMaps, msgType, map);
                                                    if (mResDataListenerList.get("HaloMainActivity") != null) {
                                                        mResDataListenerList.get("HaloMainActivity").ResWithData("a8000009", chatMessageBean, "HaloMainActivity");
                                                    }
                                                    break;
                                                }
                                                case 3: {
                                                    LogUtil.d(TAG, "CRC_MSG_NORMAL_TEMP::handle notice msg");
                                                    TempChatReceiverManagement.getInstance().handleMsg(msg_record_msg, user_infoMaps, 3, map);
                                                    break;
                                                }
                                            }

                                        } catch (InvalidProtocolBufferException e) {
                                            e.printStackTrace();
                                        }

                                        break;
                                    }
                                    // Offline-sync reply, with one Dialog per conversation. For
                                    // each dialog that has messages, the list is reversed into mm,
                                    // and withType 1 and withType 3 dialogs are fed to
                                    // TempChatReceiverManagement one message at a time, with
                                    // show_in_chatlist set for the last one. Then the unread
                                    // totals go to the main screen, and a stored remainder record,
                                    // if there is one, is requested from the server.
                                    case "a5678a03"://CRC_GET_DIALOG_TEMP_ACK
                                        LogUtil.d(TAG, "CRC_GET_DIALOG_TEMP_ACK::request dialog result");
                                        try {
                                            DialogOuterClass.Res_dialogs res_dialogs = DialogOuterClass.Res_dialogs.parseFrom(protoData);
                                            // The dialogs2 list of the reply is the one iterated,
                                            // and its size is what the log reports as the offline
                                            // dialog count.
                                            List<DialogOuterClass.Dialog> res_dialogs_list = res_dialogs.getDialogs2List();
                                            LogUtil.d(TAG, "CRC_GET_DIALOG_TEMP_ACK::offline dialog size is： " + res_dialogs_list.size());
                                            boolean single_remain_excute = false;
                                            int msgTtotalUnread = 0;
                                            for (int i = 0; i < res_dialogs_list.size(); i++) {
                                                DialogOuterClass.Dialog dialog = res_dialogs_list.get(i);
                                                int withId = dialog.getWithId();
                                                LogUtil.d(TAG, "dialog offline withId:" + withId);
                                                int withType = dialog.getWithType();
                                                //===========================获取离线消息start===================================
                                                List<Message.Msg_template> msgsList = dialog.getMsgsList();
                                                List<Message.Msg_template> mm = new ArrayList<>();
                                                int rj_len = msgsList.size();
                                                // A dialog with no messages is skipped completely,
                                                // so its unread count is not added to the total.
                                                if (rj_len <= 0) {
                                                    LogUtil.e(TAG, "==============dialog offline len is null==============");
                                                    continue;
                                                }
                                                // mm holds msgsList in reverse order. For a list [a,
                                                // b, c] it becomes [c, b, a], so mm index 0 is the
                                                // last element of the server list and index rj_len -
                                                // 1 is its first.
                                                for (int rj_len_item = rj_len - 1; rj_len_item >= 0; rj_len_item--) {
                                                    mm.add(msgsList.get(rj_len_item));
                                                }
                                                LogUtil.d(TAG, "CRC_GET_DIALOG_TEMP_ACK::msgsList size is: " + rj_len + " and withType is: " + withType + " and with id is： " + withId);
                                                //===========================获取离线消息end===================================
                                                //===========================获取离线消息相关的user信息start===================================
                                                Message.Related_info related_info = dialog.getRltInfo();
                                                // msg_fp is sent back in the read receipt for this
                                                // dialog once all of its messages have been handled.
                                                String msg_fp = dialog.getMsgFp();
                                                Map<Integer, User.Im_user_summary> user_infoMaps = related_info.getUsrsMapMap();
                                                //===========================获取离线消息相关的user信息end===================================
                                                //===========================解析消息start===================================
                                                if (withType == 1) {
                                                    // A single-chat dialog whose withId is the user's
                                                    // own uid is skipped, including its unread count and
                                                    // its read receipt.
                                                    if (withId == SPUserUtils.getInstance().getUid()) {
                                                        continue;
                                                    }
                                                    int unread = dialog.getUnread();
                                                    LogUtil.d(TAG, "CRC_GET_DIALOG_TEMP_ACK::single chat unread is: " + unread);
                                                    // One map is shared by all messages of this dialog.
                                                    // is_offline is true, is_p2p false, and withId and
                                                    // unread stay fixed, while show_in_chatlist is set
                                                    // for each message.
                                                    HashMap<String, Object> map = new HashMap<>();
                                                    map.put("is_offline", true);
                                                    map.put("is_p2p", false);
                                                    map.put("withId", withId);
                                                    map.put("unread", unread);
                                                    // Only withType 1 dialogs add to msg_unread. Type 3
                                                    // dialogs never change the total.
                                                    msgTtotalUnread = msgTtotalUnread + unread;
                                                    long sendTime = 0L;
                                                    for (int offline_index = 0; offline_index < rj_len; offline_index++) {
                                                        // The same map object is reused across the loop, and
                                                        // handleMsg sees its contents at the time of the
                                                        // call, so the flag is reset to false before each
                                                        // message.
                                                        map.put("show_in_chatlist", false);
                                                        Message.Msg_template Msg_template = mm.get(offline_index);
                                                        ByteString msg_data = Msg_template.getMsgData();
                                                        boolean isService = Msg_template.getIsService();
                                                        LogUtil.d(TAG, "CRC_GET_DIALOG_TEMP_ACK::isService is: " + isService);
                                                        // Service messages parse as Msg_service and go to
                                                        // handleNotifyMsg. All other entries parse as
                                                        // Msg_record and go to handleMsg with their own
                                                        // message type.
                                                        if (isService) {
                                                            Message.Msg_service msg_service = Message.Msg_service.parseFrom(msg_data);
                                                            // sendTime comes from mm index 0, which is the last
                                                            // element of the server list. It is stored with any
                                                            // remainder as the time to fetch the rest from.
                                                            if (offline_index == 0) {
                                                                sendTime = msg_service.getSendTime();
                                                            }
                                                            // A service message is flagged for the chat list
                                                            // only when it is the last one and the dialog has
                                                            // more than one message. A normal record is flagged
                                                            // whenever it is last, even when it is the only
                                                            // message.
                                                            if (offline_index == (rj_len - 1) && rj_len > 1) {
                                                                LogUtil.d(TAG, "CRC_GET_DIALOG_TEMP_ACK::server msg show in chat list");
                                                                map.put("show_in_chatlist", true);
                                                            }
                                                            TempChatReceiverManagement.getInstance().handleNotifyMsg(msg_service, user_infoMaps, map);
                                                            LogUtil.d(TAG, "CRC_GET_DIALOG_TEMP_ACK::get single msg index is: " + offline_index + " and send time is: " + msg_service.getSendTime());
                                                        } else {
                                                            Message.Msg_record msg_record = Message.Msg_record.parseFrom(msg_data);
                                                            int msgType = msg_record.getMsgType();
                                                            LogUtil.d(TAG, "CRC_GET_DIALOG_TEMP_ACK::single msg type is: " + msgType);
                                                            if (offline_index == 0) {
                                                                sendTime = msg_record.getSendTime();
                                                            }
                                                            if (offline_index == (rj_len - 1)) {
                                                                LogUtil.d(TAG, "CRC_GET_DIALOG_TEMP_ACK::server msg show in chat list");
                                                                map.put("show_in_chatlist", true);
                                                            }
                                                            TempChatReceiverManagement.getInstance().handleMsg(msg_record, user_infoMaps, msgType, map);
                                                            LogUtil.d(TAG, "CRC_GET_DIALOG_TEMP_ACK::get single msg index is: " + offline_index + " and send time is: " + msg_record.getSendTime());
                                                        }
                                                    }
                                                    // 一次最多处理20条未读，剩余的记录下来稍后再取
                                                    if (unread > 20) {
                                                        // For unread 35, this stores a remainder of 35 - 20
                                                        // = 15 together with the total 35 and sendTime. For
                                                        // unread of 20 or fewer, no remainder is stored.
                                                        LogUtil.d(TAG, "CRC_GET_DIALOG_TEMP_ACK::insert single offline count, id is: " + withId + " and unread count is: " + unread + " and current_time is：" + sendTime);
                                                        TempRemainChatHelper.getSingleton().updateOrInsertRemainOfflineInfo(withId, unread - 20, unread, sendTime);
                                                        // Only the first single-chat dialog in this reply
                                                        // that has a remainder is marked for execution,
                                                        // since single_remain_excute is local to this one
                                                        // reply.
                                                        if (!single_remain_excute) {
                                                            TempRemainChatHelper.getSingleton().updateExecuteOfflineFlag(withId);
                                                            single_remain_excute = true;
                                                        }
                                                    } else {
                                                        LogUtil.d(TAG, "CRC_GET_DIALOG_TEMP_ACK::can not get single remain offline");
                                                    }
                                                    // The read receipt uses the dialog's msg_fp and the
                                                    // number of messages actually received, rj_len, not
                                                    // the server's unread count.
                                                    TcpRequestHelper.getInstance().resServerReadTempMsg(withId, msg_fp, false, false, rj_len);
                                                    // ChatActivity receives the withId of every
                                                    // single-chat dialog handled, one callback per
                                                    // dialog.
                                                    if (null != mResDataListenerList.get("ChatActivity")) {
                                                        mResDataListenerList.get("ChatActivity").ResWithData("a5678a03", withId, ChatActivity.class);
                                                    }
                                                } else if (withType == 3) {
                                                    // For withType 3, type 3 is passed to handleMsg
                                                    // whatever the record's own type is, and each entry
                                                    // is parsed as a Msg_record. No read receipt is sent
                                                    // and no remainder is stored for these dialogs.
                                                    for (int offline_index = 0; offline_index < mm.size(); offline_index++) {
                                                        int unread = dialog.getUnread();
                                                        HashMap<String, Object> map = new HashMap<>();
                                                        map.put("is_offline", true);
                                                        map.put("unread", unread);
                                                        map.put("is_p2p", false);
                                                        map.put("withId", withId);
                                                        // Each entry gets a new map, so only the last
                                                        // entry's map contains show_in_chatlist; the earlier
                                                        // maps lack the key instead of holding false.
                                                        if (offline_index == (mm.size() - 1)) {
                                                            map.put("show_in_chatlist", true);
                                                        }
                                                        LogUtil.d(TAG, "CRC_GET_DIALOG_TEMP_ACK::isService is: " + mm.get(offline_index).getIsService() + "==>unread:" + unread);
                                                        Message.Msg_record msg_record = Message.Msg_record.parseFrom(mm.get(offline_index).getMsgData());
                                                        LogUtil.d(TAG, "CRC_GET_DIALOG_TEMP_ACK::single msg type is: " + msg_record.getMsgType());
                                                        TempChatReceiverManagement.getInstance().handleMsg(msg_record, user_infoMaps, 3, map);
                                                    }                                            //===========================解析消息end===================================
                                                }
                                            }
                                            LogUtil.d(TAG, "CRC_GET_DIALOG_TEMP_ACK::complete get offline data");
                                            // notify_unread is copied directly from the reply,
                                            // while msg_unread is the sum over the withType 1
                                            // dialogs handled above.
                                            HashMap<String, Object> map_offline_unread = new HashMap<>();
                                            int notifyUnread = res_dialogs.getNotifyUnread();
                                            map_offline_unread.put("notify_unread", notifyUnread);
                                            map_offline_unread.put("msg_unread", msgTtotalUnread);
                                            LogUtil.d(TAG, "CRC_GET_DIALOG_TEMP_ACK::notifyUnread is: " + notifyUnread + " msgtTotalUnread is:" + msgTtotalUnread);
                                            // Without a main-screen listener, the unread totals
                                            // are only logged and no screen receives them.
                                            if (null != mResDataListenerList.get("HaloMainActivity")) {
                                                mResDataListenerList.get("HaloMainActivity").ResWithData("a5678a03", map_offline_unread, HaloMainActivity.class);
                                            } else {
                                                LogUtil.d(TAG, "CRC_GET_DIALOG_TEMP_ACK:No callback listener");
                                            }

                                            // Starts draining stored remainders. The reply to this
                                            // request arrives as CRC_RES_OFFLINE_MSG_TEMP, whose
                                            // case below asks for the next page or the next
                                            // record, so remainders are fetched one request at a
                                            // time.
                                            TempChatRemainOffline remainOfflineInfo = TempRemainChatHelper.getSingleton().getRemainOfflineInfo();
                                            if (null != remainOfflineInfo) {
                                                int fid = remainOfflineInfo.getFid();
                                                long remain_time = remainOfflineInfo.getCurrentTime();
                                                int remain_unread_count = remainOfflineInfo.getRemainOfflineNum();
                                                LogUtil.d(TAG, "CRC_GET_DIALOG_TEMP_ACK::get single remain offline msg fid is: " + fid + " and msg time: " + remain_time + " and remain num is: " + remain_unread_count);
                                                TcpRequestHelper.getInstance().getTempOfflineMsgOrNotifyMsgList(fid, 1, remain_time, remain_unread_count);
                                            }
                                        } catch (InvalidProtocolBufferException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    // Page reply for a stored remainder, and only with_type 1 is
                                    // handled. The page size offline_size is taken off the
                                    // remaining count. While messages remain and a next time is
                                    // known, the record is updated and the next page is requested
                                    // from that time; otherwise the record is deleted and the next
                                    // stored remainder, if any, is requested. Pages that contained
                                    // messages also send a read receipt.
                                    case "a8000004"://CRC_RES_OFFLINE_MSG_TEMP
                                        LogUtil.d(TAG, "CRC_RES_OFFLINE_MSG_TEMP::recive request offline msg response and excute data save");
                                        try {
                                            Message.Res_offline res_offline = Message.Res_offline.parseFrom(protoData);
                                            int with_type = res_offline.getWithType();
                                            LogUtil.d(TAG, "CRC_RES_OFFLINE::with type is: " + with_type);
                                            if (1 == with_type) {
                                                LogUtil.d(TAG, "CRC_RES_OFFLINE::get single remain offline");
                                                TempChatRemainOffline remainOfflineInfo = TempRemainChatHelper.getSingleton().getRemainOfflineInfo();
                                                if (null == remainOfflineInfo) {
                                                    LogUtil.d(TAG, "CRC_RES_OFFLINE::single can not find the excute remain offline single info");
                                                    // break here ends this whole inner-code case, so
                                                    // nothing is processed when no remainder record
                                                    // exists.
                                                    break;
                                                }
                                                int offline_count = remainOfflineInfo.getTotalOfflineUnreadNum();
                                                // handleRemainSingleOfflienMsg receives the page and
                                                // the record's total unread count, and returns a map
                                                // with msg_fp_single, offline_size and currentTime,
                                                // which drive the rest of this case.
                                                Map<String, Object> handle_result = TempChatReceiverManagement.getInstance().handleRemainSingleOfflienMsg(res_offline, offline_count);
                                                String msg_fp_single = (String) handle_result.get("msg_fp_single");
                                                int offline_size = handle_result != null && handle_result.get("offline_size") != null ? (Integer) handle_result.get("offline_size") : 0;
                                                long currentTime = handle_result != null && handle_result.get("currentTime") != null ? (Long) handle_result.get("currentTime") : 0L;
                                                LogUtil.d(TAG, "CRC_RES_OFFLINE::single offline_size is: " + offline_size + " and currentTime is: " + currentTime);
                                                int remain_unread_count = remainOfflineInfo.getRemainOfflineNum();
                                                // For example, a remainder of 15 and a page of 10
                                                // leave 5, so the record is updated and the next
                                                // page is requested from currentTime. A page of 15
                                                // or more, or a missing time, deletes the record
                                                // instead.
                                                if (offline_size > 0) {
                                                    remain_unread_count = remain_unread_count - offline_size;
                                                    LogUtil.d(TAG, "CRC_RES_OFFLINE::single last msg num is: " + remain_unread_count);
                                                    if (remain_unread_count > 0 && currentTime > 0) {
                                                        TempRemainChatHelper.getSingleton().updateOrInsertRemainOfflineInfo(remainOfflineInfo, remain_unread_count, currentTime);
                                                        TcpRequestHelper.getInstance().getTempOfflineMsgOrNotifyMsgList(remainOfflineInfo.getFid(), 1, currentTime, remain_unread_count);
                                                    } else {
                                                        LogUtil.d(TAG, "CRC_RES_OFFLINE::single remain oflline have done in state 1");
                                                        TempRemainChatHelper.getSingleton().deleteRemainOfflineInfo(remainOfflineInfo);
                                                        // After a finished record is deleted, the next
                                                        // stored one, if any, is requested, so remainders
                                                        // drain one conversation after another.
                                                        TempChatRemainOffline remainOfflineInfo1 = TempRemainChatHelper.getSingleton().getRemainOfflineInfo();
                                                        if (null != remainOfflineInfo1) {
                                                            int fid = remainOfflineInfo1.getFid();
                                                            int remain_unread_count1 = remainOfflineInfo1.getRemainOfflineNum();
                                                            long remain_time = remainOfflineInfo1.getCurrentTime();
                                                            LogUtil.d(TAG, "CRC_RES_OFFLINE::single remain oflline have done in state 1 --> find new single remain and fid is: " + fid + " and remain_unread_count: " + remain_unread_count1 + " and remain_time is: " + remain_time);
                                                            TcpRequestHelper.getInstance().getTempOfflineMsgOrNotifyMsgList(fid, 1, remain_time, remain_unread_count1);
                                                        }
                                                    }
                                                    TcpRequestHelper.getInstance().resServerReadTempMsg(remainOfflineInfo.getFid(), msg_fp_single, false, false, offline_size);
                                                } else {
                                                    // An empty page ends this remainder at once, with no
                                                    // read receipt, and moves on to the next stored
                                                    // record.
                                                    LogUtil.d(TAG, "CRC_RES_OFFLINE::single remain oflline have done in state 2");
                                                    TempRemainChatHelper.getSingleton().deleteRemainOfflineInfo(remainOfflineInfo);
                                                    TempChatRemainOffline remainOfflineInfo1 = TempRemainChatHelper.getSingleton().getRemainOfflineInfo();
                                                    if (null != remainOfflineInfo1) {
                                                        int fid = remainOfflineInfo1.getFid();
                                                        int remain_unread_count1 = remainOfflineInfo1.getRemainOfflineNum();
                                                        long remain_time = remainOfflineInfo1.getCurrentTime();
                                                        LogUtil.d(TAG, "CRC_RES_OFFLINE::single remain oflline have done in state 2 --> find new single remain and fid is: " + fid + " and remain_unread_count: " + remain_unread_count1 + " and remain_time is: " + remain_time);
                                                        TcpRequestHelper.getInstance().getTempOfflineMsgOrNotifyMsgList(fid, 1, remain_time, remain_unread_count1);
                                                    }
                                                }
                                                break;
                                            }
                                        } catch (InvalidProtocolBufferException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    // Nothing is cleared locally here. MeSettingActivity is the
                                    // only listener told.
                                    case "a6678b06"://CRC_RES_CLEAN_ACCOUNT
                                        LogUtil.d(TAG, "CRC_RES_CLEAN_ACCOUNT::recive response destroy accountOffline");
                                        if (mResDataListenerList.get("MeSettingActivity") != null) {
                                            LogUtil.d(TAG, "====SecurityActivity in====");
                                            mResDataListenerList.get("MeSettingActivity").ResNoData("a6678b06", true, MeSettingActivity.class);
                                        }
                                        break;
                                    // Goes to EditInfoActivity if it is registered, and otherwise
                                    // to MeSettingActivity, so at most one of the two receives it.
                                    case "a6678b04"://CRC_RES_LOGOUT
                                        LogUtil.d(TAG, "CRC_RES_LOGOUT::recive response loginout");
                                        if (mResDataListenerList.get("EditInfoActivity") != null) {
                                            mResDataListenerList.get("EditInfoActivity").ResNoData("a6678b04", true, EditInfoActivity.class);
                                        } else if (mResDataListenerList.get("MeSettingActivity") != null) {
                                            mResDataListenerList.get("MeSettingActivity").ResNoData("a6678b04", true, MeSettingActivity.class);
                                        }
                                        break;
                                    case "a7778c15"://CRC_RES_REPORT
                                        LogUtil.d(TAG, "CRC_RES_REPORT::report");
                                        // The key is ReportGroupActivity.TAG, so that screen has
                                        // to register under its TAG value to receive the reply.
                                        if (mResDataListenerList.get(ReportGroupActivity.TAG) != null) {
                                            mResDataListenerList.get(ReportGroupActivity.TAG).ResNoData("a7778c15", true, ReportGroupActivity.TAG);
                                        }
                                        break;
                                    // Routed by which profile field changed. AVATAR sends the new
                                    // value to the first registered of EditInfoActivity,
                                    // LivePhotoActivity and MeFragment. NICKNAME notifies
                                    // EditInfoActivity and ModifyNickNameActivity, LIVE_TAG
                                    // notifies ChatFragment, and key 9 notifies
                                    // NotificationsActivity. The checks after the first if/else
                                    // are independent, so one reply can reach several screens.
                                    case "a7778b17"://CRC_UPDATE_USER_INFO_ACK
                                        LogUtil.d(TAG, "CRC_UPDATE_USER_INFO_ACK::update userinfo  ");
                                        try {
                                            User.Update_user_info_ack update_user_info_ack = User.Update_user_info_ack.parseFrom(protoData);
                                            int key = update_user_info_ack.getKey();
                                            LogUtil.d(TAG, "CRC_UPDATE_USER_INFO_ACK::key  " + key);
                                            String content = update_user_info_ack.getVal();
                                            // AVATAR, NICKNAME and LIVE_TAG are read from the
                                            // TcpRequestHelper instance, which holds the field
                                            // keys used when the update was sent.
                                            if (TcpRequestHelper.getInstance().AVATAR == key) {
                                                if (mResDataListenerList.get("EditInfoActivity") != null) {
                                                    mResDataListenerList.get("EditInfoActivity").ResWithData("a7778b17", content, "EditInfoActivity");
                                                } else if (mResDataListenerList.get("LivePhotoActivity") != null) {
                                                    mResDataListenerList.get("LivePhotoActivity").ResWithData("a7778b17", content, "LivePhotoActivity");
                                                } else if (mResDataListenerList.get("MeFragment") != null) {
                                                    mResDataListenerList.get("MeFragment").ResWithData("a7778b17", content, "MeFragment");
                                                }
                                            } else if (TcpRequestHelper.getInstance().NICKNAME == key) {
                                                if (mResDataListenerList.get("EditInfoActivity") != null) {
                                                    mResDataListenerList.get("EditInfoActivity").ResNoData("a7778b17", true, "EditInfoActivity");
                                                }
                                            }
                                            if (TcpRequestHelper.getInstance().LIVE_TAG == key) {
                                                if (mResDataListenerList.get("ChatFragment") != null) {
                                                    mResDataListenerList.get("ChatFragment").ResNoData("a7778b17", true, "ChatFragment");
                                                }
                                            }
                                            if (TcpRequestHelper.getInstance().NICKNAME == key) {
                                                if (mResDataListenerList.get("ModifyNickNameActivity") != null) {
                                                    mResDataListenerList.get("ModifyNickNameActivity").ResNoData("a7778b17", true, "ModifyNickNameActivity");
                                                }
                                            }
                                            if (key == 9) { //开启关闭增加的状态回调
                                                if (mResDataListenerList.get("NotificationsActivity") != null) {
                                                    mResDataListenerList.get("NotificationsActivity").ResNoData("a7778b17", true, "NotificationsActivity");
                                                }
                                            }
                                        } catch (InvalidProtocolBufferException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "a800002d"://CRC_UPDATE_USER_INFO_v2_ACK
                                        LogUtil.d(TAG, "CRC_UPDATE_USER_INFO_v2_ACK::success");
                                        // Only FirstAddCoverActivity is told that the second
                                        // update form succeeded, and no payload is parsed.
                                        if (mResDataListenerList.get("FirstAddCoverActivity") != null) {
                                            mResDataListenerList.get("FirstAddCoverActivity").ResNoData("a800002d", true, "FirstAddCoverActivity");
                                        }
                                        break;
                                    case "a7778b41"://CRC_RES_PHONE_BOOK
                                        LogUtil.d(TAG, "CRC_RES_PHONE_BOOK::get phone book  ");
                                        try {
                                            User.res_phone_book.parseFrom(protoData).getMemberList();
                                        } catch (InvalidProtocolBufferException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    // Typing status is broadcast on EventBus instead of through a
                                    // listener. The BaseBean has code -2 and the peer uid as its
                                    // message text, and it is not sticky, so only subscribers
                                    // registered at that moment receive it.
                                    case "a7778b55"://CRC_INFO_PEER_INPUTING 对方正在输入数据
                                        LogUtil.d(TAG, "CRC_INFO_PEER_INPUTING::get inputing  ");
                                        try {
                                            Message.Info_peer_inputing info_peer_inputing = Message.Info_peer_inputing.parseFrom(protoData);
                                            int withId = info_peer_inputing.getUid();
                                            BaseBean bean = new BaseBean();
                                            bean.setCode(-2);
                                            bean.setMsg(String.valueOf(withId));
                                            EventBus.getDefault().post(bean);
                                        } catch (InvalidProtocolBufferException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "87778b5e"://CRC_RES_AUTH_OLD_PSWD
                                        LogUtil.d(TAG, "CRC_RES_AUTH_OLD_PSWD::auth old pswd");
                                        try {
                                            User.Res_auth_old_pswd res_auth_old_pswd = User.Res_auth_old_pswd.parseFrom(protoData);
                                            String uuid = res_auth_old_pswd.getUuid();
                                            String nickName = res_auth_old_pswd.getNickName();
                                            // Stores the returned server uuid and nickname. No
                                            // screen is called back for this reply.
                                            SPUserUtils.getInstance().setServerUUID(uuid);
                                            SPUserUtils.getInstance().putNickName(nickName);
                                        } catch (InvalidProtocolBufferException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "a7678b0e"://CRC_INFO_PUSH_TOKEN_ACK
                                        LogUtil.d(TAG, "CRC_INFO_PUSH_TOKEN_ACK::push token");
                                        try {
                                            Message.Info_push_token_ack.parseFrom(protoData);
                                        } catch (InvalidProtocolBufferException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "97778c1d"://CRC_RES_UPGRADE_STATUS
                                        LogUtil.d(TAG, "CRC_RES_UPGRADE_STATUS::upgrade status success");
                                        break;
                                    // Refreshes the saved balances, profile and VIP fields from
                                    // the auto-login reply, resets server time from the header's
                                    // message id, and calls back the main screen. Then it saves
                                    // the file token, initialises the storage client with it, and,
                                    // if an auto login was pending, fetches dialogs, prices and
                                    // products. The user core is fetched every time, and the
                                    // pending flag is then cleared.
                                    case "98888c2b"://CRC_RES_AUTO_LOGIN_V2
                                        LogUtil.d(TAG, "CRC_RES_AUTO_LOGIN_V2::recive auto login v2 response and goto ui page");
                                        try {
                                            User.Res_auto_login_ok_v2 res_auto_login_ok_v2 = User.Res_auto_login_ok_v2.parseFrom(protoData);
                                            LogUtil.d(TAG, "CRC_RES_AUTO_LOGIN_V2 res_auto_login_ok_v2:" + res_auto_login_ok_v2);
                                            // Diamonds are saved as coin, beans as bean, birthday
                                            // as age, and the VIP grade as the plus step, which
                                            // are the same mappings the other login replies use.
                                            SPUserUtils.getInstance().setCoin(res_auto_login_ok_v2.getDiamonds());
                                            SPUserUtils.getInstance().setBean(res_auto_login_ok_v2.getBeans());
                                            SPUserUtils.getInstance().setAge(res_auto_login_ok_v2.getBirthday());
                                            SPUserUtils.getInstance().setGender(res_auto_login_ok_v2.getGender());
                                            SPUserUtils.getInstance().setHasCover(res_auto_login_ok_v2.getHasCover());
                                            SPUserUtils.getInstance().putAvatar(res_auto_login_ok_v2.getAvatar());
                                            SPUserUtils.getInstance().putUserType(res_auto_login_ok_v2.getUserType());
                                            SPUserUtils.getInstance().setContactCountryNum(res_auto_login_ok_v2.getCountry());
                                            int vipGrade = res_auto_login_ok_v2.getVipGrade();
                                            SPUserUtils.getInstance().setPlusStep(vipGrade);
                                            SPUserUtils.getInstance().setPlusCircle(res_auto_login_ok_v2.getAvatarFrame());
                                            boolean liveNotify = res_auto_login_ok_v2.getLiveNotify();
                                            SPCommonUtils.getInstance().setIsShowShakeTip(liveNotify);

                                            messageId = innerHeader.getMessageId();
                                            TimeUtils.initServerTime(messageId);
                                            // The main screen is called back before the file token
                                            // and storage client are set up below, so at that
                                            // moment it cannot rely on them yet.
                                            if (mResDataListenerList.get("HaloMainActivity") != null) {
                                                mResDataListenerList.get("HaloMainActivity").
                                                        ResWithData("98888c2b", res_auto_login_ok_v2, HaloMainActivity.class);
                                            } else {
                                                LogUtil.e(TAG,
                                                        "================checkNeedReAutoLogin================no page to call back");
                                            }

                                            String fileToken = res_auto_login_ok_v2.getFeedsToken();
                                            SPUserUtils.getInstance().setBestNum(res_auto_login_ok_v2.getIsBestNum());
                                            // The file token is saved together with the server
                                            // uuid already stored, which comes from an earlier
                                            // login reply.
                                            SPUserUtils.getInstance().setFileToken(fileToken, SPUserUtils.getInstance().getServerUUID());
                                            Iapplication.getInstance().initAliOSSClient(MsgService.this, fileToken, String.valueOf(SPUserUtils.getInstance().getUid()), "CRC_RES_AUTO_LOGIN_V2");
                                            // The pending auto-login flag is read here before
                                            // setNeedAutoLogin(false, ...) below clears it, so the
                                            // dialog, price and product fetches run once for each
                                            // pending auto login.
                                            if (SPCommonUtils.getInstance().getNeedAutoLogin(false)) {
                                                LogUtil.d(TAG,
                                                        "================checkNeedReAutoLogin================do auto login");
                                                TcpRequestHelper.getInstance().getDialogInfo();
                                                TcpRequestHelper.getInstance().getChoosePrice();
                                                TcpRequestHelper.getInstance().getOnOffProducts(1);
                                            }
                                            // The reply to this request is handled by
                                            // CRC_GET_USER_CORE_ACK, which saves the user's own
                                            // switch bits.
                                            TcpRequestHelper.getInstance().getUserCore(SPUserUtils.getInstance().getUid());
                                            SPCommonUtils.getInstance().setNeedAutoLogin(false, "CRC_RES_AUTO_LOGIN");
                                        } catch (InvalidProtocolBufferException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "a7778b79"://CRC_UPDATE_USER_LANGUAGE_TYPE
                                        try {
                                            LogUtil.d(TAG, "CRC_UPDATE_USER_LANGUAGE_TYPE");
                                            Setting.Res_update_user_longuage_type longuage_type = Setting.Res_update_user_longuage_type.parseFrom(protoData);
                                            LogUtil.d(TAG, "CRC_UPDATE_USER_LANGUAGE_TYPE::langeuage is: " + longuage_type.getLanguageType());
                                        } catch (InvalidProtocolBufferException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    // The user's last online time and status go to ChatActivity
                                    // only.
                                    case "a7778b7c"://CRC_RES_USER_LAST_TIME
                                        try {
                                            LogUtil.d(TAG, "CRC_RES_USER_LAST_TIME");
                                            User.res_user_last_time res_user_last_time = User.res_user_last_time.parseFrom(protoData);
                                            LogUtil.d(TAG, "last online time:" + res_user_last_time.getLastTime() + "==online status:" + res_user_last_time.getStatus());
                                            if (mResDataListenerList.get("ChatActivity") != null) {
                                                mResDataListenerList.get("ChatActivity").ResWithData(
                                                        "a7778b7c", res_user_last_time, "ChatActivity");
                                            }
                                        } catch (InvalidProtocolBufferException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    // These charge cases call parseFrom with no try of their own,
                                    // so a malformed payload goes to the catch at the end of the
                                    // outer-1 block and the frame is dropped.
                                    case "a7778c3c": {//CRC_CREATE_CHARGE_ORDER_ACK
                                        LogUtil.d(TAG, "CRC_CREATE_CHARGE_ORDER_ACK");
                                        Charge.create_charge_order_ack create_charge_order_ack = Charge.create_charge_order_ack.parseFrom(protoData);
                                        // The billing replies prefer GoogleBillingActivity and
                                        // fall back to GoogleBillingDialogActivity, so only one
                                        // billing screen receives each reply.
                                        if (mResDataListenerList.get("GoogleBillingActivity") != null) {
                                            mResDataListenerList.get("GoogleBillingActivity").ResWithData("a7778c3c", create_charge_order_ack, "GoogleBillingActivity");
                                        } else if (mResDataListenerList.get("GoogleBillingDialogActivity") != null) {
                                            mResDataListenerList.get("GoogleBillingDialogActivity").ResWithData("a7778c3c", create_charge_order_ack, "GoogleBillingDialogActivity");
                                        }
                                        break;
                                    }
                                    // Order check results also fall back to the main screen when
                                    // neither billing screen is registered.
                                    case "a7778c3e": {//CRC_CHECK_CHARGE_ORDER_ACK
                                        LogUtil.d(TAG, "CRC_CHECK_CHARGE_ORDER_ACK");
                                        Charge.check_charge_order_ack check_charge_order_ack = Charge.check_charge_order_ack.parseFrom(protoData);
                                        if (mResDataListenerList.get("GoogleBillingActivity") != null) {
                                            mResDataListenerList.get("GoogleBillingActivity").ResWithData("a7778c3e", check_charge_order_ack, "GoogleBillingActivity");
                                        } else if (mResDataListenerList.get("GoogleBillingDialogActivity") != null) {
                                            mResDataListenerList.get("GoogleBillingDialogActivity").ResWithData("a7778c3e", check_charge_order_ack, "GoogleBillingDialogActivity");
                                        } else if (mResDataListenerList.get("HaloMainActivity") != null) {
                                            mResDataListenerList.get("HaloMainActivity").ResWithData("a7778c3e", check_charge_order_ack, "HaloMainActivity");
                                        }
                                        break;
                                    }
                                    // The product list goes to the first registered billing screen
                                    // only, with no saved copy kept here.
                                    case "a7778c40": {//CRC_GET_PRODUCTS_ACK
                                        LogUtil.d(TAG, "CRC_GET_PRODUCTS_ACK");
                                        Charge.get_products_ack get_products_ack = Charge.get_products_ack.parseFrom(protoData);
                                        if (mResDataListenerList.get("GoogleBillingActivity") != null) {
                                            mResDataListenerList.get("GoogleBillingActivity").ResWithData("a7778c40", get_products_ack, "GoogleBillingActivity");
                                        } else if (mResDataListenerList.get("GoogleBillingDialogActivity") != null) {
                                            mResDataListenerList.get("GoogleBillingDialogActivity").ResWithData("a7778c40", get_products_ack, "GoogleBillingDialogActivity");
                                        }
                                        break;
                                    }
                                    // Only the list of bean orders, not the whole reply, reaches
                                    // ReceiptsPaymentsDetailsActivity.
                                    case "a7778c4e": {//CRC_GET_BEANS_LIST_ACK
                                        LogUtil.d(TAG, "CRC_GET_BEANS_LIST_ACK");
                                        Charge.get_beans_list_ack get_beans_list_ack = Charge.get_beans_list_ack.parseFrom(protoData);
                                        List<Charge.beans_order> bean_orders = get_beans_list_ack.getListList();
                                        if (mResDataListenerList.get("ReceiptsPaymentsDetailsActivity") != null) {
                                            mResDataListenerList.get("ReceiptsPaymentsDetailsActivity").ResWithData("a7778c4e", bean_orders, "ReceiptsPaymentsDetailsActivity");
                                        }
                                        break;
                                    }
                                    // The saved balances are updated before any callback, so any
                                    // screen that reads them afterwards sees the new values.
                                    // GoogleBillingActivity receives only a success flag, while
                                    // the other three candidates receive the parsed reply.
                                    case "a7778c6e": {//CRC_GET_BALANCE_ACK
                                        LogUtil.d(TAG, "CRC_GET_BALANCE_ACK");
                                        Game.get_balance_ack get_balance_ack = Game.get_balance_ack.parseFrom(protoData);
                                        SPUserUtils.getInstance().setBean(get_balance_ack.getBeans());
                                        SPUserUtils.getInstance().setCoin(get_balance_ack.getDiamond());
                                        if (mResDataListenerList.get("GoogleBillingActivity") != null) {
                                            mResDataListenerList.get("GoogleBillingActivity").ResNoData("a7778c6e", true, "GoogleBillingActivity");
                                        } else if (mResDataListenerList.get("GoogleBillingDialogActivity") != null) {
                                            mResDataListenerList.get("GoogleBillingDialogActivity").ResWithData("a7778c6e", get_balance_ack, "GoogleBillingDialogActivity");
                                        } else if (mResDataListenerList.get("MatchActivity") != null) {
                                            mResDataListenerList.get("MatchActivity").ResWithData("a7778c6e", get_balance_ack, "MatchActivity");
                                        } else if (mResDataListenerList.get("HaloMainActivity") != null) {
                                            mResDataListenerList.get("HaloMainActivity").ResWithData("a7778c6e", get_balance_ack, "HaloMainActivity");
                                        }
                                        break;
                                    }
                                    // The gold order list goes to the same receipts screen as the
                                    // bean list, under its own inner code.
                                    case "a7778c42": {//CRC_GET_GOLD_HISTORY_ACK
                                        LogUtil.d(TAG, "CRC_GET_GOLD_HISTORY_ACK");
                                        Charge.get_order_list_ack get_order_list_ack = Charge.get_order_list_ack.parseFrom(protoData);
                                        List<Charge.order> gold_orders = get_order_list_ack.getListList();
                                        if (mResDataListenerList.get("ReceiptsPaymentsDetailsActivity") != null) {
                                            mResDataListenerList.get("ReceiptsPaymentsDetailsActivity").ResWithData("a7778c42", gold_orders, "ReceiptsPaymentsDetailsActivity");
                                        }
                                        break;
                                    }
                                    // Only the sent gift's fingerprint string reaches
                                    // ChatActivity.
                                    case "a7778c80": {//CRC_SEND_GIFT_ACK
                                        LogUtil.d(TAG, "CRC_SEND_GIFT_ACK");
                                        Gift.send_gift_ack send_gift_ack = Gift.send_gift_ack.parseFrom(protoData);
                                        String sendGiftFP = send_gift_ack.getFp();
                                        if (mResDataListenerList.get("ChatActivity") != null) {
                                            mResDataListenerList.get("ChatActivity").ResWithData("a7778c80", sendGiftFP, ChatActivity.class);
                                        }
                                        break;
                                    }
                                    // The gift list goes to the first registered of
                                    // ChooseGiftActivity, AgoraVideoChatActivity and
                                    // MatchVideoActivity.
                                    case "a7778c75": {//CRC_GET_GIFT_LIST_ACK
                                        LogUtil.d(TAG, "CRC_GET_GIFT_LIST_ACK");
                                        Gift.gift_list gift_list = Gift.gift_list.parseFrom(protoData);
                                        if (mResDataListenerList.get("ChooseGiftActivity") != null) {
                                            mResDataListenerList.get("ChooseGiftActivity").ResWithData("a7778c75", gift_list, ChooseGiftActivity.class);
                                        } else if (mResDataListenerList.get("AgoraVideoChatActivity") != null) {
                                            mResDataListenerList.get("AgoraVideoChatActivity").ResWithData("a7778c75", gift_list, AgoraVideoChatActivity.class);
                                        } else if (mResDataListenerList.get("MatchVideoActivity") != null) {
                                            mResDataListenerList.get("MatchVideoActivity").ResWithData("a7778c75", gift_list, MatchVideoActivity.class);
                                        }
                                        break;
                                    }
                                    // Builds a SearchUserInfoBean from the user summary. Friend
                                    // status 2 sets the blacklist flag and 1, 4 or 7 set the
                                    // friend flag; the add restriction maps to 1 or 0. The
                                    // greetings are converted into library beans and stored as a
                                    // JSON string. Both ContactInfoActivity and ChatActivity
                                    // receive the bean when they are registered.
                                    case "a7778c46"://CRC_RES_CONTACT_BY_UID_WITH_GREETING_ACK
                                        LogUtil.d(TAG, "CRC_RES_CONTACT_BY_UID_WITH_GREETING_ACK");
                                        try {
                                            MsgContact.Res_contact_by_id_with_greeting res_contact_by_id_with_greeting = MsgContact.Res_contact_by_id_with_greeting.parseFrom(protoData);
                                            User.Im_user_summary_pubkey us = res_contact_by_id_with_greeting.getUs();
                                            SearchUserInfoBean searchUserInfoBean = new SearchUserInfoBean();
                                            int status = us.getFriendStatus();
                                            if (2 == status) {
                                                searchUserInfoBean.setIsblacklist(true);
                                            } else {
                                                searchUserInfoBean.setIsblacklist(false);
                                            }
                                            if (1 == status || 7 == status || 4 == status) {
                                                searchUserInfoBean.setFriend(true);
                                            } else {
                                                searchUserInfoBean.setFriend(false);
                                            }
                                            String pubKey = us.getPubkey();
                                            String greetingId = res_contact_by_id_with_greeting.getGreetingId();
                                            LogUtil.d(TAG, "CRC_RES_CONTACT::nickname is: " + us.getNickName() + " and head is: " + us.getAvatar() + " and last online time is: " + us.getLastTime() + " and pubkey is: " + pubKey + " and user type is: " + us.getUserType() + " and greetingID is: " + greetingId + " isBestNum:" + us.getIsBestNum());
                                            searchUserInfoBean.setGreetingId(greetingId);
                                            searchUserInfoBean.setRemark(us.getRemarkToMe());
                                            searchUserInfoBean.setmNickname(us.getNickName());
                                            searchUserInfoBean.setmAvatar(us.getAvatar());
                                            searchUserInfoBean.setmBatMsgNum(String.valueOf(us.getBatId()));
                                            searchUserInfoBean.setmFid(us.getUid());
                                            searchUserInfoBean.setPubKey(pubKey);
                                            searchUserInfoBean.setUserType(us.getUserType());
                                            searchUserInfoBean.setStatus(status);
                                            if (us.getAddRestricted()) {
                                                searchUserInfoBean.setmOnlyMeCanAdd(1);
                                            } else {
                                                searchUserInfoBean.setmOnlyMeCanAdd(0);
                                            }
                                            long lastTime = us.getLastTime();
                                            int loginState = us.getLoginState();
                                            // A last time of -1 replaces the reported login state
                                            // with 1. For example, lastTime -1 with loginState 0
                                            // stores 1, while lastTime 5000 with loginState 0
                                            // stores 0.
                                            if (lastTime == -1) {
                                                searchUserInfoBean.setLogin_state(1);
                                            } else {
                                                searchUserInfoBean.setLogin_state(loginState);
                                            }
                                            searchUserInfoBean.setTime(lastTime);
                                            List<Greeting.greeting> grtsList = res_contact_by_id_with_greeting.getGrtsList();
                                            List<com.code.library.bean.responsebean.Greeting> msgList = new ArrayList<>();
                                            for (Greeting.greeting gr : grtsList) {
                                                com.code.library.bean.responsebean.Greeting greeting = new com.code.library.bean.responsebean.Greeting();
                                                greeting.setUid(gr.getUid());
                                                greeting.setContent(gr.getContent());
                                                msgList.add(greeting);
                                            }
                                            // A new Gson instance, not the shared one, turns the
                                            // greeting list into the JSON string kept in grts.
                                            Gson gson = new Gson();
                                            String content = gson.toJson(msgList);
                                            searchUserInfoBean.setGrts(content);
                                            searchUserInfoBean.setFirstSayHiPeopleUid(res_contact_by_id_with_greeting.getInitUid());
                                            searchUserInfoBean.setBestNum(us.getIsBestNum() == 1);
                                            searchUserInfoBean.setPlusStep(us.getVipGrade());
                                            searchUserInfoBean.setPlusCircle(us.getAvatarFrame());
                                            LogUtil.d(TAG, "CRC_RES_CONTACT::lastTime is: " + lastTime + " and loginState is: " + loginState);
                                            if (mResDataListenerList.get("ContactInfoActivity") != null) {
                                                mResDataListenerList.get("ContactInfoActivity").ResWithData(
                                                        "a7778c46", searchUserInfoBean, ContactInfoActivity.class);
                                            }
                                            if (mResDataListenerList.get("ChatActivity") != null) {
                                                mResDataListenerList.get("ChatActivity").ResWithData(
                                                        "a7778c46", searchUserInfoBean, ChatActivity.class);
                                            }
                                        } catch (InvalidProtocolBufferException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    // Matching replies often go to every registered screen among
                                    // those listed, not only the first. This one tells both
                                    // MatchActivity and ModelMatchVideoChatActivity.
                                    case "a7778c83": {//CRC_BEGIN_MATCH_ACK
                                        LogUtil.d(TAG, "CRC_BEGIN_MATCH_ACK");
                                        StrangerFinder.begin_match_ack begin_match_ack = StrangerFinder.begin_match_ack.parseFrom(protoData);
                                        if (mResDataListenerList.get("MatchActivity")
                                                != null) {
                                            mResDataListenerList.get("MatchActivity").ResWithData("a7778c83", begin_match_ack, MatchActivity.class);
                                        }
                                        if (mResDataListenerList.get("ModelMatchVideoChatActivity")
                                                != null) {
                                            mResDataListenerList.get("ModelMatchVideoChatActivity").ResWithData("a7778c83", begin_match_ack, ModelMatchVideoChatActivity.class);
                                        }
                                        break;
                                    }
                                    // MatchActivity receives only a success flag for the cancel
                                    // acknowledgement.
                                    case "a7778c85"://CRC_CANCEL_MATCH_ACK
                                        LogUtil.d(TAG, "CRC_CANCEL_MATCH_ACK");
                                        StrangerFinder.cancel_match_ack.parseFrom(protoData);
                                        if (mResDataListenerList.get("MatchActivity")
                                                != null) {
                                            mResDataListenerList.get("MatchActivity").ResNoData("a7778c85", true, MatchActivity.class);
                                        }
                                        break;
                                    // The room id goes to each of the three screens that is
                                    // registered, and RtcEngineManager is told the join succeeded
                                    // afterwards, even when no screen is registered.
                                    case "a7778c89": {//CRC_MATCHED_JOIN_ROOM_ACK
                                        LogUtil.d(TAG, "CRC_MATCHED_JOIN_ROOM_ACK");
                                        StrangerFinder.join_room_ack join_room_ack = StrangerFinder.join_room_ack.parseFrom(protoData);
                                        String roomId2 = join_room_ack.getRoomId();
                                        if (mResDataListenerList.get("MatchActivity")
                                                != null) {
                                            mResDataListenerList.get("MatchActivity").ResWithData("a7778c89", roomId2, MatchActivity.class);
                                        }
                                        if (mResDataListenerList.get("ModelMatchVideoChatActivity")
                                                != null) {
                                            mResDataListenerList.get("ModelMatchVideoChatActivity").ResWithData("a7778c89", roomId2, ModelMatchVideoChatActivity.class);
                                        }
                                        if (mResDataListenerList.get("AgoraCallActivity")
                                                != null) {
                                            mResDataListenerList.get("AgoraCallActivity").ResWithData("a7778c89", roomId2, AgoraCallActivity.class);
                                        }

                                        RtcEngineManager.getRtcEngineManager().selfJoinRoomSuccess(join_room_ack);
                                        break;
                                    }
                                    // All four call and match screens are told when registered,
                                    // and then RtcEngineManager.selfQuitRoom receives the reply.
                                    case "a7778c8b": {//CRC_MATCHED_QUIT_ROOM_ACK
                                        LogUtil.d(TAG, "CRC_MATCHED_QUIT_ROOM_ACK");
                                        StrangerFinder.quit_room_ack quit_room_ack = StrangerFinder.quit_room_ack.parseFrom(protoData);
                                        if (mResDataListenerList.get("AgoraVideoChatActivity")
                                                != null) {
                                            mResDataListenerList.get("AgoraVideoChatActivity").ResWithData("a7778c8b", quit_room_ack, AgoraVideoChatActivity.class);
                                        }
                                        if (mResDataListenerList.get("AgoraAudioChatActivity")
                                                != null) {
                                            mResDataListenerList.get("AgoraAudioChatActivity").ResWithData("a7778c8b", quit_room_ack, AgoraAudioChatActivity.class);
                                        }
                                        if (mResDataListenerList.get("ModelMatchVideoChatActivity")
                                                != null) {
                                            mResDataListenerList.get("ModelMatchVideoChatActivity").ResWithData("a7778c8b", quit_room_ack, ModelMatchVideoChatActivity.class);
                                        }
                                        if (mResDataListenerList.get("MatchActivity")
                                                != null) {
                                            mResDataListenerList.get("MatchActivity").ResWithData("a7778c8b", quit_room_ack, MatchActivity.class);
                                        }
                                        RtcEngineManager.getRtcEngineManager().selfQuitRoom(quit_room_ack);
                                        break;
                                    }
                                    // The room heartbeat ack goes to both call screens when
                                    // registered, and always to RtcEngineManager.heartTimeOut.
                                    case "a7778c8e": {//CRC_ROOM_HEAR_BEAT_ACK
                                        LogUtil.d(TAG, "CRC_ROOM_HEAR_BEAT_ACK");
                                        StrangerFinder.room_hear_beat_ack room_hear_beat_ack = StrangerFinder.room_hear_beat_ack.parseFrom(protoData);
                                        if (mResDataListenerList.get("AgoraVideoChatActivity")
                                                != null) {
                                            mResDataListenerList.get("AgoraVideoChatActivity").ResWithData("a7778c8e", room_hear_beat_ack, AgoraVideoChatActivity.class);
                                        }
                                        if (mResDataListenerList.get("AgoraAudioChatActivity")
                                                != null) {
                                            mResDataListenerList.get("AgoraAudioChatActivity").ResWithData("a7778c8e", room_hear_beat_ack, AgoraAudioChatActivity.class);
                                        }
                                        RtcEngineManager.getRtcEngineManager().heartTimeOut(room_hear_beat_ack);
                                        break;
                                    }
                                    // A match timeout carries no payload here, and MatchActivity
                                    // receives only a success flag.
                                    case "a7778c87"://CRC_MATCHED_TIMED_OUT
                                        LogUtil.d(TAG, "CRC_MATCHED_TIMED_OUT");
                                        if (mResDataListenerList.get("MatchActivity")
                                                != null) {
                                            mResDataListenerList.get("MatchActivity").ResNoData("a7778c87", true, MatchActivity.class);
                                        }
                                        break;
                                    case "a7778c8c"://CRC_MATCHED_CANCELED
                                        LogUtil.d(TAG, "CRC_MATCHED_CANCELED");
                                        StrangerFinder.cancel_match.parseFrom(protoData);
                                        break;
                                    // Both call screens are told about the insufficient balance,
                                    // each with only a success flag.
                                    case "a7778c8f"://CRC_SFROOM_IN_SUFFICIENT_BALANCE
                                        LogUtil.d(TAG, "CRC_SFROOM_IN_SUFFICIENT_BALANCE");
                                        if (mResDataListenerList.get("AgoraVideoChatActivity")
                                                != null) {
                                            mResDataListenerList.get("AgoraVideoChatActivity").ResNoData("a7778c8f", true, AgoraVideoChatActivity.class);
                                        }
                                        if (mResDataListenerList.get("AgoraAudioChatActivity")
                                                != null) {
                                            mResDataListenerList.get("AgoraAudioChatActivity").ResNoData("a7778c8f", true, AgoraAudioChatActivity.class);
                                        }
                                        break;
                                    // The remaining minutes go to RtcEngineManager at once, but
                                    // the video screen is called 2000 ms later on the delay
                                    // handler, and only if it is still registered at that point.
                                    case "a7778c9f": {//CRC_CrcSfRestMin_BALANCE
                                        LogUtil.d(TAG, "CRC_CrcSfRestMin_BALANCE");
                                        final StrangerFinder.agora_per_min agora_per_min = StrangerFinder.agora_per_min.parseFrom(protoData);
                                        LogUtil.d(TAG, "CRC_CrcSfRestMin_BALANCE1");
                                        RtcEngineManager.getRtcEngineManager().setMoney(agora_per_min.getRestMin());
                                        LogUtil.d(TAG, "CRC_CrcSfRestMin_BALANCE2");
                                        Iapplication.getInstance().getDelyHander().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mResDataListenerList.get("AgoraVideoChatActivity")
                                                        != null) {
                                                    LogUtil.d(TAG, "CRC_CrcSfRestMin_BALANCE3");
                                                    mResDataListenerList.get("AgoraVideoChatActivity").ResWithData("a7778c9f", agora_per_min, AgoraVideoChatActivity.class);
                                                }
                                            }
                                        }, 2000L);
                                        break;
                                    }
                                    // The balance is read as a double and sent to the first
                                    // registered of the two video screens.
                                    case "a7778da0": {//CRC_SF_BALANCE
                                        LogUtil.d(TAG, "CRC_SF_BALANCE");
                                        double balance = StrangerFinder.sfBalance.parseFrom(protoData).getBalance();
                                        if (mResDataListenerList.get("AgoraVideoChatActivity") != null) {
                                            mResDataListenerList.get("AgoraVideoChatActivity").ResWithData("a7778da0", balance, AgoraVideoChatActivity.class);
                                        } else if (mResDataListenerList.get("MatchVideoActivity") != null) {
                                            mResDataListenerList.get("MatchVideoActivity").ResWithData("a7778da0", balance, MatchVideoActivity.class);
                                        }
                                        break;
                                    }
                                    // Each of the three registered match and call screens receives
                                    // the room start timeout.
                                    case "a7778c90": {//CRC_SFROOM_TIMED_OUT
                                        LogUtil.d(TAG, "CRC_SFROOM_TIMED_OUT");
                                        StrangerFinder.room_start_timedout room_start_timedout = StrangerFinder.room_start_timedout.parseFrom(protoData);
                                        if (mResDataListenerList.get("MatchActivity")
                                                != null) {
                                            mResDataListenerList.get("MatchActivity").ResWithData("a7778c90", room_start_timedout, MatchActivity.class);
                                        }
                                        if (mResDataListenerList.get("ModelMatchVideoChatActivity")
                                                != null) {
                                            mResDataListenerList.get("ModelMatchVideoChatActivity").ResWithData("a7778c90", room_start_timedout, ModelMatchVideoChatActivity.class);
                                        }
                                        if (mResDataListenerList.get("AgoraCallActivity")
                                                != null) {
                                            mResDataListenerList.get("AgoraCallActivity").ResWithData("a7778c90", room_start_timedout, AgoraCallActivity.class);
                                        }
                                        break;
                                    }
                                    case "a7778c95": {//CrcSfMatchSkip
                                        LogUtil.d(TAG, "CrcSfMatchSkip");
                                        StrangerFinder.match_skip match_skip = StrangerFinder.match_skip.parseFrom(protoData);
                                        if (mResDataListenerList.get("MatchActivity")
                                                != null) {
                                            mResDataListenerList.get("MatchActivity").ResWithData("a7778c95", match_skip, MatchActivity.class);
                                        }
                                        if (mResDataListenerList.get("ModelMatchVideoChatActivity")
                                                != null) {
                                            mResDataListenerList.get("ModelMatchVideoChatActivity").ResWithData("a7778c95", match_skip, ModelMatchVideoChatActivity.class);
                                        }
                                        if (mResDataListenerList.get("AgoraCallActivity")
                                                != null) {
                                            mResDataListenerList.get("AgoraCallActivity").ResWithData("a7778c95", match_skip, AgoraCallActivity.class);
                                        }
                                        break;
                                    }
                                    // Every registered call screen is told that the peer hung up,
                                    // and then RtcEngineManager.hungUp runs.
                                    case "a7778c91": {//CRC_SFPEER_HANOFF
                                        LogUtil.d(TAG, "CRC_SFPEER_HANOFF");
                                        StrangerFinder.sf_peer_hangup sf_peer_hangup = StrangerFinder.sf_peer_hangup.parseFrom(protoData);
                                        if (mResDataListenerList.get("AgoraVideoChatActivity")
                                                != null) {
                                            mResDataListenerList.get("AgoraVideoChatActivity").ResWithData("a7778c91", sf_peer_hangup, AgoraVideoChatActivity.class);
                                        }
                                        if (mResDataListenerList.get("ModelMatchVideoChatActivity")
                                                != null) {
                                            mResDataListenerList.get("ModelMatchVideoChatActivity").ResWithData("a7778c91", sf_peer_hangup, ModelMatchVideoChatActivity.class);
                                        }
                                        if (mResDataListenerList.get("AgoraAudioChatActivity")
                                                != null) {
                                            mResDataListenerList.get("AgoraAudioChatActivity").ResWithData("a7778c91", sf_peer_hangup, AgoraAudioChatActivity.class);
                                        }
                                        RtcEngineManager.getRtcEngineManager().hungUp(sf_peer_hangup);
                                        break;
                                    }
                                    // The live gift fingerprint goes to the first registered of
                                    // the two video screens.
                                    case "a7778c78": {//CRC_SEND_LIVE_GIFT_ACK
                                        LogUtil.d(TAG, "CRC_SEND_LIVE_GIFT_ACK");
                                        Gift.send_live_gift_ack send_live_gift_ack = Gift.send_live_gift_ack.parseFrom(protoData);
                                        String liveFp = send_live_gift_ack.getFp();
                                        if (mResDataListenerList.get("AgoraVideoChatActivity")
                                                != null) {
                                            mResDataListenerList.get("AgoraVideoChatActivity").ResWithData("a7778c78", liveFp, AgoraVideoChatActivity.class);
                                        } else if (mResDataListenerList.get("MatchVideoActivity")
                                                != null) {
                                            mResDataListenerList.get("MatchVideoActivity").ResWithData("a7778c78", liveFp, MatchVideoActivity.class);
                                        }
                                        break;
                                    }
                                    case "a7778c76": {//CRC_RECEIVE_LIVE_GIFT
                                        LogUtil.d(TAG, "CRC_RECEIVE_LIVE_GIFT");
                                        Gift.receive_live_gift receive_live_gift = Gift.receive_live_gift.parseFrom(protoData);
                                        if (mResDataListenerList.get("AgoraVideoChatActivity")
                                                != null) {
                                            mResDataListenerList.get("AgoraVideoChatActivity").ResWithData("a7778c76", receive_live_gift, AgoraVideoChatActivity.class);
                                        } else if (mResDataListenerList.get("MatchVideoActivity")
                                                != null) {
                                            mResDataListenerList.get("MatchVideoActivity").ResWithData("a7778c76", receive_live_gift, MatchVideoActivity.class);
                                        }
                                        break;
                                    }
                                    // Saves uid_roomId as the match info before routing; for
                                    // example, uid 12 and room r1 give 12_r1.
                                    // CRC_SFJOINED_ROOM_INFO later checks that this value is not
                                    // empty. Only the first registered of the four screens
                                    // receives the peer.
                                    case "a7778c86": {//CRC_MATCHED_PEER
                                        LogUtil.d(TAG, "CRC_MATCHED_PEER");
                                        StrangerFinder.matched_peer matched_peer = StrangerFinder.matched_peer.parseFrom(protoData);
                                        int uid = matched_peer.getUid();
                                        String roomId = matched_peer.getRoomId();
                                        Log.e("=====mm", "收到匹配回执" + matched_peer.getRoomType());
                                        SPCommonUtils.getInstance().setMatchInfo(uid + "_" + roomId);
                                        if (mResDataListenerList.get("ModelMatchVideoChatActivity")
                                                != null) {
                                            mResDataListenerList.get("ModelMatchVideoChatActivity").ResWithData("a7778c86", matched_peer, ModelMatchVideoChatActivity.class);
                                        } else if (mResDataListenerList.get("MatchActivity")
                                                != null) {
                                            mResDataListenerList.get("MatchActivity").ResWithData("a7778c86", matched_peer, MatchActivity.class);
                                        } else if (mResDataListenerList.get("MatchFragment")
                                                != null) {
                                            mResDataListenerList.get("MatchFragment").ResWithData("a7778c86", matched_peer, MatchFragment.class);
                                        } else if (mResDataListenerList.get("LiveMainFragment")
                                                != null) {
                                            mResDataListenerList.get("LiveMainFragment").ResWithData("a7778c86", matched_peer, LiveMainFragment.class);
                                        }
                                        break;
                                    }
                                    // Replies are matched to requests by taking the next queued
                                    // type from TcpRequestHelper.historyTypes, so they must arrive
                                    // in the order the requests were sent. Type 2 goes to
                                    // HistoryAllFragment, 1 to HistoryMissFragment and 0 to
                                    // MatchHistoryFragment. The type is consumed even when its
                                    // screen is not registered.
                                    case "a7778ca2": {//CRC_MATCH_HISTORY_LIST_ACK
                                        LogUtil.d(TAG, "CRC_MATCH_HISTORY_LIST_ACK");
                                        StrangerFinder.match_history_list_ack match_history_list_ack = StrangerFinder.match_history_list_ack.parseFrom(protoData);
                                        int asked = TcpRequestHelper.getInstance().historyTypes.poll();
                                        if (asked == 2 && mResDataListenerList.get("HistoryAllFragment") != null) {
                                            LogUtil.d(TAG, "CRC_MATCH_HISTORY_LIST_ACK--HistoryAllFragment");
                                            mResDataListenerList.get("HistoryAllFragment").ResWithData("a7778ca2", match_history_list_ack, HistoryAllFragment.class);
                                        } else if (asked == 1 && mResDataListenerList.get("HistoryMissFragment") != null) {
                                            LogUtil.d(TAG, "CRC_MATCH_HISTORY_LIST_ACK--HistoryMissFragment");
                                            mResDataListenerList.get("HistoryMissFragment").ResWithData("a7778ca2", match_history_list_ack, HistoryMissFragment.class);
                                        } else if (asked == 0 && mResDataListenerList.get("MatchHistoryFragment") != null) {
                                            LogUtil.d(TAG, "CRC_MATCH_HISTORY_LIST_ACK--MatchHistoryFragment");
                                            mResDataListenerList.get("MatchHistoryFragment").ResWithData("a7778ca2", match_history_list_ack, MatchHistoryFragment.class);
                                        }
                                        break;
                                    }
                                    // Unlike the list reply, the flush ack does not touch the
                                    // queue and goes to the first registered history fragment.
                                    case "a7778ca4"://CRC_FLUSH_MATCH_HISTORY_ACK
                                        LogUtil.d(TAG, "CRC_FLUSH_MATCH_HISTORY_ACK");
                                        if (mResDataListenerList.get("HistoryAllFragment") != null) {
                                            mResDataListenerList.get("HistoryAllFragment").ResNoData("a7778ca4", true, HistoryAllFragment.class);
                                        } else if (mResDataListenerList.get("HistoryMissFragment") != null) {
                                            mResDataListenerList.get("HistoryMissFragment").ResNoData("a7778ca4", true, HistoryMissFragment.class);
                                        } else if (mResDataListenerList.get("MatchHistoryFragment") != null) {
                                            mResDataListenerList.get("MatchHistoryFragment").ResNoData("a7778ca4", true, MatchHistoryFragment.class);
                                        }
                                        break;
                                    case "a7778c94": {//CRC_SFAGORACHAT_REQINFO
                                        //较为关键消息
                                        LogUtil.d(TAG, "CRC_SFAGORACHAT_REQINFO");
                                        // MatchActivity receives a success flag when it is
                                        // registered. The request itself always goes to
                                        // RtcEngineManager.acceptVideoChat.
                                        if (mResDataListenerList.get("MatchActivity")
                                                != null) {
                                            mResDataListenerList.get("MatchActivity").ResNoData("a7778c94", true, MatchActivity.class);
                                        } else if (mResDataListenerList.get("ModelMatchVideoChatActivity")
                                                != null) {

                                        }

                                        StrangerFinder.agora_chat_req_info agora_chat_req_info = StrangerFinder.agora_chat_req_info.parseFrom(protoData);
                                        RtcEngineManager.getRtcEngineManager().acceptVideoChat(agora_chat_req_info);
                                        break;
                                    }
                                    // AgoraCallActivity is always told when registered, but the
                                    // match screens only when match info from a CRC_MATCHED_PEER
                                    // reply is stored. RtcEngineManager hears of the remote join
                                    // in every case.
                                    case "a7778c98": {//CRC_SFJOINED_ROOM_INFO
                                        LogUtil.d(TAG, "CRC_SFJOINED_ROOM_INFO");
                                        StrangerFinder.joined_agora_room joined_agora_room = StrangerFinder.joined_agora_room.parseFrom(protoData);
                                        String match_info = SPCommonUtils.getInstance().getMatchInfo();
                                        if (mResDataListenerList.get("AgoraCallActivity")
                                                != null) {
                                            mResDataListenerList.get("AgoraCallActivity").ResWithData("a7778c98", joined_agora_room, AgoraCallActivity.class);
                                        }
                                        if (!TextUtils.isEmpty(match_info)) {
                                            if (mResDataListenerList.get("MatchActivity")
                                                    != null) {
                                                mResDataListenerList.get("MatchActivity").ResWithData("a7778c98", joined_agora_room, MatchActivity.class);
                                            }
                                            if (mResDataListenerList.get("ModelMatchVideoChatActivity")
                                                    != null) {
                                                mResDataListenerList.get("ModelMatchVideoChatActivity").ResWithData("a7778c98", joined_agora_room, ModelMatchVideoChatActivity.class);
                                            }
                                        }
                                        RtcEngineManager.getRtcEngineManager().remoteJoinRoomSuccess(joined_agora_room);
                                        break;
                                    }
                                    // When neither match screen is registered, RtcEngineManager
                                    // handles the dial acknowledgement itself; when one is
                                    // registered, RtcEngineManager is not called.
                                    case "a7778c93": {//CRC_SFDIALAGORA_ACK
                                        LogUtil.d(TAG, "CRC_SFDIALAGORA_ACK");
                                        StrangerFinder.dial_agora_ack dial_agora_ack = StrangerFinder.dial_agora_ack.parseFrom(protoData);
                                        if (mResDataListenerList.get("MatchActivity")
                                                != null) {
                                            mResDataListenerList.get("MatchActivity").ResWithData("a7778c93", dial_agora_ack, MatchActivity.class);
                                        } else if (mResDataListenerList.get("ModelMatchVideoChatActivity")
                                                != null) {
                                            mResDataListenerList.get("ModelMatchVideoChatActivity").ResWithData("a7778c93", dial_agora_ack, ModelMatchVideoChatActivity.class);
                                        } else {
                                            RtcEngineManager.getRtcEngineManager().cRCCallVideo(dial_agora_ack);
                                        }
                                        break;
                                    }
                                    // The rejection acknowledgement goes to AgoraCallActivity if
                                    // it is registered, and otherwise to MatchActivity.
                                    case "a7778c97": {//CRC_SFREJECTAGORA_ACK
                                        LogUtil.d(TAG, "CRC_SFREJECTAGORA_ACK");
                                        Log.e("====", "CRC_SFREJECTAGORA_ACK");
                                        StrangerFinder.reject_agora_ack reject_agora_ack = StrangerFinder.reject_agora_ack.parseFrom(protoData);
                                        if (mResDataListenerList.get("AgoraCallActivity")
                                                != null) {
                                            mResDataListenerList.get("AgoraCallActivity").ResWithData("a7778c97", reject_agora_ack, AgoraCallActivity.class);
                                        } else if (mResDataListenerList.get("MatchActivity")
                                                != null) {
                                            mResDataListenerList.get("MatchActivity").ResWithData("a7778c97", reject_agora_ack, MatchActivity.class);
                                        }
                                        break;
                                    }
                                    // The calling flag and all call notifications are cleared
                                    // before routing, so they are cleared even when no screen is
                                    // open.
                                    case "a7778c99": {//CRC_SFAGORA_REJECTED_BYPEER
                                        LogUtil.d(TAG, "CRC_SFAGORA_REJECTED_BYPEER");
                                        Log.e("===", "=====CRC_SFAGORA_REJECTED_BYPEER=======");
                                        StrangerFinder.agora_rejected_by_peer agora_rejected_by_peer = StrangerFinder.agora_rejected_by_peer.parseFrom(protoData);
                                        RtcEngineManager.getRtcEngineManager().setHaveCalling(false);
                                        CallNotifyUtils.INSTANCE.clearAllNotification(MsgService.this);
                                        if (mResDataListenerList.get("AgoraCallActivity")
                                                != null) {
                                            mResDataListenerList.get("AgoraCallActivity").ResWithData("a7778c99", agora_rejected_by_peer, AgoraCallActivity.class);
                                        } else if (mResDataListenerList.get("MatchActivity")
                                                != null) {
                                            mResDataListenerList.get("MatchActivity").ResWithData("a7778c99", agora_rejected_by_peer, MatchActivity.class);
                                        } else if (mResDataListenerList.get("ModelMatchVideoChatActivity")
                                                != null) {
                                            mResDataListenerList.get("ModelMatchVideoChatActivity").ResWithData("a7778c99", agora_rejected_by_peer, ModelMatchVideoChatActivity.class);
                                        }
                                        break;
                                    }
                                    // getPriceFrom decides the receiver. true sends just the
                                    // diamond price to the main screen, and false hands the full
                                    // reply to RtcEngineManager.
                                    case "a7778c9e": {//CRC_GET_MODEL_PRICE_ACK
                                        LogUtil.d(TAG, "CRC_GET_MODEL_PRICE_ACK");
                                        StrangerFinder.get_model_price_ack get_model_price_ack = StrangerFinder.get_model_price_ack.parseFrom(protoData);
                                        double price = get_model_price_ack.getDiamonds();
                                        boolean is_from_login = SPCommonUtils.getInstance().getPriceFrom();
                                        if (is_from_login) {
                                            if (mResDataListenerList.get("HaloMainActivity") != null) {
                                                mResDataListenerList.get("HaloMainActivity").ResWithData("a7778c9e", price, HaloMainActivity.class);
                                            }
                                        } else {
                                            RtcEngineManager.getRtcEngineManager().QueryThePriceResult(get_model_price_ack);
                                        }
                                        break;
                                    }
                                    // The reply's success flag is stored through setCountry, and
                                    // no screen is told.
                                    case "a7778d13": {//CRC_RES_SET_COUNTRY
                                        User.Set_country_res set_country_res = User.Set_country_res.parseFrom(protoData);
                                        LogUtil.d(TAG, "CRC_RES_SET_COUNTRY success:" + set_country_res.getSuccess());
                                        SPUserKeyUtils.getInstance().setCountry(set_country_res.getSuccess());
                                        break;
                                    }
                                    case "a7778d01": {//CRC_PAY_ADD_FRIEND_ACK
                                        LogUtil.d(TAG, "CRC_PAY_ADD_FRIEND_ACK");
                                        MsgContact.req_add_contact_pay_ack req_add_contact_pay_ack = MsgContact.req_add_contact_pay_ack.parseFrom(protoData);
                                        if (mResDataListenerList.get("AgoraVideoChatActivity") != null) {
                                            mResDataListenerList.get("AgoraVideoChatActivity").ResWithData("a7778d01", req_add_contact_pay_ack, AgoraVideoChatActivity.class);
                                        } else if (mResDataListenerList.get("ModelDetailActivity") != null) {
                                            mResDataListenerList.get("ModelDetailActivity").ResWithData("a7778d01", req_add_contact_pay_ack, ModelDetailActivity.class);
                                        }
                                        break;
                                    }
                                    // Stores the three match-criteria prices used later; no screen
                                    // is called back.
                                    case "a7778d03": {//CRC_GET_MATCH_CRITERIA_PRICE_ACK
                                        LogUtil.d(TAG, "CRC_GET_MATCH_CRITERIA_PRICE_ACK");
                                        StrangerFinder.get_match_criteria_price_ack get_match_criteria_price_ack = StrangerFinder.get_match_criteria_price_ack.parseFrom(protoData);
                                        LogUtil.d(TAG, "CRC_GET_MATCH_CRITERIA_PRICE_ACK get_match_criteria_price_ack:" + get_match_criteria_price_ack);
                                        SPCommonUtils.getInstance().setChooseCountryPrice(get_match_criteria_price_ack.getCountry());
                                        SPCommonUtils.getInstance().setChooseGenderPrice(get_match_criteria_price_ack.getGender());
                                        SPCommonUtils.getInstance().setChooseModelPrice(get_match_criteria_price_ack.getOnlyMod());
                                        break;
                                    }
                                    // The saved VIP grade and expiry are updated before the first
                                    // registered of PlusActivity and GoogleBillingActivity is
                                    // called.
                                    case "a7778d05": {//CRC_RES_GET_VIP
                                        LogUtil.d(TAG, "CRC_RES_GET_VIP");
                                        User.Get_vip_res get_vip_res = User.Get_vip_res.parseFrom(protoData);
                                        int grade = get_vip_res.getGrade();
                                        long expiredAt = get_vip_res.getExpiredAt();
                                        LogUtil.d(TAG, "CRC_RES_GET_VIP grade:" + grade + " expiredAt:" + expiredAt);
                                        SPUserUtils.getInstance().setPlusStep(grade);
                                        SPUserUtils.getInstance().setPlusTime(expiredAt);
                                        if (mResDataListenerList.get("PlusActivity") != null) {
                                            mResDataListenerList.get("PlusActivity").ResWithData("a7778d05", get_vip_res, PlusActivity.class);
                                        } else if (mResDataListenerList.get("GoogleBillingActivity") != null) {
                                            mResDataListenerList.get("GoogleBillingActivity").ResWithData("a7778d05", get_vip_res, GoogleBillingActivity.class);
                                        }
                                        break;
                                    }
                                    // The VIP order reply goes to the same pair of screens in the
                                    // same order of preference.
                                    case "a7778d07": {//CRC_RES_CREAT_VIP_ORDER
                                        LogUtil.d(TAG, "CRC_RES_CREAT_VIP_ORDER");
                                        User.Create_vip_order_res create_vip_order_res = User.Create_vip_order_res.parseFrom(protoData);
                                        if (mResDataListenerList.get("PlusActivity") != null) {
                                            mResDataListenerList.get("PlusActivity").ResWithData("a7778d07", create_vip_order_res, PlusActivity.class);
                                        } else if (mResDataListenerList.get("GoogleBillingActivity") != null) {
                                            mResDataListenerList.get("GoogleBillingActivity").ResWithData("a7778d07", create_vip_order_res, GoogleBillingActivity.class);
                                        }
                                        break;
                                    }
                                    // The grade, expiry and avatar frame from a verified order are
                                    // saved first, and then the first registered of the two VIP
                                    // screens receives the reply.
                                    case "a7778d15": {//CRC_RES_CHECK_VIP_ORDER
                                        LogUtil.d(TAG, "CRC_RES_CHECK_VIP_ORDER");
                                        User.Check_google_vip_order_res check_google_vip_order_res = User.Check_google_vip_order_res.parseFrom(protoData);
                                        String avatarFrame = check_google_vip_order_res.getAvatarFrame();
                                        int grade = check_google_vip_order_res.getGrade();
                                        long expiredAt = check_google_vip_order_res.getExpiredAt();
                                        LogUtil.d(TAG, "CRC_RES_CHECK_VIP_ORDER plusCircle:" + avatarFrame + " plusStep:" + grade + " plusTime:" + expiredAt);
                                        SPUserUtils.getInstance().setPlusStep(grade);
                                        SPUserUtils.getInstance().setPlusTime(expiredAt);
                                        SPUserUtils.getInstance().setPlusCircle(avatarFrame);
                                        if (mResDataListenerList.get("PlusActivity") != null) {
                                            mResDataListenerList.get("PlusActivity").ResWithData("a7778d15", check_google_vip_order_res, PlusActivity.class);
                                        } else if (mResDataListenerList.get("GoogleBillingActivity") != null) {
                                            mResDataListenerList.get("GoogleBillingActivity").ResWithData("a7778d15", check_google_vip_order_res, GoogleBillingActivity.class);
                                        }
                                        break;
                                    }
                                    // The model list goes to CardHostFragment only.
                                    case "a7778d17": {//CRC_MOD_LIST
                                        LogUtil.d(TAG, "CRC_MOD_LIST");
                                        Modstage.mod_list mod_list = Modstage.mod_list.parseFrom(protoData);
                                        if (mResDataListenerList.get("CardHostFragment") != null) {
                                            mResDataListenerList.get("CardHostFragment").ResWithData("a7778d17", mod_list, CardHostFragment.class);
                                        }
                                        break;
                                    }
                                    // The model detail goes to ModelDetailActivity if it is
                                    // registered, and otherwise to ChatActivity.
                                    case "a7778d19": {//CRC_MOD_DETAIL
                                        LogUtil.d(TAG, "CRC_MOD_DETAIL");
                                        Modstage.mod_detail mod_detail = Modstage.mod_detail.parseFrom(protoData);
                                        if (mResDataListenerList.get("ModelDetailActivity") != null) {
                                            mResDataListenerList.get("ModelDetailActivity").ResWithData("a7778d19", mod_detail, ModelDetailActivity.class);
                                        } else if (mResDataListenerList.get("ChatActivity") != null) {
                                            mResDataListenerList.get("ChatActivity").ResWithData("a7778d19", mod_detail, ChatActivity.class);
                                        }
                                        break;
                                    }
                                    case "a7778d1b": {//CRC_ONLINE_MOD_DETAIL
                                        LogUtil.d(TAG, "CRC_ONLINE_MOD_DETAIL");
                                        Modstage.online_mod_list online_mod_list = Modstage.online_mod_list.parseFrom(protoData);
                                        Log.e("==========", "CRC_ONLINE_MOD_DETAIL");
                                        if (mResDataListenerList.get("CardHostFragment") != null) {
                                            mResDataListenerList.get("CardHostFragment").ResWithData("a7778d1b", online_mod_list, CardHostFragment.class);
                                        }
                                        break;
                                    }
                                    // The read-receipt acknowledgement needs no handling beyond
                                    // the log.
                                    case "a8000008"://CRC_READ_MSG_TEMP_ACK
                                        LogUtil.d(TAG, "CRC_READ_MSG_TEMP_ACK::send read msg ack");
                                        break;
                                    case "a8000002"://CRC_SEND_MSG_TEMP_ACK 接收端收到crc调用ack发送消息
                                        LogUtil.d(TAG, "CRC_SEND_MSG_TEMP_ACK::receive response crc ack msg");
                                        try {
                                            Message.Msg_ack msg_ack = Message.Msg_ack.parseFrom(protoData);
                                            String ack_fp = msg_ack.getAckToMsgFp();
                                            int msg_type = msg_ack.getMsgType();
                                            LogUtil.d(TAG, "CRC_ACK_MSG::ack =" + ack_fp + " and msg type is: " + msg_type);
                                            // Only message type 1 acks remove the acknowledged
                                            // fingerprint from TempMessageLoopThread. ChatActivity
                                            // is told about every ack, whatever its type.
                                            if (msg_type == 1) {
                                                TempMessageLoopThread.getInstance().removeReceivedHz(ack_fp, 1);
                                            } else {
                                                LogUtil.d(TAG, "CRC_ACK_MSG::unknow ACK type");
                                            }
                                            if (mResDataListenerList.get("ChatActivity") != null) {
                                                mResDataListenerList.get("ChatActivity").ResNoData("a8000002", true, ChatActivity.class);
                                            }
                                        } catch (InvalidProtocolBufferException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    // The online user list goes to OnlineFragment only.
                                    case "a8000006": {//CRC_GET_ONLINE_USER_ACK
                                        LogUtil.d(TAG, "CRC_GET_ONLINE_USER_ACK::success");
                                        UsersMid.ResOnlineUsers users = UsersMid.ResOnlineUsers.parseFrom(protoData);
                                        if (mResDataListenerList.get("OnlineFragment") != null) {
                                            mResDataListenerList.get("OnlineFragment").ResWithData("a8000006", users, OnlineFragment.class);
                                        }
                                        break;
                                    }
                                    case "a800000e": {//CRC_GET_USER_CORE_ACK
                                        LogUtil.d(TAG, "CRC_GET_USER_CORE_ACK::success");
                                        UsersMid.ResUserCore core = UsersMid.ResUserCore.parseFrom(protoData);
                                        UsersMid.userCore uc = core.getUc();
                                        // When the core belongs to the logged-in user, its switch
                                        // bits are saved and also pushed into NettyMsgUtils, here
                                        // through an instance obtained with a new Gson.
                                        if (SPUserUtils.getInstance().getUid() == uc.getUid()) {
                                            long switches = uc.getSwitches();
                                            SPUserUtils.getInstance().setSetting(switches);
                                            NettyMsgUtils.getInstance(new Gson()).setSwitch(switches);
                                        }
                                        if (mResDataListenerList.get("ContactInfoActivity") != null) {
                                            LogUtil.d(TAG, "CRC_GET_USER_CORE_ACK::in Listener");
                                            mResDataListenerList.get("ContactInfoActivity").ResWithData("a800000e", core, ContactInfoActivity.class);
                                        }
                                        break;
                                    }
                                    // The remaining free message count goes to ChatActivity as an
                                    // int.
                                    case "a7778c11": {//CRC_MAG_REST_FREE_ACK
                                        LogUtil.d(TAG, "CRC_MAG_REST_FREE_ACK::success");
                                        int num = Message.msg_rest_free_ack.parseFrom(protoData).getNum();
                                        if (mResDataListenerList.get("ChatActivity") != null) {
                                            mResDataListenerList.get("ChatActivity").ResWithData("a7778c11", num, ChatActivity.class);
                                        }
                                        break;
                                    }
                                    // Only the first product of the list sets the saved discount,
                                    // coin amount, presents and price. An empty list keeps the
                                    // previous values.
                                    case "a7778c56": {//CRC_GET_OFF_PRODUCTS_ACK
                                        Charge.get_off_products_ack get_off_products_ack = Charge.get_off_products_ack.parseFrom(protoData);
                                        LogUtil.d(TAG, "CRC_GET_OFF_PRODUCTS_ACK::success:" + get_off_products_ack);
                                        if (get_off_products_ack != null && get_off_products_ack.getListList().size() > 0) {
                                            Charge.product product = get_off_products_ack.getList(0);
                                            LogUtil.d(TAG, "CRC_GET_OFF_PRODUCTS_ACK::success off:" + product.getOff() + " coin:" + product.getCoins() + " price:" + product.getPrice() + " presents:" + product.getPresents());
                                            SPCommonUtils.getInstance().setDiscount(String.valueOf(product.getOff()));
                                            SPCommonUtils.getInstance().setRechargeCoin(product.getCoins());
                                            SPCommonUtils.getInstance().setPresents(product.getPresents());
                                            SPCommonUtils.getInstance().setRechargePrice(product.getPrice());
                                        }
                                        break;
                                    }
                                    // The support user goes to MeSettingActivity if it is
                                    // registered, and otherwise to GoogleBillingActivity.
                                    case "a8000015": {//CRC_GET_SUPPORT_USER_ACK
                                        LogUtil.d(TAG, "CRC_GET_SUPPORT_USER_ACK::success");
                                        UsersMid.ResSupportUser user = UsersMid.ResSupportUser.parseFrom(protoData);
                                        if (mResDataListenerList.get("MeSettingActivity") != null) {
                                            mResDataListenerList.get("MeSettingActivity").ResWithData("a8000015", user, MeSettingActivity.class);
                                        } else if (mResDataListenerList.get("GoogleBillingActivity") != null) {
                                            mResDataListenerList.get("GoogleBillingActivity").ResWithData("a8000015", user, GoogleBillingActivity.class);
                                        }
                                        break;
                                    }
                                    // Both ChatActivity and ContactInfoActivity receive the online
                                    // state when they are registered.
                                    case "a8000017": {//CRC_GET_USER_ONLINE_STATE_ACK
                                        LogUtil.d(TAG, "CRC_GET_USER_ONLINE_STATE_ACK::success");
                                        UsersMid.ResUserOnlineState state = UsersMid.ResUserOnlineState.parseFrom(protoData);
                                        if (mResDataListenerList.get("ChatActivity") != null) {
                                            LogUtil.d(TAG, "CRC_GET_USER_ONLINE_STATE_ACK::1");
                                            mResDataListenerList.get("ChatActivity").ResWithData("a8000017", state, ChatActivity.class);
                                        }
                                        if (mResDataListenerList.get("ContactInfoActivity") != null) {
                                            LogUtil.d(TAG, "CRC_GET_USER_ONLINE_STATE_ACK::2");
                                            mResDataListenerList.get("ContactInfoActivity").ResWithData("a8000017", state, ContactInfoActivity.class);
                                        }
                                        break;
                                    }
                                    // This inner code is not parsed, and MatchVideoActivity
                                    // receives only a success flag.
                                    case "a8000019":
                                        if (mResDataListenerList.get("MatchVideoActivity") != null) {
                                            mResDataListenerList.get("MatchVideoActivity").ResNoData("a8000019", true, MatchVideoActivity.class);
                                        }
                                        break;
                                    // The cover result goes to the first registered of five
                                    // screens, listed from the beauty video screen to MeFragment.
                                    case "a8000025": {//CRC_ADD_COVER_ACK
                                        LogUtil.d(TAG, "CRC_ADD_COVER_ACK::success");
                                        UsersMid.AddCoverRes res = UsersMid.AddCoverRes.parseFrom(protoData);
                                        if (mResDataListenerList.get("BeautyVideoShowActivity") != null) {
                                            mResDataListenerList.get("BeautyVideoShowActivity").ResWithData("a8000025", res, BeautyVideoShowActivity.class);
                                        } else if (mResDataListenerList.get("EditInfoActivity") != null) {
                                            mResDataListenerList.get("EditInfoActivity").ResWithData("a8000025", res, EditInfoActivity.class);
                                        } else if (mResDataListenerList.get("FirstAddCoverActivity") != null) {
                                            mResDataListenerList.get("FirstAddCoverActivity").ResWithData("a8000025", res, FirstAddCoverActivity.class);
                                        } else if (mResDataListenerList.get("LivePhotoActivity") != null) {
                                            mResDataListenerList.get("LivePhotoActivity").ResWithData("a8000025", res, LivePhotoActivity.class);
                                        } else if (mResDataListenerList.get("MeFragment") != null) {
                                            mResDataListenerList.get("MeFragment").ResWithData("a8000025", res, MeFragment.class);
                                        }
                                        break;
                                    }
                                    // A deleted cover is reported to BeautyVideoShowActivity or,
                                    // failing that, to EditInfoActivity.
                                    case "a8000021"://CRC_DEL_COVER_ACK
                                        LogUtil.d(TAG, "CRC_DEL_COVER_ACK::success");
                                        if (mResDataListenerList.get("BeautyVideoShowActivity") != null) {
                                            mResDataListenerList.get("BeautyVideoShowActivity").ResWithData("a8000021", true, BeautyVideoShowActivity.class);
                                        } else if (mResDataListenerList.get("EditInfoActivity") != null) {
                                            mResDataListenerList.get("EditInfoActivity").ResWithData("a8000021", true, EditInfoActivity.class);
                                        }
                                        break;
                                    // Routing depends on whose covers these are. getGetCoverId
                                    // returns a uid that is compared with the user's own: when
                                    // they are equal the reply goes to own-profile screens, and
                                    // otherwise to screens about other users. The first five
                                    // checks stop at the first match.
                                    case "a8000023": {//CRC_GET_COVER_ACK
                                        UsersMid.GetCoverRes res = UsersMid.GetCoverRes.parseFrom(protoData);
                                        int myUid = SPUserUtils.getInstance().getUid();
                                        int coverId = ServerMessageUtils.getGetCoverId();
                                        LogUtil.d(TAG, "CRC_GET_COVER_ACK::success myUid:" + myUid + " coverId:" + coverId);
                                        if (mResDataListenerList.get("LivePhotoActivity") != null && myUid == coverId) {
                                            LogUtil.d(TAG, "CRC_GET_COVER_ACK::1");
                                            mResDataListenerList.get("LivePhotoActivity").ResWithData("a8000023", res, LivePhotoActivity.class);
                                            break;
                                        }
                                        if (mResDataListenerList.get("EditInfoActivity") != null && myUid == coverId) {
                                            LogUtil.d(TAG, "CRC_GET_COVER_ACK::2");
                                            mResDataListenerList.get("EditInfoActivity").ResWithData("a8000023", res, EditInfoActivity.class);
                                            break;
                                        }
                                        if (mResDataListenerList.get("ContactInfoActivity") != null && myUid != coverId) {
                                            LogUtil.d(TAG, "CRC_GET_COVER_ACK::3");
                                            mResDataListenerList.get("ContactInfoActivity").ResWithData("a8000023", res, ContactInfoActivity.class);
                                            break;
                                        }
                                        if (mResDataListenerList.get("ModelDetailActivity") != null && myUid != coverId) {
                                            LogUtil.d(TAG, "CRC_GET_COVER_ACK::6");
                                            mResDataListenerList.get("ModelDetailActivity").ResWithData("a8000023", res, ModelDetailActivity.class);
                                            break;
                                        }
                                        if (mResDataListenerList.get("ChatActivity") != null && myUid != coverId) {
                                            LogUtil.d(TAG, "CRC_GET_COVER_ACK::7");
                                            mResDataListenerList.get("ChatActivity").ResWithData("a8000023", res, ChatActivity.class);
                                            break;
                                        }
                                        // MeFragment and the four fragments after it have no
                                        // break, so several of them can receive the same reply.
                                        if (mResDataListenerList.get("MeFragment") != null && myUid == coverId) {
                                            LogUtil.d(TAG, "CRC_GET_COVER_ACK::1");
                                            mResDataListenerList.get("MeFragment").ResWithData("a8000023", res, MeFragment.class);
                                        }
                                        if (mResDataListenerList.get("HistoryAllFragment") != null && myUid != coverId) {
                                            LogUtil.d(TAG, "CRC_GET_COVER_ACK::8");
                                            mResDataListenerList.get("HistoryAllFragment").ResWithData("a8000023", res, HistoryAllFragment.class);
                                        }
                                        if (mResDataListenerList.get("HistoryMissFragment") != null && myUid != coverId) {
                                            LogUtil.d(TAG, "CRC_GET_COVER_ACK::9");
                                            mResDataListenerList.get("HistoryMissFragment").ResWithData("a8000023", res, HistoryMissFragment.class);
                                        }
                                        if (mResDataListenerList.get("MatchHistoryFragment") != null && myUid != coverId) {
                                            LogUtil.d(TAG, "CRC_GET_COVER_ACK::9");
                                            mResDataListenerList.get("MatchHistoryFragment").ResWithData("a8000023", res, MatchHistoryFragment.class);
                                        }
                                        if (mResDataListenerList.get("LiveMainFragment") != null && myUid != coverId) {
                                            LogUtil.d(TAG, "CRC_GET_COVER_ACK::10");
                                            mResDataListenerList.get("LiveMainFragment").ResWithData("a8000023", res, LiveMainFragment.class);
                                        }
                                        break;
                                    }
                                    // The fake online user list goes to OnlineFragment under its
                                    // own inner code.
                                    case "a8000027": {//CRC_GET_FAKE_ONLINE_USER_ACK
                                        LogUtil.d(TAG, "CRC_GET_FAKE_ONLINE_USER_ACK::success");
                                        UsersMid.ResFakeOnlineUser user = UsersMid.ResFakeOnlineUser.parseFrom(protoData);
                                        if (mResDataListenerList.get("OnlineFragment") != null) {
                                            mResDataListenerList.get("OnlineFragment").ResWithData("a8000027", user, OnlineFragment.class);
                                        }
                                        break;
                                    }
                                    // The first-charge info goes to the main screen only.
                                    case "a7778d22": {//CRC_GET_FIRST_CHARGE_INFO_ACK
                                        LogUtil.d(TAG, "CRC_GET_FIRST_CHARGE_INFO_ACK::success");
                                        Charge.get_first_charge_info_ack get_first_charge_info_ack = Charge.get_first_charge_info_ack.parseFrom(protoData);
                                        if (mResDataListenerList.get("HaloMainActivity") != null) {
                                            mResDataListenerList.get("HaloMainActivity").ResWithData("a7778d22", get_first_charge_info_ack, HaloMainActivity.class);
                                        }
                                        break;
                                    }
                                    // Login reply. It clears the auto-login and settings-init
                                    // flags, saves the new identity and profile, initialises the
                                    // storage client with the feeds token, and then requests user
                                    // core, push token and products before calling back
                                    // FirstAddCoverActivity.
                                    case "a0000004": {//CRC_REQ_TUME_START_ACK
                                        LogUtil.d(TAG, "CRC_REQ_TUME_START_ACK::success");
                                        SPCommonUtils.getInstance().setIsAutoLogin(false); //避免次数达到要求了 需要再次获取
                                        SPCommonUtils.getInstance().putSettingInit(false);
                                        Login.tume_start_res tume_start_res = Login.tume_start_res.parseFrom(protoData);
                                        String uuid = tume_start_res.getUuid();
                                        SPUserUtils.getInstance().setServerUUID(uuid);
                                        LogUtil.d(TAG, "CRC_REQ_TUME_START_ACK tume_start_res:" + tume_start_res);
                                        SPUserUtils.getInstance().setPlusStep(tume_start_res.getVipGrade());
                                        SPUserUtils.getInstance().setPlusCircle(tume_start_res.getAvatarFrame());
                                        SPUserUtils.getInstance().putUid(String.valueOf(tume_start_res.getUid()));
                                        SPUserUtils.getInstance().putNickName(tume_start_res.getNickname());
                                        SPUserUtils.getInstance().setContactCountryNum(tume_start_res.getCountry());
                                        SPUserUtils.getInstance().putAvatar(tume_start_res.getAvatar());
                                        SPUserUtils.getInstance().putUserType(tume_start_res.getUserType());
                                        SPCommonUtils.getInstance().putIsKF(tume_start_res.getUserType());

                                        String fileToken2 = tume_start_res.getFeedsToken();
                                        // setFileToken reads the server uuid saved a few lines
                                        // above, so setServerUUID has to stay before it.
                                        SPUserUtils.getInstance().setFileToken(fileToken2, SPUserUtils.getInstance().getServerUUID());
                                        Iapplication.getInstance().initAliOSSClient(MsgService.this, fileToken2, String.valueOf(SPUserUtils.getInstance().getUid()), "CRC_REQ_TUME_START_ACK");
                                        SPUserUtils.getInstance().setCoin(tume_start_res.getDiamonds());
                                        SPUserUtils.getInstance().setGender(tume_start_res.getGender());
                                        SPUserUtils.getInstance().setBean(tume_start_res.getBeans());
                                        SPUserUtils.getInstance().setUserUid(tume_start_res.getBatId());
                                        SPCommonUtils.getInstance().setIsShowShakeTip(tume_start_res.getLiveNotify());
                                        SPUserUtils.getInstance().setAge(tume_start_res.getBirthday());
                                        // These three requests go out before FirstAddCoverActivity
                                        // is called, and their replies arrive later through their
                                        // own cases.
                                        TcpRequestHelper.getInstance().getUserCore(tume_start_res.getUid());
                                        TcpRequestHelper.getInstance().pushToken();
                                        TcpRequestHelper.getInstance().getOnOffProducts(1);

                                        if (mResDataListenerList.get("FirstAddCoverActivity") != null) {
                                            mResDataListenerList.get("FirstAddCoverActivity").
                                                    ResWithData("a0000004", tume_start_res, FirstAddCoverActivity.class);
                                        }
                                        break;
                                    }
                                    // Only an unregistered result that carries an embedded login
                                    // ack saves that ack's profile, the same way as a new login.
                                    // HaloLoginActivity receives the reply either way.
                                    case "9800002d": {//CRC_QUERY_REG_ACK
                                        Login.tume_query_reg_ack tume_query_reg_ack = Login.tume_query_reg_ack.parseFrom(protoData);
                                        boolean reg = tume_query_reg_ack.getReg();
                                        if (!reg && tume_query_reg_ack.hasAck()) {
                                            SPCommonUtils.getInstance().setIsAutoLogin(false);
                                            SPCommonUtils.getInstance().putSettingInit(false);
                                            Login.tume_start_login_ack ack = tume_query_reg_ack.getAck();
                                            SPUserUtils.getInstance().setServerUUID(ack.getUuid());
                                            LogUtil.d(TAG, "CRC_QUERY_REG_ACK age:" + ack.getBirthday() + " gender:" + ack.getGender() + " name:" + ack.getNickname() + " avatar:" + ack.getAvatar());
                                            SPUserUtils.getInstance().setPlusStep(ack.getVipGrade());
                                            SPUserUtils.getInstance().setPlusCircle(ack.getAvatarFrame());
                                            SPUserUtils.getInstance().putUid(String.valueOf(ack.getUid()));
                                            SPUserUtils.getInstance().putNickName(ack.getNickname());
                                            SPUserUtils.getInstance().putAccountNumber(String.valueOf(ack.getBatId()));
                                            SPUserUtils.getInstance().setContactCountryNum(ack.getCountry());
                                            SPUserUtils.getInstance().putAvatar(ack.getAvatar());
                                            SPUserUtils.getInstance().putUserType(ack.getUserType());
                                            SPCommonUtils.getInstance().putIsKF(ack.getUserType());
                                            SPUserUtils.getInstance().setFileToken(ack.getFeedsToken(), SPUserUtils.getInstance().getServerUUID());
                                            Iapplication.getInstance().initAliOSSClient(MsgService.this, ack.getFeedsToken(), String.valueOf(SPUserUtils.getInstance().getUid()), "CRC_REQ_TUME_START_ACK");
                                            SPUserUtils.getInstance().setCoin(ack.getDiamonds());
                                            SPUserUtils.getInstance().setGender(ack.getGender());
                                            SPUserUtils.getInstance().setBean(ack.getBeans());
                                            SPUserUtils.getInstance().setUserUid(ack.getBatId());
                                            SPCommonUtils.getInstance().setIsShowShakeTip(ack.getLiveNotify());
                                            SPUserUtils.getInstance().setAge(ack.getBirthday());
                                            TcpRequestHelper.getInstance().getUserCore(ack.getUid());
                                            TcpRequestHelper.getInstance().getOnOffProducts(1);
                                            SPUserUtils.getInstance().setHasCover(ack.getHasCover());
                                            SPUserUtils.getInstance().setMissNum(ack.getMissedAgora());
                                        }
                                        LogUtil.d(TAG, "CRC_QUERY_REG_ACK::success isReg:" + reg);
                                        if (mResDataListenerList.get("HaloLoginActivity") != null) {
                                            mResDataListenerList.get("HaloLoginActivity").ResWithData("9800002d", tume_query_reg_ack, "HaloLoginActivity");
                                        }
                                        break;
                                    }
                                    // The generated invite link reply goes to the main screen
                                    // only.
                                    case "a8000031": {//CRC_INVITE_GEN_URL_ACK
                                        LogUtil.d(TAG, "CRC_INVITE_GEN_URL_ACK");
                                        Invite.Invite_gen_url_ack invite_gen_url_ack = Invite.Invite_gen_url_ack.parseFrom(protoData);
                                        if (mResDataListenerList.get("HaloMainActivity") != null) {
                                            mResDataListenerList.get("HaloMainActivity").ResWithData("a8000031", invite_gen_url_ack, "HaloMainActivity");
                                        }
                                        break;
                                    }
                                    // The invite overview and invite record replies go to
                                    // InviteRecordActivity and InviteListActivity respectively.
                                    case "a8000033": {//CRC_INVITE_OVERVIEW_ACK
                                        LogUtil.d(TAG, "CRC_INVITE_OVERVIEW_ACK");
                                        Invite.Invite_overview_ack invite_overview_ack = Invite.Invite_overview_ack.parseFrom(protoData);
                                        if (mResDataListenerList.get("InviteRecordActivity") != null) {
                                            mResDataListenerList.get("InviteRecordActivity").ResWithData("a8000033", invite_overview_ack, "InviteRecordActivity");
                                        }
                                        break;
                                    }
                                    case "a8000035": {//CRC_INVITE_RECORD_ACK
                                        LogUtil.d(TAG, "CRC_INVITE_RECORD_ACK");
                                        Invite.Invite_record_ack invite_record_ack = Invite.Invite_record_ack.parseFrom(protoData);
                                        if (mResDataListenerList.get("InviteListActivity") != null) {
                                            mResDataListenerList.get("InviteListActivity").ResWithData("a8000035", invite_record_ack, "InviteListActivity");
                                        }
                                        break;
                                    }
                                    // The three in-call message replies that follow go to
                                    // AgoraVideoChatActivity only.
                                    case "a800003b": {//CRC_SEND_AGORA_MSG_ACK
                                        LogUtil.d(TAG, "CRC_SEND_AGORA_MSG_ACK::success");
                                        MessageAgora.MsgRecordAgoraAck ack = MessageAgora.MsgRecordAgoraAck.parseFrom(protoData);
                                        if (mResDataListenerList.get("AgoraVideoChatActivity") != null) {
                                            LogUtil.d(TAG, "CRC_SEND_AGORA_MSG_ACK");
                                            mResDataListenerList.get("AgoraVideoChatActivity").ResWithData("a800003b", ack, AgoraVideoChatActivity.class);
                                        }
                                        break;
                                    }
                                    case "a800003c": {//CRC_RCV_MSG_AGORA
                                        LogUtil.d(TAG, "CRC_RCV_MSG_AGORA::success");
                                        MessageAgora.RcvMsgRecordAgora agora = MessageAgora.RcvMsgRecordAgora.parseFrom(protoData);
                                        if (mResDataListenerList.get("AgoraVideoChatActivity") != null) {
                                            LogUtil.d(TAG, "CRC_RCV_MSG_AGORA");
                                            mResDataListenerList.get("AgoraVideoChatActivity").ResWithData("a800003c", agora, AgoraVideoChatActivity.class);
                                        }
                                        break;
                                    }
                                    case "a800003e": {//CRC_GET_AGORA_MSG_DIFF_ACK
                                        LogUtil.d(TAG, "CRC_GET_AGORA_MSG_DIFF_ACK::success");
                                        MessageAgora.GetDiffMsgRecordAgoraAck ack = MessageAgora.GetDiffMsgRecordAgoraAck.parseFrom(protoData);
                                        if (mResDataListenerList.get("AgoraVideoChatActivity") != null) {
                                            LogUtil.d(TAG, "CRC_GET_AGORA_MSG_DIFF_ACK");
                                            mResDataListenerList.get("AgoraVideoChatActivity").ResWithData("a800003e", ack, AgoraVideoChatActivity.class);
                                        }
                                        break;
                                    }
                                    // ApplyModelActivity receives null as its data for the apply
                                    // acknowledgement.
                                    case "a8000037"://CRC_APPLY_BE_MODEL_ACK
                                        LogUtil.d(TAG, "CRC_APPLY_BE_MODEL_ACK::success");
                                        if (mResDataListenerList.get("ApplyModelActivity") != null) {
                                            LogUtil.d(TAG, "CRC_APPLY_BE_MODEL_ACK");
                                            mResDataListenerList.get("ApplyModelActivity").ResWithData("a8000037", null, ApplyModelActivity.class);
                                        }
                                        break;
                                    case "a8000039": {//CRC_GET_MODEL_APPLY_ACK
                                        LogUtil.d(TAG, "CRC_GET_MODEL_APPLY_ACK::success");
                                        Modstage.ModelApply apply = Modstage.ModelApply.parseFrom(protoData);
                                        if (mResDataListenerList.get("ApplyModelActivity") != null) {
                                            LogUtil.d(TAG, "CRC_GET_MODEL_APPLY_ACK");
                                            mResDataListenerList.get("ApplyModelActivity").ResWithData("a8000039", apply, ApplyModelActivity.class);
                                        }
                                        break;
                                    }
                                    // Follows the same save sequence as the other login replies,
                                    // and also applies the returned language through
                                    // formartLanguage. HaloLoginActivity receives the new-user
                                    // flag in place of the success argument.
                                    case "98888c1e": {//CRC_RES_THIRD_LOGIN
                                        LogUtil.d(TAG, "CRC_RES_THIRD_LOGIN");
                                        SPCommonUtils.getInstance().setIsAutoLogin(false);
                                        SPCommonUtils.getInstance().putSettingInit(false);
                                        User.third_login_ack third_login_ack = User.third_login_ack.parseFrom(protoData);
                                        LogUtil.d(TAG, "CRC_RES_THIRD_LOGIN uuid:" + third_login_ack.getUuid());
                                        SPUserUtils.getInstance().setServerUUID(third_login_ack.getUuid());
                                        int vipGrade = third_login_ack.getVipGrade();
                                        SPUserUtils.getInstance().setPlusStep(vipGrade);
                                        SPUserUtils.getInstance().setPlusCircle(third_login_ack.getAvatarFrame());
                                        SPUserUtils.getInstance().putUid(String.valueOf(third_login_ack.getUid()));
                                        SPUserUtils.getInstance().putNickName(third_login_ack.getNickname());
                                        SPUserUtils.getInstance().putAccountNumber(String.valueOf(third_login_ack.getBatId()));
                                        SPUserUtils.getInstance().putAvatar(third_login_ack.getAvatar());
                                        SPUserUtils.getInstance().putUserType(third_login_ack.getUserType());
                                        SPCommonUtils.getInstance().putIsKF(third_login_ack.getUserType());
                                        String language = third_login_ack.getLanguage();
                                        Utils.getInstance().formartLanguage(language);
                                        String feedsToken = third_login_ack.getFeedsToken();
                                        SPUserUtils.getInstance().setFileToken(feedsToken, SPUserUtils.getInstance().getServerUUID());
                                        Iapplication.getInstance().initAliOSSClient(MsgService.this, feedsToken, String.valueOf(SPUserUtils.getInstance().getUid()), "CRC_RES_THIRD_LOGIN");
                                        SPUserUtils.getInstance().setCoin(third_login_ack.getDiamonds());
                                        SPUserUtils.getInstance().setGender(third_login_ack.getGender());
                                        SPUserUtils.getInstance().setBean(third_login_ack.getBeans());
                                        SPUserUtils.getInstance().setBestNum(third_login_ack.getIsBestNum());
                                        SPCommonUtils.getInstance().setIsShowShakeTip(third_login_ack.getLiveNotify());
                                        SPUserUtils.getInstance().setAge(third_login_ack.getBirthday());
                                        SPUserUtils.getInstance().setContactCountryNum(third_login_ack.getCountry());
                                        TcpRequestHelper.getInstance().pushToken();
                                        TcpRequestHelper.getInstance().getUserCore(third_login_ack.getUid());
                                        TcpRequestHelper.getInstance().getOnOffProducts(1);
                                        if (mResDataListenerList.get("HaloLoginActivity") != null) {
                                            mResDataListenerList.get("HaloLoginActivity").ResNoData("98888c1e", third_login_ack.getNewUser(), HaloLoginActivity.class);
                                        }
                                        break;
                                    }
                                    // The withdrawal password and account replies below mostly
                                    // send a success flag to the one screen that made the request.
                                    case "a7778c52"://CRC_CREATE_WITHDRAW_PSWD_ACK
                                        LogUtil.d(TAG, "CRC_CREATE_WITHDRAW_PSWD_ACK");
                                        if (mResDataListenerList.get("PayPasswordActivity") != null) {
                                            mResDataListenerList.get("PayPasswordActivity").ResNoData("a7778c52", true, "PayPasswordActivity");
                                        }
                                        break;
                                    case "a7778c5a"://CRC_DEL_WITHDRAW_ACCOUNT_ACK
                                        LogUtil.d(TAG, "CRC_DEL_WITHDRAW_ACCOUNT_ACK");
                                        if (mResDataListenerList.get("ChooseAccountActivity") != null) {
                                            mResDataListenerList.get("ChooseAccountActivity").ResNoData("a7778c5a", true, "ChooseAccountActivity");
                                        }
                                        break;
                                    case "a7778c58": {//CRC_ADD_WITHDRAW_ACCOUNT_ACK
                                        LogUtil.d(TAG, "CRC_ADD_WITHDRAW_ACCOUNT_ACK");
                                        Game.add_withdraw_account_ack add_withdraw_account_ack = Game.add_withdraw_account_ack.parseFrom(protoData);
                                        if (mResDataListenerList.get("AddPayAccountActivity") != null) {
                                            mResDataListenerList.get("AddPayAccountActivity").ResWithData("a7778c58", add_withdraw_account_ack, "AddPayAccountActivity");
                                        }
                                        break;
                                    }
                                    // Setting a default account notifies ChooseAccountActivity if
                                    // it is registered, and otherwise AddPayAccountActivity.
                                    case "a7778c5c"://CRC_SET_DEFALT_WITHDRAW_ACCOUNT_ACK
                                        LogUtil.d(TAG, "CRC_SET_DEFALT_WITHDRAW_ACCOUNT_ACK");
                                        if (mResDataListenerList.get("ChooseAccountActivity") != null) {
                                            mResDataListenerList.get("ChooseAccountActivity").ResNoData("a7778c5c", true, "ChooseAccountActivity");
                                        } else if (mResDataListenerList.get("AddPayAccountActivity") != null) {
                                            mResDataListenerList.get("AddPayAccountActivity").ResNoData("a7778c5c", true, "AddPayAccountActivity");
                                        }
                                        break;
                                    case "a7778c50": {//CRC_WITHDRAW_BEANS_ACK
                                        LogUtil.d(TAG, "CRC_WITHDRAW_BEANS_ACK");
                                        Game.withdraw_beans_ack withdraw_beans_ack = Game.withdraw_beans_ack.parseFrom(protoData);
                                        if (mResDataListenerList.get("WithdrawActivity") != null) {
                                            mResDataListenerList.get("WithdrawActivity").ResWithData("a7778c50", withdraw_beans_ack, "WithdrawActivity");
                                        }
                                        break;
                                    }
                                    // The account list goes to ChooseAccountActivity if it is
                                    // registered, and otherwise to WithdrawActivity.
                                    case "a7778c5e": {//CRC_GET_WITHDRAW_ACCOUNT_LIST_ACK
                                        LogUtil.d(TAG, "CRC_GET_WITHDRAW_ACCOUNT_LIST_ACK");
                                        Game.get_withdraw_account_list_ack get_withdraw_account_list_ack = Game.get_withdraw_account_list_ack.parseFrom(protoData);
                                        if (mResDataListenerList.get("ChooseAccountActivity") != null) {
                                            mResDataListenerList.get("ChooseAccountActivity").ResWithData("a7778c5e", get_withdraw_account_list_ack, "ChooseAccountActivity");
                                        } else if (mResDataListenerList.get("WithdrawActivity") != null) {
                                            mResDataListenerList.get("WithdrawActivity").ResWithData("a7778c5e", get_withdraw_account_list_ack, "WithdrawActivity");
                                        }
                                        break;
                                    }
                                    case "a7778c68": {//CRC_GET_WITHDRAW_RATE_ACK
                                        LogUtil.d(TAG, "CRC_GET_WITHDRAW_RATE_ACK");
                                        Game.get_withdraw_rate_ack get_withdraw_rate_ack = Game.get_withdraw_rate_ack.parseFrom(protoData);
                                        if (mResDataListenerList.get("WithdrawActivity") != null) {
                                            mResDataListenerList.get("WithdrawActivity").ResWithData("a7778c68", get_withdraw_rate_ack, "WithdrawActivity");
                                        }
                                        break;
                                    }
                                    case "a7778c64"://CRC_CHANGE_WITHDRAW_PSWD_ACK
                                        LogUtil.d(TAG, "CRC_CHANGE_WITHDRAW_PSWD_ACK");
                                        if (mResDataListenerList.get("PayPasswordActivity") != null) {
                                            mResDataListenerList.get("PayPasswordActivity").ResNoData("a7778c64", true, "PayPasswordActivity");
                                        }
                                        break;
                                    case "a7778c62"://CRC_VERIFY_WITHDRAW_PSWD_ACK
                                        LogUtil.d(TAG, "CRC_VERIFY_WITHDRAW_PSWD_ACK");
                                        if (mResDataListenerList.get("PayPasswordActivity") != null) {
                                            mResDataListenerList.get("PayPasswordActivity").ResNoData("a7778c62", true, "PayPasswordActivity");
                                        }
                                        break;
                                    // Only the list of bean-to-diamond rates is passed on to
                                    // ExchangeBeanActivity.
                                    case "a7778c6c": {//CRC_GET_BENAS_TO_DIAMOND_RATE_ACK
                                        LogUtil.d(TAG, "CRC_GET_BENAS_TO_DIAMOND_RATE_ACK");
                                        List<Game.beans2Diamond> b2DList = Game.get_beans_to_diamond_rate_ack.parseFrom(protoData).getB2DList();
                                        if (mResDataListenerList.get("ExchangeBeanActivity") != null) {
                                            mResDataListenerList.get("ExchangeBeanActivity").ResWithData("a7778c6c", b2DList, "ExchangeBeanActivity");
                                        }
                                        break;
                                    }
                                    case "a7778c6a"://CRC_BENAS_TO_DIAMOND_ACK
                                        LogUtil.d(TAG, "CRC_BENAS_TO_DIAMOND_ACK");
                                        if (mResDataListenerList.get("ExchangeBeanActivity") != null) {
                                            mResDataListenerList.get("ExchangeBeanActivity").ResNoData("a7778c6a", true, "ExchangeBeanActivity");
                                        }
                                        break;
                                    // The hot tab and all tab replies parse the same type; the hot
                                    // tab goes to CardHostFragment and the all tab to
                                    // OnlineFragment.
                                    case "a8000040": {//CRC_GET_HOT_TAB_ACK
                                        LogUtil.d(TAG, "CRC_GET_HOT_TAB_ACK");
                                        Modstage.mod_list_with_redirect mod_list_with_redirect = Modstage.mod_list_with_redirect.parseFrom(protoData);
                                        if (mResDataListenerList.get("CardHostFragment") != null) {
                                            mResDataListenerList.get("CardHostFragment").ResWithData("a8000040", mod_list_with_redirect, CardHostFragment.class);
                                        }
                                        break;
                                    }
                                    case "a8000042": {//CRC_GET_ALL_TAB_ACK
                                        LogUtil.d(TAG, "CRC_GET_ALL_TAB_ACK");
                                        Modstage.mod_list_with_redirect mod_list_with_redirect = Modstage.mod_list_with_redirect.parseFrom(protoData);
                                        if (mResDataListenerList.get("OnlineFragment") != null) {
                                            mResDataListenerList.get("OnlineFragment").ResWithData("a8000042", mod_list_with_redirect, OnlineFragment.class);
                                        }
                                        break;
                                    }
                                    // MatchFragment receives a success flag when the model
                                    // start-work request is acknowledged.
                                    case "a8000049"://CRC_MODEL_START_WORK_ACK
                                        LogUtil.d(TAG, "CRC_MODEL_START_WORK_ACK::success");
                                        if (mResDataListenerList.get("MatchFragment") != null) {
                                            LogUtil.d(TAG, "CRC_MODEL_START_WORK_ACK");
                                            mResDataListenerList.get("MatchFragment").ResNoData("a8000049", true, MatchFragment.class);
                                        }
                                        break;
                                    // The room start goes to AgoraVideoChatActivity only.
                                    case "a7778da1": {//CRC_SFROOM_START
                                        LogUtil.d(TAG, "CRC_SFROOM_START::success");
                                        StrangerFinder.roomStart roomStart = StrangerFinder.roomStart.parseFrom(protoData);
                                        if (mResDataListenerList.get("AgoraVideoChatActivity")
                                                != null) {
                                            LogUtil.d(TAG, "CRC_SFROOM_START");
                                            mResDataListenerList.get("AgoraVideoChatActivity").ResWithData("a7778da1", roomStart, AgoraVideoChatActivity.class);
                                        }
                                        break;
                                    }
                                    case "a800002f"://CRC_BLACK_USER_FOR_BOARD_ACK
                                        LogUtil.d(TAG, "CRC_BLACK_USER_FOR_BOARD_ACK::success");
                                        if (mResDataListenerList.get("LiveMainFragment") != null) {
                                            mResDataListenerList.get("LiveMainFragment").ResNoData("a800002f", true, LiveMainFragment.class);
                                        }
                                        break;
                                    // The join permission flag from the reply is stored through
                                    // setJoyOk, and no screen is told.
                                    case "a8000011": {//CRC_JOY_OK_ACK
                                        StrangerFinder.ResJoyOk ok = StrangerFinder.ResJoyOk.parseFrom(protoData);
                                        LogUtil.d(TAG, "CRC_JOY_OK_ACK::success resJoyOk:" + ok);
                                        SPUserKeyUtils.getInstance().setJoyOk(ok.getOkToJoy());
                                        break;
                                    }
                                    // The week level and crystal rate are saved before
                                    // LevelActivity receives the full info.
                                    case "a7778d38": {//CRC_LEVEL_INFO_ACK
                                        Level.levelInfo info = Level.levelInfo.parseFrom(protoData);
                                        LogUtil.d(TAG, "CRC_LEVEL_INFO_ACK success levelInfo:" + info);
                                        SPUserUtils.getInstance().setWeekLevel(info.getLevel());
                                        SPUserUtils.getInstance().setWeekRate(info.getCrystalRate());
                                        if (mResDataListenerList.get("LevelActivity")
                                                != null) {
                                            mResDataListenerList.get("LevelActivity").ResWithData("a7778d38", info, LevelActivity.class);
                                        }
                                        break;
                                    }
                                    // Outer-1 errors carry the failing request's crc id and
                                    // message id, and are handled by their code. Most paths end in
                                    // showToast, which passes the error to every registered
                                    // listener. Some go to specific screens instead, and some act
                                    // directly, such as logging out or reopening the login screen.
                                    case "400500ab"://CRC_ERR
                                        try {
                                            Base.Error error = Base.Error.parseFrom(protoData);
                                            int code = error.getCode();
                                            String desc = error.getDesc();
                                            int correspondCrcId = error.getCorrespondCrcId();
                                            long correspondMsgId = error.getCorrespondMsgId();
                                            LogUtil.d(TAG, "channelRead::CRC_ERR in-->" + code + " and desc=" + desc + " and correspondCrcId=" + correspondCrcId + " correspondMsgId=" + correspondMsgId);
                                            switch (code) {
                                                // Code 201 is handled according to which request
                                                // failed. Four specific crc ids each get their own
                                                // handling, and any other id falls back to
                                                // showToast.
                                                case 201:
                                                    LogUtil.d(TAG, "StatusUserNotFind = 用户已注销 crcId:" + correspondCrcId);
                                                    if (-1502045616 == correspondCrcId) {
                                                        TempMessageLoopThread.getInstance().removeReceivedHz("temp", 16);
                                                    } else if (-2004802747 == correspondCrcId) {
                                                        // For this request id, the go-out and registered
                                                        // flags are set and the login screen opens with code
                                                        // 3, with no listener told.
                                                        SPCommonUtils.getInstance().putWhetherToGoOut(true);
                                                        SPCommonUtils.getInstance().putIsRegisted(true);
                                                        Intent intent = new Intent(MsgService.this, HaloLoginActivity.class);
                                                        intent.putExtra("code", 3);
                                                        AppManager.getAppManager().simpleStartActivity(MsgService.this, intent);
                                                    } else if (-1519941207 == correspondCrcId) {
                                                        if (mResDataListenerList.get("HaloMainActivity") != null) {
                                                            Objects.requireNonNull(mResDataListenerList.get("HaloMainActivity")).Error(201, desc, "HaloMainActivity");
                                                        }
                                                    } else if (-1735881701 == correspondCrcId) {
                                                        // For this request id, both preference stores are
                                                        // wiped, auto login is turned off, and the go-out
                                                        // flag is set before the error is passed to all
                                                        // listeners.
                                                        SPCommonUtils.getInstance().Clear();
                                                        SPUserUtils.getInstance().Clear();
                                                        SPCommonUtils.getInstance().setNeedAutoLogin(false, "StatusResetContent");
                                                        SPCommonUtils.getInstance().putWhetherToGoOut(true);
                                                        showToast(code, desc);
                                                    } else {
                                                        showToast(code, desc);
                                                    }
                                                    break;
                                                case 205:
                                                case 207:
                                                    showToast(code, desc);
                                                    break;
                                                case 224:
                                                    // Code 224 for one request id is passed to all
                                                    // listeners. Otherwise only the first registered of
                                                    // ChatActivity, MatchActivity and AgoraCallActivity
                                                    // receives it.
                                                    if (correspondCrcId == -1485337454) {
                                                        showToast(code, desc);
                                                    } else if (mResDataListenerList.get("ChatActivity") != null) {
                                                        mResDataListenerList.get("ChatActivity").Error(224, desc, "ChatActivity");
                                                    } else if (mResDataListenerList.get("MatchActivity") != null) {
                                                        mResDataListenerList.get("MatchActivity").Error(224, desc, "MatchActivity");
                                                    } else if (mResDataListenerList.get("AgoraCallActivity") != null) {
                                                        mResDataListenerList.get("AgoraCallActivity").Error(224, desc, "AgoraCallActivity");
                                                    }
                                                    break;
                                                case 300:
                                                    LogUtil.d(TAG, "======================StatusOtherDevices====================== correspondCrcId:" + correspondCrcId);
                                                    accountOffline();
                                                    break;
                                                // 402 has no break and falls into 405, so both clear
                                                // the DC flag and start a new key exchange, the same
                                                // as on the outer-0 path.
                                                case 402:
                                                    LogUtil.d(TAG, "channelRead::CLIENT_KEY_INVALID AND REQUEST DC");
                                                case 405:
                                                    LogUtil.d(TAG, "channelRead::OUTCODE-1 CRC ERR 405 AND REQUEST DC");
                                                    SPCommonUtils.getInstance().putIsDC(false);
                                                    TcpRequestHelper.getInstance().requestDC("MsgService_1_CRC_ERR_405");
                                                    break;
                                                case 500:
                                                    LogUtil.d(TAG, "channelRead::OUTCODE-1 CRC ERR 500");
                                                    // The detailed error text goes to the main screen
                                                    // only at the highest log level. showToast runs for
                                                    // 500 in either case.
                                                    if (LogUtil.getLogLevel() == LogUtil.Level.Level_HIGH.ordinal()) {
                                                        try {
                                                            if (mResDataListenerList.get("HaloMainActivity") != null) {
                                                                LogUtil.d(TAG, "CRC_ERR::show error for ui");
                                                                String errInfo = "channelRead::CRC_ERR in-->" + code + " and desc=" + desc + " and correspondCrcId=" + correspondCrcId + " correspondMsgId=" + correspondMsgId;
                                                                mResDataListenerList.get("HaloMainActivity").Error(500, errInfo, "HaloMainActivity");
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    showToast(code, desc);
                                                    break;
                                                // Code 508 opens PlusActivity from the service
                                                // context, and no listener is told.
                                                case 508:
                                                    AppManager.getAppManager().simpleStartActivity(MsgService.this, new Intent(MsgService.this, PlusActivity.class));
                                                    break;
                                                case 430:
                                                    LogUtil.d(TAG, "StatusNotFoundFriend_CN = 该用户不是你的好友");
                                                    // Code 430 is acted on only for these two request
                                                    // ids; for any other id it is dropped after the log.
                                                    if (correspondCrcId != -1519941114 && correspondCrcId != -1485337454) {
                                                        break;
                                                    }
                                                    if (mResDataListenerList.get("ChatActivity") != null) {
                                                        mResDataListenerList.get("ChatActivity").Error(430, desc, "ChatActivity");
                                                    } else if (mResDataListenerList.get("ContactInfoActivity") != null) {
                                                        mResDataListenerList.get("ContactInfoActivity").Error(430, desc, "ContactInfoActivity");
                                                    }
                                                    break;
                                                case 431:
                                                    LogUtil.d(TAG, "StatusBeSetBlack_CN = 已被对方拉黑");
                                                    // Code 431 reaches a screen only for one request id,
                                                    // with ContactInfoActivity preferred over
                                                    // ChatActivity.
                                                    if (correspondCrcId == -1519941114) {
                                                        if (mResDataListenerList.get("ContactInfoActivity") != null) {
                                                            mResDataListenerList.get("ContactInfoActivity").Error(431, desc, "ContactInfoActivity");
                                                        } else if (mResDataListenerList.get("ChatActivity") != null) {
                                                            mResDataListenerList.get("ChatActivity").Error(431, desc, "ChatActivity");
                                                        }
                                                    } else {
                                                        LogUtil.d(TAG, "StatusBeSetBlack_CN correspondCrcId:" + correspondCrcId);
                                                    }
                                                    break;
                                                case 800:
                                                case 801:
                                                case 802:
                                                case 803:
                                                case 804:
                                                case 805:
                                                case 806:
                                                case 807:
                                                    // Codes 800 to 807 first go to each registered match
                                                    // or call screen, and then through showToast to
                                                    // every listener.
                                                    if (mResDataListenerList.get("MatchActivity") != null) {
                                                        mResDataListenerList.get("MatchActivity").Error(code, desc, "MatchActivity");
                                                    }
                                                    if (mResDataListenerList.get("AgoraCallActivity") != null) {
                                                        mResDataListenerList.get("AgoraCallActivity").Error(code, desc, "AgoraCallActivity");
                                                    }
                                                    if (mResDataListenerList.get("ModelMatchVideoChatActivity") != null) {
                                                        mResDataListenerList.get("ModelMatchVideoChatActivity").Error(code, desc, "ModelMatchVideoChatActivity");
                                                    }
                                                    showToast(code, desc);
                                                    break;
                                                default:
                                                    showToast(code, desc);
                                                    break;
                                            }
                                        } catch (InvalidProtocolBufferException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    // Inner codes not listed above are ignored.
                                    default:
                                        break;
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // Releases the frame buffer handed over by the decoder. The parsed objects use the
                // byte copy made above, not this buffer.
                data.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Only logs the cause. Nothing here closes the channel or schedules a reconnect.
         */
        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
            cause.printStackTrace();
            LogUtil.d(TAG, "exceptionCaught::channel error！！！" + cause.getMessage());
        }

        /**
         * Turns the 20000 ms idle events from IdleStateHandler into pings, so a quiet read side or
         * a quiet write side each sends one. ALL_IDLE never arrives, because its timeout was set
         * to 0.
         */
        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            if (evt instanceof IdleStateEvent) {
                IdleStateEvent e = (IdleStateEvent) evt;
                switch (e.state()) {
                    case READER_IDLE:
                        LogUtil.d(TAG, "======READER_IDLE======");
                        sendPing();
                        break;
                    case WRITER_IDLE:
                        LogUtil.d(TAG, "======WRITER_IDLE======");
                        sendPing();
                        break;
                    case ALL_IDLE:
                        LogUtil.d(TAG, "======ALL_IDLE======");
                        break;
                }
            }
        }

        /**
         * Runs on the event loop when the channel closes, whatever the reason. It sends message 0,
         * stops the heartbeat loop and the ping timer, and empties the queue of pending history
         * requests. A close marked for restart then only clears its flag, a close while not logged
         * out schedules the alive check, and a logout close does nothing further.
         */
        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            // The close future has already completed by the time the channel goes inactive, so
            // this sync returns at once.
            ctx.channel().closeFuture().sync();
            if (KeepLiveService.mHandler != null) {
                KeepLiveService.mHandler.sendEmptyMessage(0);
            }
            HeartLoopThread.getInstance().stopHandler();
            if (myRunnable != null)
                Iapplication.getInstance().getDelyHander().removeCallbacks(myRunnable);
            // The history requests of the closed connection get no replies.
            TcpRequestHelper.getInstance().historyTypes.clear();
            if (closeForReStart) {
                LogUtil.d(TAG, "channelInactive::closeForReStart");
                closeForReStart = false;
            } else if (!mLoginOut) {
                LogUtil.d(TAG, "channelInactive::restart server");
                notifyKeepAliveServiceHeartTimeout("channelInactive");
            } else {
                LogUtil.d(TAG, "channelInactive::no need restart");
            }
        }
    }

    /**
     * Returned from onBind so that a bound component can call this service instance directly.
     */
    public class GetNettyClient extends Binder {
        public MsgService getService() {
            return MsgService.this;
        }
    }

    /**
     * Callback interface that screens implement to receive replies. Calls made from channelRead
     * run on the Netty event loop, so an implementation that updates views has to move that work
     * to the main thread. mParams carries whatever the caller chose: a Class, a key string, or the
     * key itself when the call comes from showToast.
     */
    public interface ResDataListener {
        /**
         * code is the server status code, or 499 for local connect and send failures. desc is the
         * server description or a local message.
         */
        void Error(int code, String desc, Object mParams);

        /**
         * DataCode is usually the inner code string of the reply, or success or reconnect_server
         * for connection events. success is true in most calls, but the third-login reply passes
         * its new-user flag here.
         */
        void ResNoData(String DataCode, boolean success, Object mParams);

        /**
         * mResData is the parsed reply, a single value taken from it, or a bean built from it, and
         * its type depends on DataCode.
         */
        void ResWithData(String DataCode, Object mResData, Object mParams);
    }
}
