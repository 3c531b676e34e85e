package com.ixlania.chat.dialog;

import com.ixlania.chat.base.BaseBean;

/**
 * The free-chat offer dialog's data; the dialog itself is not in the tree and nothing shows it.
 */
public class FreeImDialog {

    /**
     * Reply holder with gold and count values kept as strings; the private constructor blocks direct
     * creation elsewhere.
     */
    static class FreeImBean extends BaseBean {

        public String goldNumber;
        public String number;
        public boolean isGold;
        public boolean isCase;

        private FreeImBean() {}
    }
}
