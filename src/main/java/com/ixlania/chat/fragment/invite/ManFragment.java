/*
 * Invitee-count ranking page: initView sets up a pull-to-refresh list without load-more, and both
 * the first load and each pull go through load, which posts the user id and replaces the adapter's
 * entries when the reply has status 1. The indicator is closed as a success on every reply that
 * reaches a live activity, whatever its status, and as failed from onError after the base
 * callback's toast.
 */
package com.ixlania.chat.fragment.invite;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.adapter.InviteManAdapter;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseFragment;
import com.ixlania.chat.base.BaseListResponse;
import com.ixlania.chat.bean.ManBean;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ParamSigner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import http.HttpClient;
import okhttp3.Call;

/**
 * Invitee-count ranking page of InviteEarnActivity: the top list from getInviteCountRank.html, in rank order.
 */
public class ManFragment extends BaseFragment {

    @Override
    protected int initLayout() {
        return R.layout.fragment_invite_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        // The ranking arrives as one list, so there is no next page to load.
        refreshLayout.setEnableLoadMore(false);
        RecyclerView contentRv = view.findViewById(R.id.content_rv);
        contentRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        InviteManAdapter adapter = new InviteManAdapter(getActivity());
        contentRv.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(layout -> load(adapter, refreshLayout));
        // This direct call skips the refresh animation; its reply still calls finishRefresh.
        load(adapter, refreshLayout);
    }

    private void load(InviteManAdapter adapter, SmartRefreshLayout refreshLayout) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        HttpClient.post().url("https://app.chat-service.example/app/getInviteCountRank.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build()
                .execute(new ResponseCallback<BaseListResponse<ManBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<ManBean> response, int id) {
                        // If the activity has gone or is finishing, the reply is dropped before
                        // any view is touched.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // The refresh ends as a success even for a refused status; only onError
                        // ends it as failed.
                        refreshLayout.finishRefresh();
                        if (response != null && response.m_istatus == 1) {
                            adapter.setMen(response.m_object);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // super prints the stack trace and shows the toast; the refresh is then
                        // finished as failed.
                        super.onError(call, e, id);
                        refreshLayout.finishRefresh(false);
                    }
                });
    }
}
