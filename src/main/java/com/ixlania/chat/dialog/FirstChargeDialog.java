/*
 * Shows a first-charge offer only after the server returns it. show() is overridden to fetch the
 * offer instead of displaying the dialog. The response callback stores the offer in chargeInfo and
 * only then calls Dialog.show. The first show runs onCreate, which reads chargeInfo to fill the
 * price button and the info text. Confirm opens the payment chooser for the offer id, and both
 * buttons dismiss the dialog.
 */
package com.ixlania.chat.dialog;

import http.HttpClient;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.PayChooserActivity;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseBean;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.util.ParamSigner;

import java.util.HashMap;
import java.util.Map;

public class FirstChargeDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private FirstChargeBean chargeInfo;

    public FirstChargeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * The request carries the current user's id, passed through ParamSigner.buildEncryptedParams
     * as the single "param" field.
     */
    private void fetchFirstCharge() {
        Map map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        HttpClient.newConfigBuilder().url("https://app.service-api.example/app/getFirstChargeInfo.html").addParams("param", ParamSigner.buildEncryptedParams(map)).build().execute(new ResponseCallback<BaseResponse<FirstChargeBean>>() {
            @Override
            public void onResponse(BaseResponse<FirstChargeBean> response, int id) {
                // Nothing is shown if the activity is gone or finishing, the response is missing,
                // or m_istatus is anything but 1; a null m_object also keeps the dialog hidden.
                if (activity == null || activity.isFinishing() || response == null || !(response.m_istatus == 1)) {
                    return;
                }
                if (response.m_object != null) {
                    chargeInfo = response.m_object;
                    // super.show is needed because calling this.show would start another request
                    // instead of displaying the dialog.
                    FirstChargeDialog.super.show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_tv) {
            //支付
            PayChooserActivity.startPayPage(activity, chargeInfo.t_id, false);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_first_charge);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(layoutParams);
        setCancelable(false);
        TextView confirmTv = findViewById(R.id.confirm_tv);
        confirmTv.setOnClickListener(this);
        // %s prints the double as Java renders it: t_money 6.0 gives 支付6.0元, and 6.5 gives 支付6.5元.
        confirmTv.setText(String.format("支付%s元", chargeInfo.t_money));
        findViewById(R.id.cancel_iv).setOnClickListener(this);
        TextView infoTv = findViewById(R.id.info_tv);
        infoTv.setText(chargeInfo.info);
    }

    @Override
    public void show() {
        fetchFirstCharge();
    }

    /**
     * Filled from the response's m_object; this dialog reads t_id, t_money and info.
     */
    public static class FirstChargeBean extends BaseBean {
        public int t_id;
        public double t_money;
        public String t_describe;
        public int t_gold;
        public int t_give_gold;
        public String info;
    }
}
