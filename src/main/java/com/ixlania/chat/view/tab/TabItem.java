/*
 * Data record for one tab. It holds the title used as the page title and strip label, the Fragment
 * class and optional arguments that TabPagerAdapter instantiates for the page, and the optional
 * holder that TabPagerLayout places in the strip. Instances are filled by TabItemBuilder, and any
 * field may be null.
 */
package com.ixlania.chat.view.tab;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class TabItem {
    private String title;
    private Class<? extends Fragment> fragmentClass;
    private Bundle args;
    /**
     * When null, the tab still has a page but no view in TabPagerLayout.
     */
    private TabViewHolder holder;

    public Bundle getArgs() {
        return args;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public String getTitle() {
        return title;
    }

    public TabViewHolder getHolder() {
        return holder;
    }


    public void setFragmentClass(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public void setArgs(Bundle args) {
        this.args = args;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHolder(TabViewHolder holder) {
        this.holder = holder;
    }

}
