/*
 * Encrypts login tokens with AES in CBC mode with PKCS5 padding and Base64 output, and decrypts
 * such strings. aesEncryptToken wraps the token, a millisecond timestamp and a nonce from
 * createRandom into a TokenTimeBean, serializes it to JSON with Gson, and passes the JSON to
 * aesEncryptString with the stored token key. The string methods write their whole key argument
 * into the static IV_STRING and then reach cipherOperation, which reads that field as the IV. Each
 * call must therefore set the field before the cipher runs, and concurrent calls share it.
 */
package com.code.library.encryption;

import android.text.TextUtils;
import android.util.Base64;

import com.code.library.bean.requestbean.TokenTimeBean;
import com.code.library.utils.LogUtil;
import com.code.library.utils.SPCommonUtils;
import com.google.gson.Gson;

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

public class AESEncryAndDecryForLoginUtils {
    /**
     * Both string methods overwrite this with their key argument, and cipherOperation reads it
     * back as UTF-8 bytes to build the IV.
     */
    private static String IV_STRING = "bat1234567890bat";
    private static final String charset = "UTF-8";

    private static final String TAG = "AESEncryAndDecryForLoginUtils";

    /**
     * 字符串加密
     */
    public static String aesEncryptString(String data, String strKey)
            throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        String vec = strKey;
        IV_STRING = vec;

        // Only the first 32 characters form the key, so a shorter strKey throws
        // StringIndexOutOfBoundsException; with ASCII characters that gives 32 bytes, an AES-256
        // key.
        String key = strKey.substring(0, 32);

        byte[] result = aesEncryptBytes(data.getBytes(charset),
                key.getBytes(charset));
        // Base64.DEFAULT wraps lines at 76 characters and ends with a newline, so the returned
        // text contains line breaks.
        return Base64.encodeToString(result, Base64.DEFAULT);
    }

    /**
     * 字符串解密
     */
    public static String aesDecryptString(String base64Str, String strKey)
            throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        String vec = strKey;
        IV_STRING = vec;

        // The key and IV must be derived exactly as in aesEncryptString, or the padding check
        // fails with BadPaddingException.
        String key = strKey.substring(0, 32);
        byte[] result = aesDecryptBytes(Base64.decode(base64Str,
                Base64.DEFAULT), key.getBytes(charset));
        return new String(result, charset);
    }

    /**
     * 加密
     */
    private static byte[] aesEncryptBytes(byte[] data, byte[] key)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        return cipherOperation(data, key, Cipher.ENCRYPT_MODE);
    }

    /**
     * 解密
     */
    private static byte[] aesDecryptBytes(byte[] data, byte[] key)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        return cipherOperation(data, key, Cipher.DECRYPT_MODE);
    }

    /**
     * Builds the key from keyBytes and the IV from the current IV_STRING, then runs one doFinal in
     * the given mode. Cipher.init accepts only 16, 24 or 32 key bytes and a 16-byte IV, and
     * otherwise throws InvalidKeyException or InvalidAlgorithmParameterException.
     */
    private static byte[] cipherOperation(byte[] sourceBytes, byte[] keyBytes,
                                          int model)
            throws UnsupportedEncodingException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException {
        SecretKeySpec skey = new SecretKeySpec(keyBytes, "AES");
        byte[] iv = IV_STRING.getBytes(charset);
        IvParameterSpec ivps = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(model, skey, ivps);
        return cipher.doFinal(sourceBytes);
    }

    public static String aesEncryptToken(String token) {
        LogUtil.d(TAG, "aesEncryptToken");
        // Empty tokens and the "-1" marker return "-1" at once, without reading the key or
        // encrypting.
        if(TextUtils.isEmpty(token) || token.equalsIgnoreCase("-1")){
            return "-1";
        }

        String tokenKey = SPCommonUtils.getInstance().getTokenKey();
        // The nonce is six characters from the mixed digit and letter table.
        String randomString = createRandom(false, 6);
        TokenTimeBean timeBean = new TokenTimeBean();
        Gson gson = new Gson();

        final String timeStamp = String.valueOf(System.currentTimeMillis());

        timeBean.setToken(token);
        timeBean.setTimestr(timeStamp);
        timeBean.setNonce(randomString);

        // The result stays empty if encryption throws, so callers get "" rather than an exception.
        String tokenAesResult = "";
        try {
            tokenAesResult = AESEncryAndDecryForLoginUtils.aesEncryptString(gson.toJson(timeBean), tokenKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tokenAesResult;
    }

    /**
     * Builds a random string of the given length containing at least two digits.
     */
    public static String createRandom(boolean numberFlag, int length) {
        String retStr = "";
        // The mixed table has 34 characters, and the letters 'l' and 'o' are absent.
        String strTable = numberFlag ? "1234567890"
                : "1234567890abcdefghijkmnpqrstuvwxyz";
        int len = strTable.length();
        // bDone stays true to repeat the draw, and is set false once a draw has enough digits.
        boolean bDone = true;
        do {
            retStr = "";
            int count = 0;
            for (int i = 0; i < length; i++) {
                // Math.random() lies in [0,1), so flooring the product gives an index from 0 to
                // len-1; for example 0.5 * 34 = 17.0 selects 'h'.
                double dblR = Math.random() * len;
                int intR = (int) Math.floor(dblR);
                char c = strTable.charAt(intR);
                if (('0' <= c) && (c <= '9')) {
                    count++;
                }
                retStr += strTable.charAt(intR);
            }
            // length must be at least 2, because the loop exits only after a draw with two digits.
            // For example "ab3xk9" has count 2 and ends, while "abcxk9" has count 1 and the whole
            // string is drawn again.
            if (count >= 2) {
                bDone = false;
            }
        } while (bDone);

        return retStr;
    }
}
