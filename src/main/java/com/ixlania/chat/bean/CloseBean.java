/*
 * Carries one intimacy-ranking row as public fields: grade, gold total, avatar and nickname.
 */
package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * An intimacy-ranking row; grade 1..5.
 */
public class CloseBean extends BaseBean {
    public int grade;
    public int totalGold;
    public String t_handImg;
    public String t_nickName;
}
