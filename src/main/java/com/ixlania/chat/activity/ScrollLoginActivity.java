/*
 * Runs the login screen. It offers phone, WeChat and carrier one-key login, and its code also
 * handles a QQ login flow. On start it sets up the WeChat and QQ SDKs and registers a receiver for
 * close broadcasts. It then starts one-key login and fetches the public IP, which loadBd saves to
 * AppPrefs and reports. The one-key callback later reads that saved IP back, so the IP it sends
 * depends on whether that request has finished. One-key and QQ logins post an encrypted parameter
 * map to the backend. On status 1 the returned user is stored, and the screen moves on to
 * RegisterSettingInfoActivity or MainActivity. The agreement checkbox gates the phone and WeChat
 * buttons. The single mBeenCloseDialog is shared by server replies, the launch intent and the
 * receiver.
 */
package com.ixlania.chat.activity;

import http.callback.StringCallback;
import http.HttpClient;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.ixlania.chat.binding.ScrollLoginBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.config.AppConfig;
import com.ixlania.chat.config.WebUrlProvider;
import com.ixlania.chat.dialog.AgreementDialog2;
import com.ixlania.chat.helper.AppPrefs;
import com.ixlania.chat.util.ClipboardHelper;
import com.ixlania.chat.util.DeviceUtils;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.StubLogger;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.AdBean;
import com.ixlania.chat.bean.ChatUserInfo;
import com.ixlania.chat.view.ActivityVerifyListener;
import com.ixlania.chat.view.OneKeyLoginHelper;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.alibaba.fastjson.JSON;
import org.json.JSONObject;

/**
 * Login activity with full-screen layout and no header; every login path ends either in a toast or
 * dialog, or in starting the next screen and finishing this one.
 */
public class  ScrollLoginActivity extends BaseActivity {

    /**
     * QQ SDK handle created in initStart; QqLoginListener writes the openid and access token into
     * it, and loginQQWay reads the openid back from it.
     */
    private Tencent mTencent;
    /**
     * WeChat API created and registered in initStart; loginToWeiXin checks it for null before use.
     */
    private IWXAPI mWxApi;
    /**
     * At most one been-close dialog is held at a time; showBeenCloseDialog replaces it and
     * onDestroy dismisses it.
     */
    private Dialog mBeenCloseDialog;
    /**
     * Agreement checkbox; the phone and WeChat buttons proceed only while it is checked.
     */
    private CheckBox agree;
    /**
     * Registered in initStart and unregistered in onDestroy; the null check there covers a destroy
     * that happens before initStart ran.
     */
    private LoginBroadcastReceiver mMyBroadcastReceiver;
    /**
     * Shown when the user taps phone or WeChat login without accepting; its confirm only ticks the
     * checkbox.
     */
    private AgreementDialog2 agreeDialog;
    private ScrollLoginBinding binding;

    @Override
    protected View getContentView() {
        // The binding must be set before initClick runs, because initClick reads its views.
        binding = ScrollLoginBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        agree = root.findViewById(R.id.agree_bu);
        // Acceptance is never remembered across launches; each time this screen is created the
        // user must tick the box or confirm the agreement dialog.
        agree.setChecked(false);
        initClick();
        return root;
    }

    @Override
    protected boolean supportFullScreen() {
        return true;
    }

    private void initClick() {
        // All four views share onClick, which dispatches on the view id.
        View[] views = {binding.phoneTv, binding.agreeTv, binding.weChatTv, binding.privateTv};
        for (View view : views) {
            view.setOnClickListener(this::onClick);
        }
    }

    @Override
    protected void onContentAdded() {
        super.needHeader(false);
        initStart();
        // One-key login starts as soon as the content is added; its result arrives asynchronously
        // in mVerifyCallback.
        OneKeyLoginHelper.login(this, mVerifyCallback);
        saveClipShareUserId();
        // The IP lookup is asynchronous and always ends in loadBd, even on failure, so an IP value
        // is saved on every path.
        getRealIp();
        // The preference is set to true on every entry to this screen.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("AlertAutoMsg", true).apply();
    }

    private void initStart() {
        //微信登录
        mWxApi = WXAPIFactory.createWXAPI(this, AppConfig.getWxAppId(), true);
        // Registration uses the same app id the API was created with.
        mWxApi.registerApp(AppConfig.getWxAppId());
        //qq登录
        mTencent = Tencent.createInstance(AppConfig.getAdSlotId(), getApplicationContext());
        //注册广播接收者
        mMyBroadcastReceiver = new LoginBroadcastReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.ixlania.chat.close");
        mIntentFilter.addAction("com.ixlania.chat.beenclose");
        // From API 33 the receiver must declare its export status; RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps out. Older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mMyBroadcastReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mMyBroadcastReceiver, mIntentFilter);
        }
        // Confirming the dialog only ticks the checkbox and does not resume the login that was
        // tapped, so the user taps the button again. Cancel does nothing.
        agreeDialog = new AgreementDialog2(this);
        agreeDialog.setAgreementListener(new AgreementDialog2.AgreementListener() {
            @Override
            public void onConfirm() {
                agree.setChecked(true);
            }

            @Override
            public void onCancel() {

            }
        });
        // When the screen is launched with been_close set, the dialog opens at once, using
        // been_close_des or the been_suspend string when that is empty.
        if (getIntent().getBooleanExtra("been_close", false)) {
            String beenCloseDes = getIntent().getStringExtra("been_close_des");
            if (!TextUtils.isEmpty(beenCloseDes)) {
                showBeenCloseDialog(beenCloseDes);
            } else {
                showBeenCloseDialog(getResources().getString(R.string.been_suspend));
            }
        }
    }

    /**
     * 一键登录结果回调
     */
    private final ActivityVerifyListener mVerifyCallback = new ActivityVerifyListener(this) {

        @Override
        public void onResult(int code, String content, String operator) {
            // Results can arrive after the activity has gone, so they are dropped once it is null
            // or finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            com.blankj.utilcode.util.LogUtils.e("一键登录错误码：" + code);
            // Only code 6000 closes the SDK auth screen and sends the token to the backend; 6002
            // is ignored silently, and any other code shows a failure toast.
            if (code == 6000) {
                MobclickAgent.onEvent(activity, "login_one_key");
                JVerificationInterface.dismissLoginAuthActivity();
                // The IP comes from AppPrefs, not from getRealIp's reply, so it is whatever loadBd
                // last saved when this runs.
                loginWithOneKeyToken(AppPrefs.getRealIp(ScrollLoginActivity.this), content, "ixlania");
            } else if (code != 6002) {
                ToastUtil2.showToast("一键登录失败，请尝试其他登录方式");
            }
        }
    };

    /**
     * 一键登录接口
     */
    private void loginWithOneKeyToken(String realIp, String token, String pag_name) {
        // On an emulator the method returns with no request and no toast, so a one-key success
        // there ends silently.
        if (com.blankj.utilcode.util.DeviceUtils.isEmulator()) {
            return;
        }
        //手机型号
        String phone_type = "Android";
        //手机系统版本
        String system_version = "Android " + DeviceUtils.getOsVersion();
        //设备号
        String deviceNumber = DeviceUtils.getDeviceId(getApplicationContext());
        // The keys here are what the backend reads; all values are plain strings that ParamSigner
        // packs into one field.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("token", token);
        requestMap.put("package_name", pag_name);
        requestMap.put("t_phone_type", phone_type);
        // The guard cannot trigger because system_version always starts with "Android ", but it
        // keeps the value non-null.
        requestMap.put("t_system_version", TextUtils.isEmpty(system_version) ? "" : system_version);
        requestMap.put("deviceNumber", deviceNumber);
        requestMap.put("ip", realIp);
        String channelId = AppManager.getInstance().getChannelId();
        // The channel id takes priority; only when it is empty is the user id read from the
        // clipboard, which may itself be empty.
        requestMap.put("shareUserId", TextUtils.isEmpty(channelId) ? ClipboardHelper.getClipboardUserId(getApplicationContext()) : channelId);
        // The whole map travels as the single encrypted "param" form field, so new fields must be
        // added to the map, not as extra HTTP params.
        String json = ParamSigner.buildEncryptedParams(requestMap);
        HttpClient.post()
                .url("https://api.chat-backend.example/app/shanyanlogin.html")
                .addParams("param", json)
                .build()
                .execute(new ResponseCallback<BaseResponse<ChatUserInfo>>() {
                    @Override
                    public void onBefore(okhttp3.Request request, int id) {
                        super.onBefore(request, id);
                        // The loading dialog shown here is dismissed in both onError and
                        // onResponse, so every outcome closes it.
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
                        StubLogger.logDebug("短信验证码登录==--", JSON.toJSONString(response));
                        dismissLoadingDialog();
                        // Status 1 with a user stores it and navigates, and status 1 without a
                        // user shows the server message. Status -1 shows the been-close dialog
                        // when there is a message, and -200 shows the seven_days string. Any other
                        // status shows the server message, or login_fail when there is none.
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                // The clipboard is cleared on every status 1, even when m_object
                                // is null, so a clipboard id is used at most once for a success.
                                ClipboardHelper.clearClipboard(getApplicationContext());
                                if (response.m_object != null) {
                                    // The user is kept both in memory and in preferences before
                                    // the next screen starts, so that screen can read either.
                                    AppManager.getInstance().setUserInfo(response.m_object);
                                    AppPrefs.saveLoginUser(getApplicationContext(), response.m_object);
                                    ToastUtil2.showToast(getApplicationContext(), R.string.login_success);
                                    // t_sex equal to 2 sends the user to
                                    // RegisterSettingInfoActivity; any other value goes to
                                    // MainActivity.
                                    if (response.m_object.t_sex == 2) {
                                        Intent intent = new Intent(getApplicationContext(), RegisterSettingInfoActivity.class);
                                        ScrollLoginActivity.this.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                        ScrollLoginActivity.this.startActivity(intent);
                                    }
                                    // Finishing here removes the login screen from the back stack
                                    // whichever screen was started.
                                    ScrollLoginActivity.this.finish();
                                } else {
                                    if (!TextUtils.isEmpty(response.m_strMessage)) {
                                        ToastUtil2.showToast(getApplicationContext(), response.m_strMessage);
                                    } else {
                                        ToastUtil2.showToast(getApplicationContext(), R.string.login_fail);
                                    }
                                }
                            } else {
                                // With status -1 the message is shown in the been-close dialog,
                                // not as a toast; an empty message falls back to a toast.
                                if (response.m_istatus == -1) {
                                    String strMessage = response.m_strMessage;
                                    if (!TextUtils.isEmpty(strMessage)) {
                                        showBeenCloseDialog(strMessage);
                                    } else {
                                        ToastUtil2.showToast(getApplicationContext(), R.string.login_fail);
                                    }
                                } else if (response.m_istatus == -200) {
                                    ToastUtil2.showToast(getApplicationContext(), R.string.seven_days);
                                } else {
                                    if (!TextUtils.isEmpty(response.m_strMessage)) {
                                        ToastUtil2.showToast(getApplicationContext(), response.m_strMessage);
                                    } else {
                                        ToastUtil2.showToast(getApplicationContext(), R.string.login_fail);
                                    }
                                }
                            }
                        } else {
                            ToastUtil2.showToast(getApplicationContext(), R.string.login_fail);
                        }
                    }
                });
    }

    private void getRealIp() {
        HttpClient.newRequestBuilder()
                .url("https://api.chat-backend.example/app/getip.html")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response) && response.contains("{") && response.contains("}")) {
                            try {
                                int start = response.indexOf("{");
                                // indexOf finds the first closing brace, so an object with nested
                                // braces would be cut short and fail to parse, which lands in the
                                // catch.
                                int end = response.indexOf("}");
                                com.alibaba.fastjson.JSONObject object = JSON.parseObject(response.substring(start, end + 1));
                                String ip = object.getString("query");
                                if (!TextUtils.isEmpty(ip)) {
                                    loadBd(ip);
                                } else {
                                    // A reply without a usable "query" value still reports, using
                                    // the placeholder address.
                                    loadBd("0.0.0.0");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                loadBd("0.0.0.0");
                            }
                        } else {
                            loadBd("0.0.0.0");
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // Network errors also use the placeholder, so loadBd runs exactly once per
                        // getRealIp call.
                        loadBd("0.0.0.0");
                    }
                });
    }

    /**
     * Saves the IP for the later login calls, then sends an activation report. click_id is the
     * current time in milliseconds, and one random UUID fills pid, aid and userid. The process uid
     * is sent as uid, and os, ts and bd_type are fixed strings.
     */
    private void loadBd(String ip) {
        String click_id = String.valueOf(System.currentTimeMillis());
        String imei_md5 = DeviceUtils.getDeviceId(getApplicationContext());
        String os = "2";
        String mid = UUID.randomUUID().toString();
        int uid = android.os.Process.myUid();
        String aid = String.valueOf(uid);
        // The IP is saved before the report is sent, so the one-key callback can read it whether
        // or not the report succeeds.
        AppPrefs.saveRealIp(this, ip);
        HttpClient.newRequestBuilder()
                .url(WebUrlProvider.buildH5Url())
                .addParams("imei_md5", imei_md5)
                .addParams("os", os)
                .addParams("ip", ip)
                .addParams("ts", "0")
                .addParams("pid", mid)
                .addParams("uid", aid)
                .addParams("aid", mid)
                .addParams("userid", mid)
                .addParams("click_id", click_id)
                .addParams("bd_type", "0")
                .addParams("app_action", "activate")
                .build()
                .execute(new ResponseCallback<BaseResponse<List<AdBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<List<AdBean>> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                    }
                });
    }

    /**
     * Dispatches the four registered views; any other id falls through the switch and does
     * nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            //手机登录
            case R.id.phone_tv:
                MobclickAgent.onEvent(mContext, "login_phone");
                // The phone screen opens and this one finishes only after acceptance; otherwise
                // the agreement dialog asks first.
                if (agree.isChecked()) {
                    Intent intent = new Intent(getApplicationContext(), PhoneLoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    agreeDialog.show();
                }
                break;
            //跳转到回复协议界面
            case R.id.agree_tv:
                // Opens the user agreement in the in-app web view with a localized title; no
                // acceptance is needed to read it.
                Intent intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.agree_detail));
                intent.putExtra("url", "https://docs.agreement-host.example/agreement/user_agree.html");
                startActivity(intent);
                break;
            //微信登陆
            case R.id.we_chat_tv:
                MobclickAgent.onEvent(mContext, "login_wchat");
                // The analytics event is logged first, then emulators stop here before the
                // agreement check, so no dialog appears on an emulator.
                if (com.blankj.utilcode.util.DeviceUtils.isEmulator()) {
                    return;
                }
                if (agree.isChecked()) {
                    loginToWeiXin();
                } else {
                    agreeDialog.show();
                }
                break;
            case R.id.private_tv:
                // Same as the agreement link but with the privacy title and page.
                Intent intent_ = new Intent(getApplicationContext(), CommonWebViewActivity.class);
                intent_.putExtra("title", getResources().getString(R.string.private_detail));
                intent_.putExtra("url", "https://docs.agreement-host.example/agreement/user_private.html");
                startActivity(intent_);
                break;
        }
    }

    /**
     * 微信
     */
    private void loginToWeiXin() {
        // A missing WeChat app, or an API that was never created, only shows the not-installed
        // toast.
        if (mWxApi != null && mWxApi.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for the user's profile; the state string is returned unchanged
            // in the response.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_微信登录";
            // The foreground flag is cleared only when sendReq reports that the request was handed
            // to WeChat.
            if (mWxApi.sendReq(req)) {
                AppManager.getInstance().setForegroundFlag(false);
            }
        } else {
            ToastUtil2.showToast(getApplicationContext(), R.string.not_install_we_chat);
        }
    }

    /**
     * QQ授权回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the QQ SDK with a new listener. When requestCode is 10100 and
        // resultCode is 11101, handleResultData is also called with a second listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new QqLoginListener());
        if (requestCode == 10100) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, new QqLoginListener());
            }
        }
    }

    /**
     * QQ登陆
     */
    private void loginQQ() {
        // A valid session is logged out first, so each call starts a fresh authorization and the
        // listener receives new credentials.
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", new QqLoginListener());
        } else {
            mTencent.logout(this);
            mTencent.login(this, "all", new QqLoginListener());
        }
    }

    /**
     * Receives QQ authorization, stores the openid and token in mTencent, then requests the
     * profile and passes it on to the IP lookup and backend login.
     */
    private class QqLoginListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            JSONObject obj = null;
            // Errors from a bad cast or a missing key are only logged; the flow continues with
            // whatever token mTencent already holds, and loginQQWay later stops if the openid is
            // empty.
            try {
                obj = (JSONObject) response;
                String openId = obj.getString("openid");
                mTencent.setOpenId(openId);
                String token = obj.getString("access_token");
                String expires = obj.getString("expires_in");
                mTencent.setAccessToken(token, expires);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final QQToken mQQToken = mTencent.getQQToken();
            // The profile request uses the token just stored, so a failed parse above usually ends
            // in the inner onError.
            UserInfo userInfo = new UserInfo(getApplicationContext(), mQQToken);
            userInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    try {
                        // The profile is re-parsed with fastjson because the later steps read it
                        // through fastjson's getString.
                        if (!TextUtils.isEmpty(response.toString())) {
                            com.alibaba.fastjson.JSONObject parse = JSON.parseObject(response.toString());
                            // The IP lookup and the backend login it triggers run asynchronously,
                            // so uploadTrack runs before the login result is known.
                            getQQWayRealIp(parse);
                            uploadTrack("third_login");
                        } else {
                            ToastUtil2.showToast(getApplicationContext(), R.string.login_fail);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil2.showToast(getApplicationContext(), R.string.login_fail);
                    }
                }

                @Override
                public void onError(UiError e) {
                    ToastUtil2.showToast(getApplicationContext(), R.string.login_fail);
                }

                @Override
                public void onCancel() {
                    ToastUtil2.showToast(getApplicationContext(), R.string.login_cancel);
                }
            });
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil2.showToast(getApplicationContext(), R.string.qq_login_fail);
        }

        @Override
        public void onCancel() {
            ToastUtil2.showToast(getApplicationContext(), R.string.login_cancel);
        }
    }

    /**
     * Same IP lookup and parsing as getRealIp, but the result goes to loginQQWay with the profile,
     * and the IP is not saved to AppPrefs.
     */
    private void getQQWayRealIp(com.alibaba.fastjson.JSONObject jsonObject) {
        HttpClient.newRequestBuilder()
                .url("https://api.chat-backend.example/app/getip.html")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response) && response.contains("{") && response.contains("}")) {
                            try {
                                int start = response.indexOf("{");
                                int end = response.indexOf("}");
                                com.alibaba.fastjson.JSONObject object = JSON.parseObject(response.substring(start, end + 1));
                                String ip = object.getString("query");
                                if (!TextUtils.isEmpty(ip)) {
                                    loginQQWay(jsonObject, ip);
                                } else {
                                    loginQQWay(jsonObject, "0.0.0.0");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                loginQQWay(jsonObject, "0.0.0.0");
                            }
                        } else {
                            loginQQWay(jsonObject, "0.0.0.0");
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        loginQQWay(jsonObject, "0.0.0.0");
                    }
                });
    }

    /**
     * Logs in to the backend with the QQ openid and profile; an empty openid shows qq_fail without
     * any request or loading dialog.
     */
    private void loginQQWay(com.alibaba.fastjson.JSONObject jsonObject, String realIp) {
        String openId = mTencent.getOpenId();
        if (!TextUtils.isEmpty(openId)) {
            showLoadingDialog();
            // 他的openId 用户唯一性标示
            final String nickName = jsonObject.getString("nickname");
            final String headUrl;
            // figureurl_qq_2 is preferred for the avatar; when it is empty, figureurl_2 is used
            // instead.
            String headImgUrl = jsonObject.getString("figureurl_qq_2");
            if (TextUtils.isEmpty(headImgUrl)) {
                headImgUrl = jsonObject.getString("figureurl_2");
            }
            headUrl = headImgUrl;

            String city = jsonObject.getString("city");
            //手机型号
            String phone_type = "Android";
            //手机系统版本
            String system_version = "Android " + DeviceUtils.getOsVersion();
            //设备号
            String deviceNumber = DeviceUtils.getDeviceId(getApplicationContext());
            Map<String, String> requestMap = new HashMap<>();
            // Missing profile fields are sent as empty strings rather than nulls, so every key is
            // always present in the map.
            requestMap.put("openId", TextUtils.isEmpty(openId) ? "" : openId);
            requestMap.put("nickName", TextUtils.isEmpty(nickName) ? "" : nickName);
            requestMap.put("handImg", TextUtils.isEmpty(headUrl) ? "" : headUrl);
            requestMap.put("city", TextUtils.isEmpty(city) ? "" : city);
            requestMap.put("t_phone_type", phone_type);
            requestMap.put("t_system_version", TextUtils.isEmpty(system_version) ? "" : system_version);
            requestMap.put("deviceNumber", deviceNumber);
            requestMap.put("ip", realIp);
            String channelId = AppManager.getInstance().getChannelId();
            requestMap.put("shareUserId", TextUtils.isEmpty(channelId) ? ClipboardHelper.getClipboardUserId(getApplicationContext()) : channelId);
            String json = ParamSigner.buildEncryptedParams(requestMap);
            HttpClient.post()
                    .url("https://api.chat-backend.example/app/qqLogin.html")
                    .addParams("param", json)
                    .build()
                    .execute(new ResponseCallback<BaseResponse<ChatUserInfo>>() {
                        // Unlike the one-key call there is no onBefore; the loading dialog was
                        // shown above, and both callbacks dismiss it.
                        @Override
                        public void onError(okhttp3.Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            dismissLoadingDialog();
                            ToastUtil2.showToast(getApplicationContext(), R.string.login_fail);
                        }

                        @Override
                        public void onResponse(BaseResponse<ChatUserInfo> response, int id) {
                            dismissLoadingDialog();
                            if (response != null) {
                                if (response.m_istatus == 1) {
                                    ClipboardHelper.clearClipboard(getApplicationContext());
                                    if (response.m_object != null) {
                                        // The server user's nickname and avatar are replaced with
                                        // the QQ profile values before the user is stored.
                                        response.m_object.t_nickName = nickName;
                                        response.m_object.headUrl = headUrl;
                                        AppManager.getInstance().setUserInfo(response.m_object);
                                        AppPrefs.saveLoginUser(getApplicationContext(), response.m_object);
                                        ToastUtil2.showToast(getApplicationContext(), R.string.login_success);
                                        if (response.m_object.t_sex == 2) {
                                            Intent intent = new Intent(getApplicationContext(), RegisterSettingInfoActivity.class);
                                            // The QQ nickname and avatar are passed on so the
                                            // registration screen can prefill them.
                                            intent.putExtra("nick_name", nickName);
                                            intent.putExtra("mine_head_url", headUrl);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                            startActivity(intent);
                                        }
                                        finish();
                                    } else {
                                        if (!TextUtils.isEmpty(response.m_strMessage)) {
                                            ToastUtil2.showToast(getApplicationContext(), response.m_strMessage);
                                        } else {
                                            ToastUtil2.showToast(getApplicationContext(), R.string.login_fail);
                                        }
                                    }
                                } else {
                                    // Same status handling as the one-key login: -1 opens the
                                    // been-close dialog, -200 shows seven_days, and anything else
                                    // shows the message or login_fail.
                                    if (response.m_istatus == -1) {
                                        String strMessage = response.m_strMessage;
                                        if (!TextUtils.isEmpty(strMessage)) {
                                            showBeenCloseDialog(strMessage);
                                        } else {
                                            ToastUtil2.showToast(getApplicationContext(), R.string.login_fail);
                                        }
                                    } else if (response.m_istatus == -200) {
                                        ToastUtil2.showToast(getApplicationContext(), R.string.seven_days);
                                    } else {
                                        if (!TextUtils.isEmpty(response.m_strMessage)) {
                                            ToastUtil2.showToast(getApplicationContext(), response.m_strMessage);
                                        } else {
                                            ToastUtil2.showToast(getApplicationContext(), R.string.login_fail);
                                        }
                                    }
                                }
                            } else {
                                ToastUtil2.showToast(getApplicationContext(), R.string.login_fail);
                            }
                        }
                    });
        } else {
            ToastUtil2.showToast(getApplicationContext(), R.string.qq_fail);
        }
    }

    /**
     * A new dialog is built on every call and replaces mBeenCloseDialog after the earlier one is
     * dismissed, so onDestroy dismisses the one still held.
     */
    private void showBeenCloseDialog(String des) {
        if (mBeenCloseDialog != null) {
            mBeenCloseDialog.dismiss();
        }
        mBeenCloseDialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_been_close_layout, null);
        setDialogView(view, mBeenCloseDialog, des);
        mBeenCloseDialog.setContentView(view);
        Point mScreenSize = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(mScreenSize);
        Window mWindow = mBeenCloseDialog.getWindow();
        if (mWindow != null) {
            // The dialog spans the full screen width taken from the default display and is
            // centered.
            mWindow.getAttributes().width = mScreenSize.x;
            mWindow.setGravity(Gravity.CENTER);
        }
        // Touching outside does not dismiss it; only the two buttons do.
        mBeenCloseDialog.setCanceledOnTouchOutside(false);
        // It is never shown on a finishing activity, which would leak the window.
        if (!isFinishing()) {
            if (!mBeenCloseDialog.isShowing()) {
                mBeenCloseDialog.show();
            }
        }
    }

    /**
     * Fills the been-close dialog: the text shows des, cancel only dismisses, and confirm opens
     * the user agreement page and then dismisses.
     */
    private void setDialogView(View v, Dialog dialog, String des) {
        TextView desTv = v.findViewById(R.id.des_tv);
        desTv.setText(des);
        TextView cancel = v.findViewById(R.id.cancel_tv);
        // The lambdas capture the dialog passed in, so each button closes its own dialog even
        // after mBeenCloseDialog has been replaced.
        cancel.setOnClickListener(view -> dialog.dismiss());
        TextView confirm = v.findViewById(R.id.confirm_tv);
        confirm.setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
            intent.putExtra("title", getResources().getString(R.string.agree_detail));
            intent.putExtra("url", "https://docs.agreement-host.example/agreement/user_agree.html");
            startActivity(intent);
            dialog.dismiss();
        });
    }

    /**
     * Handles the two actions registered in initStart: beenclose shows the dialog, and any other
     * action finishes the screen.
     */
    class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals("com.ixlania.chat.beenclose")) {
                // The text comes from the been_close extra; if that extra is missing the dialog
                // opens with an empty description.
                String beenClose = intent.getStringExtra("been_close");
                showBeenCloseDialog(beenClose);
            } else {
                finish();
            }
        }
    }

    /**
     * Copies a share user id from the clipboard into preferences, skipping both empty values and
     * "0".
     */
    private void saveClipShareUserId() {
        String clipboardUserId = ClipboardHelper.getUserIdFromClipboard(getApplicationContext());
        StubLogger.logInfo("==-", clipboardUserId);
        if (!TextUtils.isEmpty(clipboardUserId)) {
            if (!clipboardUserId.equals("0")) {
                AppPrefs.setShareUserId(getApplicationContext(), clipboardUserId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and released so it does not outlive the activity window.
        if (mBeenCloseDialog != null) {
            mBeenCloseDialog.dismiss();
            mBeenCloseDialog = null;
        }
        if (mMyBroadcastReceiver != null) {
            // Unregisters the receiver registered in initStart; registration happens once per
            // instance, so this runs once.
            unregisterReceiver(mMyBroadcastReceiver);
        }
    }
}
