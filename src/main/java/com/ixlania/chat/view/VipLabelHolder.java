/*
 * Tab label for TabPagerLayout whose root view is a TextView: it shows the title in bold while
 * selected and in the normal typeface otherwise.
 */
package com.ixlania.chat.view;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.ixlania.chat.R;
import com.ixlania.chat.view.tab.TabPagerLayout;
import com.ixlania.chat.view.tab.TabViewHolder;

public class VipLabelHolder extends TabViewHolder {
    /**
     * attachToRoot is false, so the pager adds the view itself; the root of the layout must be a
     * TextView for the casts below.
     */
    public VipLabelHolder(TabPagerLayout pager) {
        super(LayoutInflater.from(pager.getContext()).inflate
                (R.layout.item_label_holder_vip, pager.getViewGroup(), false));
    }

    @Override
    protected void bindTitle(String title) {
        ((TextView) itemView).setText(title);
    }

    @Override
    protected void onSelected() {
        ((TextView) itemView).setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void onUnselected() {
        ((TextView) itemView).setTypeface(Typeface.DEFAULT);
    }
}
