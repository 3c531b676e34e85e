package com.ixlania.chat.fragment;

import android.text.TextUtils;

/**
 * The home grid of people in the user's city. The profile editor sets {@link #city} when the
 * user changes it ("用于更新首页的地址"), so the next load asks for the new city.
 */
public class HomeCityFragment extends HomeContentFragment {

    public static String city;

    @Override
    protected void beforeGetData() {
        super.beforeGetData();
        if (!TextUtils.isEmpty(city)) {
            requester.addParam("t_city", city);
        }
    }
}
