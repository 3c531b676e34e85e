/*
 * Shows a paged list of the users who visited the current user's profile. A PagedLoader fetches
 * the rows, and pull-to-refresh and load-more both go through it. A bottom bar linking to the VIP
 * centre appears only for users who are not VIP.
 */
package com.ixlania.chat.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlania.chat.adapter.FansAdapter;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.FansBean;
import com.ixlania.chat.binding.VisitorBinding;
import com.ixlania.chat.call.CallListenerHost;
import com.ixlania.chat.call.PagedLoader;
import com.ixlania.chat.call.RefreshListenerBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Who visited my profile (missing in the tree; VisitorBinding names it): the shortest screen. Non-VIP
 * users see the bottom bar whose vip_tv opens the VIP centre.
 */
public class VisitorActivity extends BaseActivity {

    private VisitorBinding binding;

    @Override
    protected View getContentView() {
        binding = VisitorBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle("访客");
        // The VIP state is read once, when the screen opens.
        binding.bottomLl.setVisibility(AppManager.getInstance().getUserInfo().isVip() ? View.GONE : View.VISIBLE);
        binding.vipTv.setOnClickListener(v -> startActivity(new Intent(this, VipCenterActivity.class)));
        FansAdapter adapter = new FansAdapter(this);
        // One list backs the adapter across pages: a refresh empties it first, and load-more
        // appends to it.
        List<FansBean> rows = new ArrayList<>();
        PagedLoader<FansBean> loader = new PagedLoader<FansBean>() {
            @Override
            public void onDataLoaded(List<FansBean> list, boolean isRefresh) {
                // Pages that arrive while the screen is finishing are dropped.
                if (isFinishing()) return;
                if (isRefresh) rows.clear();
                rows.addAll(list);
                adapter.setFans(rows);
            }
        };
        loader.setApi("https://app.chat.example/app/getCoverBrowseList.html");
        // Each gesture gets its own CallListenerHost, but both wrap the same loader, so they share
        // its page state.
        binding.refreshLayout.setOnRefreshListener(new CallListenerHost(loader));
        binding.refreshLayout.setOnLoadMoreListener(new CallListenerHost(loader));
        loader.setListener(new RefreshListenerBridge(binding.refreshLayout));
        binding.contentRv.setLayoutManager(new LinearLayoutManager(this));
        binding.contentRv.setAdapter(adapter);
        loader.refresh();
    }
}
