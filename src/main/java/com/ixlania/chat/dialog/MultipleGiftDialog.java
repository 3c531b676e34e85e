/*
 * Shows a bottom-sheet dialog for sending one gift to several users at once. The constructor marks
 * every passed user as selected, onCreate builds the avatar strip (a tap toggles a user) and calls
 * loadGifts, and once the gift list arrives initViews builds the paged gift grid, the page dots,
 * the balance line and the button handlers. Tapping reward joins the selected users' IDs, checks
 * that a user and a gift are chosen and that the balance covers them, then sendGift posts the
 * request and, on success, dismisses and calls onGiftSent. Every network callback returns early if
 * the dialog is no longer showing, and a failed gift or balance load toasts and closes the dialog
 * through showDataError.
 */
package com.ixlania.chat.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.ChargeActivity;
import com.ixlania.chat.adapter.GiftPagerAdapter;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseListResponse;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.BalanceBean;
import com.ixlania.chat.bean.GiftBean;
import com.ixlania.chat.bean.MansionUserInfoBean;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.helper.GoldNotEnoughNavigator;
import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.view.recycle.MultiTypeAdapter;
import com.ixlania.chat.view.recycle.OnItemClickListener;
import com.ixlania.chat.view.recycle.OnItemEventListener;
import com.ixlania.chat.view.recycle.RecyclerViewHolder;
import com.ixlania.chat.view.recycle.ViewPagerLayoutManager;

import okhttp3.Call;
import http.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多人礼物对话框
 */
public class MultipleGiftDialog extends Dialog {

    /**
     * Balance set by loadBalance and compared in the reward check; it is 0 until the response
     * arrives, so any gift with a positive price is refused before then.
     */
    private int goldBalance;
    /**
     * The caller's list itself: the constructor and avatar taps flip `selected` on these same bean
     * objects, and the reward handler reads those flags back.
     */
    private List<MansionUserInfoBean> users;
    /**
     * Adapter for the avatar strip; the click listener calls it to rebind every row after a
     * toggle.
     */
    private MultiTypeAdapter giftUserAdapter;
    private Activity activity;
    /**
     * Assigned in initViews, so it is null until the gift list has loaded; sendGift hides it while
     * a request is pending.
     */
    private TextView rewardView;
    /**
     * Gift list from the last successful load; the dismiss listener clears `isSelected` on each of
     * these beans.
     */
    private List<GiftBean> gifts;


    /**
     * Starts with every user selected, so tapping reward straight away sends to all of them.
     */
    public MultipleGiftDialog(Activity activity, List<MansionUserInfoBean> users) {
        super(activity, R.style.DialogStyle);
        this.activity = activity;
        this.users = users;
        for (MansionUserInfoBean bean : users) {
            bean.selected = true;
        }

    }

    /**
     * If gifts are already cached, the views are built from them at once and a new request is
     * still sent; a non-empty reply replaces the list and builds the views again.
     */
    private void loadGifts() {
        if (gifts != null) {
            initViews();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getUserId());
        HttpClient.post()
                .url("https://app.chat.example/app/getGiftList.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build()
                .execute(new ResponseCallback<BaseListResponse<GiftBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<GiftBean> response, int id) {
                        // Dropping a reply that arrives after dismissal keeps it from touching the
                        // views of a closed dialog.
                        if (!isShowing()) {
                            return;
                        }
                        // Status 1 means success. An empty list counts as an error, because a
                        // dialog with no gifts to page through would be useless, so it is closed.
                        if (response != null && response.m_istatus == 1) {
                            List<GiftBean> data = response.m_object;
                            if (data != null && data.size() > 0) {
                                gifts = data;
                                initViews();
                            } else {
                                showDataError();
                            }
                        } else {
                            showDataError();
                        }
                    }
                });
    }

    /**
     * Appends "" to turn the numeric id into the string the signed parameters carry.
     */
    private String getUserId() {
        return AppManager.getInstance().getUserInfo().t_id + "";
    }

    /**
     * Asks the server for the gold balance and writes it into goldTv, which is only made visible
     * once a valid amount has come back.
     */
    private void loadBalance(final TextView goldTv) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getUserId());
        HttpClient.post()
                .url("https://app.chat.example/app/getQueryUserBalance.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<BalanceBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!isShowing()) {
                            return;
                        }
                        // The base error handling runs first, then the dialog closes, because
                        // without a balance the reward check cannot work.
                        super.onError(call, e, id);
                        showDataError();
                    }

                    @Override
                    public void onResponse(BaseResponse<BalanceBean> response, int id) {
                        if (!isShowing()) {
                            return;
                        }
                        if (response != null && response.m_istatus == 1) {
                            BalanceBean bean = response.m_object;
                            if (bean != null) {
                                goldBalance = bean.amount;
                                // Appends the number to the localized label, e.g. the label
                                // followed by 120.
                                String content = activity.getResources().getString(R.string.can_use_gold) + goldBalance;
                                goldTv.setText(content);
                                goldTv.setVisibility(View.VISIBLE);

                            } else {
                                showDataError();
                            }
                        } else {
                            showDataError();
                        }
                    }
                });

    }

    /**
     * Shared failure path for the gift list and the balance: the user sees a toast and the whole
     * dialog closes.
     */
    private void showDataError() {
        ToastUtil2.showToastRes(activity, R.string.data_get_error);
        dismiss();
    }

    /**
     * beSentIds is a comma-joined list such as "12,34", and giftNum is fixed at "1", so each
     * listed user receives one of the gift.
     */
    private void sendGift(final GiftBean gift, String beSentIds, final List<MansionUserInfoBean> nowReceiveGiftUserList) {
        // Hiding the reward button until a callback restores it blocks a second tap while the
        // request is pending.
        rewardView.setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getUserId());
        params.put("coverConsumeUserId", beSentIds);
        params.put("giftId", gift.t_gift_id);
        params.put("giftNum", "1");
        HttpClient.post()
                .url("https://app.chat.example/app/userGiveGift.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike loadBalance, the base error handling runs even after dismissal;
                        // the button comes back only while the dialog is still showing.
                        super.onError(call, e, id);
                        if (!isShowing()) {
                            return;
                        }
                        rewardView.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (!isShowing()) {
                            return;
                        }
                        // The button is restored before the status check so that the user can
                        // retry after either failure branch.
                        rewardView.setVisibility(View.VISIBLE);
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                ToastUtil2.showToastText(activity, activity.getString(R.string.reward_success));
                                // Dismissing first runs the dismiss listener, which clears
                                // `isSelected` on the gift beans, including the `gift` passed on
                                // to onGiftSent.
                                dismiss();
                                onGiftSent(gift, 0,
                                        nowReceiveGiftUserList);
                            } else if (response.m_istatus == -1) {
                                ToastUtil2.showToastRes(activity, R.string.gold_not_enough);
                                GoldNotEnoughNavigator.openGoldNotEnough(activity);
                            } else {
                                ToastUtil2.showToastText(activity, activity.getString(R.string.pay_fail));
                            }
                        } else {
                            ToastUtil2.showToastText(activity, activity.getString(R.string.pay_fail));
                        }
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_multiple_gift_layout);
        setCanceledOnTouchOutside(true);
        // Bottom gravity, full width, a transparent background and zero decor padding let the
        // layout's own background sit flush against the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        RecyclerView userRv = findViewById(R.id.user_rv);
        userRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        (giftUserAdapter = new MultiTypeAdapter(new MultiTypeAdapter.ItemType(R.layout.item_multiple_gift_user, MansionUserInfoBean.class)) {
            @Override
            public void bindItem(RecyclerViewHolder holder, Object item) {
                MansionUserInfoBean bean = (MansionUserInfoBean) item;
                ImageView contentIv = holder.getView(R.id.content_iv);
                // The background circle shows through behind the cropped avatar and serves as the
                // selection ring.
                contentIv.setBackgroundResource(bean.selected ? R.drawable.circle_main : R.drawable.circle_white);
                Glide.with(holder.itemView.getContext())
                        .load(bean.t_handImg)
                        .placeholder(R.drawable.default_head)
                        .transform(new CircleCrop())
                        .into((ImageView) holder.getView(R.id.content_iv));
            }
        }).setItemListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                MansionUserInfoBean bean = (MansionUserInfoBean) data;
                // Flips the flag on the shared bean itself, so the reward handler sees the change
                // with no extra bookkeeping; notifyDataSetChanged then repaints every ring.
                bean.selected = !bean.selected;
                giftUserAdapter.notifyDataSetChanged();
            }
        });
        userRv.setAdapter(giftUserAdapter);
        // Hands over the same list object, so the rows and the reward handler read the same beans.
        giftUserAdapter.setData(users);
        findViewById(R.id.dismiss_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Runs last so that the content view and the avatar strip exist before initViews looks up
        // views.
        loadGifts();
    }

    private void initViews() {
        RecyclerView rv = findViewById(R.id.gift_rv);
        final LinearLayout indicatorLl = findViewById(R.id.indicator_ll);
        final TextView giftTv = findViewById(R.id.gift_tv);

        final TextView goldTv = findViewById(R.id.gold_tv);
        TextView chargeTv = findViewById(R.id.charge_tv);
        rewardView = findViewById(R.id.reward_tv);


        // Marking the gift tab selected here makes its click handler return early from then on.
        giftTv.setSelected(true);
        rv.setVisibility(View.VISIBLE);
        indicatorLl.setVisibility(View.VISIBLE);

        // The balance request starts with the grid build, and its callback fills goldTv when it
        // arrives.
        loadBalance(goldTv);
        // Split the gifts into pages of 8
        final List<List<GiftBean>> data = new ArrayList<>();
        if (gifts != null && gifts.size() > 0) {
            // size is the number of full pages and surplus the remainder. With 19 gifts this gives
            // size 2 and surplus 3, so the pages are items 0–7, 8–15 and 16–18. With 5 gifts size
            // is 0 and the whole list is one page; with 16 gifts there are exactly two pages and
            // no extra one.
            int size = gifts.size() / 8;
            int surplus = gifts.size() % 8;
            if (size > 0) {
                for (int i = 1; i <= size; i++) {
                    // The pages are subList views backed by `gifts`, not copies.
                    data.add(i - 1, gifts.subList((i - 1) * 8, i * 8));
                }
                if (surplus != 0) {
                    data.add(size, gifts.subList(size * 8, gifts.size()));
                }
            } else {
                data.add(0, gifts);
            }
        }
        // One dot per page; the page-change callback below indexes this list by page position.
        final List<ImageView> dots = new ArrayList<>();

        ViewPagerLayoutManager manager = new ViewPagerLayoutManager(getContext(), RecyclerView.HORIZONTAL);
        rv.setLayoutManager(manager);
        final GiftPagerAdapter pagerAdapter = new GiftPagerAdapter(getContext());
        rv.setAdapter(pagerAdapter);
        if (data.size() > 0) {
            pagerAdapter.setPages(data);
            for (int i = 0; i < data.size(); i++) {
                ImageView dot = new ImageView(getContext());
                // The dot is 6dp square, but leftMargin is set in raw pixels, so the gap between
                // dots varies with screen density.
                int w = DensityUtil.dp2px(getContext(), 6.0f);
                int h = DensityUtil.dp2px(getContext(), 6.0f);
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(w, h);
                imgParams.leftMargin = 10;
                dot.setLayoutParams(imgParams);
                // The first page shows first, so its dot starts white and the others gray.
                if (i == 0) {
                    dot.setImageResource(R.drawable.shape_gift_indicator_white_back);
                } else {
                    dot.setImageResource(R.drawable.shape_gift_indicator_gray_back);
                }
                dots.add(dot);
                indicatorLl.addView(dot);
            }
        }
        manager.setCallback(new OnItemEventListener() {
            @Override
            public void onItemChanged(int position, boolean first) {
                // Paints only the dot at the current page index white; with no pages the list is
                // empty and nothing changes.
                if (dots.size() > 0) {
                    for (int i = 0; i < dots.size(); i++) {
                        if (i == position) {
                            dots.get(i).setImageResource(R.drawable.shape_gift_indicator_white_back);
                        } else {
                            dots.get(i).setImageResource(R.drawable.shape_gift_indicator_gray_back);
                        }
                    }
                }
            }

            @Override
            public void onViewSelected(View view) {

            }

            @Override
            public void onReset() {

            }
        });
        giftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (giftTv.isSelected()) {
                    return;
                }
                giftTv.setSelected(true);
                rv.setVisibility(View.VISIBLE);
                indicatorLl.setVisibility(View.VISIBLE);
            }
        });

        chargeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the recharge screen and closes this dialog, so the balance is reloaded
                // when the dialog is next shown.
                Intent intent = new Intent(activity, ChargeActivity.class);
                activity.startActivity(intent);
                MultipleGiftDialog.this.dismiss();
            }
        });

        // Dialog holds a single dismiss listener, so this replaces any earlier one; clearing
        // `isSelected` keeps these gift beans from carrying a selection past this dialog.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (gifts != null && gifts.size() > 0) {
                    for (GiftBean item : gifts) {
                        item.isSelected = false;

                    }
                }
            }
        });
        rewardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the selected users in list order into a count, a bean list for
                // onGiftSent and an ID string. TextUtils.isEmpty adds the comma only before the
                // second and later IDs, e.g. ids 12 and 34 give "12,34".
                int selectCount = 0;
                String selectedUserIds = "";
                List<MansionUserInfoBean> list = new ArrayList<>();
                for (MansionUserInfoBean bean : users) {
                    if (bean.selected) {
                        selectCount++;
                        list.add(bean);
                        selectedUserIds += TextUtils.isEmpty(selectedUserIds) ? bean.t_id : ("," + bean.t_id);
                    }
                }
                if (selectCount == 0) {
                    ToastUtil2.showToastText(activity, "请点击头像，选择受赠礼物的主播");
                    return;
                }
                GiftBean bean = pagerAdapter.getSelectedGift();
                if (bean == null) {
                    ToastUtil2.showToastRes(activity, R.string.please_select_gift);
                    return;
                }
                // The cost is the price times the number of recipients, because each user gets one
                // gift: with 3 users and a 50-gold gift, 150 is needed and a balance of 120 is
                // refused.
                if (selectCount * bean.t_gift_gold > goldBalance) {
                    ToastUtil2.showToastRes(activity, R.string.gold_not_enough);
                    GoldNotEnoughNavigator.openGoldNotEnough(activity);
                    return;
                }
                sendGift(bean, selectedUserIds, list);
            }
        });

    }

    /**
     * sendGift calls this after dismissing, passing 0 as count and the users who were selected
     * when reward was tapped.
     */
    public void onGiftSent(GiftBean gift, int count, List<MansionUserInfoBean> users) {
        // Subclasses override this to handle a successfully sent gift
        throw null;
    }
}
