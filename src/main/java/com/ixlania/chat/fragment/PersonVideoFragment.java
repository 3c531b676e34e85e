/*
 * Album page: an anonymous PagedLoader fetches pages of AlbumBean for the actor id taken from the
 * intent, collects them in a local list and hands that whole list to AlbumAdapter2 after each
 * page. Pull-to-refresh and load-more on the SmartRefreshLayout both reach the loader through
 * CallListenerHost, and the loader's listener is a RefreshListenerBridge over the same layout. One
 * refresh is started when the activity is created.
 */
package com.ixlania.chat.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.adapter.AlbumAdapter2;
import com.ixlania.chat.base.BaseFragment;
import com.ixlania.chat.bean.AlbumBean;
import com.ixlania.chat.call.CallListenerHost;
import com.ixlania.chat.call.PagedLoader;
import com.ixlania.chat.call.RefreshListenerBridge;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/** A user's album (extra actor_id) as a two-column grid; locked items unlock through the pay dialog. */
public class PersonVideoFragment extends BaseFragment {

    @Override
    protected int initLayout() {
        return R.layout.layout_smart_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing extra yields 0, which is still sent as coverUserId.
        int actorId = getActivity().getIntent().getIntExtra("actor_id", 0);
        AlbumAdapter2 adapter = new AlbumAdapter2(getActivity());
        List<AlbumBean> albums = new ArrayList<>();
        PagedLoader<AlbumBean> loader = new PagedLoader<AlbumBean>() {
            @Override
            public void onDataLoaded(List<AlbumBean> list, boolean isRefresh) {
                // A page that arrives after the activity has gone or is finishing is dropped.
                if (getActivity() == null || getActivity().isFinishing()) return;
                // A refresh replaces the list, a load-more page appends: 20 items followed by 20
                // more leave 40 in the adapter.
                if (isRefresh) albums.clear();
                albums.addAll(list);
                // The same list instance goes to the adapter each time, together with the owner
                // id.
                adapter.setAlbums(albums, actorId);
            }
        };
        loader.setApi("https://app.chat.example/app/getAlbumList.html");
        loader.addParam("coverUserId", actorId);
        RecyclerView contentRv = findViewById(R.id.content_rv);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new CallListenerHost(loader));
        refreshLayout.setOnLoadMoreListener(new CallListenerHost(loader));
        loader.setListener(new RefreshListenerBridge(refreshLayout));
        contentRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        contentRv.setAdapter(adapter);
        loader.refresh();
    }
}
