/*
 * Rounds the image view's corners by drawing it into an offscreen bitmap, erasing the four corners
 * there, and drawing the result onto the real canvas. Corner sizes are kept in dp, read from
 * attributes in init, and each corner method converts them to pixels on every draw. The corner
 * methods rely on the DST_OUT paint set up in init. They must run after super.draw has filled the
 * offscreen canvas, because they only erase pixels that are already there.
 */
package com.code.batlite.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.code.batlite.R;
import com.code.batlite.applicatioin.Iapplication;
import com.code.batlite.utils.Utils;

import java.lang.ref.WeakReference;

/**
 * 圆角imageview，在draw中先绘制到临时位图，再减去四个圆角
 */
public class RoundCornerImageView extends AppCompatImageView {
    /**
     * Corner radii in dp; dp2px converts them at draw time, so attribute values are stored in dp.
     */
    private int roundWidth = 13;

    private int roundHeight = 13;

    /**
     * White anti-aliased DST_OUT paint: any area it fills becomes transparent, so only its full
     * alpha matters, not its colour.
     */
    private Paint paint;

    /**
     * Has no transfer mode, so the finished bitmap is composited normally and the erased corners
     * show whatever lies beneath the view.
     */
    private Paint paint2;

    private Paint paint3;

    public RoundCornerImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
            // 索引1为圆角宽度，索引0为圆角高度
            float density = context.getResources().getDisplayMetrics().density;
            // getDimension returns pixels, so dividing by density stores dp; a missing attribute
            // falls back to the current value, e.g. 13 dp at density 3 gives 39 px, which divides
            // back to 13.
            roundWidth = Math.round(a.getDimension(1, roundWidth * density) / density);
            roundHeight = Math.round(a.getDimension(0, roundHeight * density) / density);
        }
        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        paint3 = new Paint();
        paint3.setColor(0xFFFFFFFF);
        paint3.setAntiAlias(true);
        paint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));


        paint2 = new Paint();
        paint2.setXfermode(null);


    }

    @Override
    public void draw(Canvas canvas) {
        try {
            int w = getWidth(), h = getHeight();

            // Bitmap.createBitmap throws for a zero width or height, which the view has before
            // layout.
            if (w > 0 && h > 0) {
                Bitmap bitmap = new WeakReference<Bitmap>(Bitmap.createBitmap(getWidth(), getHeight(),
                        Bitmap.Config.ARGB_8888)).get();
                //创建一个新的位图，大小与原视图一致
                Canvas c = new Canvas(bitmap);
                //创建一个新画布，内容为新的位图
                super.draw(c);
                //让imageview绘制到新的画布
                drawLiftUp(c);
                drawLiftDown(c);
                drawRightUp(c);
                drawRightDown(c);
                //上面四个方法减去矩形中的4个圆角
                canvas.drawBitmap(bitmap, 0, 0, paint2);
                //将图片绘制到原画布
                bitmap.recycle();//回收临时位图
            }
        } catch (OutOfMemoryError e) {
            //内存不够时不绘制圆角
            e.printStackTrace();
        } catch (Exception e) {
            // Any other failure is only logged; if it happens before drawBitmap, nothing is drawn
            // for this frame, the same as in the out-of-memory case.
            e.printStackTrace();
        }
    }

    /**
     * Scales both axes by newWidth divided by the current width, so the height keeps the same
     * ratio, e.g. a 200x100 bitmap with newWidth 100 becomes 100x50.
     */
    public Bitmap setImgSize(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    /**
     * Erases the top-left corner: the path runs from (0,a) to the corner, along to (b,0), then
     * arcs counter-clockwise around an oval twice the corner size back to (0,a), so only the area
     * outside the quarter ellipse is removed. For example, 13 dp at density 2 gives a 26 px cut
     * and a 52 px oval.
     */
    private void drawLiftUp(Canvas c) {
        int a = Utils.getInstance().dp2px(Iapplication.getInstance(), roundHeight);
        int b = Utils.getInstance().dp2px(Iapplication.getInstance(), roundWidth);
        int h = Utils.getInstance().dp2px(Iapplication.getInstance(), roundHeight * 2);
        int v = Utils.getInstance().dp2px(Iapplication.getInstance(), roundWidth * 2);
        RectF oval = new RectF(0, 0, v, h);
        //绘制圆角,设置矩形相切弧度为90度，左右上下
        Path pathUL = new Path();
        pathUL.moveTo(0, a);
        pathUL.lineTo(0, 0);
        pathUL.lineTo(b, 0);
        pathUL.arcTo(oval, -90, -90);
        pathUL.close();
        c.drawPath(pathUL, paint);
    }

    /**
     * Mirrors the top-left case at the bottom edge: the oval fills the last two corner heights,
     * and the arc runs from its bottom point (b, height) through 90 degrees to its left point (0,
     * a).
     */
    private void drawLiftDown(Canvas c) {
        int a = getHeight() -Utils.getInstance().dp2px(Iapplication.getInstance(), roundHeight);
        int b = Utils.getInstance().dp2px(Iapplication.getInstance(), roundWidth);
        int h = getHeight()-Utils.getInstance().dp2px(Iapplication.getInstance(), roundHeight * 2);
        int v = Utils.getInstance().dp2px(Iapplication.getInstance(), roundWidth * 2);
        RectF oval = new RectF(0, h, v, getHeight());
        Path pathUL = new Path();
        pathUL.moveTo(0, a);
        pathUL.lineTo(0, getHeight());
        pathUL.lineTo(b, getHeight());
        pathUL.arcTo(oval, 90, 90);
        pathUL.close();
        c.drawPath(pathUL, paint);
    }

    /**
     * Bottom-right corner: starts at (b, height), goes to the corner and up to (width, a), then
     * sweeps from 0 to 90 degrees on the oval anchored at the bottom-right, ending back at the
     * start.
     */
    private void drawRightDown(Canvas c) {
        int a = getHeight() -Utils.getInstance().dp2px(Iapplication.getInstance(), roundHeight);
        int b = getWidth() - Utils.getInstance().dp2px(Iapplication.getInstance(), roundWidth);
        int h = getHeight() - Utils.getInstance().dp2px(Iapplication.getInstance(), roundHeight * 2);
        int v = getWidth() - Utils.getInstance().dp2px(Iapplication.getInstance(), roundWidth * 2);
        RectF oval = new RectF(v, h, getWidth(), getHeight());
        Path pathUL = new Path();
        pathUL.moveTo(b, getHeight());
        pathUL.lineTo(getWidth(), getHeight());
        pathUL.lineTo(getWidth(), a);
        pathUL.arcTo(oval, 0, 90);
        pathUL.close();
        c.drawPath(pathUL, paint);
    }

    /**
     * Top-right corner: the arc starts at the oval's top point (b, 0) at -90 degrees and turns
     * clockwise to its right point (width, a), which closes the cut.
     */
    private void drawRightUp(Canvas c) {
        int a = Utils.getInstance().dp2px(Iapplication.getInstance(), roundHeight);
        int b = getWidth() - Utils.getInstance().dp2px(Iapplication.getInstance(), roundWidth);
        int h = Utils.getInstance().dp2px(Iapplication.getInstance(), roundHeight * 2);
        int v = getWidth() - Utils.getInstance().dp2px(Iapplication.getInstance(), roundWidth * 2);
        RectF oval = new RectF(v, 0, getWidth(), h);
        Path pathUL = new Path();
        pathUL.moveTo(getWidth(), a);
        pathUL.lineTo(getWidth(), 0);
        pathUL.lineTo(b, 0);
        pathUL.arcTo(oval, -90, 90);
        pathUL.close();
        c.drawPath(pathUL, paint);
    }

}
