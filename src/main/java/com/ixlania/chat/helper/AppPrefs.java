/*
 * Static helpers that read and write small values in several named SharedPreferences files, each
 * opened in private mode. The "appStat" file keeps app-level flags, and "login" mirrors the
 * signed-in user's fields and token. Other files keep location, sharing, tip, young-mode and
 * filter settings. Token writes and the first token read also go into the AppManager singleton, so
 * in-memory and stored tokens stay aligned. Every write uses apply(), so the change is visible in
 * memory at once and reaches disk in the background. markActiveTime and isWithinActiveWindow share
 * a one-shot timestamp in "login" that the check consumes.
 */
package com.ixlania.chat.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.bean.ChatUserInfo;
import com.ixlania.chat.util.StubLogger;

import java.util.Calendar;

public class AppPrefs {

    /**
     * Returns true when the flag was never written, so a fresh install counts as a first open
     * until setFirstOpenApp(false) is called.
     */
    public static boolean isFirstOpenApp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("appStat", Context.MODE_PRIVATE);
        return preferences.getBoolean("fistOpenApp", true);
    }

    public static void setFirstOpenApp(Context context, boolean isFirstOpen) {
        SharedPreferences preferences = context.getSharedPreferences("appStat", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("fistOpenApp", isFirstOpen);
        editor.apply();
    }

    /**
     * The token goes to AppManager before and after the preference write, so in-memory readers see
     * it right away. Each field overwrites what the previous login stored; loginUser must not be
     * null.
     */
    public static void saveLoginUser(Context context, ChatUserInfo loginUser) {
        AppManager.getInstance().setToken(loginUser.t_token);

        SharedPreferences preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("phone", loginUser.phone);
        editor.putInt("t_id", loginUser.t_id);
        editor.putInt("t_is_vip", loginUser.t_is_vip);
        editor.putInt("t_role", loginUser.t_role);
        editor.putInt("t_sex", loginUser.t_sex);
        editor.putString("nickName", loginUser.t_nickName);
        editor.putString("headUrl", loginUser.headUrl);
        editor.putString("t_token", loginUser.t_token);
        editor.apply();
        AppManager.getInstance().setToken(loginUser.t_token);
    }

    /**
     * Builds a fresh ChatUserInfo from the "login" file on each call. Missing keys fall back to
     * t_id 0, an empty phone, nick, avatar and token, VIP 1, sex 2 and role 2.
     */
    public static ChatUserInfo getLoginUser(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = preferences.getInt("t_id", 0);
        user.phone = preferences.getString("phone", "");
        user.t_is_vip = preferences.getInt("t_is_vip", 1);
        user.t_sex = preferences.getInt("t_sex", 2);
        user.t_role = preferences.getInt("t_role", 2);
        user.t_nickName = preferences.getString("nickName", "");
        user.headUrl = preferences.getString("headUrl", "");
        user.t_token = preferences.getString("t_token", "");
        // Seeds AppManager only when it holds no token, so a token set in memory by saveLoginUser
        // is never replaced by the stored copy here.
        if (TextUtils.isEmpty(AppManager.getInstance().getToken())) {
            AppManager.getInstance().setToken(preferences.getString("t_token", ""));
        }
        return user;
    }

    /**
     * Updates the in-memory user from AppManager.getUserInfo() first, so that call must return a
     * non-null object. Only userType is mirrored in memory; isSvip goes only to the "t_is_svip"
     * key.
     */
    public static void saveVipStatus(Context context, int userType, int isSvip) {
        AppManager.getInstance().getUserInfo().t_is_vip = userType;

        SharedPreferences preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("t_is_vip", userType);
        editor.putInt("t_is_svip", isSvip);
        editor.apply();
    }

    /**
     * Changes only the stored nickname. AppManager's in-memory user is not touched, unlike
     * saveVipStatus.
     */
    public static void setNickName(Context context, String nickName) {
        SharedPreferences preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("nickName", nickName);
        editor.apply();
    }

    public static void setHeadUrl(Context context, String headUrl) {
        SharedPreferences preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("headUrl", headUrl);
        editor.apply();
    }

    public static void setRole(Context context, int role) {
        SharedPreferences preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("t_role", role);
        editor.apply();
    }

    public static void setSex(Context context, int sex) {
        SharedPreferences preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("t_sex", sex);
        editor.apply();
    }

    /**
     * Uses AppManager as the Context, so it works without a caller-supplied one. It returns null
     * when no token was saved, while getLoginUser yields an empty string for the same case.
     */
    public static String getToken() {
        SharedPreferences preferences = AppManager.getInstance().getSharedPreferences("login", Context.MODE_PRIVATE);
        return preferences.getString("t_token", null);
    }

    public static void setFloatingWindowPerm(Context context, boolean perm) {
        SharedPreferences preferences = context.getSharedPreferences("appStat", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("floatingWindowPerm", perm);
        editor.apply();
    }

    /**
     * Defaults to false, so the permission counts as not granted until setFloatingWindowPerm(true)
     * is called.
     */
    public static boolean isFloatingWindowPerm(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("appStat", Context.MODE_PRIVATE);
        return preferences.getBoolean("floatingWindowPerm", false);
    }

    /**
     * City and both coordinates live in the "code" file and come back as strings, empty when
     * unset.
     */
    public static String getCity(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("code", Context.MODE_PRIVATE);
        return preferences.getString("city", "");
    }

    public static void setCity(Context context, String city) {
        SharedPreferences preferences = context.getSharedPreferences("code", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("city", city);
        editor.apply();
    }

    public static String getLatitude(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("code", Context.MODE_PRIVATE);
        return preferences.getString("code_lat", "");
    }

    public static String getLongitude(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("code", Context.MODE_PRIVATE);
        return preferences.getString("code_lng", "");
    }

    /**
     * Latitude and longitude are written in one apply, so a reader never sees one updated without
     * the other.
     */
    public static void saveLocation(Context context, String latitude, String longitude) {
        SharedPreferences preferences = context.getSharedPreferences("code", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("code_lat", latitude);
        editor.putString("code_lng", longitude);
        editor.apply();
    }

    public static void setMute(Context context, boolean muteMute) {
        SharedPreferences preferences = context.getSharedPreferences("mute", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("mute_mute", muteMute);
        editor.apply();
    }

    /**
     * Stores the start of tomorrow, not the current time. A call at 15:30 saves the next midnight,
     * which isWithinActiveWindow compares against later.
     */
    public static void markActiveTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        long tomorrowStartMillis = getTomorrowStartMillis();
        editor.putLong("t_active_time", tomorrowStartMillis);
        editor.apply();
    }

    /**
     * One-shot check: a missing or zero timestamp returns false, and any stored value is removed
     * before the comparison, so only the first call after markActiveTime can return true.
     */
    public static boolean isWithinActiveWindow() {
        SharedPreferences preferences = AppManager.getInstance()
                .getSharedPreferences("login", Context.MODE_PRIVATE);
        long activeTime = preferences.getLong("t_active_time", 0);
        if (activeTime == 0) {
            return false;
        }
        preferences.edit().remove("t_active_time").apply();
        long currentTimeMillis = System.currentTimeMillis();
        long tomorrowStartMillis = getTomorrowStartMillis();

        // Tomorrow's start always lies after now, so the result turns on whether the stored
        // midnight has passed. If the mark was set at 15:30 and the check runs at 20:00 the same
        // day, it returns false and the mark is still consumed; at 09:00 the next day, it returns
        // true.
        return (activeTime <= currentTimeMillis) && (currentTimeMillis <= tomorrowStartMillis);
    }

    /**
     * Uses the default time zone and locale calendar. It adds one day to today, then zeroes hour,
     * minute, second and millisecond, so 23:59 gives the midnight one minute later. Calendar.add
     * rolls the year over at year end.
     */
    private static long getTomorrowStartMillis() {
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DAY_OF_YEAR, 1);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }


    /**
     * Logs the address before storing it in its own "realIp" file.
     */
    public static void saveRealIp(Context context, String ip) {
        StubLogger.logDebug("w_log_getIp", ip);
        SharedPreferences sp = context.getSharedPreferences("realIp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("real_Ip", ip);
        editor.apply();
    }

    public static String getRealIp(Context context) {
        SharedPreferences sp = context.getSharedPreferences("realIp", Context.MODE_PRIVATE);
        return sp.getString("real_Ip", "0.0.0.0");
    }

    /**
     * The reconnect time is written to "appStat" alongside the app flags and logged as text first.
     */
    public static void saveReconnectTime(Context context, long time) {
        StubLogger.logDebug("w_log_saveReConTime", time + "");
        SharedPreferences sp = context.getSharedPreferences("appStat", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("reconnectTime", time);
        editor.apply();
    }

    public static void setShareUrl(Context context, String url) {
        SharedPreferences preferences = context.getSharedPreferences("key_share", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("share_url", url);
        editor.apply();
    }

    /**
     * The share user id lives in "key_share_id", apart from the share URL in "key_share", so each
     * getter must open the matching file.
     */
    public static void setShareUserId(Context context, String userId) {
        SharedPreferences preferences = context.getSharedPreferences("key_share_id", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("share_user_id", userId);
        editor.apply();
    }

    public static String getQq(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("key_qq", Context.MODE_PRIVATE);
        return preferences.getString("qq", "");
    }

    public static void setQq(Context context, String qq) {
        SharedPreferences preferences = context.getSharedPreferences("key_qq", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("qq", qq);
        editor.apply();
    }

    public static String getShareUserId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("key_share_id", Context.MODE_PRIVATE);
        return preferences.getString("share_user_id", "");
    }

    public static String getShareUrl(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("key_share", Context.MODE_PRIVATE);
        return preferences.getString("share_url", "");
    }

    /**
     * Reads "share_image" from the same "key_share" file as the share URL, returning an empty
     * string when unset.
     */
    public static String getShareImage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("key_share", Context.MODE_PRIVATE);
        return preferences.getString("share_image", "");
    }

    public static void setShowLinkPage(Context context, boolean isShowLinkPage) {
        SharedPreferences preferences = context.getSharedPreferences("appStat", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isShowLinkPage", isShowLinkPage);
        editor.apply();
    }

    /**
     * Defaults to false, so the link page stays hidden until setShowLinkPage(true) is written.
     */
    public static boolean isShowLinkPage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("appStat", Context.MODE_PRIVATE);
        return preferences.getBoolean("isShowLinkPage", false);
    }

    /**
     * 设置反馈设置 接收消息震动状态 默认true
     */
    public static void setTipVibrate(Context context, boolean receiveVibrate) {
        SharedPreferences preferences = context.getSharedPreferences("key_tip", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("tip_vibrate", receiveVibrate);
        editor.apply();
    }

    /**
     * 获取 接收消息震动状态
     */
    public static boolean isTipVibrate(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("key_tip", Context.MODE_PRIVATE);
        return preferences.getBoolean("tip_vibrate", true);
    }

    /**
     * 设置反馈设置 接收消息提示音状态 默认true
     */
    public static void setTipSound(Context context, boolean receiveTipSound) {
        SharedPreferences preferences = context.getSharedPreferences("key_tip", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("tip_sound", receiveTipSound);
        editor.apply();
    }

    /**
     * 获取 接收消息提示音状态
     */
    public static boolean isTipSound(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("key_tip", Context.MODE_PRIVATE);
        return preferences.getBoolean("tip_sound", true);
    }

    /*
     * 青少年模式 是否提示过
     * */
    public static void markYoungModeShown(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("young_mode", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("have_show",true);
        editor.apply();
    }

    /**
     * Stays false until markYoungModeShown runs; there is no call that sets it back to false.
     */
    public static boolean isYoungModeShown(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("young_mode", Context.MODE_PRIVATE);
        return preferences.getBoolean("have_show",false);
    }
    /*
     * 青少年模式 密码设置
     * */
    public static void setYoungModePassword(Context context, String password){
        SharedPreferences preferences = context.getSharedPreferences("young_mode", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("young_mode_password",password);
        editor.apply();
    }
    /*
     * 青少年模式 密码查询
     * */
    public static String getYoungModePassword(Context context){
        // An empty string means no young-mode password has been set.
        SharedPreferences preferences = context.getSharedPreferences("young_mode", Context.MODE_PRIVATE);
        return preferences.getString("young_mode_password","");
    }

    /*
     * 存储屏蔽词
     * */
    static void setFilterWord(Context context, String filterWord) {
        SharedPreferences preferences = context.getSharedPreferences("im_filter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("filter_word", filterWord);
        editor.apply();
    }

    /*
     * 取出屏蔽词
     * */
    static String getFilterWord(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("im_filter", Context.MODE_PRIVATE);
        // Returns an empty string when no filter words were stored.
        return preferences.getString("filter_word", "");
    }

}
