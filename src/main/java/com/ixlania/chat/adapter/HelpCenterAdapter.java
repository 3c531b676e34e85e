/*
 * Shows help entries as rows whose title toggles the visibility of their content text. Which rows
 * are open is kept in a set of adapter positions that both binding and the click handlers share.
 * setItems clears that set, so a new list starts with every row closed.
 */
package com.ixlania.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.HelpCenterBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HelpCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HelpCenterBean> items = new ArrayList<>();
    /**
     * Holds adapter positions rather than items, so an entry means "the row at this index is
     * open".
     */
    private Set<Integer> openPositions = new HashSet<>();
    private BaseActivity activity;

    public HelpCenterAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<HelpCenterBean> items) {
        this.items = items;
        openPositions.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HelpCenterBean item = items.get(position);
        HelpViewHolder hvHolder = (HelpViewHolder) holder;
        if (item != null){
            hvHolder.titleView.setText(item.t_title);
            hvHolder.contentView.setText(item.t_content);
            // The set is read at bind time, so a recycled holder shows the open state of its new
            // position, not of the row it showed last.
            boolean open = openPositions.contains(position);
            hvHolder.arrowView.setSelected(open);
            hvHolder.contentView.setVisibility(open ? View.VISIBLE : View.GONE);

            // Open or closed is kept per position, where a stored position means open. The
            // arrow's selected state is kept in step with it.
            hvHolder.titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read from the holder when it is tapped, not taken from the
                    // bind-time argument.
                    int pos = hvHolder.getAdapterPosition();
                    // Set.add returns false when the position is already stored, so one call both
                    // detects the state and marks the row open. For example, the first tap on row
                    // 3 adds 3 and opens it; the second tap finds 3, removes it and closes the
                    // row.
                    if (openPositions.add(pos)){
                        // Views are changed directly, with no notify call, so only the tapped row
                        // updates and the others are not rebound.
                        hvHolder.arrowView.setSelected(true);
                        hvHolder.contentView.setVisibility(View.VISIBLE);
                    }else {
                        openPositions.remove(pos);
                        hvHolder.arrowView.setSelected(false);
                        hvHolder.contentView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_help_center_recycler_layout, parent, false);
        return new HelpViewHolder(view);
    }

    class HelpViewHolder extends RecyclerView.ViewHolder{
        ImageView arrowView;
        TextView titleView;
        TextView contentView;
        RelativeLayout titleLayout;

        HelpViewHolder(View itemView) {
            super(itemView);
            arrowView = itemView.findViewById(R.id.arrow_iv);
            titleView = itemView.findViewById(R.id.title_tv);
            contentView = itemView.findViewById(R.id.content_tv);
            titleLayout = itemView.findViewById(R.id.title_rl);
        }
    }
}
