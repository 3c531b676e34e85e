package com.ixlania.chat.call;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Refresh and load-more listener of a refresh layout: pulling down reloads page 1 of the loader,
 * pulling up asks it for the next page.
 */
public class CallListenerHost implements OnRefreshListener, OnLoadMoreListener {

    private final PagedLoader<?> loader;

    public CallListenerHost(PagedLoader<?> loader) {
        this.loader = loader;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loader.refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loader.loadMore();
    }
}
