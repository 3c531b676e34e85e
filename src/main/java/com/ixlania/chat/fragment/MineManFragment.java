/*
 * Shows the signed-in user's own profile page and a set of menu entries that open other screens.
 * The profile includes name, avatar, age, signature, ID, follower and post counts, a gold ticker
 * and a spending figure. Each onResume reloads everything: getInfo fires the spending request
 * through setHqz and the profile request, caches the returned UserCenterBean, copies changed VIP,
 * avatar, nickname and role values into AppPrefs and the shared AppManager user, then calls
 * refreshUser to redraw. receiveRedPacket runs alongside, claiming pending red packets and
 * reloading on success. Every network callback returns early once the hosting activity is gone.
 */
package com.ixlania.chat.fragment;

import http.HttpClient;

import okhttp3.Call;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixlania.chat.binding.MineManBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.AccountBalanceActivity;
import com.ixlania.chat.activity.ChargeActivity;
import com.ixlania.chat.activity.HelpCenterActivity;
import com.ixlania.chat.activity.InviteEarnActivity;
import com.ixlania.chat.activity.MissionActivity;
import com.ixlania.chat.activity.ModifyUserInfoActivity;
import com.ixlania.chat.activity.MyFollowActivity;
import com.ixlania.chat.activity.PersonInfoActivity;
import com.ixlania.chat.activity.PostListActivity;
import com.ixlania.chat.activity.ServeListActivity;
import com.ixlania.chat.activity.SetChargeActivity;
import com.ixlania.chat.activity.SettingActivity;
import com.ixlania.chat.activity.SettingSwitchActivity;
import com.ixlania.chat.activity.VipCenterActivity;
import com.ixlania.chat.activity.WithDrawActivity;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseFragment;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.bean.ActorInfoBean;
import com.ixlania.chat.bean.ChargeBean;
import com.ixlania.chat.bean.CoverUrlBean;
import com.ixlania.chat.bean.InfoRoomBean;
import com.ixlania.chat.bean.LabelBean;
import com.ixlania.chat.bean.ReceiveRedBean;
import com.ixlania.chat.bean.RedCountBean;
import com.ixlania.chat.bean.UserCenterBean;
import com.ixlania.chat.dialog.CompanyInviteDialog;
import com.ixlania.chat.glide.GlideContextBase;
import com.ixlania.chat.helper.AvatarHelper;
import com.ixlania.chat.helper.AppPrefs;
import com.robinhood.ticker.TickerView;

import java.util.HashMap;
import java.util.Map;

public class MineManFragment extends BaseFragment
{
    /**
     * Created in onCreateView and read only by initClick to reach the clickable views; every other
     * view lookup goes through findViewById.
     */
    private MineManBinding binding;
    private View missionIv;
    /**
     * Latest profile from getInfo; null until the first successful response, so code that reads it
     * either checks for null or goes through checkInvalidBean. setVideoNotFaze also changes its
     * t_is_not_disturb in place.
     */
    private UserCenterBean userCenterBean;

    /**
     * Returns true when no profile has loaded yet, after showing a toast and starting getInfo
     * again; callers must stop when it returns true, because userCenterBean is still null.
     */
    private boolean checkInvalidBean()
    {
        boolean empty = userCenterBean == null;
        if (empty)
        {
            ToastUtil2.showToast("获取数据中");
            getInfo();
        }
        return empty;
    }

    private void getInfo()
    {
        // Starts the separate spending request first; the two requests run independently and
        // either may answer first.
        setHqz();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        HttpClient.post()
                .url("https://app.chatserver.example/app/index.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<UserCenterBean>>()
        {
            @Override
            public void onResponse(BaseResponse<UserCenterBean> response, int id)
            {
                // getView is also checked here because this callback touches views directly and
                // can arrive after the view is destroyed.
                if (getActivity() == null || getActivity().isFinishing() || getView() == null)
                {
                    return;
                }
                // Only status 1 updates anything; any other response leaves the old bean and
                // screen in place.
                if (response != null && response.m_istatus == 1)
                {
                    UserCenterBean userCenterBean = response.m_object;
                    MineManFragment.this.userCenterBean = userCenterBean;
                    if (userCenterBean != null)
                    {
                        AppPrefs.saveVipStatus(mContext, userCenterBean.t_is_vip, userCenterBean.t_is_svip);
                        String headUrl = AppPrefs.getLoginUser(mContext).headUrl;
                        // Prefs are only rewritten when the stored avatar is empty or differs from
                        // the server's. The in-memory headUrl is skipped when the server value is
                        // empty, so an emptied avatar reaches prefs but not AppManager.
                        if (TextUtils.isEmpty(headUrl) || !headUrl.equals(userCenterBean.handImg))
                        {
                            AppPrefs.setHeadUrl(mContext, userCenterBean.handImg);
                            if (!TextUtils.isEmpty(userCenterBean.handImg))
                            {
                                AppManager.getInstance().getUserInfo().headUrl = userCenterBean.handImg;
                            }
                        }
                        String nickname = userCenterBean.nickName;
                        String t_nickName = AppPrefs.getLoginUser(mContext).t_nickName;
                        // Nickname is synced the same way, except that the in-memory copy is
                        // updated even when the server nickname is empty.
                        if (TextUtils.isEmpty(t_nickName) || !t_nickName.equals(nickname))
                        {
                            AppPrefs.setNickName(mContext, nickname);
                            AppManager.getInstance().getUserInfo().t_nickName = nickname;
                        }
                        //是否加入公会
                        getView().findViewById(R.id.company_iv).setVisibility(userCenterBean.isApplyGuild == 0 ? View.GONE : View.VISIBLE);
                        // isApplyGuild 0 hides the guild badge and hands the activity to
                        // CompanyInviteDialog.showInviteIfNeeded; any other value shows the badge.
                        if(userCenterBean.isApplyGuild == 0){
                            CompanyInviteDialog.showInviteIfNeeded(getActivity());
                        }
                        // Redraws after the prefs and AppManager updates so the header reads the
                        // fresh values.
                        refreshUser();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Hides the verify button when isSexMan is true, then draws the header from cached user
        // data before any profile response arrives.
        if (AppManager.getInstance().getUserInfo().isSexMan())
            findViewById(R.id.verify_btn).setVisibility(View.GONE);
        refreshUser();
    }

    private void initClick()
    {
        // Every view here routes to onClick; a view added to the layout needs both an entry here
        // and a case there.
        View[] clickableViews = new View[] {
                binding.headIv, binding.modifyBtn, binding.verifyBtn, binding.companyIv,
                binding.myLikeBtn, binding.eachLikeBtn, binding.followBtn, binding.victorBtn,
                binding.rlChargeBtn, binding.rlMeuTaskCenter, binding.rlMenuOpenVip, binding.rlMenuDynamicIssue,
                binding.rlMenuInvite, binding.rlMenuWithdraw, binding.rlMenuBill, binding.rlMenuVideoNotFaze,
                binding.rlMenuOnlineService, binding.rlMenuSetting, binding.rlHelpFeedback, binding.rlMenuCharge,
                binding.imgMenuVideoNotFaze
        };
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(this::onClick);
        }
    }

    @Override
    protected int initLayout()
    {
        return R.layout.fragment_mine_man;
    }

    public void onClick(View v)
    {
        // Dispatches on the view id; an id without a case, such as verify_btn, does nothing.
        // victor_btn and rlMenuDynamicIssue open the same post list.
        switch (v.getId())
        {
            case R.id.victor_btn:
                startActivity(new Intent(getActivity(), PostListActivity.class));
                break;
            case R.id.head_iv:
                // Opens the user's own profile, parsing the current user id string into an
                // Integer.
                PersonInfoActivity.start(getActivity(), Integer.valueOf(mContext.getCurrentUserId()));
                break;
            case R.id.modify_btn:
                startActivity(new Intent(getActivity(), ModifyUserInfoActivity.class));
                break;
            // The three follow lists share one screen, each passing its own title and a type code
            // of 0, 2 or 1.
            case R.id.my_like_btn:
                MyFollowActivity.start(getActivity(), "我的粉丝", 0);
                break;
            case R.id.each_like_btn:
                MyFollowActivity.start(getActivity(), "相互关注", 2);
                break;
            case R.id.follow_btn:
                MyFollowActivity.start(getActivity(), "我的关注", 1);
                break;
            case R.id.company_iv:
                // The guild toast needs guildName from the profile, so an unloaded profile
                // triggers a reload instead; a blank guildName shows nothing.
                if (checkInvalidBean())
                {
                    return;
                }
                if (!TextUtils.isEmpty(userCenterBean.guildName))
                {
                    String format = getString(R.string.belong_company);
                    ToastUtil2.showToast(getContext(), String.format(format, userCenterBean.guildName));
                }
                break;
            case R.id.rl_charge_btn:
                startActivity(new Intent(getContext(), ChargeActivity.class));
                break;
            case R.id.rlMeuTaskCenter: // 任务
                startActivity(new Intent(getContext(), MissionActivity.class));
                break;
            case R.id.rlMenuOpenVip:
                startActivity(new Intent(getContext(), VipCenterActivity.class));
                break;
            case R.id.rlMenuDynamicIssue:
                startActivity(new Intent(getActivity(), PostListActivity.class));
                break;
            case R.id.rlMenuInvite: // 邀人
                startActivity(new Intent(getContext(), InviteEarnActivity.class));
                break;
            case R.id.rlMenuWithdraw: // 提现
                startActivity(new Intent(getContext(), WithDrawActivity.class));
                break;
            case R.id.rlMenuBill:
                startActivity(new Intent(getContext(), AccountBalanceActivity.class));
                break;
            case R.id.rlMenuVideoNotFaze:
                startActivity(new Intent(getContext(), SettingSwitchActivity.class));
                break;
            case R.id.imgMenuVideoNotFaze: // 视频勿扰开关
                setVideoNotFaze();
                break;
            case R.id.rlMenuOnlineService: // 在线客服
                startActivity(new Intent(getContext(), ServeListActivity.class));
                break;
            case R.id.rlMenuSetting: // 设置
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.rl_help_feedback:
                startActivity(new Intent(mContext, HelpCenterActivity.class));
                break;
            case R.id.rl_menu_charge:
                // pageType 2 goes to the charge settings screen as an extra.
                startActivity(new Intent(getContext(), SetChargeActivity.class).putExtra("pageType", 2));
                break;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads on every resume so values changed on screens opened from this menu appear when
        // the user comes back.
        getInfo();
        receiveRedPacket();
    }

    /**
     * Two-step flow: ask for the pending red packet count, and post a claim only when total is
     * above zero. A successful claim calls getInfo so the shown amounts include the packets; a
     * zero or failed count stops after the first request.
     */
    private void receiveRedPacket()
    {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        HttpClient.post()
                .url("https://app.chatserver.example/app/getRedPacketCount.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<RedCountBean>>() {
            @Override
            public void onResponse(BaseResponse<RedCountBean> response, int id)
            {
                if (getActivity() == null || getActivity().isFinishing())
                {
                    return;
                }
                if (response != null && response.m_istatus == 1)
                {
                    RedCountBean bean = response.m_object;
                    if (bean != null && bean.total > 0)
                    {
                        Map<String, Object> receiveMap = new HashMap<>();
                        // The claim takes its user id from mContext.getCurrentUserId, while the
                        // count request used t_id.
                        receiveMap.put("userId", mContext.getCurrentUserId());
                        HttpClient.post()
                                .url("https://app.chatserver.example/app/receiveRedPacket.html")
                                .addParams("param", ParamSigner.buildEncryptedParams(receiveMap))
                                .build()
                                .execute(new ResponseCallback<BaseResponse<ReceiveRedBean>>() {
                            @Override
                            public void onResponse(BaseResponse<ReceiveRedBean> response, int id)
                            {
                                if (getActivity() == null || getActivity().isFinishing())
                                {
                                    return;
                                }
                                if (response != null && response.m_istatus == 1)
                                {
                                    getInfo();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Fills the header from AppManager's user first, so it also works before userCenterBean
     * exists, as in onActivityCreated. Profile-only fields are filled only once a bean is cached,
     * and nothing happens without a view.
     */
    private void refreshUser()
    {
        if (getView() == null)
        {
            return;
        }
        TextView nickNameTv = getView().findViewById(R.id.nick_name_tv);
        nickNameTv.setText(AppManager.getInstance().getUserInfo().t_nickName);
        boolean vip = AppManager.getInstance().getUserInfo().isVip();
        View vIv = getView().findViewById(R.id.v_iv);
        vIv.setVisibility(vip ? View.VISIBLE : View.GONE);

        TextView ageTv = getView().findViewById(R.id.age_tv);
        ageTv.setSelected(AppManager.getInstance().getUserInfo().isSexMan());
        Glide
                .with(mContext)
                .load(AppManager.getInstance().getUserInfo().headUrl)
                .placeholder(R.drawable.default_head)
                .transform(new GlideContextBase(mContext))
                .into((ImageView) getView().findViewById(R.id.head_iv));

        if (userCenterBean != null)
        {
            // The server's role wins: a differing value is written to both the in-memory user and
            // prefs.
            if (AppManager.getInstance().getUserInfo().t_role != userCenterBean.t_role)
            {
                AppManager.getInstance().getUserInfo().t_role = userCenterBean.t_role;
                AppPrefs.setRole(mContext, userCenterBean.t_role);
            }

            ageTv.setText(String.valueOf(userCenterBean.t_age));
            // An empty signature falls back to the R.string.lazy text.
            String autograph = TextUtils.isEmpty(userCenterBean.t_autograph) ?
                    getString(R.string.lazy) : userCenterBean.t_autograph;
            TextView signTv = getView().findViewById(R.id.sign_tv);
            signTv.setText(autograph);
            TextView idTv = getView().findViewById(R.id.id_tv);
            String format = String.format("ID: %s", userCenterBean.t_idcard);
            idTv.setText(format);
            TextView fanTv = getView().findViewById(R.id.fan_tv);
            fanTv.setText(String.valueOf(userCenterBean.likeMeCount));
            TextView eachLikeTv = getView().findViewById(R.id.each_like_tv);
            eachLikeTv.setText(String.valueOf(userCenterBean.eachLikeCount));
            TextView followTv = getView().findViewById(R.id.follow_tv);
            followTv.setText(String.valueOf(userCenterBean.myLikeCount));
            TextView victorTv = getView().findViewById(R.id.victor_tv);
            victorTv.setText(String.valueOf(userCenterBean.dynamCount));
            TickerView goldTv = getView().findViewById(R.id.gold_tv);
            // setTicker compares with the number already displayed to choose a scroll direction.
            setTicker(goldTv, userCenterBean.amount);
            AvatarHelper.updateUserProfile(userCenterBean.nickName, userCenterBean.handImg);
            findViewById(R.id.point_iv).setVisibility(userCenterBean.t_is_mission == 1 ? View.VISIBLE : View.GONE);
            // Row selected means not-disturb is off (t_is_not_disturb 0); setVideoNotFaze keeps
            // the same mapping.
            findViewById(R.id.rlMenuVideoNotFaze).setSelected(userCenterBean.t_is_not_disturb == 0);
        }
    }

    /**
     * Requests the user's own data, with userId and coverUserId both set to self, only to show
     * consume_gold in rich_tv, compacted above 999.
     */
    private void setHqz()
    {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        map.put("coverUserId", AppManager.getInstance().getUserInfo().t_id);
        HttpClient.post()
                .url("https://app.chatserver.example/app/getUserData.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean>>>()
        {
            @Override
            public void onResponse(BaseResponse<ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean>> response, int id)
            {
                if (getActivity() == null || getActivity().isFinishing())
                {
                    return;
                }
                if (response != null && response.m_istatus == 1 && response.m_object != null)
                {
                    TextView richTv = findViewById(R.id.rich_tv);
                    int val = response.m_object.consume_gold;
                    if (val > 999)
                    {
                        // shown in thousands with one decimal, e.g. 1.2k
                        float f = val * 0.001f;
                        String value = "" + f;
                        // Cutting one character after the point truncates rather than rounds: 1234
                        // gives f near 1.234 and shows 1.2k, and 1299 also shows 1.2k.
                        String sub = value.substring(0, value.indexOf(".") + 2);
                        richTv.setText(sub + "k");
                    }
                    else
                    {
                        richTv.setText("" + val);
                    }
                }
            }
        });
    }

    /**
     * Reads the displayed amount back from the ticker, treating empty or unparseable text as 0,
     * and skips the update when it is equal. Otherwise it scrolls up for an increase and down for
     * a decrease, e.g. 50 to 80 scrolls up and 80 to 0 scrolls down.
     */
    private void setTicker(TickerView ticker, int amount)
    {
        int preAmount = 0;
        try
        {
            if (!TextUtils.isEmpty(ticker.getText()))
            {
                preAmount = Integer.parseInt(ticker.getText());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (amount == preAmount)
        {
            return;
        }
        if (amount > preAmount)
        {
            ticker.setPreferredScrollingDirection(TickerView.ScrollingDirection.UP);
        }
        else
        {
            ticker.setPreferredScrollingDirection(TickerView.ScrollingDirection.DOWN);
        }
        ticker.setText("" + amount);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The binding must exist before initClick reads its views.
        binding = MineManBinding.inflate(inflater, container, false);
        initClick();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    /**
     * Toggles video not-disturb on the server and mirrors the result locally only on success; a
     * failure leaves the bean and the row unchanged. A missing profile triggers a reload instead,
     * as in checkInvalidBean.
     */
    private void setVideoNotFaze()
    {
        if (userCenterBean == null)
        {
            ToastUtil2.showToast("获取数据中");
            getInfo();
            return;
        }
        // type is the new state: a current 0 sends 1, and any non-zero current value sends 0.
        int type = userCenterBean.t_is_not_disturb == 0 ? 1 : 0;
        // The loading dialog is dismissed in both onError and onResponse, unless the activity has
        // gone.
        mContext.showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", mContext.getCurrentUserId());
        map.put("chatType", 1);
        map.put("switchType", type);
        HttpClient.post()
                .url("https://app.chatserver.example/app/setUpChatSwitch.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        super.onError(call, e, id);
                        if (getActivity() == null || getActivity().isFinishing())
                        {
                            return;
                        }
                        mContext.dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(BaseResponse response, int id)
                    {
                        if (getActivity() == null || getActivity().isFinishing())
                        {
                            return;
                        }
                        mContext.dismissLoadingDialog();
                        if (response != null && response.m_istatus == 1)
                        {
                            // Example: t_is_not_disturb 0 sends type 1, stores 1 and deselects the
                            // row; type 0 stores 0, selects the row and shows the
                            // R.string.swtich_open_alert_video toast.
                            userCenterBean.t_is_not_disturb = (type != 0) ? 1 : 0;
                            findViewById(R.id.rlMenuVideoNotFaze).setSelected(!(type != 0));
                            if (!(type != 0))
                            {
                                ToastUtil2.showToast(mContext, R.string.swtich_open_alert_video);
                            }
                        }
                        else
                        {
                            // Any non-1 status, including a null response, shows the system error
                            // toast.
                            ToastUtil2.showToast(mContext, R.string.system_error);
                        }
                    }
                });
    }
}
