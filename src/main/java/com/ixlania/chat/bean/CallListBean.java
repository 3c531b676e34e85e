package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * One call record; callType "1" = outgoing, t_call_time in seconds, t_disable 5 = blocked user.
 */
public class CallListBean extends BaseBean {
    public int t_id;
    public int t_call_id;
    public int t_call_time;
    public int t_role;
    public int t_disable;
    public String t_nickName;
    public String t_handImg;
    public String t_create_time;
    public String callType;
}
