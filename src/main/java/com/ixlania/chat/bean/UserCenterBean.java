/*
 * Holds the user's own page data: role, VIP and SVIP flags, guild state, like and dynamic counts,
 * amount and do-not-disturb switches.
 */
package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * The user's own "mine" page data; t_is_vip 0 = VIP, isApplyGuild 0 = no guild.
 */
public class UserCenterBean extends BaseBean {
    public int t_role;
    public int t_age;
    public int t_idcard;
    public int t_is_vip;
    public int t_is_svip;
    public int isApplyGuild;
    public int likeMeCount;
    public int eachLikeCount;
    public int myLikeCount;
    public int dynamCount;
    public int amount;
    public int t_is_mission;
    /**
     * Three do-not-disturb ints: a general one, then separate ones for text and voice.
     */
    public int t_is_not_disturb;
    public int t_text_not_disturb;
    public int t_voice_not_disturb;
    public String handImg;
    public String nickName;
    public String guildName;
    public String t_autograph;
}
