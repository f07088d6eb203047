/*
 * Computes MD5 digests, either as a lowercase hex string from text or as raw bytes.
 */
package com.code.library.encryption;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5加密
 */
public class Md5Utils {

	/**
	 * 加密
	 */
	public static String md5(String str) {
		MessageDigest m = null;
		// Null or empty input returns "" without hashing.
		if(TextUtils.isEmpty(str)) return "";
		try {
			m = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			 e.printStackTrace();
			 return "";
		}
		// getBytes uses the default charset, which is UTF-8 on Android.
		m.update(str.getBytes());
		byte s[] = m.digest();
		String result = "";
		for (int i = 0; i < s.length; i++) {
			// The mask turns a signed byte into 0–255, so -1 becomes "ff", and 0x0A gives "a",
			// which is padded to "0a"; the 16 digest bytes yield 32 hex characters.
			String hex=Integer.toHexString(0xFF & s[i]);
			if(hex.length()==1) hex="0"+hex;
			result += hex;
		}
		return result;
	}
	
	/**
	 * str byte[]
	 */
	public static byte[] md5byte(byte[] byteSource)  {
		MessageDigest m = null;
		try {
			m = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// The method returns null when MD5 is unavailable, and otherwise returns the 16-byte
			// digest.
			return null;
		}
		m.update(byteSource);
		return  m.digest();
	}
}
