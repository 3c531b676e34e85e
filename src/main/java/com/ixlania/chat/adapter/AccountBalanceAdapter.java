/*
 * Shows a list of balance records as RecyclerView rows, each with a title, a time, a signed amount
 * and an icon. setBalances swaps in a new list and redraws every row. onCreateViewHolder inflates
 * a row, and BalanceHolder caches its four views. onBindViewHolder fills those views from the
 * record at the given position. The record's category code decides both the sign and colour of the
 * amount and whether the icon is a fixed drawable or a loaded avatar.
 */
package com.ixlania.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.R;
import com.ixlania.chat.bean.AccountBalanceBean;
import com.ixlania.chat.helper.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AccountBalanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount works before setBalances is called; setBalances may
     * later replace it with null.
     */
    private List<AccountBalanceBean> balances = new ArrayList<>();
    private Activity activity;
    /**
     * Keeps at most one decimal digit and drops a trailing zero, so 12.0 shows as "12" and 7.56 as
     * "7.6".
     */
    private DecimalFormat formatter = new DecimalFormat("0.#");

    public AccountBalanceAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list reference rather than a copy and forces a full rebind; passing null
     * shows zero rows.
     */
    public void setBalances(List<AccountBalanceBean> balances) {
        this.balances = balances;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return balances != null ? balances.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When the record is null the whole bind is skipped, so a recycled row keeps what it
        // showed before.
        AccountBalanceBean bean = balances.get(position);
        // The cast holds because onCreateViewHolder only ever creates BalanceHolder instances.
        BalanceHolder balanceHolder = (BalanceHolder)holder;
        if(bean != null){
            //标题
            String title = bean.detail;
            // Empty text is set explicitly so a recycled row does not keep an older title.
            if(!TextUtils.isEmpty(title)){
                balanceHolder.titleText.setText(title);
            }else {
                balanceHolder.titleText.setText("");
            }
            //时间
            String time = bean.tTime;
            // As with the title, the time is cleared when missing so a recycled row does not keep
            // the old value.
            if(!TextUtils.isEmpty(time)){
                balanceHolder.timeText.setText(time);
            }else {
                balanceHolder.timeText.setText("");
            }
            //收支标记
            int flag = bean.profitAndPay;
            //数值
            double money = bean.t_value;
            String amount = formatter.format(money);
            //流水类型
            int type = bean.t_change_category;
            // Category 8 ignores the income/expense flag: it always shows the sub prefix, the
            // amount and the rmb_des suffix in dark text. For example, a value of 12 shows as sub
            // + "12" + rmb_des.
            if(type == 8){
                String str = activity.getResources().getString(R.string.sub);
                str += amount;
                str += activity.getResources().getString(R.string.rmb_des);
                balanceHolder.goldText.setText(str);
                balanceHolder.goldText.setTextColor(activity.getResources().getColor(R.color.black_3f3b48));
            }else{
                // For every other category, flag 1 gives the add prefix in red, and any other flag
                // value gives the sub prefix in dark text.
                if(flag == 1){
                    String str = activity.getResources().getString(R.string.add);
                    str += amount;
                    balanceHolder.goldText.setText(str);
                    balanceHolder.goldText.setTextColor(activity.getResources().getColor(R.color.red_fe2947));
                }else {
                    String str = activity.getResources().getString(R.string.sub);
                    str += amount;
                    balanceHolder.goldText.setText(str);
                    balanceHolder.goldText.setTextColor(activity.getResources().getColor(R.color.black_3f3b48));
                }
            }
            //头像
            String headImg = bean.t_handImg;
            // Categories 0, 8 and 13 use fixed drawables: 8 gets the VIP icon, and 0 and 13 get
            // the system icon. All other categories use the record's avatar URL.
            if(type == 0 || type == 8 || type == 13){
                if(type == 8){
                    balanceHolder.headImage.setImageResource(R.drawable.vip_account);
                }else{
                    balanceHolder.headImage.setImageResource(R.drawable.system_account);
                }
            }else {
                if(!TextUtils.isEmpty(headImg)){
                    // 34dp is converted to pixels so the loader requests an image that matches the
                    // icon's size.
                    int width = DensityUtil.dp2px(activity,34);
                    int height = DensityUtil.dp2px(activity,34);
                    ImageLoader.loadUrlSized(activity,headImg,balanceHolder.headImage,width,height);
                }else {
                    // The placeholder also replaces any avatar left over in a recycled row.
                    balanceHolder.headImage.setImageResource(R.drawable.default_head_img);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_account_balance_recycler_layout,parent,false);
        return new BalanceHolder(view);
    }

    /**
     * Looks up the row's views once when the row is created, so binding does not search the layout
     * again.
     */
    class BalanceHolder extends RecyclerView.ViewHolder {

        ImageView headImage;
        TextView titleText,goldText,timeText;

        BalanceHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.head_iv);
            goldText = itemView.findViewById(R.id.gold_tv);
            titleText = itemView.findViewById(R.id.title_tv);
            timeText = itemView.findViewById(R.id.time_tv);
        }
    }

}
