/*
 * Shows album items as cover tiles and decides for each item whether it is locked. A private item
 * that has not been seen gets a lock overlay and a price. Any other item gets a rounded cover and,
 * for non-zero file types, a play icon. A tap on a tile goes to AlbumClickListener, which reads
 * this adapter's activity and sourceType. A successful unlock comes back through UnlockCallback,
 * which marks the item as seen and redraws the list.
 */
package com.ixlania.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.bean.AlbumBean;
import com.ixlania.chat.helper.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<AlbumBean> albums = new ArrayList<>();
    /**
     * Package-private so AlbumClickListener and UnlockCallback can reach the activity and the
     * source type when they show the pay dialog or open a viewer.
     */
    Activity activity;
    int sourceType;

    public AlbumAdapter2(Activity activity){
        this.activity = activity;
    }

    /**
     * The list and sourceType are replaced together because the click path passes sourceType along
     * with the item into the pay dialog and the video player.
     */
    public void setAlbums(List<AlbumBean> albums, int sourceType){
        this.albums = albums;
        this.sourceType = sourceType;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albums != null ? albums.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumBean ab = albums.get(position);
        AlbumViewHolder albumViewHolder = (AlbumViewHolder)holder;
        if(ab != null){
            // Title and nickname are each hidden when empty, so a recycled tile never keeps a
            // previous item's text on screen.
            if(!TextUtils.isEmpty(ab.t_title)){
                albumViewHolder.titleText.setText(ab.t_title);
                albumViewHolder.titleText.setVisibility(View.VISIBLE);
            }else{
                albumViewHolder.titleText.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(ab.t_nickName)){
                albumViewHolder.nickText.setText(ab.t_nickName);
                albumViewHolder.nickText.setVisibility(View.VISIBLE);
            }else {
                albumViewHolder.nickText.setVisibility(View.GONE);
            }
            int t_file_type = ab.t_file_type;
            int t_is_private = ab.t_is_private;
            int is_see = ab.is_see;
            // Only t_is_private == 1 together with is_see == 0 counts as locked. A private item
            // becomes unlocked on its next bind once UnlockCallback sets is_see to 1.
            if(t_is_private == 1 && is_see == 0){
                albumViewHolder.lockLayout.setVisibility(View.VISIBLE);
                albumViewHolder.playIcon.setVisibility(View.GONE);
                // File type 0 takes its cover from t_addres_url, and any other type uses
                // t_video_img. Locked covers go through loadUrlTransformed, while unlocked ones
                // use loadUrlRounded.
                if(t_file_type == 0){
                    ImageLoader.loadUrlTransformed(activity, ab.t_addres_url, albumViewHolder.coverImage);
                }else{
                    ImageLoader.loadUrlTransformed(activity, ab.t_video_img, albumViewHolder.coverImage);
                }
                int t_money = ab.t_money;
                // The price label is the amount followed by the gold_des_one text, so 30 gives
                // "30" plus that text. Zero or a negative amount hides the label.
                if(t_money > 0){
                    String moneyStr = String.valueOf(t_money) + activity.getResources().getString(R.string.gold_des_one);
                    albumViewHolder.goldText.setText(moneyStr);
                    albumViewHolder.goldText.setVisibility(View.VISIBLE);
                }else{
                    albumViewHolder.goldText.setVisibility(View.GONE);
                }
            }else {
                // The lock and gold views are hidden explicitly because a recycled tile may have
                // shown them for a locked item.
                albumViewHolder.lockLayout.setVisibility(View.GONE);
                albumViewHolder.goldText.setVisibility(View.GONE);
                if(t_file_type == 0){
                    ImageLoader.loadUrlRounded(activity, ab.t_addres_url, albumViewHolder.coverImage);
                    albumViewHolder.playIcon.setVisibility(View.GONE);
                }else{
                    ImageLoader.loadUrlRounded(activity, ab.t_video_img, albumViewHolder.coverImage);
                    albumViewHolder.playIcon.setVisibility(View.VISIBLE);
                }
            }

            // A new listener is built on each bind so it holds the current bean and file type, not
            // those of an earlier item bound to this tile.
            albumViewHolder.contentLayout.setOnClickListener(new AlbumClickListener(this, ab, t_file_type));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_info_video_recycler_layout, parent, false);
        return new AlbumViewHolder(view);
    }

    static class AlbumViewHolder extends RecyclerView.ViewHolder{

        View contentLayout;
        ImageView coverImage;
        ImageView playIcon;
        TextView titleText;
        TextView nickText;
        TextView goldText;
        FrameLayout lockLayout;

        AlbumViewHolder(View view){
            super(view);

            contentLayout = view.findViewById(R.id.content_fl);

            coverImage = view.findViewById(R.id.content_iv);

            titleText = view.findViewById(R.id.title_tv);

            nickText = view.findViewById(R.id.nick_tv);

            goldText = view.findViewById(R.id.gold_tv);

            playIcon = view.findViewById(R.id.play_iv);

            lockLayout = view.findViewById(R.id.lock_fl);
        }
    }
}
