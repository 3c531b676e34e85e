/*
 * Configures and opens the JVerification one-tap phone-number login page. init must run first.
 * login checks that the SDK started and that the network supports the flow, builds a UI config,
 * installs it and starts authorisation with the caller's listener. The config adds a bottom panel
 * of other entries and a back button for the privacy page. The static fields keep the config and
 * its privacy state from the latest login call.
 */
package com.ixlania.chat.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;

import com.ixlania.chat.R;
import com.ixlania.chat.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class OneKeyLoginHelper {

    private static boolean privacyState;        //隐私协议选框勾选状态
    private static JVerifyUIConfig uiConfig;

    /**
     * 创建授权页底部的其它登录方式面板，点击后关闭授权页
     * @param activity --需要进行配置操作的界面的Activity上下文
     */
    private static View createLoginPanel(Activity activity, ActivityVerifyListener verifyListener) {
        // Inflated without a parent; the RelativeLayout params set below decide where it sits on
        // the auth page.
        View loginPanel=LayoutInflater.from(activity).inflate(R.layout.jverify_login_panel,null);
        View loginWithMobile=loginPanel.findViewById(R.id.login_mobile);
        View loginWithWechat=loginPanel.findViewById(R.id.login_wechat);

        loginWithMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both entries do the same thing here: they only close the auth page.
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });
        loginWithWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });

        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        // Horizontally centred, and 118dp above the bottom edge.
        layoutParams.bottomMargin= DensityUtil.dp2px(118);
        loginPanel.setLayoutParams(layoutParams);
        return loginPanel;
    }



    private static JVerifyUIConfig buildUiConfig(Activity activity, ActivityVerifyListener verifyListener) {
        //自定义隐私协议链接数据
        List<PrivacyBean> privacies = new ArrayList<>();
        privacies.add(new PrivacyBean("《用户服务协议》", "https://docs.example/agreement/terms.html", "、"));
        privacies.add(new PrivacyBean("《隐私政策》", "https://docs.example/agreement/privacy.html", "、"));
        JVerifyUIConfig.Builder configBuilder = new JVerifyUIConfig.Builder().setStatusBarTransparent(true);

        //--Logo图标
        configBuilder.setAuthBGImgPath("one_key_login_bg")
                .setLogoHeight(100).setLogoWidth(100)
                .setLogoOffsetY(98)
                .setPrivacyOffsetY(25).setPrivacyOffsetX(30);

        //--导航栏设置
        configBuilder.setNavHidden(true);

        //--手机号设置
        int mNumberSize = 20;
        configBuilder.setNumberSize(mNumberSize);
        // getStatusBarHeight returns 0, so the number, slogan and button offsets stay 300, 336 and
        // 368 as written, 36 and then 32 units apart.
        configBuilder.setNumFieldOffsetY(300-getStatusBarHeight(activity));
        //--slogan
        configBuilder.setSloganOffsetY(336-getStatusBarHeight(activity))
                .setSloganTextColor(0xFF8C87A5).setSloganTextSize(10);

        //--登录按钮
        configBuilder.setLogBtnHeight(55).setLogBtnText("本机号码一键登录");

        //--隐私设置
        configBuilder.setPrivacyNameAndUrlBeanList(privacies)
                .setLogBtnOffsetY(368-getStatusBarHeight(activity))
                .setLogBtnWidth(250)
                .setLogBtnTextSize(15)
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnImgPath("bg_common_btn")
                .setPrivacyNavReturnBtn(createBackButton(activity))
                .setPrivacyState(false)
                .setPrivacyCheckboxHidden(true)
                .setPrivacyWithBookTitleMark(true)
                .setPrivacyText("登录即同意", "并使用本机号码登录")
                .setAppPrivacyColor(0xFF8C87A5, 0xFF2F6EFF)
                .setPrivacyTextSize(11)
                .setPrivacyCheckboxHidden(false)
                .enablePrivacyCheckDialog(true);

        //--自定义的隐私协议web展示界面
        configBuilder.setPrivacyNavColor(Color.WHITE);
        // Title colour for the navigation bar of the privacy web page, which also carries the back
        // button from createBackButton.
        configBuilder.setPrivacyNavTitleTextColor(0xff333333);

        //配置需要添加的额外控件
        configBuilder.addCustomView(createLoginPanel(activity,verifyListener), false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                // Only logs; the panel's own entries are handled by the click listeners set in
                // createLoginPanel.
                Log.i("dedad", "一键登录自定义View按钮以外区域点击事件, view = " + (view != null ? view.toString() : "custom view"));
            }
        });

        // Each call builds a new config and a new panel, so the custom views are created for the
        // activity passed in.
        return configBuilder.build();
    }

    private static ImageView createBackButton(Activity activity) {
        ImageView backButton=new ImageView(activity);
        backButton.setImageResource(R.drawable.ic_back);
        // Vertically centred and aligned to the start edge with a 15dp start margin; the start
        // rules follow the layout direction.
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
        layoutParams.setMarginStart(DensityUtil.dp2px(15));
        backButton.setLayoutParams(layoutParams);
        return backButton;
    }

    /**
     * 状态栏高度，目前固定返回0
     */
    public static int getStatusBarHeight(Context context) {
        return 0;
    }

    /**
     * 初始化一键登录组件
     */
    public static void init(Context context){
        JVerificationInterface.setDebugMode(false);
        // The init result is only logged; login reads the outcome later through isInitSuccess.
        JVerificationInterface.init(context, (code, msg) ->
                Log.i("dedad", "-PhoneTokenHelper---- 初始化结果：code = " + code + ", msg = " + msg));
    }

    /**
     * 拉起授权页，进行授权-Activity版本
     */
    public static void login(Activity activity, ActivityVerifyListener verifyListener){
        //判断是否初始化成功
        if (!JVerificationInterface.isInitSuccess()) {
            // Returns without calling verifyListener, so in this case the caller gets no callback
            // from this method and only the log line records it.
            Log.i("dedad", "-PhoneTokenHelper---- SDK初始化失败 -----");
            return;
        }
        //判断当前网络能否进行一键登录
        if (!JVerificationInterface.checkVerifyEnable(activity)) {
            Log.i("dedad", "-PhoneTokenHelper---- 当前网络环境不支持一键登录 -----");
            return;
        }
        JVerificationInterface.clearPreLoginCache();
        // Rebuilt on every login so the panel and back button belong to this activity.
        uiConfig = buildUiConfig(activity,verifyListener);
        //设置授权页面样式
       JVerificationInterface.setCustomUIWithConfig(uiConfig);
        //唤起授权页面，设置一系列回调监听
        privacyState = uiConfig.privacyState();
        // Called after setCustomUIWithConfig so the page opens with the config just installed;
        // results go to verifyListener and page events are only logged.
        JVerificationInterface.loginAuth(activity, true,
                verifyListener,
                new AuthPageEventListener() {
                    @Override
                    public void onEvent(int code, String message) {
                        Log.i("JIGUANG-VERIFICATION", "auth page event: i = " + code + ", s = " + message);
                    }
                }
        );
    }

}
