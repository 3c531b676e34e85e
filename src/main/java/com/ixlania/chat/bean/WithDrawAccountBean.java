package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * An account a user withdraws to: t_type 0 Alipay, 1 WeChat (as WithDrawDetailBean), with the
 * payee's real name, the account and the payee-code picture's URL.
 */
public class WithDrawAccountBean extends BaseBean {
    public int t_type;
    public String t_real_name;
    public String t_account;
    public String t_money_code;
}
