/*
 * Uploads local image or video files to an OSS bucket, downloads stored objects into a local
 * download folder and builds time-limited signed URLs, all through one shared instance. Every
 * result goes to the single listener registered on that instance, so it must be set before a call
 * starts in order to receive the outcome. A two-image request comes in as two paths and two keys
 * joined by "@@". Both files upload in parallel, and one success carrying the merged keys is sent
 * only after both uploads succeed. Downloads record each URL in a caller-owned map while in flight
 * and remove it on every callback path.
 */
package com.code.library.utils;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.code.library.MyConfig;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 对oss本地文件相关操作的封装
 */
public class S3OSSHelper extends S3CommonHelper {

    /**
     * Joins two paths or two keys into one string; requests are split on it, and the merged
     * success key is rebuilt with it.
     */
    public static final String IMAGE_SPLIT = "@@";
    private final String TAG = "S3OSSHelper";
    /**
     * Created on first use inside getInstance, which is synchronized on the class so concurrent
     * first calls still get one instance.
     */
    private static S3OSSHelper single = null;
    /**
     * Collects the keys of finished uploads from a two-image request; each two-image request gets
     * a fresh queue, which its own uploads keep, so overlapping requests do not share it.
     */
    private ConcurrentLinkedQueue<String> mDoubleImageList = new ConcurrentLinkedQueue<>();

    /**
     * Error type 2 also covers a finished download whose file could not be written, with the
     * message "write file fail".
     */
    public interface IOSSFileRquest {
        /**
         * @param type          1 up  2 down
         */
        void oss_success(boolean mIsImageList, String path, int type);

        /**
         * @param type          1. transferUtility fail , 2. request error, 4.invalid file
         */
        void oss_error(boolean mIsImageList, int type, String errormsg);
    }

    /**
     * One listener shared by every call; each callback reads it when it fires, so calling
     * removeLisener while transfers are in flight drops their results without notice.
     */
    private IOSSFileRquest mFileRquest;


    private S3OSSHelper() {
    }

    public static synchronized S3OSSHelper getInstance() {/* 静态工厂方法 */
        if (single == null) {
            single = new S3OSSHelper();
        }
        return (single);
    }

    public void setFileRquestLisener(IOSSFileRquest fileRquest) {
        this.mFileRquest = fileRquest;
    }

    public void removeLisener() {
        this.mFileRquest = null;
    }

    public void handleImageUploadLogic(OSS oss, String filepath, int type, String key) {

        LogUtil.d(TAG, "handleImageUploadLogic::filepath is: " + filepath + " and key is: " + key);
        if (!TextUtils.isEmpty(filepath) && !TextUtils.isEmpty(key)) {
            String[] fileArr = filepath.split(IMAGE_SPLIT);
            String [] s3KeyArr = key.split(IMAGE_SPLIT);
            //先上传，等两张图上传成功后再通知调用者
            if(fileArr.length == 2 && s3KeyArr.length == 2) {
                LogUtil.d(TAG, "handleImageUploadLogic::have thumb image");
                // A fresh queue is used so that keys from an earlier pair are not counted
                // toward this pair's total of two.
                mDoubleImageList = new ConcurrentLinkedQueue<>();

                String firstfilepath = fileArr[0];
                String sencondfilepath = fileArr[1];
                String firstS3key = s3KeyArr[0];
                String secondS3key = s3KeyArr[1];
                // The second element is started first, but arrival order does not matter, since
                // the merged key is ordered by the thumbnail marker, not by completion.
                uploadWithTransferUtility(oss, sencondfilepath, type, secondS3key, true);
                uploadWithTransferUtility(oss, firstfilepath, type, firstS3key, true);

            }else{
                LogUtil.d(TAG, "handleImageUploadLogic::no thumb image");
                //只有一张图，上传完成后直接通知调用者
                uploadWithTransferUtility(oss, filepath, type, key, false);

            }
        }else{
            LogUtil.d(TAG, "handleImageUploadLogic::invalid file");
            if (mFileRquest != null) {
                // Empty path or key reports error 4 and starts no upload.
                mFileRquest.oss_error(true, 4, "");
            }
        }
    }

    /**
     * Type 3 is sent as video/mp4 and any other type as image/png; CRC64 checking is on and the
     * put runs asynchronously, so the method returns before any callback.
     */
    public void uploadWithTransferUtility(OSS oss, String filepath, int type, String key, boolean isImageList) {
        if (oss == null) {
            LogUtil.e(TAG, "uploadWithTransferUtility::get transfer utility fail");

            if (mFileRquest != null) {
                // For a pair each of the two calls reaches here, so a null client gives the
                // listener two errors.
                mFileRquest.oss_error(true, 1, "");
            }
            return;
        }

        LogUtil.d(TAG, "uploadWithTransferUtility::key is: " + key + " and s3Bucket is: bat-cover");

        String file_type;
        String prefex;
        if(type == 3){
            //视频上传
            file_type = "mp4";
            prefex = "video/";
        }else{
            //图片上传
            file_type = "png";
            prefex = "image/";
        }

        // 创建上传请求
        // Contents header
        ObjectMetadata meta = new ObjectMetadata();
        meta.setContentType(prefex.concat(file_type)); // "image/png"
        // 本地上传文件的完整路径
        PutObjectRequest put = new PutObjectRequest("bat-cover", key, filepath);
        put.setCRC64(OSSRequest.CRC64Config.YES);
        put.setMetadata(meta);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                LogUtil.d(TAG,"onProgress::currentSize: " + currentSize + " totalSize: " + totalSize);

                long progress = 100 * currentSize / totalSize;
            }
        });

        // Read now, before the async call, so a pair started later cannot redirect these callbacks
        // to its new queue.
        final ConcurrentLinkedQueue<String> pairList = mDoubleImageList;
        //异步上传到oss
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.d(TAG, "UploadSuccess::etag is: " + result.getETag()
                        +" and request id is: " + result.getRequestId()
                        + " and object key is: " + request.getObjectKey()
                        + " and ServerCallbackReturnBody is: " + result.getServerCallbackReturnBody());

                //只有上传视频的时候才考虑到上传同时同步到复制cache文件
                if (type == 3) {
                    // After a video upload, the source is copied to the local cache file for this
                    // key, looked up with type 1 as story downloads do, unless that file already
                    // exists.
                    File fileTmp = findLocalMediaFileByUrl(key, 1, TAG);
                    if (!fileTmp.exists()) {
                        String local_path = fileTmp.getPath();
                        LogUtil.d(TAG, "uploadWithTransferUtility::upload->update complete local path is: "
                                + local_path);
                        fileCopy_channel(filepath, local_path);
                    }
                }

                if (isImageList) {
                    pairList.add(key);
                    int len = pairList.size();
                    LogUtil.d(TAG, "uploadWithTransferUtility::mDoubleImageList len is: " + len);
                    // If one upload of the pair fails, the count never reaches 2 and only that
                    // error is reported. If the listener is null when the second key arrives, both
                    // keys stay queued and no success is sent.
                    if (len == 2 && mFileRquest != null) {
                        String key_1 = pairList.poll();
                        String key_2 = pairList.poll();
                        if (!TextUtils.isEmpty(key_1) && !TextUtils.isEmpty(key_2)) {
                            String key_merge;
                            // Example: keys "p/a.png" and "p/awthumbnailwb.png" arriving in either
                            // order give "p/a.png@@p/awthumbnailwb.png". Only key_1 is tested, so
                            // when it lacks the marker, key_1 always comes first.
                            if (key_1.contains("wthumbnailw")) {
                                key_merge = key_2 + IMAGE_SPLIT + key_1;
                            } else {
                                key_merge = key_1 + IMAGE_SPLIT + key_2;
                            }
                            mFileRquest.oss_success(true, key_merge, 1);
                        } else {
                            mFileRquest.oss_error(true, 4, ""); //文件路径无效
                        }
                    }
                } else {
                    if (mFileRquest != null) {
                        mFileRquest.oss_success(false, key, 1);
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                String errormsg = "";
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();

                    errormsg = "clientExcepion::" + clientExcepion.toString();
                }
                // When both exceptions are present, the service message replaces the client one.
                if (serviceException != null) {
                    // 服务异常
                    serviceException.printStackTrace();
                    errormsg = "serviceException::" + serviceException.toString();
                }

                if (mFileRquest != null) {
                    mFileRquest.oss_error(true, 2, errormsg);
                }
            }
        });
    }

    /**
     * Example: path ".../picture/abc.png?Expires=1" with type 2 gives object key
     * "picture/abc.png"; type 1 cuts from "story/" instead. A cached local file short-circuits the
     * network, and any exception thrown while preparing the request is caught and sent to
     * Crashlytics.
     */
    public void downloadWithTransferUtility(OSS oss, String path, ConcurrentHashMap<String, Long> downloadlist, int type, String bucket) {
        LogUtil.d(TAG, "downloadWithTransferUtility filepath:" + path + " downloadlist:" + downloadlist);

        try {
            if (oss == null) {
                LogUtil.e(TAG, "downloadWithTransferUtility::get transfer utility fail");

                if (mFileRquest != null) {
                    mFileRquest.oss_error(false, 1, "");
                }
                //下载失败后把路径从下载列表中移除
                downloadlist.remove(path);
                return;
            }

            String objectKey;
            // Added before the key is parsed, so the early returns below leave the entry in the
            // map with no callback fired.
            downloadlist.put(path, TimeUtils.getCurrentTime());

            if (type == 1) {
                String filepath = path;
                //过滤出文件类型及文件名，即"story/"到"?"之间的部分
                if (filepath.contains("story/") && filepath.contains("?")) {
                    // If "?" comes before "story/", substring throws
                    // StringIndexOutOfBoundsException, which the outer catch records.
                    objectKey = filepath.substring(filepath.indexOf("story/"), filepath.indexOf("?"));
                } else {
                    return;
                }
            } else {
                String filepath = path;
                //过滤出文件类型及文件名，即"picture/"到"?"之间的部分
                if (filepath.contains("picture/") && filepath.contains("?")) {
                    objectKey = filepath.substring(filepath.indexOf("picture/"), filepath.indexOf("?"));
                } else {
                    return;
                }
            }
            if (TextUtils.isEmpty(bucket)) {
                // Empty bucket falls back to the same default bucket the upload uses.
                bucket = "bat-cover";
            }

            final File dir = new File(MyConfig.BAT_DOWNLOAD_DIR);
            if (!dir.exists()) {
                //如果不存在就创建
                dir.mkdir();
            }
            final File file = findLocalMediaFileByUrl(path, type, TAG);
            // An existing cache file counts as success type 2 right away, and its path is cleared
            // from the map.
            if (file.exists()) {
                if (mFileRquest != null) {
                    mFileRquest.oss_success(false, file.getPath(), 2);
                }
                downloadlist.remove(path);
                return;
            }

            GetObjectRequest getObjectRequest = new GetObjectRequest(bucket, objectKey);
            getObjectRequest.setCRC64(OSSRequest.CRC64Config.YES);
            getObjectRequest.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
                // 下载使用OSSProgressCallback进度回调，上传使用OSSProgressCallback进度回调；
                @Override
                public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                    LogUtil.d(TAG, "downloadWithTransferUtility::currentSize: " + currentSize + " totalSize: " + totalSize);

                    long progress = 100 * currentSize / totalSize;

                }
            });

            oss.asyncGetObject(getObjectRequest, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                @Override
                public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                    InputStream stream = result.getObjectContent();
                    boolean file_result = FileUtil.getInstance().writeFile(MyConfig.BAT_DOWNLOAD_DIR, file.getName(), stream);
                    LogUtil.d(TAG, "downloadWithTransferUtility::onSuccess:file_result is: " + file_result);

                    downloadlist.remove(path);
                    if (file_result && mFileRquest != null) {
                        mFileRquest.oss_success(false, file.getPath(), 2);
                    }
                    if (!file_result) {
                        if (file.exists()) {
                            // A partial file is removed so the next call does not treat it as a
                            // finished download.
                            file.delete();
                        }
                        if (mFileRquest != null) {
                            mFileRquest.oss_error(false, 2, "write file fail");
                        }
                    }
                }

                @Override
                public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    String errormsg = "";
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                        errormsg = "clientExcepion::" + clientExcepion.toString();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        serviceException.printStackTrace();
                        errormsg = "serviceException::" + serviceException.toString();
                    }

                    // The map entry is cleared and any partial file removed before the error is
                    // sent.
                    downloadlist.remove(path);
                    if (file.exists()) {
                        file.delete();
                    }


                    if (mFileRquest != null) {
                        mFileRquest.oss_error(true, 2, errormsg);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // The path is attached as a custom key so the recorded crash shows which URL failed;
            // the map entry added earlier may remain.
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey("oss::downloadWithTransferUtility::path", path);
            crashlytics.recordException(e);
        }
    }

    /**
     * Returns the placeholder "default" for an empty key, a null client or any signing exception;
     * otherwise a signed URL valid for 86400 seconds, one day, on the given bucket or the default.
     */
    public String getOssUrl(OSS oss, String key, String bucket) {
        LogUtil.d(TAG, "getOssUrl oss:" + oss + " objectKey:" + key);

        if (TextUtils.isEmpty(key))
            return "default";

        if (oss == null) {
            return "default";
        }
        try {

            //url有效期为一天(86400秒)
            LogUtil.d(TAG, "getOssUrl::key is: " + key + " and s3Bucket is: " + bucket);
            String presignedUrl = oss.presignConstrainedObjectURL(TextUtils.isEmpty(bucket) ? "bat-cover" : bucket, key, 86400L);
            LogUtil.d(TAG, "getOssUrl::url is: " + presignedUrl);

            return presignedUrl;

        } catch (Exception e) {
            e.printStackTrace();
            return "default";
        }
    }
}
