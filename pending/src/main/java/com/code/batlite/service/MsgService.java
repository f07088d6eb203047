package com.code.batlite.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.code.batlite.R;
import com.code.batlite.activity.HaloMainActivity;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.netty.HeartLoopThread;
import com.code.batlite.utils.ToastUtil;
import com.code.batlite.utils.Utils;
import com.code.batlite.utils.notifyutils.ServiceNotificationUtils;
import com.code.library.MyConfig;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPCommonUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.timeout.IdleStateHandler;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class MsgService extends IntentService {

    public static final String TAG = "MsgService";
    private static final String ACTION_START_NETTY_CLIENT = "com.pony.MsgService";
    /**
     * 实例化的单例对象
     */
    private static MsgService msgService;
    private static Channel open;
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
    private static long mLastrequesttime;
    private static Gson mGson;
    private static int connect_index = 0;
    /**
     * 是否用户关闭socket
     */
    private static boolean userClose = false;
    private static boolean closeForReStart = false;


    private boolean isReceivedPing;

    private long messageId;


    private NioEventLoopGroup nioEventLoopGroup;

    //心跳检测：未收到ping则通知超时
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            // isReceivedPing is never set in this class, so while it stays false each run reports
            // a heartbeat timeout.
            if (!isReceivedPing) {
                LogUtil.d(TAG, "heart check timeout----------!");
                notifyKeepAliveServiceHeartTimeout("heart check timeout");
            }
        }
    };


    /**
     * Binder that gives bound clients direct access to this service instance.
     */
    public class GetNettyClient extends Binder {
        public MsgService getService() {
            return MsgService.this;
        }
    }


    public MsgService() {
        super("MsgService");
    }

    /**
     * Only closes the current channel; the event loop group is kept and reused by the next
     * connect. userClose tells the close-wait in connect that this close was requested, so no 499
     * error is raised for it.
     */
    public static void stopMsgService(boolean login_out, boolean close_for_restart, String from){
        try{
            userClose = true;
            closeForReStart = close_for_restart;
            mLoginOut = login_out;

            LogUtil.d(TAG, "stopMsgService::login_out is: "+ mLoginOut + " and close_for_restart is: "+close_for_restart + " and from is: "+from);
            if(open != null){
                if(open.isOpen()){
                    LogUtil.d(TAG, "=====stopMsgService=====");
                    open.close();
                }

            }
            // Cleared even when the channel was already closed, so callers can treat null as not
            // connected.
            open = null;
            LogUtil.d(TAG, "stopMsgService::stop server end");
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //前台服务
                startForegroundNotify();
                LogUtil.d(TAG, "onCreate::start foreground server");
            }
            msgService = this;
            mGson = Iapplication.getInstance().getmGson();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //前台服务
            startForegroundNotify();
            LogUtil.d(TAG, "onStartCommand::start foreground server");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new GetNettyClient();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            LogUtil.d(TAG, "=======================kill server=======================");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Posts the notification again before stopForeground(true) removes it and
                // clearAllNotify clears the rest, so the service is in the foreground when
                // stopForeground is called.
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
        try{
            Notification notification = ServiceNotificationUtils.getInstance().getChannelNotification(getResources().getString(R.string.keep_live), getResources().getString(R.string.notification_disconncet)).build();
            ServiceNotificationUtils.getInstance().sendNotification(notification);
            // The same notification id is reused on every call, so repeated calls update one
            // notification rather than adding new ones.
            startForeground(10103, notification);
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public static synchronized void startApiService(Context context) {
        LogUtil.d(TAG, "======startApiService======in");
        // Returns when there is no network or when AccessforInspection reports true for this
        // caller tag; in either case no service start is requested.
        if(!NetworkUtils.isConnected() || AccessforInspection("MsgService_startApiService")){
            LogUtil.d(TAG, "startApiService::NO network!!!");
            return;
        }

        long current_time = System.currentTimeMillis();
        // Requests closer than 2000 ms to the last handled one are dropped; mLastrequesttime is
        // written in onHandleIntent, so the window is measured from the last handled request, not
        // the last call here.
        if((current_time - mLastrequesttime) < 2000){
            LogUtil.d(TAG, "startApiService::request too many");
            return;
        }

        // A null context skips the start entirely, and mKeepAlive is not refreshed for that call.
        if (context != null) {
            mKeepAlive = SPCommonUtils.getInstance().geSaveActivity();
            LogUtil.d(TAG,"startApiService::mKeepAlive is: "+mKeepAlive);
            if(mKeepAlive){
                Utils.getInstance().startKeepLiveServer();
            }
            Intent sendIntent = new Intent(context, MsgService.class);
            sendIntent.setAction(ACTION_START_NETTY_CLIENT);
            sendIntent.putExtra("request_time", current_time);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 a service started this way must call startForeground soon, which is
                // why onCreate, onStartCommand and onHandleIntent each post the notification.
                context.startForegroundService(sendIntent);
            } else {
                context.startService(sendIntent);
            }

        }

    }


    @Override
    protected void onHandleIntent(Intent intent) {
        try{
            LogUtil.d(TAG, "=================onHandleIntent=================");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //前台服务
                startForegroundNotify();
                LogUtil.d(TAG, "onHandleIntent::start foreground server");
            }

            if (intent != null) {
                // A missing extra yields 0, which lets the next startApiService call pass the 2000
                // ms check at once.
                mLastrequesttime = intent.getLongExtra("request_time", 0);
            }

            // connect_index is never changed in this class, so every attempt uses the same entry
            // of MyConfig.msgIpList.
            String host_ip = getHostIP(MyConfig.msgIpList[connect_index], "normal_connect");

            LogUtil.d(TAG, "onHandleIntent::connect server ip is: "+host_ip);

            // The port is fixed at 103 for every host in the list.
            connect(103, host_ip);
        }catch (Exception e){
            e.printStackTrace();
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
        // Each early exit below drops foreground state and posts a status to KeepLiveService: 0
        // for not connected, 2 when AccessforInspection is true, 1 just before a connect attempt.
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

        // When this check is true the socket is not opened at all and status 2 is reported
        // instead.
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

        // Created once per service instance and shared by every later connect on it; nothing here
        // shuts it down.
        if (nioEventLoopGroup == null) {
            LogUtil.d(TAG, "NioEventLoopGroup is null and need create new");
            nioEventLoopGroup = new NioEventLoopGroup();
        } else {
            LogUtil.d(TAG, "NioEventLoopGroup is not null and use old");
        }

        try {
            // The listener stored under the "HaloMainActivity" key is the only one this class
            // notifies.
            if (mResDataListenerList.get("HaloMainActivity") != null) {
                LogUtil.d(TAG, "================ChatMainActivty================reconnect");
                mResDataListenerList.get("HaloMainActivity").ResNoData("reconnect_server", true, HaloMainActivity.class);
            }
            if (KeepLiveService.mHandler != null) {
                KeepLiveService.mHandler.sendEmptyMessage(1);
            }
            LogUtil.d(TAG, "NioEventLoopGroup start step-----------------1");
            Bootstrap bootstrap = new Bootstrap();
            LogUtil.d(TAG, "NioEventLoopGroup start step-----------------2");
            bootstrap.channel(NioSocketChannel.class);
            LogUtil.d(TAG, "NioEventLoopGroup start step-----------------3");
            bootstrap.option(ChannelOption.TCP_NODELAY, true);
            bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
            bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 5000);
            LogUtil.d(TAG, "NioEventLoopGroup start step-----------------4");
            bootstrap.group(nioEventLoopGroup);
            LogUtil.d(TAG, "NioEventLoopGroup start step-----------------5");
            bootstrap.handler(new ChannelInitializer<SocketChannel>() {
                @Override
                protected void initChannel(SocketChannel socketChannel) {
                    LogUtil.d(TAG, "initChannel::begin init channel");

                    ByteBuf delimiterBuff = Unpooled.copiedBuffer("+-*/".getBytes(StandardCharsets.UTF_8));
                    //解码分隔符
                    ByteBuf delimiter = delimiterBuff;
                    //这个handler是对粘包处理
                    socketChannel.pipeline().addLast(new DelimiterBasedFrameDecoder(40 * 1024 * 1024, delimiter));

                    //20秒读写空闲检测，将IdleStateHandler 添加到 ChannelPipeline 中
                    socketChannel.pipeline().addLast("idleStateHandler", new IdleStateHandler(20000, 20000, 0, TimeUnit.MILLISECONDS));
                    socketChannel.pipeline().addLast(new SocketChannelHandler());
                }
            });
            LogUtil.d(TAG, "NioEventLoopGroup start step-----------------6");
            // Start the client.
            //同步等待连接结果
            ChannelFuture future = bootstrap.connect(host, port).awaitUninterruptibly();
            LogUtil.d(TAG, "NioEventLoopGroup start step-----------------7");

            if (future.isDone()) {
                // 结束
                // SUCCESS
                if (future.isSuccess()) {
                    LogUtil.d(TAG, "NioEventLoopGroup start step-----------------8::connect suceess id: "+Thread.currentThread().getId());
                    // Stored in the static field so stopMsgService can close it from any thread.
                    open = future.channel();
                    LogUtil.d(TAG, "NioEventLoopGroup start step-----------------10");
                    // Blocks the IntentService worker for the whole life of the connection, so
                    // later start intents queue behind it and are handled only after this channel
                    // closes.
                    future.channel().closeFuture().sync();
                    //如果欢迎页初始化完成
                    LogUtil.d(TAG, "NioEventLoopGroup::welcomeInit is: "+ SPCommonUtils.getInstance().isWelcomeInit()+" and userClose is: "+userClose);
                    // userClose is set by stopMsgService and cleared here only after a close when
                    // the welcome page has been initialised; otherwise it stays true and the next
                    // unexpected drop is not reported as error 499.
                    if(SPCommonUtils.getInstance().isWelcomeInit()){
                        if (!userClose) {
                            // 更新UI
                            if (mResDataListenerList.get("HaloMainActivity") != null) {
                                LogUtil.d(TAG, "================ChatMainActivty================9 connect error_1");
                                mResDataListenerList.get("HaloMainActivity").Error(499, "connect error", HaloMainActivity.class);
                            }
                        }else{
                            userClose = false;
                        }
                    }

                    if (KeepLiveService.mHandler != null) {
                        KeepLiveService.mHandler.sendEmptyMessage(0);
                    }
                    LogUtil.d(TAG, "NioEventLoopGroup start step-----------------11");
                }
                // ERROR
                else {
                    LogUtil.d(TAG, "NioEventLoopGroup start step-----------------9::connect error");
                    HeartLoopThread.getInstance().stopHandler();

                    if (mResDataListenerList.get("HaloMainActivity") != null) {
                        LogUtil.d(TAG, "================ChatMainActivty================9 connect error_2");
                        mResDataListenerList.get("HaloMainActivity").Error(499, "connect error", HaloMainActivity.class);
                    }
                    // The failed attempt still owns a channel; closing it releases its socket.
                    if (future.channel() != null) {
                        LogUtil.d(TAG, "NioEventLoopGroup start step-----------------9::connect error and close channel");
                        //关闭失败的连接，防止socket泄漏
                        future.channel().close();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        stopForeground(true);
                    }
                    if (KeepLiveService.mHandler != null) {
                        KeepLiveService.mHandler.sendEmptyMessage(0);
                    }
                }
            }

        } catch (Exception e) {
            // Any failure, including an interrupt during the close-wait sync, reports status 0 and
            // leaves foreground state.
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
     * Callbacks to the screen that registered them; fromViewClass tells the receiver which class
     * sent the result.
     */
    public interface ResDataListener {
        void ResWithData(String apiUrl, Object data, Object fromViewClass);

        void ResNoData(String apiUrl, boolean data, Object fromViewClass);

        void Error(int code, String msg, Object fromViewClass);
    }
}
