/*
 * Text tab holder that signals selection by size and weight alone: 19sp bold when selected and
 * 15sp normal weight otherwise, never touching the text color.
 */
package com.ixlania.chat.view.tab;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.ixlania.chat.R;

public class RankLabelTabHolder extends TabViewHolder {


    public RankLabelTabHolder(TabPagerLayout parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_label_holder, parent.getViewGroup(), false));
    }

    @Override
    protected void bindTitle(String title) {
        TextView titleView = (TextView) itemView;
        titleView.setText(title);
    }

    @Override
    protected void onSelected() {
        TextView textView = (TextView) itemView;
        // Uses sp units, unlike the dip sizes in LabelTabHolder, so these sizes follow the user's
        // font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void onUnselected() {
        TextView textView = (TextView) itemView;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTypeface(Typeface.DEFAULT);
    }


}
