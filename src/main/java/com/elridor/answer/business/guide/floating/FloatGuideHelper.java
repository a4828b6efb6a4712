package com.elridor.answer.business.guide.floating;

/**
 * Shows the floating guide at most once for each main page.
 */
public final class FloatGuideHelper {

    private static boolean shown;

    private FloatGuideHelper() {
    }

    /** True the first time it is called after a release. */
    static synchronized boolean markShown() {
        if (shown) {
            return false;
        }
        shown = true;
        return true;
    }

    public static synchronized void release() {
        shown = false;
    }
}
