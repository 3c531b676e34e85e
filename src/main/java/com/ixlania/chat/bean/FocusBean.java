package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A followed user; t_state 0..2 is the online state.
 */
public class FocusBean extends BaseBean {
    public int t_id;
    public int t_state;
    public String t_handImg;
    public String t_nickName;
    public String t_autograph;
}
