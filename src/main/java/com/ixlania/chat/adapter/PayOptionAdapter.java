/*
 * Lists payment methods with an icon and a name, and keeps one method selected through each bean's
 * isSelected flag. Tapping an unselected row moves the flag to it and refreshes every row. Binding
 * the selected row then reports it to the listener, so the selection reaches the caller during
 * binding rather than from the click itself.
 */
package com.ixlania.chat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.bean.PayOptionBean;
import com.ixlania.chat.helper.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PayOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PayOptionBean> options = new ArrayList<>();
    private Activity activity;

    public PayOptionAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOptions(List<PayOptionBean> options) {
        this.options = options;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return options != null ? options.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PayOptionBean option = options.get(position);
        PayOptionViewHolder poHolder = (PayOptionViewHolder) holder;
        if (option != null){
            ImageLoader.loadUrlPlain(activity, option.payIcon, poHolder.iconView);
            poHolder.nameView.setText(option.payName);
            if (option.isSelected){
                poHolder.contentLayout.setSelected(true);
                // Fires on every bind of a selected row, including the first display and any
                // rebind caused by scrolling or a refresh. The listener may therefore get the same
                // option many times.
                if (listener != null){
                    listener.onOptionSelected(option);
                }
            }else {
                poHolder.contentLayout.setSelected(false);
            }
            poHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the row that is already selected does nothing: no refresh and no new
                    // callback.
                    if (option.isSelected){
                        return;
                    }

                    // With options A, B and C and A selected, tapping C leaves the flags false,
                    // false, true. After the refresh, binding C calls onOptionSelected with C.
                    for (int i = 0; i < options.size(); i++) {
                        if (i == position){
                            options.get(i).isSelected = true;
                        }else {
                            options.get(i).isSelected = false;
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_pay_option_layout, parent, false);
        return new PayOptionViewHolder(view);
    }

    class PayOptionViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout contentLayout;
        ImageView iconView;
        TextView nameView;
        PayOptionViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_rl);
            iconView = itemView.findViewById(R.id.icon_iv);
            nameView = itemView.findViewById(R.id.name_tv);
        }
    }

    /**
     * Null until it is set, and binding skips the callback while it is null. A listener set after
     * the first layout learns of the selection only on the next bind.
     */
    private OnOptionSelectedListener listener;

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener){
        this.listener = listener;
    }

    public interface OnOptionSelectedListener{
        void onOptionSelected(PayOptionBean option);
    }
}
