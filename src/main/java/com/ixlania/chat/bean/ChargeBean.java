package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * An anchor's prices (gold) for unlocking WeChat, phone and QQ.
 */
public class ChargeBean extends BaseBean {
    public int t_weixin_gold;
    public int t_phone_gold;
    public int t_qq_gold;
}
