package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A fan / visitor row; t_is_vip 0 = VIP, t_login_time "yyyy-MM-dd HH:mm:ss", is_greep 1 = greeted.
 */
public class FansBean extends BaseBean {
    public int t_id;
    public int t_sex;
    public int t_age;
    public int t_height;
    public int t_is_vip;
    public int t_onLine;
    public int is_greep;
    public int balance;
    public String t_handImg;
    public String t_nickName;
    public String t_login_time;
    public String t_vocation;
}
