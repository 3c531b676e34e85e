/*
 * Shows the promotion posters from the share-link reply as a horizontal carousel and lets the user
 * share the poster in the centre. onContentAdded builds the adapter, asks ShareUrlHelper for the
 * reply, and hands that reply to showPosters. showPosters stores the invite link in shareUrl,
 * which every poster binding turns into a QR code, then fills the adapter and the page indicator.
 * CenterScaleHelper's position is the shared record of the centred poster: the scroll listener
 * uses it to move the indicator, and showShareTargets uses it to find the poster view to hand to
 * the share actions.
 */
package com.ixlania.chat.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.ErWeiBean;
import com.ixlania.chat.bean.PosterBean;
import com.ixlania.chat.binding.ErWeiCodeLayoutBinding;
import com.ixlania.chat.binding.PromotionPosterBinding;
import com.ixlania.chat.dialog.BottomListDialog;
import com.ixlania.chat.helper.ShareUrlHelper;
import com.ixlania.chat.share.action.CopyLinkAction;
import com.ixlania.chat.share.action.ShareAction;
import com.ixlania.chat.share.action.ShareQrImageAction;
import com.ixlania.chat.share.action.ShareToQqAction;
import com.ixlania.chat.share.action.ShareToQzoneAction;
import com.ixlania.chat.share.action.WeChatSessionAction;
import com.ixlania.chat.share.action.WeChatTimelineAction;
import com.ixlania.chat.util.CryptoUtils;
import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.view.carousel.CarouselAdapter;
import com.ixlania.chat.view.carousel.CenterScaleHelper;
import com.ixlania.chat.view.recycle.MultiTypeAdapter;
import com.ixlania.chat.view.recycle.RecyclerViewHolder;

/**
 * Promotion posters, opened by InviteEarnActivity's earn button and the share sheet's poster
 * action: the posters of the share-link reply in a carousel, each with the invite link's QR code,
 * and a share button offering the share targets.
 */
public class PromotionPosterActivity extends BaseActivity {

    private PromotionPosterBinding binding;
    /**
     * Keeps track of which carousel item sits in the centre; both the page indicator and the share
     * sheet read its position.
     */
    private final CenterScaleHelper scaleHelper = new CenterScaleHelper();
    /**
     * Holds the invite link from the share-link reply and stays null until that reply arrives;
     * each poster binding encodes it into the QR code.
     */
    private String shareUrl;

    @Override
    protected View getContentView() {
        binding = PromotionPosterBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle("推广海报");
        // Each bind loads the poster picture and redraws the QR code from shareUrl at 120 dp
        // square, so a recycled view always gets the current link.
        CarouselAdapter adapter = new CarouselAdapter(new MultiTypeAdapter.ItemType(R.layout.activity_er_wei_code_layout, PosterBean.class)) {
            @Override
            public void bindItem(RecyclerViewHolder holder, Object item) {
                ErWeiCodeLayoutBinding poster = ErWeiCodeLayoutBinding.bind(holder.itemView);
                Glide.with(PromotionPosterActivity.this).load(((PosterBean) item).t_img_path)
                        .placeholder(R.drawable.h24_poster_back).into(poster.contentIv);
                int size = DensityUtil.dp2px(PromotionPosterActivity.this, 120);
                poster.codeIv.setImageBitmap(CryptoUtils.createQrCode(shareUrl, size, size));
            }
        };
        binding.contentRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.contentRv.setAdapter(adapter);
        scaleHelper.attachTo(binding.contentRv);
        binding.contentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The indicator is updated on every scroll event, so its dot follows the centred
                // poster during the drag as well as after it.
                binding.indicator.setCurrentPage(scaleHelper.getPosition());
            }
        });
        // The reply arrives asynchronously; the adapter is passed along so showPosters can fill
        // the same instance that is attached to the list.
        ShareUrlHelper.fetchShareUrl(bean -> showPosters(adapter, bean));
        binding.shareTv.setOnClickListener(v -> showShareTargets());
    }

    private void showPosters(CarouselAdapter adapter, ErWeiBean<PosterBean> bean) {
        // The reply can arrive after the screen is closing; returning here keeps the callback from
        // touching its views.
        if (isFinishing()) {
            return;
        }
        // shareUrl has to be set before setData, so the first bindings already encode the link.
        shareUrl = bean.shareUrl;
        // A null poster list counts as empty, just like an empty one: the placeholder text shows,
        // the share button hides and the carousel stays unfilled.
        boolean empty = bean.backgroundPath == null || bean.backgroundPath.isEmpty();
        binding.emptyTv.setText(empty ? "暂无海报" : null);
        binding.shareTv.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            return;
        }
        binding.indicator.setFillColor(0xfffe70b6);
        binding.indicator.setStrokeColor(0xfffe70b6);
        // There is one indicator page per poster, starting on the first; for example, three
        // posters give three dots with the first one marked.
        binding.indicator.setPageInfo(bean.backgroundPath.size(), 0);
        adapter.setData(bean.backgroundPath);
        // The backdrop always shows the first poster's picture, loaded with the same placeholder
        // as the cards.
        Glide.with(this).load(bean.backgroundPath.get(0).t_img_path)
                .placeholder(R.drawable.h24_poster_back).into(binding.blurView);
    }

    private void showShareTargets() {
        // Gets the view of the centred poster; it is null when nothing is laid out at that
        // position, and then no sheet opens.
        View shown = binding.contentRv.getLayoutManager().findViewByPosition(scaleHelper.getPosition());
        if (shown == null) {
            return;
        }
        // The order of the actions must match the order of the labels below, because the tapped
        // index selects the action. For example, which 5 ("复制链接") runs CopyLinkAction.
        ShareAction[] actions = {new ShareQrImageAction(ErWeiCodeLayoutBinding.bind(shown).container),
                new WeChatSessionAction(), new WeChatTimelineAction(), new ShareToQqAction(),
                new ShareToQzoneAction(), new CopyLinkAction()};
        new BottomListDialog.Builder(this)
                .addItems(new String[]{"保存海报发给微信好友", "微信好友", "微信朋友圈", "QQ好友", "QQ空间", "复制链接"},
                        (dialog, which) -> actions[which].share(this))
                .show();
    }
}
