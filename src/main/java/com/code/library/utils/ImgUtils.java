/*
 * Image helpers for uploads. getImgInfo decodes only the header to get the pixel size.
 * compressionPicture uses that size to pick a power-of-two sample factor, decodes once at the
 * reduced size, and writes the result as JPEG. Both handle unreadable input: the size is 0 and the
 * returned path is empty.
 */
package com.code.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * Picture helpers: size of an image file, and a scaled-down JPEG copy for upload.
 */
public class ImgUtils {
    private static final String TAG = "ImgUtils";
    /**
     * Longest side of a compressed picture, in pixels.
     */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Width and height of the image file under the keys "w" and "h" (0 when it cannot be read).
     */
    public static HashMap<String, Integer> getImgInfo(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        HashMap<String, Integer> info = new HashMap<>();
        // Bounds decoding reports -1 for a file it cannot read; clamping turns that into 0.
        info.put("w", Math.max(options.outWidth, 0));
        info.put("h", Math.max(options.outHeight, 0));
        return info;
    }

    /**
     * Writes a JPEG copy of the picture, scaled down by powers of two until its longest side is at
     * most MAX_SIDE, to dest. Returns dest's path, or "" when the picture could not be read or
     * written.
     */
    public static String compressionPicture(Context context, String srcPath, File dest) {
        HashMap<String, Integer> size = getImgInfo(srcPath);
        int longest = Math.max(size.get("w"), size.get("h"));
        if (longest <= 0) {
            return "";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Only powers of two are tried. A 4000 px side goes 1, 2 (2000), 4 (1000) and stops at 4,
        // so the output side is about 1000, not 1280.
        while (longest / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return "";
        }
        try (FileOutputStream out = new FileOutputStream(dest)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            return dest.getPath();
        } catch (Exception e) {
            LogUtil.e(TAG, "compressionPicture::" + e.getMessage());
            return "";
        } finally {
            // Recycled in finally so the pixels are freed whether or not the write worked.
            bitmap.recycle();
        }
    }
}
