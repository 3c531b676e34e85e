/*
 * Shows one row per title string. Each row has a title and a video view, and every row's video
 * view is given the same fixed address. setTitles replaces the list by reference and refreshes all
 * rows. A null list gives zero rows.
 */
package com.ixlania.chat.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.view.FullScreenVideoView;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> titles = new ArrayList<>();
    private int[] progresses = {};
    private int[] ranks = {};
    private Context context;

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return titles != null ? titles.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String title = titles.get(position);
        VideoViewHolder qnHolder = (VideoViewHolder) holder;
        qnHolder.titleView.setText(title);
        // Every row gets the same URI whatever its position. Nothing in this adapter starts
        // playback; it only sets the source.
        qnHolder.videoView.setVideoURI(Uri.parse("http://media.example/video/sample.mp4"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_quick_user_recycler_layout, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * Finds the video view, the thumbnail and the title once per inflated row.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder{
        FullScreenVideoView videoView;
        ImageView thumbView;
        TextView titleView;
        VideoViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.video_view);
            thumbView = itemView.findViewById(R.id.thumb_iv);
            titleView = itemView.findViewById(R.id.title_tv);
        }
    }
}
