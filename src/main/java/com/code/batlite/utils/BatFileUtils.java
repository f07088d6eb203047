/*
 * Uploads a chat file by hashing its bytes with SHA-256 and passing the hash, the file, an
 * encryption flag and upload mode 1 or 2 to NettyFileUtils.findFile. fileType 3 runs in a
 * background task that may compress the video into the external cache and rejects oversized or
 * empty files; other types are hashed on the calling thread. The lazily created singleton keeps
 * two listeners: the per-call UploadLisene, remembered so notifyUploadError can reach it later,
 * and an optional SendErrorLinstener that also hears every error reported by the video task.
 */
package com.code.batlite.utils;

import android.os.Environment;
import android.util.Log;

import com.code.batlite.R;
import com.code.batlite.applicatioin.Iapplication;
import com.code.library.encryption.ShaEncryUtils;
import com.code.library.silicompressorr.FileUtils;
import com.code.library.silicompressorr.SiliCompressor;
import com.code.library.utils.LogUtil;
import com.code.library.utils.NettyMsgUtils;
import com.code.library.utils.ThreadPoolUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.Objects;

public class BatFileUtils {
    private static final String TAG = "BatFileUtils";
    private static BatFileUtils batFileUtils;
    /**
     * Read from the application when the singleton is built, so the application instance must
     * exist before the first getInstance.
     */
    private Gson mGson = Iapplication.getInstance().getmGson();
    private SendErrorLinstener sendErrorLinstener;
    /**
     * Overwritten by every upload call, so it always holds the listener of the most recent
     * uploadCompressionDetection call.
     */
    private UploadLisene mCurrentUploadLisener;

    private BatFileUtils() {
    }

    /**
     * Double-checked creation: the second null test inside the lock stops two racing threads from
     * both constructing an instance.
     */
    public static BatFileUtils getInstance() {
        if (batFileUtils == null) {
            synchronized (BatFileUtils.class) {
                if (batFileUtils == null) {
                    batFileUtils = new BatFileUtils();
                }
            }
        }
        return batFileUtils;
    }

    public void setSendErrorLinstener(SendErrorLinstener sendErrorLinstener) {
        this.sendErrorLinstener = sendErrorLinstener;
    }

    public interface SendErrorLinstener {
        void sendError(String msg);
    }

    /**
     * After this, only the per-call UploadLisene hears about failures.
     */
    public void closeSendErrorLinstener() {
        if (this.sendErrorLinstener != null) {
            this.sendErrorLinstener = null;
        }
    }

    public void uploadCompressionDetection(boolean flag, String path, String fileId, int fileType, String extra, String sourcePath, int reserved, boolean encry, int uploadMode, UploadLisene uploadLisene) {
        LogUtil.d(TAG, "uploadCompressionDetection::path is: " + path + " and encry is: " + encry);
        mCurrentUploadLisener = uploadLisene;
        if (fileType == 3) {
            // Created before queuing the task so the compressor has an output directory;
            // requireNonNull throws on the calling thread when there is no external cache.
            String cacheDir = Objects.requireNonNull(Iapplication.getInstance().getExternalCacheDir()).getPath() + File.separator + "videocache/";
            File file = new File(cacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            ThreadPoolUtil.execute(() -> {
                try {
                    File sourceFile = new File(path);
                    long length = sourceFile.length();
                    if (length > 0) {
                        Log.d(TAG, "start file length size is: " + length);
                        // The limit is in bytes and applies to the original file, so 30720000
                        // bytes or more is rejected as file_tobig without compressing.
                        if (length < 30720000) {
                            String parentPath = sourceFile.getParent() + "/";
                            String moviesPath = Objects.requireNonNull(Iapplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_MOVIES)).getPath() + File.separator;
                            // Videos outside the app's movies folder are compressed into the cache folder first
                            if (!parentPath.equals(moviesPath)) {
                                String compressedPath = SiliCompressor.with(Iapplication.getInstance()).compressVideo(FileUtils.getUri(sourceFile), cacheDir, 1280, 720, 1000000);
                                File compressedFile = new File(compressedPath);
                                // After the rename, sourceFile is the compressed Bat_<fileId>.mp4,
                                // so the hash and the upload use that copy.
                                sourceFile = new File(cacheDir + "Bat_" + fileId + ".mp4");
                                compressedFile.renameTo(sourceFile);
                            }
                            String formattedText;
                            // Modes 2 and 1 differ only in the last argument to findFile; both
                            // pass sourcePath and the encry flag through.
                            if (uploadMode == 2) {
                                formattedText = ShaEncryUtils.getFormattedText(ShaEncryUtils.shaEncry(NettyMsgUtils.getInstance(mGson).getBytesByFile(sourceFile), "SHA-256"));
                                NettyFileUtils.getInstance().findFile(Iapplication.getInstance(), flag, formattedText, sourceFile, fileId, uploadLisene, sourcePath, fileType, extra, encry, 2);
                            } else if (uploadMode == 1) {
                                formattedText = ShaEncryUtils.getFormattedText(ShaEncryUtils.shaEncry(NettyMsgUtils.getInstance(mGson).getBytesByFile(sourceFile), "SHA-256"));
                                NettyFileUtils.getInstance().findFile(Iapplication.getInstance(), flag, formattedText, sourceFile, fileId, uploadLisene, sourcePath, fileType, extra, encry, 1);
                            }
                        } else {
                            if (uploadLisene != null) {
                                uploadLisene.error(Iapplication.getInstance().getmActivity().getResources().getString(R.string.file_tobig));
                            }
                            // The field is copied to a local first, so a concurrent
                            // closeSendErrorLinstener cannot null it between the check and the
                            // call.
                            SendErrorLinstener errorLinstener = sendErrorLinstener;
                            if (errorLinstener != null) {
                                errorLinstener.sendError(Iapplication.getInstance().getmActivity().getResources().getString(R.string.file_tobig));
                            }
                        }
                    } else {
                        if (uploadLisene != null) {
                            uploadLisene.error(Iapplication.getInstance().getmActivity().getResources().getString(R.string.file_cannot_open));
                        }
                        SendErrorLinstener errorLinstener = sendErrorLinstener;
                        if (errorLinstener != null) {
                            errorLinstener.sendError(Iapplication.getInstance().getmActivity().getResources().getString(R.string.file_cannot_open));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (uploadLisene != null) {
                        uploadLisene.error("send error");
                    }
                    SendErrorLinstener errorLinstener = sendErrorLinstener;
                    if (errorLinstener != null) {
                        errorLinstener.sendError("send error");
                    }
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                    if (uploadLisene != null) {
                        uploadLisene.error("send error");
                    }
                    SendErrorLinstener errorLinstener = sendErrorLinstener;
                    if (errorLinstener != null) {
                        errorLinstener.sendError("send error");
                    }
                }
            });
            return;
        }
        // Non-video files are hashed and passed on synchronously, so exceptions from reading or
        // hashing reach the caller rather than the listeners.
        File file2 = new File(path);
        if (file2.length() > 0) {
            String formattedText;
            if (uploadMode == 2) {
                formattedText = ShaEncryUtils.getFormattedText(ShaEncryUtils.shaEncry(NettyMsgUtils.getInstance(mGson).getBytesByFile(file2), "SHA-256"));
                // mCurrentUploadLisener here is the same uploadLisene that was stored at the start
                // of this call.
                NettyFileUtils.getInstance().findFile(Iapplication.getInstance(), flag, formattedText, file2, fileId, this.mCurrentUploadLisener, path, fileType, extra, encry, 2);
            } else if (uploadMode == 1) {
                formattedText = ShaEncryUtils.getFormattedText(ShaEncryUtils.shaEncry(NettyMsgUtils.getInstance(mGson).getBytesByFile(file2), "SHA-256"));
                NettyFileUtils.getInstance().findFile(Iapplication.getInstance(), flag, formattedText, file2, fileId, this.mCurrentUploadLisener, path, fileType, extra, encry, 1);
            } else {
                if (uploadLisene != null) {
                    uploadLisene.error(Iapplication.getInstance().getmActivity().getResources().getString(R.string.file_cannot_open));
                }
                SendErrorLinstener errorLinstener = this.sendErrorLinstener;
                if (errorLinstener != null) {
                    errorLinstener.sendError(Iapplication.getInstance().getmActivity().getResources().getString(R.string.file_cannot_open));
                }
            }
        }
    }

    /**
     * Lets other code report a failure to the listener of the most recent upload call; it does
     * nothing before any upload or when that listener was null.
     */
    public void notifyUploadError(String msg) {
        UploadLisene uploadLisene = this.mCurrentUploadLisener;
        if (uploadLisene != null) {
            uploadLisene.error(msg);
        }
    }

    public interface UploadLisene {
        void error(String msg);

        void success(String first, String second);
    }
}
