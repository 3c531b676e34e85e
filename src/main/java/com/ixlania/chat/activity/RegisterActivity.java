/*
 * Registers an account, or in FORGET mode resets a password, using the number, a texted code and a
 * password. It reuses PhoneLoginActivity's sendVerifyCode for the code and postLogin for the
 * registration. The reset is handled here: it sends one encrypted "param" and returns to the phone
 * login on success. The forget flag, read once from the intent, decides the titles, the code type
 * sent and which request submit makes.
 */
package com.ixlania.chat.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.binding.ActivityRegisterLayoutBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;

import java.util.HashMap;
import java.util.Map;

import http.HttpClient;

/**
 * The account registration screen, opened from the phone login's register_tv: the number, a
 * texted code and a password make an account, which goes on like a new one-key login account.
 * Opened from forget_tv (extra FORGET) the same screen sets a new password for the number.
 */
public class RegisterActivity extends PhoneLoginActivity {

    static final String FORGET = "forget";

    private ActivityRegisterLayoutBinding binding;
    /**
     * Set from the FORGET extra in onContentAdded; when the extra is absent it is false, which
     * means registration.
     */
    private boolean forget;

    @Override
    protected View getContentView() {
        binding = ActivityRegisterLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        forget = getIntent().getBooleanExtra(FORGET, false);
        setTitle(forget ? R.string.reset_password : R.string.register_account);
        binding.registerTv.setText(forget ? R.string.reset_password : R.string.register_account);
        binding.confirmTv.setText(forget ? R.string.reset_password : R.string.register_account);
        // The code request carries a different type for each mode ("2" for a reset, "0" for
        // registration); the number and button are passed so the inherited method can read one and
        // update the other.
        binding.sendVerifyTv.setOnClickListener(v -> sendVerifyCode(binding.mobileEt, binding.sendVerifyTv, forget ? "2" : "0"));
        binding.confirmTv.setOnClickListener(v -> submit());
        binding.loginTv.setOnClickListener(v -> onBackPressed());
    }

    private void submit() {
        String phone = binding.mobileEt.getText().toString().trim();
        String code = binding.codeEt.getText().toString().trim();
        String password = binding.passCodeEt.getText().toString();
        // The checks run in order and stop at the first failure. The number is trimmed and must be
        // exactly 11 characters long; the code only has to be non-empty after trimming.
        if (phone.length() != 11) {
            ToastUtil2.showToast(getApplicationContext(), R.string.phone_number_invalidate);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil2.showToast(getApplicationContext(), R.string.verify_code_number_null);
            return;
        }
        // The password is not trimmed, so spaces count toward its length of 6 to 16. For example,
        // "abc12" (5 characters) is rejected.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtil2.showToast(getApplicationContext(), R.string.password_rule);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smsCode", code);
        params.put("password", password);
        // Registration hands the same three fields to the inherited postLogin under "register",
        // which carries on as a login does.
        if (!forget) {
            postLogin("register", params);
            return;
        }
        // The reset sends the fields signed and encrypted into a single "param" value, rather than
        // as plain parameters.
        HttpClient.post()
                .url("https://api.chat-backend.example/app/resetPassword.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // A status of 1 means success. Otherwise the server's message is shown if
                        // there is one, and a generic error if not; a null response also gets the
                        // generic error.
                        if (response != null && response.m_istatus == 1) {
                            ToastUtil2.showToast(getApplicationContext(), R.string.reset_password_success);
                            onBackPressed();
                        } else if (response != null && !TextUtils.isEmpty(response.m_strMessage)) {
                            ToastUtil2.showToast(getApplicationContext(), response.m_strMessage);
                        } else {
                            ToastUtil2.showToast(getApplicationContext(), R.string.system_error);
                        }
                    }
                });
    }

    /** Back and login_tv return to the phone login, which closed itself when it opened this screen. */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), PhoneLoginActivity.class));
        finish();
    }
}
