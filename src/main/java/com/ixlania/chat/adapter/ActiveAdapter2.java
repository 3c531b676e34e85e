/*
 * Binds a feed of posts into RecyclerView rows. Each row shows the poster's head image, nickname,
 * age, relative post time, location, like and comment counts, and the post text with a
 * see-all/collapse toggle. It also shows either nothing, one item, two items or a grid of three or
 * more attached files. Data arrives through setData or addData and is read by onBindViewHolder,
 * which hands the text and media area to bindDynamicContent. Row clicks open the comment screen,
 * the poster's profile, a bottom sheet with a report action, or VideoPayDialog for the files; a
 * like goes to the server through giveThumbsUp, and on success both the matching activeList
 * entries and the tapped row's views are updated in place.
 */
package com.ixlania.chat.adapter;

import http.HttpClient;
import android.app.Activity;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.util.TimeUtils;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.ActiveCommentActivity;
import com.ixlania.chat.activity.PersonInfoActivity;
import com.ixlania.chat.activity.ReportActivity;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.ActiveBean;
import com.ixlania.chat.bean.ActiveFileBean;
import com.ixlania.chat.dialog.VideoPayDialog;
import com.ixlania.chat.helper.ImageLoader;
import com.ixlania.chat.view.ExpandTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Active feed list adapter.
 */
public class ActiveAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Host activity, used to inflate layouts, read string resources, start other screens and check
     * isFinishing before a dialog or toast is shown.
     */
    private Activity activity;
    /**
     * Backing list; starts empty and setData never stores null into it, so addData can always
     * clear or append.
     */
    private List<ActiveBean<ActiveFileBean>> activeList = new ArrayList<>();

    public ActiveAdapter2(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the whole list reference and redraws every row. Passing null shows an empty list,
     * which addData can then fill.
     */
    public void setData(List<ActiveBean<ActiveFileBean>> list) {
        // The reference is kept as given, so later addData calls clear or extend the very list the
        // caller passed in.
        this.activeList = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Appends a page of posts; with isDrop true the current list is emptied first, e.g. 10 rows
     * plus a 5-item page give 5 rows when isDrop is true and 15 when false. The list argument must
     * be non-null because addAll is called on it directly.
     */
    public void addData(List<ActiveBean<ActiveFileBean>> list, boolean isDrop) {
        if (isDrop) {
            activeList.clear();
        }
        activeList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The null check is only a guard; setData substitutes an empty list for null.
        return activeList != null ? activeList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ActiveBean<ActiveFileBean> bean = activeList.get(position);
        // The cast holds because onCreateViewHolder only ever creates ActiveViewHolder instances.
        ActiveViewHolder holder = (ActiveViewHolder) viewHolder;

        // A null entry returns before any view of the holder is set.
        if (bean == null) {
            return;
        }

        // Head portrait
        String headUrl = bean.t_handImg;
        // The head image is requested at 40 dp square, converted to pixels for the screen density;
        // an empty URL falls back to the bundled default head drawable.
        if (!TextUtils.isEmpty(headUrl)) {
            int reqWidth = DensityUtil.dp2px(activity, 40.0f);
            int reqHeight = DensityUtil.dp2px(activity, 40.0f);
            ImageLoader.loadUrlSized(activity, headUrl, holder.headIv, reqWidth, reqHeight);
        } else {
            holder.headIv.setImageResource(R.drawable.default_head_img);
        }

        // nick name
        String nickName = bean.t_nickName;
        if (!TextUtils.isEmpty(nickName)) {
            holder.nickTv.setText(nickName);
        } else {
            // Set explicitly so a recycled holder does not keep the previous row's nickname.
            holder.nickTv.setText("");
        }

        // age
        holder.ageTv.setText(String.valueOf(bean.t_age));
        // Selected only when t_sex equals 1; any other value, including 0, leaves the age view
        // unselected.
        holder.ageTv.setSelected(bean.t_sex == 1);

        // Release time
        long createdTime = bean.t_create_time;
        // A creation time of zero or below hides the time view instead of formatting it.
        if (createdTime > 0) {
            holder.timeTv.setText(TimeUtils.formatRelativeTime(createdTime));
            holder.timeTv.setVisibility(View.VISIBLE);
        } else {
            holder.timeTv.setVisibility(View.GONE);
        }

        // Location
        if (!TextUtils.isEmpty(bean.t_address)) {
            holder.positionTv.setText(bean.t_address);
            holder.positionTv.setVisibility(View.VISIBLE);
        } else {
            holder.positionTv.setVisibility(View.GONE);
        }

        // Number of likes
        holder.heartTv.setText(String.valueOf(bean.praiseCount));
        // Whether I have liked it
        if (bean.isPraise == 1) {
            // Only isPraise equal to 1 marks the heart selected; the heart click handler reads
            // this selected state to decide whether a like request may be sent.
            holder.heartIv.setSelected(true);
        } else {
            holder.heartIv.setSelected(false);
        }
        // Number of comments
        holder.commentTv.setText(String.valueOf(bean.commentCount));

        // The post's text, images and video are bound separately, after the header and counters.
        bindDynamicContent(holder, bean);

        // View comment
        holder.commentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are reassigned on every bind so a recycled holder acts on the bean of
                // its current position. Posts without a positive dynamicId do not open the comment
                // screen.
                if (bean.dynamicId > 0) {
                    Intent intent = new Intent(activity, ActiveCommentActivity.class);
                    intent.putExtra("active_id", bean.dynamicId);
                    intent.putExtra("actor_id", bean.t_id);
                    intent.putExtra("comment_number", bean.commentCount);
                    activity.startActivity(intent);
                }
            }
        });

        // like
        holder.heartLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A like is sent only for a positive id and only while the heart is unselected, so
                // taps on an already liked post do nothing; this list offers no unlike path.
                if (bean.dynamicId > 0 && !holder.heartIv.isSelected()) {
                    giveThumbsUp(holder.heartTv, holder.heartIv, bean.dynamicId);
                }
            }
        });

        // Check out the homepage
        holder.headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonInfoActivity.start(activity, bean.t_id);
            }
        });

        holder.moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more sheet opens only for a positive poster id, which the report action then
                // passes on.
                int actorId = bean.t_id;
                if (actorId > 0) {
                    showMoreDialog(actorId);
                }
            }
        });

        // Say hello and follow are hidden in this list
        holder.chatHerTv.setVisibility(View.GONE);
        // Both views are hidden on every bind, so this list never shows the say-hello or follow
        // controls.
        holder.focusTv.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout and one holder type; viewType is ignored.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.item_active_recycler_layout,
                parent,
                false);
        return new ActiveViewHolder(view);
    }

    /**
     * Binds the dynamic content view (text, image, video) of each item.
     */
    private void bindDynamicContent(ActiveViewHolder holder, ActiveBean<ActiveFileBean> bean) {
        // Kept final so the click listeners below can hand the whole file list to VideoPayDialog
        // together with the tapped index.
        final List<ActiveFileBean> files = bean.dynamicFiles;

        // Text display
        String content = bean.t_content;
        // An empty content string hides the whole text block, including the see-more label.
        if (!TextUtils.isEmpty(content)) {
            holder.textContentLl.setVisibility(View.VISIBLE);

            // ExpandTextView reports through the callback whether the text overflows: onNoOverflow
            // hides the toggle, while onExpanded and onCollapsed show it labelled with the next
            // action, collapse or see all.
            holder.expandTv.setContent(content, false, new ExpandTextView.ExpandCallback() {
                @Override
                public void onNoOverflow() {
                    // No "see more" and "collapse" toggle needed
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


            // Click to see more and Collapse button
            holder.seeMoreTv.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The label text itself is the toggle state: if it reads see all after
                            // trimming, the text is expanded and the label becomes collapse;
                            // otherwise the text collapses and the label returns to see all.
                            if (holder.seeMoreTv.getText().toString().trim().equals(
                                    activity.getResources().getString(R.string.see_all))) {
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

        // Image display
        if (files != null && files.size() > 0) {

            // A null or empty file list hides the whole media area. Otherwise one of the one-item,
            // two-item or grid layouts is made visible and the other two are hidden explicitly, so
            // a recycled holder does not keep an earlier layout.
            holder.imageFl.setVisibility(View.VISIBLE);

            final int imageSize = files.size();
            // 1 image
            if (imageSize == 1) {

                ActiveFileBean file = files.get(0);

                holder.oneImageFl.setVisibility(View.VISIBLE);
                holder.twoImageLl.setVisibility(View.GONE);
                holder.threeRv.setVisibility(View.GONE);

                // The single item is requested at 180 by 240 dp.
                int width = DensityUtil.dp2px(activity, 180.0f);
                int height = DensityUtil.dp2px(activity, 240.0f);

                // Videos show their cover image
                String url;
                // File type 1 is treated as video and shows its cover image URL; every other type
                // loads the file URL itself.
                if (file.t_file_type == 1) {
                    url = file.t_cover_img_url;
                } else {
                    url = file.t_file_url;
                }

                if (!TextUtils.isEmpty(url)) {
                    // An item counts as locked when t_gold is positive and isConsume is 0; locked
                    // items show the lock overlay and load through loadUrlCachedSized, others
                    // through loadUrlSizedCropped. For example t_gold 20 with isConsume 0 is
                    // locked, while t_gold 20 with isConsume 1, or t_gold 0, is not.
                    if (file.t_gold > 0 && file.isConsume == 0) {
                        holder.oneLockFl.setVisibility(View.VISIBLE);
                        ImageLoader.loadUrlCachedSized(activity, url, holder.oneImageIv, width, height);
                    } else {
                        holder.oneLockFl.setVisibility(View.GONE);
                        ImageLoader.loadUrlSizedCropped(activity, url, holder.oneImageIv, width, height);
                    }
                } else {
                    // Without a URL the whole single-item frame is hidden, lock overlay included.
                    holder.oneImageFl.setVisibility(View.GONE);
                }

                // The duration label needs both a non-empty t_video_time and file type 1.
                if (!TextUtils.isEmpty(file.t_video_time) && file.t_file_type == 1) {
                    //Show video time
                    holder.videoTimeTv.setVisibility(View.VISIBLE);
                    holder.videoTimeTv.setText(file.t_video_time);
                } else {
                    holder.videoTimeTv.setVisibility(View.GONE);
                }

                holder.oneImageFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the file viewer at index 0 with the full list and the poster id.
                        VideoPayDialog.showActiveFiles(activity, files, bean.t_id, 0);
                    }
                });

                // 2 images
            } else if (imageSize == 2) {
                // With two files both cells share a 126 by 135 dp size and always load t_file_url,
                // without the cover-image choice made for a single video.
                holder.oneImageFl.setVisibility(View.GONE);
                holder.twoImageLl.setVisibility(View.VISIBLE);
                holder.threeRv.setVisibility(View.GONE);

                ActiveFileBean file = files.get(0);

                int width = DensityUtil.dp2px(activity, 126.0f);
                int height = DensityUtil.dp2px(activity, 135.0f);
                // Each cell is decided on its own: an empty URL hides that image and its lock,
                // while the other cell may still show.
                if (!TextUtils.isEmpty(file.t_file_url)) {
                    holder.twoImageOneIv.setVisibility(View.VISIBLE);
                    if (file.t_gold > 0 && file.isConsume == 0) {
                        holder.twoLockOneIv.setVisibility(View.VISIBLE);
                        ImageLoader.loadUrlCachedSized(activity, file.t_file_url, holder.twoImageOneIv, width, height);
                    } else {
                        holder.twoLockOneIv.setVisibility(View.GONE);
                        ImageLoader.loadUrlSizedCropped(activity, file.t_file_url, holder.twoImageOneIv, width, height);
                    }
                } else {
                    holder.twoLockOneIv.setVisibility(View.GONE);
                    holder.twoImageOneIv.setVisibility(View.GONE);
                }

                // Same lock rule for the second file, reusing the variable and the size computed
                // for the first.
                file = files.get(1);
                if (!TextUtils.isEmpty(file.t_file_url)) {
                    holder.twoImageTwoIv.setVisibility(View.VISIBLE);
                    if (file.t_gold > 0 && file.isConsume == 0) {
                        holder.twoLockTwoIv.setVisibility(View.VISIBLE);
                        ImageLoader.loadUrlCachedSized(activity, file.t_file_url, holder.twoImageTwoIv, width, height);
                    } else {
                        holder.twoLockTwoIv.setVisibility(View.GONE);
                        ImageLoader.loadUrlSizedCropped(activity, file.t_file_url, holder.twoImageTwoIv, width, height);
                    }
                } else {
                    holder.twoLockTwoIv.setVisibility(View.GONE);
                    holder.twoImageTwoIv.setVisibility(View.GONE);
                }

                holder.twoImageOneFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoPayDialog.showActiveFiles(activity, files, bean.t_id, 0);
                    }
                });

                holder.twoImageTwoFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second cell opens the viewer at index 1, the first cell at index 0.
                        VideoPayDialog.showActiveFiles(activity, files, bean.t_id, 1);
                    }
                });

            } else {
                // 3 and more images
                holder.oneImageFl.setVisibility(View.GONE);
                holder.twoImageLl.setVisibility(View.GONE);
                holder.threeRv.setVisibility(View.VISIBLE);

                // A new three-column grid manager and ActiveImageAdapter are created on every
                // bind, so the nested list carries nothing over from a row this holder showed
                // before.
                GridLayoutManager manager = new GridLayoutManager(activity, 3);
                ActiveImageAdapter adapter = new ActiveImageAdapter(activity);
                holder.threeRv.setLayoutManager(manager);
                holder.threeRv.setAdapter(adapter);
                // The listener is attached before the data; the position the grid reports is
                // passed on as the viewer's starting index into files.
                adapter.setOnItemClickListener(new ActiveImageAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, ActiveFileBean file) {
                        VideoPayDialog.showActiveFiles(activity, files, bean.t_id, position);
                    }
                });
                // The grid receives the same dynamicFiles list as files, plus the poster id.
                adapter.setData(bean.dynamicFiles, bean.t_id);
            }

        } else {
            holder.imageFl.setVisibility(View.GONE);
        }

    }

    /**
     * Like a feed
     */
    private void giveThumbsUp(TextView textNumberTv, ImageView likeIv, int activeId) {
        // Request body: the signed-in user's t_id and the post id as a string, packed by
        // ParamSigner into the single param field.
        Map map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        map.put("dynamicId", String.valueOf(activeId));
        HttpClient.post()
                .url("https://app.chat-server.example/app/giveTheThumbsUp.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse data, int page) {
                // A response arriving after the activity started finishing is dropped, so no views
                // are changed and no toast is shown.
                boolean isFinished = activity.isFinishing();
                if (isFinished) {
                    return;
                }

                // Only m_istatus 1 applies the like; any other status or a null response changes
                // nothing and shows no message.
                if (data != null && data.m_istatus == 1) {
                    if (activeList != null) {
                        // Every entry with this dynamicId that is not yet liked is marked liked
                        // and its count raised, so a later rebind shows the same state as the
                        // views updated below.
                        for (ActiveBean<ActiveFileBean> bean : activeList) {
                            if (bean != null && bean.dynamicId == activeId && bean.isPraise != 1) {
                                bean.isPraise = 1;
                                bean.praiseCount++;
                            }
                        }
                    }
                    // The tapped row's views are updated directly instead of through a rebind.
                    likeIv.setSelected(true);
                    // Let the number of likes +1
                    int praiseCount = Integer.parseInt(textNumberTv.getText().toString().trim());
                    // The new count is read back from the label and raised by one, e.g. a label of
                    // 12 becomes 13; the label must hold a plain integer, since Integer.parseInt
                    // throws NumberFormatException otherwise.
                    praiseCount = praiseCount + 1;
                    String likeStr = String.valueOf(praiseCount);
                    textNumberTv.setText(likeStr);
                    ToastUtil2.showToast(activity, R.string.heart_success);
                }
            }
        });
    }

    /**
     * Button click events on the more panel
     */
    private void setupMoreDialogActions(final View view, final Dialog dialog, final int actorId) {
        // Cancel only dismisses the sheet.
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.report_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Report opens ReportActivity with the poster id as actor_id, then dismisses the
                // sheet.
                Intent intent = new Intent(activity, ReportActivity.class);
                intent.putExtra("actor_id", actorId);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Show the more panel
     */
    private void showMoreDialog(int actorId) {
        // A new sheet is built on each request; its buttons are wired before the view is set as
        // the dialog's content.
        final Dialog dialog = new Dialog(activity, R.style.DialogStyle_Dark_Background);
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_active_more_layout, null);

        setupMoreDialogActions(view, dialog, actorId);

        dialog.setContentView(view);
        Point p = new Point();
        // The sheet's width is set to the full display width, and it is anchored at the bottom
        // with the bottom popup animation style.
        activity.getWindowManager().getDefaultDisplay().getSize(p);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = p.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        // Touching outside closes the sheet; it is shown only while the activity is not finishing.
        dialog.setCanceledOnTouchOutside(true);
        boolean isFinishing = activity.isFinishing();
        if (!isFinishing) {
            dialog.show();
        }
    }

    /**
     * Holds every view of one feed row, looked up once per inflated layout so binding does not
     * search the view tree again.
     */
    static class ActiveViewHolder extends RecyclerView.ViewHolder {

        ImageView headIv; // click to see details
        TextView nickTv;
        TextView ageTv;
        View chatHerTv; // say hello
        TextView timeTv; // dynamic release time
        TextView positionTv; // dynamic location
        TextView focusTv; // follow
        ImageView moreIv; // more (report)
        TextView contentTv;

        // Holds the dynamic text
        LinearLayout textContentLl;

        ExpandTextView expandTv; // all dynamic text

        TextView seeMoreTv; // see more and collapse

        FrameLayout imageFl; // holds all dynamic images
        FrameLayout oneImageFl; // single image or video
        ImageView oneImageIv;
        FrameLayout oneLockFl; // lock over the single image or video
        // 2 images
        LinearLayout twoImageLl;
        ImageView twoImageOneIv;
        ImageView twoImageTwoIv;
        ImageView twoLockOneIv; // lock over the first of two images
        ImageView twoLockTwoIv; // lock over the second of two images
        FrameLayout twoImageOneFl; // first of two images
        FrameLayout twoImageTwoFl; // second of two images
        // 3 and more
        RecyclerView threeRv;

        TextView videoTimeTv; // the duration of the video

        // like
        View heartLl;
        ImageView heartIv;
        TextView heartTv;

        // comment
        View commentLl;
        ImageView commentIv;
        TextView commentTv;

        ActiveViewHolder(View itemView) {
            super(itemView);
            chatHerTv = itemView.findViewById(R.id.chat_her_tv);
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
            focusTv = itemView.findViewById(R.id.focus_tv);
        }
    }
}
