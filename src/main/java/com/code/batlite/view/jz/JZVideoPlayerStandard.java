/*
 * Adds cover handling to the base player by overriding every state callback. Each override calls
 * the base first, so state and timer change before the start button is refreshed. NORMAL and
 * AUTO_COMPLETE show the thumb and the first rendered frame hides it; PREPARING, PLAYING, PAUSE
 * and ERROR leave the thumb as it was.
 */
package com.code.batlite.view.jz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.code.batlite.R;

/**
 * Player with a cover image (the thumb view) shown until the video renders and again when it is
 * stopped; subclasses show the state on their start button through updateStartImage().
 */
public abstract class JZVideoPlayerStandard extends JZVideoPlayer {

    public ImageView thumbImageView;

    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Assigned inside init, which the base constructor calls, so this field must keep no
        // initializer.
        thumbImageView = findViewById(R.id.thumb);
    }

    public void updateStartImage() {
    }

    private void setThumbVisible(boolean visible) {
        // A layout without a thumb view simply skips every cover change.
        if (thumbImageView != null) {
            thumbImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        setThumbVisible(true);
        updateStartImage();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        updateStartImage();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        updateStartImage();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        updateStartImage();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        updateStartImage();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        setThumbVisible(true);
        updateStartImage();
    }

    @Override
    public void onVideoRendingStart() {
        super.onVideoRendingStart();
        setThumbVisible(false);
    }
}
