package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * The logged-in user (placeholder with the stored login fields; the beans work completes it).
 */
public class ChatUserInfo extends BaseBean {
    public int t_id;
    public String t_token;
    public String phone;
    public int t_is_vip;
    public int t_role;
    public int t_sex;
    public String t_nickName;
    public String headUrl;
}
