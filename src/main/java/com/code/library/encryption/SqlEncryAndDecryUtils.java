/*
 * initContext stores a context once, so later callers can pass null to readAssetsTxt. The asset is
 * read whole in 1024-byte chunks, decoded as UTF-8 and trimmed, so a trailing newline in the file
 * does not become part of the key text.
 */
package com.code.library.encryption;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Holds the application context and reads the key text for the local SQL encryption from the
 * asset {@link #KEY_ASSET}; "" when the asset is missing.
 */
public class SqlEncryAndDecryUtils {

    public static final String KEY_ASSET = "sqlkey.txt";

    private static SqlEncryAndDecryUtils instence;
    private Context mContext;

    public static synchronized SqlEncryAndDecryUtils getInstence() {
        if (instence == null) {
            instence = new SqlEncryAndDecryUtils();
        }
        return instence;
    }

    public void initContext(Context context) {
        mContext = context;
    }

    public String readAssetsTxt(Context context) {
        // If null is passed and initContext was never called, ctx is null. The exception that
        // follows falls into the catch below, just as a missing asset does.
        Context ctx = context != null ? context : mContext;
        try (InputStream in = ctx.getAssets().open(KEY_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
