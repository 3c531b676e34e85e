/*
 * Lists earning records as rows. Each row shows the total gold, followed by the localized gold
 * label, and the time of the change. setDetails replaces the list by reference and redraws every
 * row. A null list gives zero rows.
 */
package com.ixlania.chat.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.ActorEarnDetailListBean;

import java.util.ArrayList;
import java.util.List;

public class ActorEarnDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ActorEarnDetailListBean> details = new ArrayList<>();
    private BaseActivity activity;

    public ActorEarnDetailAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setDetails(List<ActorEarnDetailListBean> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return details != null ? details.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry skips binding, so the recycled row keeps both of its old texts.
        ActorEarnDetailListBean detail = details.get(position);
        EarnDetailViewHolder edHolder = (EarnDetailViewHolder) holder;
        if (detail != null){
            // totalGold is joined straight to the string resource, so a total of 120 shows as
            // "120" and the gold label right after it, with no separator added here.
            String goldStr = detail.totalGold + activity.getResources().getString(R.string.gold);
            edHolder.goldView.setText(goldStr);
            String timeStr = detail.t_change_time;
            // An empty or null time clears whatever text the recycled view last held.
            if (!TextUtils.isEmpty(timeStr)){
                edHolder.timeView.setText(timeStr);
            }else {
                edHolder.timeView.setText("");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_actor_earn_detail_recycler_layout, parent, false);
        return new EarnDetailViewHolder(view);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter. Its two text
     * views are found once per inflated row.
     */
    class EarnDetailViewHolder extends RecyclerView.ViewHolder{
        TextView goldView;
        TextView timeView;
        EarnDetailViewHolder(View itemView) {
            super(itemView);
            goldView = itemView.findViewById(R.id.gold_tv);
            timeView = itemView.findViewById(R.id.time_tv);
        }
    }


}
