package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A file picked locally for a new dynamic, with the gold price set for it.
 */
public class ActiveLocalBean extends BaseBean {
    public String localPath;
    public int gold;
}
