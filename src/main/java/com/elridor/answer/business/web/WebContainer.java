package com.elridor.answer.business.web;

import android.app.Activity;

/**
 * A page that holds a web view and serves the calls of its BaseWebInterface.
 */
public interface WebContainer {

    void setPullToRefreshEnabled(boolean enable);

    /** Reload the page when the user comes back to it, as after signing in. */
    void setReloadWhenLoginEnabled(boolean enable);

    /** Tell the page when it is resumed and paused. */
    void setOnResumeOnPauseEnabled(boolean enable);

    /** Hand the back key to the page. */
    void setOnBackPressedEnabled(boolean enable);

    void close();

    void reload();

    /** Shows the buttons of an ActionBarButtonList in JSON on the action bar. */
    void setActionButtons(String json);

    Activity getActivity();
}
