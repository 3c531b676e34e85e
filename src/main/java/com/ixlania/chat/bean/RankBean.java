package com.ixlania.chat.bean;

import com.ixlania.chat.base.BaseBean;

/**
 * A ranking row; off_gold (the gap to the previous row) is computed locally.
 */
public class RankBean extends BaseBean {
    public int t_id;
    public String t_nickName;
    public String t_handImg;
    public int t_idcard;
    public int gold;
    public int off_gold;

    public String getOffGold() {
        return String.valueOf(off_gold);
    }
}
