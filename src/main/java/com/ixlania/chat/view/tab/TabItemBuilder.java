/*
 * Fluent builder for TabItem: each with or add method updates a field and returns the same builder
 * so calls can chain, and build copies the current values into a new TabItem.
 */
package com.ixlania.chat.view.tab;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class TabItemBuilder {
    private String title;
    private Class<? extends Fragment> fragmentClass;
    private Bundle args;
    private TabViewHolder holder;

    /**
     * Private, so instances come only from create().
     */
    private TabItemBuilder() {
    }

    public static TabItemBuilder create() {
        return new TabItemBuilder();
    }

    public TabItemBuilder withHolder(TabViewHolder holder){
        this.holder = holder;
        return this;
    }

    public TabItem build() {
        // Each build returns a new TabItem, but the args Bundle is handed over by reference, so
        // items built from one builder share the same Bundle.
        TabItem ent = new TabItem();
        ent.setTitle(title);
        ent.setFragmentClass(fragmentClass);
        ent.setHolder(holder);
        ent.setArgs(args);
        return ent;
    }


    public final boolean hasFragmentClass(){
        return fragmentClass != null;
    }

    public TabItemBuilder addIntArg(String key,int value) {
        // The Bundle is created on the first add; if withArgs ran earlier, values go into the
        // caller's Bundle.
        if (args == null){
            args = new Bundle();
        }
        args.putInt(key,value);
        return this;
    }
    public TabItemBuilder withArgs(Bundle bundle) {
        // Replaces any Bundle built by earlier add calls; later add calls write into this one.
        this.args = bundle;
        return this;
    }

    public TabItemBuilder addStringArg(String key,String value) {
        if (args == null){
            args = new Bundle();
        }
        args.putString(key, value);
        return this;
    }

    public TabItemBuilder withFragmentClass(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
        return this;
    }

    public TabItemBuilder withTitle(String title) {
        this.title = title;
        return this;
    }
}
