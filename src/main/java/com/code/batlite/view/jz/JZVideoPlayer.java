/*
 * Base video view that joins a layout's surface_container to the shared JZMediaManager. setUp
 * stores a single URL and resets the view to NORMAL. startVideo releases any other active player,
 * claims the static CURRENT_JZVD slot, attaches a new TextureView whose surface listener is the
 * manager, and hands this player and its URL to the manager's prepare. While the state is PLAYING
 * or PAUSE, a self-reposting runnable polls the shared MediaPlayer and passes position figures to
 * setProgressAndText, which subclasses override along with the other empty hooks. The static
 * goOnPlayOnPause and releaseAllVideos act on whichever player holds CURRENT_JZVD.
 */
package com.code.batlite.view.jz;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.code.batlite.R;
import com.code.library.utils.LogUtil;

import java.util.LinkedHashMap;

/**
 * Base of the video players: inflates the subclass layout, plays its URL through JZMediaManager on
 * a texture in the surface_container view, and moves through the states NORMAL, PREPARING,
 * PLAYING, PAUSE, AUTO_COMPLETE and ERROR, reporting progress every PROGRESS_INTERVAL ms while
 * playing. Only one player plays at a time.
 */
public abstract class JZVideoPlayer extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    public static final String TAG = "JZVideoPlayer";
    public static final String URL_KEY_DEFAULT = "URL_KEY_DEFAULT";
    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    public static final int SCREEN_WINDOW_TINY = 3;
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    /**
     * The media player is polled every 300 ms, about three progress updates a second.
     */
    private static final int PROGRESS_INTERVAL = 300;

    /**
     * The flag is static, so once the user accepts mobile playback in showWifiDialog it stays true
     * for every player for the rest of the process. This class only ever sets it.
     */
    public static boolean WIFI_TIP_DIALOG_SHOWED = false;
    /**
     * The one player that owns the shared media player, or null when none does. It is cleared only
     * in releaseAllVideos and claimed only in startVideo.
     */
    static JZVideoPlayer CURRENT_JZVD;

    /**
     * -1 means setUp has not run yet; setUp moves the player to NORMAL.
     */
    public int currentState = -1;
    public int currentScreen = SCREEN_WINDOW_NORMAL;
    /**
     * Only setUp writes this field here, with one entry under URL_KEY_DEFAULT; startVideo reads
     * the entry at currentUrlMapIndex.
     */
    public LinkedHashMap<String, String> urlMap;
    public int currentUrlMapIndex = 0;
    public ViewGroup mSurfaceContainer;
    /**
     * True while the seek bar is being dragged. The poll timer is cancelled for that time, so the
     * polled position does not move the thumb under the finger.
     */
    protected boolean mTouchingProgressBar;
    private TextureView textureView;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            MediaPlayer mp = JZMediaManager.instance().mediaPlayer;
            // Ownership and state are checked on every tick because the loop keeps reposting. A
            // player that has lost CURRENT_JZVD, or is in any other state, just reposts without
            // updating.
            if (mp != null && CURRENT_JZVD == JZVideoPlayer.this
                    && (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE)) {
                int position = mp.getCurrentPosition();
                int duration = mp.getDuration();
                // The percentage is computed in long so that position × 100 cannot overflow. For
                // example, 90,000 ms of a 3,600,000 ms video gives 9,000,000 / 3,600,000 = 2. An
                // unknown duration of 0 or less shows 0.
                int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
                setProgressAndText(progress, position, duration);
            }
            // The loop reposts unconditionally. Only cancelProgressTimer stops it, which happens
            // in NORMAL, ERROR and AUTO_COMPLETE and at the start of a seek drag, so a paused
            // player keeps polling.
            postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public JZVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    /**
     * This runs from the superclass constructor, so an override runs before the subclass's field
     * initializers. Any field assigned here must have no initializer, or the initializer would
     * overwrite it. A layout without surface_container gets no click or touch handling and no
     * video texture.
     */
    public void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        mSurfaceContainer = findViewById(R.id.surface_container);
        if (mSurfaceContainer != null) {
            mSurfaceContainer.setOnClickListener(this);
            mSurfaceContainer.setOnTouchListener(this);
        }
    }

    /**
     * Replaces any earlier URLs with a single entry and returns the view to NORMAL. It does not
     * release the media player if this view is currently playing.
     */
    public void setUp(String url, int screen) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(URL_KEY_DEFAULT, url);
        urlMap = map;
        currentUrlMapIndex = 0;
        currentScreen = screen;
        onStateNormal();
    }

    /**
     * Stops whatever other player is playing, then prepares this one's current URL.
     */
    public void startVideo() {
        if (CURRENT_JZVD != null && CURRENT_JZVD != this) {
            releaseAllVideos();
        }
        // The slot is claimed before prepare, so the ownership checks in onError, the poll and the
        // seek handler already see this player.
        CURRENT_JZVD = this;
        // A new TextureView is attached on each start, with the manager as its surface listener.
        addTextureView();
        onStatePreparing();
        // A null map or an out-of-range index makes getCurrentUrlFromMap return null, and that
        // null is passed on to prepare unchanged.
        JZMediaManager.instance().prepare(getContext(), JZUtils.getCurrentUrlFromMap(urlMap, currentUrlMapIndex), this);
    }

    private void addTextureView() {
        if (mSurfaceContainer == null) {
            return;
        }
        // The old texture is removed first so the container only ever holds one.
        removeTextureView();
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(JZMediaManager.instance());
        // Index 0 places the video beneath any other children of the container.
        mSurfaceContainer.addView(textureView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeTextureView() {
        if (textureView != null && mSurfaceContainer != null) {
            mSurfaceContainer.removeView(textureView);
        }
        textureView = null;
    }

    public void onStateNormal() {
        currentState = CURRENT_STATE_NORMAL;
        cancelProgressTimer();
    }

    public void onStatePreparing() {
        currentState = CURRENT_STATE_PREPARING;
        // The progress labels are cleared before the new video's position and duration are known.
        resetProgressAndTime();
    }

    public void onStatePlaying() {
        currentState = CURRENT_STATE_PLAYING;
        // startProgressTimer removes any queued tick first, so entering PLAYING again never runs
        // two loops.
        startProgressTimer();
    }

    public void onStatePause() {
        // The timer is not cancelled here, so the poll keeps reporting the paused position.
        currentState = CURRENT_STATE_PAUSE;
    }

    public void onStateError() {
        currentState = CURRENT_STATE_ERROR;
        cancelProgressTimer();
    }

    public void onStateAutoComplete() {
        currentState = CURRENT_STATE_AUTO_COMPLETE;
        cancelProgressTimer();
    }

    public void onInfo(int what, int extra) {
        // Only the first-rendered-frame event is acted on; every other info code is ignored.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            onVideoRendingStart();
        }
    }

    /**
     * Releases the media player and shows the error state.
     */
    public void onError(int what, int extra) {
        LogUtil.e(TAG, "onError what:" + what + " extra:" + extra);
        onStateError();
        // For a player that is not current, the error only changes this view's state. The shared
        // player, CURRENT_JZVD and this view's texture are all left as they are.
        if (CURRENT_JZVD == this) {
            JZMediaManager.instance().releaseMediaPlayer();
        }
    }

    /**
     * Empty hooks for subclasses; the base class draws no progress, buffer or cover itself.
     */
    public void onVideoRendingStart() {
    }

    public void setBufferProgress(int bufferProgress) {
    }

    public void setProgressAndText(int progress, int position, int duration) {
    }

    public void resetProgressAndTime() {
    }

    public void startProgressTimer() {
        removeCallbacks(progressTask);
        post(progressTask);
    }

    public void cancelProgressTimer() {
        removeCallbacks(progressTask);
    }

    public void startWindowFullscreen() {
        // Only the window mode is recorded; no view is moved or resized here.
        currentScreen = SCREEN_WINDOW_FULLSCREEN;
    }

    public void startWindowTiny() {
        currentScreen = SCREEN_WINDOW_TINY;
    }

    /**
     * Stops playback when this player is the one playing.
     */
    public void release() {
        // Does nothing for a player that is not current, so releasing one view never stops another
        // view's video.
        if (CURRENT_JZVD == this) {
            releaseAllVideos();
        }
    }

    protected void onEvent(int type) {
        LogUtil.d(TAG, "onEvent type:" + type + " state:" + currentState);
    }

    /**
     * Asks before playing over a mobile network; accepting plays and is not asked again.
     */
    public void showWifiDialog(int action) {
        // A new dialog is built on every call. Cancel only dismisses it and leaves
        // WIFI_TIP_DIALOG_SHOWED false.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.tips_not_wifi)
                .setPositiveButton(R.string.tips_not_wifi_confirm, (dialog, which) -> {
                    dialog.dismiss();
                    WIFI_TIP_DIALOG_SHOWED = true;
                    startVideo();
                })
                .setNegativeButton(R.string.tips_not_wifi_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The poll is stopped for the length of the drag so polled updates don't fight the user's
        // thumb.
        mTouchingProgressBar = true;
        cancelProgressTimer();
    }

    /**
     * Seeks to the dropped position, as a share of the duration, while playing or paused.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = false;
        MediaPlayer mp = JZMediaManager.instance().mediaPlayer;
        if (mp != null && CURRENT_JZVD == this
                && (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE)) {
            // Progress is a percentage. For example, 40 on a 250,000 ms video seeks to 40 ×
            // 250,000 / 100 = 100,000 ms, and the long cast keeps the product from overflowing.
            mp.seekTo((int) ((long) seekBar.getProgress() * mp.getDuration() / 100));
            // Restarts the poll that was cancelled when the drag began. When no seek happens, the
            // timer stays off until the next startProgressTimer, for example on the next PLAYING.
            startProgressTimer();
        }
    }

    /**
     * Pauses the playing video; a video that is not playing or paused is released.
     */
    public static void goOnPlayOnPause() {
        JZVideoPlayer player = CURRENT_JZVD;
        if (player == null) {
            return;
        }
        if (player.currentState == CURRENT_STATE_PLAYING || player.currentState == CURRENT_STATE_PAUSE) {
            MediaPlayer mp = JZMediaManager.instance().mediaPlayer;
            if (mp != null) {
                // pause() can throw IllegalStateException when the player is not in a pausable
                // state. The exception is printed and the view still moves to PAUSE.
                try {
                    mp.pause();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            player.onStatePause();
        } else {
            // In NORMAL, PREPARING, ERROR or AUTO_COMPLETE there is nothing to pause, so
            // everything is released instead.
            releaseAllVideos();
        }
    }

    /**
     * Stops and releases the playing video and puts its player back to the normal state.
     */
    public static void releaseAllVideos() {
        JZVideoPlayer player = CURRENT_JZVD;
        // The slot is cleared before the release, so a poll tick or seek that runs afterwards
        // finds no owner and does nothing.
        CURRENT_JZVD = null;
        JZMediaManager.instance().releaseMediaPlayer();
        if (player != null) {
            player.removeTextureView();
            player.onStateNormal();
        }
    }
}
