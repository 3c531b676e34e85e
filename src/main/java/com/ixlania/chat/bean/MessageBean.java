package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A conversation row built locally from the friend list and the IM conversations. t_id is the IM
 * user id (app user id + 10000), wendu the intimacy text such as "35℃", t_create_time the last
 * message's time in seconds.
 */
public class MessageBean extends BaseBean {
    public String t_id;
    public String nickName;
    public String headImg;
    public String lastMessage;
    public String wendu;
    public String t_login_time;
    public int online;
    public int t_disable;
    public long t_create_time;
    public long unReadCount;

    public String getT_id() {
        return t_id;
    }

    public void setT_id(String t_id) {
        this.t_id = t_id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getWendu() {
        return wendu;
    }

    public void setWendu(String wendu) {
        this.wendu = wendu;
    }

    public void setT_login_time(String t_login_time) {
        this.t_login_time = t_login_time;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setT_disable(int t_disable) {
        this.t_disable = t_disable;
    }

    public long getT_create_time() {
        return t_create_time;
    }

    public void setT_create_time(long t_create_time) {
        this.t_create_time = t_create_time;
    }

    public void setUnReadCount(long unReadCount) {
        this.unReadCount = unReadCount;
    }
}
