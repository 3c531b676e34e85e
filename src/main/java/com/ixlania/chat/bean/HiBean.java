package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A greeting line of the user; t_im_type is its review state.
 */
public class HiBean extends BaseBean {
    public int t_id;
    public String t_content;
    public int t_im_type;
}
