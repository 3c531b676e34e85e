/*
 * Holds one invitation-ranking row: a total count with avatar and nickname.
 */
package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * An invitation-ranking row.
 */
public class ManBean extends BaseBean {
    public int totalCount;
    public String t_handImg;
    public String t_nickName;
}
