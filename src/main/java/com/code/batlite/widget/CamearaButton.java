/*
 * Draws a round capture button as a filled circle inside a ring, and turns touches into tap,
 * long-press and release callbacks. Every touch event goes to a GestureDetector. Its onDown sets
 * change, so onDraw steps the sizes one pixel per frame toward the pressed look. onLongPress
 * starts two things: a Runnable that grows a progress arc one degree per step, and an 11-second
 * CountDownTimer. Lifting the finger stops both, clears the arc and lets the circles shrink back.
 */
package com.code.batlite.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.code.batlite.R;
import com.code.library.utils.LogUtil;

public class CamearaButton extends View {

    private static final String TAG = "CamearaButton";
    private int BackgroundColor;//按钮圆实心背景颜色
    private int RingColor;//按钮圆环背景颜色
    private int Duration;//动画运动时间
    private Paint mPaint;
    private int MaxOuterRadius; //最大外圆半径
    private int MinOuterRadius; //最小外圆半径
    private int MaxInnerRadius; //最大内圆半径
    private int MinInnerRadius; //最小内圆半径
    private int MaxOuterWidth; //最大外圆宽度
    private int MinOuterWidth; //最小外圆宽度

    /**
     * Sizes for the frame being drawn. onDraw moves each one by one pixel per frame between its
     * min and max.
     */
    private int CurrentInnerRadius;
    private int CurrentOuterRadius;
    private int CurrentOuterWidth;
    /**
     * True from touch-down until lift. It decides whether onDraw grows toward the pressed sizes or
     * shrinks back.
     */
    private boolean change;
    private GestureDetector mGestureDetector;
    /**
     * Set by a long press and cleared on lift. The progress arc is drawn only while it is true.
     */
    private boolean isStartProgress;
    private int twoRadius; // 进度弧扫过的角度

    private int width;

    private int height;
    private long delayed;
    private Handler handler;
    private CamearaLinstener camearaLinstener;

    public void setCamearaLinstener(CamearaLinstener camearaLinstener) {
        this.camearaLinstener = camearaLinstener;
    }

    public CamearaButton(Context context) {
        this(context, null);
    }

    public CamearaButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CamearaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CamearaButton);
        Duration = a.getInteger(R.styleable.CamearaButton_duration, 10);
        BackgroundColor = a.getColor(R.styleable.CamearaButton_backgroundColor, Color.WHITE);
        RingColor = a.getColor(R.styleable.CamearaButton_ringColor, Color.parseColor("#F71B71"));
        a.recycle();
        // The duration used is 11000 ms whatever the attribute holds. delayed = 11000 / 360 = 30
        // ms by integer division, so the arc fills in about 10.8 s plus scheduling lag.
        Duration = 1000 * 11;
        delayed = Duration / 360; //平均分割成360个点来进行渲染
        handler = new Handler(Looper.getMainLooper());
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // 实例化手势识别类
        mGestureDetector = new GestureDetector(context, mSimpleOnGestureListener);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On lift, state is cleared before the detector sees the event: the arc and
                // countdown stop and the sweep resets to zero. UpChick fires on every lift, taps
                // included.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    change = false;
                    isStartProgress = false;
                    twoRadius = 0;
                    handler.removeCallbacks(runnable);
                    countDownTimer.cancel();
                    if (camearaLinstener != null) {
                        camearaLinstener.UpChick();
                    }
                    postInvalidate();
                }
                // 将事件交给手势识别类来处理
                mGestureDetector.onTouchEvent(event);
                // Returning true keeps this view receiving the whole gesture, even though onDown
                // returns false.
                return true;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes are computed once, from the smaller side, on the first draw. A 150 px view gives
        // outer radius 55–75, inner radius 30–35 and ring width 10–15. Idle starts at outer 55,
        // inner 35, width 10.
        if (width == 0 && height == 0) {
            width = getWidth();
            height = getHeight();
            MaxOuterRadius = Math.min(width, height) / 2;
            MinOuterRadius = MaxOuterRadius * 11 / 15;
            MaxInnerRadius = MaxOuterRadius * 7 / 15;
            // 内圆最小半径
            MinInnerRadius = MaxOuterRadius * 2 / 5;
            // 外圆最大圆环宽度
            MaxOuterWidth = MaxOuterRadius * 1 / 5;
            MinOuterWidth = MaxOuterRadius * 2 / 15;

            CurrentOuterRadius = MinOuterRadius;
            CurrentInnerRadius = MaxInnerRadius;
            CurrentOuterWidth = MinOuterWidth;

        }
        mPaint.setColor(Color.TRANSPARENT);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, width, height, mPaint);
        if (change) {
            boolean isChange = false;
            // Each value steps one pixel toward its target. The != tests end because each value
            // starts exactly on a bound. In the 150 px example the outer radius needs 20 frames.
            if (CurrentOuterRadius != MaxOuterRadius) {
                CurrentOuterRadius += 1;
                isChange = true;
            }
            if (CurrentInnerRadius != MinInnerRadius) {
                CurrentInnerRadius -= 1;
                isChange = true;

            }
            if (CurrentOuterWidth != MaxOuterWidth) {
                CurrentOuterWidth += 1;
                isChange = true;

            }
            drow(canvas);
            if (isChange) {
                postInvalidate();
            }
        } else {
            boolean isChange = false;
            if (CurrentOuterRadius != MinOuterRadius) {
                CurrentOuterRadius -= 1;
                isChange = true;
            }
            if (CurrentInnerRadius != MaxInnerRadius) {
                CurrentInnerRadius += 1;
                isChange = true;

            }
            if (CurrentOuterWidth != MinOuterWidth) {
                CurrentOuterWidth -= 1;
                isChange = true;

            }
            drow(canvas);
            if (isChange) {
                postInvalidate();
            }
        }

    }

    private void drow(Canvas canvas) {
        mPaint.setColor(BackgroundColor);
        mPaint.setStrokeWidth(CurrentOuterWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        // A stroke is centered on its path, so the ring is inset by half its width to keep its
        // outer edge at CurrentOuterRadius. For example, 55 - 10 / 2 = 50, so the ring spans 45 to
        // 55.
        int radius = CurrentOuterRadius - CurrentOuterWidth / 2;
        canvas.drawCircle(width / 2, height / 2, radius, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(width / 2, height / 2, CurrentInnerRadius, mPaint);
        if (isStartProgress) {
            mPaint.setColor(RingColor);
            mPaint.setStrokeWidth(CurrentOuterWidth);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStyle(Paint.Style.STROKE);
            // The arc reuses the ring's radius and width, starts at -90 degrees (the top) and
            // sweeps twoRadius degrees clockwise.
            canvas.drawArc(new RectF(width / 2 - (radius), height / 2 - (radius), width / 2 + radius, height / 2 + radius), -(90), (twoRadius), false, mPaint);
        }
    }

    GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        // Fires only after the double-tap timeout passes with no second tap, so SingChick arrives
        // after UpChick.
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (camearaLinstener != null) {
                camearaLinstener.SingChick();
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            change = true;
            postInvalidate();
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Reached only if the finger stays down, without moving past the touch slop, for the
            // long-press timeout.
            isStartProgress = true;
            handler.post(runnable);
            countDownTimer.start();
            if (camearaLinstener != null) {
                camearaLinstener.LongChick();
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Adds one degree per run and reposts every delayed ms until 360, a full circle.
            // Lifting the finger removes the pending run.
            twoRadius++;
            postInvalidate();
            if (twoRadius < 360) {
                handler.postDelayed(this, delayed);
            }


        }
    };
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 11, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (camearaLinstener!=null) {
                // Truncated to whole seconds; for example, 4500 ms left reports 4.
                long second=millisUntilFinished / 1000;
                LogUtil.d(TAG,"countDownTimer::onTick-->"+second);
                camearaLinstener.CountDownTime((int) second);

            }
        }

        @Override
        public void onFinish() {
            if (camearaLinstener!=null) {
                LogUtil.d(TAG,"countDownTimer::onFinish in");
                // -1 marks the end of the countdown. It is not sent if a lift cancels the timer
                // first.
                camearaLinstener.CountDownTime(-1);
            }

        }
    };

    /**
     * SingChick follows a confirmed single tap and LongChick a long press. UpChick follows every
     * lift, and CountDownTime gets the seconds left, or -1 at the end.
     */
    public interface CamearaLinstener {
        void SingChick();

        void LongChick();

        void UpChick();

        void CountDownTime( int time);
    }
}
