/*
 * The String overload runs the byte overload on the UTF-8 bytes and hex-encodes the digest. An
 * algorithm name the platform lacks makes both return null.
 */
package com.code.library.encryption;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA digests ("SHA-1", "SHA-256", ...): of a text as lower-case hex, of bytes as raw digest bytes.
 */
public class ShaEncryUtils {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String shaEncry(String str, String algorithm) {
        // A null str throws NullPointerException here, before any digest is made.
        byte[] digest = shaEncry(str.getBytes(StandardCharsets.UTF_8), algorithm);
        if (digest == null) return null;
        return getFormattedText(digest);
    }

    public static byte[] shaEncry(byte[] bytes, String algorithm) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            return messageDigest.digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 字节转小写十六进制
     */
    public static String getFormattedText(byte[] bytes) {
        StringBuilder buf = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask undoes sign extension. Byte 0xA3 is -93, -93 >> 4 is -6, and -6 & 0x0f is
            // 10, giving 'a'. The low nibble gives '3', so the pair is "a3".
            buf.append(HEX_DIGITS[(b >> 4) & 0x0f]);
            buf.append(HEX_DIGITS[b & 0x0f]);
        }
        return buf.toString();
    }
}
