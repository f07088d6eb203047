/*
 * Plays one local audio file at a time through a single reused MediaPlayer held by an
 * application-wide singleton, and controls output routing and a proximity screen-off wake lock.
 * playSound is what obtains the audio and power services, so the routing and screen methods do
 * nothing until it has run, and again after release. Playback errors reset the player and delete
 * the failing file. Pause and resume share the isPause flag, and release discards the player so
 * that the next playSound builds a new one.
 */
package com.code.batlite.utils;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;

import com.code.batlite.applicatioin.Iapplication;
import com.code.library.utils.LogUtil;

import java.io.File;

/**
 * @Description: 多媒体文件操作工具类
 */
public class MediaManager {
    private static final String TAG = "MediaManager";
    private final Iapplication context;
    private MediaPlayer mMediaPlayer;
    private static MediaManager mediaManager;
    private boolean isPause;
    private String mCurrentPath;
    private AudioManager audioManager;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    public static MediaManager getInstance() {
        if (mediaManager == null) {
            synchronized (MediaManager.class) {
                if (mediaManager == null) {
                    mediaManager = new MediaManager();
                }
            }
        }
        return mediaManager;
    }

    private MediaManager() {
        context = Iapplication.getInstance();
    }

    public void playSound(final String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // Reads mCurrentPath when an error arrives, so the file deleted is the one set by the
            // latest playSound.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mMediaPlayer.reset();
                    try {
                        File errorFile = new File(mCurrentPath);
                        if (errorFile.exists() && errorFile.isFile()) {
                            LogUtil.d(TAG, "playSound::onError delete error voice");
                            errorFile.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning false makes MediaPlayer go on to call the OnCompletionListener, so
                    // the caller's completion callback still runs after an error.
                    return false;
                }
            });
        } else {
            // A reused player must return to the idle state before setDataSource is allowed again,
            // including after stop() or a finished playback.
            mMediaPlayer.reset();// 需要重置
        }
        try {
            // With wired headphones plugged in, the speakerphone is turned off; otherwise it is
            // forced on.
            if (isHeadsetOpen()) {
                audioManager.setSpeakerphoneOn(false);
            } else {
                audioManager.setSpeakerphoneOn(true);
            }
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtil.d(TAG, "playSound::media is ready to play");
                }
            });
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mCurrentPath = filePath;
            mMediaPlayer.setDataSource(filePath);

            // prepare() blocks until the file is ready; any exception here, such as a missing
            // file, is only printed and nothing plays.
            mMediaPlayer.prepare();// 准备播放
            mMediaPlayer.start(); // 开始播放
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getTotalTime() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration(); // 获取声音文件时长
        }
        return 0;
    }

    public int getCurrentTime() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Only a playing player is paused, and only then is isPause set, so resume() restarts just
     * what pause() stopped.
     */
    public void pause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    /**
     * A stopped player needs the reset and prepare that playSound performs before it can play
     * again.
     */
    public void stop() {
        if (isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void resume() {
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    /**
     * Afterwards the service references are null, so isHeadsetOpen returns false and the routing
     * and screen-off methods return early until playSound runs again.
     */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (audioManager != null) {
            audioManager = null;
        }
        if (powerManager != null) {
            powerManager = null;
        }
        if (wakeLock != null) {
            wakeLock = null;
        }
    }

    /**
     * 判断耳机是否接入
     */
    public boolean isHeadsetOpen() {
        if (audioManager == null) {
            return false;
        }
        // On Android 6.0 and later the device list is scanned for wired headphones or a wired
        // headset; older versions use isWiredHeadsetOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_ALL);
            for (final AudioDeviceInfo deviceInfo : audioDevices) {
                if ((deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET)) {
                    return true;
                }
            }
            return false;
        } else {
            return audioManager.isWiredHeadsetOn();
        }
    }

    /**
     * 切换扬声器
     */
    public void changeToSpeaker() {
        if (audioManager == null) {
            return;
        }
        // 切换到扬声器播放
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * 切换到耳机模式
     */
    public void changeToHeadset() {
        if (audioManager == null) {
            return;
        }
        //关闭扬声器
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * 切换到听筒
     */
    public void changeToEarpiece() {
        if (audioManager == null) {
            return;
        }
        //切换到听筒播放
        audioManager.setSpeakerphoneOn(false);
        // MODE_IN_COMMUNICATION with the speaker off sends the audio to the earpiece.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    /**
     * 重新播放
     */
    public void reStart() {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(0);
            mMediaPlayer.start();
        }
    }

    /**
     * 靠近传感器时关闭屏幕
     */
    public void setScreenOff() {
        if (powerManager == null) {
            return;
        }
        // Created once and reused; the acquire below times out after 5 × 60 × 1000 = 300000 ms, so
        // the lock lets go on its own if setScreenOn is never called.
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MediaManager");
        }
        //唤醒锁最长持有5分钟
        wakeLock.acquire(5 * 60 * 1000L);
    }

    /**
     * 释放唤醒锁，恢复屏幕
     */
    public void setScreenOn() {
        if (wakeLock != null) {
            // Turning off reference counting lets this single release free the lock even if
            // setScreenOff acquired it several times.
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
            wakeLock = null;
        }
    }
}
