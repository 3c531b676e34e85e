package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * Preview tile of a dynamic on the profile page: the post, its index in the server list, the
 * image to show, and whether it is a video or locked.
 */
public class DynamicPreBean extends BaseBean {
    public ActiveBean<ActiveFileBean> activeBean;
    public int position;
    public String imgUrl;
    public boolean isVideo;
    public boolean isLock;

    public DynamicPreBean(ActiveBean<ActiveFileBean> activeBean, int position, String imgUrl, boolean isVideo) {
        this.activeBean = activeBean;
        this.position = position;
        this.imgUrl = imgUrl;
        this.isVideo = isVideo;
    }
}
