package com.ixlania.chat.bean;

import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseBean;

/**
 * One file of a dynamic: t_file_type 0 image, 1 video (t_cover_img_url its cover, t_video_time its
 * length text); t_gold its price, isConsume 1 = already paid for.
 */
public class ActiveFileBean extends BaseBean {
    public int t_id;
    public int t_file_type;
    public int t_gold;
    public int isConsume;
    public String t_file_url;
    public String t_cover_img_url;
    public String t_video_time;

    /**
     * Whether the file is locked for the current user: it has a price, is not paid for, and the
     * dynamic's owner (ownerId) is someone else.
     */
    public boolean judgePrivate(int ownerId) {
        return t_gold > 0 && isConsume == 0
                && ownerId != AppManager.getInstance().getUserInfo().t_id;
    }
}
