/*
 * Draws the text twice per frame, first as an outline in the stroke color and then as the normal
 * fill. Between the two passes it restores the paint style and the caller's colors, so later
 * frames and getTextColors() see the view's own colors.
 */
package com.code.batlite.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose glyphs get a dark outline, drawn under the normal fill so the text stays
 * readable over video.
 */
public class MagicTextView extends AppCompatTextView {

    private static final int STROKE_COLOR = Color.parseColor("#80000000");
    private boolean drawingStroke;

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ColorStateList textColors = getTextColors();
        Paint paint = getPaint();
        // Set before either color change so invalidate() ignores both setTextColor calls below.
        drawingStroke = true;
        paint.setStyle(Paint.Style.STROKE);
        // The outline width grows with the text at an eighth of the size, so 32px text gets a 4px
        // stroke, half of which spills outside each glyph.
        paint.setStrokeWidth(getTextSize() / 8);
        setTextColor(STROKE_COLOR);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColors);
        drawingStroke = false;
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // setTextColor inside onDraw asks for a redraw; that request is dropped while drawing.
        if (!drawingStroke) {
            super.invalidate();
        }
    }
}
