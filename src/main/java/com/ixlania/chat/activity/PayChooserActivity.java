/*
 * Shows a list of payment options from the server (or skips the list when a pay id is already
 * given), then asks the server for pay parameters for a VIP or gold purchase and hands them to the
 * channel that matches the pay type. Control runs from launch through onCreate to either
 * loadPayOptions and submitPayment, or straight to payVipStore or payGoldStore, then
 * requestPayParams and handlePayResponse. handlePayResponse dispatches to WeChat, Alipay, web
 * pages, mini programs, a cashier library or UnionPay. Channel results come back through
 * onActivityResult or the Alipay worker thread, and successful payments are reported through
 * reportOrder. The fields isVip, chargeId and selectedOption are shared between the list UI and
 * the request methods.
 */
package com.ixlania.chat.activity;

import okhttp3.Call;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.pay.paytypelibrary.base.OnPayResultListener;
import com.pay.paytypelibrary.base.OrderInfo;
import com.pay.paytypelibrary.base.PayUtil;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.config.AppConfig;
import com.ixlania.chat.config.WebUrlProvider;
import com.ixlania.chat.pay.PayResult;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.util.StubLogger;
import com.ixlania.chat.util.DeviceUtils;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseListResponse;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.AdBean;
import com.ixlania.chat.bean.PayOptionBean;
import com.ixlania.chat.helper.ImageLoader;
import com.ixlania.chat.helper.AppPrefs;
import com.ixlania.chat.view.recycle.MultiTypeAdapter;
import com.ixlania.chat.view.recycle.RecyclerViewHolder;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tuicore.util.ThreadHelper;
import com.unionpay.UPPayAssistEx;

import http.HttpClient;
import http.callback.StringCallback;
import lib.json.core.JsonObject;
import lib.json.core.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A payment activity that can run as a chooser list or as a bare launcher. Most paths call finish
 * once a channel has been started or has reported a result.
 */
public class PayChooserActivity extends Activity {
    /**
     * Holds this activity so that lambdas and callbacks can use it as a Context and check
     * isFinishing.
     */
    private Activity activity;
    private MultiTypeAdapter adapter;
    /**
     * The option list from the last successful loadPayOptions. It stays null until the server
     * answers.
     */
    private List<PayOptionBean> payOptions;
    /**
     * The single option marked selected, or null until a default arrives or the user taps a row.
     * submitPayment refuses to go on while it is null.
     */
    private PayOptionBean selectedOption;
    /**
     * Chooses the VIP endpoint over the gold endpoint for every request this activity makes.
     */
    private boolean isVip;
    /**
     * The package id, sent to the server as setMealId.
     */
    private int chargeId;

    /**
     * A payId of 0 makes onCreate show the chooser list. Any other value skips the UI and sends
     * the pay request at once with the given payType.
     */
    public static void launch(Activity activity, int chargeId, int payType, int payId, boolean isVip) {
        Intent intent = new Intent(activity, PayChooserActivity.class);
        intent.putExtra("isVip", isVip);
        intent.putExtra("chargeId", chargeId);
        intent.putExtra("payType", payType);
        intent.putExtra("payId", payId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);

        activity = this;
        // Missing extras default to false or 0, so a bare intent opens the chooser for a gold
        // purchase with chargeId 0.
        isVip = getIntent().getBooleanExtra("isVip", false);
        chargeId = getIntent().getIntExtra("chargeId", 0);
        int payType = getIntent().getIntExtra("payType", 0);
        int payId = getIntent().getIntExtra("payId", 0);

        // Without a preset pay id the user picks a payment option first
        if (payId == 0) {
            setContentView(R.layout.pay_chooser_activity);
            // Widening the window attributes after setContentView makes the dialog-style window
            // span the full screen width.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().getAttributes().width = width;
            RecyclerView rv = findViewById(R.id.rv);
            rv.setLayoutManager(new LinearLayoutManager(this));
            // Binds one row per PayOptionBean. The selected state is drawn on content_rl, so the
            // highlight follows option.isSelected rather than any view state.
            adapter = new MultiTypeAdapter(new MultiTypeAdapter.ItemType(R.layout.item_pay_option_layout, PayOptionBean.class)) {
                @Override
                public void bindItem(RecyclerViewHolder holder, Object data) {
                    PayOptionBean option = (PayOptionBean) data;
                    ImageLoader.loadUrlPlain(activity, option.payIcon, (ImageView) holder.getView(R.id.icon_iv));
                    ((TextView) holder.getView(R.id.name_tv)).setText(option.payName);
                    ((RelativeLayout) holder.getView(R.id.content_rl)).setSelected(option.isSelected);
                }

                @Override
                public void onHolderCreated(RecyclerViewHolder holder) {
                    // The listener is attached once per holder, and the item is looked up by
                    // position at click time, so a recycled holder always acts on the row it
                    // currently shows.
                    holder.itemView.setOnClickListener(v -> selectOption(holder, v));
                }

                // Keeps one selection: if A is selected and B is tapped, A.isSelected becomes
                // false, B becomes true and selectedOption points to B. Tapping the selected row
                // again leaves it selected. A full redraw refreshes both rows.
                private void selectOption(RecyclerViewHolder holder, View v) {
                    PayOptionBean option = (PayOptionBean) getData().get(holder.getItemPosition());
                    if (selectedOption != null && selectedOption != option) selectedOption.isSelected = false;
                    option.isSelected = true;
                    selectedOption = option;
                    notifyDataSetChanged();
                }
            };
            rv.setAdapter(adapter);
            findViewById(R.id.go_pay_tv).setOnClickListener(v -> submitPayment(v));
            loadPayOptions();
        } else {
            if (isVip) {
                // In direct mode no layout is set, so the window shows nothing while the request
                // runs.
                payVipStore(activity, chargeId, payType, payId);
            } else {
                payGoldStore(activity, chargeId, payType, payId);
            }
        }
    }

    /**
     * Fetches the option list under a progress dialog the user cannot cancel. Only the user id is
     * sent, wrapped by ParamSigner into a single "param" value.
     */
    private void loadPayOptions() {
        ProgressDialog pd = new ProgressDialog(activity);
        pd.setMessage("请稍候...");
        pd.setCancelable(false);
        pd.show();

        final Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        HttpClient.newConfigBuilder()
                .url("https://server.example/app/getPayDeployList.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build()
                .execute(new ResponseCallback<BaseListResponse<PayOptionBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<PayOptionBean> response, int id) {
                        // Once the activity is finishing, the callback returns before touching the
                        // dialog or the adapter.
                        if (activity.isFinishing()) return;
                        pd.dismiss();
                        // A null response, a status other than 1 or an empty list all close the
                        // chooser with a toast, because there is nothing to pick from.
                        if (response == null || response.m_istatus != 1 || response.m_object == null || response.m_object.size() == 0) {
                            finish();
                            ToastUtil2.showToast("空数据");
                            return;
                        }
                        // Only the first option with isdefault 1 is preselected. If none has it,
                        // selectedOption stays null and the user must tap a row before paying.
                        for (PayOptionBean option : response.m_object) {
                            if (option.isdefault == 1) {
                                option.isSelected = true;
                                selectedOption = option;
                                break;
                            }
                        }
                        payOptions = response.m_object;
                        adapter.setData(payOptions);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (activity.isFinishing()) return;
                        pd.dismiss();
                        // A failed fetch also closes the chooser, so the user goes back to the
                        // calling screen.
                        finish();
                        ToastUtil2.showToast("支付方式获取失败");
                    }
                });
    }

    private void submitPayment(View view) {
        // Sends the selected option's payType, and its t_id as the payDeployId, to the endpoint
        // that isVip picks.
        PayOptionBean payOption = selectedOption;
        if (payOption == null) {
            ToastUtil2.showToast("请选择支付方式");
            return;
        }
        if (isVip) {
            payVipStore(activity, chargeId, payOption.payType, payOption.t_id);
        } else {
            payGoldStore(activity, chargeId, payOption.payType, payOption.t_id);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent is dropped entirely, including canceled results, so only results that
        // carry data are handled.
        if (data == null) return;
        if (resultCode == Activity.RESULT_OK) {
            // Request code 10 gives a toast and closes the activity. Code 100 carries either an
            // OrderInfo to continue with or a plain result shown in a dialog.
            if (requestCode == 10) {
                showPayResult(data);
            } else if (requestCode == 100) {
                OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
                if (orderInfo != null) {
                    // A token id takes precedence over a trade number.
                    if (!TextUtils.isEmpty(orderInfo.getTokenId())) {
                        launchMiniProgram(this, orderInfo);
                    } else if (!TextUtils.isEmpty(orderInfo.getTradeNo())) {
                        startUnionPay(this, orderInfo.getTradeNo());
                    } else if (TextUtils.isEmpty(orderInfo.getSandTn())) {
                        if (!TextUtils.isEmpty(orderInfo.getTradeUrl())) {
                            copyToClipboard(this, orderInfo.getTradeUrl());
                        } else if (TextUtils.isEmpty(orderInfo.getH5UrlTokenId())
                                && !TextUtils.isEmpty(orderInfo.getDcpRetCode())) {
                            orderInfo.getDcpRetCode();
                            orderInfo.getDcpRetMsg();
                        }
                    }
                } else {
                    // Without an OrderInfo, the pay_result extra is shown in a dialog and the
                    // activity stays open.
                    showPayResultDialog(data);
                }
            }
        } else {
            // For non-OK results, the channel's retMsg is shown if present. Otherwise nothing is
            // shown.
            String errorMsg = data.getStringExtra("retMsg");
            if (!TextUtils.isEmpty(errorMsg)) {
                Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Maps pay_result without regard to case: "SUCCESS" gives 支付成功 and calls reportOrder, while
     * "fail", "cancel", an unknown value or a missing value each give their own message. The
     * activity then finishes, unless the intent had no extras at all.
     */
    private void showPayResult(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle == null) return;
        String str = bundle.getString("pay_result");
        String msg = "";
        if (str != null) {
            if (str.equalsIgnoreCase("success")) {
                msg = "支付成功";
                reportOrder(AppPrefs.getRealIp(this));
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "用户取消支付";
            } else {
                msg = "支付异常";
            }
        } else {
            msg = "支付异常";
        }
        ToastUtil2.showToast(msg);
        finish();
    }

    /**
     * Uses the same mapping as showPayResult, but shows a dialog instead, reports no order and
     * does not finish. A missing pay_result shows nothing.
     */
    private void showPayResultDialog(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle == null) return;
        String str = bundle.getString("pay_result");
        if (str != null) {
            String msg = str.equalsIgnoreCase("success") ? "支付成功"
                    : str.equalsIgnoreCase("fail") ? "支付失败"
                    : str.equalsIgnoreCase("cancel") ? "用户取消支付"
                    : "支付异常";
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(msg);
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("确定", (dialog, which) -> dialog.dismiss());
            builder.create().show();
        }
    }

    /**
     * Sends an "orders" event for a successful payment. click_id is the current time in
     * milliseconds, pid is a fresh random UUID that is also sent as aid, and uid is this process's
     * Linux uid. The response is ignored.
     */
    private void reportOrder(String ip) {
        String clickId = String.valueOf(System.currentTimeMillis());
        String imeiMd5 = DeviceUtils.getDeviceId(getApplicationContext());
        String pid = UUID.randomUUID().toString();
        String uid = String.valueOf(Process.myUid());
        HttpClient.newRequestBuilder().url(WebUrlProvider.buildH5Url())
                .addParams("imei_md5", imeiMd5)
                .addParams("os", "2")
                .addParams("ip", ip)
                .addParams("ts", "0")
                .addParams("pid", pid)
                .addParams("uid", uid)
                .addParams("aid", pid)
                .addParams("userid", String.valueOf(AppManager.getInstance().getUserInfo().t_id))
                .addParams("click_id", clickId)
                .addParams("bd_type", "2")
                .addParams("app_action", "orders")
                .build()
                .execute(new ResponseCallback<BaseResponse<List<AdBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<List<AdBean>> response, int id) {
                        if (isFinishing()) return;
                    }
                });
    }

    /**
     * Hands the URL to PayWebViewActivity and closes the chooser, so going back skips this screen.
     */
    public void openWebPay(Activity activity, String url) {
        PayWebViewActivity.start(activity, url);
        finish();
    }

    /**
     * Differs from payGoldStore only in the endpoint.
     */
    public void payVipStore(Activity activity, int chargeId, int payType, int payId) {
        String url = "https://server.example/app/vipStoreValue.html";
        requestPayParams(activity, url, chargeId, payType, payId);
    }

    public void payGoldStore(Activity activity, int chargeId, int payType, int payId) {
        String url = "https://server.example/app/goldStoreValue.html";
        requestPayParams(activity, url, chargeId, payType, payId);
    }

    /**
     * The four values are stringified into one map and then encrypted into "param". The progress
     * dialog closes on either outcome, unless the activity is already finishing.
     */
    private void requestPayParams(Activity activity, String url, int chargeId, int payType, int payId) {
        ProgressDialog pd = showLoadingDialog(activity);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        map.put("setMealId", String.valueOf(chargeId));
        map.put("payType", String.valueOf(payType));
        map.put("payDeployId", String.valueOf(payId));
        HttpClient.newConfigBuilder()
                .url(url)
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (activity.isFinishing()) return;
                        pd.dismiss();
                        handlePayResponse(activity, payType, response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (activity.isFinishing()) return;
                        pd.dismiss();
                        ToastUtil2.showToast(R.string.system_error);
                    }
                });
    }

    /**
     * Parses the server's pay reply and routes it by payType. An empty body is ignored without a
     * message. The same m_object field holds a JSON object for -2, -3, -5, -6 and -10, and a plain
     * string for -1, -7, -8 and -9. A payType outside these values does nothing.
     */
    private void handlePayResponse(Activity activity, int payType, String response) {
        if (TextUtils.isEmpty(response)) return;
        JsonObject jsonObject = JsonParser.parseObject(response);
        // A missing status or any status other than 1 stops here. m_strMessage is shown only when
        // it is non-empty.
        if (!jsonObject.containsKey("m_istatus") || jsonObject.getInt("m_istatus") != 1) {
            if (jsonObject.containsKey("m_strMessage") && !TextUtils.isEmpty(jsonObject.getString("m_strMessage"))) {
                ToastUtil2.showToast(jsonObject.getString("m_strMessage"));
            }
            return;
        }
        LogUtils.d("支付方式type：" + payType);
        if (payType == -2) {
            payWithWeChat(activity, jsonObject.getJsonObject("m_object"));
        } else if (payType == -1) {
            String tradeInfo = jsonObject.getString("m_object");
            if (!TextUtils.isEmpty(tradeInfo)) {
                payWithAlipayAsync(activity, tradeInfo);
            } else {
                ToastUtil2.showToast(R.string.pay_vip_fail);
            }
        } else if (payType == -3) {
            // The pay page URL comes from return_msg inside m_object. It opens in an in-app web
            // view, and the chooser closes.
            String url = jsonObject.getJsonObject("m_object").getString("return_msg");
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(activity, PayInnerWebViewActivity.class);
                intent.putExtra("title", activity.getString(R.string.pay));
                intent.putExtra("url", url);
                activity.startActivity(intent);
                finish();
            } else {
                ToastUtil2.showToast(R.string.pay_vip_fail);
            }
        } else if (payType == -5) {
            launchWxMiniProgram(jsonObject.getJsonObject("m_object").getString("userName"), jsonObject.getJsonObject("m_object").getString("path"));
        } else if (payType == -6) {
            openWebPay(activity, jsonObject.getJsonObject("m_object").getString("path"));
        } else if (payType == -7) {
            // Type -7 leaves the flow to the cashier library, and this activity stays open for any
            // returning result.
            PayUtil.CashierPayMulti(activity, jsonObject.getString("m_object"));
        } else if (payType == -8) {
            // Types -8 and -9 both use the single cashier. On success, -8 goes on to a WeChat mini
            // program and -9 to UnionPay with the trade number. Errors are ignored.
            PayUtil.CashierPaySingle(activity, jsonObject.getString("m_object"), new OnPayResultListener() {
                @Override
                public void onSuccess(OrderInfo orderInfo) {
                    launchMiniProgram(PayChooserActivity.this, orderInfo);
                }

                @Override
                public void onError(String error) {
                }
            });
        } else if (payType == -9) {
            PayUtil.CashierPaySingle(activity, jsonObject.getString("m_object"), new OnPayResultListener() {
                @Override
                public void onSuccess(OrderInfo orderInfo) {
                    startUnionPay(PayChooserActivity.this, orderInfo.getTradeNo());
                }

                @Override
                public void onError(String error) {
                }
            });
        } else if (payType == -10) {
            // Type -10 reads the same return_msg page as -3, but only after checking that the
            // Alipay app package is installed.
            if (AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
                String url = jsonObject.getJsonObject("m_object").getString("return_msg");
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(activity, PayInnerWebViewActivity.class);
                    intent.putExtra("title", activity.getString(R.string.pay));
                    intent.putExtra("url", url);
                    activity.startActivity(intent);
                    finish();
                } else {
                    ToastUtil2.showToast(R.string.pay_vip_fail);
                }
            } else {
                ToastUtil2.showToast(R.string.not_install_alipay);
            }
        }
    }

    /**
     * Builds the same non-cancelable dialog as loadPayOptions and returns it so that the caller
     * can dismiss it.
     */
    private static ProgressDialog showLoadingDialog(Activity activity) {
        ProgressDialog pd = new ProgressDialog(activity);
        pd.setMessage("请稍候...");
        pd.setCancelable(false);
        pd.show();
        return pd;
    }

    /**
     * Registers the app's WeChat id, then fills PayReq from m_object's appid, partnerid, prepayid,
     * noncestr, timestamp and sign, with the fixed package "Sign=WXPay". The foreground flag is
     * cleared only when sendReq accepts the request. Whatever the outcome, the activity then
     * finishes.
     */
    private void payWithWeChat(Context context, JsonObject object) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, AppConfig.getWxAppId(), true);
        wxapi.registerApp(AppConfig.getWxAppId());
        if (wxapi.isWXAppInstalled()) {
            try {
                PayReq req = new PayReq();
                req.appId = object.getString("appid");
                req.partnerId = object.getString("partnerid");
                req.prepayId = object.getString("prepayid");
                req.packageValue = "Sign=WXPay";
                req.nonceStr = object.getString("noncestr");
                req.timeStamp = object.getString("timestamp");
                req.sign = object.getString("sign");
                boolean sendReq = wxapi.sendReq(req);
                if (sendReq) {
                    AppManager.getInstance().setForegroundFlag(false);
                }
                StubLogger.logError("res : " + sendReq);
            } catch (Exception e) {
                e.printStackTrace();
                // A missing field or SDK failure is shown to the user with the exception text
                // appended.
                ToastUtil2.showToast(getString(R.string.pay_fail) + e.toString());
            }
        } else {
            ToastUtil2.showToast(R.string.not_install_we_chat);
        }
        finish();
    }

    public static void startUnionPay(Context context, String payData) {
        UPPayAssistEx.startPay(context, null, null, payData, "00");
    }

    /**
     * Opens the mini program named by the order's wxAppId and ghOriId. The path is a plain
     * concatenation, so pathUrl must end with its own separator: "pages/pay?" with token "t1"
     * gives "pages/pay?token_id=t1". Integer.parseInt throws NumberFormatException if
     * miniProgramType is null or not a number.
     */
    public static void launchMiniProgram(Context context, OrderInfo orderInfo) {
        String appId = orderInfo.getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = orderInfo.getGhOriId();
        req.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId();
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());
        api.sendReq(req);
    }

    /**
     * Puts the trade URL on the clipboard under the label "tradeUrl" and confirms this with a
     * dialog.
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("tradeUrl", text));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("已复制到剪切板");
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * Unlike launchMiniProgram, this uses the app's own WeChat id with the application as context,
     * a fixed type of 0, and server-given userName and path. It also closes the chooser.
     */
    public void launchWxMiniProgram(String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(AppManager.getInstance(), AppConfig.getWxAppId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = 0;
        api.sendReq(req);
        finish();
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a ThreadHelper worker rather
     * than the UI thread.
     */
    private void payWithAlipayAsync(Activity activity, String orderInfo) {
        Runnable payRunnable = () -> payWithAlipay(activity, orderInfo);
        ThreadHelper.INST.execute(payRunnable);
    }

    private void payWithAlipay(Activity activity, String orderInfo) {
        Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
        // The outcome is moved back to the UI thread before any toast, report or finish. If the
        // activity is already finishing by then, the result is dropped.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) return;
                PayResult payResult = new PayResult(result);
                payResult.getResult();
                // "9000" is the success status
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    ToastUtil2.showToast(R.string.pay_vip_success);
                    String realIp = AppPrefs.getRealIp(activity);
                    reportOrder(realIp);
                } else {
                    ToastUtil2.showToast(R.string.pay_vip_fail);
                }
                finish();
            }
        });
    }

    /**
     * Opens the chooser for a VIP purchase, with pkg used as the chargeId.
     */
    public static void startVip(Activity activity, int pkg) {
        startPayPage(activity, pkg, true);
    }

    /**
     * Passing 0 for both payType and payId always opens the option list rather than paying
     * directly.
     */
    public static void startPayPage(Activity activity, int chargeId, boolean isVip_) {
        launch(activity, chargeId, 0, 0, isVip_);
    }
}
