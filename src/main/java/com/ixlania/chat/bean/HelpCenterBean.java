package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A help-center question and answer.
 */
public class HelpCenterBean extends BaseBean {
    public String t_title;
    public String t_content;
}
