/*
 * Lists the gifts the user has received in a pull-to-refresh list. A PagedLoader fetches the pages
 * and hands each one to onDataLoaded, which builds the full list in rows. The refresh layout's
 * pull and load-more gestures call the loader, and the loader reports back to the layout through
 * RefreshListenerBridge.
 */
package com.ixlania.chat.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlania.chat.R;
import com.ixlania.chat.adapter.ReceiveGiftAdapter;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.ReceiveListBean;
import com.ixlania.chat.binding.ReceiveGiftListBinding;
import com.ixlania.chat.call.PagedLoader;
import com.ixlania.chat.call.RefreshListenerBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts the user has received, newest pages first, 10 a page.
 */
public class ReceiveGiftListActivity extends BaseActivity {

    private ReceiveGiftListBinding binding;
    /**
     * Holds every row loaded so far across pages; a refresh clears it, and each later page is
     * appended to it.
     */
    private final List<ReceiveListBean> rows = new ArrayList<>();

    @Override
    protected View getContentView() {
        binding = ReceiveGiftListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.receive_gift_list);
        ReceiveGiftAdapter adapter = new ReceiveGiftAdapter(this);
        binding.contentRv.setLayoutManager(new LinearLayoutManager(this));
        binding.contentRv.setAdapter(adapter);
        PagedLoader<ReceiveListBean> loader = new PagedLoader<ReceiveListBean>() {
            @Override
            public void onDataLoaded(List<ReceiveListBean> list, boolean isRefresh) {
                // A refresh starts from scratch, while a load-more adds on. For example, ten rows
                // plus a next page of four give fourteen.
                if (isRefresh) {
                    rows.clear();
                }
                rows.addAll(list);
                // The adapter gets a new copy of rows each time, so later appends to rows never
                // change the list it is currently showing.
                adapter.setReceives(new ArrayList<>(rows));
            }
        };
        loader.setApi("https://app.chat.example/app/getReceiveGiftList.html");
        loader.setListener(new RefreshListenerBridge(binding.refreshLayout));
        binding.refreshLayout.setOnRefreshListener(layout -> loader.refresh());
        binding.refreshLayout.setOnLoadMoreListener(layout -> loader.loadMore());
        loader.refresh();
    }
}
