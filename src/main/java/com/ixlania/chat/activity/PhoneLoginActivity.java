package com.ixlania.chat.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.ChatUserInfo;
import com.ixlania.chat.binding.LoginBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.helper.AppPrefs;
import com.ixlania.chat.util.ClipboardHelper;
import com.ixlania.chat.util.DeviceUtils;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;

import java.util.HashMap;
import java.util.Map;

import http.HttpClient;

/**
 * Login with the phone number and an SMS code: send_verify_tv asks the server to text a code
 * (then counts down 60 s), login_tv logs in with number and code. A new account (t_sex 2) goes on
 * to the registration data, any other to the main screen, like the one-key login.
 */
public class PhoneLoginActivity extends BaseActivity {

    private LoginBinding binding;
    private CountDownTimer countDown;

    @Override
    protected View getContentView() {
        binding = LoginBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.phone_login);
        binding.sendVerifyTv.setOnClickListener(v -> sendVerifyCode());
        binding.loginTv.setOnClickListener(v -> login());
    }

    private String mobile() {
        return binding.mobileEt.getText().toString().trim();
    }

    private void sendVerifyCode() {
        String phone = mobile();
        if (phone.length() != 11) {
            ToastUtil2.showToast(getApplicationContext(), R.string.phone_number_invalidate);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("resType", "1");
        HttpClient.post()
                .url("https://api.chat-backend.example/app/sendPhoneVerificationCode.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtil2.showToast(getApplicationContext(), R.string.system_error);
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            ToastUtil2.showToast(getApplicationContext(), R.string.send_success);
                            startCountDown();
                        } else if (response != null && !TextUtils.isEmpty(response.m_strMessage)) {
                            ToastUtil2.showToast(getApplicationContext(), response.m_strMessage);
                        } else {
                            ToastUtil2.showToast(getApplicationContext(), R.string.system_error);
                        }
                    }
                });
    }

    private void startCountDown() {
        binding.sendVerifyTv.setEnabled(false);
        countDown = new CountDownTimer(60_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.sendVerifyTv.setText(getString(R.string.re_send_code, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                binding.sendVerifyTv.setEnabled(true);
                binding.sendVerifyTv.setText(R.string.label_send_verify_tv);
            }
        }.start();
    }

    private void login() {
        String phone = mobile();
        String code = binding.codeEt.getText().toString().trim();
        if (phone.length() != 11) {
            ToastUtil2.showToast(getApplicationContext(), R.string.phone_number_invalidate);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil2.showToast(getApplicationContext(), R.string.verify_code_number_null);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smsCode", code);
        params.put("t_phone_type", "Android");
        params.put("t_system_version", "Android " + DeviceUtils.getOsVersion());
        params.put("deviceNumber", DeviceUtils.getDeviceId(getApplicationContext()));
        params.put("ip", AppPrefs.getRealIp(this));
        String channelId = AppManager.getInstance().getChannelId();
        params.put("shareUserId", TextUtils.isEmpty(channelId) ? ClipboardHelper.getClipboardUserId(getApplicationContext()) : channelId);
        HttpClient.post()
                .url("https://api.chat-backend.example/app/login.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<ChatUserInfo>>() {
                    @Override
                    public void onBefore(okhttp3.Request request, int id) {
                        super.onBefore(request, id);
                        showLoadingDialog();
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        ToastUtil2.showToast(getApplicationContext(), R.string.system_error);
                    }

                    @Override
                    public void onResponse(BaseResponse<ChatUserInfo> response, int id) {
                        dismissLoadingDialog();
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            ClipboardHelper.clearClipboard(getApplicationContext());
                            AppManager.getInstance().setUserInfo(response.m_object);
                            AppPrefs.saveLoginUser(getApplicationContext(), response.m_object);
                            ToastUtil2.showToast(getApplicationContext(), R.string.login_success);
                            Class<?> next = response.m_object.t_sex == 2 ? RegisterSettingInfoActivity.class : MainActivity.class;
                            startActivity(new Intent(getApplicationContext(), next));
                            finish();
                        } else if (response != null && response.m_istatus == -200) {
                            ToastUtil2.showToast(getApplicationContext(), R.string.seven_days);
                        } else if (response != null && !TextUtils.isEmpty(response.m_strMessage)) {
                            ToastUtil2.showToast(getApplicationContext(), response.m_strMessage);
                        } else {
                            ToastUtil2.showToast(getApplicationContext(), R.string.login_fail);
                        }
                    }
                });
    }

    /** The login screen closed itself when it opened this one: back returns to it. */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), ScrollLoginActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (countDown != null) {
            countDown.cancel();
        }
        super.onDestroy();
    }
}
