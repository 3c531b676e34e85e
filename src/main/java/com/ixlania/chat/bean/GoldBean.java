package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A local gold option (image resource) with its selection.
 */
public class GoldBean extends BaseBean {
    public int resourceId;
    public boolean isSelected;
}
