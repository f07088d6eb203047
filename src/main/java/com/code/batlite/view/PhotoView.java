/*
 * Keeps a user matrix of pinch, drag, double-tap and rotation changes. On every change it rebuilds
 * the image matrix as the fit-and-center transform followed by that user matrix. The scale field
 * tracks only the zoom part, clamped to 1..4, and gates dragging and the double-tap choice;
 * rotation never changes it. Touches reach the detectors only after enable(), and rotation only
 * after enableRotate(). getImageViewInfo and Info carry a view's on-screen rectangle through a
 * Parcel.
 */
package com.code.batlite.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view for the media viewer. Once enabled, pinching zooms (between 1x and 4x of the fitted
 * image), one finger drags a zoomed image and a double tap zooms in or back; with rotation
 * enabled, turning two fingers rotates it. A single tap is a click. RestoreArtwork() brings the
 * image back to its fitted size.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    /**
     * Holds changes in view coordinates and is applied after the fitted transform; only
     * RestoreArtwork() clears it.
     */
    private final Matrix userMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private boolean zoomEnabled;
    private boolean rotateEnabled;
    private float scale = 1f;
    /**
     * NaN means no two-finger angle has been seen yet, so the next rotate event records one
     * instead of turning.
     */
    private float lastAngle = Float.NaN;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new total zoom and scales by the ratio actually allowed: at 3.5x a
                // pinch factor of 1.5 would give 5.25x, so target becomes 4 and the matrix scales
                // by 4 / 3.5, about 1.14.
                float target = Math.max(1f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
                float factor = target / scale;
                scale = target;
                userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires on confirmed taps only, so the first tap of a double tap does not also
                // click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1x resets zoom, drag and rotation together; at 1x it zooms to 2x
                // around the tapped point.
                if (scale > 1f) {
                    RestoreArtwork();
                } else {
                    scale = 2f;
                    userMatrix.postScale(2f, 2f, e.getX(), e.getY());
                    apply();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning is ignored at the fitted size; the distances are the old position minus
                // the new one, hence the negation.
                if (scale > 1f) {
                    userMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }
        });
    }

    public void enable() {
        zoomEnabled = true;
    }

    public void enableRotate() {
        rotateEnabled = true;
    }

    /**
     * Drops any zoom, drag and rotation.
     */
    public void RestoreArtwork() {
        scale = 1f;
        userMatrix.reset();
        apply();
    }

    private void apply() {
        // Before layout or without a drawable nothing is applied, but the user matrix keeps its
        // changes and they show on the next apply.
        if (getDrawable() == null || getWidth() == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        RectF src = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        // Post-concatenating puts the user transform in view space, which matches the view-space
        // focus points the gestures pass in.
        matrix.postConcat(userMatrix);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event and the view consumes the whole gesture, so clicks come
        // only from the single-tap callback.
        scaleDetector.onTouchEvent(event);
        if (rotateEnabled) {
            rotate(event);
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void rotate(MotionEvent event) {
        // Fewer than two fingers, or one finger lifting, ends the rotation, so a new two-finger
        // pose does not jump by the angle difference.
        if (event.getPointerCount() < 2 || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            lastAngle = Float.NaN;
            return;
        }
        float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
        if (!Float.isNaN(lastAngle)) {
            // Turns by the change in angle between the first two pointers, around their midpoint.
            userMatrix.postRotate(angle - lastAngle, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
            apply();
        }
        lastAngle = angle;
    }

    /**
     * Where the image view sits on screen and its size, for opening the viewer from it.
     */
    public static Info getImageViewInfo(ImageView imageView) {
        int[] location = new int[2];
        // The rect is in screen coordinates, not relative to the view's parent.
        imageView.getLocationOnScreen(location);
        return new Info(new RectF(location[0], location[1],
                location[0] + imageView.getWidth(), location[1] + imageView.getHeight()));
    }

    public static class Info implements Parcelable {
        public final RectF rect;

        Info(RectF rect) {
            this.rect = rect;
        }

        protected Info(Parcel in) {
            rect = in.readParcelable(RectF.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(rect, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Info> CREATOR = new Creator<Info>() {
            @Override
            public Info createFromParcel(Parcel in) {
                return new Info(in);
            }

            @Override
            public Info[] newArray(int size) {
                return new Info[size];
            }
        };
    }
}
