/*
 * Holds a nearby user's id, sex, age, height, VIP and online flags, follow state, and text fields
 * such as city and vocation.
 */
package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A nearby user; t_is_vip 0 = VIP, isFollow 1 = followed.
 */
public class NearBean extends BaseBean {
    public int t_id;
    public int t_sex;
    public int t_age;
    public int t_height;
    public int t_is_vip;
    public int t_onLine;
    public int isFollow;
    public String t_handImg;
    public String t_nickName;
    public String t_city;
    public String t_autograph;
    public String t_vocation;
}
