package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * The user's gold balance.
 */
public class BalanceBean extends BaseBean {
    public int amount;
}
