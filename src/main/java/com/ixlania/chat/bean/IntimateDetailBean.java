package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * An intimate user (avatar) or a received gift (image).
 */
public class IntimateDetailBean extends BaseBean {
    public String t_handImg;
    public String t_gift_still_url;
}
