package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A share poster of the share-link reply; its content is not read.
 */
public class PosterBean extends BaseBean {
}
