package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * The signed-in user (placeholder of the HTTP work; the beans work supplies the full class).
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
