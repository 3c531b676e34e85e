package com.ixlania.chat.base;

/**
 * A server reply: {@code {m_istatus, m_strMessage, m_object}}; m_istatus 1 means success.
 */
public class BaseResponse<T> extends BaseBean {
    public int m_istatus;
    public String m_strMessage;
    public T m_object;
}
