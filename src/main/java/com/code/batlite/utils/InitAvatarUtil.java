/*
 * Sets up the app-specific external storage folders for pictures, documents, downloads and movies,
 * and publishes the paths of the avatar, group avatar, temporary and picture caches under the
 * pictures folder. The path constants are computed when the class is first loaded, and
 * Objects.requireNonNull makes that load throw if external storage is unavailable. Each
 * getInstance call first makes sure the four standard folders exist; initNativeResourceFolder then
 * creates the picture subfolder and the document and download folders.
 */
package com.code.batlite.utils;

import android.os.Environment;

import com.code.batlite.applicatioin.Iapplication;

import java.io.File;
import java.util.Objects;

/**
 * @Description: 用于处理头像初始化相关的工具类
 */
public class InitAvatarUtil {
    private static final String TAG = "InitAvatarUtil";
    private static InitAvatarUtil initAvatarUtil;
    public static final int DEFAULT_AVATAR = 4;//默认头像
    // SD卡路径
    public static final String mVavtarPath = Objects.requireNonNull(Iapplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)).getPath() + File.separator + ".cachevavtar";//用户缓存
    public static final String mGroupVavtarPath = Objects.requireNonNull(Iapplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)).getPath() + File.separator + ".cachegroupvavtar";//群组缓存
    public static final String mTempVavtarPath = Objects.requireNonNull(Iapplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)).getPath() + File.separator + ".cachetempvavtar";//临时缓存
    public static String mPotohsPath = Objects.requireNonNull(Iapplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)).getPath() + File.separator + "picture";//图片
    private static String mFilePath = Objects.requireNonNull(Iapplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)).getPath();//文档
    private static String mDownloadPath = Objects.requireNonNull(Iapplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)).getPath();//下载

    /**
     * The whole method holds the class lock, and the folder check runs on every call, not only the
     * first.
     */
    public synchronized static InitAvatarUtil getInstance() {
        checkBatRootPath();
        if (initAvatarUtil == null) {
            synchronized (InitAvatarUtil.class) {
                if (initAvatarUtil == null) {
                    initAvatarUtil = new InitAvatarUtil();
                }
            }
        }
        return initAvatarUtil;
    }

    /**
     * 创建应用外部存储下的图片、下载、文档和视频目录
     */
    private static void checkBatRootPath() {
        // Uses mkdir, which creates only the final path element; its result is not checked.
        File photoPath = Iapplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!photoPath.exists()) {
            photoPath.mkdir();
        }
        File downloadPath = Iapplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (!downloadPath.exists()) {
            downloadPath.mkdir();
        }
        File filePath = Iapplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (!filePath.exists()) {
            filePath.mkdir();
        }
        File moviePath = Iapplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (!moviePath.exists()) {
            moviePath.mkdir();
        }
    }

    /**
     * Uses mkdirs, so the picture subfolder is created together with any missing parent; a false
     * return is ignored.
     */
    public void initNativeResourceFolder() {
        File photoFile = new File(mPotohsPath);
        File filePath = new File(mFilePath);
        File downloadPath = new File(mDownloadPath);
        if (!photoFile.exists()) {
            photoFile.mkdirs();
        }
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        if (!downloadPath.exists()) {
            downloadPath.mkdirs();
        }
    }
}
