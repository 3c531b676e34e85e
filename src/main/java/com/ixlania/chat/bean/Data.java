package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

import java.util.List;

/**
 * A reply object wrapping a list under "data".
 */
public class Data<T> extends BaseBean {
    public List<T> data;

    public List<T> getData() {
        return data;
    }
}
