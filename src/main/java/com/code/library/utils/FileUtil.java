/*
 * File-system helpers behind a lazy singleton that holds no state. deleteFile works depth first,
 * so a folder is emptied before its own delete. The context form, given a null path, wipes the
 * app's internal cache and its external cache and files folders. writeFile streams an input to a
 * file and closes the stream it was given in every case. Copying is handed to S3CommonHelper.
 */
package com.code.library.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File chores: deleting files and folders, copying, and writing a downloaded stream to disk.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";
    private static FileUtil instance;

    public static synchronized FileUtil getInstance() {
        if (instance == null) {
            instance = new FileUtil();
        }
        return instance;
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles gives null for a plain file, so files go straight to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // A failed delete is only logged. The caller gets no result, and a folder with an
        // undeletable child stays behind.
        if (!file.delete()) {
            LogUtil.d(TAG, "deleteFile::could not delete " + file.getPath());
        }
    }

    /**
     * Deletes the given path, or with a null path all the app's cache and files folders.
     */
    public void deleteFile(Context context, String path) {
        if (path != null) {
            deleteFile(new File(path));
            return;
        }
        deleteFile(context.getCacheDir());
        // The external folders can be null when external storage is unavailable; deleteFile
        // returns at once for null.
        deleteFile(context.getExternalCacheDir());
        deleteFile(context.getExternalFilesDir(null));
    }

    public void fileCopy_channel(String sourceFile, String distanceFile) {
        S3CommonHelper.getInstance().fileCopy_channel(sourceFile, distanceFile);
    }

    /**
     * Writes the stream to dir/name and closes it; true when the whole stream was written.
     */
    public boolean writeFile(String dir, String name, InputStream stream) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        // Declaring the passed stream in the try makes this method close it after success and
        // after failure.
        try (InputStream in = stream; OutputStream out = new FileOutputStream(new File(folder, name))) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "writeFile::" + e.getMessage());
            return false;
        }
    }
}
