/*
 * Shows a feed of user posts in a RecyclerView: avatar, name, relative time, address, expandable
 * text, zero or more media files, like and comment counts, and a delete button. setData stores the
 * list and redraws it. onBindViewHolder fills an ActiveViewHolder and passes the text and media to
 * bindContent, which picks a single-file, two-file or grid layout from the file count. Taps open
 * the comment, profile, photo or video screens, or VideoPayDialog for multi-file posts. Likes and
 * deletes are POSTed with parameters built by ParamSigner, and their callbacks change activeList
 * and the row views.
 */
package com.ixlania.chat.adapter;

import okhttp3.Call;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.TimeUtils;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.ActiveCommentActivity;
import com.ixlania.chat.activity.ActorVideoPlayActivity;
import com.ixlania.chat.activity.PersonInfoActivity;
import com.ixlania.chat.activity.PhotoActivity;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.ActiveBean;
import com.ixlania.chat.bean.ActiveFileBean;
import com.ixlania.chat.dialog.VideoPayDialog;
import com.ixlania.chat.helper.ImageLoader;
import com.ixlania.chat.view.ExpandTextView;
import http.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ActiveAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read while binding and changed in place by the like and delete callbacks. setData replaces
     * the whole reference.
     */
    private List<ActiveBean<ActiveFileBean>> activeList = new ArrayList<>();
    /**
     * Serves as the Context for inflating, image loading and starting screens. It also supplies
     * the user id, the loading dialog and the isFinishing checks used by the network callbacks.
     */
    private BaseActivity activity;

    public ActiveAdapter3(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Before storing the list, sets t_gold to 0 on every file where it is positive, so the
     * caller's beans are changed in place. The caller's list object is kept rather than copied, so
     * later removals in deleteDynamic affect it too. Each bean's dynamicFiles is iterated without
     * a null check, so the loop expects it to be present.
     */
    public void setData(List<ActiveBean<ActiveFileBean>> list) {
        for (ActiveBean<ActiveFileBean> active3Bean : list) {
            List<ActiveFileBean> dynamicFiles = active3Bean.dynamicFiles;
            for (ActiveFileBean dynamicFile : dynamicFiles) {
                if (dynamicFile.t_gold > 0) {
                    dynamicFile.t_gold = 0;
                }
            }
        }
        this.activeList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return activeList != null ? activeList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ActiveBean<ActiveFileBean> active3Bean = activeList.get(position);
        // The cast holds because onCreateViewHolder only ever returns an ActiveViewHolder.
        final ActiveViewHolder activeViewHolder = (ActiveViewHolder) holder;
        if (active3Bean != null) {
            String t_hand_img = active3Bean.t_handImg;
            if (!TextUtils.isEmpty(t_hand_img)) {
                // The avatar is requested at 40dp square, converted to pixels for the current
                // screen density.
                int w = DensityUtil.dpToPx(activity, 40);
                int h = DensityUtil.dpToPx(activity, 40);
                ImageLoader.loadUrlSized(activity, t_hand_img, activeViewHolder.headIv, w, h);
            } else {
                // Each field sets its view in both branches, so a recycled holder never shows the
                // previous row's avatar, name or time.
                activeViewHolder.headIv.setImageResource(R.drawable.default_head_img);
            }
            String t_nick_name = active3Bean.t_nickName;
            if (!TextUtils.isEmpty(t_nick_name)) {
                activeViewHolder.nickTv.setText(t_nick_name);
            } else {
                activeViewHolder.nickTv.setText("");
            }
            final long t_create_time = active3Bean.t_create_time;
            // A zero or negative timestamp hides the time label instead of formatting it.
            if (t_create_time > 0) {
                activeViewHolder.timeTv.setText(TimeUtils.formatRelativeTime(t_create_time));
                activeViewHolder.timeTv.setVisibility(View.VISIBLE);
            } else {
                activeViewHolder.timeTv.setVisibility(View.GONE);
            }

            String t_address = active3Bean.t_address;
            if (!TextUtils.isEmpty(t_address)) {
                activeViewHolder.positionTv.setText(t_address);
                activeViewHolder.positionTv.setVisibility(View.VISIBLE);
            } else {
                activeViewHolder.positionTv.setVisibility(View.GONE);
            }

            // likeDynamic later parses this text and adds one, so it must stay a plain integer
            // string.
            activeViewHolder.heartTv.setText(String.valueOf(active3Bean.praiseCount));
            int isPraise = active3Bean.isPraise;
            // The heart's selected state mirrors isPraise == 1. The heart click reads this state
            // to decide whether a like may still be sent.
            if (isPraise == 1) {
                activeViewHolder.heartIv.setSelected(true);
            } else {
                activeViewHolder.heartIv.setSelected(false);
            }

            activeViewHolder.commentTv.setText(String.valueOf(active3Bean.commentCount));
            bindContent(activeViewHolder, active3Bean);
            // Listeners are set again on every bind because holders are recycled. Each anonymous
            // listener captures this row's bean and holder.
            activeViewHolder.commentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts without a positive dynamicId do not open the comment screen.
                    if (active3Bean.dynamicId > 0) {
                        Intent intent = new Intent(activity, ActiveCommentActivity.class);
                        intent.putExtra("active_id", active3Bean.dynamicId);
                        intent.putExtra("actor_id", active3Bean.t_id);
                        intent.putExtra("comment_number", active3Bean.commentCount);
                        activity.startActivity(intent);
                    }
                }
            });

            activeViewHolder.heartLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A like is sent only for a real post whose heart is not yet selected. The
                    // heart becomes selected only after the server confirms.
                    if (active3Bean.dynamicId > 0 && !activeViewHolder.heartIv.isSelected()) {
                        likeDynamic(activeViewHolder.heartTv, activeViewHolder.heartIv, active3Bean.dynamicId);
                    }
                }
            });

            activeViewHolder.headIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonInfoActivity.start(activity, active3Bean.t_id);
                }
            });

            // The position captured at bind time is passed to deleteDynamic. The loading dialog
            // shown here is closed by that request's callbacks.
            activeViewHolder.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.showLoadingDialog();
                    deleteDynamic(position, active3Bean.dynamicId);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_user_active_recycler_layout, parent, false);
        return new ActiveViewHolder(view);
    }

    /**
     * Looks up every row view once by id, so binds reuse the references instead of searching the
     * hierarchy again.
     */
    static class ActiveViewHolder extends RecyclerView.ViewHolder {
        ImageView headIv;
        TextView nickTv;
        TextView ageTv;
        TextView timeTv;
        TextView contentTv;
        FrameLayout imageFl;
        FrameLayout oneImageFl;
        FrameLayout oneLockFl;
        ImageView oneImageIv;
        LinearLayout twoImageLl;
        ImageView twoImageOneIv;
        ImageView twoLockOneIv;
        ImageView twoImageTwoIv;
        ImageView twoLockTwoIv;
        RecyclerView threeRv;
        View heartLl;
        ImageView heartIv;
        TextView heartTv;
        View commentLl;
        ImageView commentIv;
        TextView commentTv;
        ImageView moreIv;
        TextView positionTv;
        LinearLayout textContentLl;
        TextView seeMoreTv;
        ExpandTextView expandTv;
        TextView videoTimeTv;
        FrameLayout twoImageOneFl;
        FrameLayout twoImageTwoFl;
        TextView deleteTv;

        ActiveViewHolder(@NonNull View itemView) {
            super(itemView);
            headIv = itemView.findViewById(R.id.head_iv);
            nickTv = itemView.findViewById(R.id.nick_tv);
            ageTv = itemView.findViewById(R.id.age_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
            contentTv = itemView.findViewById(R.id.content_tv);
            imageFl = itemView.findViewById(R.id.image_fl);
            oneLockFl = itemView.findViewById(R.id.one_lock_fl);
            oneImageFl = itemView.findViewById(R.id.one_image_fl);
            oneImageIv = itemView.findViewById(R.id.one_image_iv);
            twoImageLl = itemView.findViewById(R.id.two_image_ll);
            twoImageOneIv = itemView.findViewById(R.id.two_image_one_iv);
            twoLockOneIv = itemView.findViewById(R.id.two_lock_one_iv);
            twoImageTwoIv = itemView.findViewById(R.id.two_image_two_iv);
            twoLockTwoIv = itemView.findViewById(R.id.two_lock_two_iv);
            threeRv = itemView.findViewById(R.id.three_rv);
            heartLl = itemView.findViewById(R.id.heart_ll);
            heartIv = itemView.findViewById(R.id.heart_iv);
            heartTv = itemView.findViewById(R.id.heart_tv);
            commentLl = itemView.findViewById(R.id.comment_ll);
            commentIv = itemView.findViewById(R.id.comment_iv);
            commentTv = itemView.findViewById(R.id.comment_tv);
            moreIv = itemView.findViewById(R.id.more_iv);
            positionTv = itemView.findViewById(R.id.position_tv);
            textContentLl = itemView.findViewById(R.id.text_content_ll);
            seeMoreTv = itemView.findViewById(R.id.see_more_tv);
            expandTv = itemView.findViewById(R.id.expand_tv);
            videoTimeTv = itemView.findViewById(R.id.video_time_tv);
            twoImageOneFl = itemView.findViewById(R.id.two_image_one_fl);
            twoImageTwoFl = itemView.findViewById(R.id.two_image_two_fl);
            deleteTv = itemView.findViewById(R.id.delete_tv);
        }
    }

    /**
     * Fills the text block and the media area of one row. Both halves set visibility in every
     * branch, so a recycled holder's old layout is always overwritten.
     */
    private void bindContent(@NonNull final ActiveViewHolder holder, ActiveBean<ActiveFileBean> active3Bean) {
        String t_content = active3Bean.t_content;
        // Null or empty text hides the whole text block, including the toggle.
        if (!TextUtils.isEmpty(t_content)) {
            holder.textContentLl.setVisibility(View.VISIBLE);
            // ExpandTextView reports through this callback whether the text overflows. No overflow
            // hides the toggle; otherwise the toggle label matches the current expanded or
            // collapsed state.
            holder.expandTv.setContent(t_content, false, new ExpandTextView.ExpandCallback() {
                @Override
                public void onNoOverflow() {
                    holder.seeMoreTv.setVisibility(View.GONE);
                }

                @Override
                public void onExpanded() {
                    holder.seeMoreTv.setVisibility(View.VISIBLE);
                    holder.seeMoreTv.setText(activity.getResources().getString(R.string.collapse));
                }

                @Override
                public void onCollapsed() {
                    holder.seeMoreTv.setVisibility(View.VISIBLE);
                    holder.seeMoreTv.setText(activity.getResources().getString(R.string.see_all));
                }
            });

            // The toggle's current label is its state. If the label equals the see_all string, the
            // text is expanded; any other label collapses it and restores see_all.
            holder.seeMoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String trim = holder.seeMoreTv.getText().toString().trim();
                    if (trim.equals(activity.getResources().getString(R.string.see_all))) {
                        holder.expandTv.setChanged(true);
                        holder.seeMoreTv.setText(activity.getResources().getString(R.string.collapse));
                    } else {
                        holder.expandTv.setChanged(false);
                        holder.seeMoreTv.setText(activity.getResources().getString(R.string.see_all));
                    }
                }
            });
        } else {
            holder.textContentLl.setVisibility(View.GONE);
        }

        final List<ActiveFileBean> dynamicFiles = active3Bean.dynamicFiles;
        // A null or empty file list hides the whole media frame.
        if (dynamicFiles != null && dynamicFiles.size() > 0) {
            holder.imageFl.setVisibility(View.VISIBLE);
            // Exactly one file uses a single large tile with its own click handling, without
            // VideoPayDialog.
            if (dynamicFiles.size() == 1) {
                final ActiveFileBean file = dynamicFiles.get(0);
                holder.oneImageFl.setVisibility(View.VISIBLE);
                holder.twoImageLl.setVisibility(View.GONE);
                holder.threeRv.setVisibility(View.GONE);
                String url;
                int width = DensityUtil.dpToPx(activity, 180);
                int height = DensityUtil.dpToPx(activity, 240);
                // Type 1 is handled as a video: its cover image is shown and t_file_url is played
                // on tap. Any other type shows and opens t_file_url as a photo.
                if (file.t_file_type == 1) {
                    url = file.t_cover_img_url;
                } else {
                    url = file.t_file_url;
                }
                // Without a URL, the whole single tile is hidden, including its click target.
                if (!TextUtils.isEmpty(url)) {
                    holder.oneLockFl.setVisibility(View.GONE);
                    ImageLoader.loadUrlSizedCropped(activity, url, holder.oneImageIv, width, height);
                } else {
                    holder.oneImageFl.setVisibility(View.GONE);
                }
                // The duration label appears only for type 1 files that have a non-empty
                // t_video_time.
                if (!TextUtils.isEmpty(file.t_video_time) && file.t_file_type == 1) {
                    holder.videoTimeTv.setVisibility(View.VISIBLE);
                    holder.videoTimeTv.setText(file.t_video_time);
                } else {
                    holder.videoTimeTv.setVisibility(View.GONE);
                }
                holder.oneImageFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (file.t_file_type == 1) {
                            ActorVideoPlayActivity.start(activity, active3Bean.t_id, file.t_file_url);
                        } else {
                            Intent intent = new Intent(activity, PhotoActivity.class);
                            intent.putExtra("image_url", file.t_file_url);
                            activity.startActivity(intent);
                        }
                    }
                });
            } else if (dynamicFiles.size() == 2) {
                holder.oneImageFl.setVisibility(View.GONE);
                holder.twoImageLl.setVisibility(View.VISIBLE);
                holder.threeRv.setVisibility(View.GONE);

                ActiveFileBean file = dynamicFiles.get(0);
                // Both tiles share a 126×135dp target size.
                int width = DensityUtil.dpToPx(activity, 126);
                int height = DensityUtil.dpToPx(activity, 135);
                if (!TextUtils.isEmpty(file.t_file_url)) {
                    holder.twoImageOneIv.setVisibility(View.VISIBLE);
                    holder.twoLockOneIv.setVisibility(View.GONE);
                    ImageLoader.loadUrlSizedCropped(activity, file.t_file_url, holder.twoImageOneIv, width, height);
                } else {
                    // An empty URL hides both the image and its lock overlay for that tile.
                    holder.twoLockOneIv.setVisibility(View.GONE);
                    holder.twoImageOneIv.setVisibility(View.GONE);
                }

                ActiveFileBean file1 = dynamicFiles.get(1);
                if (!TextUtils.isEmpty(file1.t_file_url)) {
                    holder.twoImageTwoIv.setVisibility(View.VISIBLE);
                    holder.twoLockTwoIv.setVisibility(View.GONE);
                    ImageLoader.loadUrlSizedCropped(activity, file1.t_file_url, holder.twoImageTwoIv, width, height);
                } else {
                    holder.twoLockTwoIv.setVisibility(View.GONE);
                    holder.twoImageTwoIv.setVisibility(View.GONE);
                }
                holder.twoImageOneFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoPayDialog.showActiveFiles(activity, dynamicFiles, active3Bean.t_id, 0);
                    }
                });
                holder.twoImageTwoFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoPayDialog.showActiveFiles(activity, dynamicFiles, active3Bean.t_id, 1);
                    }
                });
            } else {
                // Three or more files use a 3-column grid. A new layout manager and
                // ActiveImageAdapter replace the previous ones on every bind. The grid's pos maps
                // directly to an index in dynamicFiles; for example, the fifth file is pos 4.
                holder.oneImageFl.setVisibility(View.GONE);
                holder.twoImageLl.setVisibility(View.GONE);
                holder.threeRv.setVisibility(View.VISIBLE);
                GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
                final ActiveImageAdapter adapter = new ActiveImageAdapter(activity);
                holder.threeRv.setLayoutManager(layoutManager);
                holder.threeRv.setAdapter(adapter);
                adapter.setOnItemClickListener(new ActiveImageAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos, ActiveFileBean bean) {
                        VideoPayDialog.showActiveFiles(activity, dynamicFiles, active3Bean.t_id, pos);
                    }
                });
                // The click listener is registered before the data is set.
                adapter.setData(dynamicFiles, active3Bean.t_id);
            }
        } else {
            holder.imageFl.setVisibility(View.GONE);
        }
    }

    /**
     * The t_id parameter holds the post's dynamicId, as passed from the delete click. The user id
     * and dynamicId go into a map, which ParamSigner turns into the single "param" field of the
     * POST.
     */
    private void deleteDynamic(final int position, int t_id) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", activity.getUserId_2());
        params.put("dynamicId", String.valueOf(t_id));
        HttpClient.post()
                .url("https://chat-server.example/app/delDynamic.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil2.showToast(activity, R.string.delete_fail);
                activity.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                // If the activity is finishing, the callback returns before touching the dialog or
                // the list.
                if (activity.isFinishing()) {
                    return;
                }
                activity.dismissLoadingDialog();
                // Only m_istatus == 1 counts as success. A null response or any other status shows
                // the failure toast.
                if (response != null && response.m_istatus == 1) {
                    ToastUtil2.showToast(activity, R.string.delete_success);
                    // Removes by the position captured at bind time, after checking it against the
                    // current size. The full refresh rebinds every row, so the remaining delete
                    // listeners capture their new positions.
                    if (activeList != null && activeList.size() > position) {
                        activeList.remove(position);
                        notifyDataSetChanged();
                    }
                } else {
                    ToastUtil2.showToast(activity, R.string.delete_fail);
                }
            }
        });
    }

    /**
     * Sends a like for one post and, on success, updates the given views and the matching bean. There is no error
     * handler, so on failure the heart and count stay as they were.
     */
    private void likeDynamic(final TextView textView, final ImageView imageView, final int t_id) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", activity.getUserId_2());
        params.put("dynamicId", String.valueOf(t_id));
        HttpClient.post()
                .url("https://chat-server.example/app/giveTheThumbsUp.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build().execute(new ResponseCallback<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse response, int id) {
                if (activity.isFinishing()) {
                    return;
                }
                // A failed status or null response leaves the views and beans untouched.
                if (response == null || response.m_istatus != 1) {
                    return;
                }
                // Marks every bean with this dynamicId that is not yet liked, so a later rebind
                // still shows the heart selected and the higher count. Skipping beans where
                // isPraise is already 1 keeps the count from being raised twice.
                if (activeList != null) {
                    for (ActiveBean<ActiveFileBean> bean : activeList) {
                        if (bean != null && bean.dynamicId == t_id && bean.isPraise != 1) {
                            bean.isPraise = 1;
                            bean.praiseCount++;
                        }
                    }
                }
                imageView.setSelected(true);
                // Works from the text shown in the captured views. For example, "7" is parsed to 7
                // and displayed as "8".
                int old = Integer.parseInt(textView.getText().toString().trim());
                String number = String.valueOf(old + 1);
                textView.setText(number);
                ToastUtil2.showToast(activity, R.string.heart_success);
            }
        });
    }
}
