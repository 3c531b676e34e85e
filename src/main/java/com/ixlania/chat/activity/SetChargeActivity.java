package com.ixlania.chat.activity;

import android.view.View;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.SetChargeBinding;

/**
 * Charge settings (extra pageType), opened from the settings.
 */
public class SetChargeActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return SetChargeBinding.inflate(getLayoutInflater()).getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle("收费设置");
    }
}
