/*
 * Runs DES in CBC mode with PKCS5 padding over Base64 strings, with a fixed IV. The key is derived
 * by hashing the caller's key through ShaEncryUtils with SHA-1 and keeping the first 8 characters.
 * desEncry and desDecry handle text, encoding the plaintext as UTF-8, while desEncryMedia and
 * desDecryMedia take and return Base64 binary, so media bytes never pass through a String. Both
 * sides of a pair must use the same key string, since each repeats the same derivation.
 */
package com.code.library.encryption;

import android.util.Base64;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加密解密
 */
public class DESEncryAndDecryUtils {

    public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";

    /**
     * 加密
     *
     * @param key
     *            :密钥
     * @param txt
     *            :加密话
     */
    public static String desEncry(String key, String txt) throws Exception {

        // The 8 characters become 8 bytes when they are ASCII, which is the length DESKeySpec
        // reads as the key.
        key = ShaEncryUtils.shaEncry(key, "SHA-1").substring(0, 8);

        Cipher cipher = Cipher.getInstance(ALGORITHM_DES);// 返回实现指定转换的 Cipher 对象
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");// 返回转换指定算法的秘密密钥的 SecretKeyFactory 对象。
        Key secretKey = keyFactory.generateSecret(desKeySpec);
        // The IV is 8 bytes, the DES block size, and it is the same in all four methods so their
        // ciphertexts match up.
        AlgorithmParameterSpec iv = new IvParameterSpec("12345678".getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);

        byte[] pasByte = cipher.doFinal(txt.getBytes("UTF-8"));

        // Flag 0 is Base64.DEFAULT, so the output is line-wrapped.
        return new String(Base64.encode(pasByte, 0));
    }

    /**
     * 加密
     *
     * @param key
     *            :密钥
     * @param media
     *            :加密话
     */
    public static String desEncryMedia(String key, String media) throws Exception {

        key = ShaEncryUtils.shaEncry(key, "SHA-1").substring(0, 8);

        Cipher cipher = Cipher.getInstance(ALGORITHM_DES);// 返回实现指定转换的 Cipher 对象
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");// 返回转换指定算法的秘密密钥的 SecretKeyFactory 对象。
        Key secretKey = keyFactory.generateSecret(desKeySpec);
        AlgorithmParameterSpec iv = new IvParameterSpec("12345678".getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);

        // The media argument is Base64-decoded before encryption, so its binary content is
        // encrypted directly.
        byte[] pasByte = cipher.doFinal(Base64.decode(media, 0));

        return new String(Base64.encode(pasByte, 0));
    }

    public static String desDecry(String key, final String cryptData) throws Exception {
        key = ShaEncryUtils.shaEncry(key, "SHA-1").substring(0, 8);
        /* 密钥保证8字节 */

        AlgorithmParameterSpec iv = new IvParameterSpec("12345678".getBytes());
        // Decryption builds the key with SecretKeySpec from the same 8 derived bytes, instead of
        // going through the key factory.
        Key secretKey = new SecretKeySpec(key.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        char[] a = cryptData.toCharArray();
        byte[] b = Base64.decode(String.valueOf(a), Base64.DEFAULT);
        byte[] p = cipher.doFinal(b);
        // Android's default charset is UTF-8, which matches the encoding desEncry applied before
        // encrypting.
        String dd =new String(p);
        return dd;
    }

    /**
     * 解密
     *
     * @param key
     *            ：密钥
     * @param media
     *            ：解密话
     */
    public static String desDecryMedia(String key, String media) throws Exception {

        key = ShaEncryUtils.shaEncry(key, "SHA-1").substring(0, 8);

        /* 密钥保证8字节 */
        AlgorithmParameterSpec iv = new IvParameterSpec("12345678".getBytes());
        Key secretKey = new SecretKeySpec(key.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        byte[] b = cipher.doFinal(Base64.decode(media, 0));
        // The plaintext is returned as Base64 rather than text, so this method undoes
        // desEncryMedia.
        return Base64.encodeToString(b, Base64.DEFAULT);

    }
}
