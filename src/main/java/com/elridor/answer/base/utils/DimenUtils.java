/*
 * Converts pixels to dp with the system density, rounded: at density 2.0, 75 px gives 38.
 */
package com.elridor.answer.base.utils;

import android.content.res.Resources;

public final class DimenUtils {

    private DimenUtils() {
    }

    public static int pxToDp(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }
}
