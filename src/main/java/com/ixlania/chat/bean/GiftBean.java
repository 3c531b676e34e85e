package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A gift; isSelected is set locally.
 */
public class GiftBean extends BaseBean {
    public int t_gift_id;
    public int t_gift_gold;
    public String t_gift_still_url;
    public String t_gift_name;
    public boolean isSelected;
}
