/*
 * Caches whether READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are granted. refresh re-reads both
 * through the held application context. The getters only return the cached flags, which are false
 * until the first refresh.
 */
package com.elridor.answer.business.config;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.elridor.answer.base.utils.ContextHolder;

/**
 * The latest known grants of the permissions that the app asks for; the request head reports them.
 */
public final class PermissionStatus {

    private static boolean phoneState;
    private static boolean storage;

    private PermissionStatus() {
    }

    public static void refresh() {
        // ContextHolder.init must have run before this; until it runs, get returns null.
        Context context = ContextHolder.get();
        phoneState = granted(context, Manifest.permission.READ_PHONE_STATE);
        storage = granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean granted(Context context, String permission) {
        // Anything other than PERMISSION_GRANTED, such as PERMISSION_DENIED, counts as not
        // granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPhoneState() {
        return phoneState;
    }

    public static boolean hasStorage() {
        return storage;
    }
}
