package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A chat line shown locally.
 */
public class ChatMessageBean extends BaseBean {
    public boolean isSelf;
    public String textContent;
}
