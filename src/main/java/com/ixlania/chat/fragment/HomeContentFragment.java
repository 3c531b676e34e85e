/*
 * Shows a two-column grid of profile cards that loads page by page, with a header slot that
 * subclasses may supply. onActivityCreated builds the content section, the adapter and the grid
 * layout, then wires a PagedLoader to the SmartRefreshLayout and starts the first load. Each card
 * shows online state, cover image, price and age, and has a greeting button. The query type comes
 * from the fragment arguments; it filters the request and names the analytics page.
 */
package com.ixlania.chat.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.PersonInfoActivity;
import com.ixlania.chat.base.BaseFragment;
import com.ixlania.chat.bean.GirlListBean;
import com.ixlania.chat.call.CallListenerHost;
import com.ixlania.chat.call.GreetManager;
import com.ixlania.chat.call.PagedLoader;
import com.ixlania.chat.call.RefreshListenerBridge;
import com.ixlania.chat.callback.ValueCallback;
import com.ixlania.chat.glide.GlideRoundTransform;
import com.ixlania.chat.view.recycle.GridSpacingDecoration;
import com.ixlania.chat.view.recycle.OnItemClickListener;
import com.ixlania.chat.view.recycle.RecyclerViewHolder;
import com.ixlania.chat.view.recycle.SectionAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HomeContentFragment extends BaseFragment {
    /**
     * The card binding below reads only indices 0 and 3 of this array.
     */
    private int[] drawIds = {R.drawable.shape_free_indicator, R.drawable.shape_busy_indicator,
            R.drawable.shape_offline_indicator, R.drawable.shape_yellow_indicator};

    protected SectionAdapter.Section content;
    protected SectionAdapter.Section header;
    protected SectionAdapter adapter;
    protected PagedLoader<GirlListBean> requester;
    protected SmartRefreshLayout mRefreshLayout;
    /**
     * Stays 0 unless the arguments carry a queryType. 0 reports the page as "New" to analytics and
     * any other value as "Recommend".
     */
    private int queryType = 0;

    @Override
    protected int initLayout() {
        return R.layout.fragment_home_content;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = findViewById(R.id.content_rv);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new GridSpacingDecoration((int) getActivity().getResources().getDimension(R.dimen.item_space)));

        // Subclasses may return a header here. A non-null header also makes position 0 span the
        // full row in the span lookup below.
        header = createHeader();

        content = new SectionAdapter.Section(R.layout.item_girl_recycler_grid_layout, true) {
            @Override
            public RecyclerViewHolder createViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                final RecyclerViewHolder holder = new RecyclerViewHolder(view) {
                    @Override
                    public void bindData(RecyclerViewHolder holder, Object data) {
                        // Binding stops once the fragment is detached, because
                        // Glide.with(getActivity()) below needs a live activity.
                        if (getActivity() == null) return;
                        GirlListBean bean = (GirlListBean) data;
                        TextView textViewName = holder.getView(R.id.name_tv);
                        ImageView imageViewHead = holder.getView(R.id.head_iv);
                        ImageView imageViewStatus = holder.getView(R.id.status_iv);
                        TextView textViewCity = holder.getView(R.id.city_tv);
                        TextView textViewPrice = holder.getView(R.id.price_tv);
                        TextView tvAge = holder.getView(R.id.age_tv);

                        textViewName.setText(bean.t_nickName);
                        // The status text is cleared first so a recycled holder never keeps the
                        // previous card's text. States below 2 use indicator 0 and all other
                        // states use indicator 3.
                        imageViewStatus.setImageResource(bean.t_state < 2 ? drawIds[0] : drawIds[3]);
                        ((TextView) holder.getView(R.id.tv_online_state)).setText("");
                        if (bean.t_state < 2) {
                            ((TextView) holder.getView(R.id.tv_online_state)).setText("在线");
                        } else if (bean.t_state == 2) {
                            // State 2 with a login time is shown as available when the span to now
                            // is within 3,600,000 ms in either direction, because of Math.abs. For
                            // example, a login 30 minutes ago gives 1,800,000, which shows
                            // indicator 0 and come_right_now. State 2 with no login time keeps
                            // indicator 3 and empty text.
                            if (!TextUtils.isEmpty(bean.t_login_time)) {
                                // shown as available when the last login was within an hour
                                long lastLoginTime = TimeUtils.getTimeSpanByNow(bean.t_login_time, 1);
                                if (Math.abs(lastLoginTime) <= (60 * 60 * 1000)) {
                                    ((ImageView) holder.getView(R.id.status_iv)).setImageResource(drawIds[0]);
                                    ((TextView) holder.getView(R.id.tv_online_state)).setText(R.string.come_right_now);
                                } else {
                                    ((ImageView) holder.getView(R.id.status_iv)).setImageResource(drawIds[3]);
                                    ((TextView) holder.getView(R.id.tv_online_state)).setText("");
                                }
                            }
                        }

                        textViewCity.setText(bean.t_city);
                        // The cover is center-cropped and then rounded with
                        // GlideRoundTransform(6), with the default head image as the placeholder.
                        RequestBuilder requestBuilder = (RequestBuilder) Glide.with(getActivity()).load(bean.t_cover_img).placeholder(R.drawable.default_head_img);

                        ((RequestBuilder) requestBuilder.transform(new CenterCrop(), new GlideRoundTransform(6))).into(imageViewHead);
                        textViewPrice.setText(String.format("%s金币/分钟", Integer.valueOf(bean.t_video_gold)));
                        tvAge.setText(String.format("%s岁", Integer.valueOf(bean.t_age)));

                        ((TextView) holder.getView(R.id.hello_btn)).setTextColor(bean.is_greep == 0 ? 0xFFFF3A9C : 0xFF999999);
                        ((TextView) holder.getView(R.id.hello_btn)).
                                setCompoundDrawablesWithIntrinsicBounds(bean.is_greep == 0 ? R.drawable.hello_selected : R.drawable.hello_unselected, 0, 0, 0);
                    }
                };

                // Tapping a card opens the profile screen for that item's t_id.
                holder.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object item, int position) {
                        GirlListBean bean = (GirlListBean) item;
                        PersonInfoActivity.start(mContext, bean.t_id);
                    }
                });

                holder.getView(R.id.hello_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is looked up by the holder's position at click time rather than
                        // captured at bind time, because the holder is rebound to different items
                        // as the list scrolls.
                        final GirlListBean greetedGirl = (GirlListBean) getItems().get(holder.getItemPosition());
                        // An already greeted profile sends no second greeting request.
                        if (greetedGirl.is_greep == 1) return;
                        GreetManager.sendGreeting(greetedGirl.t_id, new ValueCallback<Boolean>() {
                            @Override
                            public void execute(Boolean param) {
                                // The callback may arrive after the screen is gone, so it does
                                // nothing once the activity is null or finishing.
                                if (getActivity() == null || getActivity().isFinishing()) return;
                                greetedGirl.is_greep = 1;
                                // The whole adapter is redrawn, so the button's style switches to
                                // greeted on the next bind.
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
                return holder;
            }
        };

        adapter = new SectionAdapter(header, content);
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                // With a header, position 0 fills both columns and cards fill one each, so
                // positions 1 and 2 share the first card row. Without a header, every position
                // takes one column.
                if (position == 0 && header != null) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        requester = new PagedLoader<GirlListBean>() {
            @Override
            public void onDataLoaded(List<GirlListBean> data, boolean hasMore) {
                // Each loaded page replaces or extends the content section's items. hasMore is
                // passed on to the section along with the data.
                content.setItems(data, hasMore);
            }
        };
        requester.setApi("https://app.service.example/app/getHomePageList.html");

        if (getArguments() != null) {
            // The same string is sent as a request parameter and parsed into queryType.
            // Integer.parseInt throws NumberFormatException if the argument is missing or not
            // numeric.
            requester.addParam("queryType", getArguments().getString("queryType"));
            queryType = Integer.parseInt(getArguments().getString("queryType"));
        }

        // Pull-to-refresh and load-more both go to the same loader. The loader reports back to the
        // layout through the bridge.
        requester.setListener(new RefreshListenerBridge(mRefreshLayout));
        mRefreshLayout.setOnRefreshListener(new CallListenerHost(requester));
        mRefreshLayout.setOnLoadMoreListener(new CallListenerHost(requester));

        // beforeGetData runs before the first request, so subclasses can add parameters or state
        // to the loader in time.
        beforeGetData();
        getData();
    }

    protected void beforeGetData() {
    }

    /**
     * Returns null by default, which leaves the grid without a header row.
     */
    protected SectionAdapter.Section createHeader() {
        return null;
    }

    /**
     * By default the first load is a refresh of the loader; subclasses may override it.
     */
    protected void getData() {
        requester.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name that onResume passed to onPageStart, so the start and end calls
        // pair up.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName() + (queryType == 0 ? "New" : "Recommend"));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName() + (queryType == 0 ? "New" : "Recommend"));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
