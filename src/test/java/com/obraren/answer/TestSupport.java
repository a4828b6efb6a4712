package com.obraren.answer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The server stand-in (stubs/server, in the default package) and waiting for its answers.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the server stand-in once and resets its state from its data file. ARouter keeps the
     * first application it was started with in static state, which outlives a test: it is started
     * again with this test's application.
     */
    public static void prepare() {
        serverCall("start");
        serverCall("reset");
        try {
            for (Class<?> router : new Class<?>[]{ARouter.class, Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
                Field hasInit = router.getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** Makes the server stand-in answer withdrawals with its maintenance code. */
    public static void setMaintenance(boolean on) {
        try {
            Class.forName("StubServer").getMethod("setMaintenance", boolean.class).invoke(null, on);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the server stand-in's start, stop or reset. */
    public static void serverCall(String method) {
        try {
            Class.forName("StubServer").getMethod(method).invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The names of the events handed to the analytics stand-in. */
    public static List<String> trackedEvents() {
        List<String> names = new ArrayList<>();
        for (SensorsDataAPI.Event event : SensorsDataAPI.sharedInstance().getTrackedEvents()) {
            names.add(event.name + event.properties);
        }
        return names;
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
