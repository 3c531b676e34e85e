/*
 * Multi-type list adapter for a carousel. Each created item is sized to the list width minus fixed
 * side space, and at every bind ItemSpacer sets its padding and the extra edge margins for the
 * first and last positions.
 */
package com.ixlania.chat.view.carousel;

import android.view.ViewGroup;

import com.ixlania.chat.view.recycle.MultiTypeAdapter;
import com.ixlania.chat.view.recycle.RecyclerViewHolder;

public abstract class CarouselAdapter extends MultiTypeAdapter {

    private ItemSpacer spacer = new ItemSpacer();

    public CarouselAdapter(ItemType... types) {
        super(types);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Margins depend on the position and the current count, so they are set again at each bind
        // because holders are reused across positions.
        spacer.decorate(holder.itemView, position, getItemCount());
        super.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = super.onCreateViewHolder(parent, viewType);
        spacer.fitWidth(parent, holder.itemView);
        return holder;
    }
}
