/*
 * Front end for the MsgService TCP connection: it binds the service, starts or restarts the link,
 * and forwards sends and shutdowns to MsgService's static methods. startNewApiService records the
 * reconnect index and enables connecting, then binds if no service is bound, restarts the service
 * if the link check fails, or pings and schedules CheckServerConnectState five seconds later.
 * Binding finishes in MsgSerivceConntion, which calls startNewApiService again with the stored
 * index. restartServer allows at most one restart every two seconds.
 */
package com.code.batlite.netty;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.service.MsgService;
import com.code.batlite.utils.TcpRequestHelper;
import com.code.batlite.utils.Utils;
import com.code.batlite.utils.notifyutils.NotifyUtils;
import com.code.data.sql.GreenDaoHelper;
import com.code.library.utils.FileUtil;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPCommonUtils;
import com.code.library.utils.SPUserUtils;

public class ServiceHandler {

    private static final String TAG = "ServiceHandler";
    /**
     * Time of the last accepted restart; starting at 0, the first restartServer call always passes
     * the debounce check.
     */
    private long lastrequesttime;
    private MsgService msgService;
    private String mProxy;
    private static final ServiceHandler single = new ServiceHandler();
    private Context context =  Iapplication.getInstance();

    public static ServiceHandler getInstance() {
        return single;
    }

    public boolean tcpServerIsOk(String fromMethod) {
        return MsgService.AccessforInspection("ServiceHandler_" + "tcpServerIsOk_" + fromMethod);
    }

    private void bindMsgSv() {
        MsgSerivceConntion serviceConntion = new MsgSerivceConntion();
        Intent bindServiceIntent = new Intent(context, MsgService.class);
        context.bindService(bindServiceIntent, serviceConntion, Context.BIND_AUTO_CREATE);
    }

    /**
     * After binding, it starts the foreground notification on Android O and above, applies a
     * pending proxy value, then reconnects with the stored index and clears that proxy value.
     */
    private class MsgSerivceConntion implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof MsgService.GetNettyClient) {
                MsgService.GetNettyClient msgBinder = (MsgService.GetNettyClient) service;
                msgService = msgBinder.getService();
                if (msgService != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        msgService.startForegroundNotify();
                    }

                    if (!TextUtils.isEmpty(mProxy)){
                        setIsProxyConnect(mProxy);
                    }

                    LogUtil.d(TAG,"onServiceConnected::bind server ok and connect server");
                    startNewApiService("ServiceHandler_" + "bindserver_reconnect",getConnectIndex());

                    mProxy = "";
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            msgService = null;
        }
    }

    /**
     * 启动TCP服务
     */
    public synchronized void startNewApiService(String fromMethod,int connect_index) {
        /* 设置重连的index */
        setConnectIndex(connect_index);
        LogUtil.d(TAG,"startNewApiService::request start service from: " + fromMethod
                + " and connect_index is: " + connect_index);

        /* 设置服务可以连接的开关 */
        setConnectServerEnable();

        /* 服务未绑定时先绑定服务 */
        if (msgService == null) {
            // Binding is asynchronous; the connection attempt continues from onServiceConnected.
            LogUtil.d(TAG,"startNewApiService::server is not bind need bind");
            bindMsgSv();
        } else if (!tcpServerIsOk("ServiceHandler_" + "startNewApiService")) { //判断当前TCP服务不可用，则重启
            LogUtil.d(TAG,"startNewApiService::server is disconnect need reconnct");
            MsgService.startApiService(context);
        } else { //当TCP服务可用就会发送心跳包
            try {
                // 来自代理设置时直接重启服务
                if (!TextUtils.isEmpty(fromMethod) && fromMethod.equalsIgnoreCase("ProxySettingsAdapter")){
                    restartServer("ServiceHandler_" + "startNewApiService-" + "one");
                }else {
                    boolean one = TcpRequestHelper.getInstance().sendPing();
                    LogUtil.d(TAG,"startNewApiService::server is connected and check heart send result is: " + one);

                    if (one){
                        LogUtil.d(TAG,"startNewApiService::double check connect state in p one");

                        // Removing first keeps only one pending state check, so repeated calls
                        // each reset the 5-second delay.
                        Iapplication.getInstance().getDelyHander().removeCallbacks(CheckServerConnectState.getInstance());
                        Iapplication.getInstance().getDelyHander().postDelayed(CheckServerConnectState.getInstance(),5*1000);
                    }else {
                        restartServer("ServiceHandler_" + "startNewApiService-" + "two");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void restartServer(String method){
        long currentTimeMillis = System.currentTimeMillis();
        // 增加防抖处理，防止重复重启
        if (currentTimeMillis - lastrequesttime > 2000) {
            lastrequesttime = currentTimeMillis;
            // The service is stopped first and started one second later on the delay handler,
            // giving the old connection time to close.
            closeTCPServer(false, true,"restartServer_" + method);
            Iapplication.getInstance().getDelyHander().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MsgService.startApiService(context);
                }
            }, 1000);
        }else {
            LogUtil.d(TAG,"restartServer::no need restart");
        }
    }

    /**
     * 完全退出并清理缓存数据
     */
    public void closeAll(boolean needClearUser) {
        LogUtil.d(TAG,"=================closeAll===============");
        Iapplication.getInstance().clearCache();
        Utils.getInstance().stopKeepLiveServer();
        Utils.getInstance().setBadgeCount(0,true);
        NotifyUtils.getInstance().clearAllNotify();
        if (needClearUser){
            cleanAllData();
        }else {
            SPCommonUtils.getInstance().Clear();
            SPUserUtils.getInstance().Clear();
            SPCommonUtils.getInstance().putWhetherToGoOut(true);
        }
        closeTCPServer(true,false,"ServiceHandler_closeAll");
    }

    private void cleanAllData(){
        FileUtil.getInstance().deleteFile(context, null);
        GreenDaoHelper.getSingleTon().deleSQL();
        SPCommonUtils.getInstance().Clear();
        SPUserUtils.getInstance().Clear();
    }

    /**
     * 发送消息至服务端
     */
    public boolean newSend(Object object, String action, int length) {
        try {
            return MsgService.send(object, action, length, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same as newSend, but passes the bundle through as extra data.
     */
    public boolean newSendAddExtData(Object object, String action, int length,Bundle bundle) {
        try {
            return MsgService.send(object, action, length, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void setConnectServerEnable(){
        MsgService.setConnectServerEnable();
    }

    public void closeTCPServer(boolean isDisable,boolean needDelyStart,String fromWhere) {
        MsgService.stopMsgService(isDisable,needDelyStart,"_closeTCPServer_" + fromWhere);
    }

    public void setIsProxyConnect(String isProxy) {
        LogUtil.d(TAG,"setIsProxyConnect::proxy is: " + isProxy);
    }

    private void setConnectIndex(int connect_index){
        MsgService.setConnect_index(connect_index);
    }

    private int getConnectIndex(){
        return MsgService.getConnect_index();
    }
}
