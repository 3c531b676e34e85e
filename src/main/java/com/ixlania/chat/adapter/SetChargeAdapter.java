/*
 * Shows a list of plain strings, one text row each, with every row's container stretched to the
 * full screen width. setItems replaces the list and redraws, and binding only copies the string
 * into the row's text view.
 */
package com.ixlania.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.R;

import java.util.ArrayList;
import java.util.List;

public class SetChargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so no rows show until setItems is called; a null list set later also counts as
     * zero rows.
     */
    private List<String> items = new ArrayList<>();
    private Context context;

    public SetChargeAdapter(Context context) {
        this.context = context;
    }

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
        String data = items.get(position);
        SetChargeViewHolder viewHolder = (SetChargeViewHolder) holder;
        viewHolder.contentText.setText(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself, while the
        // parent still supplies layout params for the root.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_set_charge_recycler_layout, parent, false);
        return new SetChargeViewHolder(itemView);
    }

    class SetChargeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout contentLayout;
        TextView contentText;

        SetChargeViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_ll);
            // Replaces the inflated layout params with the screen width in pixels and content
            // height; this runs once per holder because it does not depend on the bound item.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
            contentLayout.setLayoutParams(layoutParams);
            contentText = itemView.findViewById(R.id.content_tv);
        }
    }
}
