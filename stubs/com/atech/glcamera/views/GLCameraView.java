// Stand-in for GLCamera's GLCameraView (com.atech.glcamera), which no registry serves. It opens no
// camera and records nothing real: a plain view that keeps the beauty and camera settings, and when
// a recording is stopped writes an MP4 of the recording's length to the output file (its file type
// and movie header, no frames) and reports that file to the finished listener on the main thread.
package com.atech.glcamera.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.atech.glcamera.interfaces.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class GLCameraView extends View {

    private boolean beautyEnabled = true;
    private float beautyLevel;
    private boolean frontCamera = true;
    private boolean recording;
    private long recordingStart;
    private File outputFile;
    private FileCallback recordFinishedListener;

    public GLCameraView(Context context) {
        super(context);
    }

    public GLCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableBeauty(boolean enable) {
        beautyEnabled = enable;
    }

    public void setBeautyLevel(float level) {
        beautyLevel = level;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void setOuputMP4File(File file) {
        outputFile = file;
    }

    public void setrecordFinishedListnener(FileCallback callback) {
        recordFinishedListener = callback;
    }

    public void changeRecordingState(boolean isRecording) {
        boolean wasRecording = recording;
        recording = isRecording;
        if (!wasRecording && isRecording) {
            recordingStart = System.currentTimeMillis();
        }
        if (wasRecording && !isRecording && outputFile != null) {
            File file = outputFile;
            try {
                File dir = file.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(mp4(System.currentTimeMillis() - recordingStart));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (recordFinishedListener != null) {
                new Handler(Looper.getMainLooper()).post(() -> recordFinishedListener.onData(file));
            }
        }
    }

    /** An MP4 file of the length: the file type box and a movie with its header only (time scale 1000). */
    private static byte[] mp4(long millis) {
        ByteBuffer mp4 = ByteBuffer.allocate(24 + 8 + 108);
        mp4.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200)
                .put("isommp41".getBytes(StandardCharsets.US_ASCII));
        mp4.putInt(8 + 108).put("moov".getBytes(StandardCharsets.US_ASCII));
        mp4.putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt((int) millis).putInt(0x00010000).putShort((short) 0x0100);
        mp4.position(mp4.position() + 10);
        for (int value : new int[]{0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) {
            mp4.putInt(value);
        }
        mp4.position(mp4.position() + 24);
        mp4.putInt(1);
        return mp4.array();
    }
}
