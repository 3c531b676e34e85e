/*
 * Shows a one-to-one chat screen set up for a service conversation. onActivityCreated reads the
 * ChatInfo from the host activity's intent. Only when it is present does the fragment wire a
 * ChatView to a C2CChatPresenter, switch the input area to the service panel with photo and camera
 * buttons, and request the counterpart's user data. The counterpart's user id is derived from the
 * chat id. Images picked in the gallery come back through onActivityResult and are sent as image
 * messages.
 */
package com.ixlania.chat.im;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import http.HttpClient;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.StubLogger;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.helper.MediaPicker;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.PersonInfoActivity;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.ActorInfoBean;
import com.ixlania.chat.bean.ChargeBean;
import com.ixlania.chat.bean.CoverUrlBean;
import com.ixlania.chat.bean.InfoRoomBean;
import com.ixlania.chat.bean.LabelBean;
import com.tencent.qcloud.tuicore.component.fragments.BaseFragment;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.component.AudioPlayer;
import com.tencent.qcloud.tuikit.tuichat.config.TUIChatConfigs;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemLongClickListener;
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageInfoUtil;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationMessageInfo;
import com.zhihu.matisse.Matisse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatServiceFragment extends BaseFragment {
    private View rootView;
    private ChatInfo chatInfo;
    /**
     * Set in initView and stays null until onActivityCreated finds a ChatInfo, which is why
     * onDestroy and onResume check it.
     */
    private ChatView chatLayout;

    /**
     * PermissionX shows this when denied permissions can only be granted from system settings;
     * shouldRequestPermissions lists them.
     */
    private void showPermissionDeniedDialog(ForwardScope settingCallback, List<String> shouldRequestPermissions) {
        settingCallback.showForwardToSettingsDialog(shouldRequestPermissions,
                getString(R.string.tips_permission_setting),
                getString(R.string.tips_permission_ok),
                getString(R.string.tips_permission_cancel));
    }

    /**
     * The chat id is the user id plus 10000, so chat id "10042" gives 42. A non-numeric id throws
     * NumberFormatException.
     */
    private int getCoverUserId() {
        int coverUserId = Integer.parseInt(chatInfo.getId()) - 10000;
        return coverUserId;
    }

    /**
     * Runs after initView because it uses chatLayout. It returns early when the fragment's view is
     * gone.
     */
    private void setupServiceViews() {
        if (getView() == null) return;

        loadUserData();
        this.chatLayout.getRvQuickContent().setVisibility(View.GONE);
        getView().findViewById(R.id.ll_user).setVisibility(View.GONE);
        getView().findViewById(R.id.ll_service).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.btn_picture2).setOnClickListener(this::onPictureButtonClick);             // 相册图片
        getView().findViewById(R.id.btn_camera).setOnClickListener(this::requestCameraPermission);            // 拍摄按钮
        getView().findViewById(R.id.btn_picture2).setVisibility(View.VISIBLE);                 // 发送照片
    }

    private void onPictureButtonClick(View view) {
        // Request code 2 is the one onActivityResult checks for picked images.
        MediaPicker.pickImageWithPermission(getActivity(), 2);
    }

    private void showPermissionRequiredDialog(ExplainScope callback, List<String> shouldRequestPermissions) {
        callback.showRequestReasonDialog(shouldRequestPermissions,
                getString(R.string.tips_permission_must),
                getString(R.string.tips_permission_ok),
                getString(R.string.tips_permission_cancel));
    }

    /**
     * Capture starts only when every requested permission was granted; otherwise nothing happens.
     */
    private void onCameraPermissionResult(boolean allGranted, List<String> grantedPermissions, List<String> deniedPermissions) {

        if (allGranted) {
            this.chatLayout.getInputLayout().startCapture();
        }
    }

    /**
     * On API 23+ asks at runtime for the camera and both storage permissions, with the explain and
     * settings dialogs above. Older versions grant permissions at install time, so capture starts
     * directly.
     */
    private void requestCameraPermission(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionX.init(getActivity())
                    .permissions(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onExplainRequestReason(this::showPermissionRequiredDialog)
                    .onForwardToSettings(this::showPermissionDeniedDialog)
                    .request(this::onCameraPermissionResult);
        } else {
            this.chatLayout.getInputLayout().startCapture();
        }
    }

    /**
     * Sends the current user id and the counterpart id, signed into a single param field. The
     * response is used only to scroll to the latest message, and only when the status is 1 and a
     * body is present.
     */
    private void loadUserData() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("coverUserId", getCoverUserId());
        String signedParams = ParamSigner.buildEncryptedParams(params);

        HttpClient.post()
                .url("https://api.chat.example/app/getUserData.html")
                .addParams("param", signedParams)
                .build()
                .execute(new ResponseCallback<BaseResponse<ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean>>>() {
            @Override
            public void onResponse(BaseResponse<ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean>> response, int i) {
                // The response can arrive after the activity has closed; these checks keep the
                // chat view from being used then.
                if (getActivity() == null) return;
                if (getActivity().isFinishing()) return;
                if (response != null) {
                    if (response.m_istatus == 1) {
                        if (response.m_object != null) {
                            chatLayout.getMessageLayout().scrollToEnd();
                        }
                    }
                }
            }
        });
    }

    /**
     * Needs rootView, so it runs only after onCreateView. The presenter is attached and given the
     * ChatInfo before the layout receives it.
     */
    private void initView() {
        this.chatLayout = this.rootView.findViewById(R.id.chat_layout);
        this.chatLayout.initDefault();
        this.chatLayout.setUserInfoViewHide(true);
        this.rootView.findViewById(R.id.tv_next_message).setVisibility(View.GONE);
        C2CChatPresenter presenter = new C2CChatPresenter();
        this.chatLayout.setPresenter(presenter);
        presenter.setChatInfo(this.chatInfo);
        this.chatLayout.setChatInfo(this.chatInfo);
        this.chatLayout.getTitleBar().setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // A long press opens the item menu with position minus one. Tapping the other party's
        // avatar opens the profile of the id from getCoverUserId, whichever message was tapped;
        // null entries and the user's own messages are ignored.
        chatLayout.getMessageLayout().setOnItemClickListener(new OnItemLongClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, ConversationMessageInfo messageInfo) {
                chatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, ConversationMessageInfo info) {
                if (info == null || info.isSelf()) {
                    return;
                }
                PersonInfoActivity.start(getActivity(),getCoverUserId());
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = getActivity().getIntent();
        // Without a ChatInfo extra the fragment stays uninitialised and chatLayout remains null.
        this.chatInfo = (ChatInfo)intent.getSerializableExtra("chatInfo");
        if (chatInfo == null) {
            return;
        }
        initView();
        setupServiceViews();
        this.chatLayout.getMessageLayout().scrollToEnd();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode -1 is Activity.RESULT_OK. Only the first picked image is built into an image
        // message and sent.
        if (requestCode == 2 && resultCode == -1) {
            List<Uri> uriLocalUrl = Matisse.obtainResult(data);
            if (uriLocalUrl.size() > 0) {
                ConversationMessageInfo messageInfo = ChatMessageInfoUtil.buildImageMessage(uriLocalUrl.get(0), true);
                this.chatLayout.sendMessage(messageInfo, false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A static flag on the shared chat configs; this fragment sets it and never clears it.
        TUIChatConfigs.isChatService = true;
        StubLogger.logWarn("当前页面所在Fragment ", "ChatServeFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.chat_fragment, container, false);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.chatLayout != null) {
            // Ends the chat view's session; this is skipped when setup never ran.
            this.chatLayout.exitChat();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice message still playing when the screen leaves the foreground.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.chatLayout == null) {
            return;
        }
        // Each resume sets the input layout as the click handler of its own audio switch button.
        this.chatLayout.getInputLayout().mAudioInputSwitchButton.setOnClickListener(this.chatLayout.getInputLayout());
    }
}
