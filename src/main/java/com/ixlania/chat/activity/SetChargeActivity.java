/*
 * Shows and changes the user's own prices for six kinds of contact. onContentAdded wires each row
 * through bindRow, which stores the price key and unit as a tag on the row's price TextView and
 * opens showPriceDialog on tap, then calls request with a null key to load all prices. Confirming
 * the picker calls request with one key and the chosen number to save it. Both paths end in
 * showPrices, which finds each TextView's key through its tag and reads it from the shared prices
 * object, so bindRow must run before any response arrives.
 */
package com.ixlania.chat.activity;

import android.app.Dialog;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixlania.chat.R;
import com.ixlania.chat.adapter.SetChargeAdapter;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.binding.SetChargeBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.layoutmanager.PickerLayoutManager;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import http.HttpClient;

/**
 * One's own prices (the Mine menu and the settings pass extra pageType=2): each row shows what others
 * pay for that kind of contact (video, voice and text chat, seeing the phone number, WeChat, QQ); a tap
 * opens the bottom picker and the chosen price is saved.
 */
public class SetChargeActivity extends BaseActivity {

    private SetChargeBinding binding;
    /**
     * Maps price keys such as t_video_gold to whole gold amounts; starts empty, is replaced by the
     * loaded object and gets one key updated after each successful save.
     */
    private JSONObject prices = new JSONObject();

    @Override
    protected View getContentView() {
        binding = SetChargeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle("收费设置");
        // Video and voice share the per-minute choices; phone, WeChat and QQ share the one-off
        // choices. Every option must be a plain integer string, because confirming parses it with
        // Integer.parseInt.
        String[] minute = {"10", "20", "30", "40", "50", "60", "80", "100"};
        String[] contact = {"20", "50", "80", "100", "200", "500"};
        bindRow(binding.videoChatRl, binding.videoChatTv, "视频聊天", "t_video_gold", "金币/分钟", minute);
        bindRow(binding.audioRl, binding.audioChatTv, "语音聊天", "t_voice_gold", "金币/分钟", minute);
        bindRow(binding.textRl, binding.textChatTv, "文字私信", "t_text_gold", "金币/条", new String[]{"1", "2", "3", "5", "10"});
        bindRow(binding.phoneRl, binding.phoneTv, "查看手机号", "t_phone_gold", "金币", contact);
        bindRow(binding.weChatRl, binding.weChatTv, "查看微信号", "t_weixin_gold", "金币", contact);
        bindRow(binding.qqRl, binding.qqTv, "查看QQ号", "t_qq_gold", "金币", contact);
        // A null key means load; the gold value 0 is not sent in that case.
        request("https://app.chat.example/app/getAnchorChargeSetup.html", null, 0);
    }

    private void bindRow(View row, TextView priceTv, String title, String key, String unit, String[] options) {
        // The tag is what showPrices uses to map the view back to its key; for example videoChatTv
        // carries {"t_video_gold", "金币/分钟"}.
        priceTv.setTag(new String[]{key, unit});
        row.setOnClickListener(v -> showPriceDialog(title, key, Arrays.asList(options)));
    }

    private void showPrices() {
        for (TextView tv : new TextView[]{binding.videoChatTv, binding.audioChatTv, binding.textChatTv,
                binding.phoneTv, binding.weChatTv, binding.qqTv}) {
            String[] keyAndUnit = (String[]) tv.getTag();
            // A key the server did not return leaves that row's text as the layout set it.
            if (prices.containsKey(keyAndUnit[0])) {
                // For example t_voice_gold of 30 shows as "30金币/分钟".
                tv.setText(prices.getIntValue(keyAndUnit[0]) + keyAndUnit[1]);
            }
        }
    }

    /** The bottom picker of the profile editor (dialog_set_charge_layout); confirming saves the price. */
    private void showPriceDialog(String title, String key, List<String> options) {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_set_charge_layout, null);
        view.findViewById(R.id.cancel_tv).setOnClickListener(v -> dialog.dismiss());
        ((TextView) view.findViewById(R.id.title_tv)).setText(title + "（金币）");
        SetChargeAdapter adapter = new SetChargeAdapter(this);
        RecyclerView recyclerView = view.findViewById(R.id.content_rv);
        PickerLayoutManager layoutManager = new PickerLayoutManager(this, recyclerView, RecyclerView.VERTICAL, false,
                5, 0.3f, true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setItems(options);
        // A one-element array so the lambdas can change it; it starts at the first option, so
        // confirming without scrolling saves options.get(0).
        final String[] selected = {options.get(0)};
        // Each time the picker settles on a row, that option becomes the one to save.
        layoutManager.setOnItemSelectedListener((itemView, position) -> selected[0] = options.get(position));
        view.findViewById(R.id.confirm_tv).setOnClickListener(v -> {
            // The dialog closes before the save finishes; the outcome is shown later as a toast.
            dialog.dismiss();
            request("https://app.chat.example/app/updateAnchorChargeSetup.html", key, Integer.parseInt(selected[0]));
        });
        dialog.setContentView(view);
        Point outSize = new Point();
        // The dialog is sized to the full display width and pinned to the bottom edge, so it
        // appears as a bottom sheet.
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = outSize.x;
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    /** Loads the prices (key null) or saves the price of one kind; then shows them. */
    private void request(String url, String key, int gold) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getUserId_2());
        // Only a save adds the price field; loading sends just the user id.
        if (key != null) params.put(key, gold);
        HttpClient.post().url(url)
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build().execute(new ResponseCallback<BaseResponse<JSONObject>>() {
                    @Override
                    public void onResponse(BaseResponse<JSONObject> response, int id) {
                        if (isFinishing()) return;
                        // Both load and save report a failed status the same way and leave prices
                        // unchanged.
                        if (response == null || response.m_istatus != 1) {
                            ToastUtil2.showToast(SetChargeActivity.this, R.string.system_error);
                            return;
                        }
                        if (key != null) {
                            // After a save the local copy takes the sent value; the response body
                            // is not read.
                            prices.put(key, gold);
                            ToastUtil2.showToast(SetChargeActivity.this, "设置成功");
                        } else if (response.m_object != null) {
                            // A load with a null object keeps the previous prices.
                            prices = response.m_object;
                        }
                        showPrices();
                    }
                });
    }
}
