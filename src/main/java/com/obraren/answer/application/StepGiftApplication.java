/*
 * Application entry point. It sets the default SmartRefreshLayout header, starts JLibrary in
 * attachBaseContext, and in onCreate runs a helper for each process, schedules crash reporting and
 * tracks activities. Foreground and background state comes from a count of started activities.
 * When the count falls to zero on a stop, the app is marked as in the background. The next start
 * flips it back and records whether the returning activity is MainActivity. Both changes are
 * pushed into AppStatusHelper's static state.
 */
package com.obraren.answer.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;
import androidx.multidex.MultiDexApplication;

import com.bun.miitmdid.core.JLibrary;
import com.elridor.answer.base.thread.ThreadUtils;
import com.elridor.answer.base.utils.AppUtils;
import com.elridor.answer.business.activity.ActivityTracker;
import com.elridor.answer.business.crashreport.CrashReportHelper;
import com.elridor.answer.business.utils.AppStatusHelper;
import com.elridor.answer.business.view.XmailiHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.obraren.answer.module.main.MainActivity;

public class StepGiftApplication extends MultiDexApplication {


    /**
     * Set in onCreate; getInstance returns null before then, and getAppContext must not be called
     * before then.
     */
    private static StepGiftApplication instance;
    /**
     * Number of onActivityStarted calls minus onActivityStopped calls, across all activities.
     */
    private int startedActivityCount = 0;
    private boolean inBackground = false;

    static {
        /*SmartRefreshLayout 设置自定义header */
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Uses the application context, so a header built for one screen does not hold on
                // to that activity.
                return new XmailiHeader(context.getApplicationContext());
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so JLibrary is ready before any code in
        // onCreate.
        JLibrary.InitEntry(base);
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        createProcessHelper(this).init();

        // Crash reporting is started 3000 ms after onCreate instead of during it.
        ThreadUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                new CrashReportHelper().init(StepGiftApplication.this);
            }
        }, 3000);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only activities whose getLocalClassName() contains "com.obraren" are added.
                // removeActivity is still called for every destroyed activity.
                if (activity.getLocalClassName().contains("com.obraren")) {
                    ActivityTracker.getInstance().addActivity(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
                // Switching screens does not count as a return from background. The new activity
                // starts (count 1 to 2) before the old one stops (2 to 1), so the count never
                // reaches zero.
                if (inBackground) {
                    //app 从后台唤醒，进入前台
                    inBackground = false;
                    AppStatusHelper.backToMainActivity = activity instanceof MainActivity;
                    AppStatusHelper.backFromBackground = true;
                    onAppEnterForeground();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
                //判断是否在后台
                inBackground = startedActivityCount == 0;
                if (inBackground) {
                    //app 进入后台
                    onAppEnterBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears the flag so that the next activity start after MainActivity is destroyed
                // is not treated as coming back from the background.
                if (activity instanceof MainActivity) {
                    //主界面销毁，重置后台状态
                    inBackground = false;
                }
                ActivityTracker.getInstance().removeActivity(activity);
            }
        });

    }

    /**
     * The main process is the one whose name equals the package name. Other named processes, on
     * Android P and later, get a separate WebView data directory, because WebView does not allow
     * several processes to share one. An empty process name also falls through to
     * OtherProcessHelper.
     */
    private ProcessHelper createProcessHelper(Application application) {
        String processName = AppUtils.getCurrentProcessName(application);
        if (!TextUtils.isEmpty(processName)) {
            if (processName.equals(application.getPackageName())) {
                //主进程
                return new MainProcessHelper(application);
            } else {
                //其他进程
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        }
        return new OtherProcessHelper(application);
    }

    public static StepGiftApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return getInstance().getApplicationContext();
    }

    private void onAppEnterBackground() {
        AppStatusHelper.onAppEnterBackground();
    }

    private void onAppEnterForeground() {
        AppStatusHelper.onAppEnterForeground();
    }

}
