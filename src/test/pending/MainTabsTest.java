package com.ixlania.chat.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.activity.CallListActivity;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.bean.ChatUserInfo;
import com.ixlania.chat.helper.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import http.HttpClient;
import stubserver.backend.BackendServer;

/** The main screen's tabs and the screens they open, through the backend stand-in, as Tom (t_id 10). */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        HttpClient.setBaseUrl(server.start(0));
        ChatUserInfo tom = new ChatUserInfo();
        tom.t_id = 10;
        tom.t_sex = 1;
        tom.t_role = 0;
        tom.t_nickName = "Tom";
        tom.t_token = server.store().login(server.store().user(10));
        AppPrefs.saveLoginUser(RuntimeEnvironment.getApplication(), tom);
        AppManager.getInstance().setUserInfo(tom);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    static String text(Activity activity, int id) {
        CharSequence text = ((TextView) activity.findViewById(id)).getText();
        return text == null ? "" : text.toString();
    }

    @Test
    public void callListShowsTheUsersCallRecords() throws Exception {
        CallListActivity activity = Robolectric.buildActivity(CallListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.content_rv);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
    }
}
