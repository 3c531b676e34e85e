/*
 * Greeting-list dialog: the constructor builds a plain ListView over an ArrayAdapter of strings,
 * and each call to show() posts the current user's id and refills that adapter from the reply. The
 * list starts empty and keeps whatever it last held until a reply with status 1 and a non-null
 * list arrives, so a refused or failed request leaves the previous lines on screen.
 */
package com.ixlania.chat.dialog;

import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseBean;
import com.ixlania.chat.base.BaseListResponse;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ParamSigner;

import java.util.HashMap;
import java.util.Map;

import http.HttpClient;

/**
 * Greeting lines of the current user: the shortest dialog its callers need.
 * It lists the lines from getIMToUserMesList.html, the ones GreetManager sends.
 */
public class HelloDialog extends Dialog {

    /**
     * Backs the ListView; ArrayAdapter notifies its view on clear and add by default, so no
     * separate refresh call is needed.
     */
    private final ArrayAdapter<String> lines;

    public HelloDialog(BaseActivity activity) {
        super(activity);
        setTitle("打招呼");
        ListView listView = new ListView(activity);
        lines = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        listView.setAdapter(lines);
        setContentView(listView);
    }

    @Override
    public void show() {
        // The dialog opens before the request goes out, so on first use it shows empty and fills
        // in when the reply comes.
        super.show();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        HttpClient.post().url("https://app.chatservice.example/app/getIMToUserMesList.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params)).build()
                .execute(new ResponseCallback<BaseListResponse<HelloBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<HelloBean> response, int id) {
                        if (response == null || response.m_istatus != 1 || response.m_object == null) {
                            return;
                        }
                        // Clearing first makes repeated show() calls replace the lines rather than
                        // append a second copy.
                        lines.clear();
                        for (HelloBean bean : response.m_object) {
                            lines.add(bean.t_content);
                        }
                    }
                });
    }

    /** One greeting line of the user. */
    public static class HelloBean extends BaseBean {
        public int t_id;
        public String t_content;
    }
}
