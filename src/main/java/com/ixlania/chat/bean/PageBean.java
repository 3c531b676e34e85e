package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

import java.util.List;

/**
 * One page of a paged list reply: the rows in data, and the number of pages.
 */
public class PageBean<T> extends BaseBean {
    public List<T> data;
    public int pageCount;
}
