package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * An anchor of the user's guild with the gold earned.
 */
public class CompanyBean extends BaseBean {
    public int t_anchor_id;
    public int totalGold;
    public String t_handImg;
    public String t_nickName;
}
