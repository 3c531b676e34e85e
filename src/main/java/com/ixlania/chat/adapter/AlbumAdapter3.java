/*
 * Shows a user's album of photos and videos in a RecyclerView, one AlbumBean per row, inflating
 * each row in onCreateViewHolder and refilling it in onBindViewHolder. Binding sets a
 * review-status label, a price or video-cover button, a thumbnail sized to a third of the screen
 * width, and click handlers that open a photo viewer or a video player. The cover button and the
 * delete button each open a confirmation dialog whose confirm action calls setAsCover or
 * deleteAlbum, so subclasses decide what those actions do. setAlbums replaces the whole list and
 * redraws every row.
 */
package com.ixlania.chat.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.activity.ActorVideoPlayActivity;
import com.ixlania.chat.activity.PhotoActivity;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.AlbumBean;
import com.ixlania.chat.helper.ImageLoader;
import com.ixlania.chat.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    /**
     * Starts empty so counts work before setAlbums is called; setAlbums stores the caller's list
     * itself, and getItemCount treats a null list as zero rows.
     */
    private List<AlbumBean> albums = new ArrayList<>();

    public AlbumAdapter3(BaseActivity activity) {
        this.activity = activity;
    }

    public void setAlbums(List<AlbumBean> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albums != null ? albums.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AlbumBean bean = albums.get(position);
        AlbumViewHolder AHolder = (AlbumViewHolder) holder;
        if (bean != null) {

            // Rows are recycled, so the status label is hidden first and shown only when
            // t_auditing_type is 0, undoing whatever an earlier item left on this holder.
            AHolder.statusText.setVisibility(View.GONE);
            if (bean.t_auditing_type == 0) {
                AHolder.statusText.setVisibility(View.VISIBLE);
                AHolder.statusText.setText("审核中");
            }
            // Hidden by default and shown by at most one of three branches checked in order, so a
            // reviewed video with a price and t_is_first of 0 gets the price text rather than the
            // plain cover label.
            AHolder.moreButton.setVisibility(View.GONE);

            if (bean.t_money > 0 && bean.t_is_first == 0) {
                AHolder.moreButton.setVisibility(View.VISIBLE);
                // Example: t_money 30 on an item with t_auditing_type 1 gives the price line
                // followed by a second line offering to make it the video cover; other audit
                // states show only the price.
                AHolder.moreButton.setText(String.format("%s 金币", bean.t_money) + (bean.t_auditing_type == 1 ? "\n设为视频封面" : ""));
                // Clears any listener left by a recycled row, so only a woman actor viewing an
                // item with t_auditing_type 1 gets the cover dialog.
                AHolder.moreButton.setOnClickListener(null);
                if (AppManager.getInstance().getUserInfo().isWomenActor()
                        && bean.t_auditing_type == 1)
                    AHolder.moreButton.setOnClickListener((v) -> {
                        showCoverDialog(bean, v);
                    });
            } else if (bean.t_is_first == 1 && bean.t_file_type == 1) {
                // A video flagged with t_is_first 1 is labelled as the cover, and its cleared
                // listener makes the label inert.
                AHolder.moreButton.setVisibility(View.VISIBLE);
                AHolder.moreButton.setText("视频封面");
                AHolder.moreButton.setOnClickListener(null);
            } else if (AppManager.getInstance().getUserInfo().isWomenActor() && bean.t_file_type == 1 && bean.t_auditing_type == 1) {
                // Reached only when both cases above fail; the button opens the same confirmation
                // as the paid branch, ending in setAsCover.
                AHolder.moreButton.setVisibility(View.VISIBLE);
                AHolder.moreButton.setText("设为视频封面");
                AHolder.moreButton.setOnClickListener((v) -> {
                    showCoverMenuDialog(bean, v);
                });
            }

            final int fileType = bean.t_file_type;
            final String addressUrl = bean.t_addres_url;
            String videoImage = bean.t_video_img;
            if (fileType == 0) {
                AHolder.playIcon.setVisibility(View.GONE);
                // Thumbnail width is a third of the screen width after subtracting dp2px of 4: on
                // a 1080-pixel screen where dp2px returns 12, that is (1080 - 12) / 3 = 356
                // pixels; height is dp2px of 165.
                int width = (DensityUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 4.0F)) / 3;
                int height = DensityUtil.dp2px(activity, 165.0F);
                // The load is skipped when the URL is null or empty.
                if (!TextUtils.isEmpty(addressUrl)) {
                    ImageLoader.loadUrlSizedCropped(activity, addressUrl, AHolder.imageView, width, height);
                }
            } else {
                // Any non-zero file type takes this branch, showing the play icon and loading
                // t_video_img at the same size as photos.
                AHolder.playIcon.setVisibility(View.VISIBLE);
                int width = (DensityUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 4.0F)) / 3;
                int height = DensityUtil.dp2px(activity, 165.0F);
                if (!TextUtils.isEmpty(videoImage)) {
                    ImageLoader.loadUrlSizedCropped(activity, videoImage, AHolder.imageView, width, height);
                }
            }
            AHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only type 1 opens the player with the current user's t_id and the file URL;
                    // any other type, including non-zero ones that show a play icon, opens
                    // PhotoActivity when the URL is present.
                    if (fileType == 1) {
                        ActorVideoPlayActivity.start(activity, AppManager.getInstance().getUserInfo().t_id, addressUrl);
                    } else if (!TextUtils.isEmpty(addressUrl)) {
                        Intent intent = new Intent(activity, PhotoActivity.class);
                        // The URL is passed under the extra key "image_url".
                        intent.putExtra("image_url", addressUrl);
                        activity.startActivity(intent);
                    }
                }
            });
            // A new listener per bind captures this row's bean, so a recycled holder acts on the
            // item it currently shows.
            AHolder.deleteButton.setOnClickListener(new AlbumDeleteClickListener(this, bean));
        }
    }

    /**
     * Confirming calls setAsCover with the bean captured at bind time; the cancel button only
     * dismisses the dialog.
     */
    private void showCoverDialog(AlbumBean bean, View v) {
        new AlertDialog.Builder(activity)
                .setMessage("确认设为视频封面吗？")
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    setAsCover(bean);
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    /**
     * Used by the third button branch; its confirm action also calls setAsCover.
     */
    private void showCoverMenuDialog(AlbumBean bean, View v) {
        new AlertDialog.Builder(activity)
                .setMessage("确认设为视频封面吗？")
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    setAsCover(bean);
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView attaches the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_user_album_list_recycler_layout, parent, false);
        return new AlbumViewHolder(view);
    }

    // Expected to be overridden; the base implementation throws.
    protected void setAsCover(AlbumBean bean) {
        // Called from the confirm button of both cover dialogs.
        throw null;
    }

    ;

    // Expected to be overridden; the base implementation throws.
    protected void deleteAlbum(AlbumBean bean) {
        // Called by AlbumDeleteConfirmListener once the user confirms deletion.
        throw null;
    }

    ;

    /**
     * Looks up the row's child views once at creation so binding does not repeat findViewById.
     */
    class AlbumViewHolder extends RecyclerView.ViewHolder {

        View contentLayout;
        ImageView imageView;
        ImageView playIcon;
        TextView statusText;
        TextView moreButton;
        View deleteButton;
        ImageView lockIcon;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_fl);
            imageView = itemView.findViewById(R.id.image_iv);
            lockIcon = itemView.findViewById(R.id.lock_iv);
            playIcon = itemView.findViewById(R.id.play_iv);
            statusText = itemView.findViewById(R.id.status_tv);
            moreButton = itemView.findViewById(R.id.more_btn);
            deleteButton = itemView.findViewById(R.id.delete_btn);
        }
    }

    /**
     * Holds the adapter and bean explicitly; clicking the delete button shows a confirmation
     * dialog on the adapter's activity.
     */
    static class AlbumDeleteClickListener implements View.OnClickListener {

        final AlbumBean bean;
        final AlbumAdapter3 adapter;

        AlbumDeleteClickListener(AlbumAdapter3 adapter, AlbumBean bean) {
            this.adapter = adapter;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            new AlertDialog.Builder(adapter.activity)
                    .setMessage("确认删除吗？")
                    .setPositiveButton(R.string.confirm, new AlbumDeleteConfirmListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .create().show();
        }

        /**
         * Confirm handler for that dialog: it reaches back through the outer listener to call
         * deleteAlbum on the bean that listener was created for.
         */
        static class AlbumDeleteConfirmListener implements DialogInterface.OnClickListener {

            final AlbumDeleteClickListener listener;

            AlbumDeleteConfirmListener(AlbumDeleteClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.adapter.deleteAlbum(listener.bean);
            }
        }
    }
}
