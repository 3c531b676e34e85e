package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A user's room entry of the profile data; its content is not read.
 */
public class InfoRoomBean extends BaseBean {
}
