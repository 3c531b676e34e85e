/*
 * Fills a header with an auto-playing image carousel and up to two side images, all from one
 * server request. The caller passes the hosting Activity to attach. While no pages are shown,
 * attach posts a signed request with the current user id and banner type 0. A successful response
 * sends bannerList to showBanners for the carousel and beancurdList to showSideImages. Once pages
 * exist, attach only toggles autoplay. Page and image clicks go through openLink, which picks a
 * web page or an in-app screen from the link text. Image loads are skipped once the activity is
 * finishing or destroyed, because Glide.with rejects a destroyed activity.
 */
package com.ixlania.chat.view.recycle;

import http.HttpClient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.glide.GlideRoundTransform;
import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.CommonWebViewActivity;
import com.ixlania.chat.activity.HelpCenterActivity;
import com.ixlania.chat.activity.InviteEarnActivity;
import com.ixlania.chat.activity.PhoneNaviActivity;
import com.ixlania.chat.activity.RankActivity;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseBean;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.BannerBean;
import com.ixlania.chat.view.banner.BannerIndicator;
import com.ixlania.chat.view.banner.HorizontalBanner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerHolder {

    private HorizontalBanner bannerView;
    private BannerIndicator indicator;
    private ImageView leftImage, rightImage;
    /**
     * Context of the inflated view, used by openLink to start activities.
     */
    private Context context;

    public BannerHolder(View view) {
        bannerView = view.findViewById(R.id.banner);
        indicator = view.findViewById(R.id.indicator);
        leftImage = view.findViewById(R.id.left_iv);
        rightImage = view.findViewById(R.id.right_iv);
        context = view.getContext();
    }

    /**
     * Set by attach. It must be set before a response arrives or a page binds, because both
     * dereference it.
     */
    private Activity activity;
    /**
     * Carousel pages once shown. A non-null value means showBanners has already run, and attach
     * then only toggles autoplay.
     */
    private List<BannerBean> bannerBeans;
    /**
     * Last successful response. While it is non-null, requestBanners sends nothing.
     */
    private Banner banner;

    private void requestBanners(Activity activity) {
        if (activity == null || activity.isFinishing() || banner != null) {
            return;
        }
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("userId", AppManager.getInstance().getUserInfo().t_id);
        bodyMap.put("t_banner_type", 0);
        String params = ParamSigner.buildEncryptedParams(bodyMap);
        HttpClient.post()
                .url("https://app.service.example/app/getAllBannerList.html")
                .addParams("param", params)
                .build()
                .execute(new ResponseCallback<BaseResponse<Banner>>() {
                    @Override
                    public void onResponse(BaseResponse<Banner> response, int code) {
                        // The response arrives asynchronously, so it is dropped if the captured
                        // activity is already finishing.
                        if (activity.isFinishing()) {
                            return;
                        } else if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            banner = response.m_object;
                            showBanners(banner.bannerList);
                            showSideImages(banner.beancurdList);
                        }
                    }
                });
    }

    private void showBanners(List<BannerBean> bannerBeans) {
        // The first non-empty list wins, and later calls leave the carousel unchanged.
        if (this.bannerBeans != null || bannerBeans == null || bannerBeans.size() == 0) {
            return;
        }
        int width = DensityUtil.getScreenWidth(bannerView.getContext());
        // The cast binds to getDimension before doubling. Example: screen 1080 and item_space
        // 15.5px give 1080 - 15 * 2 = 1050.
        int bannerWidth = width - (int) bannerView.getContext().getResources().getDimension(R.dimen.item_space) * 2;
        // 95dp converted to pixels, for example 285 at density 3.
        int bannerHeight = DensityUtil.dp2px(bannerView.getContext(), 95.0F);
        this.bannerBeans = bannerBeans;
        // The pager is given the page count. Each position it reports indexes into bannerBeans.
        bannerView.bindPages(bannerBeans.size(), new HorizontalBanner.PageCallback() {
            @Override
            public void onPageClick(int position) {
                BannerBean bean = BannerHolder.this.bannerBeans.get(position);
                openLink(bean.t_link_url);
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.setCurrentIndicator(position);
                }
            }

            @Override
            public void bindPage(ImageView imageView, int position) {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                BannerBean bannerBean = bannerBeans.get(position);
                GlideRoundTransform roundTransform = new GlideRoundTransform(6);
                // Decodes at the banner's target size and centre-crops before rounding, so the
                // corners are cut from the cropped image.
                Glide.with(activity).load(bannerBean.t_img_url)
                        .placeholder(R.drawable.default_back).override(bannerWidth, bannerHeight)
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), roundTransform).into(imageView);

            }
        });
        // Autoplay starts as soon as pages are bound, whatever the autoPlay value passed to
        // attach.
        bannerView.setAutoPlay(true);
        if (indicator != null) {
            indicator.setIndicatorCount(bannerBeans.size());
        }
    }

    private void showSideImages(List<BannerBean> bannerBeans) {
        // The side images share leftImage's parent, which is hidden as a whole when there is
        // nothing to show.
        if (bannerBeans == null || bannerBeans.size() == 0) {
            View viewParent = (View) leftImage.getParent();
            viewParent.setVisibility(View.GONE);
            return;
        }
        View viewParent = (View) leftImage.getParent();
        viewParent.setVisibility(View.VISIBLE);
        // Only the first two entries are used: index 0 on the left and index 1 on the right.
        final BannerBean bannerBean = bannerBeans.get(0);
        GlideRoundTransform roundTransform = new GlideRoundTransform(6);
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Glide.with(activity).load(bannerBean.t_img_url).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), roundTransform).into(leftImage);
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(bannerBean.t_link_url);
            }
        });
        if (bannerBeans.size() > 1) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            final BannerBean rightBean = bannerBeans.get(1);
            Glide.with(activity).load(rightBean.t_img_url).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), roundTransform).into(rightImage);
            rightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink(rightBean.t_link_url);
                }
            });
        } else {
            // With a single entry the right image is cleared and made unclickable, so an earlier
            // image or link does not remain.
            rightImage.setImageResource(0);
            rightImage.setOnClickListener(null);
        }
    }

    /**
     * Checks run in order and the first match wins. A link containing both http and Rank therefore
     * opens the web page. Empty or unmatched text does nothing.
     */
    private void openLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("http")) {
            Intent intent = new Intent(context, CommonWebViewActivity.class);
            intent.putExtra("title", context.getResources().getString(R.string.app_name));
            intent.putExtra("url", url);
            context.startActivity(intent);
        } else if (url.contains("InviteEarn")) {
            Intent intent = new Intent(context, InviteEarnActivity.class);
            context.startActivity(intent);
        } else if (url.contains("PhoneNavi")) {
            Intent intent = new Intent(context, PhoneNaviActivity.class);
            context.startActivity(intent);
        } else if (url.contains("HelpCenter")) {
            Intent intent = new Intent(context, HelpCenterActivity.class);
            context.startActivity(intent);
        } else if (url.contains("Rank")) {
            Intent intent = new Intent(context, RankActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Before pages exist, autoPlay is ignored and a request is made instead.
     */
    public final void attach(Activity activity, boolean autoPlay) {
        this.activity = activity;
        if (bannerBeans != null) {
            bannerView.setAutoPlay(autoPlay);
        } else {
            requestBanners(activity);
        }
    }

    /**
     * Response body: carousel entries in bannerList and side-image entries in beancurdList.
     */
    private static class Banner extends BaseBean {
        public List<BannerBean> bannerList;
        public List<BannerBean> beancurdList;
    }
}
