/*
 * Serves a list of fragments from the caller to a ViewPager, one page per entry. Because
 * getItemPosition reports every page as gone, each setFragments call drops the existing pages and
 * builds them again from the new list.
 */
package com.ixlania.chat.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's own fragment instances by position. When the list is null, the
        // count is 0.
        return fragments != null ? fragments.get(position) : null;
    }

    // POSITION_NONE: pages are rebuilt on every notifyDataSetChanged
    @Override
    public int getItemPosition(Object object){
        return -2;
    }
}
