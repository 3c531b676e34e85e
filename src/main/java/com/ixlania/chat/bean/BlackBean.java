package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A blacklisted user; t_create_time in seconds.
 */
public class BlackBean extends BaseBean {
    public int t_id;
    public String t_nickName;
    public String t_handImg;
    public long t_create_time;
    public int t_age;
}
