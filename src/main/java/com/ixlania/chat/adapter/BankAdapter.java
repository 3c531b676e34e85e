/*
 * Shows one bank name per row, and sets each row to the full screen width. setBanks swaps the list
 * by reference and refreshes all rows. A null list gives no rows.
 */
package com.ixlania.chat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.bean.BankBean;
import com.ixlania.chat.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BankBean> banks = new ArrayList<>();
    private Activity activity;

    public BankAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setBanks(List<BankBean> banks) {
        this.banks = banks;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return banks != null ? banks.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BankBean bank = banks.get(position);
        BankViewHolder nglHolder = (BankViewHolder) holder;
        // A null bank skips the bind, so the recycled row keeps the name it showed before.
        if (bank != null){
            nglHolder.nameView.setText(bank.bankName);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the charge-setting row layout. Only content_ll and content_tv from it are used
        // here.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_set_charge_recycler_layout, parent, false);
        return new BankViewHolder(view);
    }

    class BankViewHolder extends RecyclerView.ViewHolder{
        LinearLayout contentLayout;
        TextView nameView;

        BankViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_ll);
            // New LayoutParams are set once, in the holder constructor, for each inflated row. The
            // width comes from the screen rather than from the parent, and it is measured only
            // when the holder is created.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(activity),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            contentLayout.setLayoutParams(layoutParams);
            nameView = itemView.findViewById(R.id.content_tv);
        }
    }
}
