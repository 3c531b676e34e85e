package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A gift a user has received, with its count.
 */
public class GiftPackBean extends BaseBean {
    public String t_gift_still_url;
    public String t_gift_name;
    public int totalCount;
}
