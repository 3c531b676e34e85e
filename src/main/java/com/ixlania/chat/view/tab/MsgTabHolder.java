/*
 * Tab holder with a title and an unread-count badge; binding a title resets the badge to hidden.
 */
package com.ixlania.chat.view.tab;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixlania.chat.R;

public class MsgTabHolder extends TabViewHolder {

    public MsgTabHolder(TabPagerLayout parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_tab_holder, parent.getViewGroup(), false));
    }

    @Override
    protected void bindTitle(String title) {
        TextView titleTv = itemView.findViewById(R.id.title_tv);
        titleTv.setText(title);
        setUnreadCount(0);
    }

    /**
     * A count of 0 or below leaves the badge hidden. Counts from 1 to 99 show the number on
     * shape_unread_count_text_back, and larger counts show "99+" on the nine_nine background. For
     * example, 7 shows "7" and 150 shows "99+".
     */
    public final void setUnreadCount(int count) {
        TextView redDotTv = itemView.findViewById(R.id.red_count_tv);
        // The badge is hidden first, so it becomes visible only when a positive count is written
        // below.
        redDotTv.setVisibility(View.GONE);
        if (count > 0) {
            if (count <= 99) { // 不大于99
                redDotTv.setBackgroundResource(R.drawable.shape_unread_count_text_back);
                redDotTv.setText("" + count);
            } else {
                redDotTv.setBackgroundResource(R.drawable.shape_unread_count_nine_nine_text_back);
                redDotTv.setText("99+");
            }
            redDotTv.setVisibility(View.VISIBLE);
        }
    }


}
