/*
 * Shows share targets as rows of an icon and a label, each built from a ShareLayoutBean, and
 * reports the tapped row's position to an optional listener. The caller maps that position back to
 * its own list, so the list passed to setData must keep the same order.
 */
package com.ixlania.chat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.bean.ShareLayoutBean;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<ShareLayoutBean> shareList = new ArrayList<>();
    private OnShareItemClickListener listener;

    public interface OnShareItemClickListener {
        void onItemClick(int pos);
    }

    public ShareAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list reference and redraws every row. A null list shows nothing, because
     * getItemCount returns 0.
     */
    public void setData(List<ShareLayoutBean> list) {
        this.shareList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnShareItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return shareList != null ? shareList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ShareLayoutBean bean = shareList.get(position);
        ShareViewHolder shareViewHolder = (ShareViewHolder) holder;
        if (bean != null) {
            shareViewHolder.contentTv.setText(bean.name);
            // The icon is set as the view's background rather than its image source.
            shareViewHolder.contentIv.setBackgroundResource(bean.resId);
            // The listener is replaced on each bind, so it always reports the position this row
            // was last bound to.
            shareViewHolder.contentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap before setOnItemClickListener is called, or after a null listener is
                    // set, is ignored.
                    if (listener != null)listener.onItemClick(position);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_share_layout, parent, false);
        return new ShareViewHolder(view);
    }

    /**
     * An inner, non-static holder that caches the row's container, icon and label views.
     */
    class ShareViewHolder extends RecyclerView.ViewHolder {
        View contentLl;
        ImageView contentIv;
        TextView contentTv;

        ShareViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLl = itemView.findViewById(R.id.content_ll);
            contentIv = itemView.findViewById(R.id.content_iv);
            contentTv = itemView.findViewById(R.id.content_tv);
        }
    }
}
