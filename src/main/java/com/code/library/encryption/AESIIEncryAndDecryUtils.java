/*
 * Runs AES in CBC mode with PKCS5 padding using a caller-supplied IV, either as raw bytes through
 * aesEncryptByte and aesDecryptByte or as strings through the Base64 string methods. Every public
 * method funnels through aesEncryptBytes or aesDecryptBytes into cipherOperation, which builds a
 * fresh Cipher for each call, so calls share no state. The string methods fall back to IV_STRING
 * when the iv argument is null or empty. They also cut the key to its first 32 characters.
 */
package com.code.library.encryption;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 两个参数的加密解密
 */
public class AESIIEncryAndDecryUtils {

    private static String TAG = "AESIIEncryAndDecryUtils";

    public static final String DECRYPT_KEY = "YOUR_DECRYPT_KEY_PLACEHOLDER_00000000";

    private static final String charset = "UTF-8";

    /**
     * 向量IV
     */
    public static final String IV_STRING = "popchat123456789";

    /**
     * Passes raw bytes straight through, without Base64 and without cutting the key, so keyBytes
     * must be 16, 24 or 32 bytes and iv must be 16 bytes.
     */
    public static byte[] aesDecryptByte(byte[] bytes,byte[] keyBytes,byte[] iv)
            throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        return aesDecryptBytes(bytes, keyBytes,iv);
    }

    public static byte[] aesEncryptByte(byte[] data, byte[] key, byte[] iv)
            throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        return aesEncryptBytes(data, key, iv);
    }

    public static String aesSqlEncryptString (String data,String strKey,String iv) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException, UnsupportedEncodingException {
        String vec;
        // A null or empty iv selects IV_STRING, so encryption and decryption must both pass the
        // same iv or both pass an empty one.
        if(TextUtils.isEmpty(iv))vec = IV_STRING;
        else vec = iv;

        // strKey must have at least 32 characters, or substring throws
        // StringIndexOutOfBoundsException.
        String key = strKey.substring(0, 32);
        byte[] result = aesEncryptBytes(data.getBytes(charset),
                key.getBytes(charset), vec.getBytes(charset));
        // Base64.DEFAULT inserts line breaks, which Base64.decode in aesSqlDecryptString accepts.
        return Base64.encodeToString(result, Base64.DEFAULT);
    }

    public static String aesSqlDecryptString(String base64Str, String strKey,String iv)
            throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        String vec;
        if(TextUtils.isEmpty(iv))vec = IV_STRING;
        else vec = iv;
        String key = strKey.substring(0, 32);
        byte[] result = aesDecryptBytes(Base64.decode(base64Str,
                Base64.DEFAULT), key.getBytes(charset), vec.getBytes(charset));
        // The bytes are decoded as UTF-8, matching how aesSqlEncryptString encoded the plaintext.
        return new String(result, charset);
    }

    private static byte[] aesEncryptBytes(byte[] data, byte[] key,byte[] iv)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        return cipherOperation(data, key, Cipher.ENCRYPT_MODE,iv);
    }

    private static byte[] aesDecryptBytes(byte[] data, byte[] key,byte[] iv)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        return cipherOperation(data, key, Cipher.DECRYPT_MODE,iv);
    }

    private static byte[] cipherOperation(byte[] sourceBytes, byte[] keyBytes,
                                          int model,byte[] iv) throws UnsupportedEncodingException,
            NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        // A new Cipher is created and initialized on every call, so no cipher state carries over
        // between calls.
        SecretKeySpec skey = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivps = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(model, skey, ivps);
        return cipher.doFinal(sourceBytes);
    }
}
