/*
 * Draws its text centred and filled with a vertical three-colour gradient from the rainbow colour
 * array, in place of the normal text drawing.
 */
package com.code.batlite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.code.batlite.R;

public class NewTextView extends AppCompatTextView {
    private Paint mPaint;
    private LinearGradient mLinearGradient;
    private int mViewHeight = 0;
    private Rect mTextBound = new Rect();

    public NewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * super.onDraw is not called, so only the centred gradient text appears, and gravity and
     * padding do not move it.
     */
    protected void onDraw(Canvas canvas) {
        // The gradient runs from top to bottom over the height. The rainbow array must have
        // exactly 3 colors to match the 3 stops.
        mViewHeight = getMeasuredHeight();
        mPaint = getPaint();
        String mTipText = getText().toString();
        // These bounds give the ink size used to centre the text.
        mPaint.getTextBounds(mTipText, 0, mTipText.length(), mTextBound);
        int[] mGradientColors = this.getResources().getIntArray(R.array.rainbow);

        float[] mPostions = new float[]{0.0F, 0.5F, 1.0F};

        mLinearGradient = new LinearGradient(0.0F, 0.0F, 0.0F, (float)this.mViewHeight, mGradientColors, mPostions, Shader.TileMode.CLAMP);
        // The shader is set on the TextView's own paint, so it stays on that paint after drawing.
        mPaint.setShader(this.mLinearGradient);
        // Uses integer maths: a width of 200 with text 80 wide gives x 60, and a height of 40 with
        // text 20 tall gives baseline y 30.
        canvas.drawText(mTipText, (float)(this.getMeasuredWidth() / 2 - this.mTextBound.width() / 2), (float)(this.getMeasuredHeight() / 2 + this.mTextBound.height() / 2), mPaint);
    }

}
