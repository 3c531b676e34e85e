/*
 * Lists withdrawal records, one row per WithDrawDetailBean. Each row shows the time, the amount
 * with a string-resource prefix, an icon and text for the payout method, and a state label whose
 * text, background and amount color depend on t_order_state. setItems replaces the whole list and
 * rebinds every row.
 */
package com.ixlania.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.bean.WithDrawDetailBean;

import java.util.ArrayList;
import java.util.List;

public class WithDrawDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<WithDrawDetailBean> items = new ArrayList<>();

    public WithDrawDetailAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<WithDrawDetailBean> items) {
        // The caller's list is stored as given, not copied. A null list shows as empty through
        // getItemCount.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_withdraw_detail_recycler_layout, parent, false);
        return new WithDrawDetailHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WithDrawDetailBean bean = items.get(position);
        WithDrawDetailHolder withDrawDetailHolder = (WithDrawDetailHolder) holder;
        if (bean != null) {
            // A missing time is written as an empty string rather than skipped, so a recycled row
            // does not keep the previous record's time.
            if (!TextUtils.isEmpty(bean.tTime)) {
                withDrawDetailHolder.timeView.setText(bean.tTime);
            } else {
                withDrawDetailHolder.timeView.setText("");
            }
            // The text is the resource string directly followed by t_money. For example, with an
            // amount of 100 it is that prefix followed by "100".
            String money = context.getResources().getString(R.string.month_every_one) + bean.t_money;
            withDrawDetailHolder.moneyView.setText(money);
            // Only type 0 gets the first icon and description; every other value, negative ones
            // included, takes the else branch.
            if(bean.t_type == 0){//支付宝
                withDrawDetailHolder.typeIcon.setBackgroundResource(R.drawable.alipay_round);
                withDrawDetailHolder.typeView.setText(context.getResources().getString(R.string.ali_pay_des));
            }else {//微信
                withDrawDetailHolder.typeIcon.setBackgroundResource(R.drawable.we_chat_round);
                withDrawDetailHolder.typeView.setText(context.getResources().getString(R.string.we_chat_des));
            }
            // States 0 and 1 share the in-progress look. 2 is the only state that turns the amount
            // red. For any value outside 0 to 3, no case matches, and the label and amount color
            // are left untouched.
            switch (bean.t_order_state){
                case 0:
                case 1:
                    withDrawDetailHolder.stateView.setText(context.getResources().getString(R.string.withdraw_ing));
                    withDrawDetailHolder.stateView.setBackgroundResource(R.drawable.shape_with_draw_state_ing);
                    withDrawDetailHolder.moneyView.setTextColor(context.getResources().getColor(R.color.black_3f3b48));
                    break;
                case 2: //提现成功
                    withDrawDetailHolder.stateView.setText(context.getResources().getString(R.string.withdraw_successful));
                    withDrawDetailHolder.stateView.setBackgroundResource(R.drawable.shape_with_draw_state_success);
                    withDrawDetailHolder.moneyView.setTextColor(context.getResources().getColor(R.color.red_fe2947));
                    break;
                case 3://提现失败
                    withDrawDetailHolder.stateView.setText(context.getResources().getString(R.string.withdraw_fail));
                    withDrawDetailHolder.stateView.setBackgroundResource(R.drawable.shape_with_draw_state_fail);
                    withDrawDetailHolder.moneyView.setTextColor(context.getResources().getColor(R.color.black_3f3b48));
                    break;
            }
        }
    }

    class WithDrawDetailHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView moneyView;
        TextView stateView;
        TextView typeView;
        ImageView typeIcon;
        WithDrawDetailHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.time_tv);
            moneyView = itemView.findViewById(R.id.money_tv);
            stateView = itemView.findViewById(R.id.state_tv);
            typeView = itemView.findViewById(R.id.type_tv);
            typeIcon = itemView.findViewById(R.id.type_iv);
        }
    }
}
