/*
 * Tab holder with a title text and a small red dot indicator, both found by id inside
 * item_mine_tab_holder.
 */
package com.ixlania.chat.view.tab;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixlania.chat.R;

public class MineTabHolder extends TabViewHolder {


    public MineTabHolder(TabPagerLayout parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_tab_holder, parent.getViewGroup(), false));
    }

    @Override
    protected void bindTitle(String title) {
        TextView titleTv = itemView.findViewById(R.id.title_tv);
        titleTv.setText(title);
        // Any dot shown earlier is hidden again each time a title is bound.
        setRedDotVisible(false);
    }

    public final void setRedDotVisible(boolean isVisible) {
        // Uses GONE rather than INVISIBLE, so the hidden dot takes no layout space.
        itemView.findViewById(R.id.red_small_iv).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


}
