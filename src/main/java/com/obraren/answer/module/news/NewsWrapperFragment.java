package com.obraren.answer.module.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elridor.answer.business.fragment.BaseFragment;
import com.obraren.answer.R;
import com.obraren.answer.statistics.EventTracker;
import com.obraren.sceneadsdk.news.home.fragment.NewsHomeFragment;

/**
 * 阅读赚钱
 */
public class NewsWrapperFragment extends BaseFragment {

    /**
     * All three flags gate addNewsFragment. The child is added only when the tab is visible and
     * the view exists, and only while no child is kept.
     */
    private boolean viewCreated = false;
    private boolean fragmentAdded = false;
    private boolean userVisible = false;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_wrapper, container, false);
        viewCreated = true;

        addNewsFragment();
        return view;
    }

    private void addNewsFragment() {
        if (userVisible && viewCreated && !fragmentAdded) {
            NewsHomeFragment fragment = new NewsHomeFragment();
            // commitNow runs the transaction at once, so the child is attached before the flag is
            // set and before the call below.
            getChildFragmentManager().beginTransaction().add(R.id.fl_content, fragment, "news").commitNow();

            fragmentAdded = true;

            fragment.a(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;

        addNewsFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The child stays in the child fragment manager and comes back with a recreated view, so
        // only a fragment without it adds a fresh child the next time it is visible.
        viewCreated = false;
        fragmentAdded = getChildFragmentManager().findFragmentByTag("news") != null;
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.trackPageView("阅读赚钱");
    }
}
