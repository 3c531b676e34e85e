/*
 * Feeds a pager of album videos, one album per item, and shows each cover either plainly or
 * blurred behind a lock overlay, depending on canSee. Each VideoHolder keeps the index it was last
 * bound to, and its click handlers, getUserId and the network detail load all read the album
 * through that index. loadDetail first clears the row and then posts a signed request for the
 * anchor's details. On a matching response it fills in the nick, age, follow state and online
 * state, and sets loaded. Only once loaded is set do the call and text-chat buttons act. Otherwise
 * they show a toast and start the load again. Attach, detach and recycle all pass through
 * resetHolder, which stops playback and puts the cover back.
 */
package com.ixlania.chat.adapter;

import http.HttpClient;
import jp.wasabeef.glide.transformations.BlurTransformation;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.ixlania.chat.call.CallManager;
import com.ixlania.chat.call.FollowRequest;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.callback.ValueCallback;
import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.PersonInfoActivity;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.ActorPlayBean;
import com.ixlania.chat.bean.AlbumBean;
import com.ixlania.chat.bean.InfoRoomBean;
import com.ixlania.chat.bean.LabelBean;
import com.ixlania.chat.dialog.GiftDialog;
import com.ixlania.chat.dialog.VideoPayDialog;
import com.ixlania.chat.glide.GlideContextBase;
import com.ixlania.chat.helper.AvatarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {
    private Activity activity;
    private List<AlbumBean> albums = new ArrayList<>();

    public VideoAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_pager, parent, false);
        return new VideoHolder(root);
    }

    public AlbumBean getAlbum(int position) {
        return albums.get(position);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        // Handlers read this stored index later, not the live adapter position, so they act on
        // whatever album was bound last.
        holder.position = position;
        Context context = holder.itemView.getContext();
        final AlbumBean album = albums.get(position);
        String cover = album.t_video_img;
        if (album.canSee()) {
            // Both branches decode the cover at 720x1280 and keep it out of Glide's memory cache.
            // The only difference is the blur transform and whether the lock overlay shows.
            Glide.with(context).load(cover).skipMemoryCache(true).
                    dontAnimate().override(720, 1280).into(holder.coverView);
            holder.lockLayout.setVisibility(View.GONE);
        } else {
            // locked videos get the cover through an extra transformation
            Glide.with(context).load(cover).skipMemoryCache(true)
                    .dontAnimate().override(720, 1280).transform(new BlurTransformation()).into(holder.coverView);
            holder.lockLayout.setVisibility(View.VISIBLE);
        }
        Glide.with(context).load(album.t_handImg).dontAnimate()
                .transform(new GlideContextBase(context)).placeholder(R.drawable.default_head_img).into(holder.headView);
        // Each bind restarts the detail load, which first resets the row to its unloaded state.
        holder.loadDetail(album);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VideoHolder holder) {
        // The holder is reset on attach, detach and recycle alike, so a page coming into view
        // always starts with its cover showing and no playback.
        resetHolder(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VideoHolder holder) {
        resetHolder(holder);
    }

    @Override
    public void onViewRecycled(@NonNull VideoHolder holder) {
        resetHolder(holder);
    }

    /**
     * Playback is stopped only if the view reports it is playing. The video view's tag and the
     * click view's listener are cleared, so whatever starts playback has to set them again for
     * each page.
     */
    public final void resetHolder(@NonNull VideoHolder holder) {
        if (holder.videoView.isPlaying()) {
            holder.videoView.stopPlayback();
        }
        holder.videoView.setTag(null);
        holder.clickView.setOnClickListener(null);
        holder.pauseView.setVisibility(View.GONE);
        holder.coverView.setVisibility(View.VISIBLE);
    }

    /**
     * With isRefresh the list is emptied first, and a null list then leaves it empty. Without it
     * the new albums are appended. This method never notifies the adapter.
     */
    public void updateAlbums(List<AlbumBean> albums, boolean isRefresh) {
        if (isRefresh) this.albums.clear();
        if (albums != null) this.albums.addAll(albums);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * After an unlock: the same album can stand on more than one page, so every copy of a seen album
     * is marked seen before the pages rebind.
     */
    public void refreshAlbums() {
        // Example: albums with t_id 5 sit at indexes 0 and 3, and only index 0 has is_see 1. The
        // inner loop then sets index 3's is_see to 1 as well. The cost grows with the square of
        // the list size.
        for (AlbumBean seen : albums) {
            if (seen.is_see != 1) continue;
            for (AlbumBean other : albums) {
                if (other.t_id == seen.t_id) other.is_see = 1;
            }
        }
        notifyDataSetChanged();
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        /**
         * This array and stateLabels are both indexed by the anchor's t_onLine, in the same order:
         * 0 free, 1 busy, 2 offline.
         */
        int[] stateIndicators = {R.drawable.shape_free_indicator, R.drawable.shape_busy_indicator, R.drawable.shape_offline_indicator};
        int[] stateLabels = {R.string.free, R.string.busy, R.string.offline};
        TextView ageView;
        View bottomLayout;
        TextView onlineView;
        public View clickView;
        public PLVideoTextureView videoView;
        public ImageView coverView;
        ImageView headView;
        public TextView nickView;
        View lockLayout;
        TextView followView;
        View sendGiftButton;
        TextView videoChatView;
        public ImageView pauseView;
        /**
         * This flag stays false from resetItem until a successful detail response, and the call
         * and chat buttons check it before acting.
         */
        private boolean loaded;
        public int position;

        VideoHolder(View itemView) {
            super(itemView);
            ageView = itemView.findViewById(R.id.age_tv);
            bottomLayout = itemView.findViewById(R.id.bottom_ll);
            onlineView = itemView.findViewById(R.id.online_tv);
            clickView = itemView.findViewById(R.id.click_view);
            videoView = itemView.findViewById(R.id.video_view);
            coverView = itemView.findViewById(R.id.cover_iv);
            headView = itemView.findViewById(R.id.head_iv);
            lockLayout = itemView.findViewById(R.id.lock_fl);
            sendGiftButton = itemView.findViewById(R.id.send_gift_btn);
            nickView = itemView.findViewById(R.id.nick_tv);
            followView = itemView.findViewById(R.id.follow_tv);
            videoChatView = itemView.findViewById(R.id.video_chat_tv);
            pauseView = itemView.findViewById(R.id.pause_iv);
            followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's selected state stands for "already followed", so the request asks
                    // for the opposite of it.
                    toggleFollow(v.isSelected());
                }
            });
            lockLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The album is looked up through the stored position. t_file_type is set to 1
                    // on it before it is handed to the pay dialog.
                    final AlbumBean album = albums.get(position);
                    album.t_file_type = 1;
                    VideoPayDialog.showAlbumPayDialog(activity, album, getUserId(), new ValueCallback<Boolean>() {
                        @Override
                        public void execute(Boolean isSuccessful) {
                            if (isSuccessful) {
                                // After a successful payment this album is marked seen, and
                                // refreshAlbums copies that to any other entry with the same t_id
                                // before the rebind.
                                album.is_see = 1;
                                VideoAdapter.this.notifyDataSetChanged();
                                refreshAlbums();
                            }
                        }
                    });
                }
            });
            sendGiftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gift dialog is opened for the owner of the album at the stored position.
                    new GiftDialog(activity, getUserId()).show();
                }
            });
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonInfoActivity.start(activity, getUserId());
                }
            });
            View.OnClickListener callListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the tap comes before the details have loaded, no call is made; a toast
                    // shows and the detail load starts again.
                    if (!loaded) {
                        ToastUtil2.showToast(activity, R.string.data_getting);
                        loadDetail(getOuter().getAlbum(position));
                        return;
                    }
                    // A current user whose t_sex is 0 cannot place a call from here.
                    if (AppManager.getInstance().getUserInfo().t_sex == 0) {
                        ToastUtil2.showToast(activity, R.string.sex_can_not_communicate);
                        return;
                    }
                    // The CallManager is created for the album owner's user id. The button's tag
                    // then picks video or audio.
                    CallManager manager = new CallManager(activity, true, getUserId());
                    if (v.getTag() != null) {
                        manager.requestVideoCall();
                    } else {
                        manager.requestAudioCall();
                    }
                }
            };
            // only the video button carries a tag, which selects a video call
            itemView.findViewById(R.id.video_chat_btn).setTag("");
            itemView.findViewById(R.id.video_chat_btn).setOnClickListener(callListener);
            itemView.findViewById(R.id.audio_chat_btn).setOnClickListener(callListener);
            itemView.findViewById(R.id.text_chat_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!loaded) {
                        ToastUtil2.showToast(activity, R.string.data_getting);
                        loadDetail(getOuter().getAlbum(position));
                        return;
                    }
                    AlbumBean album = albums.get(position);
                    AvatarHelper.startChat(activity, album.t_nickName, album.t_user_id, -1);
                }
            });
        }

        private void resetItem() {
            // The follow button is shown as not followed and the bottom bar is hidden until a
            // detail response fills them back in.
            updateFollowView(false);
            bottomLayout.setVisibility(View.GONE);
            loaded = false;
            nickView.setText(null);
            coverView.setVisibility(View.VISIBLE);
        }

        private void toggleFollow(boolean isSelected) {
            // The button changes only when onFollowResult arrives, and it then takes newState
            // whatever the response holds, unless the activity is gone or finishing.
            final boolean newState = !isSelected;
            new FollowRequest() {
                @Override
                public void onFollowResult(BaseResponse response, boolean isConcern) {
                    if (activity == null || activity.isFinishing()) return;
                    updateFollowView(newState);
                }
            }.follow(getUserId(), newState);
        }

        private void updateFollowView(boolean isSelected) {
            followView.setSelected(isSelected);
            // The text switches between the followed and unfollowed labels, and a matching
            // drawable sits above the text.
            followView.setText(isSelected ? "已关注" : "关注");
            int resId = isSelected ? R.drawable.video_follow_actor_selected : R.drawable.video_follow_actor_unselected;
            followView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, resId, 0, 0);
        }

        public int getUserId() {
            // The owner id comes from the album at the holder's stored position, not from an album
            // passed in.
            return albums.get(position).t_user_id;
        }

        final VideoAdapter getOuter() {
            return VideoAdapter.this;
        }

        public void loadDetail(final AlbumBean album) {
            resetItem();
            // The request carries the current user's t_id, the album owner's id, the album id and
            // queryType 0. ParamSigner packs these into the single "param" field of the post.
            Map map = new HashMap<>();
            map.put("userId", AppManager.getInstance().getUserInfo().t_id);
            map.put("coverConsumeUserId", String.valueOf(getUserId()));
            map.put("albumId", String.valueOf(album.t_id));
            map.put("queryType", String.valueOf(0));
            HttpClient.post().url("https://app.example/app/getAnchorPlayPage.html").
                    addParams("param", ParamSigner.buildEncryptedParams(map)).build().execute(new ResponseCallback<BaseResponse<ActorPlayBean<LabelBean, InfoRoomBean>>>() {
                @Override
                public void onResponse(BaseResponse<ActorPlayBean<LabelBean, InfoRoomBean>> response, int position) {
                    if (activity.isFinishing()) return;
                    // The callback's own position parameter hides the field, hence
                    // VideoHolder.this.position. If the list has shrunk below that index, the
                    // response is dropped.
                    if (VideoHolder.this.position >= albums.size()) return;
                    // the holder was bound to another album meanwhile, load that one instead
                    if (album != getOuter().getAlbum(VideoHolder.this.position)) {
                        loadDetail(getOuter().getAlbum(VideoHolder.this.position));
                        return;
                    }
                    // Only an m_istatus of 1 with a non-null object fills the row. Any other
                    // response leaves it as resetItem left it, with loaded still false.
                    if (response != null && response.m_istatus == 1) {
                        ActorPlayBean<LabelBean, InfoRoomBean> anchor = response.m_object;
                        if (anchor != null) {
                            // The bottom action bar stays hidden when the album belongs to the
                            // current user.
                            if (AppManager.getInstance().getUserInfo().t_id != getUserId()) {
                                bottomLayout.setVisibility(View.VISIBLE);
                            }
                            // The avatar is loaded again here at 50dp through the same transform
                            // used at bind time.
                            Glide.with(activity).load(album.t_handImg).
                                    placeholder(R.drawable.default_head_img).override(DensityUtil.dp2px(activity, 50.0F)).
                                    transform(new GlideContextBase(activity)).
                                    into(headView);
                            nickView.setText(anchor.t_nickName);
                            ageView.setText(String.format("%s岁", anchor.t_age));
                            updateFollowView(anchor.isFollow == 1);
                            // t_onLine is used directly as an index into both three-entry arrays.
                            onlineView.setCompoundDrawablesRelativeWithIntrinsicBounds(stateIndicators[anchor.t_onLine], 0, 0, 0);
                            onlineView.setText(stateLabels[anchor.t_onLine]);
                            // loaded is set last, after every view has been filled, so the buttons
                            // never act on a half-filled row.
                            loaded = true;
                        }
                    }
                }
            });
        }
    }
}
