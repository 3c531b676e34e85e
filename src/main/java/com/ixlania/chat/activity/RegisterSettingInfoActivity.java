/*
 * Collects a new user's gender, nickname and birthday on a registration screen and posts them to
 * the server before moving on to the head-photo step. Nicknames come from a server list fetched on
 * demand and picked at random, and birthdays come from a date picker limited to adults. A gender
 * warning dialog is shown before the first submit, and the `isSubBtn` and `isShowedDialog` flags
 * decide whether confirming that dialog also submits. On success, the chosen gender is stored in
 * the in-memory user info and in preferences, then the photo screen is opened and this one
 * finishes. On start, a tracking request with device and timing data is also sent.
 */
package com.ixlania.chat.activity;

import http.HttpClient;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlania.chat.binding.RegisterSetInfoBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.config.WebUrlProvider;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.util.StubLogger;
import com.ixlania.chat.util.DeviceUtils;
import com.ixlania.chat.util.TipDialog;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.AdBean;
import com.ixlania.chat.bean.Data;
import com.ixlania.chat.helper.AvatarHelper;
import com.ixlania.chat.helper.AppPrefs;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class RegisterSettingInfoActivity extends BaseActivity {

    /**
     * View binding for the layout; the widget fields below are copied from it in getContentView so
     * the click listeners can reach them directly.
     */
    private com.ixlania.chat.binding.RegisterSetInfoBinding binding;
    ImageView imgHeadMan;
    ImageView imgHeadWoman;
    TextView tvMan;
    TextView tvWoman;
    RelativeLayout rlRandom;
    EditText etNickname;
    TextView chooseBirthday;
    TextView submitTv;
    /**
     * Server-supplied nickname pool; it is only filled from a non-empty response, so randNickName
     * never picks from an empty list.
     */
    List<String> nickNameList = new ArrayList<>();
    TimePickerView pvTime;
    Random rand = new Random();
    /**
     * Picks made since the last fetch: 0 means the next nickname click asks the server for a fresh
     * list, and any other value means a local random pick.
     */
    int clickNum = 0;

    /**
     * 1 is the male option and 0 the female option, and the value is sent as t_sex; male is
     * preselected.
     */
    int sex = 1;
    /**
     * Chosen birthday in Unix seconds, set by the date picker; it stays 0 until a date is picked.
     */
    long birthday;
    /**
     * True only when the gender tip was raised by the submit button, so confirming the dialog
     * should upload; gender clicks reset it to false.
     */
    boolean isSubBtn;
    /**
     * Set once the gender tip has been raised, after which submit uploads at once without asking
     * again.
     */
    boolean isShowedDialog;
    private boolean isShowAgeTip;


    @Override
    protected View getContentView() {
        binding = com.ixlania.chat.binding.RegisterSetInfoBinding.inflate(getLayoutInflater());
        imgHeadMan = binding.imgHeadMan;
        imgHeadWoman = binding.imgHeadWoman;
        tvMan = binding.tvMan;
        tvWoman = binding.tvWoman;
        rlRandom = binding.rlRandom;
        etNickname = binding.etNickname;
        chooseBirthday = binding.chooseBirthday;
        submitTv = binding.submitTv;
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        // Wiring the listeners also starts the first nickname fetch and builds the date picker, so
        // both are ready before the user taps anything.
        initStart();
        setBackVisibility(View.GONE);
        uploadTrack("first_register");
        AvatarHelper.init();
        String ip = AppPrefs.getRealIp(RegisterSettingInfoActivity.this);
        loadBd(ip);
    }

    private void initStart() {
        imgHeadMan.setOnClickListener(v -> {
            // The guard skips a tap on the gender that is already selected, so the warning and
            // restyling only run on a real change.
            if (sex != 1) {
                sex = 1;
                isSubBtn = false;
                showTip();
                imgHeadMan.setImageResource(R.drawable.img_head_man_color);
                imgHeadWoman.setImageResource(R.drawable.img_head_woman);
                tvMan.setTextColor(getResources().getColor(R.color.blue_2878FF));
                tvWoman.setTextColor(getResources().getColor(R.color.black));
            }
            hideInput();
            MobclickAgent.onEvent(mContext, "set_sex");
        });

        imgHeadWoman.setOnClickListener(v -> {
            if (sex != 0) {
                sex = 0;
                isSubBtn = false;
                showTip();
                imgHeadMan.setImageResource(R.drawable.img_head_man);
                imgHeadWoman.setImageResource(R.drawable.img_head_woman_color);
                tvMan.setTextColor(getResources().getColor(R.color.black));
                tvWoman.setTextColor(getResources().getColor(R.color.blue_2878FF));
            }
            hideInput();
            MobclickAgent.onEvent(mContext, "set_sex");
        });
        rlRandom.setOnClickListener(v -> {
            getNickNameList();
        });
        chooseBirthday.setOnClickListener(v -> {
            // The birthday hint toast is shown only on the first tap per screen instance.
            if (!isShowAgeTip) {
                isShowAgeTip = true;
                ToastUtil2.showToast("真实的生日信息可为您匹配优质的好友哟");
            }
            hideInput();
            showDateDialog();
            MobclickAgent.onEvent(mContext, "set_birthday");
        });
        submitTv.setOnClickListener(v -> {
            hideInput();
            // An empty birthday label means no date was picked, because only the picker callback
            // writes to it.
            if (TextUtils.isEmpty(etNickname.getText())) {
                ToastUtil2.showToast("请填写昵称");
                return;
            }
            if (TextUtils.isEmpty(chooseBirthday.getText())) {
                ToastUtil2.showToast("请选择生日");
                return;
            }
            // The first submit shows the gender warning with isSubBtn set, so the dialog's confirm
            // callback performs the upload; later submits upload directly.
            if (isShowedDialog) {
                uploadInfo();
            } else {
                isSubBtn = true;
                showTip();
            }

        });
        getNickNameList();
        setDateDialog();
    }

    private void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etNickname.getWindowToken(), 0);
        etNickname.clearFocus();
    }

    /**
     * Each tap is counted in analytics, but a network request is made only when clickNum is 0;
     * otherwise a name is drawn from the cached list.
     */
    private void getNickNameList() {
        MobclickAgent.onEvent(mContext, "set_nickname");
        if (clickNum == 0) {
            Map<String, String> paramsMap = new HashMap<>();
            HttpClient.newRequestBuilder()
                    .url("https://app.example/app/randNick.html")
                    .addParams("param", ParamSigner.buildEncryptedParams(paramsMap))
                    .build()
                    .execute(new ResponseCallback<BaseResponse<Data<String>>>() {
                        @Override
                        public void onError(okhttp3.Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            ToastUtil2.showToast(getApplicationContext(), R.string.system_error);
                        }

                        @Override
                        public void onResponse(BaseResponse<Data<String>> object, int id) {
                            if (object != null) {
                                int code = object.m_istatus;
                                // Status 1 means success. Every failure path leaves clickNum at 0,
                                // so the next tap retries the fetch instead of drawing from a
                                // stale or empty list.
                                if (code == 1) {
                                    List<String> data = object.m_object.getData();
                                    if (data.size() > 0) {
                                        nickNameList.clear();
                                        nickNameList.addAll(data);
                                        randNickName();
                                    } else {
                                        ToastUtil2.showToast("昵称获取失败，请稍后再试");
                                        clickNum = 0;
                                    }
                                } else {
                                    clickNum = 0;
                                    if (TextUtils.isEmpty(object.m_strMessage)) {
                                        ToastUtil2.showToast("昵称获取失败，请稍后再试");
                                    } else {
                                        ToastUtil2.showToast(object.m_strMessage);
                                    }
                                }
                            } else {
                                ToastUtil2.showToast(getApplicationContext(), R.string.system_error);
                                clickNum = 0;
                            }
                        }
                    });
        } else {
            randNickName();
        }
    }

    private void randNickName() {
        // After 20 picks the counter resets so the next click fetches a fresh list
        clickNum++;
        if (clickNum == 20) {
            clickNum = 0;
        }
        // nextInt needs a positive bound, which holds because this runs only after the list was
        // filled from a non-empty response.
        int index = rand.nextInt(nickNameList.size());
        StubLogger.logDebug("w_log_rand:", index + "");
        etNickname.setText(nickNameList.get(index));
        // Moves the cursor to the end of the inserted name so further typing appends to it.
        etNickname.setSelection(etNickname.getText().length());
        hideInput();
    }

    /**
     * The selectable range runs from 1960-01-01 to today minus 18 years, and the wheel starts at
     * the latest allowed date; for example, on 2030-06-15 the newest choice is 2012-06-15.
     */
    private void setDateDialog() {
        Calendar now = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        startCalendar.set(1960, 0, 1);
        endCalendar.add(Calendar.YEAR, -18);
        pvTime = new TimePickerBuilder(RegisterSettingInfoActivity.this, (date, v) -> {
            try {
                String time = getTime(date);
                chooseBirthday.setText(time);
                // The picker date is in milliseconds and the server field takes seconds:
                // 946684800000 ms becomes 946684800.
                birthday = date.getTime() / 1000;
            } catch (Exception e) {
                e.printStackTrace();
            }
        })
                .setSubmitColor(0xFFFF0000)
                .setCancelColor(0xFFFF0000)
                .setDate(endCalendar)
                .setRangDate(startCalendar, endCalendar)
                .build();
    }

    private String getTime(Date date) {
        // Shows the date as year-month-day, for example 1995-03-07; this string is only used for
        // display and for the empty check in submit.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void showDateDialog() {
        pvTime.show();
    }

    /**
     * Marking the dialog as shown happens before it is built, so even dismissing it without
     * confirming makes later submits skip straight to uploadInfo.
     */
    private void showTip() {
        isShowedDialog = true;
        new TipDialog(this, "提示", "选择性别后无法更改", true, () -> {
            // Gender taps also raise this dialog with isSubBtn false, so confirming then only
            // acknowledges the warning.
            if (isSubBtn) {
                uploadInfo();
            }
        });
    }

    private void uploadInfo() {
        // All fields are packed into a single encrypted param value by ParamSigner, not sent as
        // separate form fields.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", getUserId_2());
        paramsMap.put("t_sex", String.valueOf(sex));
        paramsMap.put("t_nickName", etNickname.getText().toString());
        paramsMap.put("t_birthday", String.valueOf(birthday));
        HttpClient.post()
                .url("https://app.example/app/updatePersonalData.html")
                .addParams("param", ParamSigner.buildEncryptedParams(paramsMap))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        ToastUtil2.showToast(RegisterSettingInfoActivity.this, R.string.edit_fail);
                    }

                    @Override
                    public void onResponse(BaseResponse object, int id) {
                        dismissLoadingDialog();
                        if (object != null) {
                            String msg = object.m_strMessage;
                            int code = object.m_istatus;
                            // Status 1 means the profile was saved. The sex is then copied to the
                            // cached user info (if loaded) and to preferences before passing it as
                            // the sex extra to the photo screen.
                            if (code == 1) {
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtil2.showToast(RegisterSettingInfoActivity.this, msg);
                                }
                                if (AppManager.getInstance().getUserInfo() != null) {
                                    AppManager.getInstance().getUserInfo().t_sex = sex;
                                }
                                AppPrefs.setSex(RegisterSettingInfoActivity.this.getApplicationContext(), sex);
                                Intent intent = new Intent(RegisterSettingInfoActivity.this, SettingHeadPhotoActivity.class);
                                intent.putExtra("sex", sex);
                                startActivity(intent);
                                // Finishing removes this screen from the back stack, so pressing
                                // back from the photo step does not return here.
                                finish();
                            } else {
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtil2.showToast(RegisterSettingInfoActivity.this, msg);
                                } else {
                                    ToastUtil2.showToast(RegisterSettingInfoActivity.this, R.string.edit_fail);
                                }
                            }
                        } else {
                            ToastUtil2.showToast(RegisterSettingInfoActivity.this, R.string.edit_fail);
                        }
                    }
                });
    }


    /**
     * Sends device and session data to the URL built by WebUrlProvider; one timestamp fills both
     * ts and click_id, one random UUID fills both pid and aid, and the process uid fills uid.
     */
    private void loadBd(String ip) {
        long ts = System.currentTimeMillis();
        String imei = DeviceUtils.getDeviceId(getApplicationContext());
        String tracksUid = UUID.randomUUID().toString();
        String pid = String.valueOf(android.os.Process.myUid());
        HttpClient.newRequestBuilder()
                .url(WebUrlProvider.buildH5Url())
                .addParams("imei_md5", imei)
                .addParams("os", "2")
                .addParams("ip", ip)
                .addParams("ts", String.valueOf(ts))
                .addParams("pid", tracksUid)
                .addParams("uid", pid)
                .addParams("aid", tracksUid)
                .addParams("userid", getUserId_2())
                .addParams("click_id", String.valueOf(ts))
                .addParams("bd_type", "1")
                .addParams("app_action", "register")
                .build()
                .execute(new ResponseCallback<BaseResponse<List<AdBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<List<AdBean>> object, int id) {
                        // Any response, whatever its content, records the active time in
                        // preferences; errors fall to the callback's default handling.
                        AppPrefs.markActiveTime(getApplicationContext());
                        if (isFinishing()) {

                        }
                    }
                });
    }
}
