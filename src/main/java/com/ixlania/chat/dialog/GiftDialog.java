package com.ixlania.chat.dialog;

import android.app.Activity;

import com.ixlania.chat.bean.GiftBean;
import com.ixlania.chat.bean.MansionUserInfoBean;

import java.util.Collections;
import java.util.List;

/**
 * The gift sheet for one receiver: the room gift sheet with that single user chosen.
 */
public class GiftDialog extends MultipleGiftDialog {

    public GiftDialog(Activity activity, int receiverId) {
        super(activity, Collections.singletonList(receiver(receiverId)));
    }

    private static MansionUserInfoBean receiver(int receiverId) {
        MansionUserInfoBean bean = new MansionUserInfoBean();
        bean.t_id = receiverId;
        return bean;
    }

    @Override
    public void onGiftSent(GiftBean gift, int count, List<MansionUserInfoBean> users) {
    }
}
