/*
 * Plain data holder extending BaseBean. Its public fields carry message text, a user count, room
 * and state values, and the ids of users who act on, join or leave a link.
 */
package com.ixlania.chat.socket.domain;

import com.ixlania.chat.base.BaseBean;

public class SocketResponse extends BaseBean {

    public String message; // 消息描述

    public String content; // 内容
    public  int userCount;
    public String msgContent;

    public String sendUserName;

    public int mid;


    public int activeUserId; // 点击actionSheet的人ID

    public int connectUserId; // 准备连麦的人

    public int breakUserId; // 断开连麦的人

    /**
     * Marked transient, so Java serialization leaves this raw source out.
     */
    public transient String sourceData; // 源数据

    public int state;

    public int roomId;

    public int satisfy;
}
