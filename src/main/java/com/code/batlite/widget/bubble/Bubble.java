/*
 * Builds the bubble outline once, in the constructor. It shrinks the given rectangle by the arrow
 * height on the arrow side to get the body and adds a rounded rectangle for it. It then builds a
 * triangle from the body edge out to the rectangle edge and unites both into one path. draw fills
 * that path and, when a stroke width was given, strokes it; since the path never changes, a new
 * Bubble is needed for any new size or setting.
 */
package com.code.batlite.widget.bubble;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Background of a bubble: a rounded rectangle with a triangular arrow on one side. On a top or
 * bottom side the arrow position is the x of the arrow's left end, on a left or right side the y
 * of its top end; the CENTER directions centre the arrow on their side instead.
 */
public class Bubble extends Drawable {

    /**
     * The union of body and arrow, fixed once the constructor returns.
     */
    private final Path path = new Path();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null when the stroke width is zero or negative, which makes draw skip the outline.
     */
    private final Paint strokePaint;

    public Bubble(RectF rect, float arrowWidth, float angle, float arrowHeight, float arrowPosition,
                  float strokeWidth, int strokeColor, int bubbleColor, ArrowDirection direction) {
        fillPaint.setColor(bubbleColor);
        if (strokeWidth > 0) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeColor);
        } else {
            strokePaint = null;
        }
        // Works on a copy, so the caller's rectangle keeps its values. Only the arrow side moves
        // in: a TOP arrow of height 8 on a rect with top 0 gives a body top of 8.
        RectF body = new RectF(rect);
        if (direction.isLeft()) body.left += arrowHeight;
        if (direction.isRight()) body.right -= arrowHeight;
        if (direction.isTop()) body.top += arrowHeight;
        if (direction.isBottom()) body.bottom -= arrowHeight;
        // angle is used as both the x and y corner radius.
        path.addRoundRect(body, angle, angle, Path.Direction.CW);

        Path arrow = new Path();
        // Worked case: TOP_CENTER on a rect from x 0 to 100 with arrowWidth 8 gives start 46. The
        // base points are (46, body.top) and (54, body.top), and the tip is (50, rect.top).
        if (direction.isTop() || direction.isBottom()) {
            float start = direction.isCenter() ? rect.centerX() - arrowWidth / 2 : rect.left + arrowPosition;
            float base = direction.isTop() ? body.top : body.bottom;
            float tip = direction.isTop() ? rect.top : rect.bottom;
            arrow.moveTo(start, base);
            arrow.lineTo(start + arrowWidth / 2, tip);
            arrow.lineTo(start + arrowWidth, base);
        } else {
            // Same construction turned sideways: start is a y value and the tip lies on the
            // rectangle's left or right edge.
            float start = direction.isCenter() ? rect.centerY() - arrowWidth / 2 : rect.top + arrowPosition;
            float base = direction.isLeft() ? body.left : body.right;
            float tip = direction.isLeft() ? rect.left : rect.right;
            arrow.moveTo(base, start);
            arrow.lineTo(tip, start + arrowWidth / 2);
            arrow.lineTo(base, start + arrowWidth);
        }
        arrow.close();
        // The union removes the edge where the arrow meets the body, so fill and stroke show one
        // outline with no line across the arrow base.
        path.op(arrow, Path.Op.UNION);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, fillPaint);
        if (strokePaint != null) {
            canvas.drawPath(path, strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
    }

    /**
     * TRANSLUCENT because the rounded corners and the area beside the arrow stay unpainted.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
