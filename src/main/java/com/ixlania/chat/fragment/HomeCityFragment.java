package com.ixlania.chat.fragment;

import android.text.TextUtils;

import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.CoverUrlBean;
import com.ixlania.chat.bean.LabelBean;
import com.ixlania.chat.bean.PersonBean;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ParamSigner;

import java.util.HashMap;
import java.util.Map;

import http.HttpClient;

/**
 * The home grid of people in the user's city. The profile editor sets {@link #city} when the
 * user changes it ("用于更新首页的地址"), so the next load asks for the new city.
 */
public class HomeCityFragment extends HomeContentFragment {

    public static String city;
    /** The city the grid was last loaded for; null before the first load. */
    private String shownCity;

    @Override
    protected void beforeGetData() {
        super.beforeGetData();
        if (!TextUtils.isEmpty(city)) {
            requester.addParam("t_city", city);
        }
    }

    /**
     * Before the profile editor has set a city, the user's own city comes from the profile, as the
     * editor reads it.
     */
    @Override
    protected void getData() {
        if (!TextUtils.isEmpty(city)) {
            shownCity = city;
            super.getData();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        HttpClient.post()
                .url("https://api.chat-app.example/app/getPersonalData.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build().execute(new ResponseCallback<BaseResponse<PersonBean<LabelBean, CoverUrlBean>>>() {
            @Override
            public void onResponse(BaseResponse<PersonBean<LabelBean, CoverUrlBean>> response, int id) {
                if (getActivity() == null || response == null || response.m_istatus != 1 || response.m_object == null) {
                    return;
                }
                city = response.m_object.t_city;
                beforeGetData();
                shownCity = city;
                requester.refresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the profile editor with another city: the grid follows it.
        if (shownCity != null && !TextUtils.isEmpty(city) && !city.equals(shownCity)) {
            beforeGetData();
            getData();
        }
    }
}
