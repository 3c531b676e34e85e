package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A nearby place to pick; isSelected is set locally.
 */
public class PoiBean extends BaseBean {
    public String title;
    public String detail;
    public String addCity;
    public boolean isSelected;
}
