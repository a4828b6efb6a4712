package com.elridor.answer.business.guide.floating;

import com.elridor.answer.business.statistics.StatisticsUtil;

import org.json.JSONObject;

/**
 * The state of the main page's floating guide to the earning tab: it is due once the launch has
 * finished and the main page is ready, until that tab has been visited.
 */
public final class FloatGuideManager {

    private static boolean tabVisited;
    private static boolean launchFinished;
    private static boolean mainPageReady;

    private FloatGuideManager() {
    }

    public static void setTabVisited(boolean visited) {
        tabVisited = visited;
    }

    public static void setLaunchFinished(boolean finished) {
        launchFinished = finished;
        checkGuide();
    }

    public static void setMainPageReady(boolean ready) {
        mainPageReady = ready;
        checkGuide();
    }

    private static boolean isGuideDue() {
        return launchFinished && mainPageReady && !tabVisited;
    }

    private static void checkGuide() {
        if (isGuideDue() && FloatGuideHelper.markShown()) {
            StatisticsUtil.track("float_guide_show", new JSONObject());
        }
    }

    /** Forgets the main page's state when it goes away. */
    public static void release() {
        launchFinished = false;
        mainPageReady = false;
    }
}
