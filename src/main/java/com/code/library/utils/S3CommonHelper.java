/*
 * Maps a media URL or key to a file in the local download directory and copies files with NIO
 * channels; S3AwsHelper inherits both for its cache lookups and video copies.
 */
package com.code.library.utils;

import com.code.library.MyConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 使用 AWS S3 控件，上传、下载文件
 */
public class S3CommonHelper {
    private static S3CommonHelper mInstance = null;

    public static synchronized S3CommonHelper getInstance() {
        if (mInstance == null) {
            synchronized (S3CommonHelper.class) {
                mInstance = new S3CommonHelper();
            }
        }
        return mInstance;
    }


    /**
     * Traces e.g. "x/story/abc.mp4?sig=1": the query is cut, "story/abc.mp4" is kept, the
     * extension is ".mp4", the name is "abc", and the file is BAT_DOWNLOAD_DIR + "abc.mp4". Media
     * types other than 1 search for "picture/", and if the marker is missing the whole string is
     * used.
     */
    public File findLocalMediaFileByUrl(String filepath, int mediaType, String TAG) {

        int token_index = filepath.indexOf("?");
        String cpy_filepath = filepath;
        // A "?" at position 0 is not treated as the start of a query.
        if (token_index > 0) {
            cpy_filepath = filepath.substring(0, token_index);
        }
        LogUtil.d(TAG, "downloadWithTransferUtility::filepath is: " + cpy_filepath);
        int filepublic_index = cpy_filepath.indexOf("story/");
        // any type other than 1 is looked up under "picture/"
        if (1 != mediaType) {
            filepublic_index = cpy_filepath.indexOf("picture/");
        }
        if (filepublic_index < 0) {
            filepublic_index = 0;
        }

        String real_key = cpy_filepath.substring(filepublic_index);
        int fileext_index = real_key.lastIndexOf(".");
        LogUtil.d(TAG, "downloadWithTransferUtility::fileext_index is: " + fileext_index + " and filepublic_index is: " + filepublic_index + " and real_key is: " + real_key);
        String fileext = "";
        // An extension counts only if its dot comes after the last slash, so "v1.0/abc" has none
        // and the name runs to the end.
        if (fileext_index > 0 && fileext_index > real_key.lastIndexOf("/")) {
            fileext = real_key.substring(fileext_index);
        } else {
            fileext_index = real_key.length();
        }
        LogUtil.d(TAG, "downloadWithTransferUtility::fileext is: " + fileext);

        // Folders are dropped, so two URLs with the same final name map to the same local file.
        String name = real_key.substring(real_key.lastIndexOf("/"), fileext_index);
        name = name.replace("/", "");
        LogUtil.d(TAG, "downloadWithTransferUtility::name is: " + name);
        //Create local path
        File file_dir = new File(MyConfig.BAT_DOWNLOAD_DIR);
        if (!file_dir.exists()) {
            file_dir.mkdir();
        }
        // Directory and name are joined without adding a separator.
        File file = new File(MyConfig.BAT_DOWNLOAD_DIR + name + fileext);
        LogUtil.d(TAG, "downloadWithTransferUtility::file is: " + file.getPath());
        return file;
    }

    /**
     * Copies the whole source over the destination; any failure is printed and not rethrown, so
     * the caller gets no signal.
     */
    void fileCopy_channel(String source_file, String distance_file) {
        FileChannel source_channel = null;
        FileChannel distance_channel = null;
        try {
            source_channel = new FileInputStream(source_file).getChannel();
            distance_channel = new FileOutputStream(distance_file).getChannel();
            distance_channel.transferFrom(source_channel, 0, source_channel.size());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (source_channel != null)
                    source_channel.close();
                if (distance_channel != null)
                    distance_channel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
