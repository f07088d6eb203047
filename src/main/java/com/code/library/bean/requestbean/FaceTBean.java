/*
 * threshold is a primitive filled only by parsing, so a payload without it reads as 0.
 */
package com.code.library.bean.requestbean;

/**
 * Payload of face_threshold: the face comparison threshold.
 */
public class FaceTBean {
    private int threshold;

    public int getThreshold() {
        return threshold;
    }

    @Override
    public String toString() {
        return "FaceTBean{" +
                "threshold=" + threshold +
                '}';
    }
}
