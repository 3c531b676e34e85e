package com.ixlania.chat.bean;

import android.content.Context;
import android.widget.Toast;

import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseBean;

/**
 * The signed-in user, as the login reply gives it and AppPrefs stores it. t_sex 0 woman, 1 man,
 * 2 not chosen yet; t_role non-zero = anchor; t_is_vip 0 = VIP.
 */
public class ChatUserInfo extends BaseBean {
    public int t_id;
    public String t_token;
    public String phone;
    public int t_is_vip;
    public int t_role;
    public int t_sex;
    public String t_nickName;
    public String headUrl;

    /**
     * The id shown to users and used by IM: t_id offset by 10000.
     */
    public int getIdCard() {
        return t_id + 10000;
    }

    public boolean isSexMan() {
        return t_sex == 1;
    }

    public boolean isWomenActor() {
        return t_sex == 0 && t_role != 0;
    }

    public boolean isVip() {
        return t_is_vip == 0;
    }

    /**
     * Shows a toast and returns true when the other user has the same sex, so a chat or call
     * must not go ahead.
     */
    public boolean isSameSexToast(Context context, int otherSex) {
        if (t_sex == otherSex) {
            Toast.makeText(context, R.string.same_sex_tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}
