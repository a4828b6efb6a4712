/*
 * Tests the Application subclass's start-up: the process helper it picks outside the main process,
 * the delayed crash handler, the background and foreground events, and Glide's disk cache
 * settings. The field helper reads private state by reflection, so renamed fields in the app or
 * Glide break these tests.
 */
package com.obraren.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.obraren.answer.application.OtherProcessHelper;
import com.obraren.answer.module.main.MainActivity;
import com.obraren.answer.module.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    /**
     * Searches only the object's own class, not its superclasses; a field declared higher up
     * throws NoSuchFieldException.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    public void anotherProcessGetsTheOtherHelper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A process named after the package plus ":push", with the current pid, makes the app see
        // itself in a secondary process.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":push", android.os.Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
        // createProcessHelper is private, so it is reached by reflection and given the application
        // as its argument.
        Method create = app.getClass().getDeclaredMethod("createProcessHelper", Application.class);
        create.setAccessible(true);
        assertSame(OtherProcessHelper.class, create.invoke(app, app).getClass());
    }

    @Test
    public void crashReportingStartsThreeSecondsLater() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            // At 2900 ms the default handler must still be the earlier one; the further 100 ms
            // reaches 3000 ms, by which point it must have been replaced.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
            assertSame(before, Thread.getDefaultUncaughtExceptionHandler());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertNotSame(before, Thread.getDefaultUncaughtExceptionHandler());
        } finally {
            // Restores the handler so later tests in the same JVM don't inherit the app's crash
            // handler.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void backgroundAndForegroundAreTracked() {
        TestSupport.prepare();
        int before = TestSupport.trackedEvents().size();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup();
        // Stopping the only started activity must record app_background; starting MainActivity
        // then must record app_foreground with back_to_main true.
        settings.pause().stop();
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        List<String> events = TestSupport.trackedEvents().subList(before, TestSupport.trackedEvents().size());
        assertTrue(events.contains("app_background{}"));
        assertTrue(events.stream().anyMatch(e -> e.startsWith("app_foreground{\"back_to_main\":true")));
    }

    @Test
    public void glideKeepsItsDiskCacheWhereTheAppModuleSays() throws Exception {
        // tearDown drops the Glide singleton so Glide.get builds a fresh one from the app's Glide
        // module.
        Glide.tearDown();
        Object engine = field(Glide.get(RuntimeEnvironment.getApplication()), "engine");
        Object provider = field(engine, "diskCacheProvider");
        Method getDiskCache = provider.getClass().getMethod("getDiskCache");
        getDiskCache.setAccessible(true);
        Object diskCache = getDiskCache.invoke(provider);
        assertEquals(new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_cache"), field(diskCache, "directory"));
        // The disk cache must live in image_cache under the cache dir with a 150000000-byte limit.
        assertEquals(150000000L, field(diskCache, "maxSize"));
    }
}
