/*
 * Holds one static listener with two string callbacks. The singleton only gives access to the
 * setter and the remover.
 */
package com.code.batlite.utils;

/**
 * @describe: 相机扫码回调
 */
public class Transmission {

    private static Transmission transmission;
    /**
     * Static and public, so any code can read it without the singleton. Setting a listener
     * replaces the previous one, and remove leaves null, which readers must handle.
     */
    public static TransmissionListener listener;

    public static Transmission getInstance() {
        if (transmission == null) {
            synchronized (Transmission.class) {
                if (transmission == null) {
                    transmission = new Transmission();
                }
            }
        }
        return transmission;
    }

    public void setTransmissionListener(TransmissionListener listener) {
        Transmission.listener = listener;
    }

    public void removeTransmissionListener() {
        listener = null;
    }

    public interface TransmissionListener {
        void Transmission(String str);


        void IdentificationQRcode(String str);
    }
}
