/*
 * Lets the user pay to unlock one contact detail of another user, chosen by contactType, and then
 * shows it. show() first checks the ActorInfoBean. If that contact is already unlocked, it opens a
 * small result dialog with a copy button. Otherwise it shows this dialog, whose onCreate fills in
 * the price from the first charge setting. Confirming swaps this dialog for an AlertDialog that
 * asks for the unlock, and accepting posts a signed request. A successful reply writes the contact
 * and its unlocked flag back into the shared bean, so a later show() on the same bean skips
 * payment.
 */
package com.ixlania.chat.dialog;

import http.HttpClient;
import okhttp3.Call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.ActorInfoBean;
import com.ixlania.chat.bean.ChargeBean;
import com.ixlania.chat.bean.CoverUrlBean;
import com.ixlania.chat.bean.InfoRoomBean;
import com.ixlania.chat.bean.LabelBean;
import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;

import java.util.HashMap;

public class SeeContactDialog extends Dialog {
    private Activity activity;
    /**
     * Shared with the caller: requestContact writes unlock results into it and show() reads them
     * back.
     */
    private ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean> actorInfo;
    // 0 = WeChat, 1 = phone, 2 = QQ
    private int contactType;
    /**
     * Created in onCreate, so requestContact relies on this dialog having been shown at least
     * once.
     */
    private ProgressDialog progressDialog;
    /**
     * Id of the user whose contact is being unlocked, sent to the server as coverConsumeUserId.
     */
    private int targetUserId;
    /**
     * Title string resources indexed by contact type, in the same 0/1/2 order as contactType.
     */
    private final int[] contactLabels = new int[]{R.string.we_chat_num_des_one, R.string.phone_num_one, R.string.qq_num_one};

    public SeeContactDialog(Activity activity, ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean> actorInfoBean, int contactType, int targetUserId) {
        super(activity, R.style.DialogStyle_Dark_Background);
        this.contactType = contactType;
        actorInfo = actorInfoBean;
        this.targetUserId = targetUserId;
        this.activity = activity;
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Returns false if getting the clipboard service or setting the clip throws, so the caller can
     * skip the success toast.
     */
    private boolean copyToClipboard(String text) {
        try {
            ((ClipboardManager) AppManager.getInstance().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Label", text));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Runs from the confirmation alert's positive button and closes that alert before the network
     * request starts.
     */
    private void onUnlockConfirm(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        requestContact(contactType);
    }

    private void onConfirmClick(TextView titleView, View view) {
        dismiss();
        // titleView is built once in onCreate and reused on every confirm. A view can have only
        // one parent, so it is detached from any earlier alert before setCustomTitle adds it
        // again.
        if (titleView.getParent() instanceof ViewGroup) {
            ((ViewGroup) titleView.getParent()).removeView(titleView);
        }
        AlertDialog alert = new AlertDialog.Builder(getContext()).setCustomTitle(titleView).setPositiveButton("确认解锁", (dialogInterface, which) -> onUnlockConfirm(dialogInterface, which)).create();
        alert.show();
        // The positive button can only be looked up after show() has built the alert, so its color
        // is set afterwards.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ColorUtils.getColor(R.color.main));
    }

    /**
     * type must be 0, 1 or 2, because it indexes urls in the same order as contactType.
     */
    private void requestContact(int type) {
        progressDialog.show();
        String[] urls = new String[]{"https://app.example/app/seeWeiXinConsume.html", "https://app.example/app/seePhoneConsume.html", "https://app.example/app/seeQQConsume.html"};
        HashMap params = new HashMap();
        // Both ids go in as strings, and ParamSigner packs the whole map into the single param
        // field.
        params.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        params.put("coverConsumeUserId", String.valueOf(targetUserId));
        HttpClient.newConfigBuilder().url(urls[type]).addParams("param", ParamSigner.buildEncryptedParams(params)).build().execute(new ResponseCallback<BaseResponse<String>>() {
            @Override // com.ixlania.chat.call.ResponseCallback
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil2.showToast(R.string.system_error);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override // com.ixlania.chat.call.ResponseCallback
            public void onResponse(BaseResponse<String> baseResponse, int id) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (baseResponse != null) {
                    int status = baseResponse.m_istatus;
                    // Only statuses 1 and 2 count as success. Status -1 shows the server message
                    // if there is one and otherwise nothing. Any other status shows the generic
                    // error.
                    if ((status == 1 || status == 2) ? false : true) {
                        if (status == -1) {
                            if (!StringUtils.isEmpty(baseResponse.m_strMessage)) {
                                ToastUtil2.showToastText(baseResponse.m_strMessage);
                                return;
                            }
                            return;
                        }
                        ToastUtil2.showToast(R.string.system_error);
                        return;
                    }
                    // On success a server message wins. Without one, status 2 shows the vip_free
                    // text and status 1 shows the payment success text.
                    String message = baseResponse.m_strMessage;
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil2.showToastText(message);
                    } else if (baseResponse.m_istatus == 2) {
                        ToastUtil2.showToast(R.string.vip_free);
                    } else {
                        ToastUtil2.showToast(R.string.pay_success);
                    }
                    // Caching the result on the shared bean makes a later show() open the contact
                    // directly. This switch reads the field contactType, which is the same value
                    // onUnlockConfirm passed in as type.
                    switch (contactType) {
                        case 0:
                            actorInfo.isWeixin = 1;
                            actorInfo.t_weixin = baseResponse.m_object;
                            break;
                        case 1:
                            actorInfo.isPhone = 1;
                            actorInfo.t_phone = baseResponse.m_object;
                            break;
                        case 2:
                            actorInfo.isQQ = 1;
                            actorInfo.t_qq = baseResponse.m_object;
                            break;
                    }
                    showContactResult(contactType, baseResponse.m_object);
                    return;
                }
                // A null response body is handled like a network error.
                ToastUtil2.showToast(R.string.system_error);
            }
        });
    }

    /**
     * Replaces this dialog with the plain contact dialog, which carries the copy button.
     */
    public void showContactResult(int type, String contact) {
        dismiss();
        showContactDialog(getContext(), type, contact);
    }

    /**
     * Uses none of this dialog's views, so show() can call it even when this dialog was never
     * created.
     */
    public void showContactDialog(Context context, int type, final String contact) {
        new AlertDialog.Builder(context).setTitle(contactLabels[type]).setMessage(contact).setNegativeButton(R.string.copy, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                if (copyToClipboard(contact)) {
                    ToastUtil2.showToast(R.string.copy_success);
                }
            }
        }).setPositiveButton(R.string.confirm, null).create().show();
    }

    @Override // android.app.Dialog
    @SuppressLint({"MissingInflatedId", "StringFormatMatches"})
    protected void onCreate(Bundle bundle) {
        String gold;
        ChargeBean chargeBean;
        super.onCreate(bundle);
        setContentView(R.layout.dialog_see_we_chat_number_layout);
        // The dialog spans the window width.
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // horizontalMargin is a fraction of the screen width, so the 20dp pixel value is divided
        // by that width. For example, 60px over a 1080px screen gives about 0.056.
        getWindow().getAttributes().horizontalMargin = DensityUtil.dp2px(getContext(), 20.0f) / (float) DensityUtil.getScreenWidth(getContext());
        // A touch outside does not close the dialog; the cancel_tv and iv_close buttons dismiss
        // it.
        setCanceledOnTouchOutside(false);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("请稍候...");
        // Only the first charge setting is used. With no settings, gold and label stay empty, the
        // description keeps its layout text, and the titles read with blanks.
        if (actorInfo != null && actorInfo.anchorSetup != null && actorInfo.anchorSetup.size() > 0) {
            chargeBean = actorInfo.anchorSetup.get(0);
        } else {
            chargeBean = null;
        }
        TextView desView = findViewById(R.id.see_des_tv);
        TextView tipsView = findViewById(R.id.tv_tips_info);
        String label = "";
        if (chargeBean != null) {
            if (contactType == 0) {
                gold = "" + chargeBean.t_weixin_gold;
                label = "微信号";
            } else if (contactType == 1) {
                gold = "" + chargeBean.t_phone_gold;
                label = "手机号";
            } else {
                gold = "" + chargeBean.t_qq_gold;
                label = "QQ号";
            }
            // The price line is the see_we_chat_number_des text, then the gold amount, then the
            // gold unit text.
            desView.setText(getContext().getString(R.string.see_we_chat_number_des) + gold + getContext().getString(R.string.gold));
        } else {
            gold = "";
        }
        // Only the unlock phrase is red. label fills all three placeholders of tips_look_weixin
        // and stays empty when there is no charge setting.
        SpanUtils.with(tipsView).append("1、点击").append("立即解锁").setForegroundColor(Color.RED).append(String.format(activity.getString(R.string.tips_look_weixin), label, label, label)).create();
        ((TextView) findViewById(R.id.cancel_tv)).setOnClickListener(view -> {
            onCancelClick(view);
        });
        findViewById(R.id.iv_close).setOnClickListener(view -> {
            onCloseClick(view);
        });
        // Inflated without a parent so that it can later become the custom title of the
        // confirmation AlertDialog.
        TextView titleView = (TextView) getLayoutInflater().inflate(R.layout.view_custom_title, null);
        // The price is drawn in red between the fixed texts. For example, a t_qq_gold of 10 shows
        // a red 10 for the QQ label.
        SpanUtils.with(titleView).append("解锁该用户的" + label + "将消耗您账户上").append(gold).setForegroundColor(Color.RED).append("金币，请确保余额充足").create();
        ((TextView) findViewById(R.id.confirm_tv)).setOnClickListener(view -> {
            onConfirmClick(titleView, view);
        });
    }

    @Override // android.app.Dialog
    public void show() {
        // With no activity or no bean, the call does nothing and no dialog appears.
        if (activity != null && actorInfo != null) {
            String contact = null;
            int unlocked = 0;
            // Picks the cached contact and its unlocked flag (a value of 1) for contactType. For a
            // type outside 0–2 both keep their defaults, so the unlock dialog is shown.
            if (contactType != 0) {
                if (contactType != 1) {
                    if (contactType == 2) {
                        if (actorInfo.isQQ == 1) {
                            unlocked = 1;
                        }
                        contact = actorInfo.t_qq;
                    }
                } else {
                    if (actorInfo.isPhone == 1) {
                        unlocked = 1;
                    }
                    contact = actorInfo.t_phone;
                }
            } else {
                if (actorInfo.isWeixin == 1) {
                    unlocked = 1;
                }
                contact = actorInfo.t_weixin;
            }
            // Already unlocked: show the contact directly instead of the unlock dialog
            if (unlocked != 0) {
                // super.show() is skipped on this path, so onCreate does not run here for this
                // instance.
                showContactDialog(getContext(), contactType, contact);
            } else {
                super.show();
            }
        }
    }
}
