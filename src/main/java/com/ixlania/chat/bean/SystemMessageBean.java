/*
 * Holds one system message's creation time and content, both as strings.
 */
package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A system message.
 */
public class SystemMessageBean extends BaseBean {
    public String t_create_time;
    public String t_message_content;
}
