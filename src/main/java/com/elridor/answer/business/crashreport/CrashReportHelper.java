/*
 * Installs a crash-logging default uncaught-exception handler that wraps whichever handler was set
 * before init ran.
 */
package com.elridor.answer.business.crashreport;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes each uncaught exception to files/crash/ before the previous handler runs.
 */
public class CrashReportHelper {

    public void init(Context context) {
        final File dir = new File(context.getFilesDir(), "crash");
        // Captured before the new handler replaces it, so every crash still reaches the earlier
        // handler.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            // Made at crash time, so a folder that was deleted is created again.
            dir.mkdirs();
            // One file per crash, named by the current time in milliseconds, holding the thread
            // name and then the stack trace.
            try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, System.currentTimeMillis() + ".log")))) {
                writer.println(thread.getName());
                throwable.printStackTrace(writer);
            } catch (Exception e) {
                Log.e("CrashReport", "crash not written", e);
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
