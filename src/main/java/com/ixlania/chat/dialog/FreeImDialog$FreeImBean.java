package com.ixlania.chat.dialog;

import com.ixlania.chat.base.BaseBean;

/**
 * Reply holder with gold and count values kept as strings; the private constructor blocks direct
 * creation elsewhere.
 */
class FreeImDialog$FreeImBean extends BaseBean {

    public String goldNumber;
    public String number;
    public boolean isGold;
    public boolean isCase;

    private FreeImDialog$FreeImBean() {}
}
