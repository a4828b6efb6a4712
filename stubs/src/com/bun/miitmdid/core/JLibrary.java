package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA device-id SDK's entry class, which is not served. The real SDK loads its native
 * library here; this one only keeps the context it was started with.
 */
public class JLibrary {

    private static Context context;

    public static void InitEntry(Context base) {
        context = base;
    }

    public static boolean isInitialized() {
        return context != null;
    }
}
