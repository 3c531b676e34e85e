package com.ixlania.chat.activity;

import android.view.View;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.SetChargeBinding;

/**
 * Charge settings (missing in the tree; the Mine menu passes extra pageType=2): the shortest
 * screen its callers need, showing its layout under its title.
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
