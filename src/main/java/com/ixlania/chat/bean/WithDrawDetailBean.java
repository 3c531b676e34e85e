package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A withdrawal record; t_type 0 = Alipay, t_order_state 0..3.
 */
public class WithDrawDetailBean extends BaseBean {
    public String tTime;
    public String t_money;
    public int t_type;
    public int t_order_state;
}
