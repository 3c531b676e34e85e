/*
 * Shows gift pack entries as rows with an image, a name and a count, from a list of GiftPackBean.
 * setPacks replaces the list and redraws. Binding loads a 65dp square image or clears it, sets or
 * clears the name, and writes the count after the multi string resource. Each bound field is reset
 * on every bind, so recycled rows do not keep the previous entry's image or name.
 */
package com.ixlania.chat.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.GiftPackBean;
import com.ixlania.chat.helper.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GiftPackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity activity;
    private List<GiftPackBean> packs = new ArrayList<>();


    public GiftPackAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the given list itself and redraws all rows; null yields a count of zero.
     */
    public void setPacks(List<GiftPackBean> packs) {
        this.packs = packs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return packs != null ? packs.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GiftPackBean pack = packs.get(position);
        // The cast holds because onCreateViewHolder only creates GiftPackViewHolder instances.
        GiftPackViewHolder viewHolder = (GiftPackViewHolder) holder;
        if (pack == null) {
            return;
        }

        final String t_gift_still_url = pack.t_gift_still_url;
        if (!TextUtils.isEmpty(t_gift_still_url)) {
            // The still image is requested as a 65dp square, scaled and cropped by ImageLoader.
            int w = DensityUtil.dp2px(activity, 65f);
            int h = DensityUtil.dp2px(activity, 65f);
            ImageLoader.loadUrlSizedCropped(activity, t_gift_still_url, viewHolder.giftIv, w, h);
        } else {
            // An empty URL clears the image so a reused holder does not show another gift's
            // picture.
            viewHolder.giftIv.setImageDrawable(null);
        }

        // The name is shown only when non-empty.
        if (!TextUtils.isEmpty(pack.t_gift_name)) {
            viewHolder.nameTv.setText(pack.t_gift_name);
        } else {
            // The empty branch clears the text so a reused row does not keep an earlier name.
            viewHolder.nameTv.setText("");
        }

        int totalCount = pack.totalCount;
        // The count text is the multi string resource followed by the number, so a totalCount of 3
        // appends "3" to that resource text.
        String multiCount = activity.getResources().getString(R.string.multi) + totalCount;
        viewHolder.numberTv.setText(multiCount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_gift_pack_recycler_layout,
                viewGroup, false);
        return new GiftPackViewHolder(view);
    }

    /**
     * An inner class; it looks up the three views once per holder.
     */
    class GiftPackViewHolder extends RecyclerView.ViewHolder {
        private ImageView giftIv;
        private TextView nameTv;
        private TextView numberTv;

        GiftPackViewHolder(View itemView) {
            super(itemView);
            giftIv = itemView.findViewById(R.id.gift_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            numberTv = itemView.findViewById(R.id.number_tv);
        }
    }
}
