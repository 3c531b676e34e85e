package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * One comment under a dynamic; comType 1 = written by the current user, t_create_time in seconds.
 */
public class ActiveCommentBean extends BaseBean {
    public int comId;
    public int comType;
    public int t_sex;
    public long t_create_time;
    public String t_handImg;
    public String t_nickName;
    public String t_comment;
}
