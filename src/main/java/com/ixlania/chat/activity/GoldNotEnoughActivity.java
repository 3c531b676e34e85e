/*
 * Loads the recharge packages into a three-column grid and offers three ways out. Tapping the top
 * area closes the screen, the more link opens ChargeActivity, and the charge button sends the
 * selected package to the pay chooser. Both the more link and the charge button also close this
 * screen, so going back from the next page does not return here. The package list comes from the
 * same signed request the recharge page uses, and a reply is ignored if the screen is finishing,
 * the status is not 1 or the list is missing.
 */
package com.ixlania.chat.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlania.chat.R;
import com.ixlania.chat.adapter.ChargeAdapter;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseListResponse;
import com.ixlania.chat.bean.ChargeListBean;
import com.ixlania.chat.binding.GoldNotAnouthBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;

import java.util.HashMap;
import java.util.Map;

import http.HttpClient;

/**
 * Shown when the gold is not enough: pick a recharge package and pay, or open the full recharge page.
 */
public class GoldNotEnoughActivity extends BaseActivity {

    private GoldNotAnouthBinding binding;
    private ChargeAdapter adapter;

    @Override
    protected View getContentView() {
        binding = GoldNotAnouthBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        adapter = new ChargeAdapter(this);
        binding.contentList.setLayoutManager(new GridLayoutManager(this, 3));
        binding.contentList.setAdapter(adapter);
        binding.topView.setOnClickListener(v -> finish());
        binding.moreText.setOnClickListener(v -> {
            startActivity(new Intent(this, ChargeActivity.class));
            finish();
        });
        binding.chargeText.setOnClickListener(v -> {
            // With no package picked, only a toast shows and the screen stays open.
            ChargeListBean bean = adapter.getSelectedItem();
            if (bean == null) {
                ToastUtil2.showToast(R.string.please_select_charge);
                return;
            }
            // Only the package id and false are passed; no pay option is chosen on this screen,
            // unlike the full recharge page.
            PayChooserActivity.startPayPage(this, bean.t_id, false);
            finish();
        });
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId_2());
        HttpClient.post().url("https://app.chat.example/app/getRechargeDiscount.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map)).build()
                .execute(new ResponseCallback<BaseListResponse<ChargeListBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<ChargeListBean> response, int id) {
                        if (isFinishing() || response == null || response.m_istatus != 1 || response.m_object == null) {
                            return;
                        }
                        adapter.setItems(response.m_object);
                    }
                });
    }
}
