/*
 * Lists the user's call log from getCallLog in pages, with pull-to-refresh reloading page 1 and
 * load-more appending the next page. mCurrentPage and mFocusBeans hold the paging state across
 * requests, and the adapter is handed the whole accumulated list after each success. Every
 * response path ends whichever refresh or load-more gesture started the request, and a page of
 * fewer than 10 rows marks the list as complete.
 */
package com.ixlania.chat.activity;

import http.HttpClient;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.binding.CallListLayoutBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.R;
import com.ixlania.chat.adapter.CallListAdapter;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.CallListBean;
import com.ixlania.chat.bean.PageBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallListActivity extends BaseActivity {
    private CallListLayoutBinding binding;
    RecyclerView mContentRv;
    SmartRefreshLayout mRefreshLayout;
    /**
     * Last page loaded successfully; load-more asks for this plus 1 and it only advances when that
     * page arrives, so a failed page is requested again next time.
     */
    private int mCurrentPage = 1;
    /**
     * All rows loaded so far; refresh replaces them and load-more appends to them.
     */
    private List<CallListBean> mFocusBeans = new ArrayList<>();
    private CallListAdapter mAdapter;

    @Override
    protected View getContentView() {
        binding = CallListLayoutBinding.inflate(getLayoutInflater());
        mContentRv = binding.contentRv;
        mRefreshLayout = binding.refreshLayout;
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.my_call_list);
        // Must run first, because the response handler writes to mAdapter, which initRecycler
        // creates.
        initRecycler();
        // The first load goes through the refresh path for page 1, so finishRefresh is called even
        // without a user gesture.
        getCallList(mRefreshLayout, true, 1);
    }


    /**
     * Sends userId and page, packed by ParamSigner into a single param field; isRefresh chooses
     * between replacing and appending rows and which gesture to finish.
     */
    private void getCallList(RefreshLayout refreshLayout, boolean isRefresh, int currentPage) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserId_2());
        params.put("page", String.valueOf(currentPage));
        String param = ParamSigner.buildEncryptedParams(params);
        HttpClient.post().url("https://api.service.example/app/getCallLog.html")
                .addParams("param", param).build()
                .execute(new ResponseCallback<BaseResponse<PageBean<CallListBean>>>() {

                    @Override
                    public void onResponse(BaseResponse<PageBean<CallListBean>> response, int id) {
                        // Responses arriving once the activity is finishing are ignored.
                        if (isFinishing()) return;
                        if (response == null || response.m_istatus != 1) {
                            ToastUtil2.showToast(getApplicationContext(), R.string.system_error);
                            // Failure ends whichever gesture started the request: finishRefresh for
                            // refresh, finishLoadMore for load-more.
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            return;
                        }
                        PageBean<CallListBean> listBeanPageBean = response.m_object;

                        // A successful status with no page object is handled like a failure.
                        if (listBeanPageBean == null) {
                            ToastUtil2.showToast(getApplicationContext(), R.string.system_error);
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            List<CallListBean> callListBeanList = listBeanPageBean.data;
                            // A null data list only ends the gesture that started the request.
                            if (callListBeanList != null) {
                                int number = callListBeanList.size();
                                if (isRefresh) {
                                    // Refresh resets paging to 1 so the next load-more asks for
                                    // page 2.
                                    mCurrentPage = 1;
                                    mFocusBeans.clear();
                                    mFocusBeans.addAll(callListBeanList);
                                    mAdapter.setCallList(mFocusBeans);
                                    // Keeps pull-to-refresh available whether or not the list has rows.
                                    mRefreshLayout.setEnableRefresh(true);
                                    refreshLayout.finishRefresh();
                                    // 10 or more items counts as a full page. A shorter page, e.g.
                                    // 7, takes the finishLoadMoreWithNoMoreData branch below instead.
                                    if (number >= 10) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    // Advances only after the page arrived: page 3 loaded with 10
                                    // rows sets mCurrentPage to 3, and the next load-more asks for
                                    // 4.
                                    mCurrentPage++;
                                    mFocusBeans.addAll(callListBeanList);
                                    mAdapter.setCallList(mFocusBeans);
                                    if (number >= 10) {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                                // Applies to both paths: a short page, such as 4 rows, ends
                                // loading and stops further load-more.
                                if (number < 10) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }
                });
    }

    private void initRecycler() {

        // Pull-to-refresh always restarts from page 1.
        mRefreshLayout.setOnRefreshListener((refreshLayout) -> {
            getCallList(refreshLayout, true, 1);
        });

        // Load-more requests the page after the last successful one.
        mRefreshLayout.setOnLoadMoreListener((refreshLayout) -> {
            getCallList(refreshLayout, false, mCurrentPage + 1);
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(layoutManager);
        mAdapter = new CallListAdapter(this);
        mContentRv.setAdapter(mAdapter);

    }
}
