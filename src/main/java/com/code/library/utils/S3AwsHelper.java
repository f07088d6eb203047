/*
 * Uploads files to S3 and downloads them through a supplied TransferUtility, and reports each
 * outcome to one registered IAWSFileRquest listener. When the upload path and key each hold two
 * entries joined by IMAGE_SPLIT, they are sent as a thumbnail/original pair. The completed keys of
 * the pair meet in a shared queue, so that one success carries both keys; any other input is sent
 * as one upload. Downloads first check for a cached copy in the local download directory. They
 * record each requested URL in a map owned by the caller while it is in flight, and delete the
 * local target on failure. Callbacks read mFileRquest when they fire, so a result goes to
 * whichever listener is set at that moment and is dropped when none is.
 */
package com.code.library.utils;

import android.text.TextUtils;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.code.library.MyConfig;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class S3AwsHelper extends S3CommonHelper {
    /**
     * Collects completed keys of a thumbnail/original pair; the pair is reported only once it
     * holds two entries. Each pair gets a fresh queue, which its two uploads keep.
     */
    private ConcurrentLinkedQueue<String> mDoubleImageList;
    private final String TAG = "S3AwsHelper";
    /**
     * The one receiver of every result; each setFileRquestLisener call replaces it and
     * removeLisener clears it.
     */
    private IAWSFileRquest mFileRquest;
    private static S3AwsHelper single;

    private S3AwsHelper() {
        mDoubleImageList = new ConcurrentLinkedQueue<String>();
    }

    /**
     * Returns the one shared helper and creates it on the first call; the method is synchronized,
     * so concurrent first calls build a single instance.
     */
    public static synchronized S3AwsHelper getInstance() {
        if (single == null)
            synchronized (S3AwsHelper.class) {
                single = new S3AwsHelper();
            }
        return single;
    }

    /**
     * errorType: 1 = no transfer utility, 2 = transfer error, 3 = download failed, 4 = invalid source
     */
    public interface IAWSFileRquest {
        /**
         * isUpload is true only for a completed pair; it is false for single uploads and for
         * downloads. result is a key, a joined pair of keys, or a local file path.
         */
        void aws_success(boolean isUpload, final String result);

        void aws_error(boolean isUpload, final int errorType, final String error);
    }

    /**
     * Separator that joins thumbnail and original entries, both in upload input and in the paired
     * success result.
     */
    public static final String IMAGE_SPLIT = "@@";

    public void setFileRquestLisener(IAWSFileRquest request) {
        mFileRquest = request;
    }

    public void removeLisener() {
        mFileRquest = null;
    }

    //upload
    public void handleImageUploadLogic(TransferUtility transferUtility, String filepath, int mediaType, String key) {
        // Splits path and key on IMAGE_SPLIT, and sends a pair only when both give exactly two
        // parts (thumbnail first), e.g. "t.png@@o.png" with "tk@@ok". Any other shape, including a
        // two-part path with a one-part key, is uploaded whole as one file. An empty path or key
        // reports error type 4 and uploads nothing.
        LogUtil.d(TAG, "handleImageUploadLogic::filepath is: " + filepath + " and key is: " + key);
        if (!TextUtils.isEmpty(filepath) && !TextUtils.isEmpty(key)) {
            final String[] imagePathList = filepath.split(IMAGE_SPLIT);
            final String[] keyList = key.split(IMAGE_SPLIT);

            if (imagePathList.length == 2 && keyList.length == 2) {
                LogUtil.d(TAG, "handleImageUploadLogic::have thumb image");
                // A fresh queue leaves the keys of an earlier pair to that pair's own uploads, so a
                // new pair may start before the previous one finished.
                mDoubleImageList = new ConcurrentLinkedQueue<>();

                String thumb_filepath = imagePathList[0];
                String origin_filepath = imagePathList[1];
                String thumb_key = keyList[0];
                String original_key = keyList[1];
                // The original is queued before the thumbnail, but the order in which they
                // complete is not fixed, so the success callback orders the keys itself.
                uploadWithTransferUtility(transferUtility, origin_filepath, mediaType, original_key, true);
                uploadWithTransferUtility(transferUtility, thumb_filepath, mediaType, thumb_key, true);
            } else {
                LogUtil.d(TAG, "handleImageUploadLogic::no thumb image");
                uploadWithTransferUtility(transferUtility, filepath, mediaType, key, false);
            }

        } else {
            LogUtil.d(TAG, "handleImageUploadLogic::invalid file");
            if (mFileRquest != null)
                mFileRquest.aws_error(true, 4, "");
        }
    }

    /**
     * Starts one upload and attaches a listener that reports it. boolhavethumbImage sends a
     * completed key into the current pair queue instead of reporting it alone. A null utility
     * reports error type 1 at once and starts nothing.
     */
    public void uploadWithTransferUtility(TransferUtility transferUtility, final String filepath, int mediaType, final String key, final boolean boolhavethumbImage) {
        if (transferUtility == null) {
            LogUtil.e(TAG, "uploadWithTransferUtility::get transfer utility fail");
            if (mFileRquest != null)
                mFileRquest.aws_error(true, 1, "");
            return;
        }
        LogUtil.d(TAG, "uploadWithTransferUtility::key is: " + key);
        // Content type is image/png unless mediaType is 3, which gives video/mp4; the format of
        // the file itself is not inspected.
        String end = "png";
        String contentype = "image/";
        // 3: video
        if (3 == mediaType) {
            end = "mp4";
            contentype = "video/";
        }

        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType(contentype.concat(end));
        // Captured now, so the key of this upload lands in the queue of its own pair even if
        // handleImageUploadLogic replaces mDoubleImageList before it completes.
        final ConcurrentLinkedQueue<String> pairList = mDoubleImageList;
        final TransferObserver uploadObserver = transferUtility.upload(key, new File(filepath), metadata);
        uploadObserver.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                if (TransferState.COMPLETED == state) {
                    LogUtil.d(TAG, "1----update complete and id is: " + id);
                    // Reports only when the observer's own state also reads COMPLETED, not just
                    // the event.
                    if (TransferState.COMPLETED == uploadObserver.getState()) {
                        LogUtil.d(TAG, "2----update complete and absoluteFilePath is: " + uploadObserver.getBucket());
                        LogUtil.d(TAG, "Bytes state: " + uploadObserver.getState());
                        LogUtil.d(TAG, "Bytes Transferred: " + uploadObserver.getBytesTransferred());
                        LogUtil.d(TAG, "Bytes Total: " + uploadObserver.getBytesTotal());
                        if (mediaType == 3) { //自己拷贝文件逻辑
                            // The uploaded video is copied to the cache path that
                            // findLocalMediaFileByUrl derives from its key, unless a file already
                            // exists there, so later lookups through that method find it locally.
                            File find_file = findLocalMediaFileByUrl(key, 1, TAG);
                            if (!find_file.exists()) {  //video
                                String sim_file = find_file.getPath();
                                LogUtil.d(TAG, "uploadWithTransferUtility::upload->update complete local path is: " + sim_file);
                                //copy video file to find path
                                fileCopy_channel(filepath, sim_file);
                            }
                        }
                        if (boolhavethumbImage) {
                            pairList.add(key);
                            // The first key of a pair brings the size to 1 and reports nothing;
                            // the second brings it to 2, drains both keys and sends one success.
                            int list_size = pairList.size();
                            LogUtil.d(TAG, "uploadWithTransferUtility::mDoubleImageList len is: " + list_size);
                            if (list_size == 2) {
                                //ok both upload done
                                if (mFileRquest != null) {
                                    String org = pairList.poll();
                                    String dst = pairList.poll();
                                    if (!TextUtils.isEmpty(org) && !TextUtils.isEmpty(dst)) {
                                        String final_url = "";
                                        //non-thumbnail key first
                                        if (org.contains("wthumbnailw")) {
                                            final_url = dst + IMAGE_SPLIT + org;
                                        } else {
                                            final_url = org + IMAGE_SPLIT + dst;
                                        }
                                        if (mFileRquest != null)
                                            mFileRquest.aws_success(true, final_url);
                                    } else {
                                        // An empty polled key reports error type 4 in place of a
                                        // success.
                                        if (mFileRquest != null)
                                            mFileRquest.aws_error(true, 4, "");
                                    }
                                }
                                uploadObserver.cleanTransferListener();
                            }
                        } else {
                            if (mFileRquest != null)
                                mFileRquest.aws_success(false, key);
                            uploadObserver.cleanTransferListener();
                        }
                    }
                } else {
                    LogUtil.d(TAG, "1----update other state and state is: " + state);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // The percentage is computed in float, e.g. 512 of 2048 bytes gives 25; it is only
                // logged.
                int percentage = (int) ((float) bytesCurrent / bytesTotal * 100.0F);
                LogUtil.d(TAG, "ID:" + id + " bytesCurrent: " + bytesCurrent + " bytesTotal: " + bytesTotal + " " + percentage + "%");
            }

            @Override
            public void onError(int id, Exception ex) {
                // Any transfer error detaches the listener and reports error type 2 with the
                // exception message, including for one member of a pair.
                LogUtil.e(TAG, "uploadWithTransferUtility::" + ex.getLocalizedMessage());
                uploadObserver.cleanTransferListener();
                if (mFileRquest != null)
                    mFileRquest.aws_error(true, 2, ex.getMessage());
            }
        });
    }

    /**
     * Downloads the object behind filepath into the local cache file and reports that file's path.
     * downloadlist maps each in-flight URL to its start time from TimeUtils. Every exit shown here
     * (missing utility, cache hit, completion, FAILED, error) removes the entry.
     */
    public void downloadWithTransferUtility(TransferUtility transferUtility, final String filepath, final ConcurrentHashMap<String, Long> downloadlist, boolean haveextend) {
        if (transferUtility == null) {
            LogUtil.e(TAG, "downloadWithTransferUtility::get transfer utility fail");
            if (mFileRquest != null)
                mFileRquest.aws_error(false, 1, "");
            downloadlist.remove(filepath);
            return;
        }
        downloadlist.put(filepath, TimeUtils.getCurrentTime());
        // Stripping the bucket's URL prefix yields the object key; a URL without that prefix is
        // used unchanged.
        String key = filepath.replace("https://media-bucket.example/", "");
        if (haveextend) {
            // With haveextend, everything from the first dot onward is dropped, so "story/a.mp4"
            // and "story/a.b.mp4" both become "story/a".
            int end_index = key.indexOf(".");
            if (end_index != -1) {
                key = key.substring(0, end_index);
            }
        }

        LogUtil.d(TAG, "downloadWithTransferUtility::key is: " + key);
        //Create local path
        File file_dir = new File(MyConfig.BAT_DOWNLOAD_DIR);
        if (!file_dir.exists()) {
            file_dir.mkdir();
        }
        // The cache path is derived from the full URL rather than the trimmed key, always with
        // media type 1, which means the "story/" lookup.
        final File find_file = findLocalMediaFileByUrl(filepath, 1, TAG);
        // A locally cached file is reported immediately and no download is started.
        if (find_file.exists()) {
            if (mFileRquest != null) {
                mFileRquest.aws_success(false, find_file.getPath());
            }
            downloadlist.remove(filepath);
            return;
        }

        // Downloads straight into the cache file, so a partial file exists while the transfer
        // runs; the failure paths below delete it.
        final TransferObserver downloadObserver = transferUtility.download(key, new File(find_file.getPath()));
        TransferListener listener = new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                if (TransferState.COMPLETED == state) {
                    if (TransferState.COMPLETED == downloadObserver.getState()) {
                        LogUtil.d(TAG, "2----update complete and absoluteFilePath is: " + downloadObserver.getBucket());
                        LogUtil.d(TAG, "Bytes state: " + downloadObserver.getState());
                        LogUtil.d(TAG, "Bytes Transferred: " + downloadObserver.getBytesTransferred());
                        LogUtil.d(TAG, "Bytes Total: " + downloadObserver.getBytesTotal());
                        if (mFileRquest != null) {
                            mFileRquest.aws_success(false, find_file.getPath());
                        }
                        downloadObserver.cleanTransferListener();
                        downloadlist.remove(filepath);
                    }
                } else {
                    LogUtil.d(TAG, "1----update other state and state is: " + state);
                    // FAILED is treated as final and reports error type 3; other states that are
                    // not COMPLETED are only logged.
                    if (state == TransferState.FAILED) { // error-done
                        if (mFileRquest != null)
                            mFileRquest.aws_error(false, 3, "");
                        downloadObserver.cleanTransferListener();
                        downloadlist.remove(filepath);
                        if (find_file.exists()) {
                            find_file.delete();
                        }
                    }
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                int percentage = (int) ((float) bytesCurrent / bytesTotal * 100.0F);
                LogUtil.d(TAG, "onProgressChanged::ID is: " + id + "   bytesCurrent is: " + bytesCurrent + "  bytesTotal is: " + bytesTotal + " " + percentage + "%");
            }

            @Override
            public void onError(int id, Exception ex) {
                // Same cleanup as the FAILED state, but reports error type 2 with the exception
                // message.
                ex.printStackTrace();
                LogUtil.e(TAG, "downloadWithTransferUtility::" + ex.getLocalizedMessage());
                downloadObserver.cleanTransferListener();
                if (mFileRquest != null)
                    mFileRquest.aws_error(false, 2, ex.getMessage());
                downloadlist.remove(filepath);
                if (find_file.exists()) {
                    find_file.delete();
                }
            }
        };
        downloadObserver.setTransferListener(listener);
    }
}
