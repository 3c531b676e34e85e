package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * An invited user (apprentice) with what they brought in.
 */
public class TudiBean extends BaseBean {
    public int t_id;
    public int t_role;
    public int spreadMoney;
    public int totalStorageGold;
    public int balance;
    public String t_nickName;
    public String t_create_time;
    public String t_handImg;
}
