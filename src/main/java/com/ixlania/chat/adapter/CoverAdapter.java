/*
 * Shows a grid of cover images from a list of CoverUrlBean entries and passes taps on a cell to an
 * optional listener. setCovers swaps in the list and redraws every row. Each holder gets a fixed
 * square image size and a bottom label when it is created. Binding then loads the cropped image or
 * clears it, and shows the label only for a cover whose t_first is 0. The cell width is computed
 * the same way in the holder and in binding, so the loaded image matches the view it fills.
 */
package com.ixlania.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.R;
import com.ixlania.chat.bean.CoverUrlBean;
import com.ixlania.chat.helper.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Optional; while it is null, taps on a cover do nothing.
     */
    private OnCoverClickListener listener;
    private Activity activity;
    private List<CoverUrlBean> covers = new ArrayList<>();


    public CoverAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the given list itself rather than a copy and redraws all rows; a null list is accepted
     * and makes getItemCount report zero.
     */
    public void setCovers(List<CoverUrlBean> covers) {
        this.covers = covers;
        notifyDataSetChanged();
    }

    public void setListener(OnCoverClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return covers != null ? covers.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CoverViewHolder instances.
        CoverViewHolder holder = (CoverViewHolder) viewHolder;
        CoverUrlBean cover = covers.get(position);
        if (cover != null) {
            // Four covers per row, 40dp of total horizontal spacing
            int w = (DensityUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 40f)) / 4;
            // The image is requested at exactly w by w, the size given to coverIv in the holder;
            // an empty URL clears the drawable so a recycled holder does not keep showing the
            // previous cover.
            if (!TextUtils.isEmpty(cover.t_img_url)) {
                try {
                    // Exceptions from the loader are caught and printed so one bad entry does not
                    // stop the row from binding.
                    ImageLoader.loadUrlSizedCropped(activity, cover.t_img_url, holder.coverIv, w, w);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.coverIv.setImageDrawable(null);
            }

            // Only a t_first of exactly 0 shows the label, and any other value hides it; both
            // branches are needed because holders are reused across positions.
            if (cover.t_first == 0) {
                holder.setTv.setVisibility(View.VISIBLE);
            } else {
                holder.setTv.setVisibility(View.GONE);
            }

            // The lambda captures the position and cover of this bind and reports them to whatever
            // listener is set at click time.
            holder.contentFl.setOnClickListener(v -> {
                if (listener != null) listener.onCoverClick(position, cover);
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_edit_info_cover_recycler_layout, viewGroup, false);
        return new CoverViewHolder(view);
    }

    class CoverViewHolder extends RecyclerView.ViewHolder {
        View contentFl;
        ImageView coverIv;
        TextView setTv;

        CoverViewHolder(View itemView) {
            super(itemView);
            contentFl = itemView.findViewById(R.id.content_fl);
            coverIv = itemView.findViewById(R.id.cover_iv);
            setTv = itemView.findViewById(R.id.set_tv);
            // Same width as in binding. For example, if 40dp is 120px and 5dp is 15px on a 1080px
            // screen, w is (1080 - 120) / 4 = 240, and four cells of 240 plus 15 + 15 margin fill
            // exactly 1080px.
            int w = (DensityUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 40f)) / 4;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, w);
            lp.leftMargin = DensityUtil.dp2px(activity, 5.0f);
            lp.rightMargin = DensityUtil.dp2px(activity, 5.0f);
            coverIv.setLayoutParams(lp);

            // The label is as wide as the cover, has the same 5dp side margins and sits at the
            // bottom of its parent frame, so it overlays the lower edge of the image.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DensityUtil.dp2px(activity, 5f);
            params.rightMargin = DensityUtil.dp2px(activity, 5f);
            params.gravity = Gravity.BOTTOM;
            setTv.setLayoutParams(params);
        }
    }

    public interface OnCoverClickListener {
        void onCoverClick(int position, CoverUrlBean cover);
    }

}
