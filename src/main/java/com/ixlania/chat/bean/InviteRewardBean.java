package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * The invitation reward rules text.
 */
public class InviteRewardBean extends BaseBean {
    public String t_award_rules;
}
