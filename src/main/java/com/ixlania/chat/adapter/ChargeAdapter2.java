/*
 * Shows recharge options as selectable cards. The caller hands in a list with setCharges, and
 * onBindViewHolder draws each row from its bean. On a tap, the click handler rewrites every bean's
 * isSelected flag so only the tapped option stays marked, reports that bean to the registered
 * OnChargeSelectListener and refreshes the whole list. The selection lives in the beans
 * themselves; selectedBean is only a cache filled in while rows are bound.
 */
package com.ixlania.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.bean.ChargeListBean;

import java.util.ArrayList;
import java.util.List;

public class ChargeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;

    /**
     * The adapter keeps the list reference it is given rather than a copy, so clear() also empties
     * the caller's list. A null list counts as empty in getItemCount.
     */
    private List<ChargeListBean> charges = new ArrayList<>();

    private OnChargeSelectListener listener;

    /**
     * Set whenever a row whose bean has isSelected is bound. A tap does not set it directly; the
     * rebind triggered by the tap's notifyDataSetChanged does.
     */
    private ChargeListBean selectedBean;

    public ChargeAdapter2(Activity activity) {
        this.activity = activity;
    }


    /**
     * Returns the bean cached by the last bound selected row, or null before any such row is bound
     * or after clearSelection.
     */
    public ChargeListBean getSelectedBean() {
        return selectedBean;
    }

    public final void clear() {
        if (charges != null) {
            charges.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Only drops the cached bean and leaves the isSelected flags as they are, so binding a
     * still-flagged row sets it again.
     */
    public void clearSelection() {
        selectedBean = null;
    }

    public void setCharges(List<ChargeListBean> charges) {
        this.charges = charges;
        notifyDataSetChanged();
    }

    public void setListener(OnChargeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return charges != null ? charges.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ChargeListBean charge = charges.get(position);
        ChargeViewHolder viewHolder = (ChargeViewHolder) holder;
        if (charge != null) {
            String gold = charge.t_gold+"";
            viewHolder.goldText.setText(gold);

            String money = "¥" + charge.t_money;
            // Drops a ".00" tail from the price text: "¥30.00" is shown as "¥30", while "¥30.50"
            // stays as is.
            money = money.replace(".00", "");
            viewHolder.moneyText.setText(money);

            String des = charge.t_describe;
            // With a description the card's contents align to the top start; without one, the
            // description view is removed from the layout.
            if (!TextUtils.isEmpty(des)) {
                viewHolder.describeText.setText(des);
                viewHolder.describeText.setVisibility(View.VISIBLE);
                viewHolder.contentLayout.setGravity(Gravity.START | Gravity.TOP);
            } else {
                viewHolder.describeText.setVisibility(View.GONE);
                viewHolder.contentLayout.setGravity(Gravity.CENTER);    //水平和竖直方向都居中
            }
            // All three views get the same selected state so their drawables or colours change
            // together. The else branch resets them because rows are recycled.
            if (charge.isSelected) {
                viewHolder.contentLayout.setSelected(true);
                viewHolder.moneyText.setSelected(true);
                viewHolder.goldText.setSelected(true);
                selectedBean = charge;
            } else {
                viewHolder.contentLayout.setSelected(false);
                viewHolder.moneyText.setSelected(false);
                viewHolder.goldText.setSelected(false);
            }

            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks the whole list so the tapped position is flagged and every other row
                    // is cleared. The listener hears about the tapped bean during the walk, before
                    // the rows after it are cleared.
                    for (int i = 0; i < charges.size(); i++) {
                        if (i == position) {
                            ChargeListBean charge = charges.get(i);
                            charge.isSelected = true;
                            if (listener != null) {
                                listener.onChargeSelected(charge);
                            }
                        } else {
                            ChargeListBean charge = charges.get(i);
                            charge.isSelected = false;
                        }
                    }
                    // Rebinds every row, which redraws the selection and updates selectedBean.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.item_charge_recycler_layout, parent, false);
        return new ChargeViewHolder(view);
    }

    class ChargeViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout contentLayout;

        TextView goldText;
        TextView moneyText;
        TextView describeText;

        ChargeViewHolder(View view) {
            super(view);

            contentLayout = view.findViewById(R.id.content_ll);
            goldText = view.findViewById(R.id.gold_tv);
            moneyText = view.findViewById(R.id.money_tv);
            describeText = view.findViewById(R.id.des_tv);
        }

    }


    /**
     * Called with the bean the user tapped.
     */
    public interface OnChargeSelectListener {
        void onChargeSelected(ChargeListBean bean);
    }
}
