package com.elridor.answer.business.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.obraren.stepaward.business.R;

/**
 * Whether this is a debuggable build, and whether the server address setting points at a test server.
 */
public final class DebugConfig {

    private static boolean debug;
    private static boolean testServer;

    private DebugConfig() {
    }

    public static void init(Context context) {
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        testServer = context.getResources().getBoolean(R.bool.test_server);
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isTestServer() {
        return testServer;
    }
}
