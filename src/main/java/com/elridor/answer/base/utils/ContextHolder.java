package com.elridor.answer.base.utils;

import android.content.Context;

/**
 * Holds the application context for the parts that have no context of their own.
 */
public final class ContextHolder {

    private static Context appContext;

    private ContextHolder() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context get() {
        return appContext;
    }
}
