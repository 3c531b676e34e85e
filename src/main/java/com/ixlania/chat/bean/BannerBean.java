package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A banner image and the link it opens.
 */
public class BannerBean extends BaseBean {
    public String t_img_url;
    public String t_link_url;
}
