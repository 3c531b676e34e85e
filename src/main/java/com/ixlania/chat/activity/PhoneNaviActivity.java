package com.ixlania.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.PhoneNaviBinding;

/**
 * Phone settings guide, opened by the banner: the steps per phone brand that keep calls and
 * messages coming; a tap on a brand opens this app's system settings page, as the settings'
 * xindong_tv does.
 */
public class PhoneNaviActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        PhoneNaviBinding binding = PhoneNaviBinding.inflate(getLayoutInflater());
        View[] brands = {binding.phoneHuawei, binding.phoneOppo, binding.phoneVivo, binding.phoneXiaomi};
        for (View brand : brands) {
            brand.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + getPackageName()))));
        }
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle("手机设置");
    }
}
