/*
 * Keeps one lazily created instance that owns at most one MediaPlayer and the JZVideoPlayer it
 * reports to. prepare() tears down the previous MediaPlayer, builds a new one and starts it once
 * asynchronous preparation finishes; the listeners forward events only while that MediaPlayer is
 * still the current one. As the SurfaceTextureListener, it hands a Surface to the MediaPlayer
 * whenever the texture appears, so prepare and the texture may arrive in either order.
 */
package com.code.batlite.view.jz;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;

/**
 * The one MediaPlayer shared by the video players: it plays the current player's URL on that
 * player's texture and reports preparing, buffering, info, errors and completion back to it.
 */
public class JZMediaManager implements TextureView.SurfaceTextureListener {

    private static JZMediaManager instance;
    public MediaPlayer mediaPlayer;
    private JZVideoPlayer player;
    private Surface surface;

    public static synchronized JZMediaManager instance() {
        if (instance == null) {
            instance = new JZMediaManager();
        }
        return instance;
    }

    void prepare(Context context, String url, JZVideoPlayer player) {
        releaseMediaPlayer();
        this.player = player;
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnPreparedListener(p -> {
            // Callbacks from a MediaPlayer that was already released or replaced fail this check
            // and are dropped.
            if (mediaPlayer == p && this.player != null) {
                p.start();
                this.player.onStatePlaying();
            }
        });
        mp.setOnCompletionListener(p -> {
            if (mediaPlayer == p && this.player != null) {
                this.player.onStateAutoComplete();
            }
        });
        mp.setOnBufferingUpdateListener((p, percent) -> {
            if (mediaPlayer == p && this.player != null) {
                this.player.setBufferProgress(percent);
            }
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (mediaPlayer == p && this.player != null) {
                this.player.onInfo(what, extra);
            }
            return false;
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (mediaPlayer == p && this.player != null) {
                this.player.onError(what, extra);
            }
            // Returning true marks the error as handled, so MediaPlayer does not then call the
            // completion listener.
            return true;
        });
        try {
            mp.setDataSource(context, Uri.parse(url));
            // If the texture is not available yet, onSurfaceTextureAvailable attaches the surface
            // later.
            if (surface != null) {
                mp.setSurface(surface);
            }
            mp.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // Reports to the player passed in; on this path the MediaPlayer stays current until
            // the next prepare or release.
            player.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    void releaseMediaPlayer() {
        MediaPlayer mp = mediaPlayer;
        // The fields are cleared before release so any late callback from the old MediaPlayer
        // finds it no longer current.
        mediaPlayer = null;
        player = null;
        if (mp != null) {
            mp.release();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface = null;
        // Returning true lets the TextureView release the texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
