/*
 * Builds the recharge screen from three separate posts, each sending the user id signed by
 * ParamSigner under "param". The package list fills a three-column grid and the pay options fill a
 * vertical list. The balance is fetched again on every onResume, so it updates after coming back
 * from payment. Two pieces of state decide the pay button: the adapter's selected package, and the
 * payOption field, which is set either by the default option when the list loads or by the user's
 * tap. Each reply is dropped when the screen is finishing, the reply is null, m_istatus is not 1
 * or the list is missing.
 */
package com.ixlania.chat.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlania.chat.R;
import com.ixlania.chat.adapter.ChargeAdapter2;
import com.ixlania.chat.adapter.PayOptionAdapter;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseListResponse;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.BalanceBean;
import com.ixlania.chat.bean.ChargeListBean;
import com.ixlania.chat.bean.PayOptionBean;
import com.ixlania.chat.binding.ChargeLayoutBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;

import java.util.HashMap;
import java.util.Map;

import http.HttpClient;

/**
 * Recharge: the gold balance, the recharge packages and the pay options (getPayDeployList), and
 * pay for the chosen package with the chosen option.
 */
public class ChargeActivity extends BaseActivity {

    private ChargeLayoutBinding binding;
    private ChargeAdapter2 adapter;
    /**
     * The chosen pay method. It stays null until the option list arrives with an entry marked
     * default or the user taps one, and the pay button will not go on while it is null.
     */
    private PayOptionBean payOption;

    @Override
    protected View getContentView() {
        binding = ChargeLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        adapter = new ChargeAdapter2(this);
        // Each selection updates the total; a package with t_money 30 shows 30 followed by the
        // currency string.
        adapter.setListener(bean -> binding.tvPayTotal.setText(bean.t_money + getString(R.string.rmb)));
        binding.contentRv.setLayoutManager(new GridLayoutManager(this, 3));
        binding.contentRv.setAdapter(adapter);
        binding.finishBtn.setOnClickListener(v -> finish());
        binding.accountDetailTv.setOnClickListener(v -> startActivity(new Intent(this, AccountBalanceActivity.class)));
        // Both checks run before leaving this screen: without a package or without a pay option
        // only a toast shows, and no pay screen opens.
        binding.goPayTv.setOnClickListener(v -> {
            ChargeListBean bean = adapter.getSelectedBean();
            if (bean == null) {
                ToastUtil2.showToast(R.string.please_select_charge);
                return;
            }
            if (payOption == null) {
                ToastUtil2.showToast("请选择支付方式");
                return;
            }
            // Hands the package id, the option's pay type and the option's own id to the pay
            // chooser, with false passed through as the last argument.
            PayChooserActivity.launch(this, bean.t_id, payOption.payType, payOption.t_id, false);
        });
        PayOptionAdapter payOptionAdapter = new PayOptionAdapter(this);
        payOptionAdapter.setOnOptionSelectedListener(option -> payOption = option);
        binding.payOptionRv.setLayoutManager(new LinearLayoutManager(this));
        binding.payOptionRv.setAdapter(payOptionAdapter);
        // Started before the package request; the two replies may arrive in either order because
        // they fill separate lists.
        loadPayOptions(payOptionAdapter);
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
                        adapter.setCharges(response.m_object);
                    }
                });
    }

    /** The pay options; the first one marked isdefault starts chosen, as in the pay chooser. */
    private void loadPayOptions(PayOptionAdapter payOptionAdapter) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId_2());
        HttpClient.post().url("https://app.chat.example/app/getPayDeployList.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map)).build()
                .execute(new ResponseCallback<BaseListResponse<PayOptionBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<PayOptionBean> response, int id) {
                        if (isFinishing() || response == null || response.m_istatus != 1 || response.m_object == null) {
                            return;
                        }
                        // Only the first option with isdefault 1 is preselected and the loop stops
                        // there. If no option is marked default, payOption keeps whatever the user
                        // has already chosen.
                        for (PayOptionBean option : response.m_object) {
                            if (option.isdefault == 1) {
                                option.isSelected = true;
                                payOption = option;
                                break;
                            }
                        }
                        // The options are handed over after the flag is set, so the adapter
                        // receives the preselected one already marked.
                        payOptionAdapter.setOptions(response.m_object);
                    }
                });
    }

    @Override
    protected void onResume() {
        // Placed in onResume rather than onContentAdded so the gold count is fetched again
        // whenever the screen comes back into view, for example after a payment.
        super.onResume();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId_2());
        HttpClient.post().url("https://app.chat.example/app/getQueryUserBalance.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map)).build()
                .execute(new ResponseCallback<BaseResponse<BalanceBean>>() {
                    @Override
                    public void onResponse(BaseResponse<BalanceBean> response, int id) {
                        if (isFinishing() || response == null || response.m_istatus != 1 || response.m_object == null) {
                            return;
                        }
                        binding.goldNumberTv.setText(String.valueOf(response.m_object.amount));
                    }
                });
    }
}
