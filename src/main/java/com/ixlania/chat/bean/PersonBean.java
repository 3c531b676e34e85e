package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

import java.util.List;

/**
 * The user's own editable profile data with labels (lable) and covers.
 */
public class PersonBean<L, C> extends BaseBean {
    public String t_nickName;
    public String t_vocation;
    public String t_phone;
    public String t_weixin;
    public String t_qq;
    public String t_marriage;
    public String t_city;
    public String t_autograph;
    public int t_height;
    public int t_age;
    public double t_weight;
    public List<L> lable;
    public List<C> coverList;
}
