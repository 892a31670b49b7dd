/*
 * Pager adapter over the caller's fragment list, which it writes into to keep it in step with what
 * the FragmentManager really holds. At construction it swaps in the pages Android restored, and
 * instantiateItem writes back whichever fragment the pager actually uses, so the list entries are
 * always the live pages.
 */
package com.brarefen.wordone.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over the fragments it is given, in their order; the list always holds the pages shown.
 */
public class MainAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public MainAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behaviour only the current page reaches the resumed state; the other pages
        // stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        // After a recreation the manager already holds the pages Android restored, and results
        // reach the list before the pager asks for a page: those pages take their places in it.
        for (Fragment restored : fm.getFragments()) {
            for (int position = 0; position < fragments.size(); position++) {
                // Matching is by class, so each page type is expected once in the list; every
                // restored fragment of a class replaces every entry of that class.
                if (fragments.get(position).getClass() == restored.getClass()) {
                    fragments.set(position, restored);
                }
            }
        }
    }

    /**
     * A restored page that was detached comes back here in place of getItem's: the list takes it.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment page = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, page);
        return page;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
