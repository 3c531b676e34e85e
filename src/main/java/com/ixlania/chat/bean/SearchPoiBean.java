package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A place search result with the text searched for.
 */
public class SearchPoiBean extends BaseBean {
    public String name;
    public String address;
    public String addCity;
    public String searchText;
}
