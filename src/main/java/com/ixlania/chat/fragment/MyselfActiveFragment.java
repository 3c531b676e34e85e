/*
 * Shows the signed-in user's own posts as a paged list with pull-to-refresh and load-more.
 * getActiveList posts a signed page request. A refresh resets to page 1 and replaces the list,
 * while load-more asks for mCurrentPage + 1 and appends. A page of ten or more items is taken to
 * mean more may follow, and a shorter page ends paging. mFocusBeans holds the accumulated rows and
 * is handed to the adapter after each page. An adapter observer toggles the empty-state text.
 */
package com.ixlania.chat.fragment;

import http.HttpClient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.PostActiveActivity;
import com.ixlania.chat.adapter.ActiveAdapter3;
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

/**
 * 个人中心动态
 */
public class MyselfActiveFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Last page loaded: reset to 1 on refresh, and advanced only when a load-more response carries
     * a non-null list.
     */
    private int mCurrentPage = 1;
    private TextView tvEmpty;
    private ActiveAdapter3 mAdapter;
    /**
     * Owned by this fragment: it is cleared on refresh, appended to on load-more, and passed to
     * setData each time.
     */
    private List<ActiveBean<ActiveFileBean>> mFocusBeans = new ArrayList<>();
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mContentRv;

    @Override
    protected int initLayout() {
        return R.layout.activity_user_self_active_layout;
    }

    /**
     * refreshlayout is the layout whose refresh or load-more animation this call must end; isFresh
     * chooses replace-versus-append and which animation to finish.
     */
    private void getActiveList(final RefreshLayout refreshlayout, final boolean isFresh, int page) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", mContext.getUserIdString());
        map.put("page", String.valueOf(page));
        HttpClient.post().url("https://app.chat-service.example/app/getOwnDynamicList.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map)).build()
                .execute(new ResponseCallback<BaseResponse<PageBean<ActiveBean<ActiveFileBean>>>>() {
            @Override
            public void onResponse(BaseResponse<PageBean<ActiveBean<ActiveFileBean>>> response, int id) {
                // Only status 1 counts as success; any other status or a null response shows a
                // system error and just ends the animation.
                if ((response != null) && (response.m_istatus == 1)) {
                    if (response.m_object != null) {
                        List<ActiveBean<ActiveFileBean>> keyword = response.m_object.data;
                        if (keyword != null) {
                            int size = keyword.size();
                            if (isFresh) {
                                // A refresh always fetched page 1, so the counter is reset to
                                // match and the old rows are discarded.
                                mCurrentPage = 1;
                                mFocusBeans.clear();
                                mFocusBeans.addAll(keyword);
                                mAdapter.setData(mFocusBeans);
                                mRefreshLayout.setEnableRefresh(true);
                                refreshlayout.finishRefresh();
                                // For example, 10 items enable load-more, while 7 items skip this
                                // and hit the no-more-data branch below.
                                if (size >= 10) {
                                    refreshlayout.setEnableLoadMore(true);
                                }
                            } else {
                                // The counter advances even for an empty page. With 0 items the
                                // size check below then ends paging, so the empty page is not
                                // requested again.
                                mCurrentPage++;
                                mFocusBeans.addAll(keyword);
                                mAdapter.setData(mFocusBeans);
                                if (size >= 10) {
                                    refreshlayout.finishLoadMore();
                                }
                            }
                            // A short page means the server has run out; for example, loading page
                            // 3 and getting 4 items sets mCurrentPage to 3 and ends paging.
                            if (size < 10) {
                                refreshlayout.finishLoadMoreWithNoMoreData();
                            }
                        } else if (isFresh) {
                            refreshlayout.finishRefresh();
                        } else {
                            refreshlayout.finishLoadMore();
                        }
                    } else {
                        // A successful status with no payload object is treated as an error.
                        ToastUtil2.showToast(mContext, R.string.system_error);
                        if (isFresh) {
                            refreshlayout.finishRefresh();
                        } else {
                            refreshlayout.finishLoadMore();
                        }
                    }
                } else {
                    ToastUtil2.showToast(mContext, R.string.system_error);
                    if (isFresh) {
                        refreshlayout.finishRefresh();
                    } else {
                        refreshlayout.finishLoadMore();
                    }
                }
            }
        });
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tvEmpty = view.findViewById(R.id.empty_tv);
        mContentRv = view.findViewById(R.id.content_rv);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getActiveList(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is derived from mCurrentPage, which changes only on success, so a
                // failed load-more asks for the same page again.
                getActiveList(refreshLayout, false, mCurrentPage + 1);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mContentRv.setLayoutManager(manager);
        mAdapter = new ActiveAdapter3(mContext);
        // On each full data change the adapter reports, the empty text is shown when there are no
        // rows and hidden otherwise.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                tvEmpty.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
        mContentRv.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load goes through the refresh path and relies on initView having already set
        // mRefreshLayout.
        getActiveList(mRefreshLayout, true, 1);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The post button opens the screen for writing a new post.
        if (viewId == R.id.post_btn) {
            Intent intent = new Intent(getContext(), PostActiveActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends analytics page tracking under the class's simple name, paired with onPageStart in
        // onResume.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());

    }

    @Override
    public void onResume() {
        super.onResume();
        // All rows are redrawn on every resume; this is skipped while the adapter has not been
        // created.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

}
