/*
 * Handles withdrawing gold: it shows the balance, a grid of amounts to choose from, and a switch
 * between two payout types with the account bound to each. The bound accounts are kept in a map
 * keyed by t_type. onResume reloads that map so that an account bound in WithDrawAccountActivity
 * shows up when the user comes back, and choosePayType redraws the account row from it. withdraw
 * needs both a chosen amount and an account for the current type before it posts. All requests go
 * through post, which adds the user id and encodes the parameters.
 */
package com.ixlania.chat.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlania.chat.R;
import com.ixlania.chat.adapter.ChargeListAdapter;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseListResponse;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.BalanceBean;
import com.ixlania.chat.bean.ChargeListBean;
import com.ixlania.chat.bean.WithDrawAccountBean;
import com.ixlania.chat.binding.WithDrawBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;

import java.util.HashMap;
import java.util.Map;

import http.HttpClient;
import okhttp3.Call;

/**
 * Withdraw: the gold balance, the withdraw amounts, Alipay (t_type 0) or WeChat (1) with the account
 * bound for that way (bind_tv / no_account_tv bind one), and the withdrawal to it; the title's right
 * text opens the withdraw history.
 */
public class WithDrawActivity extends BaseActivity {

    private WithDrawBinding binding;
    private ChargeListAdapter adapter;
    /**
     * 0 or 1, set only through choosePayType. It also tells WithDrawAccountActivity which type to
     * bind.
     */
    private int payType;
    /**
     * Bound accounts by t_type. If two accounts share a type, the later one in the response wins.
     */
    private final Map<Integer, WithDrawAccountBean> accounts = new HashMap<>();

    @Override
    protected View getContentView() {
        binding = WithDrawBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.withdraw);
        mRightTv.setText(R.string.withdraw_detail);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setOnClickListener(v -> startActivity(new Intent(this, WithDrawDetailActivity.class)));
        binding.nickNameTv.setText(AppManager.getInstance().getUserInfo().t_nickName);
        adapter = new ChargeListAdapter(this);
        // The needed-gold text follows the amount picked in the grid.
        adapter.setOnChargeSelectListener(bean -> binding.needGoldTv.setText(String.valueOf(bean.t_gold)));
        binding.contentRv.setLayoutManager(new GridLayoutManager(this, 3));
        binding.contentRv.setAdapter(adapter);
        binding.alipayLl.setOnClickListener(v -> choosePayType(0));
        binding.weChatLl.setOnClickListener(v -> choosePayType(1));
        // Runs before any account is loaded, so the "no account" prompt shows until the onResume
        // request fills the map and redraws the row.
        choosePayType(0);
        binding.withDrawTv.setOnClickListener(v -> withdraw());
        binding.bindTv.setOnClickListener(v -> WithDrawAccountActivity.start(this, payType));
        binding.noAccountTv.setOnClickListener(v -> WithDrawAccountActivity.start(this, payType));
        // Loads the amounts offered for withdrawal. A failed or empty answer leaves the grid
        // empty.
        post("getPutforwardDiscount", new HashMap<>(), new ResponseCallback<BaseListResponse<ChargeListBean>>() {
            @Override
            public void onResponse(BaseListResponse<ChargeListBean> response, int id) {
                if (isFinishing() || response == null || response.m_istatus != 1 || response.m_object == null) {
                    return;
                }
                adapter.setItems(response.m_object);
            }
        });
        loadBalance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        post("getPutforwardAccount", new HashMap<>(), new ResponseCallback<BaseListResponse<WithDrawAccountBean>>() {
            @Override
            public void onResponse(BaseListResponse<WithDrawAccountBean> response, int id) {
                if (isFinishing() || response == null || response.m_istatus != 1 || response.m_object == null) {
                    return;
                }
                // The map is rebuilt from scratch, so an account missing from the new answer
                // disappears too.
                accounts.clear();
                for (WithDrawAccountBean account : response.m_object) {
                    accounts.put(account.t_type, account);
                }
                // Redraws the row for the type already chosen instead of resetting to type 0.
                choosePayType(payType);
            }
        });
    }

    private void choosePayType(int type) {
        payType = type;
        binding.alipayV.setSelected(type == 0);
        binding.weChatV.setSelected(type == 1);
        WithDrawAccountBean account = accounts.get(type);
        // With an account, the text is the real name and the account separated by two spaces, and
        // the "no account" prompt is hidden. Without one, the row is hidden and the prompt is
        // shown.
        binding.realNameTv.setText(account == null ? "" : account.t_real_name + "  " + account.t_account);
        binding.realNameTv.setVisibility(account == null ? View.GONE : View.VISIBLE);
        binding.noAccountTv.setVisibility(account == null ? View.VISIBLE : View.GONE);
    }

    private void withdraw() {
        // Each check shows its own toast and stops before any request is sent.
        ChargeListBean bean = adapter.getSelectedBean();
        if (bean == null) {
            ToastUtil2.showToast(R.string.please_select_withdraw);
            return;
        }
        WithDrawAccountBean account = accounts.get(payType);
        if (account == null) {
            ToastUtil2.showToast(R.string.money2_bind_first);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("dataId", bean.t_id);
        map.put("t_type", payType);
        map.put("t_account", account.t_account);
        // Disabled while the request runs and enabled again on any response or error.
        binding.withDrawTv.setEnabled(false);
        post("confirmPutforward", map, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                binding.withDrawTv.setEnabled(true);
                if (isFinishing() || response == null) {
                    return;
                }
                // 1 starts the withdrawal and reloads the balance, and -1 means not enough gold.
                // Any other status shows the server's message.
                if (response.m_istatus == 1) {
                    ToastUtil2.showToast(R.string.withdraw_ing);
                    loadBalance();
                } else if (response.m_istatus == -1) {
                    ToastUtil2.showToast(R.string.gold_not_enough);
                } else {
                    ToastUtil2.showToast(response.m_strMessage);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                binding.withDrawTv.setEnabled(true);
            }
        });
    }

    private void loadBalance() {
        post("getQueryUserBalance", new HashMap<>(), new ResponseCallback<BaseResponse<BalanceBean>>() {
            @Override
            public void onResponse(BaseResponse<BalanceBean> response, int id) {
                if (isFinishing() || response == null || response.m_istatus != 1 || response.m_object == null) {
                    return;
                }
                // Only a successful answer with an object updates the gold text. Other answers
                // keep the old value.
                binding.goldTv.setText(String.valueOf(response.m_object.amount));
            }
        });
    }

    private void post(String api, Map<String, Object> map, ResponseCallback<?> callback) {
        // Adds userId to the caller's map itself. The api name is placed into the request path,
        // and every parameter travels encrypted in "param".
        map.put("userId", getUserId_2());
        HttpClient.post().url("https://app.chat.example/app/" + api + ".html")
                .addParams("param", ParamSigner.buildEncryptedParams(map)).build()
                .execute(callback);
    }
}
