/*
 * Tab holder whose item_tab_holder view is a TextView that shows the title with a fixed icon drawn
 * above it.
 */
package com.ixlania.chat.view.tab;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.ixlania.chat.R;

public class DrawableTabHolder extends TabViewHolder {

    private int iconRes;

    public DrawableTabHolder(TabPagerLayout parent, @DrawableRes int iconRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_holder, parent.getViewGroup(), false));
        this.iconRes = iconRes;
    }

    @Override
    protected void bindTitle(String title) {
        TextView textView = (TextView) itemView;
        textView.setText(title);
        // The zeros clear the start, end and bottom slots; the icon goes above the text at its
        // intrinsic size.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, iconRes, 0, 0);
    }
}
