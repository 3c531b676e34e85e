package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A bank offered for withdrawals.
 */
public class BankBean extends BaseBean {
    public String bankName;
}
