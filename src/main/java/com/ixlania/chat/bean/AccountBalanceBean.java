package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * One row of the gold/account statement: profitAndPay 1 = income, t_value the amount.
 */
public class AccountBalanceBean extends BaseBean {
    public String detail;
    public String tTime;
    public String t_handImg;
    public int profitAndPay;
    public int t_change_category;
    public double t_value;
}
