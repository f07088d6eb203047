/*
 * Draws a status overlay on a chat media bubble and runs a step animation on the main thread.
 * setState chooses what onDraw paints and restarts the step loop only for state 1.
 * setCurrentProgress sets the target, and the step runnable raises temporaryProgress by one every
 * STEP_DELAY ms until it catches up. Taps are routed to the OnStateClickListener according to the
 * current state.
 */
package com.code.batlite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay on a sent image or video. States: 1 uploading (a ring with the percentage; a tap
 * suspends), 2 suspended (a pause mark), 3 sent video (a play mark), 4 sent image (nothing
 * drawn). In states 3 and 4 a tap asks to view the media. While uploading, the shown progress
 * steps toward the current progress; when both reach 100 the listener hears Complete().
 */
public class uploadImageChatLodingView extends View {

    /**
     * At 20 ms per percent, going from 0 to 100 takes about two seconds.
     */
    private static final int STEP_DELAY = 20;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path mark = new Path();
    /**
     * The handler is bound to the main looper so each step and its invalidate run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The view starts in state 4 and draws nothing until setState is called.
     */
    private int state = 4;
    private int currentProgress;
    private int temporaryProgress;
    private OnStateClickListener onStateClickListener;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // The loop stops when the view is not uploading or the shown value has caught up;
            // setCurrentProgress restarts it when the target rises.
            if (state != 1 || temporaryProgress >= currentProgress) {
                return;
            }
            temporaryProgress++;
            invalidate();
            // Complete fires only from a step that reaches 100. For example, shown 99 and target
            // 100 gives one step to 100, then Complete, then the loop stops.
            // setTemporaryProgress(100) never fires it.
            if (temporaryProgress >= 100) {
                if (onStateClickListener != null) {
                    onStateClickListener.Complete();
                }
            } else {
                handler.postDelayed(this, STEP_DELAY);
            }
        }
    };

    public uploadImageChatLodingView(Context context) {
        this(context, null);
    }

    public uploadImageChatLodingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // A translucent black mask dims the media in states 1 and 2.
        maskPaint.setColor(Color.parseColor("#66000000"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
        setOnClickListener(v -> {
            if (onStateClickListener == null) {
                return;
            }
            if (state == 1) {
                // The state changes to 2 before the listener is told, which also cancels the
                // pending step.
                setState(2);
                onStateClickListener.suspend();
            } else if (state == 3 || state == 4) {
                onStateClickListener.viewclick();
            }
        });
    }

    public void setState(int state) {
        this.state = state;
        // Any pending step is removed first, so leaving state 1 stops the animation and entering
        // it again never runs two loops.
        handler.removeCallbacks(step);
        if (state == 1) {
            handler.post(step);
        }
        invalidate();
    }

    public void setCurrentProgress(int progress) {
        // The value is clamped to 0..100, so 120 becomes 100 and -5 becomes 0. Outside state 1 it
        // is only stored, and the next setState(1) picks it up.
        currentProgress = Math.max(0, Math.min(progress, 100));
        if (state == 1) {
            handler.removeCallbacks(step);
            handler.post(step);
        }
    }

    public void setTemporaryProgress(int progress) {
        // Sets the shown value directly and does not start or restart the step loop.
        temporaryProgress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    public void setOnStateClickListener(OnStateClickListener onStateClickListener) {
        this.onStateClickListener = onStateClickListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == 4) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is a third of half the smaller side. On a 300×200 view, cx is 150, cy is 100
        // and the radius is about 33.3.
        float radius = Math.min(cx, cy) / 3;
        if (state != 3) {
            // State 3 (a sent video) is drawn without the mask.
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mark.reset();
        if (state == 1) {
            // The arc starts at twelve o'clock (-90°) and sweeps 3.6° per percent, a full 360° at
            // 100.
            canvas.drawArc(oval, -90, 3.6f * temporaryProgress, false, ringPaint);
            // The baseline is shifted by half of ascent plus descent so the text is centred
            // vertically on cy.
            canvas.drawText(temporaryProgress + "%", cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        } else if (state == 2) {
            canvas.drawOval(oval, ringPaint);
            // Two vertical bars, a third of the radius left and right of centre, form the pause
            // mark.
            canvas.drawLine(cx - radius / 3, cy - radius / 2, cx - radius / 3, cy + radius / 2, ringPaint);
            canvas.drawLine(cx + radius / 3, cy - radius / 2, cx + radius / 3, cy + radius / 2, ringPaint);
        } else if (state == 3) {
            canvas.drawOval(oval, ringPaint);
            // A right-pointing triangle, filled because textPaint keeps the default fill style.
            mark.moveTo(cx - radius / 3, cy - radius / 2);
            mark.lineTo(cx + radius / 2, cy);
            mark.lineTo(cx - radius / 3, cy + radius / 2);
            mark.close();
            canvas.drawPath(mark, textPaint);
        }
    }

    /**
     * All callbacks arrive on the main thread: suspend after a tap in state 1, viewclick after a
     * tap in state 3 or 4, and Complete when the shown progress reaches 100.
     */
    public interface OnStateClickListener {
        void suspend();

        void viewclick();

        void Complete();
    }
}
