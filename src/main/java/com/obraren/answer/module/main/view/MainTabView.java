/*
 * The main screen's tab bar, built as a row of equal-width TextViews, one per MainTabBean. A tap
 * moves the linked ViewPager to that index. The pager's page changes call select, which marks only
 * the matching child as selected; the main_tab_text color state list turns that into the selected
 * look. Each setter must be called: without setupWithViewPager and setFragmentAdapter, taps do
 * nothing.
 */
package com.obraren.answer.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obraren.answer.R;
import com.obraren.answer.module.main.bean.MainTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tab bar: one title per tab; a tap shows that tab's page and the page shown is
 * marked selected.
 */
public class MainTabView extends LinearLayout {

    private ViewPager viewPager;
    private PagerAdapter adapter;
    private List<MainTabBean> tabs = new ArrayList<>();

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setFragmentAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Rebuilds every child view from a copy of the list. No tab is marked selected until the pager
     * changes page or updateTabs runs.
     */
    public void setTabs(List<MainTabBean> tabList) {
        tabs = new ArrayList<>(tabList);
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setTextColor(getResources().getColorStateList(R.color.main_tab_text));
            item.setText(tabs.get(i).getTitle());
            item.setOnClickListener(v -> {
                // The index check stops taps on tabs that have no page yet. Example: with 4 titles
                // but an adapter count of 3, a tap on the fourth tab is ignored.
                if (viewPager != null && adapter != null && index < adapter.getCount()) {
                    viewPager.setCurrentItem(index);
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /** Refreshes the titles and marks the page shown. */
    public void updateTabs(List<MainTabBean> tabList) {
        tabs = new ArrayList<>(tabList);
        // Only titles are changed, for the first min(child count, list size) tabs. Views are never
        // added or removed here, so a longer list needs setTabs.
        for (int i = 0; i < getChildCount() && i < tabs.size(); i++) {
            ((TextView) getChildAt(i)).setText(tabs.get(i).getTitle());
        }
        select(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    public MainTabBean getTabBean(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    /**
     * Marks only the child at the given position as selected. A position outside the children's
     * range clears all of them.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
