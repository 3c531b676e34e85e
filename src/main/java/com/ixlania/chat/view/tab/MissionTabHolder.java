/*
 * Tab holder whose inflated item_mission_tab_holder root is itself the TextView that shows the
 * title; it keeps the base class's empty selection hooks.
 */
package com.ixlania.chat.view.tab;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.ixlania.chat.R;

public class MissionTabHolder extends TabViewHolder {

    public MissionTabHolder(TabPagerLayout parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mission_tab_holder, parent.getViewGroup(), false));
    }

    @Override
    protected void bindTitle(String title) {
        ((TextView) itemView).setText(title);
    }
}
