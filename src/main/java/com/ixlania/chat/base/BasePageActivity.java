package com.ixlania.chat.base;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.binding.BasePageBinding;
import com.ixlania.chat.call.CallListenerHost;
import com.ixlania.chat.call.PagedLoader;
import com.ixlania.chat.call.RefreshListenerBridge;
import com.ixlania.chat.view.recycle.MultiTypeAdapter;

import java.util.List;

/**
 * A screen with one refreshable, paged list: pull down reloads page 1, pulling up loads the next
 * page from getApi(); an empty list shows the empty text.
 */
public abstract class BasePageActivity<T> extends BaseActivity {

    protected RecyclerView.Adapter adapter;
    protected PagedLoader<T> requester;
    private BasePageBinding pageBinding;

    public abstract RecyclerView.Adapter createAdapter();

    public abstract String getApi();

    public abstract PagedLoader<T> createRequester();

    @Override
    protected View getContentView() {
        pageBinding = BasePageBinding.inflate(getLayoutInflater());
        return pageBinding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        adapter = createAdapter();
        pageBinding.contentRv.setLayoutManager(new LinearLayoutManager(this));
        pageBinding.contentRv.setAdapter(adapter);
        pageBinding.emptyTv.setVisibility(View.GONE);
        requester = createRequester();
        requester.setApi(getApi());
        requester.setListener(new RefreshListenerBridge(pageBinding.refreshLayout));
        pageBinding.refreshLayout.setOnRefreshListener(new CallListenerHost(requester));
        pageBinding.refreshLayout.setOnLoadMoreListener(new CallListenerHost(requester));
    }

    public MultiTypeAdapter getAbsAdapter() {
        return (MultiTypeAdapter) adapter;
    }

    /**
     * Puts a loaded page into the list: a refresh replaces it, a later page is appended.
     */
    protected void handleList(List<T> list, boolean refresh) {
        MultiTypeAdapter absAdapter = getAbsAdapter();
        if (refresh) {
            absAdapter.replaceData(list);
        } else if (list != null) {
            absAdapter.addData(list);
        }
        pageBinding.emptyTv.setVisibility(absAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Reloads from the first page.
     */
    protected void refresh() {
        requester.refresh();
    }
}
