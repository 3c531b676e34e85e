package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A share target: its label and icon.
 */
public class ShareLayoutBean extends BaseBean {
    public String name;
    public int resId;

    public ShareLayoutBean(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }
}
