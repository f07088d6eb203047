/*
 * Records microphone audio to an AAC file and reports progress through one
 * OnAudioStatusUpdateListener. startRecord checks permission, configures and starts a
 * MediaRecorder, and begins a loop that samples the peak amplitude every 100 ms on a Handler.
 * stopRecord or cancelRecord releases the recorder, which also ends that loop; stop reports the
 * finished file and cancel deletes it. filePath holds the current recording from start until stop
 * or cancel clears it. The listener must be set before startRecord, since onError and onStop are
 * called on it without a null check.
 */
package com.code.batlite.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;

import com.code.batlite.applicatioin.Iapplication;
import com.code.library.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public class AudioRecoderUtils {
    /**
     * Passed to setMaxDuration, which takes milliseconds, so a recording is capped at 600000 ms.
     */
    public static final int MAX_LENGTH = 600000;
    private OnAudioStatusUpdateListener audioStatusUpdateListener;
    private long endTime;
    private MediaRecorder mMediaRecorder;
    private long startTime;
    private String filePath = "";
    private final String TAG = "AudioRecoderUtils";
    /**
     * Binds to the Looper of the thread that builds this object, so construction must happen on a
     * thread that has one, and the amplitude callbacks run on that thread.
     */
    private final Handler mHandler = new Handler();
    private Runnable mUpdateMicStatusTimer = () -> updateMicStatus();

    /**
     * BASE divides the peak amplitude before the decibel conversion, and SPACE is the polling
     * delay in milliseconds.
     */
    private int BASE = 1;
    private int SPACE = 100;
    private String FolderPath;

    /**
     * Creates rootPath, including any missing parent folders, when it does not exist yet.
     */
    public AudioRecoderUtils(String rootPath) {
        File fileDir = new File(rootPath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        this.FolderPath = rootPath;
    }

    /**
     * 创建音频文件的存储路径
     */
    public AudioRecoderUtils() {
        this(Objects.requireNonNull(Iapplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)).getPath());
    }

    // 开始录音
    public void startRecord(Context context) {
        if (!CheckPermissionUtils.getInstance().isHasPermission(context)) {
            audioStatusUpdateListener.onError();
            return;
        }
        // A recorder left over from an earlier start is reused, and the setters below reconfigure
        // it.
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        try {
            // MediaRecorder requires source, then output format, then encoder, then output file
            // before prepare and start; breaking this order throws IllegalStateException, which is
            // reported through onError.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 设置麦克风
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            // The name is the current time from Utils plus .aac, appended to FolderPath.
            filePath = FolderPath + Utils.getInstance().getCurrentTime(null) + ".aac";
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.setMaxDuration(MAX_LENGTH);

            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // 开始录音
            startTime = System.currentTimeMillis();
            // The first amplitude sample is taken at once; each later one is scheduled by
            // updateMicStatus itself.
            updateMicStatus();
            LogUtil.d("dev", "startTime" + startTime);
        } catch (IllegalStateException e) {
            audioStatusUpdateListener.onError();
            LogUtil.d(TAG, "call startAmr(File mRecAudioFile) failed!" + e.getMessage());
        } catch (IOException e) {
            audioStatusUpdateListener.onError();
            LogUtil.d(TAG, "call startAmr(File mRecAudioFile) failed!" + e.getMessage());
        }
    }

    /**
     * 停止录音
     */
    public long stopRecord() {

        if (mMediaRecorder == null) {
            return 0L;
        }
        // The wall-clock time since startRecord is both passed to onStop and returned; with no
        // active recorder the method returns 0 and onStop is not called.
        endTime = System.currentTimeMillis();
        long sec = endTime - startTime;
        mMediaRecorder.setOnErrorListener(null);
        mMediaRecorder.setPreviewDisplay(null);
        // stop throws when no data was captured, so the error is only logged, letting the recorder
        // still be reset and released.
        try {
            mMediaRecorder.stop();
        } catch (IllegalStateException e) {
            LogUtil.d("stopRecord", e.getMessage());
        } catch (RuntimeException e) {
            LogUtil.d("stopRecord", e.getMessage());
        } catch (Exception e) {
            LogUtil.d("stopRecord", e.getMessage());
        }
        mMediaRecorder.reset();
        mMediaRecorder.release();
        // Nulling the recorder ends the amplitude loop, because updateMicStatus reposts only while
        // it is non-null.
        mMediaRecorder = null;

        String onlyfileName;
        String fileext;
        File file = new File(filePath);
        // When the file exists, Utils.getFormatName splits its lower-cased name into base name and
        // extension; otherwise the fallbacks are voice and aac.
        if (file.exists()) {
            String name = file.getName().toLowerCase().trim();
            onlyfileName = Utils.getInstance().getFormatName(true, name);
            fileext = Utils.getInstance().getFormatName(false, name);
            LogUtil.d(TAG, "stopRecord::onlyfileName is: " + onlyfileName + " and fileext is: " + fileext);
        } else {
            onlyfileName = "voice";
            fileext = "aac";
        }
        this.audioStatusUpdateListener.onStop(sec, filePath, onlyfileName, fileext);
        filePath = "";

        return endTime - startTime;
    }

    /**
     * 取消录音
     */
    public void cancelRecord() {
        try {
            if (mMediaRecorder != null) {
                mMediaRecorder.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A stop right after start throws, as nothing was captured; the recorder is freed anyway.
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        // The partly written recording is removed and no listener callback is made for a cancelled
        // take.
        File file = new File(filePath);

        if (file.exists()) {
            file.delete();
        }
        filePath = "";
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener audioStatusUpdateListener) {
        this.audioStatusUpdateListener = audioStatusUpdateListener;
    }

    /**
     * 更新话筒状态
     */
    private void updateMicStatus() {
        if (mMediaRecorder != null) {
            // Decibels are 20 times log10 of the peak over BASE, so a peak of 1000 gives 60 dB; a
            // peak of 0 or 1 sends no update, but polling still continues.
            double ratio = (double) mMediaRecorder.getMaxAmplitude() / BASE;
            double db;// 分贝
            if (ratio > 1) {
                db = 20 * Math.log10(ratio);
                if (null != audioStatusUpdateListener) {
                    audioStatusUpdateListener.onUpdate(db, System.currentTimeMillis() - startTime);
                }
            }
            // Reposts itself every SPACE milliseconds until the recorder has been nulled.
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);//100ms更新一次动画
        }
    }

    public interface OnAudioStatusUpdateListener {
        /**
         * 录音中...
         *
         * @param db   当前声音分贝
         * @param time 录音时长
         */
        void onUpdate(double db, long time);

        /**
         * 录音结束，公开此录音文件路径
         *
         * @param time     录音时长
         * @param filePath 文件路径
         */
        void onStop(long time, String filePath, String onlyfileName, String fileext);

        /**
         * 没有得到权限或录音启动失败
         */
        void onError();
    }
}
