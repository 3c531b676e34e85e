package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

import java.util.List;

/**
 * The user's share (QR code) link, with the posters it is shared on.
 */
public class ErWeiBean<T> extends BaseBean {
    public String shareUrl;
    public List<T> backgroundPath;
}
