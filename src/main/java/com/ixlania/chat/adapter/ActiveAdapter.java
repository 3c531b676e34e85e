/*
 * Renders a RecyclerView feed of user posts, optionally headed by a banner row, and wires each
 * post's buttons to network requests and other screens. When type is 0, position 0 is the banner
 * and every later position maps to the item one slot lower; getItemCount, getItemViewType and
 * onBindViewHolder all apply that same shift. onBindViewHolder fills an ActiveViewHolder from an
 * ActiveBean, hands text and media layout to bindMedia, and bindMedia hands image loading to
 * loadImage. Like, follow and unfollow post parameters built by ParamSigner, then on success
 * update the tapped views and the matching beans in items before notifyDataSetChanged, so later
 * rebinds show the new state.
 */
package com.ixlania.chat.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.TimeUtils;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.callback.ValueCallback;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.ActiveCommentActivity;
import com.ixlania.chat.activity.PersonInfoActivity;
import com.ixlania.chat.activity.ReportActivity;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.ActiveBean;
import com.ixlania.chat.bean.ActiveFileBean;
import com.ixlania.chat.dialog.VideoPayDialog;
import com.ixlania.chat.glide.GlideContextBase;
import com.ixlania.chat.glide.GlideRoundTransform;
import com.ixlania.chat.helper.AvatarHelper;
import com.ixlania.chat.view.ExpandTextView;
import com.ixlania.chat.view.banner.BannerViewHolder;

import http.HttpClient;
import jp.wasabeef.glide.transformations.BlurTransformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int type;//0: the first row is a banner header
    private BaseActivity activity;
    /**
     * Avatar size, converted from 40dp once at construction and passed as the square override for
     * every avatar load.
     */
    private int avatarSizePx;
    /**
     * Set only when onCreateViewHolder builds the header row, so it stays null while type is not 0
     * or before the first layout pass.
     */
    private BannerViewHolder bannerHeader;
    /**
     * setData replaces this reference with the caller's list, so the like and follow handlers
     * write isPraise, praiseCount and isFollow into the caller's bean objects.
     */
    private List<ActiveBean<ActiveFileBean>> items = new ArrayList<>();
    private ValueCallback<Boolean> refreshCallback;

    public ActiveAdapter(BaseActivity context, int type) {
        this.activity = context;
        this.type = type;
        avatarSizePx = DensityUtil.dpToPx(context, 40.0F);
        refreshCallback = new ValueCallback<Boolean>() {
            @Override
            public void execute(Boolean isSuccess) {
                if (isSuccess)
                    notifyDataSetChanged();
            }
        };
    }

    /**
     * A null list is allowed: getItemCount treats it as empty, plus the header row when type is 0.
     */
    public void setData(List<ActiveBean<ActiveFileBean>> data) {
        items = data;
        notifyDataSetChanged();
    }

    public BannerViewHolder getBannerHeader() {
        return bannerHeader;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the banner, e.g. three posts with type 0 give a count of 4.
        if (type == 0) {
            return (items == null ? 0 : items.size()) + 1;
        }
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 means the banner header and 1 means a post row; onCreateViewHolder branches
        // on the same values.
        return type == 0 && position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The banner holder does its own filling, so nothing from items is bound to it.
        if (position == 0 && type == 0) {
            return;
        }
        // Shifts past the header when present: with type 0, position 2 reads items.get(1);
        // otherwise position 2 reads items.get(2).
        ActiveBean<ActiveFileBean> bean = items.get(type == 0 ? position - 1 : position);
        ActiveViewHolder h = (ActiveViewHolder) holder;
        if (bean != null) {
            Glide.with(activity)
                    .load(bean.t_handImg)
                    .placeholder(R.drawable.default_head)
                    .override(avatarSizePx)
                    .transform(new GlideContextBase(activity))
                    .into(h.avatarIv);
            h.nickTv.setText(bean.t_nickName);
            h.ageTv.setText(String.valueOf(bean.t_age));
            // The age view's selected state follows t_sex == 1.
            h.ageTv.setSelected(bean.t_sex == 1);
            // Hidden first because holders are recycled; a row without a creation time would
            // otherwise keep the previous post's time.
            h.timeTv.setVisibility(View.GONE);
            if (bean.t_create_time > 0) {
                h.timeTv.setText(TimeUtils.formatRelativeTime(bean.t_create_time));
                h.timeTv.setVisibility(View.VISIBLE);
            }
            h.positionTv.setText(bean.t_address);
            // An empty address hides the view instead of leaving a blank line.
            h.positionTv.setVisibility(TextUtils.isEmpty(bean.t_address) ? View.GONE : View.VISIBLE);
            h.heartTv.setText(String.valueOf(bean.praiseCount));
            h.heartIv.setSelected(bean.isPraise == 1);
            h.commentTv.setText(String.valueOf(bean.commentCount));
            h.focusTv.setText(bean.isFollow == 1 ? R.string.have_focus : R.string.focus);
            h.focusTv.setSelected(bean.isFollow == 1);
            bindMedia(h, bean);
            // Listeners are set on every bind because each one captures this row's bean and
            // holder.
            h.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts without a positive dynamicId do not open the comment screen.
                    if (bean.dynamicId > 0) {
                        Intent intent = new Intent(activity, ActiveCommentActivity.class);
                        intent.putExtra("active_id", bean.dynamicId);
                        intent.putExtra("actor_id", bean.t_id);
                        intent.putExtra("comment_number", bean.commentCount);
                        activity.startActivity(intent);
                    }
                }
            });
            h.heartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.dynamicId > 0) {
                        // The heart's selected state serves as the "already liked" flag, so a
                        // second tap sends nothing and there is no unlike path.
                        if (!h.heartIv.isSelected()) {
                            likeDynamic(h.heartTv, h.heartIv, bean.dynamicId);
                        }
                    }
                }
            });
            h.chatHerIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int userId = bean.t_id;
                    if (userId > 0) {
                        AvatarHelper.startChat(activity, bean.t_nickName, userId, bean.t_sex);
                    }
                }
            });
            h.focusTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.t_id > 0) {
                        // Follow or unfollow is chosen by comparing the visible label with the
                        // focus string, so the label set in onBindViewHolder or by the request
                        // callbacks drives which request goes out.
                        if (h.focusTv.getText().toString().trim().equals(activity.getResources().getString(R.string.focus))) {
                            follow(bean.t_id, h.focusTv);
                        } else {
                            unfollow(bean.t_id, h.focusTv);
                        }
                    }
                }
            });
            h.avatarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the other handlers, this one does not check that t_id is positive.
                    PersonInfoActivity.start(activity, bean.t_id);
                }
            });
            h.moreIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int actorId = bean.t_id;
                    if (actorId > 0) {
                        showMoreDialog(actorId);
                    }
                }
            });
        }
    }

    /**
     * Sends a like for one post and, on success, updates this row's heart and count in place
     * and records the like on the matching bean.
     */
    private void likeDynamic(TextView heartTv, ImageView heartIv, int dynamicId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", activity.getUserId_2());
        params.put("dynamicId", String.valueOf(dynamicId));
        HttpClient.post()
                .url("https://app.chat-service.example/app/giveTheThumbsUp.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse data, int errorCode) {
                        // Responses arriving after the activity starts finishing are dropped so
                        // that no views or toasts are touched.
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (data != null && data.m_istatus == 1) {
                            heartIv.setSelected(true);
                            // The new count is derived from the displayed text, e.g. "12" becomes
                            // "13"; the bean's praiseCount is raised separately below.
                            String text = heartTv.getText().toString().trim();
                            int count = Integer.parseInt(text);
                            count++;
                            String num = String.valueOf(count);
                            heartTv.setText(num);
                            // Every bean with this dynamicId is marked liked and its count raised,
                            // so a rebind of any row for the same post shows the liked state.
                            if (items != null) {
                                for (ActiveBean<ActiveFileBean> item : items) {
                                    if (item != null && item.dynamicId == dynamicId) {
                                        item.isPraise = 1;
                                        item.praiseCount++;
                                    }
                                }
                            }
                            ActiveAdapter.this.notifyDataSetChanged();
                            ToastUtil2.showToast(activity, R.string.heart_success);
                        }
                    }
                });
    }

    /**
     * Caches every child view of item_active_recycler_layout once per holder so that binding does
     * no lookups.
     */
    static class ActiveViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarIv;
        TextView nickTv;
        TextView ageTv;
        TextView timeTv;
        TextView positionTv;
        LinearLayout textContentLayout;
        TextView contentTv;
        TextView seeMoreTv;
        ExpandTextView expandTv;
        FrameLayout imageContainer;
        FrameLayout oneImageContainer;
        ImageView oneImageIv;
        FrameLayout oneLockContainer;
        TextView videoTimeTv;
        LinearLayout twoImageLayout;
        FrameLayout twoImageOneContainer;
        ImageView twoImageOneIv;
        ImageView twoLockOneIv;
        FrameLayout twoImageTwoContainer;
        ImageView twoImageTwoIv;
        ImageView twoLockTwoIv;
        RecyclerView threeImageRv;
        View heartLayout;
        ImageView heartIv;
        TextView heartTv;
        View commentLayout;
        ImageView commentIv;
        TextView commentTv;
        ImageView chatHerIv;
        ImageView moreIv;
        TextView focusTv;

        ActiveViewHolder(@NonNull View view) {
            super(view);
            avatarIv = view.findViewById(R.id.head_iv);
            nickTv = view.findViewById(R.id.nick_tv);
            ageTv = view.findViewById(R.id.age_tv);
            timeTv = view.findViewById(R.id.time_tv);
            chatHerIv = view.findViewById(R.id.chat_her_tv);
            contentTv = view.findViewById(R.id.content_tv);
            imageContainer = view.findViewById(R.id.image_fl);
            oneLockContainer = view.findViewById(R.id.one_lock_fl);
            oneImageContainer = view.findViewById(R.id.one_image_fl);
            oneImageIv = view.findViewById(R.id.one_image_iv);
            twoImageLayout = view.findViewById(R.id.two_image_ll);
            twoImageOneIv = view.findViewById(R.id.two_image_one_iv);
            twoLockOneIv = view.findViewById(R.id.two_lock_one_iv);
            twoImageTwoIv = view.findViewById(R.id.two_image_two_iv);
            twoLockTwoIv = view.findViewById(R.id.two_lock_two_iv);
            threeImageRv = view.findViewById(R.id.three_rv);
            heartLayout = view.findViewById(R.id.heart_ll);
            heartIv = view.findViewById(R.id.heart_iv);
            heartTv = view.findViewById(R.id.heart_tv);
            commentLayout = view.findViewById(R.id.comment_ll);
            commentIv = view.findViewById(R.id.comment_iv);
            commentTv = view.findViewById(R.id.comment_tv);
            moreIv = view.findViewById(R.id.more_iv);
            focusTv = view.findViewById(R.id.focus_tv);
            positionTv = view.findViewById(R.id.position_tv);
            textContentLayout = view.findViewById(R.id.text_content_ll);
            seeMoreTv = view.findViewById(R.id.see_more_tv);
            expandTv = view.findViewById(R.id.expand_tv);
            videoTimeTv = view.findViewById(R.id.video_time_tv);
            twoImageOneContainer = view.findViewById(R.id.two_image_one_fl);
            twoImageTwoContainer = view.findViewById(R.id.two_image_two_fl);
        }
    }

    /**
     * Shows the post text with an expand/collapse toggle and picks one of three media layouts by
     * file count: a single large tile, two side-by-side tiles, or a three-column grid.
     */
    private void bindMedia(ActiveViewHolder h, ActiveBean<ActiveFileBean> bean) {
        String textContent = bean.t_content;
        // Empty or null text hides the whole text block.
        if (!TextUtils.isEmpty(textContent)) {
            h.textContentLayout.setVisibility(View.VISIBLE);
            // ExpandTextView reports through these callbacks whether the text fits; the toggle is
            // hidden when it fits and otherwise labelled for the next action.
            h.expandTv.setContent(textContent, false, new ExpandTextView.ExpandCallback() {
                @Override
                public void onNoOverflow() {
                    h.seeMoreTv.setVisibility(View.GONE);
                }

                @Override
                public void onExpanded() {
                    h.seeMoreTv.setVisibility(View.VISIBLE);
                    h.seeMoreTv.setText(activity.getResources().getString(R.string.collapse));
                }

                @Override
                public void onCollapsed() {
                    h.seeMoreTv.setVisibility(View.VISIBLE);
                    h.seeMoreTv.setText(activity.getResources().getString(R.string.see_all));
                }
            });
            h.seeMoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current label decides the direction: "see all" expands and switches the
                    // label to "collapse", and the reverse.
                    String moreText = h.seeMoreTv.getText().toString().trim();
                    if (moreText.equals(activity.getResources().getString(R.string.see_all))) {
                        h.expandTv.setChanged(true);
                        h.seeMoreTv.setText(activity.getResources().getString(R.string.collapse));
                    } else {
                        h.expandTv.setChanged(false);
                        h.seeMoreTv.setText(activity.getResources().getString(R.string.see_all));

                    }
                }
            });
        } else {
            h.textContentLayout.setVisibility(View.GONE);
        }
        List<ActiveFileBean> files = bean.dynamicFiles;
        // A null or empty file list hides the media area.
        if (files != null && files.size() > 0) {
            h.imageContainer.setVisibility(View.VISIBLE);
            if (files.size() == 1) {
                ActiveFileBean firstFile = files.get(0);
                // The other two layouts are hidden explicitly because a recycled holder may still
                // show one of them.
                h.twoImageLayout.setVisibility(View.GONE);
                h.threeImageRv.setVisibility(View.GONE);
                h.oneImageContainer.setVisibility(View.VISIBLE);
                // videos show their cover image
                String url = firstFile.t_file_type == 1 ? firstFile.t_cover_img_url : firstFile.t_file_url;
                // With no usable URL, any pending Glide load is cleared before the fallback
                // drawable is set, so a late load from a previous bind cannot overwrite it.
                if (!TextUtils.isEmpty(url)) {
                    // The lock overlay and the extra transformation in loadImage both follow
                    // judgePrivate for this poster's id.
                    boolean isPrivate = firstFile.judgePrivate(bean.t_id);
                    h.oneLockContainer.setVisibility(isPrivate ? View.VISIBLE : View.GONE);
                    loadImage(isPrivate, url, DensityUtil.dpToPx(activity, 180.0F),
                            DensityUtil.dpToPx(activity, 240.0F), h.oneImageIv);
                } else {
                    h.oneLockContainer.setVisibility(View.GONE);
                    Glide.with(activity).clear(h.oneImageIv);
                    h.oneImageIv.setImageResource(R.drawable.default_back);
                }
                // Duration is shown only for a video file that has a non-empty t_video_time, and
                // reset first for recycled holders.
                h.videoTimeTv.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(firstFile.t_video_time) && firstFile.t_file_type == 1) {
                    h.videoTimeTv.setVisibility(View.VISIBLE);
                    h.videoTimeTv.setText(firstFile.t_video_time);
                }
                h.oneImageContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer opens on the full file list, starting at index 0.
                        VideoPayDialog.showActiveFiles(activity, files, bean.t_id, 0);
                    }
                });
            } else if (files.size() == 2) {
                h.oneImageContainer.setVisibility(View.GONE);
                h.threeImageRv.setVisibility(View.GONE);
                h.twoImageLayout.setVisibility(View.VISIBLE);
                ActiveFileBean file = files.get(0);
                boolean isPrivate = file.judgePrivate(bean.t_id);
                h.twoLockOneIv.setVisibility(isPrivate ? View.VISIBLE : View.GONE);
                loadImage(isPrivate, file.t_file_url, DensityUtil.dpToPx(activity, 126.0F),
                        DensityUtil.dpToPx(activity, 135.0F), h.twoImageOneIv);
                h.twoImageOneContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoPayDialog.showActiveFiles(activity, files, bean.t_id, 0);
                    }
                });
                ActiveFileBean file2 = files.get(1);
                boolean isPrivate2 = file2.judgePrivate(bean.t_id);
                h.twoLockTwoIv.setVisibility(isPrivate2 ? View.VISIBLE : View.GONE);
                loadImage(isPrivate2, file2.t_file_url, DensityUtil.dpToPx(activity, 126.0F),
                        DensityUtil.dpToPx(activity, 135.0F), h.twoImageTwoIv);
                h.twoImageTwoContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoPayDialog.showActiveFiles(activity, files, bean.t_id, 1);
                    }
                });
            } else {
                h.oneImageContainer.setVisibility(View.GONE);
                h.twoImageLayout.setVisibility(View.GONE);
                h.threeImageRv.setVisibility(View.VISIBLE);
                GridLayoutManager manager = new GridLayoutManager(activity, 3);
                ActiveImageAdapter adapter = new ActiveImageAdapter(activity);
                h.threeImageRv.setLayoutManager(manager);
                h.threeImageRv.setAdapter(adapter);
                adapter.setOnItemClickListener(new ActiveImageAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, ActiveFileBean image) {
                        // The grid reports the tapped position, which becomes the viewer's
                        // starting index into the same file list.
                        VideoPayDialog.showActiveFiles(activity, files, bean.t_id, position);
                    }
                });
                adapter.setData(files, bean.t_id);
            }
        } else {
            h.imageContainer.setVisibility(View.GONE);
        }
    }

    // private files get an extra transformation on top of the rounded corners
    private void loadImage(boolean isPrivate, String url, int width, int height, ImageView imageView) {
        // Private files get the rounded-corner, center-crop and blur transformations in that
        // order; others get only the first two.
        if (isPrivate) {
            Glide.with(activity).load(url)
                    .placeholder(R.drawable.default_back)
                    .override(width, height)
                    .transform(new GlideRoundTransform(6),
                            new CenterCrop(),
                            new BlurTransformation(100, 2))
                    .into(imageView);
        } else {
            Glide.with(activity)
                    .load(url)
                    .placeholder(R.drawable.default_back)
                    .override(width, height)
                    .centerCrop()
                    .transform(new GlideRoundTransform(6),
                            new CenterCrop())
                    .into(imageView);
        }
    }

    /**
     * Updates every post whose author is userId, not only the tapped one, so all of that author's
     * rows show the same follow state after the rebind.
     */
    private void updateFollowState(int userId, int isFollow) {
        if (items != null) {
            for (ActiveBean<ActiveFileBean> item : items) {
                if (item != null && item.t_id == userId) {
                    item.isFollow = isFollow;
                }
            }
        }
        notifyDataSetChanged();
    }

    private void unfollow(int userId, TextView focusTv) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", activity.getUserId_2());
        // The delete request names the target under "coverFollow", while the follow request uses
        // "coverFollowUserId".
        params.put("coverFollow", String.valueOf(userId));
        HttpClient.post()
                .url("https://app.chat-service.example/app/delFollow.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse data, int errorCode) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // Only a status of 1 changes the label, selection and stored state; any
                        // other response leaves the row as it was.
                        if (data != null && data.m_istatus == 1) {
                            ToastUtil2.showToast(activity, R.string.cancel_focus_success);
                            focusTv.setText(R.string.focus);
                            focusTv.setSelected(false);
                            updateFollowState(userId, 0);
                        }
                    }
                });
    }

    private void follow(int userId, TextView focusTv) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", activity.getUserId_2());
        params.put("coverFollowUserId", String.valueOf(userId));
        HttpClient.post()
                .url("https://app.chat-service.example/app/saveFollow.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse data, int errorCode) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (data != null && data.m_istatus == 1) {
                            ToastUtil2.showToast(activity, R.string.focus_success);
                            focusTv.setText(R.string.have_focus);
                            focusTv.setSelected(true);
                            updateFollowState(userId, 1);
                        }
                    }
                });
    }

    /**
     * Builds a bottom-anchored action sheet for the post author with report and cancel actions.
     */
    private void showMoreDialog(int actorId) {
        Dialog dialog = new Dialog(activity, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_active_more_layout, null);
        bindMoreActions(view, dialog, actorId);
        dialog.setContentView(view);
        Point size = new Point();
        // The display size is read so the sheet can span the full screen width.
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = size.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        // show() is skipped while the activity is finishing, because the dialog needs a live
        // window.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Wires the sheet's buttons: cancel only dismisses, and report opens ReportActivity for
     * actorId and then dismisses.
     */
    private void bindMoreActions(View view, Dialog dialog, int actorId) {
        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView reportTv = view.findViewById(R.id.report_tv);
        reportTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ReportActivity.class);
                intent.putExtra("actor_id", actorId);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // Here type is the view type from getItemViewType, not the adapter's type field; creating
        // the header also stores it for getBannerHeader.
        if (type == 0) {
            bannerHeader = new BannerViewHolder(activity);
            return bannerHeader;
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_active_recycler_layout, parent, false);
            return new ActiveViewHolder(view);
        }
    }


}
