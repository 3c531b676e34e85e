/*
 * Supplies the banner header as a list section, wrapping each created holder's view in a
 * BannerHolder that is attached to the activity at once. Only the most recently created
 * BannerHolder is kept, and updateActivity forwards to it.
 */
package com.ixlania.chat.view.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixlania.chat.R;
import com.ixlania.chat.view.recycle.BannerHolder;
import com.ixlania.chat.view.recycle.RecyclerViewHolder;
import com.ixlania.chat.view.recycle.SectionAdapter;

public class HeaderBannerAdapter extends SectionAdapter.Section {


    private Activity activity;

    public HeaderBannerAdapter(Activity activity) {
        super(R.layout.header_banner);
        this.activity = activity;
    }

    private BannerHolder holder;

    @Override
    public RecyclerViewHolder createViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = super.createViewHolder(parent, viewType);
        this.holder = new BannerHolder(holder.itemView);
        this.holder.attach(activity, true);
        return holder;
    }

    /**
     * Does nothing until createViewHolder has run at least once.
     */
    public void updateActivity(Activity activity, boolean start) {
        if (holder != null) {
            holder.attach(activity, start);
        }
    }
}
