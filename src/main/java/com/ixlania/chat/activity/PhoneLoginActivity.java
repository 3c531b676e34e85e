/*
 * Logs a user in by phone number with either an SMS code or a password. The passwordWay flag, set
 * by showWay when a tab is tapped, decides how codeEt takes input and which field name and
 * endpoint login uses. sendVerifyCode requests a code; on success it starts a 60-second countdown
 * that disables the send button, and onDestroy cancels that countdown. login hands its fields to
 * postLogin, which adds device and share data, stores the returned user and opens the next screen.
 * Back and the register and forget links replace this screen rather than stacking on it.
 */
package com.ixlania.chat.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
 * Login with the phone number and an SMS code (the code tab: send_verify_tv asks the server to
 * text a code, then counts down 60 s) or with the number and a password (the account tab, where
 * code_et takes the password); login_tv logs in. A new account (t_sex 2) goes on to the
 * registration data, any other to the main screen, like the one-key login. register_tv and
 * forget_tv open RegisterActivity.
 */
public class PhoneLoginActivity extends BaseActivity {

    private LoginBinding binding;
    /**
     * The current resend countdown, null until a code has been sent; it is cancelled in onDestroy.
     */
    private CountDownTimer countDown;
    /**
     * false means the code tab and true the password tab; it starts false, matching the code
     * layout.
     */
    private boolean passwordWay;

    @Override
    protected View getContentView() {
        binding = LoginBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.phone_login);
        // "1" is the resType this screen sends when it asks for a login code.
        binding.sendVerifyTv.setOnClickListener(v -> sendVerifyCode(binding.mobileEt, binding.sendVerifyTv, "1"));
        binding.loginTv.setOnClickListener(v -> login());
        binding.verifySmallTv.setOnClickListener(v -> showWay(false));
        binding.accountSmallTv.setOnClickListener(v -> showWay(true));
        binding.registerTv.setOnClickListener(v -> openRegister(false));
        binding.forgetTv.setOnClickListener(v -> openRegister(true));
    }

    /** Switches between the code tab and the password (account) tab. */
    private void showWay(boolean password) {
        // Set before the views change, so a login started after the switch uses the new mode.
        passwordWay = password;
        binding.verifyBigTv.setVisibility(password ? View.GONE : View.VISIBLE);
        binding.verifySmallTv.setVisibility(password ? View.VISIBLE : View.GONE);
        binding.verifyV.setVisibility(password ? View.INVISIBLE : View.VISIBLE);
        binding.accountBigTv.setVisibility(password ? View.VISIBLE : View.GONE);
        binding.accountSmallTv.setVisibility(password ? View.GONE : View.VISIBLE);
        binding.accountV.setVisibility(password ? View.VISIBLE : View.INVISIBLE);
        binding.verifyCodeLl.setVisibility(password ? View.GONE : View.VISIBLE);
        binding.accountLl.setVisibility(password ? View.VISIBLE : View.GONE);
        binding.downTextTv.setVisibility(password ? View.VISIBLE : View.GONE);
        // Clearing the field stops a typed code from being sent as a password, or the reverse.
        binding.codeEt.setText("");
        binding.codeEt.setHint(password ? R.string.password_hint : R.string.verify_code_hint);
        // The password variation hides the characters; the number class brings up a digit keypad
        // for codes.
        binding.codeEt.setInputType(password ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_NUMBER);
    }

    /** Opens registration, or with forget the password reset, in place of this screen. */
    private void openRegister(boolean forget) {
        startActivity(new Intent(getApplicationContext(), RegisterActivity.class).putExtra(RegisterActivity.FORGET, forget));
        // Finishing removes this screen from the back stack, so the new screen replaces it.
        finish();
    }

    /**
     * Trimmed, so spaces around the number do not count toward the 11-character check.
     */
    private String mobile() {
        return binding.mobileEt.getText().toString().trim();
    }

    /** Asks the server to text a code to the number in mobileEt; resType says what for (1 login). */
    protected void sendVerifyCode(EditText mobileEt, TextView sendVerifyTv, String resType) {
        String phone = mobileEt.getText().toString().trim();
        // Only the length is checked: any 11 trimmed characters pass.
        if (phone.length() != 11) {
            ToastUtil2.showToast(getApplicationContext(), R.string.phone_number_invalidate);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("resType", resType);
        // The phone and resType go as one signed "param" field, and the server's answer decides
        // which toast shows.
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
                        // Status 1 starts the countdown. Otherwise the server's message is shown
                        // if there is one, else a generic error, and the send button stays
                        // enabled.
                        if (response != null && response.m_istatus == 1) {
                            ToastUtil2.showToast(getApplicationContext(), R.string.send_success);
                            // The countdown starts only after a successful send, so a failed send
                            // can be retried at once.
                            startCountDown(sendVerifyTv);
                        } else if (response != null && !TextUtils.isEmpty(response.m_strMessage)) {
                            ToastUtil2.showToast(getApplicationContext(), response.m_strMessage);
                        } else {
                            ToastUtil2.showToast(getApplicationContext(), R.string.system_error);
                        }
                    }
                });
    }

    private void startCountDown(TextView sendVerifyTv) {
        // Disabled for the whole minute so the user cannot ask for codes repeatedly.
        sendVerifyTv.setEnabled(false);
        // Runs for 60 000 ms in ticks of 1 000 ms and restores the button when it ends.
        countDown = new CountDownTimer(60_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the seconds: 59 999 ms left shows 59, and 45 300 ms
                // shows 45.
                sendVerifyTv.setText(getString(R.string.re_send_code, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Re-enables the button and restores its label, so a new code can be requested.
                sendVerifyTv.setEnabled(true);
                sendVerifyTv.setText(R.string.send_code);
            }
        }.start();
    }

    private void login() {
        String phone = mobile();
        String code = binding.codeEt.getText().toString().trim();
        // The same 11-character length rule as for sending a code.
        if (phone.length() != 11) {
            ToastUtil2.showToast(getApplicationContext(), R.string.phone_number_invalidate);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            // The empty-input message depends on the active tab.
            ToastUtil2.showToast(getApplicationContext(), passwordWay ? R.string.password_null : R.string.verify_code_number_null);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The same trimmed text is sent as "password" to passwordLogin, or as "smsCode" to login.
        params.put(passwordWay ? "password" : "smsCode", code);
        postLogin(passwordWay ? "passwordLogin" : "login", params);
    }

    /**
     * Sends a login-like request (login, passwordLogin, register) with the device's data; a user in
     * the answer is logged in and goes on as after the one-key login.
     */
    protected void postLogin(String path, Map<String, String> params) {
        // Adds the device fields to the caller's own map, on top of whatever params it already
        // holds.
        params.put("t_phone_type", "Android");
        params.put("t_system_version", "Android " + DeviceUtils.getOsVersion());
        params.put("deviceNumber", DeviceUtils.getDeviceId(getApplicationContext()));
        params.put("ip", AppPrefs.getRealIp(this));
        String channelId = AppManager.getInstance().getChannelId();
        // The channel id from AppManager wins; only when it is empty is the user id read from the
        // clipboard sent instead.
        params.put("shareUserId", TextUtils.isEmpty(channelId) ? ClipboardHelper.getClipboardUserId(getApplicationContext()) : channelId);
        HttpClient.post()
                .url("https://api.chat-backend.example/app/" + path + ".html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<ChatUserInfo>>() {
                    @Override
                    public void onBefore(okhttp3.Request request, int id) {
                        super.onBefore(request, id);
                        // The loading dialog appears as the request starts; onError and onResponse
                        // both dismiss it.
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
                        // Success needs status 1 and a user object. The user is then kept both in
                        // AppManager and in prefs before the screen moves on.
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            // The clipboard is cleared only after a successful login, so a failed
                            // attempt leaves the id there for the next try.
                            ClipboardHelper.clearClipboard(getApplicationContext());
                            AppManager.getInstance().setUserInfo(response.m_object);
                            AppPrefs.saveLoginUser(getApplicationContext(), response.m_object);
                            ToastUtil2.showToast(getApplicationContext(), R.string.login_success);
                            // t_sex 2 goes on to RegisterSettingInfoActivity, and any other value
                            // to MainActivity.
                            Class<?> next = response.m_object.t_sex == 2 ? RegisterSettingInfoActivity.class : MainActivity.class;
                            startActivity(new Intent(getApplicationContext(), next));
                            finish();
                        } else if (response != null && response.m_istatus == -200) {
                            // Status -200 has its own message; other failures prefer the server's
                            // text and fall back to a generic login failure.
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
            // Stops the timer so its ticks no longer change the views of a destroyed screen.
            countDown.cancel();
        }
        super.onDestroy();
    }
}
