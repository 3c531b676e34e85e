/*
 * Holds one reward-ranking row: the user's id, gold total, avatar and nickname.
 */
package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A reward-ranking row.
 */
public class RewardBean extends BaseBean {
    public int t_id;
    public int totalGold;
    public String t_handImg;
    public String t_nickName;
}
