/*
 * Detects screenshots by watching the MediaStore image tables and reporting qualifying new images
 * to one registered listener. openListener, which must run on the main thread, records a start
 * time and registers two content observers whose onChange runs on the main looper. Each change
 * reads the newest image row, and checkScreenShot judges it by time, size and path keywords. A
 * match is checked against callBackList before the callback; a non-match instead starts a
 * FileObserver on a screenshots folder that reports newly created file names. closeListener
 * unregisters everything, drops the context and listener, and clears the singleton so the next
 * getInstance builds a new manager.
 */
package com.code.library.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.WindowManager;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 类的用途： 截屏监听器，开启后会检测截屏行为并推送至回调接口。
 */

public class ScreenShotManager {
    private static final String TAG = "ScreenShotManager";
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private volatile static ScreenShotManager instance = null;
    private OnScreenShotListener listener = null;
    /**
     * The context may be reclaimed under memory pressure, so every use first checks get() for null
     * and skips its work when it is gone.
     */
    private SoftReference<Context> softReferenceContext;
    /**
     * Milliseconds when openListener ran; rows whose DATE_TAKEN is earlier are rejected, and
     * closeListener resets it to 0.
     */
    private long startListenTime;
    private MediaContentObserver internalObserver;
    private MediaContentObserver externalObserver;
    /**
     * Paths already passed to the listener; created fresh by openListener, so it is null before
     * the first openListener call.
     */
    private List<String> callBackList;

    private Handler handler;

    /**
     * Physical display size including system bars, or null when the context or window manager was
     * unavailable, in which case checkScreenShot rejects every row.
     */
    private Point screenRealSize;
    private FileObserver fileObserver;
    //Callback not receive multiple callbacks for the same screenshot and avoid abuse of memory
    private static final int MAX_LIST_COUNT = 20;
    private static final int S_ONCE_SHOTS_LENGTH = 5;

    /**
     * contentResolver query field
     */
    private static final String[] MEDIA_COLUMNS = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT
    };
    /**
     * Matched as substrings of the lowercased path, so ".../DCIM/Screenshots/Screenshot_1.png"
     * matches "screenshot".
     */
    private static final String[] KEY_WORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap"
    };
    /**
     * Both candidate folders end with a separator, so the FileObserver can append a bare file
     * name; screenPathOne is tried first.
     */
    private String screenPathOne = Environment.getExternalStorageDirectory() + File.separator
            + Environment.DIRECTORY_DCIM + File.separator + "Screenshots" + File.separator;

    private String screenPathTwo = Environment.getExternalStorageDirectory() + File.separator
            + Environment.DIRECTORY_PICTURES + File.separator + "Screenshots" + File.separator;
    /**
     * Last file name reported by the FileObserver, used to drop a repeated CREATE event for the
     * same name.
     */
    private String lastPath;
    private boolean isFirst = true;
    /**
     * Folder the FileObserver watches; it keeps its previous value when neither candidate folder
     * exists.
     */
    private String screenPath;


    /**
     * Throws IllegalArgumentException for a null context and measures the screen once, while the
     * context is certainly reachable.
     */
    private ScreenShotManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("The context must not be null.");
        }

        softReferenceContext = new SoftReference<>(context);
        //Get the real size of your phone screen (with the top navigation bar height)
        if (screenRealSize == null) {
            // Measured once in the orientation current at construction, which is why
            // checkScreenShot accepts the image size in either orientation.
            screenRealSize = getScreenRealSize();
        }
    }

    /**
     * Singleton
     */
    public static ScreenShotManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ScreenShotManager.class) {
                if (instance == null) {
                    instance = new ScreenShotManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Fills a Point with the display's real size from the default display, or returns null when
     * the context or window manager is missing.
     */
    private Point getScreenRealSize() {
        Point point = new Point();
        if (softReferenceContext == null || softReferenceContext.get() == null) {
            return null;
        }
        WindowManager windowManager = (WindowManager) softReferenceContext.get().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return null;
        }
        windowManager.getDefaultDisplay().getRealSize(point);
        return point;
    }

    /**
     * Screenshot Callback Interface
     */
    public interface OnScreenShotListener {
        public void onScreenShot(String path);
    }

    /**
     * Set callback
     */
    public void setOnScreenShotListener(OnScreenShotListener listener) {
        this.listener = listener;
    }


    /**
     * Start screenshot listening
     */
    public void openListener() {
        LogUtil.d(TAG, "openListener::ScreenShots path one:" + screenPathOne + "==>ScreenShots path two:" + screenPathTwo);
        checkMainThread();
        callBackList = new ArrayList<>();
        // Observer callbacks are posted to the main looper, so the MediaStore query and the
        // listener call run on the main thread.
        handler = new Handler(Looper.getMainLooper());
        startListenTime = System.currentTimeMillis();
        internalObserver = new MediaContentObserver(handler, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        externalObserver = new MediaContentObserver(handler, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (softReferenceContext != null && softReferenceContext.get() != null) {
            LogUtil.d(TAG, "openListener::regist observer");
            // Passing false means changes reported only on descendant URIs of the table do not
            // trigger the observer.
            softReferenceContext.get().getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, internalObserver
            );
            softReferenceContext.get().getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, externalObserver
            );
        } else {
            LogUtil.d(TAG, "openListener::regist error");
        }
        LogUtil.d(TAG, "openListener::regist end");
    }

    /**
     * Stop screenshot listening and release the instance
     */
    public void closeListener() {
        checkMainThread();
        if (internalObserver != null) {
            if (softReferenceContext != null && softReferenceContext.get() != null) {
                softReferenceContext.get().getContentResolver().unregisterContentObserver(internalObserver);
                internalObserver = null;
            }
        }
        if (externalObserver != null) {
            if (softReferenceContext != null && softReferenceContext.get() != null) {
                softReferenceContext.get().getContentResolver().unregisterContentObserver(externalObserver);
                externalObserver = null;
            }
        }
        if (fileObserver != null) {
            fileObserver.stopWatching();
            fileObserver = null;
            isFirst = true;
        }

        startListenTime = 0L;
        if (callBackList != null) {
            callBackList.clear();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(this);
        }
        if (softReferenceContext != null) {
            softReferenceContext.clear();
            softReferenceContext = null;
        }
        if (listener != null) {
            listener = null;

        }
        // Clearing the singleton lets a later getInstance build a new manager with a new context
        // and a fresh screen measurement.
        instance = null;
    }

    /**
     * Processing callback
     */
    private void handMediaContentChange(Uri contentUri) {
        LogUtil.d(TAG, "handMediaContentChange::find new img in");
        if (softReferenceContext == null || softReferenceContext.get() == null) {
            LogUtil.d(TAG, "handMediaContentChange::softReferenceContext is null!!!");
            return;
        }

        Cursor cursor = null;
        try {
            // Rows are sorted newest first so that only the first row is read; no limit clause is
            // placed in the sort string, since newer providers reject it.
            cursor = softReferenceContext.get().getContentResolver().query(
                    contentUri, MEDIA_COLUMNS, null, null, "date_added desc"
            );

            if (cursor == null) {
                LogUtil.d(TAG, "handMediaContentChange::cursor is null!!!");
                return;
            }

            if(!cursor.moveToFirst()) {
                LogUtil.d(TAG, "handMediaContentChange::moveToFirst is null!!!");
                return;
            }

            // Get query field
            int dataIndex = cursor.getColumnIndex(MEDIA_COLUMNS[0]);
            int dateTakenIndex = cursor.getColumnIndex(MEDIA_COLUMNS[1]);
            int widthIndex = cursor.getColumnIndex(MEDIA_COLUMNS[2]);
            int heightIndex = cursor.getColumnIndex(MEDIA_COLUMNS[3]);
            String imagePath = cursor.getString(dataIndex);
            long dateTaken = cursor.getLong(dateTakenIndex);
            int width = cursor.getInt(widthIndex);
            int height = cursor.getInt(heightIndex);
            LogUtil.d(TAG, "截屏文件:" + imagePath + "==>dateTaken:" + dateTaken + "==>startTime:" + startListenTime);
            //Processing row data
            handleMediaRowData(imagePath, dateTaken, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * handle file row data
     */
    private void handleMediaRowData(String imagePath, long dateTaken, int width, int height) {
        if (checkScreenShot(imagePath, dateTaken, width, height)) {
            if (listener != null && !checkCallBack(imagePath)) {
                listener.onScreenShot(imagePath);
            }
        } else {
            // The DCIM folder wins when both exist.
            if (FileUtils.isFileExists(screenPathOne)) {
                screenPath = screenPathOne;
            } else if (FileUtils.isFileExists(screenPathTwo)) {
                screenPath = screenPathTwo;
            }
            // Only CREATE events are watched; the path given to onEvent is a name relative to
            // screenPath, so ".../Pictures/Screenshots/" plus "Screenshot_2.png" forms the full
            // path.
            fileObserver = new FileObserver(screenPath, FileObserver.CREATE) {
                @Override
                public void onEvent(int event, String path) {
                    if (path == null) {
                        return;
                    }
                    // This branch drops only an immediate repeat of the same name and does not
                    // consult callBackList.
                    if (path.equals(lastPath)) {
                        return;
                    }
                    isFirst = false;
                    lastPath = path;
                    String pathText = screenPath + path;
                    if (listener != null) {
                        // FileObserver delivers events on its own background thread, so this
                        // callback does not run on the main thread.
                        listener.onScreenShot(pathText);
                    }
                }
            };
            fileObserver.startWatching();
        }
    }

    /**
     * Callback repeat check
     */
    private boolean checkCallBack(String imagePath) {
        if (callBackList.contains(imagePath)) {
            return true;
        }
        //The maximum callback list is 20 sets, if it reaches 20, the oldest 5 are deleted at a time
        if (callBackList.size() >= MAX_LIST_COUNT) {
            // At 20 entries the oldest 5 are removed, leaving 15, and the new path makes 16.
            callBackList.subList(0, S_ONCE_SHOTS_LENGTH).clear();
        }
        callBackList.add(imagePath);
        return false;
    }

    /**
     * Determine whether a screenshot is taken
     */
    private boolean checkScreenShot(String imagePath, long dateTaken, int width, int height) {
        //Things that happen before the registration are not processed
        if (dateTaken < startListenTime) {
            return false;
        }
        //Images taken more than 10 seconds ago are not processed
        if (System.currentTimeMillis() - dateTaken > 10 * 1000) {
            return false;
        }
        if (screenRealSize == null) {
            return false;
        }
        //Image size is not within the screen, not handled
        if (!(width <= screenRealSize.x && height <= screenRealSize.y)
                && !(width <= screenRealSize.y && height <= screenRealSize.x)) {
            return false;
        }
        //No image path, not processed
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }

        imagePath = imagePath.toLowerCase();
        //Comes With Keywords
        for (String keyWord : KEY_WORDS) {
            if (imagePath.contains(keyWord)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check if the main thread is
     */
    private void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            // The stack entry at index 3 is only added to the message text; an empty string is
            // used when the stack has fewer than four entries.
            String methodMsg = elements.length >= 4 ? elements[3].toString() : "";

            throw new IllegalStateException("This method must be run on the main thread:" + methodMsg);
        }
    }

    /**
     * Get Android screenshot file information
     */
    private class MediaContentObserver extends ContentObserver {

        private Uri uri;

        public MediaContentObserver(Handler handler, Uri uri) {
            super(handler);
            this.uri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            handMediaContentChange(uri);
        }
    }
}
