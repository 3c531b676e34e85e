package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A payment channel; isdefault 1 = preselected, isSelected is set locally.
 */
public class PayOptionBean extends BaseBean {
    public int t_id;
    public int payType;
    public int isdefault;
    public String payName;
    public String payIcon;
    public boolean isSelected;
}
