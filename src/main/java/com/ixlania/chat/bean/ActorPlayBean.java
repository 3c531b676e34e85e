package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * The anchor shown over a played video; t_onLine 0..2, isFollow 1 = followed.
 */
public class ActorPlayBean<L, R> extends BaseBean {
    public String t_nickName;
    public int t_age;
    public int isFollow;
    public int t_onLine;
}
