/*
 * Lists charge packages, each showing an amount of gold and a price, and keeps one package
 * selected through each bean's isSelected flag. A tap sets the flag on the tapped position, clears
 * it on every other item and rebinds all rows. Binding then shows the selected state on three
 * views and records the selected bean, which getSelectedItem returns.
 */
package com.ixlania.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.bean.ChargeListBean;

import java.util.ArrayList;
import java.util.List;

public class ChargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ChargeListBean> items = new ArrayList<>();
    private Context context;
    /**
     * Assigned only while binding a row whose flag is set. It stays null until such a row is
     * bound. After a tap it changes once the newly selected row has been rebound, and it is never
     * cleared back to null.
     */
    private ChargeListBean selectedItem;

    public ChargeAdapter(Context context) {
        this.context = context;
    }

    public ChargeListBean getSelectedItem(){
        return selectedItem;
    }

    public void setItems(List<ChargeListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ChargeListBean item = items.get(position);
        ChargeViewHolder cvHolder = (ChargeViewHolder) holder;
        if (item != null){
            // With t_gold 100 and t_money 10, the row shows "100" followed by the gold label and
            // "10" followed by the rmb label.
            String goldStr = item.t_gold + context.getResources().getString(R.string.gold);
            cvHolder.goldView.setText(goldStr);
            String moneyStr = item.t_money + context.getResources().getString(R.string.rmb);
            cvHolder.moneyView.setText(moneyStr);
            // The selected state is set on the container and on both text views, so a selector on
            // any of them can change its look.
            if (item.isSelected){
                cvHolder.contentView.setSelected(true);
                cvHolder.moneyView.setSelected(true);
                cvHolder.goldView.setSelected(true);
                selectedItem = item;
            }else {
                cvHolder.contentView.setSelected(false);
                cvHolder.moneyView.setSelected(false);
                cvHolder.goldView.setSelected(false);
            }

            cvHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flags live on the caller's beans. Tapping position 2 of 4 leaves them as
                    // false, false, true, false.
                    for (int i = 0; i < items.size(); i++) {
                        if (i == position){
                            items.get(i).isSelected = true;
                        }else {
                            items.get(i).isSelected = false;
                        }
                    }
                    // A full refresh rebinds every row, which repaints both the old and the new
                    // selection and updates selectedItem.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gold_not_enough_layout, parent, false);
        return new ChargeViewHolder(view);
    }

    class ChargeViewHolder extends RecyclerView.ViewHolder{
        View contentView;
        TextView goldView;
        TextView moneyView;

        ChargeViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_ll);
            goldView = itemView.findViewById(R.id.gold_tv);
            moneyView = itemView.findViewById(R.id.money_tv);
        }
    }
}
