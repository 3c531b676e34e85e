/*
 * Takes a new phone number and hands it back to the caller as a result, with no server call here.
 * If the screen is left without a valid number, no RESULT_OK is set.
 */
package com.ixlania.chat.activity;

import android.content.Intent;
import android.view.View;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.binding.PhoneVerifyBinding;
import com.ixlania.chat.util.ToastUtil2;

/**
 * Changes the profile's phone number; returns it under "phone_modify".
 */
public class PhoneVerifyActivity extends BaseActivity {
    private PhoneVerifyBinding binding;

    @Override
    protected View getContentView() {
        binding = PhoneVerifyBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle("手机号");
        binding.finishTv.setOnClickListener(v -> {
            String phone = binding.mobileEt.getText().toString().trim();
            // Only the length is checked: any 11 trimmed characters are accepted.
            if (phone.length() != 11) {
                ToastUtil2.showToast("请输入正确的手机号");
                return;
            }
            // The caller reads the new number from the "phone_modify" extra.
            setResult(RESULT_OK, new Intent().putExtra("phone_modify", phone));
            finish();
        });
    }
}
