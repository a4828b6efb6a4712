package com.elridor.answer.business.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A tab page of the main screen. With lazy loading enabled, onLazyLoad runs once, when the page has
 * its view, is visible and the main page has been shown.
 */
public abstract class BaseFragment extends Fragment {

    private boolean mainPageShown;
    private boolean lazyLoaded;

    public boolean isLazyLoadEnabled() {
        return false;
    }

    /** Loads the page's data; runs only with lazy loading enabled. */
    public void onLazyLoad() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    /** The launch has finished and the main page is on screen. */
    public void onMainPageShown() {
        mainPageShown = true;
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (isLazyLoadEnabled() && !lazyLoaded && mainPageShown && getUserVisibleHint() && getView() != null) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    /** True when the page took the back key itself. */
    public boolean handleBackPressed() {
        return false;
    }

    /** False keeps the main page from finishing. */
    public boolean canFinish() {
        return true;
    }

    public <T extends View> T findViewById(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }
}
