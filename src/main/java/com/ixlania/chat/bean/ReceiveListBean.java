package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A received-gift record; t_consume_type 7/9 tells gift from red packet.
 */
public class ReceiveListBean extends BaseBean {
    public String t_nickName;
    public String t_create_time;
    public String t_handImg;
    public String t_gift_still_url;
    public int t_consume_type;
    public int t_amount;
}
