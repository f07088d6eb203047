/*
 * Customises the JZ standard player with its own layout, a start/pause image, a speaker toggle, a
 * bottom seek bar, and current and total time labels. init runs the parent's init, then finds
 * these views and routes their clicks and seek changes back to this player. Taps on startImg drive
 * the state machine: normal or error starts playback, playing pauses, paused resumes, and
 * auto-complete replays, each reported through onEvent. The progress callbacks update only this
 * class's bar and labels, and zero values leave the shown bar and current time unchanged. An
 * Activity is held for the speaker and orientation controls.
 */
package com.code.batlite.view.jz;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.code.batlite.R;
import com.code.batlite.utils.SpeakerUtils;
import com.code.library.utils.LogUtil;

public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {

    private static final String TAG = "MyJZVideoPlayerStandard";
    private ImageView startImg, speakerImg;
    private SeekBar bottom_seekprogress;
    private TextView mcurrent, mtotal;
    private boolean isSpeaker = true;
    private Activity activity;

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        startImg = findViewById(R.id.startImg);
        speakerImg = findViewById(R.id.speakerImg);
        mcurrent = findViewById(R.id.mcurrent);
        mtotal = findViewById(R.id.mtotal);
        bottom_seekprogress = findViewById(R.id.bottom_seekprogress);
        bottom_seekprogress.setOnSeekBarChangeListener(this);
        startImg.setOnClickListener(this);
        speakerImg.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_layout_stand;
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        // A zero buffer value is ignored, so the secondary progress keeps its last nonzero level.
        if (bufferProgress != 0)
            bottom_seekprogress.setSecondaryProgress(bufferProgress);
    }

    @Override
    public void onClick(View v) {
        // The parent handles its own views first. The ids below add this class's behaviour on top.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.startImg) {
            // A missing map or an empty current URL shows a downloading toast and leaves the state
            // unchanged.
            if (urlMap == null || TextUtils.isEmpty(JZUtils.getCurrentUrlFromMap(urlMap, currentUrlMapIndex))) {
                Toast.makeText(getContext(), getResources().getString(R.string.downloading), Toast.LENGTH_SHORT).show();
                LogUtil.d(TAG, "play error by url is invaild");
                return;
            }
            if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR) {
                // Local sources (a "file" prefix or an absolute path) start at once, as do Wi-Fi
                // connections or a tip already shown. Otherwise the Wi-Fi warning dialog is shown
                // instead.
                if (JZUtils.getCurrentUrlFromMap(urlMap, currentUrlMapIndex).startsWith("file") ||
                        JZUtils.getCurrentUrlFromMap(urlMap, currentUrlMapIndex).startsWith("/") ||
                        JZUtils.isWifiConnected(getContext()) || WIFI_TIP_DIALOG_SHOWED) {
                    startVideo();
                    onEvent(currentState != CURRENT_STATE_ERROR ? JZUserAction.ON_CLICK_START_ICON : JZUserAction.ON_CLICK_START_ERROR);
                } else {
                    showWifiDialog(0);
                    return;
                }

            } else if (currentState == CURRENT_STATE_PLAYING) {
                onEvent(JZUserAction.ON_CLICK_PAUSE);
                Log.d(TAG, "pauseVideo [" + this.hashCode() + "] ");
                // Pause acts on the shared media player. An IllegalStateException is printed, and
                // the UI still switches to paused.
                try {
                    JZMediaManager.instance().mediaPlayer.pause();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                onStatePause();
            } else if (currentState == CURRENT_STATE_PAUSE) {
                onEvent(JZUserAction.ON_CLICK_RESUME);
                try {
                    JZMediaManager.instance().mediaPlayer.start();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                onStatePlaying();
            } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                onEvent(JZUserAction.ON_CLICK_START_AUTO_COMPLETE);
                startVideo();
            }
        } else if (id == R.id.speakerImg) {
            // isSpeaker starts true. Each tap flips it, swaps the icon, and switches audio output
            // through SpeakerUtils.
            if (isSpeaker) {
                speakerImg.setImageResource(R.mipmap.voice_off);
                isSpeaker = false;
                new SpeakerUtils(activity).CloseSpeaker();
            } else {
                speakerImg.setImageResource(R.mipmap.voice_on);
                isSpeaker = true;
                new SpeakerUtils(activity).OpenSpeaker();
            }
        } else if (id == R.id.fullscreen) {
            // Only landscape and portrait swap with each other. Any other requested orientation,
            // such as unspecified, is left as it is.
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

        }

    }

    @Override
    public void updateStartImage() {
        // The error and auto-complete states use selector drawables, playing shows pause, and
        // every other state shows play.
        if (currentState == CURRENT_STATE_PLAYING) {
            startImg.setImageResource(R.mipmap.pause_1);
        } else if (currentState == CURRENT_STATE_ERROR) {
            startImg.setImageResource(R.drawable.jz_click_error_selector);
        } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            startImg.setImageResource(R.drawable.jz_click_replay_selector);
        } else {
            startImg.setImageResource(R.mipmap.play);
        }
    }

    @Override
    public void setProgressAndText(int progress, int position, int duration) {
        Log.d(TAG, "setProgressAndText: progress=" + progress + " position=" + position + " duration=" + duration);
        // While the user is dragging, the bar is not overwritten, so the thumb stays under the
        // finger. The total label is always refreshed.
        if (!mTouchingProgressBar) {
            if (progress != 0) bottom_seekprogress.setProgress(progress);
        }
        if (position != 0) mcurrent.setText(JZUtils.stringForTime(position));
        mtotal.setText(JZUtils.stringForTime(duration));
    }

    @Override
    public void resetProgressAndTime() {
        // Both primary and buffered progress are cleared, and both labels show zero time.
        bottom_seekprogress.setProgress(0);
        bottom_seekprogress.setSecondaryProgress(0);
        mcurrent.setText(JZUtils.stringForTime(0));
        mtotal.setText(JZUtils.stringForTime(0));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouch(v, event);
    }

    @Override
    public void startVideo() {
        super.startVideo();
    }

    @Override
    public void onVideoRendingStart() {
        super.onVideoRendingStart();
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
    }

    @Override
    public void onStateError() {
        super.onStateError();
    }

    @Override
    public void onStateAutoComplete() {
        Log.i(TAG, "onStateAutoComplete  [" + this.hashCode() + "] ");
        // Marks completion and stops the progress timer, then fills the bar to 100. Copying the
        // total text into the current label makes both show the full duration.
        currentState = CURRENT_STATE_AUTO_COMPLETE;
        cancelProgressTimer();
        bottom_seekprogress.setProgress(100);
        mcurrent.setText(mtotal.getText());
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
    }

    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
    }

    @Override
    public void startWindowTiny() {
        super.startWindowTiny();
    }

    @Override
    public void release() {
        activity = null;
    }
}
