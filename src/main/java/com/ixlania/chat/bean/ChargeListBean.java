package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A recharge option: gold received for t_money; isSelected is set locally.
 */
public class ChargeListBean extends BaseBean {
    public int t_id;
    public int t_gold;
    public String t_money;
    public String t_describe;
    public boolean isSelected;
}
