/*
 * Lists a user's album as vertically snapping full-screen pages and plays the page that settles. A
 * PagedLoader fetches the album. Its rows are filtered down to videos and handed to VideoAdapter,
 * and a refresh selects and plays the first page. The ViewPagerLayoutManager callback calls play
 * for each settled page. The report button looks up the holder at the fully visible position to
 * find whose content it is.
 */
package com.ixlania.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.adapter.VideoAdapter;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.AlbumBean;
import com.ixlania.chat.binding.VideoPagerBinding;
import com.ixlania.chat.call.CallListenerHost;
import com.ixlania.chat.call.PagedLoader;
import com.ixlania.chat.call.RefreshListenerBridge;
import com.ixlania.chat.view.recycle.OnItemEventListener;
import com.ixlania.chat.view.recycle.ViewPagerLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical video pager (missing in the tree; VideoPagerBinding names it): the shortest screen for
 * VideoAdapter. Pages are a person's album videos (extra actor_id); the page that settles plays, a tap
 * pauses or resumes it; complain_iv reports the page's owner.
 */
public class VideoPagerActivity extends BaseActivity {

    private VideoPagerBinding binding;
    private VideoAdapter adapter;

    public static void start(Context context, int actorId) {
        context.startActivity(new Intent(context, VideoPagerActivity.class).putExtra("actor_id", actorId));
    }

    @Override
    protected View getContentView() {
        binding = VideoPagerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        adapter = new VideoAdapter(this);
        // onItemChanged plays whichever page settles, and onReset plays the first one.
        // onViewSelected does nothing.
        ViewPagerLayoutManager manager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL);
        manager.setCallback(new OnItemEventListener() {
            @Override
            public void onViewSelected(View view) {
            }

            @Override
            public void onReset() {
                play(0);
            }

            @Override
            public void onItemChanged(int position, boolean selected) {
                play(position);
            }
        });
        PagedLoader<AlbumBean> loader = new PagedLoader<AlbumBean>() {
            @Override
            public void onDataLoaded(List<AlbumBean> list, boolean isRefresh) {
                // Results that arrive after the screen started finishing are ignored.
                if (isFinishing()) return;
                // Only rows with t_file_type 1 become pages, so other album entries never show up
                // here.
                List<AlbumBean> videos = new ArrayList<>();
                for (AlbumBean bean : list) {
                    if (bean.t_file_type == 1) videos.add(bean);
                }
                adapter.updateAlbums(videos, isRefresh);
                adapter.notifyDataSetChanged();
                // After a refresh that returned videos, the first page is selected. play(0) is
                // posted so that the layout pass for the new rows runs first, because holderAt
                // finds no holder for a row that has not been laid out.
                if (isRefresh && !videos.isEmpty()) {
                    manager.setSelectedPosition(0);
                    binding.recyclerView.post(() -> play(0));
                }
            }
        };
        loader.setApi("https://app.chat.example/app/getAlbumList.html");
        // The album fetched belongs to the "actor_id" extra, which is 0 when it is absent.
        loader.addParam("coverUserId", getIntent().getIntExtra("actor_id", 0));
        // Pull-to-refresh and load-more both drive the same loader, and the bridge hands its
        // results back to the refresh layout.
        binding.refreshLayout.setOnRefreshListener(new CallListenerHost(loader));
        binding.refreshLayout.setOnLoadMoreListener(new CallListenerHost(loader));
        loader.setListener(new RefreshListenerBridge(binding.refreshLayout));
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(adapter);
        binding.backIv.setOnClickListener(v -> finish());
        binding.complainIv.setOnClickListener(v -> {
            // Reports the owner of the page currently in full view. Nothing happens while no page
            // is fully visible, for example in the middle of a swipe.
            VideoAdapter.VideoHolder holder = holderAt(currentPosition());
            if (holder == null) return;
            startActivity(new Intent(this, ReportActivity.class).putExtra("actor_id", holder.getUserId()));
        });
        loader.refresh();
    }

    private int currentPosition() {
        // Gives NO_POSITION before a layout manager is set. Otherwise it gives the first item that
        // is fully on screen.
        RecyclerView.LayoutManager manager = binding.recyclerView.getLayoutManager();
        return manager == null ? RecyclerView.NO_POSITION
                : ((ViewPagerLayoutManager) manager).findFirstCompletelyVisibleItemPosition();
    }

    private VideoAdapter.VideoHolder holderAt(int position) {
        // NO_POSITION yields null. Any other position yields the holder only if that row is
        // currently laid out.
        if (position == RecyclerView.NO_POSITION) return null;
        return (VideoAdapter.VideoHolder) binding.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /** Plays the page at position when it is unlocked; a tap on it pauses and resumes. */
    private void play(int position) {
        // Returns early when the row has no holder yet or the position is past the end. With 3
        // items, a position of 3 stops here.
        VideoAdapter.VideoHolder holder = holderAt(position);
        if (holder == null || position >= adapter.getItemCount()) return;
        AlbumBean album = adapter.getAlbum(position);
        // Locked entries are not played, and their cover stays up.
        if (!album.canSee()) return;
        // The cover is hidden only once playback has started.
        holder.videoView.setVideoPath(album.t_addres_url);
        holder.videoView.start();
        holder.coverView.setVisibility(View.GONE);
        // Each call rebinds the tap handler, so a recycled holder toggles the video it currently
        // shows. The pause icon reflects the paused state.
        holder.clickView.setOnClickListener(v -> {
            if (holder.videoView.isPlaying()) {
                holder.videoView.pause();
                holder.pauseView.setVisibility(View.VISIBLE);
            } else {
                holder.videoView.start();
                holder.pauseView.setVisibility(View.GONE);
            }
        });
    }
}
