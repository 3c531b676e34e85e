/*
 * Manages five switches: sound and vibrate kept locally in AppPrefs, and three chat do-not-disturb
 * switches stored on the server. Sound and vibrate start from AppPrefs and flip at once on tap;
 * the chat switches start from the user-center response in getSwitches and only flip after
 * setChatSwitch gets status 1. All taps go through onClick, which routes by view id; any view
 * other than sound and vibrate is handled as a chat switch, so those views need a tag holding
 * their chatType.
 */
package com.ixlania.chat.activity;

import android.view.View;

import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.UserCenterBean;
import com.ixlania.chat.binding.SettingSwitchBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.helper.AppPrefs;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;

import java.util.HashMap;
import java.util.Map;

import http.HttpClient;
import okhttp3.Call;

/**
 * Do-not-disturb settings, opened by the Mine menu and the settings. A chat switch is selected
 * while that kind of chat is accepted (its do-not-disturb value is 0), as Mine shows the video row.
 */
public class SettingSwitchActivity extends BaseActivity {
    private SettingSwitchBinding binding;

    @Override
    protected View getContentView() {
        binding = SettingSwitchBinding.inflate(getLayoutInflater());
        // All five switches share one handler and are told apart by view id.
        binding.videoChatIv.setOnClickListener(this::onClick);
        binding.privateChatIv.setOnClickListener(this::onClick);
        binding.audioChatIv.setOnClickListener(this::onClick);
        binding.soundIv.setOnClickListener(this::onClick);
        binding.vibrateIv.setOnClickListener(this::onClick);
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle("勿扰设置");
        // The local switches are set from preferences straight away, before any network call.
        binding.soundIv.setSelected(AppPrefs.isTipSound(getApplicationContext()));
        binding.vibrateIv.setSelected(AppPrefs.isTipVibrate(getApplicationContext()));
        // Until this response arrives the chat switches keep the state the layout gives them.
        getSwitches();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sound_iv:
                // The view is toggled first and its new state is what gets stored.
                v.setSelected(!v.isSelected());
                AppPrefs.setTipSound(getApplicationContext(), v.isSelected());
                break;
            case R.id.vibrate_iv:
                v.setSelected(!v.isSelected());
                AppPrefs.setTipVibrate(getApplicationContext(), v.isSelected());
                break;
            default:
                // Video, private and voice chat views all fall here; the switch itself does not
                // change until the server answers.
                setChatSwitch(v);
                break;
        }
    }

    /** The switches' state comes with the user-center data Mine reads. */
    private void getSwitches() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getCurrentUserId());
        HttpClient.post()
                .url("https://app.chatserver.example/app/index.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<UserCenterBean>>() {
                    @Override
                    public void onResponse(BaseResponse<UserCenterBean> response, int id) {
                        // Any failure leaves the chat switches as they were, with no message.
                        if (isFinishing() || response == null || response.m_istatus != 1 || response.m_object == null) {
                            return;
                        }
                        // Selected means the chat is accepted, so a do-not-disturb value of 0
                        // selects the switch.
                        binding.videoChatIv.setSelected(response.m_object.t_is_not_disturb == 0);
                        binding.privateChatIv.setSelected(response.m_object.t_text_not_disturb == 0);
                        binding.audioChatIv.setSelected(response.m_object.t_voice_not_disturb == 0);
                    }
                });
    }

    /**
     * Flips the chat switch whose tag is its chatType (1 video, 2 private messages, 3 voice), as
     * MineManFragment.setVideoNotFaze does: switchType 1 turns do-not-disturb on.
     */
    private void setChatSwitch(View view) {
        // A selected switch (chat accepted) sends switchType 1 to turn do-not-disturb on, and an
        // unselected one sends 0; for example tapping a selected video switch sends 1 and, on
        // success, the switch becomes unselected.
        int type = view.isSelected() ? 1 : 0;
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getCurrentUserId());
        // The view's tag is sent as the chatType string.
        map.put("chatType", view.getTag().toString());
        map.put("switchType", type);
        HttpClient.post()
                .url("https://app.chatserver.example/app/setUpChatSwitch.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (!isFinishing()) {
                            // On a network error only the loading dialog closes; the switch keeps
                            // its previous state.
                            dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoadingDialog();
                        if (response != null && response.m_istatus == 1) {
                            // switchType 0 turned do-not-disturb off, so the switch now shows the
                            // chat as accepted.
                            view.setSelected(type == 0);
                            // The extra alert is shown only when video chat is turned back on.
                            if (type == 0 && view == binding.videoChatIv) {
                                ToastUtil2.showToast(mContext, R.string.swtich_open_alert_video);
                            }
                        } else {
                            ToastUtil2.showToast(mContext, R.string.system_error);
                        }
                    }
                });
    }
}
