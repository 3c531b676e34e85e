package com.ixlania.chat.base;

import java.util.List;

/**
 * A server reply whose m_object is a list; m_istatus 1 means success.
 */
public class BaseListResponse<T> extends BaseBean {
    public int m_istatus;
    public String m_strMessage;
    public List<T> m_object;
}
