/*
 * Parses server-shaped JSON with fastjson into the app's beans and checks a few helper methods on
 * those beans. The call-log reply is read through a TypeReference so the nested generic page and
 * list types survive parsing. The user and album tests build beans from small JSON strings and
 * check the toast and the lock rules against Robolectric's toast record.
 */
package com.ixlania.chat.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.ixlania.chat.R;
import com.ixlania.chat.base.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BeanParseTest {

    @Test
    public void callLogPageParsesIntoTheFieldsTheScreensRead() {
        // A getCallLog.html reply; the server sends callType as a number.
        String json = "{\"m_istatus\":1,\"m_strMessage\":\"ok\",\"m_object\":{\"pageCount\":3,\"data\":["
                + "{\"t_id\":25,\"t_call_id\":7,\"t_nickName\":\"Lily\",\"t_handImg\":\"http://img/a.png\","
                + "\"t_create_time\":\"2024-05-01 10:00:00\",\"t_call_time\":5,\"callType\":1,\"t_role\":1,\"t_disable\":5},"
                + "{\"t_id\":26,\"t_nickName\":\"Ann\",\"t_call_time\":0,\"callType\":\"2\"}]}}";
        // The anonymous TypeReference subclass keeps the full generic type, so data holds
        // CallListBean objects rather than raw JSON objects.
        BaseResponse<PageBean<CallListBean>> response =
                JSON.parseObject(json, new TypeReference<BaseResponse<PageBean<CallListBean>>>() {});

        assertEquals(1, response.m_istatus);
        assertEquals(3, response.m_object.pageCount);
        assertEquals(2, response.m_object.data.size());
        CallListBean first = response.m_object.data.get(0);
        assertEquals(25, first.t_id);
        assertEquals(7, first.t_call_id);
        assertEquals("Lily", first.t_nickName);
        assertEquals("http://img/a.png", first.t_handImg);
        assertEquals("2024-05-01 10:00:00", first.t_create_time);
        assertEquals(5, first.t_call_time);
        // The server sent callType as the number 1, yet the field reads "1", because fastjson
        // converts a number into a String field.
        assertEquals("1", first.callType);
        assertEquals(1, first.t_role);
        assertEquals(5, first.t_disable);
        CallListBean second = response.m_object.data.get(1);
        assertEquals("2", second.callType);
        // The second entry has no t_handImg key, so the field stays null rather than empty.
        assertNull(second.t_handImg);
    }

    @Test
    public void sameSexChatIsRefusedWithAToast() {
        Context context = RuntimeEnvironment.getApplication();
        ChatUserInfo me = JSON.parseObject("{\"t_id\":25,\"t_sex\":1,\"t_role\":0,\"t_is_vip\":1}", ChatUserInfo.class);

        // The user has sex 1: passing 0 returns false and shows no toast, while passing 1 returns
        // true and shows same_sex_tip.
        assertFalse(me.isSameSexToast(context, 0));
        assertNull(ShadowToast.getLatestToast());
        assertTrue(me.isSameSexToast(context, 1));
        assertEquals(context.getString(R.string.same_sex_tip), ShadowToast.getTextOfLatestToast());
        // For t_id 25 the id card is 10025.
        assertEquals(10025, me.getIdCard());
        assertFalse(me.isVip());
    }

    @Test
    public void albumIsLockedOnlyWhilePrivateAndUnpaid() {
        // The album is private (1) and unpaid (is_see 0), so it is locked; setting is_see to 1
        // unlocks it, and a non-private album is visible even when unpaid.
        AlbumBean album = JSON.parseObject("{\"t_is_private\":1,\"is_see\":0,\"t_money\":30}", AlbumBean.class);
        assertFalse(album.canSee());
        album.is_see = 1;
        assertTrue(album.canSee());
        assertTrue(JSON.parseObject("{\"t_is_private\":0,\"is_see\":0}", AlbumBean.class).canSee());
    }
}
