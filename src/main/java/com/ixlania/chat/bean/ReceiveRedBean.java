package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * Reply of claiming red packets; its content is not read.
 */
public class ReceiveRedBean extends BaseBean {
}
