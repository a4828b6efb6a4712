package com.obraren.answer.module.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks for permissions; the answer reaches the activity's onRequestPermissionsResult with request code
 * {@link #REQUEST_CODE}.
 */
public final class PermissionHelper {

    public static final int REQUEST_CODE = 1;

    private PermissionHelper() {
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }
}
