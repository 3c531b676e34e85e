/*
 * Holds one live room's user, room and chat-room ids, viewer count, debut flag, host nickname and
 * cover.
 */
package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A live room; t_is_debut 0 = not live.
 */
public class LiveBean extends BaseBean {
    public int t_user_id;
    public int t_room_id;
    public int t_chat_room_id;
    public int viewerCount;
    public int t_is_debut;
    public String t_nickName;
    public String t_cover_img;
}
