/*
 * Status bar helpers that take the height from the system dimension through ResourceUtils and size
 * a placeholder view to it, plus a plain-text clipboard copy.
 */
package com.elridor.answer.base.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        return ResourceUtils.getStatusBarHeight(context.getResources());
    }

    /**
     * Makes a placeholder view as tall as the status bar.
     */
    public static void setStatusBarHeight(Activity activity, View statusBarView) {
        // The view must already have layout parameters, for example from being inflated into a
        // parent; only the height is changed.
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = getStatusBarHeight(activity);
        statusBarView.setLayoutParams(params);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label, and its text replaces the clipboard's current content.
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
