/*
 * Lets the signed-in user edit their profile. On start it loads the label catalogue, the stored
 * profile and any recorded voice introduction from the server, and fills the text views with them.
 * A single field is changed through a picker dialog, the city picker or a sub-screen started for a
 * result, and most confirmed changes are sent at once through uploadInfo, which always posts the
 * whole form. Images pass through the media picker, UCrop cropping and an asynchronous COS upload:
 * cover URLs are then registered with the server and kept in mCoverUrlBeans, while a new avatar
 * URL is held until submit. A static handler drives the playback progress bar, and an EventBus
 * event refreshes the voice introduction after recording.
 */
package com.ixlania.chat.activity;

import com.permissionx.guolindev.PermissionX;
import http.HttpClient;

import okhttp3.Call;
import okhttp3.Request;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.ixlania.chat.config.AppConfig;
import com.ixlania.chat.binding.ModifyUserInfoBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.cloud.CosClient;
import com.ixlania.chat.util.DensityUtil;
import com.ixlania.chat.util.Triple;
import com.ixlania.chat.util.FileUtils2;
import com.ixlania.chat.util.EventBusHelper;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.util.StubLogger;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.R;
import com.ixlania.chat.adapter.RewardGoldAdapter;
import com.ixlania.chat.adapter.SetChargeAdapter;
import com.ixlania.chat.adapter.CoverAdapter;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.AnalyticsInit;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseListResponse;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.AudioIntroduceBean;
import com.ixlania.chat.bean.CoverUrlBean;
import com.ixlania.chat.bean.LabelBean;
import com.ixlania.chat.bean.PersonBean;
import com.ixlania.chat.bean.pair.KeyCountPair;
import com.ixlania.chat.callback.VoidCallback;
import com.ixlania.chat.dialog.CityPickerDialog;
import com.ixlania.chat.dialog.PhotoChooseDialog;
import com.ixlania.chat.fragment.HomeCityFragment;
import com.ixlania.chat.helper.ImageLoader;
import com.ixlania.chat.helper.MediaPicker;
import com.ixlania.chat.layoutmanager.PickerLayoutManager;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.tuikit.tuichat.component.AudioPlayer;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile editing screen; BaseActivity asks it for its content view through getContentView and
 * then calls onContentAdded.
 */
public class ModifyUserInfoActivity extends BaseActivity {

    /**
     * Length of the voice introduction in seconds, taken from the server or from the recording
     * event. It is static so the static RecordTimerHandler can compare its tick count against it.
     */
    private static int audioDuration;
    private TextView mNickTv;
    private TextView mJobTv;
    private TextView mMobileTv;
    private TextView mWeChatTv;
    private TextView mHighTv;
    private TextView mAgeTv;
    private TextView mBodyTv;
    private TextView mMarriageTv;
    private TextView mCityTv;

    private TextView mSignTv;
    private TextView mQqTv;
    private TextView mSubmitTv;
    /**
     * 个性标签
     */
    private TextView mTagTv;
    private RecyclerView mEvidenceRv;
    private ImageView mUploadIv;
    private GridLayoutManager mGridLayoutManager;
    private CoverAdapter mCoverAdapter;
    private LinearLayout mTagLl;
    private ImageView mHeadImgIv;
    /**
     * Profile from the last successful getPersonalData reply. It stays null until that reply
     * arrives, and submitCheckInput uses this to refuse a submit and fetch again.
     */
    private PersonBean<LabelBean, CoverUrlBean> personBean;
    /**
     * Read by checkInput: when true, at least one cover is required even for a role-0 user.
     */
    private boolean isVerify;
    /**
     * The static RecordTimerHandler reaches the progress bar through its activity's binding.
     */
    private ModifyUserInfoBinding binding;

    @Override
    protected View getContentView() {
        // Views are cached from the binding once, and initClick then attaches the shared onClick
        // handler to each clickable row.
        binding = ModifyUserInfoBinding.inflate(getLayoutInflater());
        mNickTv = binding.nickTv;
        mJobTv = binding.jobTv;
        mMobileTv = binding.mobileTv;
        mWeChatTv = binding.weChatTv;
        mHighTv = binding.highTv;
        mAgeTv = binding.ageTv;
        mBodyTv = binding.bodyTv;
        mMarriageTv = binding.marriageTv;
        mCityTv = binding.cityTv;
        mTagTv = binding.tagTv;
        mSignTv = binding.signTv;
        mQqTv = binding.qqChatTv;
        mSubmitTv = binding.submitTv;
        mEvidenceRv = binding.evidenceRv;
        mUploadIv = binding.uploadIv;
        mTagLl = binding.tagsLl;
        mHeadImgIv = binding.headImgIv;
        // A LinearLayout is kept as the scroll target; controlKeyboardLayout moves its content
        // with scrollTo.
        mScrollView = binding.scrollLayout;
        initClick();
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.edit_verify_info);
        /*
         * isVerify 为true时 表示通过实名验证引导的编辑，需要检查图片，否则不需要
         */
        isVerify = getIntent().getBooleanExtra(VERIFY, false);
        // Both image upload methods call mQServiceCfg.getService(), so the COS client must be set
        // here before any image is picked.
        mQServiceCfg = CosClient.getInstance(this);
        setListener();
        controlKeyboardLayout();
        // The three requests run independently of each other. Only getUserInfo shows the loading
        // dialog, and the label list only fills mLabelBeans for later use by the label dialog.
        getLabelList();
        getUserInfo();
        getAudioIntroduce();
    }

    /**
     * 获取标签列表
     */
    private void getLabelList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId_2());
        map.put("useType", 1);
        // Every request in this class sends its map as a single "param" form field built by
        // ParamSigner.buildEncryptedParams. It reads the reply as m_istatus, m_object and
        // m_strMessage, with status 1 meaning success.
        HttpClient.post()
                .url("https://api.chat-app.example/app/getLabelList.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build().execute(new ResponseCallback<BaseListResponse<LabelBean>>() {
            @Override
            public void onResponse(BaseListResponse<LabelBean> response, int purpose) {
                if (response == null) {
                    return;
                }
                if (response.m_istatus == 1) {
                    List<LabelBean> labelList = response.m_object;
                    // A null or empty list leaves mLabelBeans as it was, an empty list at first,
                    // so the label dialog then offers nothing.
                    if (labelList == null || labelList.size() <= 0) {
                        return;
                    }
                    mLabelBeans = labelList;
                }
            }
        });
    }


    //判断该昵称是否重复
    private boolean mNickReapt = false;

    private void checkNickName() {
        String nickName = mNickTv.getText().toString().trim();
        // A blank nickname sends no request and leaves the previous repeat flag unchanged.
        if (TextUtils.isEmpty(nickName)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId_2());
        map.put("nickName", nickName);
        HttpClient.post()
                .url("https://api.chat-app.example/app/getNickRepeat.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build().execute(new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onResponse(BaseResponse<Boolean> response, int purpose) {
                if (response == null) {
                    return;
                }
                if (response.m_istatus == 1) {
                    // The server answers false when the name is taken, so false sets the flag and
                    // shows a toast, and true clears it. A failed status leaves the flag as it
                    // was.
                    if (!response.m_object) {
                        mNickReapt = true;
                        ToastUtil2.showToast(ModifyUserInfoActivity.this, R.string.nick_repeat);
                    } else {
                        mNickReapt = false;
                    }
                }
            }
        });
    }

    /**
     * 初始化获取用户基本信息
     */
    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId_2());
        HttpClient.post()
                .url("https://api.chat-app.example/app/getPersonalData.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build().execute(new ResponseCallback<BaseResponse<PersonBean<LabelBean, CoverUrlBean>>>() {
            @Override
            public void onBefore(Request request, int purpose) {
                super.onBefore(request, purpose);
                showLoadingDialog();
            }

            @Override
            public void onAfter(int purpose) {
                super.onAfter(purpose);
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseResponse<PersonBean<LabelBean, CoverUrlBean>> response, int purpose) {
                // The reply can arrive after the user has left the screen. Returning here keeps it
                // from filling views of an activity that is closing.
                if (isFinishing()) {
                    return;
                }
                if (response == null) {
                    return;
                }
                if (response.m_istatus == 1) {
                    personBean = response.m_object;
                    if (personBean == null) {
                        return;
                    }
                    String nickName = personBean.t_nickName;
                    if (!TextUtils.isEmpty(nickName)) {
                        mNickTv.setText(nickName);
                    }
                    String vocation = personBean.t_vocation;
                    if (!TextUtils.isEmpty(vocation)) {
                        mJobTv.setText(vocation);
                    }
                    // The phone value is kept in a field as well as being shown in the view.
                    mRequestPhone = personBean.t_phone;
                    if (!TextUtils.isEmpty(mRequestPhone)) {
                        mMobileTv.setText(mRequestPhone);
                    }
                    String weChat = personBean.t_weixin;
                    if (!TextUtils.isEmpty(weChat)) {
                        mWeChatTv.setText(weChat);
                    }
                    // The QQ value goes straight to setText without the emptiness check the other
                    // fields get.
                    mQqTv.setText(personBean.t_qq);
                    int height = personBean.t_height;
                    // A height, age or weight of zero or less counts as unset and leaves the view
                    // blank, so uploadInfo later sends an empty string for that field.
                    if (height > 0) {
                        mHighTv.setText(String.valueOf(height));
                    }
                    int age = personBean.t_age;
                    if (age > 0) {
                        mAgeTv.setText(String.valueOf(age));
                    }
                    double weight = personBean.t_weight;
                    if (weight > 0) {
                        mBodyTv.setText(String.valueOf(weight));
                    }
                    String marriage = personBean.t_marriage;
                    if (!TextUtils.isEmpty(personBean.t_marriage)) {
                        mMarriageTv.setText(marriage);
                    }
                    String city = personBean.t_city;
                    if (!TextUtils.isEmpty(city)) {
                        mCityTv.setText(city);
                    }
                    String sign = personBean.t_autograph;
                    if (!TextUtils.isEmpty(sign)) {
                        mSignTv.setText(sign);
                    }
                    // The labels from the profile become the selection that uploadInfo sends back,
                    // and they are drawn at once.
                    mSelectedLabels = personBean.lable;
                    setLabelView(mSelectedLabels);
                    List<CoverUrlBean> result = personBean.coverList;
                    if (result != null && result.size() > 0) {
                        // Every cover with t_first 0 is treated as the main image and loaded into
                        // the avatar view. If several have it, the last one in the list wins.
                        for (CoverUrlBean bean : result) {
                            if (bean.t_first == 0) {
                                mHeadImageHttpUrl = bean.t_img_url;
                                //得到首图路径，只刷新首图
                                if (!TextUtils.isEmpty(mHeadImageHttpUrl)) {
                                    ImageLoader.loadUrl(mContext, mHeadImageHttpUrl, mHeadImgIv);
                                }
                            }
                        }
                        // mCoverUrlBeans is replaced only when a main image URL was found.
                        // Otherwise it keeps its earlier contents, and setThumbImage below shows
                        // those.
                        if (!TextUtils.isEmpty(mHeadImageHttpUrl)) {
                            ImageLoader.loadUrl(mContext, mHeadImageHttpUrl, mHeadImgIv);
                            mCoverUrlBeans = result;
                        }
                    }
                    setThumbImage(mCoverUrlBeans);
                    // Re-evaluates the form so the submit button gets its pink or gray background
                    // from the loaded data.
                    checkInput();
                } else {
                    if (response != null) {
                        ToastUtil2.showToast(response.m_strMessage);
                    }
                }
            }
        });
    }

    /**
     * 设置标签列表
     */
    private void setLabelView(List<LabelBean> labels) {
        // The row is rebuilt from scratch on every call, so an earlier selection never lingers
        // next to a new one.
        mTagLl.removeAllViews();
        int[] bgIds = {R.drawable.tag_1, R.drawable.tag_2, R.drawable.tag_3, R.drawable.tag_4, R.drawable.tag_5,
                R.drawable.tag_6, R.drawable.tag_7, R.drawable.tag_8, R.drawable.tag_9, R.drawable.tag_10,
                R.drawable.tag_11, R.drawable.tag_12};
        if (labels != null && labels.size() > 0) {
            for (int i = 0; i < labels.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_tag_grid_layout, null);
                TextView contentTv = view.findViewById(R.id.content_tv);
                contentTv.setText(labels.get(i).t_label_name);
                // nextInt(12) returns 0 to 11 and picks one of the twelve backgrounds at random,
                // so tag colours change each time the row is rebuilt.
                int randomBgId = bgIds[new Random().nextInt(12)];
                contentTv.setBackgroundResource(randomBgId);
                // The first tag keeps its default layout. Each later tag gets a left margin of 20,
                // given in raw pixels and not in dp.
                if (i != 0) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.leftMargin = 20;
                    contentTv.setLayoutParams(lp);
                }
                mTagLl.addView(contentTv);
            }
            // A null or empty list skips this whole block, so the placeholder text keeps whatever
            // visibility it had before.
            if (mTagLl.getChildCount() > 0) {
                mTagLl.setVisibility(View.VISIBLE);
                mTagTv.setVisibility(View.GONE);
            } else {
                mTagTv.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initClick() {
        // Every clickable row routes to onClick, which decides what to do by the view id.
        View[] views = new View[]{binding.submitTv, binding.tagRl, binding.uploadIv, binding.jobLl, binding.ageRl,
                binding.highRl, binding.bodyRl, binding.marriageRl, binding.cityRl, binding.headLl,
                binding.phoneRl, binding.nickRl, binding.weChatRl, binding.signRl, binding.qqRl,
                binding.llRecord, binding.ivAudioPlay, binding.ivReset};
        for (View view : views) {
            view.setOnClickListener(this::onClick);
        }
    }

    /**
     * Codes 0 to 4 choose the content of the picker in setDialogView. The SET_ codes are request
     * codes for startActivityForResult, and none of them equals 2, 3, 12 or 15, which
     * onActivityResult uses for image picking and cropping.
     */
    private final int JOB = 0;
    private final int AGE = 1;
    private final int MARRIAGE = 2;
    private final int HIGH = 3;
    private final int BODY = 4;
    private final int SET_PHONE_NUMBER = 8;
    private final int SET_NICK = 9;
    private final int SET_WE_CHAT = 16;
    private final int SET_SIGN = 17;
    private final int SET_QQ = 18;
    private String mRequestPhone = "";
    private List<LabelBean> mLabelBeans = new ArrayList<>();
    //头像本地路径
    private String mHeadImageLocalPath = "";
    //服务器上的路径
    private String mHeadImageHttpUrl = "";
    /**
     * Labels shown under the tag row. uploadInfo sends them as comma-joined ids, and they are
     * replaced by the profile or by the label dialog.
     */
    private List<LabelBean> mSelectedLabels = new ArrayList<>();
    /**
     * Cover list kept in step with the server and shown by CoverAdapter. t_first 0 marks the main
     * cover and 1 marks the others.
     */
    private List<CoverUrlBean> mCoverUrlBeans = new ArrayList<>();
    /**
     * Intent extra key; verifyStart sets it to true and onContentAdded reads it into isVerify.
     */
    private static final String VERIFY = "verify";

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_tv://提交信息
                if (!submitCheckInput()) {
                    return;
                }
                // The loading dialog opened here is closed by uploadInfo's callbacks or by the
                // avatar upload's failure handler.
                showLoadingDialog();
                // A locally cropped avatar is uploaded first so that mHeadImageHttpUrl holds its
                // COS URL when uploadInfo(1) reads it. Flag 1 closes the screen on success.
                if (!TextUtils.isEmpty(mHeadImageLocalPath)) {
                    //上传头像
                    uploadHeadFileWithQQ(new VoidCallback() {
                        @Override
                        public void onDone() {
                            //上传基本信息
                            uploadInfo(1);
                        }
                    });
                } else {
                    uploadInfo(1);
                }
                break;
            case R.id.nick_rl:
                String nick = mNickTv.getText().toString().trim();
                Intent intent = new Intent(this, ModifyTwoActivity.class);
                // This screen passes 0 for the nickname, 1 for WeChat, 2 for the signature and 3
                // for QQ, along with the current text. The edited text comes back in
                // modify_content.
                intent.putExtra("modify_two", 0);
                intent.putExtra("modify_content", nick);
                startActivityForResult(intent, SET_NICK);
                break;
            case R.id.job_ll://选择职业
                showOptionDialog(JOB);
                break;
            case R.id.phone_rl://选择手机号
                startActivityForResult(new Intent(this, PhoneVerifyActivity.class), SET_PHONE_NUMBER);
                break;
            case R.id.we_chat_rl:
                String weChat = mWeChatTv.getText().toString().trim();
                Intent weChatIntent = new Intent(this, ModifyTwoActivity.class);
                weChatIntent.putExtra("modify_two", 1);
                weChatIntent.putExtra("modify_content", weChat);
                startActivityForResult(weChatIntent, SET_WE_CHAT);
                break;
            case R.id.age_rl:
                showOptionDialog(AGE);
                break;
            case R.id.high_rl:
                showOptionDialog(HIGH);
                break;
            case R.id.qq_rl:
                String qq = mQqTv.getText().toString().trim();
                Intent qqIntent = new Intent(this, ModifyTwoActivity.class);
                qqIntent.putExtra("modify_two", 3);
                qqIntent.putExtra("modify_content", qq);
                startActivityForResult(qqIntent, SET_QQ);
                break;
            case R.id.body_rl:
                showOptionDialog(BODY);
                break;
            case R.id.sign_rl:
                String sign = mSignTv.getText().toString().trim();
                Intent signIntent = new Intent(this, ModifyTwoActivity.class);
                signIntent.putExtra("modify_two", 2);
                signIntent.putExtra("modify_content", sign);
                startActivityForResult(signIntent, SET_SIGN);
                break;
            case R.id.marriage_rl:
                showOptionDialog(MARRIAGE);
                break;
            case R.id.city_rl:
                new CityPickerDialog(mContext) {
                    @Override
                    public void onCitySelected(String province, String city) {
                        mCityTv.setText(city);
                        // The province is not used. The chosen city is shown and uploaded at once
                        // with flag 2.
                        uploadInfo(2);
                    }
                }.show();
                break;
            case R.id.head_ll:
                // Request code 3 marks the picked image as an avatar in onActivityResult, which
                // then crops it to a square.
                MediaPicker.pickImageWithPermission(this, 3);
                break;
            case R.id.upload_iv:
                // On Android 6.0 and above the four permissions are requested first. Only when all
                // of them are granted is the analytics SDK initialised and the photo chooser
                // shown; a partial grant does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionX.init(this)
                            .permissions("android.permission.CAMERA", "android.permission.READ_PHONE_STATE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                            .onExplainRequestReason((scope, deniedList) -> scope.showRequestReasonDialog(deniedList, getString(R.string.tips_permission_must), getString(R.string.tips_permission_ok), getString(R.string.tips_permission_cancel)))
                            .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, getString(R.string.tips_permission_setting), getString(R.string.tips_permission_ok), getString(R.string.tips_permission_cancel)))
                            .request((allGranted, grantedList, deniedList) -> {
                                if (allGranted) {
                                    AnalyticsInit.init(getApplicationContext());
                                    showChooseDialog();
                                }
                            });
                } else {
                    showChooseDialog();
                }
                break;
            case R.id.tag_rl:
                showLabelListDialog();
                break;
            case R.id.iv_reset:
            case R.id.ll_record:
                Intent audioIntent = new Intent(this, AudioRecordActivity.class);
                audioIntent.putExtra("opType", com.blankj.utilcode.util.StringUtils.isEmpty(audioUrl) ? "1" : "2");//1: 未录过，2：已录过
                startActivity(audioIntent);
                break;
            case R.id.iv_audio_play:
                // With no recorded introduction the play button does nothing.
                if (com.blankj.utilcode.util.StringUtils.isEmpty(audioUrl)) {
                    return;
                }
                // The button toggles playback. Stopping resets the icon and the progress bar but
                // leaves the current handler's scheduled ticks in place.
                if (isAudioPlay) {
                    isAudioPlay = false;
                    binding.ivAudioPlay.setImageResource(R.drawable.ico_play_white);
                    AudioPlayer.getInstance().stopPlay();
                    binding.pbAudio.setProgress(0);
                } else {
                    isAudioPlay = true;
                    binding.ivAudioPlay.setImageResource(R.drawable.ico_voice_stop);
                    AudioPlayer.getInstance().startPlay(audioUrl, new AudioPlayer.Callback() {
                        @Override
                        public void onCompletion(Boolean success) {
                            isAudioPlay = false;
                            binding.ivAudioPlay.setImageResource(R.drawable.ico_play_white);
                            binding.pbAudio.setProgress(0);

                            // Completion also clears the handler's queue. Without this the handler
                            // would keep rescheduling itself every second.
                            if (timeHandler != null) {
                                timeHandler.removeCallbacksAndMessages(null);
                            }
                        }
                    });
                    // Each playback gets a fresh handler and a counter set to zero. The first tick
                    // fires one second later with what 0.
                    timeHandler = new RecordTimerHandler(ModifyUserInfoActivity.this);
                    mVarietyRecordTime = 0;
                    timeHandler.postDelayed(() -> timeHandler.sendEmptyMessage(mVarietyRecordTime), 1000);
                }
                break;
        }
    }

    private void showLabelListDialog() {
        // Bottom dialog as wide as the screen that does not close on an outside touch. It is shown
        // only while the activity is not finishing; the other two dialog builders follow the same
        // pattern.
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_label_list_layout, null);
        setLabelListView(view, dialog);
        dialog.setContentView(view);
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = outSize.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(false);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void setLabelListView(View view, final Dialog dialog) {
        view.findViewById(R.id.close_iv).setOnClickListener(v -> dialog.dismiss());
        RecyclerView recyclerView = view.findViewById(R.id.content_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        RewardGoldAdapter mRewardAdapter = new RewardGoldAdapter(this);
        recyclerView.setAdapter(mRewardAdapter);
        // Clearing the flags first means the two random preselections are the only selected
        // entries whenever the dialog opens.
        if (mLabelBeans != null && mLabelBeans.size() > 0) {
            Random random = new Random();
            for (LabelBean bean : mLabelBeans) {
                bean.selected = false;
            }
            // Two indexes are drawn independently. If they collide and more than one label exists,
            // a neighbour is taken instead: with 5 labels and both draws 4, index 3 is chosen, and
            // with both draws 2, index 3 is chosen. So two labels are preselected unless the
            // catalogue has just one.
            int index1 = random.nextInt(mLabelBeans.size());
            int index2 = random.nextInt(mLabelBeans.size());
            mLabelBeans.get(index1).selected = true;
            if (index1 != index2) {
                mLabelBeans.get(index2).selected = true;
            } else if (mLabelBeans.size() > 1) {
                if (index2 + 1 == mLabelBeans.size()) {
                    mLabelBeans.get(index2 - 1).selected = true;
                } else {
                    mLabelBeans.get(index2 + 1).selected = true;
                }
            }
            mRewardAdapter.setLabels(mLabelBeans);
        }
        view.findViewById(R.id.confirm_tv).setOnClickListener(v -> {
            List<LabelBean> selectedLabels = mRewardAdapter.getSelectedLabels();
            if (selectedLabels != null) {
                // No selection shows a toast. More than two selected leaves the dialog open with
                // no message. One or two replace mSelectedLabels and redraw the row without
                // uploading, so the change only reaches the server with a later uploadInfo call.
                if (selectedLabels.size() == 0) {
                    ToastUtil2.showToast(this, R.string.tags_not_select);
                } else if (selectedLabels.size() <= 2) {
                    mSelectedLabels = selectedLabels;
                    setLabelView(mSelectedLabels);
                    dialog.dismiss();
                    if (checkInput()) {
                        mSubmitTv.setBackgroundResource(R.drawable.shape_submit_button_pink);
                    } else {
                        mSubmitTv.setBackgroundResource(R.drawable.shape_submit_button_gray);
                    }
                }
            }
        });
    }

    private String mOptionSelectStr = "";
    private List<String> mOptionSelectCityList = new ArrayList<>();

    private void showOptionDialog(int result) {
        // Same bottom-dialog setup as showLabelListDialog, filled by setDialogView for the given
        // option code.
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_set_charge_layout, null);
        setDialogView(view, dialog, result);
        dialog.setContentView(view);
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = outSize.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(false);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void showSetCoverDialog(int position, CoverUrlBean coverUrlBean) {
        // Bottom dialog that offers delete, set-as-main or cancel for the cover at the given
        // adapter position.
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_set_cover_layout, null);
        setCoverDialogView(view, dialog, position, coverUrlBean);
        dialog.setContentView(view);
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = outSize.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(false);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void setCoverDialogView(View view, final Dialog dialog, int position, CoverUrlBean coverUrlBean) {
        TextView deleteTv = view.findViewById(R.id.delete_tv);
        // Each action dismisses the dialog right away; the server call and the list update finish
        // later in the request callbacks.
        deleteTv.setOnClickListener(v -> {
            deleteCover(position, coverUrlBean);
            dialog.dismiss();
        });
        TextView setTv = view.findViewById(R.id.set_tv);
        setTv.setOnClickListener(v -> {
            setMainCover(position, coverUrlBean);
            dialog.dismiss();
        });
        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(v -> dialog.dismiss());
    }

    private void setDialogView(View view, final Dialog dialog, int result) {
        view.findViewById(R.id.cancel_tv).setOnClickListener(v -> dialog.dismiss());
        TextView contentTv = view.findViewById(R.id.title_tv);
        final List<String> mList = new ArrayList<>();
        // Lists are built per option: AGE gives 18 to 99 (82 entries), HIGH gives 160 to 199 (40
        // entries) and BODY gives 30 to 80 (51 entries), each as strings. Any other code leaves
        // the list empty, and mList.get(0) below would then throw.
        switch (result) {
            case JOB:
                contentTv.setText(R.string.job);
                mList.add("销售");
                mList.add("互联网");
                mList.add("教育");
                mList.add("行政");
                mList.add("工程师");
                mList.add("白领");
                mList.add("护士");
                mList.add("空姐");
                mList.add("学生");
                mList.add("健身教练");
                mList.add("医生");
                mList.add("客服");
                mList.add("其他");
                break;
            case AGE:
                contentTv.setText(R.string.age_title);
                for (int i = 18; i < 100; i++) {
                    mList.add(String.valueOf(i));
                }
                break;
            case MARRIAGE:
                contentTv.setText(R.string.marriage);
                mList.add("保密");
                mList.add("未婚");
                mList.add("已婚");
                break;
            case HIGH:
                contentTv.setText(R.string.high_title_des);
                for (int i = 160; i < 200; i++) {
                    mList.add(String.valueOf(i));
                }
                break;
            case BODY:
                contentTv.setText(R.string.body_title_des);
                for (int i = 30; i < 81; i++) {
                    mList.add(String.valueOf(i));
                }
                break;
        }
        SetChargeAdapter adapter = new SetChargeAdapter(this);
        RecyclerView recyclerView = view.findViewById(R.id.content_rv);
        PickerLayoutManager layoutManager = new PickerLayoutManager(this, recyclerView, RecyclerView.VERTICAL, false,
                5, 0.3f, true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setItems(mList);
        // Scrolling the picker updates the shared mOptionSelectStr from this dialog's own list.
        layoutManager.setOnItemSelectedListener((itemView, position) -> {
            mOptionSelectStr = mList.get(position);
            StubLogger.logError("位置: " + position + " " + mOptionSelectStr);
        });
        // The selection starts at the first entry, so confirming without scrolling picks, for
        // example, age 18 or height 160.
        mOptionSelectStr = mList.get(0);
        view.findViewById(R.id.confirm_tv).setOnClickListener(v -> {
            if (result == JOB) {
                mJobTv.setText(mOptionSelectStr);
            } else if (result == AGE) {
                mAgeTv.setText(mOptionSelectStr);
            } else if (result == MARRIAGE) {
                mMarriageTv.setText(mOptionSelectStr);
            } else if (result == HIGH) {
                mHighTv.setText(mOptionSelectStr);
            } else if (result == BODY) {
                mBodyTv.setText(mOptionSelectStr);
            }
            dialog.dismiss();
            // Each confirmed choice is uploaded at once with flag 2, together with every other
            // field read from the views.
            uploadInfo(2);
        });
    }

    private void setListener() {
        mNickTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit cancels the pending check. Only while the field has focus is a new
                // check scheduled one second later, so quick typing sends one request, and text
                // set from code without focus sends none.
                if (delayRun != null) {
                    mHandler.removeCallbacks(delayRun);
                }
                if (mNickTv.hasFocus()) {
                    mHandler.postDelayed(delayRun, 1000);
                }
            }
        });
        mCoverAdapter = new CoverAdapter(this);
        // Starts with one span. setThumbImage later sets the span count to the number of covers,
        // so all covers sit in a single row.
        mGridLayoutManager = new GridLayoutManager(this, 1);
        mEvidenceRv.setLayoutManager(mGridLayoutManager);
        mEvidenceRv.setAdapter(mCoverAdapter);
        mCoverAdapter.setListener(new CoverAdapter.OnCoverClickListener() {
            @Override
            public void onCoverClick(int position, CoverUrlBean bean) {
                showSetCoverDialog(position, bean);
            }
        });
        // Four equal squares fit the screen width after 40 dp of padding. For example, 1080 px
        // wide at density 3 gives (1080 - 120) / 4 = 240 px per side.
        int width = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 40)) / 4;
        int height = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 40)) / 4;
        final LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, height);
        param.leftMargin = DensityUtil.dip2px(mContext, 5);
        param.rightMargin = DensityUtil.dip2px(mContext, 5);
        mUploadIv.setLayoutParams(param);
    }

    private LinearLayout mScrollView;

    private void controlKeyboardLayout() {
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            mScrollView.getWindowVisibleDisplayFrame(rect);
            //获取根布局的高度
            int screenHeight = mScrollView.getRootView().getHeight();
            //计算被键盘遮住的高度
            int heightDifference = screenHeight - rect.bottom;
            if (heightDifference > 200) {
                //键盘弹出了
                mScrollView.scrollTo(0, 150);
            } else {
                //键盘收起了
                mScrollView.scrollTo(0, 0);
            }
        });
    }

    private void setMainCover(int position, CoverUrlBean bean) {
        // The cover that is already main is refused locally without a request.
        if (bean.t_first == 0) {
            ToastUtil2.showToast(this, R.string.already_main);
            return;
        }
        //设置封面
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId_2());
        map.put("coverImgId", String.valueOf(bean.t_id));
        HttpClient.post()
                .url("https://api.chat-app.example/app/setMainCoverImg.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e, int purpose) {
                super.onError(call, e, purpose);
                ToastUtil2.showToast(ModifyUserInfoActivity.this, R.string.system_error);
            }

            @Override
            public void onResponse(BaseResponse response, int purpose) {
                if (response == null) {
                    return;
                }
                if (response.m_istatus == 1) {
                    // Only the tapped entry gets t_first 0 and all others get 1. The new main URL
                    // is then sent as t_handImg through uploadInfo(2).
                    if (mCoverUrlBeans != null && mCoverUrlBeans.size() > position) {
                        for (int i = 0; i < mCoverUrlBeans.size(); i++) {
                            if (i == position) {
                                mCoverUrlBeans.get(i).t_first = 0;
                            } else {
                                mCoverUrlBeans.get(i).t_first = 1;
                            }
                        }
                        mHeadImageHttpUrl = mCoverUrlBeans.get(position).t_img_url;
                        //上传头像
                        if (!TextUtils.isEmpty(mHeadImageHttpUrl)) {
                            uploadInfo(2);
                        }
                        mCoverAdapter.setCovers(mCoverUrlBeans);
                    }
                } else {
                    if (response != null)
                        ToastUtil2.showToast(ModifyUserInfoActivity.this, response.m_strMessage);
                }
            }
        });
    }

    private void deleteCover(int position, CoverUrlBean bean) {
        // The main cover cannot be deleted, so at least that entry always stays in the list.
        if (bean.t_first == 0) {
            ToastUtil2.showToast(this, R.string.can_not_delete_main);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId_2());
        map.put("coverImgId", String.valueOf(bean.t_id));
        HttpClient.post()
                .url("https://api.chat-app.example/app/delCoverImg.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e, int purpose) {
                super.onError(call, e, purpose);
                ToastUtil2.showToast(ModifyUserInfoActivity.this, R.string.delete_fail);
            }

            @Override
            public void onResponse(BaseResponse response, int purpose) {
                if (response != null && response.m_istatus == 1) {
                    if (mCoverUrlBeans != null && mCoverUrlBeans.size() > position) {
                        // The entry is removed by the adapter position captured when the dialog
                        // opened, then the thumbnails are redrawn.
                        mCoverUrlBeans.remove(position);
                        setThumbImage(mCoverUrlBeans);
                    }
                } else {
                    ToastUtil2.showToast(ModifyUserInfoActivity.this, R.string.delete_fail);
                }
            }
        });
    }

    private void setAudioUI() {
        binding.llRecord.setVisibility(View.GONE);
        binding.llAudioInfo.setVisibility(View.VISIBLE);

        // Durations are shown as seconds after "00:": 7 becomes "00:07" and 25 becomes "00:25".
        if (audioDuration > 9) {
            binding.tvTime.setText("00:" + audioDuration);
        } else {
            binding.tvTime.setText("00:0" + audioDuration);
        }
    }

    /**
     * An empty value means there is no voice introduction. The play button then does nothing, and
     * the record screen is opened with opType 1.
     */
    private String audioUrl = "";
    private boolean isAudioPlay = false;

    /**
     * Ticks once per second while an introduction plays and turns the elapsed count into a 0–100
     * progress value. It holds its activity weakly, so a pending message cannot keep a destroyed
     * screen alive; a cleared reference just ends the tick.
     */
    private static class RecordTimerHandler extends Handler {
        private WeakReference<ModifyUserInfoActivity> activityRef = null;

        public RecordTimerHandler(ModifyUserInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        private void scheduleTick() {
            // Reads the static counter at send time, so msg.what carries the count reached so far.
            int newmVarietyRecordTime = mVarietyRecordTime;
            sendEmptyMessage(newmVarietyRecordTime);
        }

        @Override
        public void handleMessage(Message msg) {
            ModifyUserInfoActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }

            // Trace with audioDuration 4: messages 0, 1, 2 and 3 raise the counter to 1 through 4
            // and set 25, 50, 75 and 100. Message 4 equals the duration, so the counter goes back
            // to 0 without touching the bar.
            int recordTime = msg.what;
            mVarietyRecordTime++;
            if (recordTime == audioDuration) {
                mVarietyRecordTime = 0;
            } else {
                // The US percent format with no fraction digits turns 0.25 into "25%". Splitting
                // at "%" leaves "25" for parseInt.
                NumberFormat format1 = NumberFormat.getPercentInstance(Locale.US);
                format1.setMinimumFractionDigits(0);
                String str = format1.format(mVarietyRecordTime * 1.0 / audioDuration * 1.0);
                String temp = str.split("%")[0];
                int progress = Integer.parseInt(temp);
                activity.binding.pbAudio.setProgress(progress);
            }
            // A tick is always rescheduled, even after the counter resets. The loop ends only when
            // removeCallbacksAndMessages runs on completion or in onDestroy.
            postDelayed(() -> scheduleTick(), 1000);
        }
    }

    /**
     * Elapsed playback seconds shared with the static handler class.
     */
    private static int mVarietyRecordTime;
    /**
     * Created during construction. onClick replaces it for each playback and onDestroy clears and
     * drops it.
     */
    private RecordTimerHandler timeHandler = new RecordTimerHandler(this);
    //延时操作的任务
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            checkNickName();
        }
    };
    /**
     * Created during construction, so it is bound to the main thread that constructs the activity.
     */
    private Handler mHandler = new Handler();
    private CosClient mQServiceCfg;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 2 and 3 come from the image pickers: 2 means a cover and 3 means an avatar. Only
        // the first chosen image is used.
        if (requestCode == 2 || requestCode == 3) {
            if (resultCode == RESULT_OK) {
                List<Uri> results = Matisse.obtainResult(data);
                if (results != null && results.size() > 0) {
                    try {
                        // An exception while resolving or checking the file is only printed, and
                        // no crop starts.
                        String filePath = FileUtils2.getPathFromUri(this, results.get(0));
                        //校验路径是否合法
                        if (TextUtils.isEmpty(filePath)) {
                            ToastUtil2.showToast(this, R.string.file_not_exist);
                            return;
                        }
                        if (!TextUtils.isEmpty(filePath)) {
                            File file = new File(filePath);
                            if (!file.exists()) {
                                StubLogger.logError("文件不存在 ");
                            } else {
                                StubLogger.logError("文件大小: " + file.length() / 1024);
                            }
                            // Covers are cropped to the screen width by 435 dp, and avatars to a
                            // square.
                            if (requestCode == 2) {
                                //裁剪封面
                                cutWithUCrop(filePath, true);
                            } else {
                                //裁剪头像
                                cutWithUCrop(filePath, false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (resultCode == RESULT_OK && (requestCode == 12 || requestCode == 15)) {
            // Codes 12 and 15 are the crop results set up in cutWithUCrop.
            Uri resultUri = UCrop.getOutput(data);
            String filePath = FileUtils2.getPathFromUri(this, resultUri);
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            // A cover is uploaded at once. An avatar only keeps its local path and shows a rounded
            // 54 dp preview, and its upload waits for the submit button.
            if (requestCode == 12) {
                //上传封面
                uploadCoverFileWithQQ(filePath);
            } else {
                mHeadImageLocalPath = filePath;
                int width = DensityUtil.dip2px(this, 54);
                int height = DensityUtil.dip2px(this, 54);
                ImageLoader.loadUriRounded(this, resultUri, mHeadImgIv, width, height);
            }
        } else if (requestCode == SET_PHONE_NUMBER && resultCode == RESULT_OK) {
            if (data != null) {
                String requestPhone = data.getStringExtra("phone_modify");
                if (!TextUtils.isEmpty(requestPhone)) {
                    mMobileTv.setText(requestPhone);
                    uploadInfo(2);
                }
            }
        } else if (requestCode == SET_NICK && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("modify_content");
                if (!TextUtils.isEmpty(content)) {
                    mNickTv.setText(content);
                    // The nickname uses flag 3, so the server's message is shown word for word.
                    uploadInfo(3);
                }
            }
        } else if (requestCode == SET_WE_CHAT && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("modify_content");
                if (!TextUtils.isEmpty(content)) {
                    mWeChatTv.setText(content);
                    uploadInfo(2);
                }
            }
        } else if (requestCode == SET_SIGN && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("modify_content");
                if (!TextUtils.isEmpty(content)) {
                    mSignTv.setText(content);
                    uploadInfo(2);
                }
            }
        } else if (requestCode == SET_QQ && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("modify_content");
                if (!TextUtils.isEmpty(content)) {
                    mQqTv.setText(content);
                    uploadInfo(2);
                }
            }
        }
        // Runs after every result, including cancelled ones, so the submit button colour always
        // matches the current form.
        checkInput();
    }

    private void showChooseDialog() {
        PhotoChooseDialog photoChooseDialog = new PhotoChooseDialog(this);
        photoChooseDialog.configure(true, true, 4);
        photoChooseDialog.setPhotoCallback(photos -> {
            if (photos != null && !photos.isEmpty()) {
                // Only the first chosen photo is uploaded. It goes straight to COS without
                // cropping.
                uploadCoverFileWithQQ(photos.get(0).path);
            }
        });
        photoChooseDialog.show();
    }


    /**
     * 上传头像到腾讯云，上传成功后执行回调
     */
    private void uploadHeadFileWithQQ(final VoidCallback callback) {
        // With no new avatar there is nothing to upload, and the callback runs at once.
        if (TextUtils.isEmpty(mHeadImageLocalPath)) {
            callback.onDone();
            return;
        }
        // The last 17 characters become the object name. A crop file named by cutWithUCrop, a
        // 13-digit millisecond time plus ".png", is exactly 17 characters, so the name is kept
        // whole.
        String headName = mHeadImageLocalPath.substring(mHeadImageLocalPath.length() - 17);
        String cosPath = "/head/" + headName;
        //bucket的命名规则为{name}-{appid} ，此处填写的存储桶名称必须为此格式
        PutObjectRequest putObjectRequest = new PutObjectRequest("BUCKET_NAME-APPID", cosPath,
                mHeadImageLocalPath);
        //设置签名有效期，单位为秒
        putObjectRequest.setSign(600, null, null);
        mQServiceCfg.getService().putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // Logs whichever of the two exceptions is present, the client one first.
                StubLogger.logError("腾讯云fail: " + (clientException != null ? clientException.toString() : serviceException.toString()));
                // Failure ends the submit: the loading dialog opened in onClick is closed here,
                // and uploadInfo is never called.
                runOnUiThread(() -> {
                    dismissLoadingDialog();
                    ToastUtil2.showToast(ModifyUserInfoActivity.this, R.string.upload_fail);
                });
            }

            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                StubLogger.logError("腾讯云success 头像=  " + result.accessUrl);
                mHeadImageHttpUrl = result.accessUrl;
                if (!mHeadImageHttpUrl.contains("://")) {
                    mHeadImageHttpUrl = "https://" + mHeadImageHttpUrl;
                }
                if (callback != null) {
                    callback.onDone();
                }
            }
        });
    }

    /**
     * 上传封面到腾讯云
     */
    private void uploadCoverFileWithQQ(String coverLocalPath) {
        if (!new File(coverLocalPath).exists()) {
            ToastUtil2.showToast(ModifyUserInfoActivity.this, R.string.file_invalidate);
            return;
        }
        String coverName;
        // Paths shorter than 50 characters use their last 17 characters as the object name. Longer
        // ones get a fresh millisecond name that ends in ".png" if the last four characters
        // contain "png", and ".jpg" otherwise.
        if (coverLocalPath.length() < 50) {
            coverName = coverLocalPath.substring(coverLocalPath.length() - 17);
        } else {
            if (coverLocalPath.substring(coverLocalPath.length() - 4).contains("png")) {
                coverName = System.currentTimeMillis() + ".png";
            } else {
                coverName = System.currentTimeMillis() + ".jpg";
            }
        }
        String coverPath = "/cover/" + coverName;
        //bucket的命名规则为{name}-{appid} ，此处填写的存储桶名称必须为此格式
        PutObjectRequest putObjectRequest = new PutObjectRequest("BUCKET_NAME-APPID", coverPath,
                coverLocalPath);
        //设置签名有效期，单位为秒
        putObjectRequest.setSign(600, null, null);
        mQServiceCfg.getService().putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                StubLogger.logError("腾讯云fail: " + (clientException != null ? clientException.toString() : serviceException.toString()));
                ToastUtil2.showToast(ModifyUserInfoActivity.this, R.string.upload_fail);
            }

            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                StubLogger.logError("腾讯云success =  " + result.accessUrl);
                String cosUrl = result.accessUrl;
                if (!cosUrl.contains("://")) {
                    cosUrl = "https://" + cosUrl;
                }
                //上传封面
                uploadToSelfServer(cosUrl);
            }
        });
    }


    private void cutWithUCrop(String originPath, boolean isCover) {
        int width = 0;
        int height = 0;
        // The same numbers serve as both the aspect ratio and the maximum output size. For
        // example, a 1080 px screen gives a 1080 by 1080 avatar.
        if (isCover) {
            //封面尺寸
            width = DensityUtil.getScreenWidth(mContext);
            height = DensityUtil.dip2px(mContext, 435);
        } else {
            //头像尺寸
            width = DensityUtil.getScreenWidth(this);
            height = DensityUtil.getScreenWidth(this);
        }
        String outputPath = isCover ? AppConfig.COVER_PATH : AppConfig.HEAD_PATH;
        // The temp directory and the output directory are created if missing. mkdir creates one
        // level only, and its result is just logged.
        File file = new File(FileUtils2.TEMP_PATH);
        if (!file.exists()) {
            boolean res = file.mkdir();
            StubLogger.logError("res: " + res);
        }
        file = new File(outputPath);
        if (!file.exists()) {
            boolean res = file.mkdir();
            StubLogger.logError("res: " + res);
        }
        if (!isCover) {
            //显示头像，需要删除目录下所有文件，保证目录下只有一个文件
            FileUtils2.clearDirectory(outputPath);
        }
        String path = file.getPath();
        if (TextUtils.isEmpty(path)) {
            ToastUtil2.showToast(this, R.string.file_not_exist);
            return;
        }
        // The crop output is named by the current millisecond time plus ".png" inside the cover or
        // avatar directory.
        String filePath = file.getPath() + File.separator + System.currentTimeMillis() + ".png";
        // The request code tells onActivityResult whether the crop was a cover (12) or an avatar
        // (15).
        int requestCode = isCover ? 12 : 15;
        File sourceFile = new File(originPath);
        if (!sourceFile.exists()) {
            ToastUtil2.showToast(this, R.string.file_not_exist);
            return;
        }
        UCrop.of(Uri.fromFile(new File(originPath)), Uri.fromFile(new File(filePath)))
                .withAspectRatio(width, height)
                .withMaxResultSize(width, height)
                .start(this, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing queued ticks stops the progress loop, which would otherwise keep posting every
        // second.
        if (timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
            timeHandler = null;
        }
        EventBusHelper.unregister(this);
        // Cropped files exist only for uploading, so both crop directories are emptied when the
        // screen goes away.
        FileUtils2.clearDirectory(AppConfig.COVER_PATH);
        FileUtils2.clearDirectory(AppConfig.HEAD_PATH);
    }

    /**
     * 更新个人资料
     *
     * @param flag 1：提交成功后关闭页面 2：单项修改 3：昵称修改，直接提示服务器返回的信息
     */
    private void uploadInfo(int flag) {
        // Every field is read back from its view, so a value left blank is sent as an empty
        // string, and numbers are sent as text.
        final String nickName = mNickTv.getText().toString().trim();
        final String vocation = mJobTv.getText().toString().trim();
        final String phone = mMobileTv.getText().toString().trim();
        final String weChat = mWeChatTv.getText().toString().trim();
        final String qq = mQqTv.getText().toString().trim();
        final String height = mHighTv.getText().toString().trim();
        final String age = mAgeTv.getText().toString().trim();
        String weight = mBodyTv.getText().toString().trim();
        final String marriage = mMarriageTv.getText().toString().trim();
        final String city = mCityTv.getText().toString().trim();
        StringBuilder builder = new StringBuilder();
        String labelJson = "";
        // Labels become ids each followed by a comma: ids 5 and 9 give "5,9,". A result of "0," or
        // "0,0," is sent as an empty string.
        if (mSelectedLabels != null && mSelectedLabels.size() > 0) {
            for (LabelBean bean : mSelectedLabels) {
                builder.append(bean.t_id).append(",");
            }
            labelJson = builder.toString();
            if (!TextUtils.isEmpty(labelJson)) {
                if (labelJson.equals("0,") || labelJson.equals("0,0,")) {
                    labelJson = "";
                }
            }
        }
        final String headImage = mHeadImageHttpUrl;
        final String autoGraph = mSignTv.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId_2());
        map.put("t_nickName", nickName);
        map.put("t_phone", phone);
        map.put("t_height", height);
        map.put("t_weight", weight);
        map.put("t_marriage", marriage);
        map.put("t_city", city);
        map.put("t_autograph", autoGraph);
        map.put("t_vocation", vocation);
        map.put("t_age", age);
        map.put("t_weixin", weChat);
        map.put("t_qq", qq);
        // This is the COS URL after an avatar upload, the main cover URL from the profile or from
        // setMainCover, or empty.
        map.put("t_handImg", TextUtils.isEmpty(headImage) ? "" : headImage);
        map.put("lables", labelJson);
        HttpClient.post()
                .url("https://api.chat-app.example/app/updatePersonalData.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e, int purpose) {
                super.onError(call, e, purpose);
                dismissLoadingDialog();
                ToastUtil2.showToast(ModifyUserInfoActivity.this, R.string.edit_fail);
            }

            @Override
            public void onResponse(BaseResponse response, int purpose) {
                // Both error paths close the loading dialog that onClick opened for a submit.
                dismissLoadingDialog();
                if (response == null) {
                    ToastUtil2.showToast(ModifyUserInfoActivity.this, R.string.edit_fail);
                    return;
                }
                String toast = response.m_strMessage;
                if (response.m_istatus == 1) {
                    if (!TextUtils.isEmpty(toast)) {
                        if (flag == 3) {
                            ToastUtil2.showToast(ModifyUserInfoActivity.this, toast);
                        } else {
                            // For flags 1 and 2, a success message containing "成功" is replaced by
                            // a fixed text, and any other message is shown as is.
                            if (toast.contains("成功")) {
                                ToastUtils.showShort("资料修改成功");
                            } else {
                                ToastUtils.showShort(toast);
                            }
                        }
                    }
                    //用于更新首页的地址
                    HomeCityFragment.city = city;
                    // Only a full submit closes the screen. Single-field updates stay on it.
                    if (flag == 1) {
                        finish();
                    }
                } else {
                    if (!TextUtils.isEmpty(toast)) {
                        ToastUtil2.showToast(ModifyUserInfoActivity.this, toast);
                    } else {
                        ToastUtil2.showToast(ModifyUserInfoActivity.this, R.string.edit_fail);
                    }
                }
            }
        });
    }

    private void uploadToSelfServer(final String coverUrl) {
        //只有在，1、个人封面集合为空，首次上传 2、从系统默认头像换成别的，再次上传 这两种情况下的首次上传时，t_first的值才为0，其他情况下均为1
        //即，用户如果从封面管理中进行首图替换的话不符合上面的条件，此处上传的t_first永远都是1
        boolean flag;
        // The t_first sent to the server: a null list sends "1", an empty list sends "0", and a
        // single cover whose URL ends in "girlsss.png" sends "0". Every other case, including a
        // single cover with an empty URL, sends "1".
        if (mCoverUrlBeans == null) {
            flag = true;
        } else if (mCoverUrlBeans.size() == 0) {
            flag = false;
        } else if (mCoverUrlBeans.size() == 1) {
            String oldUrl = mCoverUrlBeans.get(0).t_img_url;
            if (!TextUtils.isEmpty(oldUrl)) {
                // A URL shorter than 11 characters would make this substring throw.
                if (oldUrl.substring(oldUrl.length() - 11).equals("girlsss.png")) {
                    flag = false;
                } else {
                    flag = true;
                }
            } else {
                flag = true;
            }
        } else {
            flag = true;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId_2());
        map.put("coverImg", coverUrl);
        map.put("t_first", flag ? "1" : "0");
        HttpClient.post()
                .url("https://api.chat-app.example/app/replaceCoverImg.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build().execute(new ResponseCallback<BaseResponse<Integer>>() {
            @Override
            public void onError(Call call, Exception e, int purpose) {
                super.onError(call, e, purpose);
                ToastUtil2.showToast(ModifyUserInfoActivity.this, R.string.upload_fail);
            }

            @Override
            public void onResponse(BaseResponse<Integer> response, int purpose) {
                // The server returns the new cover's id. The new entry is appended with the same
                // t_first that was sent.
                if (response != null && response.m_istatus == 1) {
                    int id = response.m_object;
                    CoverUrlBean bean = new CoverUrlBean();
                    bean.t_img_url = coverUrl;
                    bean.t_id = id;
                    bean.t_first = flag ? 1 : 0;
                    mCoverUrlBeans.add(bean);
                    if (mCoverUrlBeans != null && mCoverUrlBeans.size() > 0) {
                        // Each entry with t_first 0 whose URL differs from the current avatar URL
                        // becomes the avatar and is loaded; matching entries are skipped.
                        for (int i = 0; i < mCoverUrlBeans.size(); i++) {
                            if (mCoverUrlBeans.get(i).t_first == 0) {
                                //只刷新头像
                                if (mHeadImageHttpUrl.equals(mCoverUrlBeans.get(i).t_img_url)) {
                                    continue;
                                }
                                mHeadImageHttpUrl = mCoverUrlBeans.get(i).t_img_url;
                                ImageLoader.loadUrl(mContext, mHeadImageHttpUrl, mHeadImgIv);
                            }
                        }
                    }
                    setThumbImage(mCoverUrlBeans);
                } else {
                    ToastUtil2.showToast(ModifyUserInfoActivity.this, R.string.upload_fail);
                }
            }
        });
    }

    private void setThumbImage(List<CoverUrlBean> coverUrlBeans) {
        // An empty list returns early, so the adapter keeps showing what it had before.
        if (coverUrlBeans == null || coverUrlBeans.size() <= 0) {
            return;
        }
        int size = coverUrlBeans.size();
        // The span count equals the number of covers, so all covers sit in one row.
        mGridLayoutManager.setSpanCount(size);
        if (mUploadIv == null) {
            mUploadIv = findViewById(R.id.upload_iv);
        }
        // The upload button is hidden once 10 or more covers exist and shown again below that.
        if (size >= 10) {
            mUploadIv.setVisibility(View.GONE);
        } else {
            mUploadIv.setVisibility(View.VISIBLE);
        }
        mCoverAdapter.setCovers(coverUrlBeans);
        if (mEvidenceRv == null) {
            mEvidenceRv = findViewById(R.id.evidence_rv);
        }
        mEvidenceRv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on every start but unregistered only in onDestroy.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops playback. The icon and the progress bar keep their current
        // state.
        if (isAudioPlay) {
            isAudioPlay = false;
            AudioPlayer.getInstance().stopPlay();
        }
        // Paired with MobclickAgent.onResume to mark when the page is visible for analytics.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private boolean submitCheckInput() {
        // With no profile loaded yet, submitting fetches it again and refuses for now.
        if (personBean == null) {
            ToastUtil2.showToast(ModifyUserInfoActivity.this, R.string.data_getting);
            getUserInfo();
            return false;
        }
        // The same checks as the silent form, but each failure also shows its toast.
        return checkInput(true);
    }

    private boolean checkInput() {
        return checkInput(false);
    }

    private boolean checkInput(boolean show) {
        // The button is set gray first and turns pink only after every check passes, so each early
        // return leaves it gray.
        mSubmitTv.setBackgroundResource(R.drawable.shape_submit_button_gray);
        String nickName = mNickTv.getText().toString().trim();
        // Order of checks: repeated nickname, empty nickname, empty city, and then the cover
        // requirement. Only the first failing one is reported.
        if (mNickReapt) {
            if (show) {
                ToastUtil2.showToast(ModifyUserInfoActivity.this, R.string.reapt_nickname);
            }
            return false;
        }
        if (TextUtils.isEmpty(nickName)) {
            if (show) {
                ToastUtil2.showToast(ModifyUserInfoActivity.this, R.string.please_input_nick);
            }
            return false;
        }
        String city = mCityTv.getText().toString().trim();
        if (TextUtils.isEmpty(city)) {
            if (show) {
                ToastUtil2.showToast(ModifyUserInfoActivity.this, R.string.please_input_city);
            }
            return false;
        }
        // A non-zero role, or arriving through verifyStart, requires at least one cover before the
        // form counts as complete.
        if (AppManager.getInstance().getUserInfo().t_role != 0 || isVerify) {//只有主播中，凡是从引导验证页面进来需要上传才才校验，不然不需要校验
            if (mCoverUrlBeans == null || mCoverUrlBeans.size() == 0) {
                if (show) {
                    ToastUtil2.showToast(ModifyUserInfoActivity.this, R.string.actor_at_least_upload_one);
                }
                return false;
            }
        }
        mSubmitTv.setBackgroundResource(R.drawable.shape_submit_button_pink);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Triple event) {
        // Code 1002 carries a KeyCountPair whose key is the audio URL and whose count is the
        // duration; other codes are ignored.
        if (event.code == 1002) {//1002:更新主界面，刷新已经录制的音频 的duration 和 key
            KeyCountPair pair = (KeyCountPair) event.data;
            audioUrl = pair.key;
            audioDuration = pair.count;
            setAudioUI();
        }
    }

    /**
     * Request errors and replies without a URL leave the audio area untouched, so the record row
     * stays visible.
     */
    private void getAudioIntroduce() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId_2());
        HttpClient.post()
                .url("https://api.chat-app.example/app/getIntroduce.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build().execute(new ResponseCallback<BaseResponse<AudioIntroduceBean>>() {
            @Override
            public void onError(Call call, Exception e, int purpose) {
                super.onError(call, e, purpose);
            }

            @Override
            public void onResponse(BaseResponse<AudioIntroduceBean> response, int purpose) {
                if (response == null) {
                    return;
                }
                if (response.m_istatus == 1) {
                    AudioIntroduceBean bean = response.m_object;
                    if (bean == null) {
                        return;
                    }
                    if (!com.blankj.utilcode.util.StringUtils.isEmpty(bean.t_audio_url)) {
                        audioUrl = bean.t_audio_url;
                        audioDuration = bean.t_audio_time;
                        setAudioUI();
                    }
                }
            }
        });
    }

    /**
     * Opens the screen with VERIFY set to true, which adds the cover requirement in checkInput.
     */
    public static void verifyStart(Context context) {
        Intent intent = new Intent(context, ModifyUserInfoActivity.class);
        intent.putExtra(VERIFY, true);
        context.startActivity(intent);
    }
}
