/*
 * Pages one anchor's per-day earnings from the earn-detail endpoint, with anchorId set once from
 * the extra. After every page it sums totalGold over all loaded rows into total_tv.
 */
package com.ixlania.chat.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlania.chat.R;
import com.ixlania.chat.adapter.ActorEarnDetailAdapter;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.ActorEarnDetailListBean;
import com.ixlania.chat.binding.ActorEarnDetailBinding;
import com.ixlania.chat.call.PagedLoader;
import com.ixlania.chat.call.RefreshListenerBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * What one anchor (extra "actor_id") earned, per day, 10 a page.
 */
public class ActorEarnDetailActivity extends BaseActivity {

    private ActorEarnDetailBinding binding;
    /**
     * All rows loaded so far; the total shown covers only these rows, not pages that have not been
     * loaded yet.
     */
    private final List<ActorEarnDetailListBean> rows = new ArrayList<>();

    @Override
    protected View getContentView() {
        binding = ActorEarnDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.actor_earn_detail);
        ActorEarnDetailAdapter adapter = new ActorEarnDetailAdapter(this);
        binding.contentRv.setLayoutManager(new LinearLayoutManager(this));
        binding.contentRv.setAdapter(adapter);
        PagedLoader<ActorEarnDetailListBean> loader = new PagedLoader<ActorEarnDetailListBean>() {
            @Override
            public void onDataLoaded(List<ActorEarnDetailListBean> list, boolean isRefresh) {
                if (isRefresh) {
                    rows.clear();
                }
                rows.addAll(list);
                adapter.setDetails(new ArrayList<>(rows));
                // The total is recomputed over every loaded row after each page, e.g. days of 30
                // and 45 gold show 75; after a refresh only the new rows count.
                int total = 0;
                for (ActorEarnDetailListBean row : rows) {
                    total += row.totalGold;
                }
                binding.totalTv.setText(String.valueOf(total));
            }
        };
        loader.setApi("https://app.chat.example/app/getAnchorEarnDetail.html");
        // Set once before the first request, since the anchor does not change while the screen is
        // open; it is 0 when the extra is absent.
        loader.addParam("anchorId", getIntent().getIntExtra("actor_id", 0));
        loader.setListener(new RefreshListenerBridge(binding.refreshLayout));
        binding.refreshLayout.setOnRefreshListener(layout -> loader.refresh());
        binding.refreshLayout.setOnLoadMoreListener(layout -> loader.loadMore());
        loader.refresh();
    }
}
