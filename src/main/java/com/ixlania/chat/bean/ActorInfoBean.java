package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

import java.util.List;

/**
 * A user's profile page data. isWeixin/isPhone/isQQ 1 = the contact is unlocked; t_is_vip 0 = VIP;
 * lunbotu are the banner covers, anchorSetup the contact prices.
 */
public class ActorInfoBean<C, L, Ch, R> extends BaseBean {
    public int t_sex;
    public int t_role;
    public int t_age;
    public int t_height;
    public int t_disable;
    public int t_is_vip;
    public int t_idcard;
    public int t_onLine;
    public int t_score;
    public int consume_gold;
    public int isFollow;
    public int isWeixin;
    public int isPhone;
    public int isQQ;
    public double t_weight;
    public String t_nickName;
    public String t_handImg;
    public String t_autograph;
    public String t_city;
    public String t_vocation;
    public String t_marriage;
    public String t_login_time;
    public String t_weixin;
    public String t_phone;
    public String t_qq;
    public List<C> lunbotu;
    public List<Ch> anchorSetup;
    public PrivacySwitch privacySwitch;
}
