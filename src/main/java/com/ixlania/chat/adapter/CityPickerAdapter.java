/*
 * Shows a list of strings, one per row. setItems replaces the list and redraws every row. Each
 * row's container is sized to half the screen width once, when its holder is created.
 */
package com.ixlania.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/** 城市选择适配器 */
public class CityPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<String> items = new ArrayList<>();

    public CityPickerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself. A null list makes getItemCount return 0, so nothing is bound.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String item = items.get(position);

        CityViewHolder cityHolder = (CityViewHolder) holder;
        if (cityHolder != null) {
            cityHolder.contentText.setText(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View ll_container = LayoutInflater.from(context).inflate(R
                .layout.item_city_picker_recycler_layout, parent, false);
        return new CityViewHolder(ll_container);
    }

    /**
     * Sizing happens once per holder in the constructor, and recycled rows keep it. For example, a
     * 1080 px wide screen gives rows 540 px wide, with the height wrapping the text.
     */
    class CityViewHolder extends RecyclerView.ViewHolder {

        LinearLayout contentLayout;

        TextView contentText;

        CityViewHolder(View itemView) {
            super(itemView);

            contentLayout = itemView.findViewById(R.id.content_ll);
            // New LinearLayout params replace the ones inflated from the XML, so any margins set
            // there are lost.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    DensityUtil.getScreenWidth(context) / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentLayout.setLayoutParams(layoutParams);

            contentText = itemView.findViewById(R.id.content_tv);
        }
    }
}
