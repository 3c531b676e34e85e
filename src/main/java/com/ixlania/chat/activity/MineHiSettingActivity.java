/*
 * Shows a paged, pull-to-refresh list of HiBean items loaded from the self-greet list endpoint,
 * lets each item be deleted, and opens HiEditActivity to add one. getContentView caches the bound
 * views, then onContentAdded uses initStart to wire the refresh and load-more listeners, the
 * adapter, and the delete and add handlers. Every load goes through getHiList, which posts the
 * page number as an encrypted param and merges the reply into mFocusBeans, the list handed to the
 * adapter. A fresh load replaces the list and resets mCurrentPage, while a load-more appends and
 * advances it.
 */
package com.ixlania.chat.activity;

import http.HttpClient;
import okhttp3.Call;
import okhttp3.Request;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.adapter.HiSettingAdapter;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.HiBean;
import com.ixlania.chat.bean.PageBean;
import com.ixlania.chat.binding.HiSettingBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineHiSettingActivity extends BaseActivity {

    private HiSettingBinding binding;

    private HiSettingAdapter mAdapter;

    /**
     * Last page successfully merged: the load-more listener requests mCurrentPage + 1, and a
     * successful fresh load puts it back to 1.
     */
    private int mCurrentPage = 1;

    RecyclerView mContentRv;

    SmartRefreshLayout mRefreshLayout;

    TextView addHiTv;

    /**
     * Backing list for the adapter; it is cleared and refilled on a fresh load, appended to on
     * load-more, and emptied when a fresh load fails.
     */
    private List<HiBean> mFocusBeans = new ArrayList<>();

    @Override
    protected View getContentView() {
        // The binding is inflated first so that mContentRv, mRefreshLayout and addHiTv are all set
        // by the time the root view is returned.
        binding = HiSettingBinding.inflate(getLayoutInflater());
        mContentRv = binding.contentList;
        mRefreshLayout = binding.refreshLayout;
        addHiTv=binding.addHiText;
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.mine_hi_setting);
        initStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 with the loading dialog on every resume, so items added in HiEditActivity
        // appear on return; a successful reply also resets mCurrentPage.
        getHiList(mRefreshLayout, true, 1);

        MobclickAgent.onResume(this);
    }

    /**
     * isFresh chooses between replacing the list (pull-to-refresh or resume) and appending to it
     * (load-more); pageNum is sent as the page param, and refreshLayout is the layout whose
     * refresh or load-more state the reply must end.
     */
    private void getHiList(RefreshLayout refreshLayout, boolean isFresh, int pageNum) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(pageNum));
        // The page map is packed by ParamSigner into a single encrypted param value before
        // posting.
        HttpClient.post().url("https://app.service.example/app/getSelfGreetList.html").addParams("param", ParamSigner.buildEncryptedParams(map)).build().execute(new ResponseCallback<BaseResponse<PageBean<HiBean>>>() {
            @Override
            
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Only fresh loads show the blocking dialog; load-more requests show none.
                if (isFresh)
                    showLoadingDialog();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (isFresh)
                    dismissLoadingDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                try {

                    ToastUtil2.showToast(getApplicationContext(), R.string.system_error);

                    // A failed fresh load empties the list rather than keep stale rows, while a
                    // failed load-more keeps what is shown and only ends the load-more state.
                    if (isFresh) {
                        mFocusBeans.clear();
                        mAdapter.setItems(mFocusBeans);
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResponse(BaseResponse<PageBean<HiBean>> response, int id) {
                // Replies that arrive after the activity has started finishing are dropped before
                // they touch the adapter or layout.
                if (isFinishing()) return;
                // m_istatus 1 marks success; any other status, or a null response, goes to the
                // error branch below.
                if (null != response && response.m_istatus == 1) {
                    PageBean<HiBean> pageBean = response.m_object;
                    if (null != pageBean) {
                        List<HiBean> datas = pageBean.data;
                        if (null != datas) {
                            int size = datas.size();
                            if (isFresh) {
                                mCurrentPage = 1;
                                mFocusBeans.clear();
                                mFocusBeans.addAll(datas);
                                mAdapter.setItems(mFocusBeans);
                                // Pull-to-refresh is disabled while the list is empty and
                                // re-enabled once a fresh load returns items.
                                if (mFocusBeans.size() > 0) {
                                    mRefreshLayout.setEnableRefresh(true);
                                } else {
                                    mRefreshLayout.setEnableRefresh(false);
                                }
                                refreshLayout.finishRefresh();
                                // With 10 as the page size, a full first page calls setEnableLoadMore(true)
                                // so more pages can be requested.
                                if (size >= 10) {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            } else {
                                // The page counter only advances on a successful load-more with a
                                // non-null list. For example, 25 items arrive as 10, 10 and 5:
                                // after the two load-mores mCurrentPage is 3, and the short page
                                // of 5 calls finishLoadMoreWithNoMoreData.
                                mCurrentPage++;
                                mFocusBeans.addAll(datas);
                                mAdapter.setItems(mFocusBeans);
                                if (size >= 10) {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            // less than a full page of 10 means there is nothing more to load
                            if (size < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else if (isFresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    } else if (isFresh) {
                        mFocusBeans.clear();
                        mAdapter.setItems(mFocusBeans);
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {

                    try {
                        ToastUtil2.showToast(getApplicationContext(), R.string.system_error);
                        if (isFresh) {
                            mFocusBeans.clear();
                            mAdapter.setItems(mFocusBeans);
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void initStart() {
        // Refresh always restarts at page 1; load-more asks for the page after the last one
        // merged.
        mRefreshLayout.setOnRefreshListener(layout -> getHiList(layout, true, 1));
        mRefreshLayout.setOnLoadMoreListener(layout -> getHiList(layout, false, mCurrentPage + 1));
        LinearLayoutManager tmpLayoutManager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(tmpLayoutManager);
        mAdapter = new HiSettingAdapter(this);
        mContentRv.setAdapter(mAdapter);
        mAdapter.setListener(new HiSettingAdapter.OnHiDeleteListener() {
            @Override
            public void onItemDelete(int position, HiBean bean) {
                // The delete request sends only the item's t_id, packed by ParamSigner in the same
                // way as the list request.
                Map map = new HashMap<>();
                map.put("id", bean.t_id);
                HttpClient.post()
                        .url("https://app.service.example/app/delSelfGreet.html")
                        .addParams("param", ParamSigner.buildEncryptedParams(map))
                        .build().execute(new ResponseCallback<BaseResponse>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Uses AppManager's instance as the toast context rather than the
                        // activity.
                        ToastUtil2.showToast(AppManager.getInstance(), R.string.system_error);
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (null != response && response.m_istatus == 1) {
                            // The row is removed by bean, not by position, and only after the
                            // server reports status 1; other statuses just show the server
                            // message, and a null response shows nothing.
                            mAdapter.removeItem(bean);
                            ToastUtil2.showMessage(response.m_strMessage);
                        } else if (null != response) {
                            ToastUtil2.showMessage(response.m_strMessage);
                        }
                    }
                });
            }
        });
        // Opens the add screen; onResume reloads page 1 when the user comes back.
        addHiTv.setOnClickListener(v->{
            Intent tmpIntent = new Intent(this, HiEditActivity.class);
            startActivity(tmpIntent);
        });
    }
}
