/*
 * Runs one-time startup work on a pool thread instead of the caller: the database, the local
 * resource folder, Stetho when logging is at its highest level, and the file utility singleton. It
 * then creates one NioEventLoopGroup and gives that same group to MainFileTask, FileThreadLooper
 * and UploadFileThreadLooper, so all file transfers share its threads.
 */
package com.code.batlite.netty;

import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.utils.InitAvatarUtil;
import com.code.batlite.utils.NettyFileUtils;
import com.code.data.sql.GreenDaoHelper;
import com.code.library.utils.LogUtil;
import com.code.library.utils.ThreadPoolUtil;
import com.facebook.stetho.Stetho;

import io.netty.channel.nio.NioEventLoopGroup;

public class PreInitializationComponent {
    private static final String TAG = "PreInitializationComponent";

    public void initComment(final Iapplication mIapplication){
        try {
            // The catch below covers only submitting this job; exceptions thrown inside the lambda
            // on the pool thread are not caught by it.
            ThreadPoolUtil.execute(() -> {
                LogUtil.d(TAG, "begin InitializationService");

                GreenDaoHelper.getSingleTon().initGreenDao(mIapplication);
                InitAvatarUtil.getInstance().initNativeResourceFolder();
                if (LogUtil.getLogLevel() == LogUtil.Level.Level_HIGH.ordinal()) {
                    Stetho.initializeWithDefaults(mIapplication);
                }
                NettyFileUtils.getInstance();

                // A single group is shared by all three consumers, so it must be created before
                // any of them is initialized.
                NioEventLoopGroup eventLoopGroup = new NioEventLoopGroup();
                MainFileTask.getInstance().initEventLoopGroup(eventLoopGroup);
                FileThreadLooper.getInstance().initTaskList(mIapplication,eventLoopGroup);
                UploadFileThreadLooper.getInstance().initTaskList(mIapplication,eventLoopGroup);

                LogUtil.d(TAG, "end InitializationService");
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
