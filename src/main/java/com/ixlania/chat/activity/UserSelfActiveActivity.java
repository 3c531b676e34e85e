/*
 * Shows the signed-in user's own posts as a paged list with pull-to-refresh and load-more.
 * getContentView inflates the layout and caches the list and refresh views, and onContentAdded
 * then wires them in initRecycler and starts a first refresh of page 1. Each refresh or load-more
 * calls getActiveList, which posts the user id and page number as one signed parameter. Its
 * callback merges the returned items into mFocusBeans, advances or resets mCurrentPage, and closes
 * the refresh or load-more state that triggered it.
 */
package com.ixlania.chat.activity;

import http.HttpClient;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.binding.UserSelfActiveLayoutBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.R;
import com.ixlania.chat.adapter.ActiveAdapter3;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.ActiveBean;
import com.ixlania.chat.bean.ActiveFileBean;
import com.ixlania.chat.bean.PageBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSelfActiveActivity extends BaseActivity {
    private UserSelfActiveLayoutBinding binding;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mContentRv;
    private ActiveAdapter3 mAdapter;
    /**
     * Highest page shown so far; load-more asks for the page after it, and a refresh resets it to
     * 1.
     */
    private int mCurrentPage = 1;
    /**
     * Items from every loaded page in order; the same list is handed to the adapter after each
     * change.
     */
    private List<ActiveBean<ActiveFileBean>> mFocusBeans = new ArrayList<>();

    /**
     * bRefresh picks between replacing the list and appending to it, and refreshLayout is the
     * layout whose pending refresh or load-more must be closed in every outcome, including errors.
     */
    private void getActiveList(final RefreshLayout refreshLayout, final boolean bRefresh, int nPage) {

        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserId_2());
        params.put("page", String.valueOf(nPage));

        HttpClient.post()
                .url("https://service.example/app/getOwnDynamicList.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<ActiveBean<ActiveFileBean>>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<ActiveBean<ActiveFileBean>>> response, int id) {
                        // Skips all list and view updates when the response arrives after the
                        // screen has begun closing.
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.m_istatus == 1) {
                            if (response.m_object != null) {
                                List<ActiveBean<ActiveFileBean>> listData = response.m_object.data;
                                if (listData != null) {
                                    // A page holds 10 items; fewer means there is nothing more to load
                                    int nSize = listData.size();
                                    if (bRefresh) {
                                        // A refresh always starts over from page 1, so earlier
                                        // pages are dropped before the new items are added.
                                        mCurrentPage = 1;
                                        mFocusBeans.clear();
                                        mFocusBeans.addAll(listData);
                                        mAdapter.setData(mFocusBeans);
                                        mRefreshLayout.setEnableRefresh(true);
                                        refreshLayout.finishRefresh();
                                        // Load-more is switched on only when the first page came
                                        // back full, meaning more pages may exist.
                                        if (nSize >= 10) {
                                            refreshLayout.setEnableLoadMore(true);
                                        }
                                    } else {
                                        // The page only advances after a successful response, so a
                                        // failed load-more requests the same page number next
                                        // time.
                                        mCurrentPage++;
                                        mFocusBeans.addAll(listData);
                                        mAdapter.setData(mFocusBeans);
                                        if (nSize >= 10) {
                                            refreshLayout.finishLoadMore();
                                        }
                                    }
                                    // For example, a load-more that returns 7 items moves
                                    // mCurrentPage from 2 to 3, appends the 7, skips
                                    // finishLoadMore and marks the list as complete, which stops
                                    // further load-more requests.
                                    if (nSize < 10) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else if (bRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            } else {
                                ToastUtil2.showToast(getApplicationContext(), R.string.system_error);
                                if (bRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            ToastUtil2.showToast(getApplicationContext(), R.string.system_error);
                            if (bRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }
                });
    }

    private void initRecycler() {
        mRightTv.setBackgroundResource(R.drawable.active_camera);
        mRightTv.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRightTv.getLayoutParams();
        layoutParams.rightMargin = DensityUtil.dp2px(getApplicationContext(), 15.0F);
        // The right-hand header view becomes a camera button, 15 dp from the edge, that opens
        // PostActiveActivity.
        mRightTv.setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationContext(), PostActiveActivity.class);
            startActivity(intent);
        });
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            getActiveList(refreshlayout, true, 1);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // If pages 1 and 2 are loaded, mCurrentPage is 2 and this requests page 3.
            getActiveList(refreshlayout, false, mCurrentPage + 1);
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(layoutManager);
        mAdapter = new ActiveAdapter3(this);
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Shows the empty-state text whenever the adapter reports a full data change and
                // holds no items.
                binding.emptyTv.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
        mContentRv.setAdapter(mAdapter);
    }

    @Override
    protected View getContentView() {
        binding = UserSelfActiveLayoutBinding.inflate(getLayoutInflater());
        // Cached here because initRecycler and the response callback use these views directly.
        mContentRv = binding.contentRv;
        mRefreshLayout = binding.refreshLayout;
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.my_active);
        initRecycler();
        // The first load goes through the refresh path, so it clears the list and decides from the
        // first page's size whether load-more is enabled.
        getActiveList(mRefreshLayout, true, 1);
    }
}
