package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * One day of an anchor's earnings.
 */
public class ActorEarnDetailListBean extends BaseBean {
    public int totalGold;
    public String t_change_time;
}
