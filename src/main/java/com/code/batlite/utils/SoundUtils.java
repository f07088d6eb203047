/*
 * Plays a looping sound, plus a repeating vibration in the no-argument overload, until stopSound
 * releases them. The player and vibrator are static, so both overloads and every caller share one
 * of each. A start call leaves a part alone if it is already set, and stopSound clears both so the
 * next start builds fresh ones. Any exception is printed and swallowed.
 */
package com.code.batlite.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.code.batlite.applicatioin.Iapplication;

public class SoundUtils {

    private static SoundUtils soundUtils;

    private static Vibrator vibrator;
    /**
     * Null means nothing is playing: the start methods create the player only when this is null,
     * and stopSound resets it.
     */
    private static MediaPlayer mediaPlayer;


    public static SoundUtils getInstance() {

        if (soundUtils == null) {
            synchronized (SoundUtils.class) {
                if (soundUtils == null) {
                    soundUtils = new SoundUtils();
                }
            }
        }
        return soundUtils;

    }

    public void startSound() {
        try {
            if (mediaPlayer == null) {
                Uri uri = RingtoneManager.getActualDefaultRingtoneUri(Iapplication.getInstance(), RingtoneManager.TYPE_RINGTONE);
                // MediaPlayer.create returns null when it cannot load the source. The next line
                // then throws, the catch prints it, and the field stays null, so a later call
                // tries again.
                mediaPlayer = MediaPlayer.create(Iapplication.getInstance(), uri);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.start();
                mediaPlayer.setVolume(1, 1);
                // Looping keeps the sound going until stopSound stops it.
                mediaPlayer.setLooping(true);
            }
            if (vibrator == null) {
                vibrator = (Vibrator) Iapplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
                long[] pattern = {800, 300, 700, 200};
                // The first entry, 800 ms, is the wait before the first pulse. Repeat index 1
                // restarts the pattern from its second entry, so vibration continues until
                // stopSound calls cancel.
                vibrator.vibrate(pattern, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startSound(int soundRes) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(Iapplication.getInstance(), soundRes);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.start();
                mediaPlayer.setVolume(1, 1);
                mediaPlayer.setLooping(true);
            }

            if (vibrator == null) {
                // Only the service is fetched here, with no vibrate call. The field is still set,
                // so stopSound cancels and clears it.
                vibrator = (Vibrator) Iapplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopSound() {
        try {
            if (mediaPlayer != null) {
                // The player is stopped and released, and the null field lets the
                // next start create a fresh one.
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (vibrator != null) {
                vibrator.cancel();
                vibrator = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
