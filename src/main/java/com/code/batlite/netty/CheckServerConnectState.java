/*
 * Runnable singleton that checks the TCP server through ServiceHandler and asks it to restart when
 * the check fails. A run that comes less than 2000 ms after the last accepted run only logs.
 * cancelRunable removes pending posts of the instance from the application's delay handler and
 * discards it, so the next getInstance starts with a fresh timestamp.
 */
package com.code.batlite.netty;

import com.code.batlite.applicatioin.Iapplication;
import com.code.library.utils.LogUtil;

public class CheckServerConnectState implements Runnable{
	private static final String TAG = "CheckServerConnectState";
	
	private static  CheckServerConnectState instace;

	/**
	 * Starts at 0, so the first run after creation always passes the throttle.
	 */
	private long lastrequesttime;
	
	private CheckServerConnectState() {
	}

	public synchronized static CheckServerConnectState getInstance(){
		if (instace == null) {
			synchronized (CheckServerConnectState.class) {
				instace = new CheckServerConnectState();
			}
		}
		return instace;
	}

	public static void cancelRunable(){
		if (instace  != null) {
			LogUtil.d(TAG,"cancelRunable::stop task");
			Iapplication.getInstance().getDelyHander().removeCallbacks(instace);
		}
		instace = null;
	}
	@Override
	public void run() {
		LogUtil.d(TAG, "CheckServerConnectState::do restart server by check connect state fail");
		long checktime = System.currentTimeMillis();
		if (checktime - lastrequesttime > 2000) {
			lastrequesttime = checktime;
			
			if (!ServiceHandler.getInstance().tcpServerIsOk("CheckServerConnectState_check-close")) {
				ServiceHandler.getInstance().restartServer("CheckServerConnectState");
			} else {
				LogUtil.d(TAG, "CheckServerConnectState::server ok no need restart");
			}
		}else {
			LogUtil.d(TAG, "CheckServerConnectState::time no need restart");
		}
	}
	
}
