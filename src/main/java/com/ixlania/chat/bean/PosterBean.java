package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A share poster of the share-link reply: the picture the invite QR code is drawn on.
 */
public class PosterBean extends BaseBean {
    public String t_img_path;
}
