package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * The number of unclaimed red packets.
 */
public class RedCountBean extends BaseBean {
    public int total;
}
