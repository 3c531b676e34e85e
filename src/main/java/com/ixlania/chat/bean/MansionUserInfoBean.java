package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A room member who can receive a gift; selected is set locally.
 */
public class MansionUserInfoBean extends BaseBean {
    public int t_id;
    public String t_handImg;
    public boolean selected;
}
