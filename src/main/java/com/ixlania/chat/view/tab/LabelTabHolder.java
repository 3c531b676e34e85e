/*
 * Tab holder for a plain text label that restyles itself on selection. A selected tab is black,
 * 24dip and bold; an unselected tab uses the black_333333 color resource, 22dip and normal weight.
 * The public selected flag mirrors the last onSelected or onUnselected call.
 */
package com.ixlania.chat.view.tab;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.ixlania.chat.R;

public class LabelTabHolder extends TabViewHolder {

    public TextView titleView;
    public boolean selected = false;
    public boolean emphasized;


    public LabelTabHolder(TabPagerLayout parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label_holder, parent.getViewGroup(), false));
    }

    @Override
    protected void bindTitle(String title) {
        // titleView is assigned only here, so it stays null until bindTitle runs.
        titleView = (TextView) itemView;
        // The 20dip starting size lasts only until the first onSelected or onUnselected call
        // replaces it.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        titleView.setText(title);
    }

    @Override
    protected void onSelected() {
        selected = true;
        TextView textView = (TextView) itemView;
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void onUnselected() {
        selected = false;
        TextView textView = (TextView) itemView;
        textView.setTextColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.black_333333));
        if (emphasized) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        }
        textView.setTypeface(Typeface.DEFAULT);
    }
}
