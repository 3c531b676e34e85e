/*
 * Shows the user's own album items of one file type in a three-column grid, loaded page by page
 * through PagedLoader. onContentAdded builds an AlbumAdapter3 whose cover and delete actions both
 * go through post, creates the loader with a t_file_type filter, and ties its refresh and
 * load-more to the refresh layout. Each successful change and each return to the screen calls
 * loader.refresh, so the list is reloaded instead of being patched locally.
 */
package com.ixlania.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlania.chat.R;
import com.ixlania.chat.adapter.AlbumAdapter3;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.AlbumBean;
import com.ixlania.chat.binding.UserAlbumListBinding;
import com.ixlania.chat.call.CallListenerHost;
import com.ixlania.chat.call.PagedLoader;
import com.ixlania.chat.call.RefreshListenerBridge;
import com.ixlania.chat.call.ResponseCallback;
import http.HttpClient;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's own album (missing in the tree): the shortest screen PostListActivity needs. type 0 shows
 * the photos, 1 the videos (t_file_type); items can be deleted and an audited video set as the cover.
 * The introduction block shows while the list is empty.
 */
public class UserAlbumListActivity extends BaseActivity {

    private UserAlbumListBinding binding;
    /**
     * A field because onRestart and post reload through it after onContentAdded has set it up.
     */
    private PagedLoader<AlbumBean> loader;

    public static void start(Context context, String title, int type) {
        context.startActivity(new Intent(context, UserAlbumListActivity.class)
                .putExtra("title", title).putExtra("type", type));
    }

    @Override
    protected View getContentView() {
        binding = UserAlbumListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle(getIntent().getStringExtra("title"));
        int type = getIntent().getIntExtra("type", 0);
        // The video tips are shown only on the video list.
        binding.tvTipsVideo.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        AlbumAdapter3 adapter = new AlbumAdapter3(this) {
            @Override
            protected void setAsCover(AlbumBean bean) {
                post("https://app.chat.example/app/setFirstAlbum.html", bean);
            }

            @Override
            protected void deleteAlbum(AlbumBean bean) {
                post("https://app.chat.example/app/delAlbum.html", bean);
            }
        };
        // Collects items across pages; cleared on each refresh and passed whole to the adapter
        // after every page.
        List<AlbumBean> albums = new ArrayList<>();
        loader = new PagedLoader<AlbumBean>() {
            @Override
            public void onDataLoaded(List<AlbumBean> list, boolean isRefresh) {
                if (isFinishing()) return;
                if (isRefresh) albums.clear();
                for (AlbumBean bean : list) {
                    // The server returns both photos and videos, and only the matching type is
                    // kept, so a page of 10 holding 4 videos adds just 4 rows to the video list.
                    if (bean.t_file_type == type) albums.add(bean);
                }
                adapter.setAlbums(albums);
                // Visible while no item of this type has loaded, including after a page whose
                // items were all filtered out.
                binding.llIntroduce.setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
            }
        };
        loader.setApi("https://app.chat.example/app/getAlbumList.html");
        // The list is requested for the user's own id.
        loader.addParam("coverUserId", getUserId_2());
        // Refresh and load-more each get their own CallListenerHost around the same loader.
        binding.refreshLayout.setOnRefreshListener(new CallListenerHost(loader));
        binding.refreshLayout.setOnLoadMoreListener(new CallListenerHost(loader));
        loader.setListener(new RefreshListenerBridge(binding.refreshLayout));
        binding.contentRv.setLayoutManager(new GridLayoutManager(this, 3));
        binding.contentRv.setAdapter(adapter);
        // The upload screen gets the same type, so it uploads what this list shows.
        binding.tvUpload.setOnClickListener(v -> UploadAlbumActivity.start(this, type));
        loader.refresh();
    }

    /** Back from the upload screen (or any other), the list is loaded again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        loader.refresh();
    }

    /** Sends one change of an album item ({userId, albumId}); on success the list is loaded again. */
    private void post(String url, AlbumBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getUserId_2());
        // Each change names just the album item by its t_id.
        params.put("albumId", bean.t_id);
        showLoadingDialog();
        HttpClient.post().url(url)
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build().execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (isFinishing()) return;
                        dismissLoadingDialog();
                        if (response != null && response.m_istatus == 1) {
                            // On success the whole list reloads, so a deleted item disappears and
                            // a new cover shows.
                            loader.refresh();
                        } else {
                            ToastUtil2.showToast(UserAlbumListActivity.this, R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // On a network error only the loading dialog closes; the list is not
                        // reloaded.
                        dismissLoadingDialog();
                    }
                });
    }
}
