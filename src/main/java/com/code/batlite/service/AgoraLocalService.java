/*
 * A bound service that keeps a call going while its chat screen is closed. On bind it sends a room
 * heartbeat over TCP and repeats it every `time` ms on a main-thread Handler. showWindow draws a
 * draggable overlay holding either the remote video or an animated audio panel with a call timer;
 * disWindow, jumpActivity and the touch listener read the agoraBean, windowManager and views that
 * showWindow sets, so it must run first. onTime starts a one-second Timer whose ticks go through
 * mHandler to advance startTime, refresh the timer text and end a video call whose stored
 * timestamp has gone stale.
 */
package com.code.batlite.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.agora.AgoraBean;
import com.code.agora.StateBean;
import com.code.agora.util.AgoraSizeUtils;
import com.code.batlite.R;
import com.code.batlite.activity.AgoraAudioChatActivity;
import com.code.batlite.activity.AgoraVideoChatActivity;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.utils.TcpRequestHelper;
import com.code.library.utils.AppManager;
import com.code.library.utils.SPUserUtils;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgoraLocalService extends Service {

    private final IBinder mBinder = new LocalBinder();
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View displayView;  //窗口
    private View audioDisplayView;
    private FrameLayout mRemoteContainer;
    private SurfaceView mRemoteView;
    private Handler handler;
    /**
     * Elapsed call time in seconds; set by onTime and increased by one on each timer tick.
     */
    private long startTime;//开始时间计时
    /**
     * Heartbeat period in milliseconds, so a room beat goes out every 20 seconds after the first
     * delayed one.
     */
    private long time = 20000;
    private TextView textViewAudioTime;
    /**
     * Seconds allowed since the stored call timestamp before checkHeartStatus ends a video call.
     */
    private int checkTime = 60;
    private TimerTask task;
    private Timer timer;
    private AnimationDrawable animationDrawable;
    private AgoraBean agoraBean;
    private ImageView imageViewAnimal;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With handler null, the next run of runnable still sends once but does not repost itself,
        // and with mHandler null the timer task stops sending tick messages.
        handler = null;
        mHandler = null;
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    /**
     * Sends a beat for the current room, then reposts itself on handler, which gives a loop with a
     * fixed period that lasts until handler is cleared.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            //每隔 time 毫秒发送一次房间心跳
            TcpRequestHelper.getInstance().sendRoomBeat(RtcEngineManager.getRtcEngineManager().getRoomId());
            if (handler != null) {
                handler.postDelayed(this, time);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        //初始化定时
        TcpRequestHelper.getInstance().sendRoomBeat(RtcEngineManager.getRtcEngineManager().getRoomId());
        // A rebind replaces the handler, and removing the pending runnable first keeps two beat
        // loops from running at once.
        if (handler != null) {
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
            handler = null;
        }
        handler = new Handler();
        // The loop's first beat comes 3000 ms after the immediate beat above, and later beats
        // follow every `time` ms.
        handler.postDelayed(runnable, 3000);
        return mBinder;
    }

    /**
     * Hands in-process clients the service instance itself, so they can call showWindow, disWindow
     * and onTime directly.
     */
    public class LocalBinder extends Binder {
        public AgoraLocalService getService() {
            return AgoraLocalService.this;
        }
    }

    public void showWindow(AgoraBean agoraBean) {
        this.agoraBean = agoraBean;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // API 26 and newer require TYPE_APPLICATION_OVERLAY for overlay windows, and older levels
        // use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The window is not focusable and not touch-modal, so key input and touches outside the
        // overlay pass to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // Type 0 is video, with a fixed 450x550 pixel window; any other type is audio and wraps
        // its content.
        if (agoraBean.getAgoraType() == 0) {
            layoutParams.width = 450;
            layoutParams.height = 550;
        } else {
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        // With LEFT|TOP gravity, x is the left edge. For example, a 1080 px wide screen at 3x
        // density gives 1080 - 90 = 990, near the right edge. Video sits at y 0, and audio sits 40
        // dp down.
        int x = AgoraSizeUtils.getInstance().getScreenWidth(this) - AgoraSizeUtils.getInstance().dip2px(this, 30);
        int y = AgoraSizeUtils.getInstance().dip2px(this, 40);

        if (agoraBean.getAgoraType() == 0) {
            layoutParams.x = x;
            layoutParams.y = 0;
        } else {
            layoutParams.x = x;
            layoutParams.y = y;
        }

        if (agoraBean.getAgoraType() == 0)
            showFloatingWindow(agoraBean);
        else showFloatingWindowAudio(agoraBean);
    }


    /**
     * hide window
     */
    public void disWindow() {
        // Each branch tears down only the view that is shown, and the work runs 50 ms later on the
        // application's delay handler. Nulling the field lets later calls skip that branch.
        if (mRemoteView != null) {
            Iapplication.getInstance().getDelyHander().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RtcEngineManager.getRtcEngineManager().setWindowIsShow(false);
                    mRemoteContainer.removeView(mRemoteView);
                    windowManager.removeView(displayView);
                    // The engine's remote canvas is cleared once its SurfaceView has left the
                    // window.
                    RtcEngineManager.getRtcEngineManager().getRtcEngine().setupRemoteVideo(null);
                    mRemoteView = null;
                }
            }, 50);
        }
        if (audioDisplayView != null) {
            Iapplication.getInstance().getDelyHander().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RtcEngineManager.getRtcEngineManager().setWindowIsShow(false);
                    mRemoteContainer.removeView(audioDisplayView);
                    windowManager.removeView(displayView);
                    RtcEngineManager.getRtcEngineManager().getRtcEngine().setupRemoteVideo(null);
                    audioDisplayView = null;
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                        animationDrawable = null;
                    }
                }
            }, 50);

        }

    }

    /**
     * After 200 ms, opens the video chat screen (type 0) or the audio chat screen, with isRestorer
     * true and the stored call fields as extras.
     */
    public void jumpActivity() {
        Iapplication.getInstance().getDelyHander().postDelayed(() -> {
            Intent intent;
            if (agoraBean.getAgoraType() == 0) {//视频
                intent = new Intent(this, AgoraVideoChatActivity.class);
            } else {
                intent = new Intent(this, AgoraAudioChatActivity.class);
            }
            intent.putExtra("isRestorer", true);
            intent.putExtra("remote_uid", agoraBean.getRemote_uid());
            intent.putExtra("selfUid", agoraBean.getSelfUid());
            intent.putExtra("room_id", agoraBean.getRoomId());
            intent.putExtra("name", agoraBean.getName());
            intent.putExtra("avatar", agoraBean.getAvatar());
            intent.putExtra("userType", agoraBean.getUserType());
            intent.putExtra("isGoodfriend", agoraBean.isGoodfriend());
            intent.putExtra("isBestNum", agoraBean.isBestNum());
            intent.putExtra("uid", agoraBean.getUid());
            intent.putExtra("country_code", agoraBean.getCountry_code());
            intent.putExtra("age", agoraBean.getAge());
            intent.putExtra("gender", agoraBean.getGender());
            intent.putExtra("plusCircle", agoraBean.getPlusCircleAvatar());
            intent.putExtra("modelPrice", agoraBean.getPrice());
            intent.putExtra("fromMatch", agoraBean.isFromMatch());

            // NEW_TASK is needed because the activity is started from a service context rather
            // than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppManager.getAppManager().simpleStartActivity(this, intent);
        }, 200);
    }

    /**
     * The audio panel goes into the same container the video mode uses. disWindow treats a
     * non-null audioDisplayView as the sign that this mode is showing.
     */
    private void showFloatingWindowAudio(AgoraBean agoraBean) {
        LayoutInflater inflater = LayoutInflater.from(this);
        displayView = inflater.inflate(R.layout.video_displays, null);
        // Set the touch listener for the main view
        displayView.setOnTouchListener(new FloatingOnTouchListener());
        mRemoteContainer = displayView.findViewById(R.id.local_video_view);
        audioDisplayView = inflater.inflate(R.layout.audio_display, null);
        textViewAudioTime = audioDisplayView.findViewById(R.id.agora_float_time);
        imageViewAnimal = audioDisplayView.findViewById(R.id.agroa_anim_iv);
        imageViewAnimal.setBackgroundResource(R.drawable.frame_animation);
        // The background set from the frame resource is read back as an AnimationDrawable, and the
        // reference is kept so disWindow can stop the animation.
        animationDrawable = (AnimationDrawable) imageViewAnimal.getBackground();
        animationDrawable.start();
        mRemoteContainer.addView(audioDisplayView);
        windowManager.addView(displayView, layoutParams);
        RtcEngineManager.getRtcEngineManager().setWindowIsShow(true);
    }

    private void showFloatingWindow(AgoraBean agoraBean) {
        LayoutInflater inflater = LayoutInflater.from(this);
        displayView = inflater.inflate(R.layout.video_display, null);
        // Set the touch listener for the main view
        displayView.setOnTouchListener(new FloatingOnTouchListener());

        mRemoteContainer = displayView.findViewById(R.id.local_video_view);
        // A renderer view is created and bound to the remote user id as the engine's remote video
        // canvas, scaled to fill the container.
        mRemoteView = RtcEngine.CreateRendererView(Iapplication.getInstance());
        mRemoteContainer.addView(mRemoteView);
        RtcEngineManager.getRtcEngineManager().getRtcEngine().setupRemoteVideo(new VideoCanvas(mRemoteView, VideoCanvas.RENDER_MODE_HIDDEN, RtcEngineManager.getRtcEngineManager().getRemoteId()));
        windowManager.addView(displayView, layoutParams);
        // Marks the overlay as shown in RtcEngineManager; disWindow sets this flag back to false.
        RtcEngineManager.getRtcEngineManager().setWindowIsShow(true);

    }


    /**
     * Moves the overlay by the raw screen delta between successive events. For example, a down at
     * (100,200) and then a move to (110,195) shifts the window by (+10,-5) and marks it as
     * dragged. An up with no movement counts as a tap.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {
        private int x;
        private int y;
        private int movedX;
        private int movedY;
        private boolean dragged;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because the view moves under the finger, so
                    // view-relative positions would shift as it moves.
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    dragged = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    movedX = nowX - x;
                    movedY = nowY - y;
                    if (movedX != 0 || movedY != 0) {
                        dragged = true;
                    }
                    // Saving the last point on each move keeps each delta incremental rather than
                    // measured from the touch-down point.
                    x = nowX;
                    y = nowY;
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;
                    // Update window layout
                    windowManager.updateViewLayout(v, layoutParams);

                    break;
                case MotionEvent.ACTION_UP:
                    // user does not move the floating window, means click the view
                    if (!dragged) {
                        // A tap with no drag reopens the matching chat screen.
                        jumpActivity();
                        return false;
                    } else {
                        movedX = 0;
                        movedY = 0;
                    }
            }
            return true;
        }
    }

    /**
     * Always resets startTime, but starts the Timer only when none exists yet; the Timer fires at
     * once and then every 1000 ms.
     */
    public void onTime(long time) {
        startTime = time;
        if (timer == null) {
            if (task != null) {
                task.cancel();
            }
            task = new TimerTask() {
                @Override
                public void run() {
                    //需要做的事:发送消息
                    Message message = new Message();
                    // what 1 is the only code that mHandler acts on.
                    message.what = 1;

                    if (mHandler != null) {
                        mHandler.sendMessage(message);
                    }
                }
            };
            // The true argument makes the Timer thread a daemon thread.
            timer = new Timer(true);
            timer.schedule(task, 0, 1000);
        }
    }

    /**
     * This handler is built during field setup on the thread that creates the service. Timer ticks
     * from the background thread are handled here, where each one checks the heartbeat, adds one
     * second and posts the new text.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                checkHeartStatus();
                startTime++;
                if (textViewAudioTime != null) {
                    Iapplication.getInstance().getDelyHander().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            textViewAudioTime.setText(getStartTime());
                        }
                    }, 0);
                }
            }
            return false;
        }
    });

    /**
     * The stored time is in milliseconds, and 0 means none has been stored. For example, a record
     * 61,500 ms old gives 61 > 60 and closes an active video call, while 60,999 ms gives 60 and
     * does not.
     */
    private void checkHeartStatus() {
        long record = SPUserUtils.getInstance().getAgroaTime();
        long now = System.currentTimeMillis();
        if (record == 0) return;
        if ((now - record) / 1000 > checkTime) {
            if (RtcEngineManager.getRtcEngineManager().isCallVideo()) {
                RtcEngineManager.getRtcEngineManager().closeVideoChat();
                AppManager.getAppManager().finishActivity(AgoraVideoChatActivity.class);
            }
        }
    }

    public String getStartTime() {
        // The long counter is cut down to int before formatting.
        String time = convertToTime((int) startTime);
        return time;
    }


    /**
     * 时间转化，计算时分秒
     *
     * @param time
     * @return
     */
    public static String secondsToTime(int time) {
        // Does not pad with zeros; for example, 3725 becomes "1:2:5".
        int hour = time / 3600;
        int surplus = time % 3600;
        int minute = surplus / 60;
        int second = surplus % 60;
        return hour + ":" + minute + ":" + second;
    }

    /**
     * 将秒数转换成补零的时间字符串
     *
     * @param time
     * @return
     */
    public static String convertToTime(int time) {
        // Pads each field to two digits and drops hours when they are zero. For example, 3725
        // becomes "01:02:05" and 125 becomes "02:05". An hour count of 100 or more is kept as it
        // is.
        int hour = time / 3600;
        int surplus = time % 3600;
        int minute = surplus / 60;
        int second = surplus % 60;

        String h = "";
        String s = "";
        String m = "";

        if (String.valueOf(hour).length() == 1) {
            h = "0" + hour;
        } else {
            h = String.valueOf(hour);
        }

        if (String.valueOf(minute).length() == 1) {
            m = "0" + minute;
        } else {
            m = String.valueOf(minute);
        }

        if (String.valueOf(second).length() == 1) {
            s = "0" + second;
        } else {
            s = String.valueOf(second);
        }

        if (hour > 0) {
            return h + ":" + m + ":" + s;
        } else {
            return m + ":" + s;
        }
    }

    /**
     * A main-thread EventBus subscriber that only calls the event's own isDisPlay method when the
     * event is not null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isDisPlay(StateBean stateBean) {
        if (stateBean != null) {
            stateBean.isDisPlay();
        }
    }
}
