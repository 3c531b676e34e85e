package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

import java.util.List;

/**
 * One dynamic (feed post) with its files; t_create_time is in seconds, isPraise/isFollow 1 = yes.
 */
public class ActiveBean<F> extends BaseBean {
    public int t_id;
    public int dynamicId;
    public int t_age;
    public int t_sex;
    public int praiseCount;
    public int isPraise;
    public int commentCount;
    public int isFollow;
    public long t_create_time;
    public String t_handImg;
    public String t_nickName;
    public String t_address;
    public String t_content;
    public List<F> dynamicFiles;
}
