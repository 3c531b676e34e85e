/*
 * Plain data holder extending BaseBean. Its public fields pair a left and a right party by id,
 * role and sex, and sit beside nickname, image and gift image strings, a send type, mid and
 * recharge values.
 */
package com.ixlania.chat.socket.domain;

import com.ixlania.chat.base.BaseBean;

public class ReceiveFloatingBean extends BaseBean {

        public String t_nickName;
        public String t_handImg;
        public int t_left_id;
        public int t_right_id;
        public int t_left_role;
        public int t_right_role;
        public int t_left_sex;
        public int t_right_sex;
        public int sendType;
        public int mid;
        public int recharge;
        public String t_gift_still_url;
        public String t_cover_nickName;
        public String t_cover_handImg;
    }
