/*
 * Holds one user search result: id, online and idcard values, avatar and nickname.
 */
package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A user search result.
 */
public class SearchBean extends BaseBean {
    public int t_id;
    public int t_online;
    public int t_idcard;
    public String t_handImg;
    public String t_nickName;
}
