/*
 * Turns the speakerphone on at full media volume, and turns it off again, restoring the media
 * volume saved when it was turned on. Both methods first switch the audio mode to
 * in-communication. The saved volume is static, so all instances share it.
 */
package com.code.batlite.utils;

import android.content.Context;
import android.media.AudioManager;

public class SpeakerUtils {

    //扬声器的声音, 用初始声音来恢复
    private static int currVolume;
    private Context mContext;

    public SpeakerUtils(Context context) {
        mContext = context;
    }

    public void OpenSpeaker() {
        try {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            // The volume is recorded on every call. A second OpenSpeaker while the speaker is
            // already on therefore records the raised volume instead of the original one.
            currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Volume is raised only when the speaker was off. If it was already on, the call only
            // changes the mode and records the volume.
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                        AudioManager.STREAM_MUSIC);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void CloseSpeaker() {
        try {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            if (audioManager != null) {
                // The saved volume is restored only when the speaker is on. If OpenSpeaker never
                // ran, currVolume is still its default of 0.
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            currVolume,
                            AudioManager.STREAM_MUSIC);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
