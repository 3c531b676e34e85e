package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * One album item (t_file_type 0 image, 1 video). Locked while private and not yet paid for.
 */
public class AlbumBean extends BaseBean {
    public int t_id;
    public int t_user_id;
    public int t_file_type;
    public int t_is_private;
    public int is_see;
    public int t_money;
    public int t_auditing_type;
    public int t_is_first;
    public String t_title;
    public String t_nickName;
    public String t_handImg;
    public String t_video_img;
    public String t_addres_url;

    /**
     * Visible unless the item is private (t_is_private 1) and not yet seen/paid (is_see 0).
     */
    public boolean canSee() {
        return !(t_is_private == 1 && is_see == 0);
    }
}
