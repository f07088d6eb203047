package com.code.batlite.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import lorbenix.UsersMid;

import com.blankj.utilcode.util.NetworkUtils;
import com.code.batlite.activity.DialogAcountActivity;
import com.code.batlite.activity.HaloLoginActivity;
import com.code.batlite.activity.HaloMainActivity;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.bean.CoverBean;
import com.code.batlite.netty.HeartLoopThread;
import com.code.batlite.utils.TcpRequestHelper;
import com.code.batlite.utils.Utils;
import com.code.batlite.utils.notifyutils.NotifyUtils;
import com.code.library.bean.requestbean.BaseBean;
import com.code.library.utils.AppManager;
import com.code.library.utils.LogUtil;
import com.code.library.utils.NettyMsgUtils;
import com.code.library.utils.S3CommonHelper;
import com.code.library.utils.S3OSSHelper;
import com.code.library.utils.SPCommonUtils;
import com.google.gson.Gson;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class MsgService extends IntentService {

  private static HashMap<String, ResDataListener> mResDataListenerList = new HashMap<>();

  private static Channel open;

  private static boolean mLoginOut;

  private static MsgService msgService;

  private boolean isReceivedPing;

  public interface ResDataListener {
    void ResWithData(String method, Object res, Object extend);

    void ResNoData(String method, boolean success, Object extend);

    void Error(int code, String error, Object extend);
  }


  private static Gson mGson;


  public static boolean send(Object res, String method, int timeOut, Bundle extra) {
    // Reads the shared channel once so the null and open checks apply to one value, but the write
    // below uses the field again and can see a different channel if it was replaced in between.
    Channel channel = open;
    if (channel != null && channel.isOpen()) {
      try {
        // An open channel with no network is treated as a soft failure: it returns false without
        // scheduling a restart, unlike the closed-channel branch.
        if (!NetworkUtils.isConnected()) {
          LogUtil.d("MsgService", "no network and can not send msg!!!");
          return false;
        }
        byte[] reqPacket = NettyMsgUtils.getInstance(mGson)
            .NewDataPackaging(msgService, res, method, timeOut, extra);
        // A null packet means packaging refused the request; nothing is written and no restart is
        // scheduled.
        if (reqPacket == null) {
          return false;
        }

        NettyMsgUtils.printHexBinary(" send:",reqPacket.length,reqPacket);

        LogUtil.d("MsgService", "WREIT------发送的文件包长度（带封包数据）" + reqPacket.length);

        ByteBuf buf = Unpooled.buffer(reqPacket.length);
        buf.writeBytes(reqPacket);


        // sync() blocks the calling thread until the write completes, so send must not be called
        // from the Netty event loop of this channel or it can deadlock; a failed write makes
        // sync() throw, which lands in the catch below.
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

        // On a send exception the main screen, if registered, gets error code 499 and decides what
        // to do; only when it is absent is the keep-alive restart path triggered.
        if (mResDataListenerList.get("HaloMainActivity") != null) {
          LogUtil.d("MsgService", "================ChatMainActivty================9 connect error_3");
          mResDataListenerList.get("HaloMainActivity")
              .Error(499, "send msg error", HaloMainActivity.class);
        } else {
          notifyKeepAliveServiceHeartTimeout("send msg error exception");
        }
      }
    } else {
      LogUtil.d("MsgService", "send msg error by tcp is null----------!");
      notifyKeepAliveServiceHeartTimeout("send msg error by tcp is null");
    }
    return false;
  }

  /*
   * 尝试向服务端发送ping包
   * */
  private void sendPing() {
    LogUtil.d("MsgService", "发送心跳包~~~");
    boolean pingResult = TcpRequestHelper.getInstance().sendPing();
    LogUtil.d("MsgService", "send ping result is: " + pingResult);
    if(pingResult) {
      // The flag is cleared before the 20 second check is posted; whatever receives the pong must
      // set it back to true within that window, or myRunnable reports a heart timeout.
      isReceivedPing = false;
      Iapplication.getInstance().getDelyHander().postDelayed(myRunnable, 20000L);
    } else {
      LogUtil.d("MsgService", "send ping error and reset server");
      // A ping that cannot even be sent skips the 20 second wait and asks for a restart at once.
      notifyKeepAliveServiceHeartTimeout("sendPing");
    }
  }

  /**
   * @description: 获得心跳检测tcp状态
   * @return true为存活状态 false掉线
   */
  public synchronized static boolean AccessforInspection(String from) {
    try {
      LogUtil.d("MsgService", "=====================AccessforInspection=====================from: " + from);
      // All three states are required: a channel can be open but not yet active while connecting,
      // and that counts as offline here.
      if(open != null && open.isOpen() && open.isActive()) {
        return true;
      }
      return false;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /*向监听列表中注册监听器*/
  public static void setDataListener(ResDataListener listener, String key) {
    mResDataListenerList.put(key, listener);
  }

  /*获取监听列表中的监听器*/
  public static ResDataListener getDataListner(String key) {
    return mResDataListenerList.get(key);
  }

  /*关闭监听器*/
  public static void closeListener(String key) {
    // Removal only happens when a non-null listener is stored; an unknown key is a no-op.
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

    if (isOnGoing) {
      NotifyUtils.getInstance()
          .createNotification(MsgService.this, notifyContent, notifyFrom, notifyType, cls,null);
    } else {
      NotifyUtils.getInstance().clearNotification(notifyType);
    }
  }

  /*通知心跳service发生心跳超时*/
  private static void notifyKeepAliveServiceHeartTimeout(String method) {
    LogUtil.d("MsgService", "notifyKeepAliveServiceHeartTimeout::restart server by: " + method);
    // The alive check is delayed 2 seconds and runs on the application handler, so it happens off
    // the caller's thread and several failures in a row each post their own check.
    Iapplication.getInstance().getDelyHander().postDelayed(new Runnable() {
      @Override
      public void run() {
        Utils.getInstance().checkAliveServer();
      }
    }, 2000);
  }

  private static int connect_index = 0;


  private class SocketChannelHandler extends ChannelHandlerAdapter {

    SocketChannelHandler() {
      LogUtil.d("MsgService", "SocketChannelHandler::init SocketChannelHandler");
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
      // Waits up to 200, 400 and then 2000 ms, 2.6 seconds in total, for the static channel to be
      // assigned, because this callback can fire before the code that stores the connected channel
      // into open has run.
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
      // If the channel is still missing after all waits the service is stopped; execution then
      // continues, so the log lines below throw a NullPointerException when open is null.
      if(open == null || !open.isOpen() || !open.isActive()) {
        LogUtil.e("MsgService", "channelActive::can not get channel and need restart app");
        restartApplication();
      }
      LogUtil.d("MsgService", "channelActive::channl open state is: " + open.isOpen());
      LogUtil.d("MsgService", "channelActive::channl active state is: " + open.isActive());
      LogUtil.d("MsgService", "channelActive::channl write state is: " + open.isWritable());
      LogUtil.d("MsgService", "channelActive::channl regist state is: " + open.isRegistered());

    // Listeners are told about success 500 ms later and only if the channel is still alive then,
    // so a connection that drops at once is not reported as connected.
    Iapplication.getInstance().getDelyHander().postDelayed(new Runnable() {
        @Override
        public void run() {
          if (!AccessforInspection("MsgService_channelActive")) {
            LogUtil.d("MsgService", "channelActive::channel is close");
            return;
          }

          // The main screen has priority; the login screen is notified only when no main screen
          // listener is registered, never both.
          if (mResDataListenerList.get("HaloMainActivity") != null) {
            LogUtil.d("MsgService", "================ChatMainActivty================");
            mResDataListenerList.get("HaloMainActivity")
                .ResNoData("success", true, HaloMainActivity.class);
          } else if (mResDataListenerList.get("HaloLoginActivity") != null) {
            LogUtil.d("MsgService", "================ChooseLoginctivity================");
            mResDataListenerList.get("HaloLoginActivity")
                .ResNoData("success", true, HaloLoginActivity.class);
          }
          // The server index that produced this working connection is saved so a later reconnect
          // starts from it.
          SPCommonUtils.getInstance().putCurrentConnectIPIndex(connect_index);
          // Heartbeat checking starts only after a confirmed live connection.
          HeartLoopThread.getInstance().startCheck(0);
        }
      }, 500);

      // Leaves foreground mode once connected on Android 8.0 and above, where the service had to
      // be foreground while connecting.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        stopForeground(true);
      }
      if(KeepLiveService.mHandler != null) {
        KeepLiveService.mHandler.sendEmptyMessage(2);
      }
    }

  }

  public static int getConnect_index() {
    return connect_index;
  }

  public static void setConnect_index(int connect_index) {
    LogUtil.d("MsgService", "setConnect_index::connect_index is: " + connect_index);
    MsgService.connect_index = connect_index;
  }

  /**
   * 设置可以重连服务器
   */
  public static void setConnectServerEnable() {
    mLoginOut = false;
  }

  //所有账户退出处理
  private void accountOffline() {
    com.code.batlite.netty.ServiceHandler.getInstance().closeAll(false);
    Intent dialog_intent = new Intent(this, DialogAcountActivity.class);
    dialog_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    AppManager.getAppManager().simpleStartActivity(this, dialog_intent);
  }

  /**
   * 重启整个应用
   */
  private void restartApplication() {
    LogUtil.d("MsgService", "===restartApplication===");
    stopMsgService(false, false, "_restartApplication");
  }

  private void showToast(final int code, final String error) {
    LogUtil.d("MsgService", "showToast is start code:" + code + " error:" + error);

    // Iterates the live static map; a listener that registers or unregisters from inside Error
    // changes the HashMap during iteration and throws ConcurrentModificationException.
    Iterator<String> iterator = mResDataListenerList.keySet().iterator();
    LogUtil.d("MsgService", "showToast iterator" + iterator);
    while (iterator.hasNext()) {
      String next = iterator.next();
      LogUtil.d("MsgService", "code:" + code + " error:" + error + " next:" + next);
      if (mResDataListenerList.get(next) != null) {
        // The listener key, not a class, is passed as the extend argument here, unlike the other
        // Error calls in this class.
        mResDataListenerList.get(next).Error(code, error, next);
      }
    }
  }

  /*发送单次心跳至keepalive心跳service中*/
  private void sendSingleHeartToKeepAliveService() {
    //发送单次心跳
    BaseBean baseBean = new BaseBean();
    baseBean.setCode(280);
    // Posted sticky so a subscriber that registers after this call still receives the single
    // heartbeat request.
    EventBus.getDefault().postSticky(baseBean);
  }

  private String getHostIP(String addressHost, String fromTag) {
    LogUtil.d(
        "MsgService", "getHostIP::addressHost is: " + addressHost + " and fromtag is: " + fromTag
    );
    try {
      // Performs a DNS lookup and blocks; it must not run on the main thread. Any lookup failure
      // returns null.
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
    LogUtil.d("MsgService", "downloadPictureFile is start urlPath:" + cover);

    String resultConverResource = S3OSSHelper.getInstance()
        .getOssUrl(Iapplication.getInstance().getOssClient(),
            cover.getUrl(), "bat-cover"
        );
    // The literal "default" from the OSS helper means there is no usable cover, so nothing is
    // added to the list.
    if (resultConverResource.equals("default")) {
      return;
    }
    String fileName = resultConverResource + ".png";

    File localFlag =
        S3CommonHelper.getInstance().findLocalMediaFileByUrl(fileName, 0, "MsgService");
    // A cached file is used by local path; otherwise the remote key is added at once and a
    // download is started so a later call finds the file locally.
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
      // The shared download map deduplicates by file name, so the same cover is never downloaded
      // twice in parallel; the bean is still added either way.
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

  private Runnable myRunnable = new Runnable() {
    @Override
    public void run() {
      // Runs 20 seconds after a successful ping; isReceivedPing still false means no reply arrived
      // in that time.
      if(!isReceivedPing) {
        LogUtil.d("MsgService", "heart check timeout----------!");
        notifyKeepAliveServiceHeartTimeout("heart check timeout");
      }
    }
  };

}
