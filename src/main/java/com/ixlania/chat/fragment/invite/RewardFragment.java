/*
 * Reward ranking page: initView builds a pull-to-refresh list with load-more switched off, and the
 * first load and each pull both run load, which posts the user id and replaces the adapter's
 * rewards when the reply has status 1. A reply reaching a live activity closes the indicator as a
 * success whatever the status; onError closes it as failed after the base callback's toast.
 */
package com.ixlania.chat.fragment.invite;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.adapter.RewardAdapter;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseFragment;
import com.ixlania.chat.base.BaseListResponse;
import com.ixlania.chat.bean.RewardBean;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ParamSigner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import http.HttpClient;
import okhttp3.Call;

/**
 * Reward ranking page of InviteEarnActivity: the top list from getSpreadBonuses.html, in rank order.
 */
public class RewardFragment extends BaseFragment {

    @Override
    protected int initLayout() {
        return R.layout.fragment_invite_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        // The rewards come as one list, so only pull-to-refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        RecyclerView contentRv = view.findViewById(R.id.content_rv);
        contentRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        RewardAdapter adapter = new RewardAdapter(getActivity());
        contentRv.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(layout -> load(adapter, refreshLayout));
        // Loading here directly shows no refresh animation; the reply still calls finishRefresh.
        load(adapter, refreshLayout);
    }

    private void load(RewardAdapter adapter, SmartRefreshLayout refreshLayout) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        HttpClient.post().url("https://app.chat-service.example/app/getSpreadBonuses.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build()
                .execute(new ResponseCallback<BaseListResponse<RewardBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<RewardBean> response, int id) {
                        // A reply after the activity has gone or is finishing leaves the views
                        // alone.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // Even a refused status ends the refresh as a success; only onError marks
                        // it failed.
                        refreshLayout.finishRefresh();
                        if (response != null && response.m_istatus == 1) {
                            adapter.setRewards(response.m_object);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // super logs the stack trace and shows the toast before the refresh is
                        // finished as failed.
                        super.onError(call, e, id);
                        refreshLayout.finishRefresh(false);
                    }
                });
    }
}
