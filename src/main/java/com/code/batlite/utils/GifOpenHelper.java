/*
 * Decodes a whole GIF held in memory and hands out its frames one at a time. read() must run
 * first: it copies every byte of the stream into an array and gives it to a StandardGifDecoder.
 * That decoder's frame index is the shared state: getImage() rewinds it, nextBitmap() moves it and
 * nextDelay() reads it. NewBitmapProvider gives each frame a freshly allocated Bitmap.
 */
package com.code.batlite.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a GIF (an animated emoticon) frame by frame with Glide's GIF decoder: getImage() is the
 * first frame, each nextBitmap() the following one, nextDelay() the delay after the current frame.
 */
public class GifOpenHelper {
    private final StandardGifDecoder decoder = new StandardGifDecoder(new NewBitmapProvider());

    /**
     * Reads and closes the stream; returns the decoder status (GifDecoder.STATUS_OK when readable).
     */
    public int read(InputStream is) {
        // Try-with-resources closes the caller's stream on every path, including when reading
        // fails.
        try (InputStream in = is) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return decoder.read(out.toByteArray());
        } catch (IOException e) {
            // On an I/O error the decoder is never fed, so the frame methods have no frames to
            // work from.
            return GifDecoder.STATUS_OPEN_ERROR;
        }
    }

    public int getFrameCount() {
        return decoder.getFrameCount();
    }

    public Bitmap getImage() {
        // Resetting puts the index before the first frame, and advance() moves it onto frame 0.
        // Without the reset, getImage() would return whichever frame follows the current one.
        decoder.resetFrameIndex();
        decoder.advance();
        return decoder.getNextFrame();
    }

    public Bitmap nextBitmap() {
        // After the last frame, Glide's advance() wraps the index back to frame 0, so repeated
        // calls loop the animation.
        decoder.advance();
        return decoder.getNextFrame();
    }

    public int nextDelay() {
        // Before the first advance() the index is -1, and max() turns that into frame 0's delay
        // instead of an invalid index.
        return decoder.getDelay(Math.max(decoder.getCurrentFrameIndex(), 0));
    }

    /**
     * Gives each frame its own bitmap, so the frames can be kept side by side.
     */
    private static class NewBitmapProvider implements GifDecoder.BitmapProvider {
        @NonNull
        @Override
        public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(@NonNull Bitmap bitmap) {
        }

        @NonNull
        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(@NonNull byte[] bytes) {
        }

        @NonNull
        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(@NonNull int[] array) {
        }
    }
}
