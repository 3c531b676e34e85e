package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A guild invitation; t_id 0 = none.
 */
public class CompanyInviteBean extends BaseBean {
    public int t_id;
    public String t_admin_name;
    public String t_guild_name;
}
