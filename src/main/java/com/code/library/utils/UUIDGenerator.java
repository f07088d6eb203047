/*
 * Produces random hyphen-free UUID strings and a device identifier derived from the Android ID, or
 * from the IMEI when the Android ID equals a fixed value; getUDID also saves an IMEI value through
 * SPCommonUtils.
 */
package com.code.library.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 *
 * UUID utilities
 *
 */

public class UUIDGenerator {

    private static final String TAG = "UUIDGenerator";

	/**
	 * Generate a 32-character UUID string
	 *
	 * @return 32-character UUID string
	 */
	public static String getUUID() {
		String uuid = UUID.randomUUID().toString();

		// Cutting at indices 8, 13, 18 and 23 removes the four hyphens of the 36-character form,
		// leaving 32 hex characters.
		return uuid.substring(0, 8) + uuid.substring(9, 13) + uuid.substring(14, 18) + uuid.substring(19, 23) + uuid.substring(24);
	}

	/**
	 * Generates multiple 32-character UUID strings
	 *
	 * @param number The number of generated
	 * @return Generated 32-character UUID strings
	 */
	public static String[] getUUID(int number) {

		// Returns null, not an empty array, when number is zero or negative.
		if (number < 1) {
			return null;
		}
		String[] ss = new String[number];

		for (int i = 0; i < number; i++) {
			ss[i] = getUUID();
		}

		return ss;
	}

	public static String getUDID(Context context) {
		String udid = "";

		// nameUUIDFromBytes maps the same ID to the same UUID on each call; a null Android ID
		// makes getBytes throw, which the catch absorbs, leaving udid empty.
		final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String imei = "";
		try {
			final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
			LogUtil.d(TAG, "getUDID::get imei is: " + imei);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			UUID deviceUuid;
			if (!"9774d56d682e549c".equals(androidId)) {
				LogUtil.d(TAG, "getUDID::get udid from type -----------------1");
				deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
			} else {
				LogUtil.d(TAG, "getUDID::get udid from type -----------------2");
				deviceUuid = imei != null ? UUID.nameUUIDFromBytes(imei.getBytes("utf8")) : UUID.randomUUID();
			}
			udid = deviceUuid.toString();
			// When no IMEI was read, the saved IMEI becomes the derived UDID.
			if (TextUtils.isEmpty(imei)) {
				imei = udid;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		SPCommonUtils.getInstance().setIMEI(imei);
		LogUtil.d(TAG, "init complete and udid is: " + udid);
		return udid;
	}

}
