package com.ixlania.chat.view.banner;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.view.recycle.BannerHolder;

public class BannerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Field initializers run after super(), so itemView is already the inflated layout here.
     */
    private BannerHolder holder = new BannerHolder(itemView);

    public BannerViewHolder(Activity activity) {
        super(View.inflate(activity, R.layout.header_banner, null));
        // Inflated without a parent, the row keeps no width of its own: it spans the list.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        holder.attach(activity, true);
    }

    public void updateActivity(Activity activity, boolean start) {
        if (holder != null) {
            holder.attach(activity, start);
        }
    }
}
