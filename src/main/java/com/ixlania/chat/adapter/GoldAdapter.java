/*
 * Shows a grid of gold options and tracks a single selection through each GoldBean's isSelected
 * flag. Tapping an unselected item sets the flag on that position, clears it on all others and
 * redraws. Binding a selected row records it in selectedGold, which getSelectedGold returns.
 */
package com.ixlania.chat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.bean.GoldBean;

import java.util.ArrayList;
import java.util.List;

public class GoldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<GoldBean> goldList = new ArrayList<>();
    /**
     * Written only while binding a row whose isSelected is true, and reset to null when a new list
     * is set.
     */
    private GoldBean selectedGold;

    public GoldAdapter(Activity activity) {
        this.activity = activity;
    }

    public GoldBean getSelectedGold() {
        return selectedGold;
    }

    public void setGoldList(List<GoldBean> goldList) {
        this.goldList = goldList;
        // Cleared so a choice from the old list is not reported; it is filled again when a
        // selected item of the new list is bound.
        selectedGold = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goldList != null ? goldList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GoldBean gold = goldList.get(position);
        GoldViewHolder gHolder = (GoldViewHolder) holder;
        if (gold != null) {
            // A zero or negative resourceId sets no image.
            if (gold.resourceId > 0)
                gHolder.goldImage.setImageResource(gold.resourceId);
            if (gold.isSelected) {
                gHolder.selectedMark.setVisibility(View.VISIBLE);
                selectedGold = gold;
            } else {
                gHolder.selectedMark.setVisibility(View.GONE);
            }


            gHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the item already selected does nothing; otherwise the loop leaves
                    // only this position selected, so tapping index 2 of four clears indexes 0, 1
                    // and 3.
                    if (!gold.isSelected) {
                        for (int i = 0; i < goldList.size(); i++) {
                            goldList.get(i).isSelected = i == position;
                        }
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_gold_grid_recycler_layout, parent, false);
        return new GoldViewHolder(view);
    }



    class GoldViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        ImageView goldImage;
        View selectedMark;

        public GoldViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_rl);
            goldImage = itemView.findViewById(R.id.gold_iv);
            selectedMark = itemView.findViewById(R.id.rect_v);
        }
    }
}
