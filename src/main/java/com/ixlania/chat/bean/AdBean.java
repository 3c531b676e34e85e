package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * Reply item of the ad-channel reports; its content is not read.
 */
public class AdBean extends BaseBean {
}
