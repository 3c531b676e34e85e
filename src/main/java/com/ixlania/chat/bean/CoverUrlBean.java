package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A profile cover image; t_first 0 = the main cover.
 */
public class CoverUrlBean extends BaseBean {
    public int t_id;
    public String t_img_url;
    public int t_first;
}
