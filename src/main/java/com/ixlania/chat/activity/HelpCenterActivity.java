/*
 * Builds the list and the two links while inflating. In onContentAdded it sets the title and posts
 * the current user id, signed into "param", to fetch the help entries. The reply's list goes
 * straight into the adapter when the status is 1 and the screen is still open. Feedback opens
 * OpinionActivity and online service opens ServeListActivity; neither returns a result here.
 */
package com.ixlania.chat.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlania.chat.adapter.HelpCenterAdapter;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.HelpCenterBean;
import com.ixlania.chat.binding.HelpCenterBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ParamSigner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import http.HttpClient;

/**
 * Help centre, opened by the Mine menu, the settings and the banner: the questions (a tap shows
 * the answer), feedback and online service.
 */
public class HelpCenterActivity extends BaseActivity {
    /**
     * Set in getContentView. The reply in getHelpList writes to it, so it must be set before that
     * request is started.
     */
    private HelpCenterAdapter adapter;

    @Override
    protected View getContentView() {
        HelpCenterBinding binding = HelpCenterBinding.inflate(getLayoutInflater());
        adapter = new HelpCenterAdapter(this);
        binding.contentList.setLayoutManager(new LinearLayoutManager(this));
        binding.contentList.setAdapter(adapter);
        binding.feedbackText.setOnClickListener(v -> startActivity(new Intent(this, OpinionActivity.class)));
        binding.serviceText.setOnClickListener(v -> startActivity(new Intent(this, ServeListActivity.class)));
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle("帮助中心");
        getHelpList();
    }

    private void getHelpList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getCurrentUserId());
        HttpClient.post()
                .url("https://app.chatserver.example/app/getHelpCenterList.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<List<HelpCenterBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<List<HelpCenterBean>> response, int id) {
                        // Any other status, or a screen that is finishing, leaves the list as it
                        // was.
                        if (!isFinishing() && response != null && response.m_istatus == 1) {
                            adapter.setItems(response.m_object);
                        }
                    }
                });
    }
}
