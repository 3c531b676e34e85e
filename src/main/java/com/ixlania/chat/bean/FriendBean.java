package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A friend from the friend list; gold is the intimacy value.
 */
public class FriendBean extends BaseBean {
    public int t_id;
    public int gold;
    public int online;
    public int t_disable;
    public String t_login_time;
    public String t_nickName;
    public String t_handImg;
}
