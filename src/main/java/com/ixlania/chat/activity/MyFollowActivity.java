/*
 * Lists fans, follows or mutual follows, chosen by the int extra "type" that start() puts next to
 * a title. The type picks one of three endpoints, and a PagedLoader fetches pages from it. Each
 * page is added to a local rows list, which is handed to the adapter, and an empty-state text
 * shows while no row has arrived. Refresh and load-more gestures on refreshLayout reach the loader
 * through CallListenerHost, and RefreshListenerBridge lets the loader report back to the same
 * layout.
 */
package com.ixlania.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlania.chat.adapter.FocusAdapter;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.FocusBean;
import com.ixlania.chat.binding.MyFocusLayoutBinding;
import com.ixlania.chat.call.CallListenerHost;
import com.ixlania.chat.call.PagedLoader;
import com.ixlania.chat.call.RefreshListenerBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Fans / follows / mutual follows (missing in the tree): the shortest screen the Mine tab needs,
 * titled by its caller; type 0 fans, 1 follows, 2 mutual. A row opens the person's profile.
 */
public class MyFollowActivity extends BaseActivity {

    /**
     * Indexed by the type extra: 0 fans, 1 follows, 2 mutual follows.
     */
    private static final String[] APIS = {
            "https://app.chat.example/app/getFansList.html",
            "https://app.chat.example/app/getFollowList.html",
            "https://app.chat.example/app/getEachFollowList.html"};

    private MyFocusLayoutBinding binding;

    /**
     * The title is shown as given in the header; type becomes the index into APIS.
     */
    public static void start(Activity activity, String title, int type) {
        activity.startActivity(new Intent(activity, MyFollowActivity.class)
                .putExtra("title", title).putExtra("type", type));
    }

    @Override
    protected View getContentView() {
        binding = MyFocusLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle(getIntent().getStringExtra("title"));
        int type = getIntent().getIntExtra("type", 0);
        FocusAdapter adapter = new FocusAdapter(this);
        // The adapter receives this same list instance on every page, not a copy.
        List<FocusBean> rows = new ArrayList<>();
        PagedLoader<FocusBean> loader = new PagedLoader<FocusBean>() {
            @Override
            public void onDataLoaded(List<FocusBean> list, boolean isRefresh) {
                // Pages that arrive after the screen has started closing are dropped and the views
                // are left alone.
                if (isFinishing()) return;
                if (isRefresh) rows.clear();
                rows.addAll(list);
                adapter.setFocusList(rows);
                binding.noFocusTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }
        };
        // An out-of-range type falls back to the fans list: a type of 5 or -1 both load APIS[0].
        loader.setApi(APIS[type >= 0 && type < APIS.length ? type : 0]);
        binding.refreshLayout.setOnRefreshListener(new CallListenerHost(loader));
        binding.refreshLayout.setOnLoadMoreListener(new CallListenerHost(loader));
        loader.setListener(new RefreshListenerBridge(binding.refreshLayout));
        binding.contentRv.setLayoutManager(new LinearLayoutManager(this));
        binding.contentRv.setAdapter(adapter);
        // Starts the first load immediately.
        loader.refresh();
    }
}
