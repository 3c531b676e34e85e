/*
 * Shows a list of labels and lets the user pick at most two. Each LabelBean's selected flag
 * decides how its row is drawn, and selectedLabels gathers the picked beans for getSelectedLabels.
 * While fewer than two are picked, a click toggles a label directly. A third pick goes through
 * selectLabel, which drops one existing pick and marks the new one. It then clears selectedLabels
 * and redraws, so binding refills the list from the flags.
 */
package com.ixlania.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.bean.LabelBean;

import java.util.ArrayList;
import java.util.List;

public class RewardGoldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to inflate the row layout.
     */
    private Context context;
    private List<LabelBean> labels = new ArrayList<>();
    //被选中的最多2个标签
    private List<LabelBean> selectedLabels = new ArrayList<>();

    public RewardGoldAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is held by reference, so clicks and selectLabel change flags on the caller's beans.
     * selectedLabels is not reset here.
     */
    public void setLabels(List<LabelBean> labels) {
        this.labels = labels;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so its contents change as the user clicks.
     */
    public List<LabelBean> getSelectedLabels() {
        return selectedLabels;
    }

    @Override
    public int getItemCount() {
        return labels != null ? labels.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final LabelBean label = labels.get(position);
        final GoldViewHolder goldViewHolder = (GoldViewHolder) holder;
        goldViewHolder.goldText.setText(label.t_label_name);
        // Binding both draws the flag and records the bean. A selected label joins selectedLabels
        // only when fewer than two are held and it is not already there. This is how the list is
        // rebuilt after selectLabel clears it.
        if (label.selected) {
            goldViewHolder.goldText.setSelected(true);
            if (selectedLabels.size() < 2 && !selectedLabels.contains(label)) {
                selectedLabels.add(label);
            }
        } else {
            goldViewHolder.goldText.setSelected(false);
        }
        goldViewHolder.goldText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's own selected state, not the bean's flag, decides which branch runs.
                // Deselecting clears the flag and removes the bean from selectedLabels without a
                // redraw.
                if (view.isSelected()) {
                    view.setSelected(false);
                    label.selected = false;
                    selectedLabels.remove(label);
                } else {
                    // While there is room, the label is added and drawn at once. At the cap of
                    // two, the swap in selectLabel is used instead.
                    if (selectedLabels.size() < 2) {
                        selectedLabels.add(label);
                        label.selected = true;
                        view.setSelected(true);
                    } else {
                        selectLabel(position);
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,
                                                              int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_reward_gold_recycler_layout, viewGroup, false);
        return new GoldViewHolder(view);
    }

    static class GoldViewHolder extends RecyclerView.ViewHolder {
        TextView goldText;

        GoldViewHolder(View root) {
            super(root);
            goldText = root.findViewById(R.id.gold_tv);
        }
    }

    /**
     * Replaces one current pick with the label at position. Indexes of flagged labels are gathered
     * in list order. If position lies below both of them, the last flagged label is cleared;
     * otherwise the first is cleared. With picks at 2 and 5, clicking 0 clears 5, and clicking 3
     * or 7 clears 2. The list is then cleared, and notifyDataSetChanged lets onBindViewHolder
     * refill it.
     */
    private void selectLabel(int position) {
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0 ; i < labels.size(); i++) {
            LabelBean label = labels.get(i);
            if (label.selected) {
                indexes.add(Integer.valueOf(i));
            }
        }
        int firstIndex = indexes.get(0).intValue();
        // When only one label is flagged, secondIndex stays 0. position is never below 0, so the
        // else branch runs and that single flag is cleared.
        int secondIndex = 0;
        if (indexes.size() > 1) {
            secondIndex = indexes.get(1);
        }
        if (position < firstIndex && position < secondIndex) {
            for (int i = labels.size() - 1; i >= 0; i--) {
                LabelBean label = labels.get(i);
                if (label.selected) {
                    label.selected = false;
                    break;
                }
            }
        } else {
            for (int i = 0; i < labels.size(); i++) {
                LabelBean label = labels.get(i);
                if (label.selected) {
                    label.selected = false;
                    break;
                }
            }
        }
        LabelBean labelBean = labels.get(position);
        labelBean.selected = true;
        this.selectedLabels.clear();
        notifyDataSetChanged();
    }
}
