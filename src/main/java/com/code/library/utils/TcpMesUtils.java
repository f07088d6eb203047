/*
 * Holds one shared key and IV as static byte arrays; getters return the stored array itself and
 * setters keep the caller's array, so later changes to either array are seen by every user.
 */
package com.code.library.utils;

public class TcpMesUtils {
    private static byte[] tmp_aes_key;
    private static byte[] tmp_aes_iv;

    public static byte[] getTmp_aes_key() {
        return tmp_aes_key;
    }

    public static void setTmp_aes_key(byte[] tmp_aes_key) {
        TcpMesUtils.tmp_aes_key = tmp_aes_key;
    }

    public static byte[] getTmp_aes_iv() {
        return tmp_aes_iv;
    }

    public static void setTmp_aes_iv(byte[] tmp_aes_iv) {
        TcpMesUtils.tmp_aes_iv = tmp_aes_iv;
    }
}
