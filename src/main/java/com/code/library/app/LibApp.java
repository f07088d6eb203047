/*
 * Holds one shared Context in a singleton: install stores it, getApp returns it, and getApp gives
 * null until install has run.
 */
package com.code.library.app;

import android.content.Context;

public class LibApp {
    private Context app;
    private LibApp() {

    }

    public static LibApp getInstance() {
        return SingletonHolder.instance;
    }

    public void install(Context app) {
        this.app = app;
    }

    public Context getApp() {
        return app;
    }

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created lazily and once, with the JVM's class-initialization locking.
     */
    private static class SingletonHolder {
        private static LibApp instance = new LibApp();
    }
}
