/*
 * Hands every task to one process-wide cached pool, which runs it on an idle thread or starts a
 * new thread, so no task waits for another.
 */
package com.code.library.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work (file slicing, uploads, face checks, app start-up tasks).
 */
public class ThreadPoolUtil {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
