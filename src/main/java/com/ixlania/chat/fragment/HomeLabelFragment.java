/*
 * Home tab that switches between its own refreshable grid and a HomeCityFragment added on demand
 * into home_city_fl, with the radio group's checked id choosing which container is visible. The
 * city fragment is created on the first switch to same_city_rb and then kept, so switching back
 * and forth does not reload it from scratch.
 */
package com.ixlania.chat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlania.chat.R;
import com.ixlania.chat.binding.HomeLabelBinding;

/**
 * The Home tab: the home page's switch (home_page_rg) over its two grids, the newest people
 * (home_type2, this page's own grid) and the people of the user's city (same_city_rb,
 * HomeCityFragment).
 */
public class HomeLabelFragment extends HomeGreetFragment {

    private HomeLabelBinding binding;

    @Override
    protected int initLayout() {
        return R.layout.fragment_home_label;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflating through the binding here and passing its root to initView sets binding before
        // onActivityCreated attaches the listener.
        binding = HomeLabelBinding.inflate(inflater, container, false);
        initView(binding.getRoot(), savedInstanceState);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding.homePageRg.setOnCheckedChangeListener((group, id) -> showCity(id == R.id.same_city_rb));
    }

    private void showCity(boolean sameCity) {
        binding.refreshLayout.setVisibility(sameCity ? View.GONE : View.VISIBLE);
        binding.getRoot().findViewById(R.id.home_city_fl).setVisibility(sameCity ? View.VISIBLE : View.GONE);
        // The lookup keeps a second city fragment from being added, including when the fragment
        // manager has already restored one after recreation.
        if (sameCity && getChildFragmentManager().findFragmentById(R.id.home_city_fl) == null) {
            HomeCityFragment city = new HomeCityFragment();
            // The city grid receives the same arguments as this tab.
            city.setArguments(getArguments());
            // commitNow adds the fragment at once, so the next check of home_city_fl already finds
            // it.
            getChildFragmentManager().beginTransaction().add(R.id.home_city_fl, city).commitNow();
        }
    }
}
