/*
 * Shows a paged list of users in a RecyclerView, with pull-to-refresh and load-more both driven by
 * one PagedLoader. The fragment keeps every row loaded so far in tudis: each page is appended, a
 * refresh empties the list first, and then the whole list goes to the adapter. The refresh
 * layout's gestures reach the loader through CallListenerHost, and the loader reports back to the
 * layout through RefreshListenerBridge. The first page is requested at the end of initView.
 */
package com.ixlania.chat.fragment.invite;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.adapter.TudiAdapter;
import com.ixlania.chat.base.BaseFragment;
import com.ixlania.chat.bean.TudiBean;
import com.ixlania.chat.call.CallListenerHost;
import com.ixlania.chat.call.PagedLoader;
import com.ixlania.chat.call.RefreshListenerBridge;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * "My invites" page of InviteEarnActivity: the users the current user invited directly
 * (getShareUserList.html, type 1), page by page.
 */
public class TudiFragment extends BaseFragment {

    /**
     * Owned by this fragment and kept across pages; the adapter is passed this list again after
     * every page.
     */
    private final List<TudiBean> tudis = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.fragment_invite_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView contentRv = view.findViewById(R.id.content_rv);
        contentRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        TudiAdapter adapter = new TudiAdapter(getActivity());
        contentRv.setAdapter(adapter);
        PagedLoader<TudiBean> loader = new PagedLoader<TudiBean>() {
            @Override
            public void onDataLoaded(List<TudiBean> list, boolean isRefresh) {
                // A page that arrives after the host activity is gone or finishing is dropped, so
                // no view is touched then.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A refresh replaces the rows, while a load-more page is added after them; e.g. 20
                // rows shown plus a next page of 20 gives 40.
                if (isRefresh) {
                    tudis.clear();
                }
                tudis.addAll(list);
                adapter.setTudis(tudis);
            }
        };
        loader.setApi("https://app.chat-service.example/app/getShareUserList.html");
        loader.addParam("type", 1);
        // Both gestures wrap the same loader instance, so refresh and load-more share its api and
        // parameters.
        refreshLayout.setOnRefreshListener(new CallListenerHost(loader));
        refreshLayout.setOnLoadMoreListener(new CallListenerHost(loader));
        // Set before the first refresh() so that load's outcome already reaches the refresh
        // layout.
        loader.setListener(new RefreshListenerBridge(refreshLayout));
        loader.refresh();
    }
}
