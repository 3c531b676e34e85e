/*
 * Shows a paged feed of posts in a pull-to-refresh list, where activeType, taken from the fragment
 * arguments, sets both the request type and the analytics page label. Page 1 loads when the
 * activity is created, and again on each resume once items exist; pulling down reloads page 1 and
 * pulling up asks for the next page. Both paths go through getActiveList, whose callback either
 * replaces or appends to mFocusBeans, moves mCurrentPage only on a usable reply, and closes the
 * refresh or load-more indicator in every outcome. A button opens PostActiveActivity, and changes
 * in visibility are passed to the adapter's banner header.
 */
package com.ixlania.chat.fragment;

import http.HttpClient;

import okhttp3.Call;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.adapter.ActiveAdapter;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.PostActiveActivity;
import com.ixlania.chat.base.BaseFragment;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.ActiveBean;
import com.ixlania.chat.bean.ActiveFileBean;
import com.ixlania.chat.bean.PageBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveFragment extends BaseFragment implements View.OnClickListener {

    private ActiveAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * All items loaded so far, in page order; a refresh clears it, and the adapter is always
     * handed this same list.
     */
    private List<ActiveBean<ActiveFileBean>> mFocusBeans = new ArrayList<>();
    /**
     * Last page that came back with data, so load-more asks for this plus one; a failed load
     * leaves it as it was, so the same page is requested again.
     */
    private int mCurrentPage = 1;
    /**
     * Sent as reqType and parsed to an int for the adapter and analytics; onCreate replaces the
     * default with the argument value.
     */
    private String activeType = "0";

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.content_rv);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getActiveList(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getActiveList(refreshLayout, false, mCurrentPage + 1);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // onCreate has already run by now, so the adapter gets the type from the arguments rather
        // than the default.
        mAdapter = new ActiveAdapter(mContext, Integer.parseInt(activeType));
        recyclerView.setAdapter(mAdapter);

        view.findViewById(R.id.post_btn).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mRefreshLayout is set in initView, which runs before this, so the first page-1 load can
        // close its indicator.
        getActiveList(mRefreshLayout, true, 1);
    }

    /**
     * refresh true means pageNo is 1 and the reply replaces the list; false means it is appended;
     * layout is the indicator the callback must finish.
     */
    private void getActiveList(final RefreshLayout layout, final boolean refresh, int pageNo) {
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", mContext.getUserId_2());
        maps.put("page", String.valueOf(pageNo));
        maps.put("reqType", activeType);

        final ResponseCallback<BaseResponse<PageBean<ActiveBean<ActiveFileBean>>>> activeCallback = new ResponseCallback<BaseResponse<PageBean<ActiveBean<ActiveFileBean>>>>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil2.showToast(getContext(), R.string.system_error);
                if(refresh) {
                    layout.finishRefresh();
                } else {
                    layout.finishLoadMore();
                }
            }

            @Override
            public void onResponse(BaseResponse<PageBean<ActiveBean<ActiveFileBean>>> response,
                                   int id) {
                // Status 1 is the only success; a null reply or any other status shows the
                // system-error toast and leaves the list unchanged.
                if (response != null && response.m_istatus == 1) {
                    PageBean<ActiveBean<ActiveFileBean>> m_object = response.m_object;
                    if (m_object != null) {
                        List<ActiveBean<ActiveFileBean>> data = m_object.data;
                        if (data != null) {
                            final int size = data.size();
                            if (refresh) {
                                // Page 1 was reloaded, so the counter restarts and the old items
                                // are dropped before the new ones are added.
                                mCurrentPage = 1;
                                mFocusBeans.clear();
                                mFocusBeans.addAll(data);
                                mAdapter.setData(mFocusBeans);
                                layout.finishRefresh();
                                // A full page of 10 or more items is taken to mean more may
                                // follow.
                                if (size >= 10) {
                                    // 允许继续加载数据
                                    layout.setEnableLoadMore(true);
                                }
                            } else {
                                // Example: if page 2 is loaded and page 3 returns 7 items, the
                                // counter becomes 3, the list grows by 7, and the check below
                                // marks the end.
                                mCurrentPage++;
                                mFocusBeans.addAll(data);
                                mAdapter.setData(mFocusBeans);
                                if (size >= 10) {
                                    // 允许继续加载数据
                                    layout.finishLoadMore();
                                }
                            }
                            // Fewer than 10 items on either path ends paging; on load-more this
                            // call also closes the footer, since finishLoadMore was skipped above.
                            if (size < 10) {
                                // 不允许继续加载数据
                                layout.finishLoadMoreWithNoMoreData();
                            }
                        } else if (refresh) {
                            layout.finishRefresh();
                        } else {
                            layout.finishLoadMore();
                        }
                    } else if (refresh) {
                        layout.finishRefresh();
                    } else {
                        layout.finishLoadMore();
                    }
                } else {
                    ToastUtil2.showToast(getContext(), R.string.system_error);
                    if(refresh) {
                        layout.finishRefresh();
                    } else {
                        layout.finishLoadMore();
                    }
                }
            }
        };

        // The three request values are combined by ParamSigner into a single "param" value, and
        // the callback above handles the reply.
        HttpClient.newConfigBuilder()
                .url("https://app.chat.example/app/getUserDynamicList.html")
                .addParams("param", ParamSigner.buildEncryptedParams(maps))
                .build()
                .execute(activeCallback);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            activeType = getArguments().getString("activeType");
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_active_layout;
    }

    @Override
    public void onClick(View v) {
        // post_btn is the only view that gets this listener.
        switch (v.getId()) {
            case R.id.post_btn:
                startActivity(new Intent(getContext(), PostActiveActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null && !mFocusBeans.isEmpty()){
            // On return, for example after posting from PostActiveActivity or commenting, page 1
            // loads again, so the new post and the new counts show.
            getActiveList(mRefreshLayout, true, 1);
        }
        // A type of 0 gives the "All" suffix and any other value gives "Follow"; onPause ends the
        // page under the same name.
        MobclickAgent.onPageStart(getClass().getSimpleName() + (Integer.parseInt(activeType)==0?"All":"Follow")); // 手动统计页面
    }

    @Override
    protected void showChanged(boolean isVisible) {
        // The banner header exists only when the adapter provides one, so a null header is
        // skipped.
        if(mAdapter != null && mAdapter.getBannerHeader() != null)
            mAdapter.getBannerHeader().updateActivity(getActivity(), isVisible);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName() + (Integer.parseInt(activeType)==0?"All":"Follow")); // 手动统计页面
    }
}
