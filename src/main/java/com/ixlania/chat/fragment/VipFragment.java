/*
 * VIP page: initView binds the layout, shows the nickname and VIP state from the cached user info,
 * and starts loading the package list into a three-column grid. The pay button takes the adapter's
 * selected package and opens PayChooserActivity with that package's id. Each loaded list has its
 * first package marked selected before it reaches the adapter; until a list arrives, a null
 * selection shows the choose-package toast instead of opening payment.
 */
package com.ixlania.chat.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlania.chat.R;
import com.ixlania.chat.activity.PayChooserActivity;
import com.ixlania.chat.adapter.ChargeAdapter2;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseFragment;
import com.ixlania.chat.base.BaseListResponse;
import com.ixlania.chat.bean.ChargeListBean;
import com.ixlania.chat.bean.ChatUserInfo;
import com.ixlania.chat.binding.FragmentVipBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;

import java.util.HashMap;
import java.util.Map;

import http.HttpClient;

/**
 * The VIP tab of VipCenterActivity: the user's VIP state, the VIP packages, and pay for the chosen one.
 */
public class VipFragment extends BaseFragment {

    private FragmentVipBinding binding;
    /**
     * Created in initView before loadPackages runs, since the reply callback writes into it.
     */
    private ChargeAdapter2 adapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_vip;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        binding = FragmentVipBinding.bind(view);
        ChatUserInfo user = AppManager.getInstance().getUserInfo();
        binding.nickName.setText(user.t_nickName);
        // The VIP state is read once when the view is created; nothing here updates it after a
        // purchase.
        binding.vipTv.setText(user.isVip() ? R.string.vip_open_already : R.string.vip_not_open);
        adapter = new ChargeAdapter2(requireActivity());
        binding.packageRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.packageRv.setAdapter(adapter);
        binding.vipPay.setOnClickListener(v -> {
            ChargeListBean meal = adapter.getSelectedBean();
            if (meal == null) {
                ToastUtil2.showToast(R.string.vip_choose_package);
                return;
            }
            PayChooserActivity.startVip(requireActivity(), meal.t_id);
        });
        loadPackages();
    }

    private void loadPackages() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        HttpClient.post()
                .url("https://app.chat.example/app/getVIPSetMealList.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build()
                .execute(new ResponseCallback<BaseListResponse<ChargeListBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<ChargeListBean> response, int id) {
                        // A null getView() means the view was destroyed while the request was in
                        // flight, so the reply is ignored; a refused status or a missing list
                        // leaves the grid as it was.
                        if (getView() == null || response == null || response.m_istatus != 1 || response.m_object == null) {
                            return;
                        }
                        // Marking element 0 gives the grid a default choice; an empty list gets no
                        // selection, so the pay button keeps showing the toast.
                        if (response.m_object.size() > 0) {
                            response.m_object.get(0).isSelected = true;
                        }
                        adapter.setCharges(response.m_object);
                    }
                });
    }
}
