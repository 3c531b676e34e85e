/*
 * Shows the posts of the user whose id the host activity passes as the "actor_id" intent extra,
 * which defaults to 0 when absent. A PagedLoader requests the private post list for that user with
 * reqType 0. Both refresh and load-more gestures go to that loader. Each result is added to the
 * adapter, replacing or appending rows according to isRefresh.
 */
package com.ixlania.chat.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.call.CallListenerHost;
import com.ixlania.chat.call.PagedLoader;
import com.ixlania.chat.call.RefreshListenerBridge;
import com.ixlania.chat.R;
import com.ixlania.chat.adapter.ActiveAdapter2;
import com.ixlania.chat.base.BaseFragment;
import com.ixlania.chat.bean.ActiveBean;
import com.ixlania.chat.bean.ActiveFileBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class PersonActiveFragment extends BaseFragment {

    @Override
    protected int initLayout() {
        return R.layout.layout_smart_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reading the extra requires the fragment to be attached, since getActivity() is
        // dereferenced here without a check.
        int actorId = getActivity().getIntent().getIntExtra("actor_id", 0);
        ActiveAdapter2 adapter = new ActiveAdapter2(getActivity());
        PagedLoader<ActiveBean<ActiveFileBean>> loader = new PagedLoader<ActiveBean<ActiveFileBean>>() {

            @Override
            public void onDataLoaded(List<ActiveBean<ActiveFileBean>> dataList, boolean isRefresh) {
                // Results are dropped once the host activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                adapter.addData(dataList, isRefresh);
            }
        };
        loader.setApi("https://app.chat-service.example/app/getPrivateDynamicList.html");
        loader.addParam("coverUserId", actorId);
        loader.addParam("reqType", 0);
        RecyclerView contentRv = findViewById(R.id.content_rv);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new CallListenerHost(loader));
        refreshLayout.setOnLoadMoreListener(new CallListenerHost(loader));
        loader.setListener(new RefreshListenerBridge(refreshLayout));
        contentRv.setAdapter(adapter);
        contentRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The first page loads immediately, after the adapter and listeners are in place.
        loader.refresh();

    }
}
