package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * Invitation earnings: total profit and first/second level invitees.
 */
public class InviteBean extends BaseBean {
    public int profitTotal;
    public int oneSpreadCount;
    public int twoSpreadCount;
}
