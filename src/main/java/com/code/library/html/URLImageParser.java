/*
 * Supplies images to Html.fromHtml for one TextView. getDrawable returns an empty placeholder
 * drawable at once and starts a Glide bitmap load. When the bitmap arrives, the callback sizes it
 * to the view's content width and stores the real drawable inside that same placeholder. It then
 * resets the text so the layout picks up the new size. Until then the placeholder paints nothing
 * and keeps the default empty bounds of a Drawable.
 */
package com.code.library.html;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image getter for Html.fromHtml into a TextView: each &lt;img src&gt; is loaded with Glide and
 * shown once it arrives, scaled down to the TextView's width when wider.
 */
public class URLImageParser implements Html.ImageGetter {
    /**
     * Read on every finished load: its width minus its padding caps the image width, and its text
     * is set again once an image is ready.
     */
    private final TextView textView;

    public URLImageParser(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Returned before the load finishes, and the text keeps this object, so the callback has
        // to fill in this same instance rather than make a new one.
        final URLDrawable urlDrawable = new URLDrawable();
        Glide.with(textView.getContext()).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (maxWidth > 0 && width > maxWidth) {
                    // Keeps the aspect ratio with integer math, multiplying first. A 2000 x 1000
                    // bitmap in a 500 px content width becomes 500 x 250. A maxWidth of 0 or less,
                    // as before layout, leaves the natural size.
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                Drawable drawable = new BitmapDrawable(textView.getResources(), resource);
                drawable.setBounds(0, 0, width, height);
                // Both bounds are needed: the wrapper's bounds give the span its size in the
                // layout, and the inner bounds size what draw paints.
                urlDrawable.setBounds(0, 0, width, height);
                urlDrawable.drawable = drawable;
                // setting the same text again makes the TextView measure the image's new size
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        return urlDrawable;
    }

    /**
     * Placeholder held by the text: it paints the wrapped drawable once one is set and nothing
     * before that. Alpha and color filter calls are ignored.
     */
    private static class URLDrawable extends Drawable {
        private Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
