package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A user label; selected is set locally.
 */
public class LabelBean extends BaseBean {
    public int t_id;
    public String t_label_name;
    public boolean selected;
}
