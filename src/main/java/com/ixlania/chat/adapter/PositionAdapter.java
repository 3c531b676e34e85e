/*
 * Shows a selectable list of places, one row per PoiBean, and tracks the user's pick through each
 * bean's isSelected flag. setPositions swaps in a new list and redraws. onBindViewHolder colours
 * the selected row and shows its check mark. A row click moves the flag to that row and redraws
 * every row. getSelectedTitle reads the flag back to build the display text. Binding, clicks and
 * the title lookup all share the list and its flags, so the caller's beans are changed in place.
 */
package com.ixlania.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.bean.PoiBean;

import java.util.ArrayList;
import java.util.List;

/*
 * 地址列表的adapter
 */
public class PositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows and to read string and colour resources.
     */
    private Activity activity;
    /**
     * Replaced whole by setPositions and may become null, which getItemCount reports as zero rows.
     */
    private List<PoiBean> positions = new ArrayList<>();

    public PositionAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns text for the first entry with isSelected set, or "" when none is set. With addCity
     * "A" and title "B" the result is "A", then the middle_point string, then "B". With no city it
     * is just "B". An empty title gives "" even when a city is present.
     */
    public String getSelectedTitle() {
        for (PoiBean position : positions) {
            if (position.isSelected) {
                String title = "";
                if (!TextUtils.isEmpty(position.title)) {
                    if (!TextUtils.isEmpty(position.addCity)) {
                        title = position.addCity
                                + activity.getResources().getString(R.string.middle_point)
                                + position.title;
                    } else {
                        title = position.title;
                    }
                }
                return title;
            }
        }

        return "";
    }

    /**
     * The list is kept by reference, so later clicks set isSelected on the caller's own beans.
     */
    public void setPositions(List<PoiBean> positions) {
        this.positions = positions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return positions != null ? positions.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final PoiBean poi = positions.get(position);
        PositionViewHolder positionViewHolder = (PositionViewHolder) holder;
        // A null entry is skipped, and the recycled row keeps whatever it showed before.
        if (poi != null) {
            positionViewHolder.blackText.setText(poi.title);
            // The detail line is set to GONE when empty, so the title row takes up the space.
            if (!TextUtils.isEmpty(poi.detail)) {
                positionViewHolder.grayText.setText(poi.detail);
                positionViewHolder.grayText.setVisibility(View.VISIBLE);
            } else {
                positionViewHolder.grayText.setVisibility(View.GONE);
            }

            // Both branches set the text colours and the check mark, because a recycled holder
            // still carries the previous row's state.
            if (poi.isSelected) {
                positionViewHolder.blackText.setTextColor(
                        activity.getResources().getColor(R.color.blue_4d00fb));
                positionViewHolder.grayText.setTextColor(
                        activity.getResources().getColor(R.color.blue_4d00fb));
                positionViewHolder.checkImage.setVisibility(View.VISIBLE);
            } else {
                positionViewHolder.blackText.setTextColor(
                        activity.getResources().getColor(R.color.black_333333));
                positionViewHolder.grayText.setTextColor(
                        activity.getResources().getColor(R.color.gray_868686));
                positionViewHolder.checkImage.setVisibility(View.GONE);
            }
            positionViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the row that is already selected returns at once, which avoids a
                    // full redraw.
                    if (poi.isSelected) {
                        return;
                    }

                    // Sets the flag on the clicked index and clears it on every other, so at most
                    // one entry stays selected. notifyDataSetChanged then rebinds every row with
                    // the new colours.
                    for (int i = 0; i < positions.size(); i++) {
                        positions.get(i).isSelected = (i == position);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,
                                                              int viewType) {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.item_position_recycler_layout, viewGroup, false);
        return new PositionViewHolder(view);
    }

    /**
     * Holds the row's views, looked up once per inflated layout so binding does not search the
     * view tree each time.
     */
    class PositionViewHolder extends RecyclerView.ViewHolder {
        LinearLayout contentLayout;
        TextView blackText;
        TextView grayText;
        ImageView checkImage;

        PositionViewHolder(View root) {
            super(root);
            contentLayout = root.findViewById(R.id.content_ll);
            blackText = root.findViewById(R.id.black_tv);
            grayText = root.findViewById(R.id.gray_tv);
            checkImage = root.findViewById(R.id.gou_iv);
        }
    }
}
