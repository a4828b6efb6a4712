package com.elridor.answer.base.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread or on a background thread.
 */
public final class ThreadUtils {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "worker");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadUtils() {
    }

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        mainHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Runs at once when called on the main thread, unless alwaysPost asks for it to be queued there.
     */
    public static void runInUiThread(Runnable runnable, boolean alwaysPost) {
        if (!alwaysPost && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            postInUiThread(runnable);
        }
    }

    public static void postInUiThread(Runnable runnable) {
        mainHandler().post(runnable);
    }

    public static void runInWorkThread(Runnable runnable) {
        WORKERS.execute(runnable);
    }
}
