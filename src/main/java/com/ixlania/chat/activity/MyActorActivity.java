/*
 * Shows the anchors of the user's guild with their earnings, page by page. A PagedLoader fetches
 * pages from the anchor earnings endpoint, and each page it delivers is merged into rows. A copy
 * of rows goes to the adapter, and the row count goes to numberTv. Pull-to-refresh and load-more
 * on refreshLayout drive the loader, which reports back to the same layout through a
 * RefreshListenerBridge.
 */
package com.ixlania.chat.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlania.chat.R;
import com.ixlania.chat.adapter.ActorEarnAdapter;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.CompanyBean;
import com.ixlania.chat.binding.ActivityMyActorLayoutBinding;
import com.ixlania.chat.call.PagedLoader;
import com.ixlania.chat.call.RefreshListenerBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchors of the user's guild and what each earned; a row opens the anchor's earnings.
 */
public class MyActorActivity extends BaseActivity {

    private ActivityMyActorLayoutBinding binding;
    /**
     * Holds every page loaded since the last refresh; it is cleared when a refreshed page arrives.
     */
    private final List<CompanyBean> rows = new ArrayList<>();

    @Override
    protected View getContentView() {
        binding = ActivityMyActorLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.my_actor);
        ActorEarnAdapter adapter = new ActorEarnAdapter(this);
        binding.contentRv.setLayoutManager(new LinearLayoutManager(this));
        binding.contentRv.setAdapter(adapter);
        PagedLoader<CompanyBean> loader = new PagedLoader<CompanyBean>() {
            @Override
            public void onDataLoaded(List<CompanyBean> list, boolean isRefresh) {
                if (isRefresh) {
                    rows.clear();
                }
                rows.addAll(list);
                // The adapter gets a new copy, so later appends to rows do not change the list it
                // already holds.
                adapter.setCompanies(new ArrayList<>(rows));
                // Counts the rows loaded so far, not a server total: after two pages of 20 it
                // reads 40.
                binding.numberTv.setText(String.valueOf(rows.size()));
            }
        };
        loader.setApi("https://app.chat.example/app/getAnchorEarnList.html");
        loader.setListener(new RefreshListenerBridge(binding.refreshLayout));
        binding.refreshLayout.setOnRefreshListener(layout -> loader.refresh());
        binding.refreshLayout.setOnLoadMoreListener(layout -> loader.loadMore());
        // Loads the first page at once, without waiting for a pull.
        loader.refresh();
    }
}
