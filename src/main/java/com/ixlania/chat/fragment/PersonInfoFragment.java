/*
 * Shows another user's profile page. It takes the viewed user's id from the host activity's
 * intent, then reuses the profile bean that PersonInfoActivity already holds or fetches it.
 * loadData fills the banner, stats, tags, contact buttons, online state and follow button from
 * that one bean. Separate signed POST requests and paged loaders fill the video, dynamic,
 * intimacy/gift, comment and audio-introduction sections; the intimacy/gift and comment requests
 * start only from loadData, because their privacy switches live on the bean. The shared bean field
 * gates every case of onClick except back, and playback state is shared between startPlayAudio,
 * the TimeHandler countdown and onPause.
 */
package com.ixlania.chat.fragment;

import com.permissionx.guolindev.PermissionX;
import http.HttpClient;
import jp.wasabeef.glide.transformations.BlurTransformation;
import okhttp3.Call;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.call.CallManager;
import com.ixlania.chat.call.FollowRequest;
import com.ixlania.chat.call.PagedLoader;
import com.ixlania.chat.call.BlackListHelper;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.ActivityFragmentActivity;
import com.ixlania.chat.activity.AudioChatActivity;
import com.ixlania.chat.activity.CloseRankActivity;
import com.ixlania.chat.activity.GiftPackActivity;
import com.ixlania.chat.activity.ModifyUserInfoActivity;
import com.ixlania.chat.activity.PersonInfoActivity;
import com.ixlania.chat.activity.ReportActivity;
import com.ixlania.chat.activity.ShareActivity;
import com.ixlania.chat.activity.SlidePhotoActivity;
import com.ixlania.chat.activity.VideoChatActivity;
import com.ixlania.chat.adapter.InfoCommentAdapter;
import com.ixlania.chat.adapter.IntimateAdapter;
import com.ixlania.chat.banner.MZBannerView;
import com.ixlania.chat.banner.BannerHolderCreator;
import com.ixlania.chat.banner.BannerViewHolder;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseFragment;
import com.ixlania.chat.base.BaseListResponse;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.ActiveBean;
import com.ixlania.chat.bean.ActiveFileBean;
import com.ixlania.chat.bean.ActorInfoBean;
import com.ixlania.chat.bean.AlbumBean;
import com.ixlania.chat.bean.AudioIntroduceBean;
import com.ixlania.chat.bean.ChargeBean;
import com.ixlania.chat.bean.CommentBean;
import com.ixlania.chat.bean.CoverUrlBean;
import com.ixlania.chat.bean.DynamicPreBean;
import com.ixlania.chat.bean.InfoRoomBean;
import com.ixlania.chat.bean.IntimateBean;
import com.ixlania.chat.bean.IntimateDetailBean;
import com.ixlania.chat.bean.LabelBean;
import com.ixlania.chat.bean.PrivacySwitch;
import com.ixlania.chat.dialog.BottomListDialog;
import com.ixlania.chat.dialog.SeeContactDialog;
import com.ixlania.chat.glide.GlideRoundTransform;
import com.ixlania.chat.helper.AvatarHelper;
import com.ixlania.chat.helper.ShareUrlHelper;
import com.ixlania.chat.helper.ImageLoader;
import com.ixlania.chat.view.FixedWidthDrawable;
import com.ixlania.chat.view.StarView;
import com.ixlania.chat.view.recycle.MultiTypeAdapter;
import com.ixlania.chat.view.recycle.RecyclerViewHolder;
import com.ixlania.chat.view.recycle.OnItemClickListener;
import com.tencent.qcloud.tuikit.tuichat.component.AudioPlayer;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 个人信息
 */
public class PersonInfoFragment extends BaseFragment {
    /**
     * Viewed user's id, read from the intent's "actor_id" extra (0 when absent); compared with the
     * logged-in user's t_id to switch into self-view mode.
     */
    private int otherId;

    /**
     * Profile of the viewed user, null until the host activity supplies it or getUserData answers;
     * loadData stores each non-null response here and refreshFollow rewrites its isFollow flag.
     */
    private ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean> bean;

    /**
     * Read from the "videoNum" argument with default 1; the value 0 makes the audio introduction
     * start playing as soon as it has loaded.
     */
    private int videoNum = 1;
    /**
     * Stays empty until getAudioIntroduce receives a non-empty URL, and startPlayAudio returns at
     * once while it is empty.
     */
    private String audioUrl = "";
    /**
     * Introduction length, shown with an "s" suffix and used as the countdown's starting value.
     */
    private int audioDuration;
    private LinearLayout llAudioInfo;
    private ImageView ivAudioPlay;
    private TextView tvTime;
    private TextView tvNextUser;
    /**
     * True from the start of playback until completion, a second tap or onPause; it decides
     * whether startPlayAudio starts or stops.
     */
    private boolean isAudioPlay = false;
    /**
     * Seconds elapsed in the current countdown; TimeHandler raises it once per tick and
     * startPlayAudio resets it to 0 on each start.
     */
    private int mVarietyRecordTime;
    /**
     * startPlayAudio replaces this with a fresh handler on every playback start; onCompletion
     * clears its queue and onDestroy nulls it.
     */
    private TimeHandler timeHandler = new TimeHandler(this);

    // 每秒刷新语音剩余时长
    private static class TimeHandler extends Handler {
        /**
         * Holds the fragment weakly, so queued one-second ticks do not keep a destroyed fragment
         * alive; each method checks the reference for null before touching the fragment.
         */
        private WeakReference<PersonInfoFragment> fragmentRef = null;

        public TimeHandler(PersonInfoFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Sends the next tick with its what set to the current elapsed count, which lets
         * handleMessage notice when the count has reached the full duration.
         */
        private void sendTick() {
            PersonInfoFragment fragment = fragmentRef.get();
            if (fragment != null) {
                sendEmptyMessage(fragment.mVarietyRecordTime);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            PersonInfoFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Trace with audioDuration 5: ticks arrive with what 0 to 4, raising the count to
                // 1..5 and showing 4s down to 0s; the tick with what 5 raises it to 6, the
                // equality check resets it to 0, and the label shows 5s again. The loop continues
                // until the callbacks are removed.
                int value = msg.what;
                fragment.mVarietyRecordTime++;
                if (value == fragment.audioDuration) {
                    fragment.mVarietyRecordTime = 0;
                }
                int record = fragment.audioDuration - fragment.mVarietyRecordTime;
                // Values of 9 and below get two leading spaces, so 4 shows as "  4s" while 12
                // shows as "12s".
                fragment.tvTime.setText((record > 9 ? record : "  "+record)+"s");
                // Reschedules itself, so the countdown keeps ticking every second until
                // removeCallbacksAndMessages clears the queue.
                postDelayed(() -> sendTick(), 1000L);
            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        llAudioInfo = view.findViewById(R.id.ll_audio_info);
        ivAudioPlay = view.findViewById(R.id.iv_audio_play);
        tvTime = view.findViewById(R.id.tv_time);
        tvNextUser = view.findViewById(R.id.tv_next_user);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            videoNum = getArguments().getInt("videoNum", 1);
        }

        // Each loader below only starts a request, and results arrive later; isSelf and initClick
        // therefore wire views that are still unfilled. getShareUrl(false) is called here, while
        // the share menu later calls getShareUrl(true) and uses the string it returns.
        otherId = getActivity().getIntent().getIntExtra("actor_id", 0);
        getData();
        getDynamic();
        getVideo();
        getAudioIntroduce();
        isSelf();
        initClick();
        ShareUrlHelper.getShareUrl(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_person_info2;
    }

    /**
     * 判断是自己则隐藏掉按钮等相关信息
     */
    private void isSelf() {
        // In self view the next-user button and bottom bar are removed. The follow button is only
        // made INVISIBLE, so it keeps its layout space. The content's bottom margin is zeroed
        // because the bottom bar no longer occupies that area.
        if (otherId == AppManager.getInstance().getUserInfo().t_id) {
            tvNextUser.setVisibility(View.GONE);
            findViewById(R.id.bottom_ll).setVisibility(View.GONE);
            findViewById(R.id.follow_iv).setVisibility(View.INVISIBLE);
            View contentView = findViewById(R.id.content_view);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            contentView.requestLayout();
        }
    }

    /**
     * Prefers the bean held by PersonInfoActivity so that no second request is made. Otherwise it
     * posts the current user's id and the viewed id, packed by ParamSigner, and passes the object
     * of a status-1 response to loadData. Responses that arrive after the activity is finishing
     * are dropped. Because getBean calls this whenever bean is null, a failed first load is
     * retried on the next button tap.
     */
    private void getData() {
        if (getActivity() instanceof PersonInfoActivity) {
            bean = ((PersonInfoActivity) getActivity()).getBean();
        }

        if (bean == null) {
            Map<String, Object> param = new HashMap<>();
            param.put("userId", AppManager.getInstance().getUserInfo().t_id);
            param.put("coverUserId", otherId);

            HttpClient.post()
                    .url("https://app.chat.example/app/getUserData.html")
                    .addParams("param", ParamSigner.buildEncryptedParams(param))
                    .build()
                    .execute(new ResponseCallback<BaseResponse<ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean>>>() {
                        @Override
                        public void onResponse(BaseResponse<ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean>> response, int id) {
                            if (getActivity() == null || getActivity().isFinishing()) return;
                            if (response == null || response.m_istatus != 1) return;

                            loadData(response.m_object);
                        }

                    });
        } else {
            loadData(bean);
        }
    }

    /**
     * 获取视频
     */
    private void getVideo() {
        // Loads the viewed user's album through a PagedLoader and builds a horizontal strip of
        // thumbnails capped at 80dp; refresh is called once here and this fragment never requests
        // later pages.
        PagedLoader<AlbumBean> pagedLoader = new PagedLoader<AlbumBean>() {
            @Override
            public void onDataLoaded(List<AlbumBean> list, boolean haveMore) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                MultiTypeAdapter adapter = new MultiTypeAdapter() {
                    @Override
                    public int getItemViewType(int position) {
                        return R.layout.item_pre_dynamic;
                    }

                    @Override
                    public void bindItem(RecyclerViewHolder holder, Object object) {
                        AlbumBean bean = (AlbumBean) object;
                        // Items the viewer cannot see get a strong blur on top of the center crop
                        // and 6-radius rounding, and their lock icon is shown; visible items get
                        // only crop and rounding.
                        boolean isPrivate = !bean.canSee();
                        if (isPrivate) {
                            Glide.with(mContext)
                                    .load(bean.t_video_img)
                                    .placeholder(R.drawable.default_back)
                                    .override(DensityUtil.dp2px(getActivity(), 80))
                                    .transform(new CenterCrop(), new GlideRoundTransform(6), new BlurTransformation(100, 2))
                                    .into((ImageView)holder.getView(R.id.content_iv));
                        }else {
                            Glide.with(mContext)
                                    .load(bean.t_video_img)
                                    .placeholder(R.drawable.default_back)
                                    .override(DensityUtil.dp2px(getActivity(), 80))
                                    .transform(new CenterCrop(), new GlideRoundTransform(6))
                                    .into((ImageView)holder.getView(R.id.content_iv));
                        }
                        holder.getView(R.id.lock_iv).setVisibility(bean.canSee() ? View.GONE : View.VISIBLE);
                    }
                };

                // Tapping any thumbnail opens this user's full video list rather than the tapped
                // item; position is ignored.
                adapter.setItemListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, Object item, int position) {
                        ActivityFragmentActivity.start(getActivity(), "视频", R.layout.layout_fragment_video, otherId);
                    }
                });

                adapter.setData(list);
                RecyclerView rv = findViewById(R.id.video_rv);
                // An empty list hides the section header, the "more" link and the strip together.
                setVideoIsHide(list.size()<1, rv);
                rv.setNestedScrollingEnabled(false);
                DividerItemDecoration opDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL);
                opDecoration.setDrawable(new FixedWidthDrawable(DensityUtil.dp2px(getActivity(), 4.5f)));
                rv.addItemDecoration(opDecoration);
                rv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                rv.setAdapter(adapter);
            }
        };
        pagedLoader.addParam("coverUserId", otherId);
        pagedLoader.setApi("https://app.chat.example/app/getAlbumList.html");
        pagedLoader.refresh();

        findViewById(R.id.video_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityFragmentActivity.start(getActivity(), "视频", R.layout.layout_fragment_video, otherId);
            }
        });
    }

    /**
     * 获取动态
     */
    private void getDynamic() {
        // Builds one preview per dynamic post from that post's first attached file, using the same
        // 80dp thumbnail strip as the video section.
        PagedLoader<ActiveBean<ActiveFileBean>> pagedLoader = new PagedLoader<ActiveBean<ActiveFileBean>>() {
            @Override
            public void onDataLoaded(List<ActiveBean<ActiveFileBean>> list, boolean haveMore) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                List<DynamicPreBean> data = new ArrayList<>();
                // i advances for every post, including posts skipped for having no files, so each
                // preview keeps its post's index in the loaded list. For example, posts
                // [text-only, photo, video] produce two previews with indexes 1 and 2.
                int i = 0;
                for (ActiveBean<ActiveFileBean> bean : list) {
                    List<ActiveFileBean> dynamicFiles = bean.dynamicFiles;
                    if (dynamicFiles == null || dynamicFiles.size() <= 0) {
                        i++;
                        continue;
                    }
                    ActiveFileBean fileBean = dynamicFiles.get(0);
                    // File type 1 is treated as video: the preview uses the cover image and shows
                    // the play badge. Any other type uses the file URL itself as the image.
                    boolean isVideo = fileBean.t_file_type == 1;
                    String imgUrl = "";
                    if (isVideo) {
                        imgUrl = fileBean.t_cover_img_url;
                    } else {
                        imgUrl = fileBean.t_file_url;
                    }
                    DynamicPreBean preBean = new DynamicPreBean(bean, i, imgUrl, isVideo);
                    // The lock is decided once by the file's judgePrivate against the viewed
                    // user's id and stored on the preview, so bindItem only reads a flag.
                    boolean isPrivate = fileBean.judgePrivate(otherId);
                    preBean.isLock = isPrivate;
                    data.add(preBean);
                    i++;
                }

                MultiTypeAdapter adapter = new MultiTypeAdapter() {
                    @Override
                    public int getItemViewType(int position) {
                        return R.layout.item_pre_dynamic;
                    }

                    @Override
                    public void bindItem(RecyclerViewHolder holder, Object object) {
                        DynamicPreBean bean = (DynamicPreBean) object;
                        boolean isPrivate = bean.isLock;
                        if (isPrivate) {
                            Glide.with(mContext)
                                    .load(bean.imgUrl)
                                    .placeholder(R.drawable.default_back)
                                    .override(DensityUtil.dp2px(getActivity(), 80))
                                    .transform(new CenterCrop(),
                                            new GlideRoundTransform(6),
                                            new BlurTransformation(100, 2))
                                    .into((ImageView) holder.getView(R.id.content_iv));
                        } else {
                            Glide.with(mContext)
                                    .load(bean.imgUrl)
                                    .placeholder(R.drawable.default_back)
                                    .override(DensityUtil.dp2px(getActivity(), 80))
                                    .transform(new CenterCrop(),
                                            new GlideRoundTransform(6))
                                    .into((ImageView) holder.getView(R.id.content_iv));
                        }
                        holder.getView(R.id.lock_iv).setVisibility(bean.isLock ? View.VISIBLE : View.GONE);
                        holder.getView(R.id.video_play_iv).setVisibility(bean.isVideo ? View.VISIBLE : View.GONE);
                    }
                };

                adapter.setItemListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, Object item, int position) {
                        ActivityFragmentActivity.start(getActivity(), "动态", R.layout.layout_fragment_dynamic, otherId);
                    }
                });


                RecyclerView rv = findViewById(R.id.dynamic_rv);
                // The section is hidden when no post had a file, even if the loaded list was not
                // empty.
                setDynamicIsHide(data.size() < 1,rv);
                adapter.setData(data);
                rv.setNestedScrollingEnabled(false);
                DividerItemDecoration opDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL);
                opDecoration.setDrawable(new FixedWidthDrawable(DensityUtil.dp2px(getActivity(), 4.5f)));
                rv.addItemDecoration(opDecoration);
                rv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                rv.setAdapter(adapter);
            }
        };
        pagedLoader.addParam("coverUserId", otherId);
        pagedLoader.addParam("reqType", 0);
        pagedLoader.setApi("https://app.chat.example/app/getPrivateDynamicList.html");
        pagedLoader.refresh();

        findViewById(R.id.dynamic_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityFragmentActivity.start(getActivity(), "动态", R.layout.layout_fragment_dynamic, otherId);
            }
        });
    }

    /**
     * 获取甜蜜度礼物榜
     */
    private void getIntimateGift() {

        // The title listeners are set before the request, and the same listeners are attached to
        // each list's container once data arrives. The titles become visible only when their list
        // has entries. This runs only from loadData after privacySwitch was checked non-null, and
        // the callback's reads of bean.privacySwitch rely on that.
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CloseRankActivity.class);
                intent.putExtra("actor_id", otherId);
                startActivity(intent);
            }
        };
        findViewById(R.id.close_tv).setOnClickListener(closeListener);

        View.OnClickListener giftListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GiftPackActivity.class);
                intent.putExtra("actor_id", otherId);
                startActivity(intent);
            }
        };
        findViewById(R.id.gift_tv).setOnClickListener(giftListener);

        Map<String, Object> param = new HashMap<>();
        // Sends the viewed user's id as userId, whereas getData sends the current user's id under
        // that key.
        param.put("userId", otherId);

        HttpClient.post()
                .url("https://app.chat.example/app/getIntimateAndGift.html")
                .addParams("param", ParamSigner.buildEncryptedParams(param))
                .build()
                .execute(new ResponseCallback<BaseResponse<IntimateBean<IntimateDetailBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<IntimateBean<IntimateDetailBean>> response, int id) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        if (response == null || response.m_istatus != 1) return;
                        IntimateBean<IntimateDetailBean> object = response.m_object;
                        if (object == null) return;
                        List<IntimateDetailBean> intimates = object.intimates;
                        List<IntimateDetailBean> gifts = object.gifts;

                        // Each list needs both its own switch set to 1 and a non-empty result. A
                        // switch of 1 with an empty list leaves that section hidden.
                        if (bean.privacySwitch.close_switch == 1) {
                            RecyclerView closeRv = findViewById(R.id.close_rv);
                            closeRv.setNestedScrollingEnabled(false);
                            if (intimates != null && intimates.size() > 0) {
                                findViewById(R.id.close_tv).setVisibility(View.VISIBLE);
                                ((View)closeRv.getParent()).setVisibility(View.VISIBLE);
                                ((View)closeRv.getParent()).setOnClickListener(closeListener);
                                setRecyclerView(closeRv, intimates,0);
                            }
                        }

                        if (bean.privacySwitch.gift_switch == 1) {
                            RecyclerView giftRv = findViewById(R.id.gift_rv);
                            giftRv.setNestedScrollingEnabled(false);
                            if (gifts != null &&gifts.size() > 0) {
                                findViewById(R.id.gift_tv).setVisibility(View.VISIBLE);
                                ((View)giftRv.getParent()).setVisibility(View.VISIBLE);
                                ((View)giftRv.getParent()).setOnClickListener(giftListener);
                                setRecyclerView(giftRv, gifts,1);
                            }
                        }
                    }
                });
    }

    /**
     * Lays the entries out in a six-column grid; type 0 is passed for the intimacy list and 1 for
     * the gift list.
     */
    private void setRecyclerView(RecyclerView rv, List<IntimateDetailBean> datas, int type) {
        rv.setLayoutManager(new GridLayoutManager(this.mContext, 6));
        IntimateAdapter adapter = new IntimateAdapter(this.mContext, type);
        rv.setAdapter(adapter);
        adapter.setItems(datas);
    }

    /**
     * 获取评价，最多显示10条
     */
    private void getComments() {
        // Requested only when evaluate_switch is 1; the title and list become visible only when at
        // least one comment comes back.
        Map<String, Object> param = new HashMap<>();
        param.put("userId", otherId);

        HttpClient.post()
                .url("https://app.chat.example/app/getEvaluationList.html")
                .addParams("param", ParamSigner.buildEncryptedParams(param))
                .build()
                .execute(new ResponseCallback<BaseListResponse<CommentBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<CommentBean> response, int id) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        if (response == null || response.m_istatus != 1) return;
                        List<CommentBean> comments = response.m_object;
                        if (comments == null || comments.size() <= 0) return;
                        // Caps the list at ten: 25 comments give a subList view of the first 10,
                        // exactly 10 give all ten, and 7 give all seven.
                        List<CommentBean> shown = comments.size() >= 10 ? comments.subList(0, 10) : comments;
                        findViewById(R.id.comment_tv).setVisibility(View.VISIBLE);
                        RecyclerView commentRv = findViewById(R.id.comment_rv);
                        commentRv.setNestedScrollingEnabled(false);
                        commentRv.setVisibility(View.VISIBLE);
                        commentRv.setLayoutManager(new LinearLayoutManager(mContext));
                        InfoCommentAdapter adapter = new InfoCommentAdapter(mContext);
                        commentRv.setAdapter(adapter);
                        adapter.setComments(shown);
                    }
                });
    }

    /**
     * Fetches the voice introduction. Errors go only to the superclass handler, so the audio block
     * stays hidden. A response with a non-empty URL stores the URL and duration, shows the block,
     * and starts playback when videoNum is 0.
     */
    private void getAudioIntroduce() {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", otherId);

        HttpClient.post()
                .url("https://app.chat.example/app/getIntroduce.html")
                .addParams("param", ParamSigner.buildEncryptedParams(param))
                .build()
                .execute(new ResponseCallback<BaseResponse<AudioIntroduceBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);

                    }

                    @Override
                    public void onResponse(BaseResponse<AudioIntroduceBean> response, int id) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        if (response == null || response.m_istatus != 1)
                            return;
                        AudioIntroduceBean bean = response.m_object;
                        if (bean == null || StringUtils.isEmpty(bean.t_audio_url))
                            return;
                        audioUrl = bean.t_audio_url;
                        audioDuration = bean.t_audio_time;
                        setAudioUI();
                        if (videoNum == 0 ) {
                            startPlayAudio();
                        }
                    }
                });
    }

    /**
     * Shows the audio block and resets the label to the full duration, which is also how the
     * countdown text returns to its start value after playback completes.
     */
    private void setAudioUI() {
        llAudioInfo.setVisibility(View.VISIBLE);
        tvTime.setText((audioDuration > 9 ? audioDuration : "  "+audioDuration)+"s");
    }

    private void initClick() {
        // Routes every listed view to onClick; each findViewById result is used directly, so each
        // id has to exist in the layout.
        View[] views = new View[]{
                findViewById(R.id.follow_iv),
                findViewById(R.id.back_iv),
                findViewById(R.id.chat_im),
                findViewById(R.id.chat_call),
                findViewById(R.id.dian_black_iv),
                findViewById(R.id.iv_audio_play),
                tvNextUser,
                findViewById(R.id.chat_audio)};
        for (View view : views) {
            view.setOnClickListener(this::onClick);
        }
    }

    public void onClick(View v) {
        // Back is handled before the bean check, so the page can be left while the profile is
        // still loading.
        if (v.getId() == R.id.back_iv) {
            getActivity().finish();
            return;
        }
        // getBean starts a refetch and shows a toast when the bean is missing; every other action
        // needs the bean and ends here until it loads.
        if (getBean() == null) return;
        switch (v.getId()) {
            case R.id.chat_audio:
            case R.id.chat_call: {
                if (v.getId() == R.id.chat_call) {
                    MobclickAgent.onEvent(mContext, "person_center_video");
                } else {
                    MobclickAgent.onEvent(mContext, "person_center_audio");
                }
                // When the same-sex check returns true, the call attempt stops here.
                if (AppManager.getInstance().getUserInfo().isSameSexToast(mContext, bean.t_sex))
                    return;
                // Static flags on the two call activities block a new call while a voice or video
                // call is already running.
                if (AudioChatActivity.isChatting) {
                    ToastUtils.showShort(R.string.chatting_in_audio);
                    return;
                }
                if (VideoChatActivity.isChatting) {
                    ToastUtils.showShort(R.string.chatting_in_video);
                    return;
                }
                // On API 23 and above, the runtime request asks for CAMERA first for video or
                // RECORD_AUDIO first for voice, plus audio and storage permissions. The call
                // proceeds only when all are granted; otherwise only PermissionX's dialogs appear.
                // Below API 23, permissions are granted at install time, so the call proceeds
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionX.init(getActivity())
                            .permissions(
                                    (v.getId() == R.id.chat_call ?
                                            Manifest.permission.CAMERA :
                                            Manifest.permission.RECORD_AUDIO),
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .onExplainRequestReason((shouldRequest, permissions) ->
                                    shouldRequest.showRequestReasonDialog(permissions, getString(R.string.tips_permission_must),
                                            getString(R.string.tips_permission_ok),
                                            getString(R.string.tips_permission_cancel)))
                            .onForwardToSettings((goSettng, permissions) ->
                                    goSettng.showForwardToSettingsDialog(permissions, getString(R.string.tips_permission_setting),
                                            getString(R.string.tips_permission_ok),
                                            getString(R.string.tips_permission_cancel)))
                            .request((isAllGranted, granted, denied) -> {
                                if (isAllGranted) {
                                    handleVideoAudioPermission(v);
                                }
                            });
                } else {
                    handleVideoAudioPermission(v);
                }
                break;
            }
            case R.id.chat_im: {
                // Same same-sex check as the call buttons, then opens a chat with the viewed
                // user's nickname, id and sex and logs the event afterwards.
                if (AppManager.getInstance().getUserInfo().isSameSexToast(mContext, bean.t_sex))
                    return;
                AvatarHelper.startChat(getActivity(), bean.t_nickName, otherId, bean.t_sex);
                MobclickAgent.onEvent(mContext, "person_center_message");
                break;
            }
            case R.id.iv_audio_play:
                startPlayAudio();
                break;
            case R.id.dian_black_iv: {
                // In self view the menu offers only profile editing.
                if (otherId == AppManager.getInstance().getUserInfo().t_id) {
                    BottomListDialog.Builder builder1 = new BottomListDialog.Builder(getActivity());
                    builder1.addItems(new String[] { "编辑资料" }, (dialog, which) -> {
                        if (which == 0) {
                            Intent intent = new Intent(getActivity(), ModifyUserInfoActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder1.show();
                    return;
                }
                BottomListDialog.Builder builder = new BottomListDialog.Builder(getActivity());
                // For other users, menu indexes 0, 1 and 2 are share, report and blacklist.
                builder.addItems(new String[]{"分享", "举报", "加入黑名单"}, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            if (getBean() == null) return;
                            // Sharing stops when the helper returns an empty URL; the card uses
                            // the avatar as its image and the nickname in its title.
                            String shareUrl = ShareUrlHelper.getShareUrl(true);
                            if (TextUtils.isEmpty(shareUrl)) return;
                            ShareActivity.start(mContext, new ShareActivity.ShareParams()
                                    .typeTextImage()
                                    .setImageUrl(bean.t_handImg)
                                    .setTitle(String.format(getString(R.string.share_title), bean.t_nickName))
                                    .setSummary(getString(R.string.please_check))
                                    .setContentUrl(shareUrl));
                            break;
                        case 1: {
                            Intent intent = new Intent(getActivity(), ReportActivity.class);
                            intent.putExtra("actor_id", otherId);
                            startActivity(intent);
                            break;
                        }
                        case 2: {
                            // Blacklisting asks for confirmation first; the helper's callback
                            // shows the success toast and dismisses the confirmation dialog.
                            new AlertDialog.Builder(getActivity())
                                    .setMessage(String.format(getString(R.string.black_alert), bean.t_nickName))
                                    .setPositiveButton(R.string.confirm, (confirmDialog, confirmWhich) -> {
                                        BlackListHelper blackListHelper = new BlackListHelper() {
                                            @Override
                                            public void onBlackListChanged(BaseResponse response, boolean isAdd) {
                                                ToastUtil2.showResToast(R.string.black_add_ok);
                                                confirmDialog.dismiss();
                                                return;
                                            }
                                        };
                                        blackListHelper.setBlackListed(otherId, true);
                                    })
                                    .setNegativeButton(R.string.cancel, (cancelDialog, cancelWhich) -> cancelDialog.dismiss())
                                    .create().show();
                        }
                        default:
                            break;
                    }
                });
                builder.show();
                break;
            }
            case R.id.tv_next_user : {
                ToastUtil2.showResToast(R.string.function_in_develop);
                break;
            }
            case R.id.follow_iv:
                // Passes the stored follow flag; follow sends the opposite request.
                follow(bean.isFollow);
                break;
            default:
                break;
        }
    }

    private void handleVideoAudioPermission(View v) {
        // The second argument is true whenever the viewed user's t_role is non-zero. chat_audio
        // requests a voice call, and any other view requests video; only chat_call reaches that
        // branch.
        CallManager manager = new CallManager(getActivity(), getBean().t_role != 0, otherId);
        if (v.getId() == R.id.chat_audio) {
            manager.requestAudioCall();
        } else {
            manager.requestVideoCall();
        }
    }

    private void follow(int isFollow) {
        // The target is the inverse of the stored flag: 0 sends a follow request and 1 an unfollow
        // request. When a result arrives, the button switches to the target without reading the
        // response, provided the activity is still alive.
        boolean targetFollow = (isFollow == 0);//原来的结果的相反的结果
        new FollowRequest() {
            @Override
            public void onFollowResult(BaseResponse response, boolean isFollow) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                refreshFollow(targetFollow);
            }
        }.follow(otherId, isFollow == 0);
    }

    private void loadData(ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean> bean) {
        // Ignores a null bean and stores a non-null one, so getBean and the click handlers can use
        // it.
        if (bean == null) return;
        this.bean = bean;

        // For a disabled account (t_disable above 0), a BlurView with radius 3.5 covers the
        // activity's content view, using the window background as its frame clear drawable.
        if (bean.t_disable > 0) {
            BlurView blurView = (findViewById(R.id.blurView));
            final float radius = 3.5f;
            View decorView = getActivity().getWindow().getDecorView();
            ViewGroup rootView = decorView.findViewById(android.R.id.content);
            Drawable windowBackground = decorView.getBackground();
            blurView.setVisibility(View.VISIBLE);
            blurView.setupWith(rootView, new RenderScriptBlur(getActivity()))
                    .setFrameClearDrawable(windowBackground)
                    .setBlurRadius(radius);
        }
        ((TextView) findViewById(R.id.title_nick_tv)).setText(bean.t_nickName);

        List<CoverUrlBean> banners = this.bean.lunbotu;
        // With no carousel images, the avatar becomes a single banner page. The fallback list is
        // written back into the bean, so the banner's click handler sees the same list.
        if (banners == null || banners.size() == 0) {
            this.bean.lunbotu = new ArrayList<>();
            CoverUrlBean coverBean = new CoverUrlBean();
            coverBean.t_img_url = this.bean.t_handImg;
            this.bean.lunbotu.add(coverBean);
        }
        setBanner(this.bean.lunbotu);

        TextView nickNameTv = findViewById(R.id.nick_tv);
        nickNameTv.setText(bean.t_nickName);
        // Clears any end icon first, so a repeated load does not keep a stale VIP icon; the icon
        // is then attached when t_is_vip equals 0.
        nickNameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        if (bean.t_is_vip == 0)
            nickNameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.vip_icon, 0);
        TextView idTv = ((TextView) findViewById(R.id.id_tv));
        idTv.setText(String.format("ID: %s", bean.t_idcard));
        RelativeLayout rl_hqz = findViewById(R.id.rl_hqz);
        ImageView img_hqz = findViewById(R.id.img_hqz);
        TextView rich_tv = findViewById(R.id.rich_tv);
        RelativeLayout rl_mlz = findViewById(R.id.rl_mlz);
        ImageView img_mlz = findViewById(R.id.img_mlz);
        TextView jifen_tv = findViewById(R.id.jifen_tv);
        TextView tvNymph = findViewById(R.id.tvNymph);
        // Sex 1 shows the 豪气值 block; any other value shows the 魅力值 block and, for role 2, the
        // extra tvNymph badge. Both blocks print consume_gold.
        if (bean.t_sex == 1) {
            rl_hqz.setVisibility(View.VISIBLE);
            rl_mlz.setVisibility(View.GONE);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("豪气值: ", new ForegroundColorSpan(Color.WHITE), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//改变这段文本的颜色
            spannableStringBuilder.append(bean.consume_gold + "", new ForegroundColorSpan(Color.WHITE), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //改变这段文本的颜色
            // Values above 999 are shown in thousands, cut after one decimal rather than rounded:
            // 1500 gives "1.5k", 2000 gives "2.0k" and 12345 gives "12.3k".
            if (bean.consume_gold > 999) {
                String f = bean.consume_gold * 0.001f + "";
                rich_tv.setText("豪气值 " + f.substring(0, f.indexOf(".") + 2) + "k");
            } else
                rich_tv.setText("豪气值 " + bean.consume_gold);
        } else {
            rl_mlz.setVisibility(View.VISIBLE);
            rl_hqz.setVisibility(View.GONE);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("魅力值: ", new ForegroundColorSpan(Color.WHITE), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//改变这段文本的颜色
            spannableStringBuilder.append(bean.consume_gold + "", new ForegroundColorSpan(Color.WHITE), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //改变这段文本的颜色
            if (bean.consume_gold > 999) {
                String f = bean.consume_gold * 0.001f + "";
                jifen_tv.setText("魅力值 " + f.substring(0, f.indexOf(".") + 2) + "k");
            } else
                jifen_tv.setText("魅力值 " + bean.consume_gold);
            if (bean.t_role == 2)
                tvNymph.setVisibility(View.VISIBLE);
            else
                tvNymph.setVisibility(View.GONE);
        }
        //星星数量
        StarView starView = findViewById(R.id.star);
        starView.setStar(bean.t_score);

        //设置在线状态
        setOnLineState(bean.t_onLine);
        //更新关注状态
        refreshFollow(bean.isFollow == 1);
        //签名
        TextView signTv = findViewById(R.id.sign_tv);
        signTv.setText(!TextUtils.isEmpty(bean.t_autograph) ? bean.t_autograph : getString(R.string.lazy));
        //资料
        setMaterial(bean);
        //联系方式
        setContact(bean);
        //显示甜蜜度榜单
        PrivacySwitch privacy = bean.privacySwitch;
        // Without privacy switches, neither the intimacy/gift lists nor the comments are
        // requested; the profile fields above are already filled by this point.
        if (privacy == null) return;
        int evaluate = privacy.evaluate_switch;
        //甜蜜度亲密榜
        if (privacy.close_switch == 1 || privacy.gift_switch == 1) {
            getIntimateGift();
        }
        if (evaluate == 1) {
            getComments();
        }
    }

    /**
     * Also writes bean.isFollow, so the next tap sends the opposite request. Following shows white
     * text with no icon and 16px side padding. Not following shows grey text with the guanzhu icon
     * and 22px padding. These paddings are raw pixels.
     */
    private void refreshFollow(boolean isFollow) {
        TextView tv = findViewById(R.id.follow_iv);
        if (isFollow) {
            bean.isFollow = 1;
            tv.setText("已关注");
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv.setBackgroundResource(R.drawable.select_item_pressed);
            tv.setPadding(16, 0, 16, 0);
            tv.invalidate();
        } else {
            bean.isFollow = 0;
            tv.setText("关注");
            tv.setTextColor(0xff999999);
            tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.guanzhu), null, null, null);
            tv.setBackgroundResource(R.drawable.more_link_info_contribute_selector);
            tv.setPadding(22, 0, 22, 0);
            tv.invalidate();
        }
    }

    /**
     * Builds label strings from non-zero numbers and non-empty texts, adding the hometown only
     * when location_switch is 1. The flow layout is made visible only when at least one label
     * exists, and each label inflates item_actor_flow_label.
     */
    private void setMaterial(ActorInfoBean bean) {
        List<String> list = new ArrayList<>();
        if (bean.t_age != 0) {
            list.add("年龄: "+bean.t_age);
        }
        PrivacySwitch privacy = bean.privacySwitch;
        if (privacy != null && privacy.location_switch == 1) {
            if (!TextUtils.isEmpty(bean.t_city))
                list.add("家乡: " + bean.t_city);
        }
        if (bean.t_height != 0) {
            list.add("身高: "+bean.t_height+"cm");
        }
        if (bean.t_weight != 0) {
            list.add("体重: "+bean.t_weight+"kg");
        }
        if (!TextUtils.isEmpty(bean.t_vocation)) {
            list.add("职业: "+bean.t_vocation);
        }
        if (!TextUtils.isEmpty(bean.t_marriage)) {
            list.add("婚姻: "+bean.t_marriage);
        }
        if (list.size() > 0) {
            TagFlowLayout tagFlowLayout = findViewById(R.id.flow_view);
            tagFlowLayout.setVisibility(View.VISIBLE);
            tagFlowLayout.setAdapter(new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, String info) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_actor_flow_label, parent, false);
                    tv.setText(info);
                    return tv;
                }
            });
        }
    }

    private void setContact(ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean> bean) {

        View wechat = findViewById(R.id.contact_wx);
        View qq = findViewById(R.id.contact_qq);
        View phone = findViewById(R.id.contact_phone);

        // Tags 0, 1 and 2 mark WeChat, phone and QQ and reach SeeContactDialog as its type
        // argument. Phone and QQ listeners are cleared first, so they stay inert unless enabled
        // below.
        wechat.setTag(0);
        phone.setTag(1);
        qq.setTag(2);

        phone.setOnClickListener(null);
        qq.setOnClickListener(null);

        if (TextUtils.isEmpty(bean.t_weixin)) {
            wechat.setOnClickListener(v -> ToastUtil2.showTextToast("对方还未填写微信号！"));
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SeeContactDialog(mContext, bean, (Integer) v.getTag(), otherId).show();
            }
        };

        // Prices come from the first anchorSetup entry only. When it is missing or empty, the only
        // listener set is the WeChat toast for an empty id.
        List<ChargeBean> anchorSetups = bean.anchorSetup;
        if (anchorSetups != null) {
            if (anchorSetups.size() > 0) {
                ChargeBean chargeBean = anchorSetups.get(0);
                // 微信
                if (!TextUtils.isEmpty(bean.t_weixin)) {
                    // A WeChat price of 0 gives a toast that the user won't share it; a non-zero
                    // price restores full alpha and opens the dialog. QQ and phone are enabled
                    // only when their price is non-zero and the value is present.
                    if (chargeBean.t_weixin_gold == 0) {
                        wechat.setOnClickListener(v -> ToastUtils.showShort("对方不愿意公开自己的微信"));
                    } else {
                        wechat.setAlpha(1f);
                        wechat.setOnClickListener(listener);
                    }
                }
                // QQ
                if (chargeBean.t_qq_gold != 0 && !TextUtils.isEmpty(bean.t_qq)) {
                    qq.setAlpha(1f);
                    qq.setOnClickListener(listener);
                }
                // 电话
                if (chargeBean.t_phone_gold != 0 && !TextUtils.isEmpty(bean.t_phone)) {
                    phone.setAlpha(1f);
                    phone.setOnClickListener(listener);
                }
            }
        }

    }

    private void setOnLineState(int state) {
        // Accepts states 0, 1 and 2 and ignores any other value; each array below is indexed by
        // the state.
        if (state < 0 || state > 2) return;
        int[] stateBgs = {
                R.drawable.state_point_online,
                R.drawable.state_point_busy,
                R.drawable.state_point_offline};
        int[] tvBgs = {
                R.drawable.state_online,
                R.drawable.state_busy,
                R.drawable.state_offline};
        String[] states = getResources().getStringArray(R.array.online_state);

        int[] stateColors = {Color.parseColor("#ffffff"), Color.parseColor("#fe2947"), Color.parseColor("#868686")};
        TextView stateTv = findViewById(R.id.status_tv);
        // Offline shows the status only when the last login is within an hour, meaning the
        // absolute span is at most 3,600,000. In that case it uses come_right_now styled like the
        // first state. Otherwise the status view stays hidden.
        if (state == 2) {
            //一小时内登录过则显示
            stateTv.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.t_login_time)) {
                long loginSpan = TimeUtils.getTimeSpanByNow(bean.t_login_time, 1);
                if (Math.abs(loginSpan) <= 60 * 60 * 1000) {
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.come_right_now);
                    stateTv.setTextColor(stateColors[0]);
                    stateTv.setBackgroundResource(tvBgs[0]);
                    stateTv.setCompoundDrawablesWithIntrinsicBounds(stateBgs[0], 0, 0, 0);
                }
            }
        } else {
            stateTv.setVisibility(View.VISIBLE);
            // States 0 and 1 take their text from the online_state array at the same index.
            stateTv.setText(state < 2 ? states[state] : "");
            stateTv.setTextColor(stateColors[state]);
            stateTv.setBackgroundResource(tvBgs[state]);
            stateTv.setCompoundDrawablesWithIntrinsicBounds(stateBgs[state], 0, 0, 0);
        }

    }

    private void setBanner(List<CoverUrlBean> banners) {
        if (banners == null || banners.size() == 0) return;
        MZBannerView bannerView = findViewById(R.id.my_banner);
        // The tag acts as a once-only guard. It is set to "" before the pages are added, so a
        // second call returns here, and onDestroyView pauses only a banner that was started.
        if (bannerView.getTag() != null) return;

        bannerView.setIndicatorRes(R.drawable.banner_indicator_point_unselected,
                R.drawable.banner_indicator_point_selected);
        bannerView.setBannerPageClickListener(new MZBannerView.OnBannerClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Builds the URL list from the same banners list and opens the slide viewer at the
                // clicked page.
                ArrayList<String> imgList = new ArrayList<>();
                for (CoverUrlBean bean : banners) {
                    imgList.add(bean.t_img_url);
                }
                if (imgList.size() > 0) {
                    SlidePhotoActivity.start(getActivity(), imgList, position);
                }
            }
        });
        bannerView.setIndicatorVisible(false);
        final TextView indexTv = findViewById(R.id.banner_index_tv);
        final int count = banners.size();
        // The counter is 1-based: the first page shows "1/3", and selecting position 1 of 3 shows
        // "2/3".
        indexTv.setText(String.format("%1$s/%2$s", 1, count));
        bannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indexTv.setText(String.format("%1$s/%2$s", position + 1, count));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        bannerView.setTag("");
        bannerView.setPages(banners, new BannerHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createViewHolder() {
                return new BannerImageHolder();
            }
        });
        // Enables looping and starts automatic paging; onDestroyView pauses it.
        bannerView.setCanLoop(true);
        bannerView.start();
    }

    /**
     * Static, so it holds no fragment reference. createView caches the image view, and onBind
     * loads the URL sized to the screen width by 360dp, skipping entries with an empty URL.
     */
    static class BannerImageHolder implements BannerViewHolder<CoverUrlBean> {
        private ImageView contentView;

        @Override
        public View createView(Context context) {
            View root = LayoutInflater.from(context).inflate(R.layout.item_info_image_vp_layout, null);
            contentView = root.findViewById(R.id.content_iv);
            return root;
        }

        @Override
        public void onBind(Context context, int position, CoverUrlBean data) {
            if (data == null || TextUtils.isEmpty(data.t_img_url)) return;

            ImageLoader.loadUrlSizedCropped(context, data.t_img_url, contentView,
                    DensityUtil.getScreenWidth(AppManager.getInstance()),
                    DensityUtil.dp2px(AppManager.getInstance(), 360));
        }
    }

    private void setVideoIsHide(boolean isHide, RecyclerView rv) {
        // The header, the "more" link and the strip are hidden or shown together; setDynamicIsHide
        // below does the same for the dynamic section.
        findViewById(R.id.menu_video).setVisibility(isHide ? View.GONE : View.VISIBLE);
        findViewById(R.id.video_more).setVisibility(isHide ? View.GONE : View.VISIBLE);
        rv.setVisibility(isHide?View.GONE:View.VISIBLE);
    }

    private void setDynamicIsHide(boolean isHide,RecyclerView rv) {
        findViewById(R.id.menu_dynamic).setVisibility(isHide ? View.GONE : View.VISIBLE);
        findViewById(R.id.dynamic_more).setVisibility(isHide ? View.GONE : View.VISIBLE);
        rv.setVisibility(isHide?View.GONE:View.VISIBLE);
    }

    private ActorInfoBean getBean() {
        // When the bean is missing, this starts another getData and shows a loading toast, then
        // returns null; callers must check for null.
        if (bean == null) {
            getData();
            ToastUtil2.showToast(mContext, "获取数据中");
        }
        return bean;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when leaving the page. The analytics page end here pairs with the page
        // start in onResume, both keyed by the class's simple name.
        if(isAudioPlay) {
            isAudioPlay = false;
            AudioPlayer.getInstance().stopPlay();
        }
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // startPlayAudio toggles, so becoming visible starts playback when stopped and stops it
        // when already playing. Before the introduction loads, audioUrl is empty and this does
        // nothing.
        if (isVisibleToUser) {
            startPlayAudio();
        }
    }

    private void startPlayAudio() {
        // Toggles playback. The stop path restores the play icon and stops the shared AudioPlayer.
        // The start path shows the stop icon, starts playback with a completion callback, and
        // starts a fresh countdown.
        if(StringUtils.isEmpty(audioUrl)) return;
        if (isAudioPlay) {
            isAudioPlay = false;
            ivAudioPlay.setImageResource(R.drawable.ico_play_white);
            AudioPlayer.getInstance().stopPlay();
        } else {
            isAudioPlay = true;
            ivAudioPlay.setImageResource(R.drawable.ico_voice_stop);
            AudioPlayer.getInstance().startPlay(audioUrl, new AudioPlayer.Callback() {
                @Override
                public void onCompletion(Boolean success) {
                    // On completion the flag and icon reset, pending ticks are removed, and
                    // setAudioUI restores the full-duration label.
                    isAudioPlay = false;
                    ivAudioPlay.setImageResource(R.drawable.ico_play_white);
                    if(timeHandler != null) {
                        timeHandler.removeCallbacksAndMessages(null);
                    }
                    setAudioUI();
                }
            });
            timeHandler = new TimeHandler(this);
            mVarietyRecordTime = 0;
            // The counter starts at 0 and the first tick is posted after one second with what 0,
            // so the label first drops one second after playback begins.
            timeHandler.postDelayed(() -> timeHandler.sendEmptyMessage(mVarietyRecordTime), 1000L);
        }
    }
    @Override
    public void onDestroyView() {
        // Pauses the banner's automatic paging before the view is torn down, only when setBanner
        // actually started it (tag set).
        MZBannerView bannerView = findViewById(R.id.my_banner);
        if (bannerView != null && bannerView.getTag() != null) {
            bannerView.pause();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any pending ticks and drops the label reference to the destroyed view.
        if (timeHandler!=null)
        {
            timeHandler.removeCallbacksAndMessages(null);
            timeHandler = null;
        }
        tvTime = null;
    }
}
