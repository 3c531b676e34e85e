/*
 * Holds one profile's four integer switches for evaluations, intimacy, gifts and location.
 */
package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A profile's privacy switches (1 = on).
 */
public class PrivacySwitch extends BaseBean {
    public int evaluate_switch;
    public int close_switch;
    public int gift_switch;
    public int location_switch;
}
