package com.obraren.answer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * The server stand-in (stubs/server, in the default package) and waiting for its answers.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the server stand-in once and resets its state from its data file. */
    public static void startServer() {
        serverCall("start");
        serverCall("reset");
    }

    public static void setMaintenance(boolean on) {
        try {
            Class.forName("StubServer").getMethod("setMaintenance", boolean.class).invoke(null, on);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void serverCall(String method) {
        try {
            Class.forName("StubServer").getMethod(method).invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; requests are answered on other threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
