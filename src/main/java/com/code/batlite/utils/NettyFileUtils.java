/*
 * Splits outgoing files into 128 KiB slices stored in the database and sends them over the TCP
 * channel, and joins downloaded slices back into a file. A send starts with findFile, which keeps
 * the listener, file path and thumbnail in instance fields and asks the server whether the file
 * already exists. The server's answers come back through Success, which the constructor registers
 * with MainFileTask. A find-file answer either resends stored slices, reports success, or slices
 * the file on a pool thread and queues the pieces. Upload and download acknowledgements advance
 * per-message counters in two concurrent maps and update progress, and the last download
 * acknowledgement merges the slices into the Downloads directory.
 */
package com.code.batlite.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.netty.MainFileTask;
import com.code.batlite.netty.UploadFileThreadLooper;
import com.code.data.sql.sqlbean.TempChatMessageBean;
import com.code.data.sql.sqlbean.UserSplitFileBean;
import com.code.data.sql.sqlhelper.TempChatMessageHelper;
import com.code.data.sql.sqlhelper.UserSplitFileHelper;
import com.code.library.bean.requestbean.RequestFileBean;
import com.code.library.encryption.ShaEncryUtils;
import com.code.library.silicompressorr.SiliCompressor;
import com.code.library.utils.FileUtil;
import com.code.library.utils.LogUtil;
import com.code.library.utils.NettyMsgUtils;
import com.code.library.utils.ThreadPoolUtil;
import com.code.library.utils.TimeUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Single shared instance that is also MainFileTask's file listener. Its upload state (listener,
 * path, thumbnail) is one set of fields, so each findFile call replaces what the callbacks for
 * earlier sends will read.
 */
public class NettyFileUtils implements MainFileTask.FileListener {
    public static final String TAG = "NettyFileUtils";
    private static NettyFileUtils nettyFileUtils;
    /**
     * Upload acknowledgement counter per message fingerprint, holding how many slices the server
     * has confirmed so far. The entry is removed when the last acknowledgement arrives.
     */
    private final ConcurrentHashMap<String, Integer> currentUploadMap;
    /**
     * Download counterpart of currentUploadMap, keyed by message fingerprint and counting the
     * slices received.
     */
    private final ConcurrentHashMap<String, Integer> concurrenDownMap;
    private Gson mGson;
    private String path;
    /**
     * Thumbnail bytes of the file being sent. On success they go to the listener Base64-encoded,
     * or as an empty string when null.
     */
    private byte[] imageThumbnail;
    private BatFileUtils.UploadLisene uploadLisene;

    /**
     * Creates the one instance on first use, so the constructor, and with it the listener
     * registration, runs only once.
     */
    public static synchronized NettyFileUtils getInstance() {
        if (nettyFileUtils == null) {
            synchronized (NettyFileUtils.class) {
                if (nettyFileUtils == null) {
                    nettyFileUtils = new NettyFileUtils();
                }
            }
        }
        return nettyFileUtils;
    }

    public NettyFileUtils() {
        // Registering under TAG sends the file responses handled in Success to this object.
        MainFileTask.setFileListener(this, TAG);
        currentUploadMap = new ConcurrentHashMap<>();
        concurrenDownMap = new ConcurrentHashMap<>();
        mGson = Iapplication.getInstance().getmGson();
    }

    /**
     * Drops every upload and download counter, so an acknowledgement that arrives afterwards
     * starts counting from zero again for its message.
     */
    public void clearCache() {
        if (currentUploadMap != null)
            currentUploadMap.clear();
        if (concurrenDownMap != null)
            concurrenDownMap.clear();
    }

    //fp message fingerprint
    public void findFile(Context context, boolean parse_image_thumbnail, String loadHash, File file, String fp,
                         BatFileUtils.UploadLisene uploadLisene, String videoImg, int type,
                         String chatFormatMedia, boolean encry, int chat_type) {
        // The listener and path are kept in fields because the server's reply arrives later and is
        // handled by Success and uploadFile, not by this call.
        this.uploadLisene = uploadLisene;
        path = file.getPath();
        LogUtil.d(TAG, "findFile ---> type:" + type + " videoImg:" + videoImg + " and uploadFile path is: " + path);
        // Type 3 gets its thumbnail either by Base64-decoding videoImg or by compressing the image
        // at that path. Type 1 always compresses. Any other type leaves imageThumbnail as it was.
        if (type == 3) {
            if (parse_image_thumbnail) {
                imageThumbnail = Base64.decode(videoImg, Base64.DEFAULT);
            } else {
                imageThumbnail = getImageThumbnail(context, loadHash, videoImg);
            }
        }else if (type == 1) {
            imageThumbnail = getImageThumbnail(context, loadHash, videoImg);
        }
        LogUtil.d(TAG, "findFile ---> imageThumbnail size:" + (imageThumbnail == null ? "null" : imageThumbnail.length));
        // The answer arrives in Success under tag b000000a, which then reuses the server copy,
        // resends stored slices, or slices and uploads the file.
        TcpRequestHelper.getInstance().findFile(loadHash, 1, chatFormatMedia, fp, encry, chat_type);
    }

    /**
     * Reads the file from the path field set by the latest findFile, not from a parameter.
     */
    private void uploadFile(String fp, String loadHash, boolean encry, String chatFormatMedia, int chat_type) {
        // This runs on the pool so slicing and hashing stay off the caller's thread. Exceptions
        // are printed and reported to this upload's listener.
        final BatFileUtils.UploadLisene lisene = uploadLisene;
        ThreadPoolUtil.execute(() -> {
            try {
                // Each slice is 1024 * 128 = 131072 bytes. The returned hash differs from loadHash
                // only when the file fits in one slice, and the stored rows are then looked up by
                // that returned hash.
                String mLoadHash= getInstance().getfileList(loadHash, path, 1024 * 128, fp, encry, chatFormatMedia, chat_type);
                checkSendUploadFileState(mLoadHash, "uploadFile");
            } catch (Exception e) {
                e.printStackTrace();
                if (lisene != null) {
                    lisene.error(e.toString());
                }
            }
        });
    }

    @Override
    public void Success(String tag, Object object) {
        LogUtil.d(TAG, "Success tag:" + tag);
        // Dispatches on the response tag. Each branch casts the payload to RequestFileBean, and a
        // null payload ends the call; for uploads a data_null error is reported first.
        switch (tag) {
            case "b000000a": {// CRC_RES_FIND_FILE
                if (object == null) {
                    LogUtil.e(TAG, "Success::object is null");
                    return;
                }
                RequestFileBean requestFileBean = (RequestFileBean) object;
                // The bean's two hash getters are read crosswise: getLoadHash fills tempLoadHash
                // and getTempLoadHash fills loadHash. Whether loadHash is empty decides whether
                // the server already holds the file.
                String tempLoadHash = requestFileBean.getLoadHash();
                String loadHash = requestFileBean.getTempLoadHash();
                String umsg_fp = requestFileBean.getMsgFp();
                LogUtil.d(TAG, "CRC_RES_FIND_FILE::loadHash is: " + tempLoadHash + " and tempLoadHash is: " + loadHash + " msg fp is: " + umsg_fp);
                if (!TextUtils.isEmpty(loadHash)) {
                    // When the file exists but the stored slices can be resent, the check itself
                    // sends them again. Only when no valid slices are stored is the server copy
                    // accepted as it is.
                    boolean isNeed = checkSendUploadFileState(loadHash, "find_file");
                    LogUtil.d(TAG, "CRC_RES_FIND_FILE::is_need_renewal is: " + isNeed);
                    if (isNeed) {
                        LogUtil.d(TAG, "CRC_RES_FIND_FILE server have invalid file and need reupload");
                    } else {
                        LogUtil.d(TAG, "CRC_RES_FIND_FILE server have");
                        TempChatMessageHelper.getSingleton().modifyMessageProgress(umsg_fp, 0.99);
                        // Progress stops at 0.99, and the listener from the latest findFile
                        // receives the thumbnail and the server's hash.
                        uploadLisene.success(imageThumbnail != null ? Base64.encodeToString(imageThumbnail, Base64.DEFAULT) : "", loadHash);
                    }
                } else {
                    LogUtil.d(TAG, "CRC_RES_FIND_FILE server have't");
                    // There is no server copy, so the stored slice row for this hash supplies the
                    // parameters for slicing and uploading.
                    updateFileToServer(tempLoadHash);
                }
                break;
            }
            case "b0000004":// CRC_RES_UP_FILE
                if (object == null) {
                    LogUtil.e(TAG, "Success::object is null");
                    BatFileUtils.getInstance().notifyUploadError("data_null");
                    return;
                }
                // The lock makes reading, incrementing and writing back the counter one step
                // across concurrent acknowledgements.
                synchronized (currentUploadMap) {
                    RequestFileBean upFileBean = (RequestFileBean) object;
                    int file_total = upFileBean.getFileTotal();
                    String msg_fp = upFileBean.getMsgFp();
                    String myLoadHash = upFileBean.getLoadHash();

                    Integer cur_index = 0;
                    LogUtil.d(TAG, "Success::CRC_RES_UP_FILE->fp is: " + msg_fp);
                    Integer fileIndex = currentUploadMap.get(msg_fp);
                    if (null != fileIndex) {
                        cur_index = fileIndex;
                    }
                    LogUtil.d(TAG, "Success::CRC_RES_UP_FILE->current_index is: " + cur_index + " and total is: " + file_total + " loadhash is: " + myLoadHash);
                    //数据库中删除已传成功分段文件
                    UserSplitFileHelper.getInstence().deletPerFile(upFileBean.getPerHash(), 1);
                    // Example: with file_total 4, the first three acknowledgements find counters
                    // 0, 1 and 2 and set progress 0.25, 0.5 and 0.75. The fourth finds 3, so 3 + 1
                    // == 4 completes the upload and removes the counter.
                    if (cur_index + 1 == file_total) {
                        LogUtil.d(TAG, "Success::CRC_RES_UP_FILE up file complete");
                        //先剩0.01的进度
                        TempChatMessageHelper.getSingleton().modifyMessageProgress(msg_fp, 0.99);
                        uploadLisene.success(imageThumbnail != null ? Base64.encodeToString(imageThumbnail, Base64.DEFAULT) : "", upFileBean.getLoadHash());
                        currentUploadMap.remove(msg_fp);
                    } else {//修改上传进度
                        LogUtil.d(TAG, "Success::CRC_RES_UP_FILE modify file progress");
                        currentUploadMap.put(msg_fp, cur_index + 1);
                        // This guard avoids dividing by zero when the response carries no total.
                        if (file_total > 0) {
                            double progress = (double) (cur_index + 1) / (double) file_total;
                            LogUtil.d(TAG, "Success::CRC_RES_UP_FILE->progress:" + progress + " current_index:" + (cur_index + 1) + " total:" + file_total);
                            TempChatMessageHelper.getSingleton().modifyMessageProgress(msg_fp, progress);
                        }
                    }
                }
                break;
            case "b0000006":// CRC_RES_GET_FILE
                if (object == null) {
                    LogUtil.e(TAG, "Success::object is null");
                    return;
                }
                // Same locking as the upload branch, so the download counter advances by exactly
                // one per response.
                synchronized (concurrenDownMap) {
                    RequestFileBean fileBean = (RequestFileBean) object;
                    int file_total = fileBean.getFileTotal();
                    String msgFp = fileBean.getMsgFp();
                    String loadHash = fileBean.getLoadHash();
                    Integer fileIndex = 0;
                    Integer current_index = concurrenDownMap.get(msgFp);
                    if (null != current_index) {
                        fileIndex = current_index;
                    }
                    LogUtil.d(TAG, "Success::CRC_RES_GET_FIEL->current_index is: " + fileIndex + " and total is: " + file_total + " loadhash is: " + loadHash);
                    //下载完成，剩余未下载分片数据表为空
                    if (fileIndex + 1 == file_total) {
                        concurrenDownMap.remove(msgFp);
                        // Merging happens only when no download slice row for this hash is left
                        // incomplete. Otherwise the counter has already been removed and only an
                        // error is logged.
                        if (UserSplitFileHelper.getInstence().qureyUnCompletePerFile(loadHash, 0) == null) {
                            try {
                                LogUtil.d(TAG, "Success::CRC_RES_GET_FIEL->all perhash all clear");
                                handleFileDownLoadComplete(msgFp, loadHash);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            LogUtil.e(TAG, "Success::CRC_RES_GET_FIEL->all perhash all clear error");
                        }
                    } else {
                        LogUtil.d(TAG, "Success::CRC_RES_GET_FILE->progress in");
                        concurrenDownMap.put(msgFp, fileIndex + 1);
                        //根据msgFp找到对应的监听,传递参数
                        if (MainFileTask.mResDataListenerList != null && MainFileTask.mResDataListenerList.get(msgFp) != null) {
                            LogUtil.d(TAG, "Success::CRC_RES_GET_FILE->modify file progress");
                            MainFileTask.mResDataListenerList.get(msgFp).Success(msgFp, fileBean);
                        } else {
                            LogUtil.d(TAG, "Success::CRC_RES_GET_FILE->no listener to show");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Error responses routed here are ignored.
     */
    @Override
    public void FileError(String tag, Object object) {

    }

    private void updateFileToServer(String mLoadHash) {
        // Looks up the stored upload slice row (flag 1) for this hash. If there is none, nothing
        // is sent and the listener is never called.
        UserSplitFileBean perBean = UserSplitFileHelper.getInstence().queryPerFile(mLoadHash, mLoadHash, 1);
        if (perBean != null) {
            LogUtil.d(TAG, "updateFileToServer::file info is: " + perBean.toString());
            this.uploadFile(perBean.getFp(), perBean.getMLoadHash(), perBean.getEncry(), perBean.getFileextension(), perBean.getChatType());
        }
    }

    /**
     * 效验文件上传的基本情况
     * 1.是否是可行的循环，可分段
     * 2.该文件是否进行了分段
     */
    private boolean checkSendUploadFileState(String mLoadHash, String from) {
        LogUtil.d(TAG, "checkSendUploadFileState::mloadHash is: " + mLoadHash + " and from is: " + from);

        // Returns true only when a send was started. It returns false for zero rows, and also when
        // any row lacks data, in which case the rows for the hash are deleted.
        List<UserSplitFileBean> uploadList = UserSplitFileHelper.getInstence().queryAllPerFile(mLoadHash, 1);
        int upload_split_file_count = uploadList.size();
        LogUtil.d(TAG, "checkSendUploadFileState count:" + upload_split_file_count);
        // A single row is sent at once with total 1 and never goes through the upload queue.
        if (upload_split_file_count == 1) {//说明文件没有切割<128K,都存着
            UserSplitFileBean uploadBean = uploadList.get(0);
            byte[] filebyte = uploadBean.getData();
            if (filebyte == null || filebyte.length <= 0) {
                LogUtil.d(TAG, "checkSendUploadFileState count--1 send fail by data is null");
                UserSplitFileHelper.getInstence().deletPerFile(mLoadHash, 1);
                return false;
            }
            // The counter for this hash restarts at 0 before sending.
            currentUploadMap.put(mLoadHash, 0);
            TcpRequestHelper.getInstance().upFile(uploadBean.getFp(),
                    uploadBean.getMLoadHash(),
                    uploadBean.getIndex(), 1,
                    uploadBean.getMPerHash(), filebyte);
            return true;
            //检查大于1组分段数据
        } else if (upload_split_file_count > 1) {
            // Every bean is built before anything is queued, so a set with an empty row is never
            // partly sent.
            boolean is_effective_upload = true;
            int current_index = 0;
            currentUploadMap.put(mLoadHash, 0);
            List<RequestFileBean> requestFileBeans = new ArrayList<>();
            while (current_index < upload_split_file_count) {
                LogUtil.d(TAG, "checkSendUploadFileState::before insert index is :" + current_index);
                UserSplitFileBean uploadBean = uploadList.get(current_index);
                byte[] filebyte = uploadBean.getData();
                if (filebyte == null || filebyte.length <= 0) {
                    LogUtil.d(TAG, "checkSendUploadFileState count--more send fail by data is null and index is: " + current_index);
                    is_effective_upload = false;
                    break;
                }
                RequestFileBean perFileBean = new RequestFileBean();
                perFileBean.setMsgFp(uploadBean.getFp());
                perFileBean.setLoadHash(uploadBean.getMLoadHash());
                perFileBean.setPerHash(uploadBean.getMPerHash());
                perFileBean.setFileIndex(uploadBean.getIndex());
                // Each bean carries the row count as its total, which the upload acknowledgement
                // compares against its counter.
                perFileBean.setFileTotal(TAG, upload_split_file_count);
                perFileBean.setData(filebyte);
                requestFileBeans.add(perFileBean);
                LogUtil.d(TAG, "checkSendUploadFileState::after insert index is :" + current_index + " and total is: " + uploadBean.getTotal());
                current_index++;
            }
            if (is_effective_upload) {
                // The whole list goes to UploadFileThreadLooper in one call, in the order the rows
                // were read.
                UploadFileThreadLooper.getInstance().insertDataToQueue(requestFileBeans);
                return true;
            } else {
                UserSplitFileHelper.getInstence().deletPerFile(mLoadHash, 1);
                requestFileBeans.clear();
                return false;
            }
        }
        return false;
    }

    /**
     * 1.读取文件
     * 2.按size大小读取分片
     * 3.记录分片编号对应的文件路径
     * 4.存储分片数据到数据库
     * 5.计算分片数据SHA-256 hash
     * <p>
     * return 返回loadHash；只有一个分片时返回该分片的hash
     */
    private String getfileList(String loadHash, String filepath, int size, String fp, boolean encry, String file_format, int chat_type) throws Exception {
        LogUtil.d(TAG, "getfileList::fileext is: " + file_format + " loadHash:" + loadHash);
        List<String> filePathList = new ArrayList<>();
        // hash_file starts as the caller's load hash and is replaced by the slice hash when the
        // file yields a single slice.
        String hash_file = loadHash;
        File sourceFile = new File(filepath);
        LogUtil.i(TAG, "getfileList::sourceFile size is: " + sourceFile.length());
        //文件输入流
        InputStream input = new FileInputStream(sourceFile);
        //获取图片缓存目录
        String path = Iapplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        //创建文件碎片保存目录
        String savePath = path + "/" + "fragment";
        // The fragment directory holds only config.properties. The slice files themselves are
        // written straight under the pictures directory as <loadHash>_<n>.
        File savefile = new File(savePath);
        if (!savefile.exists()) {
            savefile.mkdirs();
        }
        //创建文件碎片配置文件config对象
        File config = new File(savefile, "config.properties");
        if (!config.exists()) {
            config.createNewFile();
        }
        //创建文件碎片配置输出流
        OutputStream outcfg = new FileOutputStream(config);
        //创建缓存byte数组
        byte[] b = new byte[size];
        int len;
        //碎片编号
        int fileNumber = 1;
        // fileNumber names the slice file and its config key, and index is the row's position.
        // Both start at 1 and advance together.
        int index = 1;
        //配置对象
        Properties p = new Properties();

        // Each read yields up to size bytes. Example: a 300 KiB file at 128 KiB gives slices of
        // 128, 128 and 44 KiB, so count becomes 3. An empty file produces no slices and no rows,
        // and loadHash is returned unchanged.
        while ((len = input.read(b, 0, b.length)) != -1) {
            //存入碎片路径

            String slicePath = path + File.separator + loadHash + "_" + fileNumber;
            //设置碎片配置路径和碎片编号
            p.setProperty("" + fileNumber++, slicePath);

            //创建碎片文件并输出数据
            File sliceFile = new File(slicePath);
            if (!sliceFile.exists()) {
                sliceFile.createNewFile();
            }
            // The chunk is written to disk and read back before hashing, and the disk copy is
            // deleted once its row is stored.
            OutputStream out = new FileOutputStream(sliceFile);
            out.write(b, 0, len);
            //写缓冲区并关闭碎片输出流
            out.flush();
            out.close();
            filePathList.add(slicePath);


            File file = new File(slicePath);
            byte[] file_bytes = new WeakReference<>(new byte[]{}).get();
            String fileNumberHash = "";
            if (file.exists()) {
                file_bytes = NettyMsgUtils.getInstance(mGson).getBytesByFile(file);
                //单个文件的hash标记
                fileNumberHash = ShaEncryUtils.getFormattedText(ShaEncryUtils.shaEncry(file_bytes, "SHA-256"));
                // The per-slice hash is the SHA-256 hex of the slice bytes plus an underscore and
                // the current time, so equal slices stored at different times get different keys.
                fileNumberHash = fileNumberHash + "_" + TimeUtils.getCurrentTime();
            }
            UserSplitFileHelper.getInstence().deletPerFile(hash_file, 1);
            // The flag-1 row keeps the slice bytes, 1-based index, extension, fingerprint,
            // encryption flag and chat type, which updateFileToServer and checkSendUploadFileState
            // read later.
            UserSplitFileHelper.getInstence().insertPerFile(TAG, fileNumberHash, 1,
                    hash_file, file_bytes, index, file_format, 0, fp, encry, chat_type);
            FileUtil.getInstance().deleteFile(file);
            LogUtil.d(TAG, "getfileList::index is: " + index);
            index++;
        }
        input.close();
        // The total is known only after the loop, so the rows are read again and updated with the
        // slice count.
        int count = filePathList.size();
        List<UserSplitFileBean> per_file_beans = UserSplitFileHelper.getInstence().queryAllPerFile(hash_file, 1);
        LogUtil.d(TAG, "getfileList::total is: " + count);
        for (UserSplitFileBean bean : per_file_beans) {
            if (bean != null) {
                bean.setTotal(count);
                // For a single slice, the row's load hash is set to its own slice hash, and that
                // value is returned, so later lookups by the returned hash find the row.
                if (count == 1) {
                    hash_file = bean.getMPerHash();//该文件后台标识
                    bean.setMLoadHash(hash_file);//该文件后台标识
                    LogUtil.d(TAG, "getfileList::find one per and per hash is: " + hash_file);
                }
                UserSplitFileHelper.getInstence().updatePerFile(bean);
            }
        }
        //保存配置对象
        p.setProperty("name", sourceFile.getName());
        p.store(outcfg, "ConfigFile");
        // With encryption on, the source file is deleted after slicing and cannot be read again.
        if (encry) {
            FileUtil.getInstance().deleteFile(sourceFile);
        }

        // Removes a leftover file named <path><hash>_encry if one exists.
        String encryPath = path + (hash_file + "_encry");
        File nfile = new File(encryPath);
        if (nfile.exists()) {
            FileUtil.getInstance().deleteFile(nfile);
        }
        //进行垃圾回收
        System.gc();
        return hash_file;
    }

    /**
     * Compresses the image into the external cache as thumbnail plus the hash and returns the
     * result's path. When the compressor returns null the original path is used, and null comes
     * back if neither file exists or context is null.
     */
    public String getImageThumbnailPath(final Context context, String filepath, String mloadHash) {
        LogUtil.d(TAG, "getImageThumbnail filePath:" + filepath);
        String path;
        if (context == null) return null;
        File f = new File(context.getExternalCacheDir().getAbsolutePath());
        path = SiliCompressor.with(context).compress(filepath, f, "thumbnail" + mloadHash);
        path = null == path ? filepath : path;
        File af = new File(path);
        if (af.exists()) {
            LogUtil.d(TAG, "getImageThumbnailPath filePath is:" + af.getPath());
            return af.getPath();
        } else {
            return null;
        }
    }

    /**
     * Variant that passes size and sign through to the compressor and returns the File. Its output
     * name prefix differs from the other overload and from getImageThumbnail, so for the same hash
     * the three cached outputs get distinct names.
     */
    public File getImageThumbnailPath(final Context context, String filepath, String mloadHash, float size,float sign) {
        LogUtil.d(TAG, "getImageThumbnail filePath:" + filepath);
        String path;
        if (context == null) return null;
        File f = new File(Objects.requireNonNull(context.getExternalCacheDir()).getAbsolutePath());
        path = SiliCompressor.with(context).compress(filepath, f,"wthumbnailw"+mloadHash,size,sign);
        path = null == path ? filepath : path;
        File af = new File(path);
        if (af.exists()) {
            LogUtil.d(TAG, "getImageThumbnailPath filePath is:" + af.getPath());
            return af;
        } else {
            return null;
        }
    }

    /**
     * Returns the compressed image bytes, or null. Any failure is caught and yields null,
     * including a null path from the compressor, which makes the File constructor throw.
     */
    private byte[] getImageThumbnail(final Context context, String mloadHash, String filepath) {
        try {
            LogUtil.d(TAG, "getImageThumbnail filePath:" + filepath + " mLoadHash:" + mloadHash);
            File f = new File(context.getExternalCacheDir().getAbsolutePath());
            String path = SiliCompressor.with(context).compress(filepath, f, mloadHash);
            File af = new File(path);
            if (af.exists()) {
                byte[] file_bytes = NettyMsgUtils.getInstance(mGson).getBytesByFile(af);
                return file_bytes;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //处理文件下载完成
    public void handleFileDownLoadComplete(String msgfp, String loadHash) {
        // OutOfMemoryError is caught as well, because merging holds every slice and the whole file
        // in memory at once.
        try {
            if (TextUtils.isEmpty(msgfp)) {
                LogUtil.e(TAG, "handleFileDownLoadComplete::msg fp is null");
                return;
            }
            // The keys read below (file, filepath, filename, media_type) must match the ones
            // createFileByByteData puts.
            HashMap<String, Object> localMap = getInstance().createFileByByteData(loadHash, msgfp);
            if (localMap == null) {
                LogUtil.e(TAG, "handleFileDownLoadComplete::can not get file");
                // Both failure paths report code -4 to MainFileTask for this message.
                MainFileTask.showErrorInfo(msgfp, -4, 0);
                return;
            }
            File finalFile = (File) localMap.get("file");
            String finalfilepath = (String) localMap.get("filepath");
            String finalfilename = (String) localMap.get("filename");
            String media_type = (String) localMap.get("media_type");
            if (!finalFile.exists()) {
                LogUtil.d(TAG, "CRC_RES_GET_FILE::file not exist");
                MainFileTask.showErrorInfo(msgfp, -4, 0);
                return;
            }
            MainFileTask.FileListener localTask = MainFileTask.getResDataListenerList(msgfp);
            if (localTask != null) {
                RequestFileBean file_bean = new RequestFileBean();
                // An aac extension marks the result as a voice file. The path passed on is the
                // directory plus the file name.
                if (media_type.equalsIgnoreCase("aac")) {
                    file_bean.setVoiceFile(true);
                }
                file_bean.setDownLoadComplete(true);
                file_bean.setFilepath(finalfilepath + finalfilename);
                localTask.Success(msgfp, file_bean);
            } else {
                LogUtil.d(TAG, "CRC_RES_GET_FILE::no listener to show");
            }
            // The download task is removed whether or not a listener was found.
            Iapplication.getInstance().removeDownLoadTask(msgfp, true);

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 1.根据hash值找出文件所有碎片
     * 2.合并碎片生成文件
     * 3.返回文件及文件路径信息
     */
    private HashMap<String, Object> createFileByByteData(String loadHash, String mfp) throws Exception {
        HashMap<String, Object> fileInfo = new HashMap<>();
        List<byte[]> filebyte = new ArrayList<>();
        File finalFile = null;
        String media_type = Utils.FormatFileEnum.UNKNOWN.TYPE;
        // Reads the download rows (flag 0) for the hash in the order returned and joins their
        // bytes in that order. Chat type and extension come from the last row.
        List<UserSplitFileBean> perFiles = UserSplitFileHelper.getInstence().queryAllPerFile(loadHash, 0);
        int chatType = 1;
        for (int i = 0; i < perFiles.size(); i++) {
            UserSplitFileBean perFileBean = perFiles.get(i);
            chatType = perFileBean.getChatType();
            byte[] perdata = null;
            media_type = perFileBean.getFileextension();
            boolean encry = perFileBean.getEncry();
            perdata = perFileBean.getData();
            LogUtil.d(TAG, "perFileBean info is: " + perFileBean.toString() + " and perdata len is: " + perdata.length + " and media_type is: " + media_type + " and encry is: " + encry);
            filebyte.add(perdata);
        }
        // With no rows there is nothing to merge. The case is reported to Crashlytics, and the
        // null return makes the caller show error -4.
        if (filebyte.isEmpty()) {
            LogUtil.e(TAG, "createFileByByteData::no file data");
            FirebaseCrashlytics.getInstance().recordException(new Exception("createFileByByteData::no file data"));
            return null;
        }
        byte[] all_bytes = NettyMsgUtils.getInstance(mGson).byteMergerAll(filebyte);
        if (all_bytes != null && all_bytes.length > 0) {
            // The merged bytes are written twice in the Downloads directory: as <loadHash>_encry,
            // deleted again below, and as <loadHash>.<ext>. For example, hash abc with extension
            // jpg gives abc.jpg.
            String source_encry_filepath = Objects.requireNonNull(Iapplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)).getPath() + "/";
            String file_encry_name = loadHash + "_encry";
            NettyMsgUtils.getInstance(mGson).getFileByBytes(all_bytes, source_encry_filepath, file_encry_name);
            String finalfilepath = Objects.requireNonNull(Iapplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)).getPath() + "/";
            String finalfilename = loadHash + "." + media_type;
            NettyMsgUtils.getInstance(mGson).getFileByBytes(all_bytes, finalfilepath, finalfilename);
            String path = finalfilepath + finalfilename;
            finalFile = new File(path);
            LogUtil.d(TAG, "createFileByByteData::start insert chatType:" + chatType);
            //单人聊天，保存本地路径到消息
            if (chatType == 1) {
                TempChatMessageBean tempchat_message = TempChatMessageHelper.getSingleton().getOneMessage(mfp);
                if (tempchat_message != null) {
                    LogUtil.d(TAG, "createFileByByteData::status is: " + tempchat_message.getStatus());
                    LogUtil.d(TAG, "createFileByByteData::other status");
                    tempchat_message.setLocalPath(finalfilepath + finalfilename);
                    TempChatMessageHelper.getSingleton().upData(tempchat_message);
                } else {
                    LogUtil.d(TAG, "single chat oneMessage is null");
                }
            }
            LogUtil.d(TAG, "createFileByByteData::file path: " + finalFile.getPath());
            fileInfo.put("file", finalFile);
            fileInfo.put("filepath", finalfilepath);
            fileInfo.put("filename", finalfilename);
            fileInfo.put("media_type", media_type);
            //删除原加密文件
            String encryPath = source_encry_filepath + (loadHash + "_encry");
            File nfile = new File(encryPath);
            if (nfile.exists()) {
                FileUtil.getInstance().deleteFile(nfile);
            }
            //删除该文件hash对应的perfile data数据
            UserSplitFileHelper.getInstence().deleteAllPerFile(loadHash, 0);
            //进行垃圾回收
            System.gc();
            // The rows for this hash are already deleted here, so a second call for the same hash
            // finds none and returns null.
            return fileInfo;
        } else {
            LogUtil.e(TAG, "createFileByByteData::all file data is null");
            FirebaseCrashlytics.getInstance().recordException(new Exception("createFileByByteData::all file data is null"));
            return null;
        }
    }
}
