/*
 * Shows one ranking list, chosen by a "type" argument naming a RankType, with day, week and month
 * tabs. Selecting a tab posts a signed request to that type's URL, computes each entry's gap to
 * the entry above it, fills the three podium slots and hands the remaining entries to RankAdapter.
 * mSelectType holds the most recently requested period so that late responses for other tabs are
 * dropped. The first load starts in onActivityCreated by clicking the first tab.
 */
package com.ixlania.chat.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.PersonInfoActivity;
import com.ixlania.chat.adapter.RankAdapter;
import com.ixlania.chat.base.BaseFragment;
import com.ixlania.chat.base.BaseListResponse;
import com.ixlania.chat.bean.RankBean;
import com.ixlania.chat.glide.GlideContextBase;
import http.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RankFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tab view ids; ids[0] is the tab selected when the page opens.
     */
    private int[] ids = {R.id.day_tv, R.id.week_tv, R.id.month_tv};
    /**
     * Set from the arguments in initView; it chooses the endpoint, whether names are masked and
     * whether taps open a profile.
     */
    private RankType rankType;
    private RankAdapter mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_beauty_rank_layout;
    }

    /**
     * RankGroupFragment passes name() as the "type" argument, so renaming a constant changes what
     * valueOf in initView must match.
     */
    public enum RankType {
        Goddess(1, "https://app.service.example/app/getGlamourList.html"), //女神
        Invitation(2, "https://app.service.example/app/getSpreadUser.html");  //邀请

        public int typeCode;
        public String url;

        RankType(int typeCode, String url) {
            this.typeCode = typeCode;
            this.url = url;
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The fragment must be created with arguments holding a "type" string; valueOf throws
        // IllegalArgumentException if it matches no constant.
        rankType = RankType.valueOf(getArguments().getString("type"));
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        RecyclerView recyclerView = view.findViewById(R.id.content_rv);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new RankAdapter(mContext, false);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnGoldClickListener(new RankAdapter.OnGoldClickListener() {
            @Override
            public void onGoldClick(RankBean bean) {

            }
        });
        mAdapter.setOnItemClickListener(new RankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RankBean bean) {
                userClick(bean);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // No tab is selected yet, so this click passes the isSelected check, marks the day tab and
        // loads queryType 1.
        onClick(getView().findViewById(ids[0]));
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already selected does nothing, so repeated taps send no
        // duplicate request.
        if (!v.isSelected()) {
            for (int id : ids) {
                View tab = getView().findViewById(id);
                // Exactly one tab from ids ends up selected: the one whose id matches the clicked
                // view.
                tab.setSelected(v.getId() == id);
            }
            switchRank(v.getId());
        }
    }

    /**
     * Maps a tab id to queryType; an id that matches none of these loads nothing.
     */
    private void switchRank(int viewId) {
        if (viewId == R.id.day_tv) {
            getGlamourList(1);
        } else if (viewId == R.id.week_tv) {
            getGlamourList(2);
        } else if (viewId == R.id.month_tv) {
            getGlamourList(3);
        } else if (viewId == R.id.total_tv) {
            getGlamourList(4);
        }
    }

    /**
     * Starts at 1 to match the day tab that onActivityCreated selects first.
     */
    private int mSelectType = 1;

    //queryType：1=日榜，2=周榜，3=月榜，4=总榜
    private void getGlamourList(final int selectType) {
        // Recorded before sending so older responses fail the check in the callback, e.g. tap week
        // (2) then month (3): week's response carries selectType 2, which differs from 3, and is
        // discarded.
        mSelectType = selectType;
        // Encrypted as a whole by ParamSigner and sent as the single "param" value.
        Map params = new HashMap<>();
        params.put("userId", mContext.getUserId_2());
        params.put("queryType", String.valueOf(selectType));
        String url = rankType.url;
        HttpClient.newConfigBuilder()
                .url(url)
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build()
                .execute(new ResponseCallback<BaseListResponse<RankBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<RankBean> result, int resultCode) {
                        // The response can arrive after the host activity or this view has gone, or
                        // after another tab was chosen. The code below touches views, so it stops here.
                        if (getActivity() == null || getActivity().isFinishing() || getView() == null
                                || selectType != mSelectType) {
                            return;
                        }
                        // Any status other than 1 counts as failure and leaves the previously
                        // shown list in place.
                        if (result == null || result.m_istatus != 1) {
                            return;
                        }
                        List<RankBean> beanList = result.m_object;
                        if (beanList != null) {
                            // 计算与上一名的积分差
                            RankBean preBean = null;
                            for (RankBean bean : beanList) {
                                if (preBean != null) {
                                    // E.g. gold 500, 320, 300 gives off_gold 180 for the second
                                    // entry and 20 for the third; the first entry's off_gold is
                                    // not set here. A list sorted by descending gold yields
                                    // non-negative gaps.
                                    bean.off_gold = preBean.gold - bean.gold;
                                }
                                preBean = bean;
                            }
                            dealBean(rankType.url, selectType, beanList);
                        }
                    }
                });
    }

    /**
     * Fills the three podium slots from entries 0 to 2; a slot with no entry is cleared and shows
     * the default head image. Entries from index 3 on go to the adapter.
     */
    private void dealBean(String url, int selectType, List<RankBean> beanList) {
        int[] headIds = new int[]{R.id.one_head_iv, R.id.two_head_iv, R.id.three_head_iv};
        int[] nickIds = new int[]{R.id.one_nick_tv, R.id.two_nick_tv, R.id.three_nick_tv};
        int[] chatNumberIds = new int[]{R.id.one_chat_number_tv, R.id.two_chat_number_tv, R.id.three_chat_number_tv};
        int[] goldIds = new int[]{R.id.one_gold_tv, R.id.two_gold_tv, R.id.three_gold_tv};
        for (int i = 0; i < 3; i++) {
            TextView nickNameTv = getView().findViewById(nickIds[i]);
            final TextView chatNumberTv = getView().findViewById(chatNumberIds[i]);
            ImageView handImg = getView().findViewById(headIds[i]);
            TextView goldTv = getView().findViewById(goldIds[i]);
            // Clears the image and the listeners first so a slot never keeps the picture or tap
            // target of an earlier list.
            handImg.setImageResource(0);

            handImg.setOnClickListener(null);
            nickNameTv.setOnClickListener(null);
            goldTv.setOnClickListener(null);

            if (beanList != null && beanList.size() > i) {
                final RankBean bean = beanList.get(i);
                nickNameTv.setText(bean.t_nickName);
                chatNumberTv.setText(String.format("ID: %s", bean.t_idcard));

                // The invitation list hides the ID and masks the nickname to its first character,
                // e.g. "Alice" becomes "A***"; a null or empty nickname is left as set above.
                if (rankType == RankType.Invitation) {
                    chatNumberTv.setText(null);
                    if (bean.t_nickName != null && bean.t_nickName.length() > 0) {
                        nickNameTv.setText(bean.t_nickName.substring(0, 1));
                        nickNameTv.append("***");
                    }
                }
                Glide.with(getActivity()).load(bean.t_handImg).placeholder(R.drawable.default_head)
                        .override(handImg.getWidth(),handImg.getHeight())
                        .transform(new GlideContextBase(getActivity()))
                        .into(handImg);

                //距离下一名的积分
                goldTv.setText(String.format(Locale.CHINA, mContext.getString(R.string.gold_gap), bean.getOffGold()));
                goldTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userClick(bean);
                    }
                };
                // Head and nickname share one listener; userClick opens a profile only for the
                // Goddess type.
                handImg.setOnClickListener(listener);
                nickNameTv.setOnClickListener(listener);
            } else {
                goldTv.setText(null);
                nickNameTv.setText(null);
                chatNumberTv.setText(null);
                handImg.setImageResource(R.drawable.default_head_img);
            }
        }
        mAdapter.setRankType(rankType);
        // beanList is non-null here because the caller checks it. E.g. 10 entries hand indices 3
        // to 9 (7 rows) to the adapter as a subList view of beanList; three or fewer give it an
        // empty list.
        if (beanList.size() > 3) {
            List<RankBean> subBeanList = beanList.subList(3, beanList.size());
            mAdapter.setRankList(subBeanList);
        } else {
            mAdapter.setRankList(new ArrayList<RankBean>());
        }

    }

    /**
     * Taps on invitation entries do nothing.
     */
    private void userClick(RankBean bean) {
        if (rankType == RankType.Goddess) {
            PersonInfoActivity.start(mContext, bean.t_id);
        }
    }
}
