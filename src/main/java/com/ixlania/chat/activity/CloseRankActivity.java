/*
 * Posts the current user id together with the ranked person's id (extra "actor_id") to the
 * intimacy-list endpoint, signed by ParamSigner and sent as one "param" field. The returned
 * entries go into a vertical list in the order received.
 */
package com.ixlania.chat.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlania.chat.R;
import com.ixlania.chat.adapter.CloseRankAdapter;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseListResponse;
import com.ixlania.chat.bean.CloseBean;
import com.ixlania.chat.binding.CloseRankBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ParamSigner;

import java.util.HashMap;
import java.util.Map;

import http.HttpClient;

/**
 * The intimacy ranking of one person (extra "actor_id"): who gave them the most gold.
 */
public class CloseRankActivity extends BaseActivity {
    private CloseRankBinding binding;
    private CloseRankAdapter adapter;

    @Override
    protected View getContentView() {
        binding = CloseRankBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.close_rank_title);
        adapter = new CloseRankAdapter(this);
        binding.contentRv.setLayoutManager(new LinearLayoutManager(this));
        binding.contentRv.setAdapter(adapter);
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserId_2());
        // A missing extra becomes 0 and is sent as the string "0"; the id is turned into a string
        // because this map holds strings only.
        params.put("coverUserId", String.valueOf(getIntent().getIntExtra("actor_id", 0)));
        HttpClient.post().url("https://app.chat.example/app/getCloseUserList.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params)).build()
                .execute(new ResponseCallback<BaseListResponse<CloseBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<CloseBean> response, int id) {
                        // A reply with m_istatus other than 1, or with no list, leaves the list as
                        // it was.
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            adapter.setItems(response.m_object);
                        }
                    }
                });
    }
}
