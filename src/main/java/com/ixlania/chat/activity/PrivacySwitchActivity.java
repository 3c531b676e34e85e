/*
 * Loads and edits the user's privacy switches. Each toggle view's tag picks the switch it
 * controls. Tag 5 is the floating-banner switch, which is kept only in local SharedPreferences.
 * Every other tag is sent to the server as chatType and shown as changed only after the server
 * accepts it. The server values are fetched once, and every view's selected state stands for
 * whether its switch is on.
 */
package com.ixlania.chat.activity;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.ixlania.chat.binding.PrivacySwitchBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.PrivacySwitch;
import com.ixlania.chat.bean.UpdateBean;
import http.HttpClient;

import java.util.HashMap;
import java.util.Map;

public class PrivacySwitchActivity extends BaseActivity {
    private PrivacySwitchBinding binding;

    /**
     * These views are kept as fields so both the click handler and the load callback can set their
     * selected state.
     */
    View privacyLocationIv, privacyGiftIv, privacyCommentIv, privacyCloseIv;

    @Override
    protected void onContentAdded() {
        setTitle("隐私设置");
        // This depends on binding having been inflated in getContentView, because the fetch reads
        // binding.ivFloat.
        getPrivacySwitch();
    }

    @Override
    protected View getContentView() {
        binding = PrivacySwitchBinding.inflate(getLayoutInflater());
        privacyLocationIv = binding.privacyLocationIv;
        privacyGiftIv = binding.privacyGiftIv;
        privacyCommentIv = binding.privacyCommentIv;
        privacyCloseIv = binding.privacyCloseIv;
        initClick();
        return binding.getRoot();
    }

    private void initClick() {
        privacyLocationIv.setOnClickListener(this::onClick);
        privacyGiftIv.setOnClickListener(this::onClick);
        privacyCommentIv.setOnClickListener(this::onClick);
        binding.ivFloat.setOnClickListener(this::onClick);
        privacyCloseIv.setOnClickListener(this::onClick);
    }

    public void onClick(View v) {
        // The selected state is the current value, so a click asks for its opposite. For example,
        // a selected view sends switchType 0.
        setPrivacySwitch(v, !v.isSelected());
    }

    /**开关*/
    private void setPrivacySwitch(final View view, final boolean isSelected) {
        // The tag must parse as an integer. A non-numeric tag throws NumberFormatException.
        if(Integer.parseInt(view.getTag().toString()) == 5){
            // The local switch changes at once, with no server call, and persists under
            // "floatSwitch".
            view.setSelected(isSelected);
            SPUtils.getInstance().put("floatSwitch", isSelected);
            if (!isSelected){
                ToastUtil2.showToast("关闭后，无法看到飘屏信息");
            }
        }else {

            Map<String, Object> mapParam = new HashMap<>();
            mapParam.put("chatType", view.getTag().toString()); //1地理位置模式 2发送礼物模式 3评论模式 4亲密值模式
            // The boolean becomes 1 for on and 0 for off.
            mapParam.put("switchType", isSelected ? 1 : 0);
            mapParam.put("userId", getCurrentUserId());
            // The whole map is encrypted into a single "param" value.
            HttpClient.newConfigBuilder()
                    .url("https://api.service.example/app/setprivacySwitch.html")
                    .addParams("param", ParamSigner.buildEncryptedParams(mapParam))
                    .build()
                    .execute(new ResponseCallback<BaseResponse<UpdateBean>>() {
                        @Override
                        public void onResponse(BaseResponse<UpdateBean> response, int id) {
                            // Once the activity is finishing, the reply is ignored and no views
                            // are touched.
                            if (isFinishing()) {
                                return;
                            }
                            // The view flips only when the status is 1. A null or failed reply
                            // leaves the toggle as it was, so the user can tap again.
                            if (response != null && response.m_istatus == 1) {
                                view.setSelected(isSelected);
                                // A toast is shown only when a switch is turned off, and the tag
                                // string picks its message.
                                if (!isSelected){
                                    switch (view.getTag().toString()){
                                        case "1":
                                            ToastUtil2.showToast("关闭后，他人将看不到你的城市位置信息");
                                            break;
                                        case "2":
                                            ToastUtil2.showToast("关闭后，他人将看不到你的礼物榜");
                                            break;
                                        case "3":
                                            ToastUtil2.showToast("关闭后，他人将看不到你的评价榜");
                                            break;

                                        case "4":
                                            ToastUtil2.showToast("关闭后，他人将看不到你的亲密榜");
                                            break;
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**获取隐私设置开关*/
    private void getPrivacySwitch() {
        // The switch defaults to true when nothing has been stored yet, so the banner starts
        // enabled.
        boolean isShowFloat = SPUtils.getInstance().getBoolean("floatSwitch", true);
        binding.ivFloat.setSelected(isShowFloat);
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("userId", getCurrentUserId());
        HttpClient.newConfigBuilder()
                .url("https://api.service.example/app/getPrivacySwitch.html")
                .addParams("param", ParamSigner.buildEncryptedParams(mapParam))
                .build()
                .execute(new ResponseCallback<BaseResponse<PrivacySwitch>>() {
                    @Override
                    public void onResponse(BaseResponse<PrivacySwitch> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        // A switch is shown as selected only when its server field equals 1. If
                        // the reply is rejected or empty, the views keep their previous state.
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            privacyLocationIv.setSelected(response.m_object.location_switch == 1);
                            privacyGiftIv.setSelected(response.m_object.gift_switch == 1);
                            privacyCommentIv.setSelected(response.m_object.evaluate_switch == 1);
                            privacyCloseIv.setSelected(response.m_object.close_switch == 1);
                        }
                    }
                });
    }

}
