package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A home-page user tile; t_state 0..2 online state, is_greep 1 = greeted.
 */
public class GirlListBean extends BaseBean {
    public int t_id;
    public int t_age;
    public int t_state;
    public int is_greep;
    public int t_video_gold;
    public String t_nickName;
    public String t_city;
    public String t_cover_img;
    public String t_login_time;
}
