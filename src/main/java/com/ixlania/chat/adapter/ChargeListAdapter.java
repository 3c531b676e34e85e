/*
 * Shows recharge options as a single-choice list, each row showing an item's t_gold with the 积分
 * suffix and its t_money with the rmb string. Selection lives in each bean's isSelected flag: a
 * tap sets it on one item and clears it on the rest, and binding reads it to style the row.
 * Binding also records the selected bean in selectedBean, which getSelectedBean returns. setItems
 * clears selectedBean, so it stays null until a selected row is bound. The listener hears of a
 * selection both from a tap and whenever a selected row is bound.
 */
package com.ixlania.chat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.bean.ChargeListBean;

import java.util.ArrayList;
import java.util.List;

/** 充值列表适配器 */
public class ChargeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ChargeListBean> items = new ArrayList<>();

    private Activity activity;

    private OnChargeSelectListener listener;

    /**
     * Set only during binding, not on tap. It holds the last bound row whose isSelected is true,
     * and is null after setItems until such a row is bound.
     */
    private ChargeListBean selectedBean;

    public ChargeListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnChargeSelectListener(OnChargeSelectListener listener) {
        this.listener = listener;
    }

    public ChargeListBean getSelectedBean() {
        return selectedBean;
    }

    /**
     * The list is kept by reference. Taps write isSelected into its beans, so the caller's objects
     * carry the selection.
     */
    public void setItems(List<ChargeListBean> items) {
        selectedBean = null;

        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChargeListBean bean = items.get(position);
        ChargeViewHolder chargeHolder = (ChargeViewHolder) holder;

        if (bean != null) {
            chargeHolder.goldText.setText(bean.t_gold + "积分");
            chargeHolder.moneyText.setText(bean.t_money + activity.getResources()
                    .getString(R.string.rmb));

            // Both branches set the selected state because a recycled holder keeps the previous
            // row's state.
            if (bean.isSelected) {
                chargeHolder.contentView.setSelected(true);
                chargeHolder.moneyText.setSelected(true);
                chargeHolder.goldText.setSelected(true);

                selectedBean = bean;
                if (listener != null) {
                    listener.onSelect(bean);
                }
            } else {
                chargeHolder.contentView.setSelected(false);
                chargeHolder.moneyText.setSelected(false);
                chargeHolder.goldText.setSelected(false);
            }

            // Marks only the tapped position as selected and clears every other item, then rebinds
            // all rows. That rebind reaches the selected row's branch above, which calls onSelect
            // once more and updates selectedBean.
            chargeHolder.contentView.setOnClickListener(v -> {
                for (int i = 0; i < items.size(); i++) {
                    if (i == position) {
                        ChargeListBean tempBean = items.get(i);
                        tempBean.isSelected = true;

                        if (listener != null) {
                            listener.onSelect(tempBean);
                        }
                    } else {
                        ChargeListBean tempBean = items.get(i);
                        tempBean.isSelected = false;
                    }
                }

                notifyDataSetChanged();
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View ll_container = LayoutInflater.from(activity).inflate(R
                .layout.item_with_draw_recycler_layout, parent, false);
        return new ChargeViewHolder(ll_container);
    }

    /**
     * Holds the row container and the two text views looked up once from
     * item_with_draw_recycler_layout.
     */
    class ChargeViewHolder extends RecyclerView.ViewHolder {

        /** 整体内容布局 */
        View contentView;

        /** 金币 */
        TextView goldText;

        /** 金额 */
        TextView moneyText;

        ChargeViewHolder(View itemView) {
            super(itemView);

            contentView = itemView.findViewById(R.id.content_ll);
            goldText = itemView.findViewById(R.id.gold_tv);
            moneyText = itemView.findViewById(R.id.money_tv);
        }
    }

    public interface OnChargeSelectListener {

        /**
         * 充值选中回调
         *
         * @param bean 充值金额Bean
         */
        void onSelect(ChargeListBean bean);
    }
}
