/*
 * Uploads a chat file by hashing its bytes with SHA-256 and handing the hash, the file and the
 * caller's parameters to NettyFileUtils.findFile, reporting failures through the caller's
 * UploadLisene. A single lazily created instance holds the application's Gson, which is used to
 * obtain the NettyMsgUtils that reads the file bytes. fileType 3 is handled as video: it may be
 * compressed and renamed into the external cache's videocache folder before hashing, while other
 * types are hashed unchanged. Error texts come from the current activity's string resources or the
 * literal "send error".
 */
package com.code.batlite.tempchat.utils;

import android.os.Environment;
import android.util.Log;

import com.code.batlite.R;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.utils.BatFileUtils;
import com.code.batlite.utils.NettyFileUtils;
import com.code.library.encryption.ShaEncryUtils;
import com.code.library.silicompressorr.FileUtils;
import com.code.library.silicompressorr.SiliCompressor;
import com.code.library.utils.LogUtil;
import com.code.library.utils.NettyMsgUtils;
import com.code.library.utils.ThreadPoolUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.Objects;

public class TempFileUtils {
    private static final String TAG = "TempFileUtils";
    private static TempFileUtils batFileUtils;
    private Gson mGson;

    private TempFileUtils() {
        this.mGson = Iapplication.getInstance().getmGson();
    }

    /**
     * Double-checked creation: the unlocked null test skips locking once the instance exists, and
     * the second test inside the lock stops two racing threads from both constructing it.
     */
    public static TempFileUtils getInstance() {
        if (batFileUtils == null) {
            synchronized (TempFileUtils.class) {
                if (batFileUtils == null) {
                    batFileUtils = new TempFileUtils();
                }
            }
        }
        return batFileUtils;
    }

    /**
     * Every type is hashed and passed on off the calling thread. Only fileType 3 is compressed
     * first.
     */
    public void uploadCompressionDetection(boolean flag, String path, String fileId, int fileType, String extra, String sourcePath, int reserved, int uploadMode, BatFileUtils.UploadLisene uploadLisene) {
        LogUtil.d(TAG, "uploadCompressionDetection::path is: " + path);
        if (fileType == 3) {
            // The cache folder is created on the calling thread before the task is queued, so the
            // compressor has an existing output directory; requireNonNull throws here when no
            // external cache directory is available.
            String cacheDir = Objects.requireNonNull(Iapplication.getInstance().getExternalCacheDir()).getPath() + File.separator + "videocache/";
            File file = new File(cacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            ThreadPoolUtil.execute(() -> {
                try {
                    File sourceFile = new File(path);
                    long length = sourceFile.length();
                    // A missing file also has length 0, so it reaches the file_cannot_open branch
                    // instead of the compressor.
                    if (length > 0) {
                        Log.d(TAG, "start file length size is: " + length);
                        // The limit is in bytes and is checked on the uncompressed source, so a
                        // file of 30720000 bytes or more gets file_tobig and is never compressed.
                        if (length < 30720000) {
                            String parentPath = sourceFile.getParent() + "/";
                            String moviesPath = Objects.requireNonNull(Iapplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_MOVIES)).getPath() + File.separator;
                            // Videos outside the app's movies folder are compressed into the cache folder first
                            if (!parentPath.equals(moviesPath)) {
                                String compressedPath = SiliCompressor.with(Iapplication.getInstance()).compressVideo(FileUtils.getUri(sourceFile), cacheDir, 1280, 720, 1000000);
                                File compressedFile = new File(compressedPath);
                                // From here sourceFile points at the renamed Bat_<fileId>.mp4 in
                                // the cache folder, so the hash and the upload both use the
                                // compressed copy.
                                sourceFile = new File(cacheDir + "Bat_" + fileId + ".mp4");
                                compressedFile.renameTo(sourceFile);
                            }
                            String formattedText = ShaEncryUtils.getFormattedText(ShaEncryUtils.shaEncry(NettyMsgUtils.getInstance(mGson).getBytesByFile(sourceFile), "SHA-256"));
                            // The caller's sourcePath is passed on rather than the possibly
                            // renamed path, with encryption off and upload mode 1.
                            NettyFileUtils.getInstance().findFile(Iapplication.getInstance(), flag, formattedText, sourceFile, fileId, uploadLisene, sourcePath, fileType, extra, false, 1);
                        } else if (uploadLisene != null) {
                            uploadLisene.error(Iapplication.getInstance().getmActivity().getResources().getString(R.string.file_tobig));
                        }
                    } else if (uploadLisene != null) {
                        uploadLisene.error(Iapplication.getInstance().getmActivity().getResources().getString(R.string.file_cannot_open));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (uploadLisene != null) {
                        uploadLisene.error("send error");
                    }
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                    if (uploadLisene != null) {
                        uploadLisene.error("send error");
                    }
                }
            });
            return;
        }
        // A missing or empty non-video file skips the background task and is reported as
        // file_cannot_open on the calling thread.
        File file2 = new File(path);
        if (file2.length() > 0) {
            ThreadPoolUtil.execute(() -> {
                try {
                    String formattedText = ShaEncryUtils.getFormattedText(ShaEncryUtils.shaEncry(NettyMsgUtils.getInstance(this.mGson).getBytesByFile(file2), "SHA-256"));
                    // For non-video files the original path doubles as the source path handed to
                    // findFile.
                    NettyFileUtils.getInstance().findFile(Iapplication.getInstance(), flag, formattedText, file2, fileId, uploadLisene, path, fileType, extra, false, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (uploadLisene != null) {
                        uploadLisene.error("send error");
                    }
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                    if (uploadLisene != null) {
                        uploadLisene.error("send error");
                    }
                }
            });
            return;
        }
        if (uploadLisene != null) {
            uploadLisene.error(Iapplication.getInstance().getmActivity().getResources().getString(R.string.file_cannot_open));
        }
    }
}
