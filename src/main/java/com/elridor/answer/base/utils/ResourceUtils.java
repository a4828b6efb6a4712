package com.elridor.answer.base.utils;

import android.content.res.Resources;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * The system's status bar height in pixels, or 0 where the system names none.
     */
    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
