/*
 * Extends the JZ video player by overriding four of its state callbacks. Each calls the player's
 * own handling first and then forwards to a single optional listener. The click, touch and
 * UI-toggle overrides do nothing, which removes the user's means of pausing, seeking or showing
 * controls. setVoiceStatus acts on the current media interface only.
 */
package com.code.batlite.activity.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * Player of the model's video in a match: it shows no controls and takes no touches, can be muted,
 * and tells its listener when playback starts, how far it has got, when it ends and when it fails.
 */
public class JzVideoAutoPlayer extends JzvdStd {

    /**
     * Holds at most one listener. It may be null, and every callback checks for that before
     * forwarding.
     */
    private OnStatusCompleteListener onStatusCompleteListener;

    public JzVideoAutoPlayer(Context context) {
        super(context);
    }

    public JzVideoAutoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStatusCompleteListener(OnStatusCompleteListener listener) {
        onStatusCompleteListener = listener;
    }

    /**
     * Mutes the video when isCloseVoice is true, restores full volume otherwise.
     */
    public void setVoiceStatus(boolean isCloseVoice) {
        // The media interface exists only once playback has been set up. A call made before then
        // does nothing and is not remembered, so it must be repeated after playback starts.
        if (mediaInterface != null) {
            float volume = isCloseVoice ? 0f : 1f;
            mediaInterface.setVolume(volume, volume);
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // The controls are cleared after the player's own playing state has been applied.
        changeUiToPlayingClear();
        if (onStatusCompleteListener != null) {
            onStatusCompleteListener.startPlay();
        }
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (onStatusCompleteListener != null) {
            onStatusCompleteListener.onProgress(progress, position, duration);
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (onStatusCompleteListener != null) {
            onStatusCompleteListener.onComplete();
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        if (onStatusCompleteListener != null) {
            onStatusCompleteListener.onError(what, extra);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Returning false without calling super leaves the event unconsumed and skips the player's
     * drag handling, so seeking and volume or brightness gestures never start.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClickUiToggle() {
    }

    public interface OnStatusCompleteListener {
        void onComplete();

        void startPlay();

        void onProgress(int progress, long position, long duration);

        void onError(int what, int extra);
    }
}
