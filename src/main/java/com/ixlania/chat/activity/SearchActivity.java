/*
 * Searches people by a typed condition and lists the results in a paged, pull-to-refresh list.
 * search_tv stores the text as the loader's "condition" parameter and refreshes, so every later
 * page uses the same condition. onDataLoaded rebuilds the local rows list and passes it to the
 * adapter.
 */
package com.ixlania.chat.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlania.chat.adapter.SearchAdapter;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.SearchBean;
import com.ixlania.chat.binding.SearchBinding;
import com.ixlania.chat.call.CallListenerHost;
import com.ixlania.chat.call.PagedLoader;
import com.ixlania.chat.call.RefreshListenerBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Search people by nickname or ID (missing in the tree; SearchBinding names it): the shortest screen.
 * search_tv sends the text as condition; a row opens the person's profile.
 */
public class SearchActivity extends BaseActivity {

    private SearchBinding binding;

    @Override
    protected View getContentView() {
        binding = SearchBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        SearchAdapter adapter = new SearchAdapter(this);
        List<SearchBean> rows = new ArrayList<>();
        PagedLoader<SearchBean> loader = new PagedLoader<SearchBean>() {
            @Override
            public void onDataLoaded(List<SearchBean> list, boolean isRefresh) {
                // Pages that arrive after the screen has started closing are ignored.
                if (isFinishing()) return;
                if (isRefresh) rows.clear();
                rows.addAll(list);
                adapter.setSearches(rows);
            }
        };
        loader.setApi("https://app.chat.example/app/getSearchList.html");
        // Both the pull and the load-more gestures are forwarded to the loader through
        // CallListenerHost.
        binding.refreshLayout.setOnRefreshListener(new CallListenerHost(loader));
        binding.refreshLayout.setOnLoadMoreListener(new CallListenerHost(loader));
        loader.setListener(new RefreshListenerBridge(binding.refreshLayout));
        binding.contentRv.setLayoutManager(new LinearLayoutManager(this));
        binding.contentRv.setAdapter(adapter);
        binding.backFl.setOnClickListener(v -> finish());
        binding.searchTv.setOnClickListener(v -> {
            String condition = binding.searchEt.getText().toString().trim();
            // Blank text does nothing, so the previous results and condition stay in place.
            if (TextUtils.isEmpty(condition)) return;
            // The new condition replaces the old one before the refresh, so the list restarts from
            // its first page with the new text.
            loader.addParam("condition", condition);
            loader.refresh();
        });
    }
}
