package com.ixlania.chat.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.activity.WithDrawDetailActivity;
import com.ixlania.chat.activity.WithDrawActivity;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.bean.ChatUserInfo;
import com.ixlania.chat.view.TapSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import http.HttpClient;
import stubserver.backend.BackendServer;

/**
 * The withdraw screens against the backend stand-in, logged in as the seeded Tom (500 gold).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private final BackendServer backend = new BackendServer();

    @Before
    public void login() throws Exception {
        HttpClient.setBaseUrl(backend.start(0));
        ChatUserInfo tom = new ChatUserInfo();
        tom.t_id = 10;
        tom.t_nickName = "Tom";
        tom.t_token = backend.store().login(backend.store().user(10));
        AppManager.getInstance().setUserInfo(tom);
    }

    @After
    public void stopBackend() {
        HttpClient.setBaseUrl(null);
        backend.stop();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Taps a row's view, then lays the list out again as the screen would (the rebind marks the selection). */
    static void clickRow(RecyclerView rv, int position, int id) {
        layout(rv);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        layout(rv);
    }

    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    /** A withdrawal takes its gold out and shows in the history; a second one the balance can't cover is refused. */
    @Test
    public void withdrawTakesGoldOutAndRefusesWhenShort() throws Exception {
        WithDrawActivity activity = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        RecyclerView amounts = activity.findViewById(R.id.content_rv);
        TextView gold = activity.findViewById(R.id.gold_tv);
        waitFor(() -> amounts.getAdapter().getItemCount() == 2 && "500".contentEquals(gold.getText()));

        clickRow(amounts, 0, R.id.content_ll);
        activity.findViewById(R.id.with_draw_tv).performClick();
        waitFor(() -> "400".contentEquals(gold.getText()));
        assertEquals(400, backend.store().user(10).getIntValue("gold"));
        assertEquals(0, backend.store().table("withdraws").getJSONObject(0).getIntValue("t_order_state"));

        clickRow(amounts, 1, R.id.content_ll);
        activity.findViewById(R.id.with_draw_tv).performClick();
        waitFor(() -> activity.findViewById(R.id.with_draw_tv).isEnabled());
        assertEquals(400, backend.store().user(10).getIntValue("gold"));
        assertEquals(1, backend.store().table("withdraws").size());

        WithDrawDetailActivity history = Robolectric.buildActivity(WithDrawDetailActivity.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.content_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }

    /** A finger on the option's amount ("10Rmb") selects that option, and withdraw sends it (a tall screen: the list is on it whatever stands above). */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void tappingTheAmountSelectsThatOption() throws Exception {
        WithDrawActivity activity = Robolectric.buildActivity(WithDrawActivity.class).setup().visible().get();
        RecyclerView amounts = activity.findViewById(R.id.content_rv);
        waitFor(() -> amounts.getAdapter().getItemCount() == 2 && amounts.findViewHolderForAdapterPosition(0) != null);
        TextView ten = amounts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.money_tv);
        assertEquals("10Rmb", ten.getText().toString());

        TapSupport.tapOn(ten);
        activity.findViewById(R.id.with_draw_tv).performClick();

        waitFor(() -> backend.store().table("withdraws").size() == 1);
        assertEquals(400, backend.store().user(10).getIntValue("gold"));
    }
}
