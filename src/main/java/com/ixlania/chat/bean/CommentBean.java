package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A user evaluation; t_label_name holds the labels joined with commas.
 */
public class CommentBean extends BaseBean {
    public String t_user_hand;
    public String t_user_nick;
    public String t_label_name;
}
