package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * The user's share (QR code) link.
 */
public class ErWeiBean<T> extends BaseBean {
    public String shareUrl;
}
