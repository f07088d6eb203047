/*
 * Forwards to SizeUtils.getInstance(); the private constructor stops anyone from creating this
 * class.
 */
package com.code.agora.util;

import com.code.batlite.utils.SizeUtils;

/**
 * The agora module's name for the app's SizeUtils (screen width, dip2px).
 */
public class AgoraSizeUtils {

    private AgoraSizeUtils() {
    }

    public static SizeUtils getInstance() {
        return SizeUtils.getInstance();
    }
}
