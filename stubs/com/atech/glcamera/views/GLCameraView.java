// Stand-in for GLCamera's GLCameraView (com.atech.glcamera), which no registry serves. It opens no
// camera and records nothing real: a plain view that keeps the beauty and camera settings, and when
// a recording is stopped writes a small placeholder to the output file and reports that file to
// the finished listener on the main thread.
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

public class GLCameraView extends View {

    private boolean beautyEnabled = true;
    private float beautyLevel;
    private boolean frontCamera = true;
    private boolean recording;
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
        if (wasRecording && !isRecording && outputFile != null) {
            File file = outputFile;
            try {
                File dir = file.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(new byte[]{0, 0, 0, 0});
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (recordFinishedListener != null) {
                new Handler(Looper.getMainLooper()).post(() -> recordFinishedListener.onData(file));
            }
        }
    }
}
