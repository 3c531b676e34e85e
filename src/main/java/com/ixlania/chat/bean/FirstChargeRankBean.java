/*
 * Holds one first-charge ranking row: a user count plus avatar and nickname.
 */
package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A first-charge ranking row.
 */
public class FirstChargeRankBean extends BaseBean {
    public int userCount;
    public String t_handImg;
    public String t_nickName;
}
