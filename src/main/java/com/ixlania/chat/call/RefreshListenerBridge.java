package com.ixlania.chat.call;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Ends the refresh or load-more gesture of a refresh layout when a PagedLoader's page arrives or
 * fails, and shows "no more data" after the last page.
 */
public class RefreshListenerBridge {

    private final RefreshLayout refreshLayout;

    public RefreshListenerBridge(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void onLoaded(boolean isRefresh, boolean hasMore) {
        if (isRefresh) {
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(!hasMore);
        } else if (hasMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    public void onFailed(boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }
}
