/*
 * Shows a row of image thumbnails from a list of ActiveFileBean and reports taps to a listener the
 * caller supplies. setData swaps in the list together with a user id. Each bind asks its file
 * whether it is private for that id, and that one answer both shows or hides the lock icon and
 * chooses a blurred or plain Glide load. Call setData before the list is shown, because userId
 * stays 0 until then.
 */
package com.ixlania.chat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ixlania.chat.R;
import com.ixlania.chat.bean.ActiveFileBean;
import com.ixlania.chat.glide.GlideRoundTransform;
import com.ixlania.chat.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ActiveImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by reference in setData, so the caller's list is the one being read. A null list is
     * allowed and gives zero rows.
     */
    private List<ActiveFileBean> files = new ArrayList<>();
    private Activity activity;
    /**
     * Passed to judgePrivate on every bind. A new value takes effect only through setData, which
     * also rebinds every row.
     */
    private int userId;

    ActiveImageAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<ActiveFileBean> datas, int userId){
        files = datas;
        this.userId = userId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return files != null ? files.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null entry skips all binding, so the recycled row keeps the image, lock state and
        // click handler it last had.
        final ActiveFileBean file = files.get(position);
        ActiveImageViewHolder rHolder = (ActiveImageViewHolder) holder;
        if (file != null){
            boolean isPrivate = file.judgePrivate(userId);
            rHolder.lockView.setVisibility(isPrivate ? View.VISIBLE : View.GONE);
            // Both sides use the same 83 dp, so Glide is asked for a square bitmap at that size.
            int w = DensityUtil.dp2px(activity, 83);
            int h = DensityUtil.dp2px(activity, 83);
            loadImage(isPrivate, file.t_file_url, w, h, rHolder.contentView);
            // The listener field is read at tap time, so a listener set after binding still
            // receives taps.
            rHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null){
                        listener.onItemClick(position, file);
                    }
                }
            });
        }
    }

    // Private images get an extra transformation and a cross-fade
    private void loadImage(boolean isPrivate, String url, int w, int h, ImageView imageView){
        if (isPrivate){
            // The transformations run in the order given: rounded corners, center crop, then a
            // blur with radius 100 on a bitmap sampled down by 2. The result fades in over one
            // second.
            Glide.with(activity).load(url).placeholder(R.drawable.default_back).override(w, h)
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .transform(new GlideRoundTransform(6), new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new jp.wasabeef.glide.transformations.BlurTransformation(100, 2)).into(imageView);
        }else {
            // Uses the same placeholder and size as the private path, but has no blur and no
            // cross-fade.
            Glide.with(activity).load(url).placeholder(R.drawable.default_back).override(w, h)
                    .centerCrop().transform(new GlideRoundTransform(6), new com.bumptech.glide.load.resource.bitmap.CenterCrop())
                    .into(imageView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_active_image_recycler_layout, parent, false);
        return new ActiveImageViewHolder(view);
    }

    /**
     * Each view is found once per inflated row, and every later bind of that row reuses it.
     */
    static class ActiveImageViewHolder extends RecyclerView.ViewHolder{
        ImageView contentView;
        ImageView lockView;
        FrameLayout contentLayout;

        ActiveImageViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_iv);
            lockView = itemView.findViewById(R.id.lock_iv);
            contentLayout = itemView.findViewById(R.id.content_fl);
        }
    }

    private OnItemClickListener listener;

    void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Receives the bind-time position and the bean of the tapped row.
     */
    public interface OnItemClickListener{
        void onItemClick(int position, ActiveFileBean file);
    }
}
