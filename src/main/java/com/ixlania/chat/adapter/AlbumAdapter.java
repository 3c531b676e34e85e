/*
 * Shows album entries as RecyclerView cells with a cover image, an optional title and the
 * uploader's nickname. When an entry cannot be seen, the cover is blurred and a lock and optional
 * gold price appear. Cell clicks go to onItemClick, which subclasses must override.
 */
package com.ixlania.chat.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.AlbumBean;
import com.ixlania.chat.glide.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * Album List adapter
 */
public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setData may set this to null; getItemCount then reports 0.
     */
    private List<AlbumBean> albums = new ArrayList<>();
    private BaseActivity activity;

    /**
     * Protected, so instances come from subclasses or this package, which supply onItemClick.
     */
    protected AlbumAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setData(List<AlbumBean> list) {
        this.albums = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.item_home_video_recycler_layout,
                parent,
                false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final AlbumBean bean = albums.get(position);
        AlbumViewHolder holder = (AlbumViewHolder) viewHolder;

        // A null entry returns before any view of the cell is set.
        if (bean == null) {
            return;
        }

        holder.titleTv.setText(bean.t_title);
        // The title view is hidden when t_title is empty.
        holder.titleTv.setVisibility(TextUtils.isEmpty(bean.t_title) ? View.GONE : View.VISIBLE);

        // Uploader nickname
        holder.nickTv.setText(bean.t_nickName);

        // Lock and price stay hidden unless the album is locked
        holder.lockFl.setVisibility(View.GONE);
        // Lock and price are reset to hidden on every bind so a recycled cell from a locked album
        // does not keep them for a visible one.
        holder.goldTv.setVisibility(View.GONE);
        if (! bean.canSee()) {
            // Locked: show the lock and the price
            holder.lockFl.setVisibility(View.VISIBLE);
            // The price shows only when t_money is positive, as that number followed by the gold
            // string, e.g. 30 gives 30 plus that label.
            if (bean.t_money > 0) {
                String gold = bean.t_money + activity.getResources().getString(R.string.gold);
                holder.goldTv.setText(gold);
                holder.goldTv.setVisibility(View.VISIBLE);
            }

            // Locked covers are center-cropped, blurred with radius 100 and sampling 2, then
            // rounded with 2; visible covers get the same crop, no blur and rounding 6.
            Glide.with(activity)
                    .load(bean.t_video_img)
                    .placeholder(R.drawable.default_back)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new jp.wasabeef.glide.transformations.BlurTransformation(100, 2),
                            new GlideRoundTransform(2))
                    .into(holder.contentIv);
        } else {
            // Visible
            Glide.with(activity)
                    .load(bean.t_video_img)
                    .placeholder(R.drawable.default_back)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new GlideRoundTransform(6))
                    .into(holder.contentIv);
        }

        holder.contentFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed on.
                onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums != null ? albums.size() : 0;
    }

    // Subclasses handle item clicks
    public void onItemClick(int position) {
        // The base body throws a NullPointerException, so a subclass must override this method for
        // cell clicks to be handled.
        throw null;
    }

    static class AlbumViewHolder extends RecyclerView.ViewHolder {

        View contentFl;

        ImageView contentIv;

        TextView titleTv;

        TextView nickTv;

        /**
         * Displayed when the video is locked, the number of gold coins
         */
        TextView goldTv;

        FrameLayout lockFl;


        AlbumViewHolder(View v) {
            super(v);
            contentFl = v.findViewById(R.id.content_fl);
            contentIv = v.findViewById(R.id.content_iv);
            titleTv = v.findViewById(R.id.title_tv);
            nickTv = v.findViewById(R.id.nick_tv);
            goldTv = v.findViewById(R.id.gold_tv);
            lockFl = v.findViewById(R.id.lock_fl);
        }
    }
}
