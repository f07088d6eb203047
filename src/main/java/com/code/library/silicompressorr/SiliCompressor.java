/*
 * Produces smaller copies of media files. compress first reads only the image bounds, without
 * decoding pixels, and derives an exact scale and a power-of-two sample size from them. It then
 * decodes once, scales, and writes a JPEG, returning the path or null. compressVideo streams the
 * content Uri into a new file named by the current time. An instance holds only a context, the
 * application context when there is one.
 */
package com.code.library.silicompressorr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.code.library.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image and video compression for uploads and thumbnails. Images are scaled down with
 * BitmapFactory to fit the maximum size and saved as JPEG. Video compression has no served
 * library: compressVideo keeps the video as it is and only copies it into the output folder.
 */
public class SiliCompressor {
    private static final String TAG = "SiliCompressor";
    private static final float MAX_HEIGHT = 816.0f;
    private static final float MAX_WIDTH = 612.0f;
    private static final int JPEG_QUALITY = 80;

    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    /**
     * Compresses the image at filePath to at most 612 x 816 (either orientation) into
     * destDir/name.jpg; returns that path, or null when the image cannot be read or written.
     */
    public String compress(String filePath, File destDir, String name) {
        return compress(filePath, destDir, name, MAX_HEIGHT, MAX_WIDTH);
    }

    /**
     * Same as compress(filePath, destDir, name) with the given maximum size: the longer side of
     * the image fits maxHeight and the shorter side fits maxWidth.
     */
    public String compress(String filePath, File destDir, String name, float maxHeight, float maxWidth) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bounds);
        // A bounds decode that found no image leaves no positive size, so unreadable files stop
        // here, before any pixels are decoded.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            LogUtil.e(TAG, "compress::can not read image " + filePath);
            return null;
        }
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        int shortSide = Math.min(bounds.outWidth, bounds.outHeight);
        // Fits regardless of orientation and never enlarges. For a 3000 x 4000 photo with 816/612
        // the scale is min(816/4000, 612/3000) = 0.204, giving 612 x 816.
        float scale = Math.min(1f, Math.min(maxHeight / longSide, maxWidth / shortSide));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while one more doubling would still keep the long side at or
        // above its target, so the decoded bitmap is never smaller than the final size. For 4000
        // with target 816: 4000/2 = 2000 and 4000/4 = 1000 pass, 4000/8 = 500 fails, so
        // inSampleSize is 4.
        while (longSide / (options.inSampleSize * 2) >= longSide * scale) {
            options.inSampleSize *= 2;
        }
        Bitmap sampled = BitmapFactory.decodeFile(filePath, options);
        if (sampled == null) {
            LogUtil.e(TAG, "compress::can not decode image " + filePath);
            return null;
        }
        // Sizes come from the original bounds, not the sampled bitmap. They are at least 1 px, so
        // createScaledBitmap never gets a zero side.
        int width = Math.max(1, Math.round(bounds.outWidth * scale));
        int height = Math.max(1, Math.round(bounds.outHeight * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(sampled, width, height, true);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        File out = new File(destDir, name + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os);
        } catch (IOException e) {
            LogUtil.e(TAG, "compress::can not write " + out.getPath() + ": " + e.getMessage());
            return null;
        } finally {
            // createScaledBitmap can hand back its source when the size already matches, so the
            // scaled bitmap is recycled only when it is a separate object. This runs on both
            // success and failure.
            if (scaled != sampled) {
                scaled.recycle();
            }
            sampled.recycle();
        }
        return out.getPath();
    }

    /**
     * Copies the video unchanged into destDir (no re-encoding, so the size and bitrate
     * arguments are not applied) and returns the copy's path, or null when it cannot be copied.
     */
    public String compressVideo(Uri videoUri, String destDir, int outWidth, int outHeight, int bitrate) {
        File dir = new File(destDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The copy always ends in .mp4 whatever the source format, and is named by the current
        // time in milliseconds.
        File out = new File(dir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = context.getContentResolver().openInputStream(videoUri);
             OutputStream os = new FileOutputStream(out)) {
            // The try block closes both streams on every path, including this early return.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "compressVideo::can not copy " + videoUri + ": " + e.getMessage());
            return null;
        }
        return out.getPath();
    }
}
