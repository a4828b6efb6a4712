/*
 * Gives a ViewPager one page per fragment in the list set by setFragments; position i shows the
 * i-th fragment. The list starts empty, so the count is 0 until it is set.
 */
package com.obraren.answer.module.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elridor.answer.business.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per tab fragment.
 */
public class MainSectionsPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments = new ArrayList<>();

    public MainSectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the caller's list itself, not a copy. A pager that is already attached learns of a new
     * count only through notifyDataSetChanged.
     */
    public void setFragments(List<BaseFragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
