/*
 * Shows a list of local posts for editing, where an item with a non-empty local path shows its
 * image, a delete button and a price label, and an item without a path shows an add placeholder.
 * The owner supplies the list through setActiveItems and a listener through setListener.
 * onBindViewHolder picks the row's look from the bound item and sends taps to the listener as
 * delete, charge or add events, each with the item's position. The adapter keeps the reference to
 * the caller's list instead of copying it, so getItemCount and binding both read that list.
 */
package com.ixlania.chat.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.util.FileUtils2;
import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.ActiveLocalBean;
import com.ixlania.chat.helper.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivePostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before setActiveItems is called; a null list set
     * later also counts as zero rows.
     */
    private List<ActiveLocalBean> activeItems = new ArrayList<>();
    /**
     * Serves as the context for inflating rows, reading resources and building file URIs.
     */
    private BaseActivity activity;
    /**
     * May stay null; every click handler checks it before forwarding a tap.
     */
    private OnActiveActionListener listener;

    public ActivePostAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the whole list and redraws every row, with no diffing.
     */
    public void setActiveItems(List<ActiveLocalBean> activeItems) {
        this.activeItems = activeItems;
        notifyDataSetChanged();
    }

    public void setListener(OnActiveActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return activeItems != null ? activeItems.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActiveLocalBean bean = activeItems.get(position);
        ActiveViewHolder viewHolder = (ActiveViewHolder) holder;
        // A null entry skips all binding for this row.
        if (bean != null) {
            String filePath = bean.localPath;
            // A non-empty local path marks an existing post, and an empty or null path marks the
            // add slot.
            if (!TextUtils.isEmpty(filePath)) {
                viewHolder.deleteImage.setVisibility(View.VISIBLE);
                viewHolder.chargeText.setVisibility(View.VISIBLE);
                File file = new File(filePath);
                // When the file no longer exists, no image load is started for this row.
                if (file.exists()) {
                    Uri uri = FileUtils2.getUriForFile(activity, file);
                    // Converts 105 dp to pixels and uses that value as both width and height, so
                    // the image is loaded cropped to a square thumbnail.
                    int width = DensityUtil.dp2px(activity, 105.0F);
                    ImageLoader.loadUriCropped(activity, uri, viewHolder.contentImage, width, width);
                }
                int gold = bean.gold;
                // A positive gold value shows the number followed by the fixed suffix, so 20 shows
                // as 20 plus the suffix; zero or a negative value shows the free label instead.
                if (gold > 0) {
                    viewHolder.chargeText.setText(String.format("%s金币", gold));
                } else {
                    viewHolder.chargeText.setText(activity.getResources().getString(R.string.free_one));
                }
                // bean and position are captured when the row is bound, so the listener receives
                // the values from the latest bind of this holder.
                viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDeleteClick(bean, position);
                        }
                    }
                });
                viewHolder.chargeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onChargeClick(bean, position);
                        }
                    }
                });
                // Clears any add-slot click a recycled holder may still carry, so tapping a post's
                // frame does nothing.
                viewHolder.contentFrame.setOnClickListener(null);
            } else {
                // Hides the post controls a recycled holder may still show and swaps in the add
                // placeholder image.
                viewHolder.deleteImage.setVisibility(View.GONE);
                viewHolder.chargeText.setVisibility(View.GONE);
                viewHolder.contentImage.setImageResource(R.drawable.add_post);
                viewHolder.contentFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddClick(position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_post_active_recycler_layout, parent, false);
        return new ActiveViewHolder(itemView);
    }

    /**
     * Static, so holders keep no reference to the adapter; each view is looked up once per
     * inflated row.
     */
    static class ActiveViewHolder extends RecyclerView.ViewHolder {
        ImageView contentImage, deleteImage;
        TextView chargeText;
        View contentFrame;

        ActiveViewHolder(View itemView) {
            super(itemView);
            contentImage = itemView.findViewById(R.id.content_iv);
            deleteImage = itemView.findViewById(R.id.delete_iv);
            chargeText = itemView.findViewById(R.id.charge_tv);
            contentFrame = itemView.findViewById(R.id.content_fl);
        }
    }

    /**
     * Callbacks for the three taps, where position is the adapter position from the time the row
     * was bound.
     */
    public interface OnActiveActionListener {
        void onDeleteClick(ActiveLocalBean bean, int position);

        void onChargeClick(ActiveLocalBean bean, int position);

        void onAddClick(int position);
    }
}
