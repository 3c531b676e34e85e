package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

import java.util.List;

/**
 * The intimate users and received gifts shown on a profile.
 */
public class IntimateBean<T> extends BaseBean {
    public List<T> intimates;
    public List<T> gifts;
}
