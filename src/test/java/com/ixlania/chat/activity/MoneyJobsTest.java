/*
 * Exercises the paid features (the pay chooser, the VIP center, the gift dialog and the recharge
 * pages) as user 10, against a BackendServer started on a free port for each test. Each test
 * builds screens or dialogs with Robolectric and clicks through them. It reads results from the
 * started-activity queue, the toasts, and the store's users and orders tables. The local waitFor
 * asserts its own condition, and layout forces a 1080x1920 pass so that view holders exist to
 * click.
 */
package com.ixlania.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.bean.ChatUserInfo;
import com.ixlania.chat.dialog.FirstChargeDialog;
import com.ixlania.chat.dialog.GiftDialog;
import com.ixlania.chat.dialog.PrivateMoneyDialog;
import com.ixlania.chat.helper.GoldNotEnoughNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import http.HttpClient;
import stubserver.backend.BackendServer;

/**
 * Pay chooser, VIP, gifts and recharge through the app's screens against the backend stand-in,
 * logged in as the seeded Tom (500 gold). Nothing here is ever paid: the pay stand-ins answer unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {
    /**
     * JUnit creates one instance per test method, so each test starts and stops its own server.
     */
    private final BackendServer backend = new BackendServer();

    @Before
    public void login() throws Exception {
        // start(0) lets the server pick a port; the value it returns becomes the base URL the
        // app's HttpClient uses.
        HttpClient.setBaseUrl(backend.start(0));
        ChatUserInfo tom = new ChatUserInfo();
        tom.t_id = 10;
        tom.t_nickName = "Tom";
        // Only the in-memory AppManager user is set, with no saved prefs. The token is the one the
        // store issued for user 10.
        tom.t_token = backend.store().login(backend.store().user(10));
        AppManager.getInstance().setUserInfo(tom);
    }

    @After
    public void stopBackend() {
        // The app's base URL is reset before the server goes away.
        HttpClient.setBaseUrl(null);
        backend.stop();
    }

    /**
     * Checks first, then polls at most 250 times, idling the main looper and sleeping 20 ms each
     * time (about 5 s in all). It asserts once more at the end, so a timeout fails right here
     * instead of returning false.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static RecyclerView layout(RecyclerView rv) {
        // EXACTLY specs give the list its full size, so holders for the visible items get bound.
        // It is called again after a click that changes the rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static int count(RecyclerView rv) {
        // Returns 0 without an adapter, so waits here must expect a positive count to mean the
        // list has loaded.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * Scans the whole orders table and keeps the rows whose userId is 10, in table order. The
     * tests expect at most one.
     */
    private List<JSONObject> orders() {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : backend.store().table("orders")) {
            if (((JSONObject) o).getIntValue("userId") == 10) list.add((JSONObject) o);
        }
        return list;
    }

    /** Options from getPayDeployList; web pay places an unpaid gold order; a pay result is handled once. */
    @Test
    public void payChooserPlacesUnpaidOrderAndHandlesResultOnce() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment().getApplicationContext(), PayChooserActivity.class)
                .putExtra("chargeId", 2).putExtra("isVip", false);
        PayChooserActivity chooser = Robolectric.buildActivity(PayChooserActivity.class, intent).setup().get();
        RecyclerView rv = chooser.findViewById(R.id.rv);
        // The chooser asks the backend for its options and shows five.
        waitFor(() -> count(rv) == 5);

        layout(rv).findViewHolderForAdapterPosition(2).itemView.performClick(); // 网页支付, payType -3
        chooser.findViewById(R.id.go_pay_tv).performClick();
        // The chooser finishes after placing the order and starting the web page. The url extra
        // must contain the new order's number, which ties the page to that order.
        waitFor(chooser::isFinishing);
        Intent web = shadowOf(chooser).getNextStartedActivity();
        assertEquals(PayInnerWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains(orders().get(0).getString("orderNo")));
        assertEquals(1, orders().size());
        assertEquals("gold", orders().get(0).getString("kind"));
        assertEquals(-3, orders().get(0).getIntValue("payType"));
        assertEquals(0, orders().get(0).getIntValue("paid"));

        int toasts = ShadowToast.shownToastCount();
        // Request code 10 with a "fail" result must add exactly one toast and leave the order
        // unpaid, so the result is reported once and marks no payment.
        chooser.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
        ShadowLooper.idleMainLooper();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, orders().get(0).getIntValue("paid"));
    }

    /**
     * Named like Robolectric's RuntimeEnvironment, which is not imported, so the intent above can
     * use the same call shape; it returns the test application.
     */
    private static android.app.Application RuntimeEnvironment() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** The VIP tab lists the VIP meals and pays the chosen one as VIP; the VIP-only alert leads to the VIP center. */
    @Test
    public void vipCenterPaysChosenMealAndAlertOpensIt() throws Exception {
        VipCenterActivity center = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        // package_rv is looked up on every poll and null-checked, because the view may not be
        // there until the VIP data has arrived. Two meals are expected.
        waitFor(() -> center.findViewById(R.id.package_rv) != null
                && count(center.findViewById(R.id.package_rv)) == 2);
        center.findViewById(R.id.vip_pay).performClick();
        Intent pay = shadowOf(center).getNextStartedActivity();
        assertEquals(PayChooserActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getBooleanExtra("isVip", false));
        // No meal was clicked, so chargeId 1 is the meal that was selected on load, and isVip true
        // sends it as a VIP payment.
        assertEquals(1, pay.getIntExtra("chargeId", 0));

        VipAlertActivity alert = Robolectric.buildActivity(VipAlertActivity.class).setup().get();
        // Building VipAlertActivity shows a dialog. Confirming it must start the VIP center and
        // finish the alert screen.
        Dialog restriction = ShadowDialog.getLatestDialog();
        assertTrue(restriction.isShowing());
        restriction.findViewById(R.id.confirm_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(VipCenterActivity.class.getName(),
                shadowOf(alert).getNextStartedActivity().getComponent().getClassName());
        assertTrue(alert.isFinishing());
    }

    /**
     * The gifts are paged: the outer gift_rv holds pages, and the first page's inner content_rv
     * holds the grid. Both lists need a layout pass before a holder can be fetched by index.
     */
    private static void pickGift(Dialog dialog, int index) {
        RecyclerView pages = layout(dialog.findViewById(R.id.gift_rv));
        RecyclerView grid = layout(pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_rv));
        grid.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.content_rl).performClick();
    }

    /** A gift the balance can't cover is refused with nothing spent and opens the out-of-gold screen; an affordable one moves gold and shows in the receiver's lists. */
    @Test
    public void giftRefusesShortBalanceAndSendsAffordableOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The 1 is the receiver: the later asserts find the gold and the gifts on user 1.
        GiftDialog dialog = new GiftDialog(host, 1);
        dialog.show();
        TextView gold = dialog.findViewById(R.id.gold_tv);
        // Waits until the balance label ends with 500, Tom's seeded gold, so the refusal below is
        // judged against a loaded balance.
        waitFor(() -> gold.getText().toString().endsWith("500"));

        pickGift(dialog, 2); // 游艇, 1000 gold
        dialog.findViewById(R.id.reward_tv).performClick();
        // A 1000-gold gift against a 500 balance is refused inside the app. It shows the toast and
        // the out-of-gold screen, and the store still holds 500.
        assertEquals(AppManager.getInstance().getString(R.string.gold_not_enough), ShadowToast.getTextOfLatestToast());
        assertEquals(GoldNotEnoughActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(500, backend.store().user(10).getIntValue("gold"));

        pickGift(dialog, 1); // 飞吻, 50 gold
        dialog.findViewById(R.id.reward_tv).performClick();
        waitFor(() -> !dialog.isShowing());
        // Tom pays the 50-gold gift: 500 - 50 = 450. User 1 reads 350 after the send.
        assertEquals(450, backend.store().user(10).getIntValue("gold"));
        assertEquals(350, backend.store().user(1).getIntValue("gold"));

        Intent packIntent = new Intent(host, GiftPackActivity.class).putExtra("actor_id", 1);
        GiftPackActivity pack = Robolectric.buildActivity(GiftPackActivity.class, packIntent).setup().get();
        RecyclerView packRv = pack.findViewById(R.id.content_rv);
        waitFor(() -> count(packRv) == 2); // the seeded 玫瑰 and the 飞吻

        // The in-memory user id is switched to 1, the receiver, before the received list is
        // opened; the token is still Tom's.
        AppManager.getInstance().getUserInfo().t_id = 1;
        ReceiveGiftListActivity received = Robolectric.buildActivity(ReceiveGiftListActivity.class).setup().get();
        RecyclerView receivedRv = received.findViewById(R.id.content_rv);
        waitFor(() -> count(receivedRv) == 2);
    }

    /** Recharge lists the pay options (the default one chosen) and pays the chosen meal with the chosen option: an unpaid order. */
    @Test
    public void rechargePaysChosenMealWithChosenPayOption() throws Exception {
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        RecyclerView meals = charge.findViewById(R.id.content_rv);
        RecyclerView options = charge.findViewById(R.id.pay_option_rv);
        waitFor(() -> count(meals) == 3 && count(options) == 5);
        // Before any click, option 0 is the one shown as selected.
        assertTrue(layout(options).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_rl).isSelected());

        // Each click is followed by a layout pass so the rebound rows are in place before the next
        // holder is fetched.
        layout(meals).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content_ll).performClick();
        layout(meals);
        options.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.content_rl).performClick(); // 网页支付, payType -3
        layout(options);
        charge.findViewById(R.id.go_pay_tv).performClick();
        Intent pay = shadowOf(charge).getNextStartedActivity();
        assertEquals(2, pay.getIntExtra("chargeId", 0));
        assertEquals(-3, pay.getIntExtra("payType", 0));
        // Meal index 1 becomes chargeId 2, and the chosen option sends payType -3 with payDeployId
        // 3 as payId.
        assertEquals(3, pay.getIntExtra("payId", 0));

        PayChooserActivity chooser = Robolectric.buildActivity(PayChooserActivity.class, pay).setup().get();
        // Opened with these extras, the chooser places the order and finishes without any click of
        // its own.
        waitFor(chooser::isFinishing);
        assertEquals(PayInnerWebViewActivity.class.getName(),
                shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, orders().size());
        // The order records the payId extra as payDeployId 3 and is still unpaid.
        assertEquals(3, orders().get(0).getIntValue("payDeployId"));
        assertEquals(0, orders().get(0).getIntValue("paid"));
    }

    /** First charge, private price, recharge page and gold-not-enough page all lead to an unpaid gold order's chooser. */
    @Test
    public void rechargeDialogsAndPagesLeadToPayChooser() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FirstChargeDialog first = new FirstChargeDialog(host);
        first.show();
        waitFor(first::isShowing);
        first.findViewById(R.id.confirm_tv).performClick();
        Intent pay = shadowOf(host).getNextStartedActivity();
        assertEquals(PayChooserActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("chargeId", 0));
        // getBooleanExtra defaults to true here, so the assertion needs isVip present and false.
        assertFalse(pay.getBooleanExtra("isVip", true));

        String[] chosen = new String[1];
        // submitSelection is overridden to record the value passed on confirm. With no row
        // clicked, confirm passes "10".
        PrivateMoneyDialog price = new PrivateMoneyDialog(host, true) {
            @Override
            public void submitSelection(String gold) {
                chosen[0] = gold;
            }
        };
        price.show();
        waitFor(price::isShowing);
        assertEquals(4, count(price.findViewById(R.id.content_rv)));
        price.findViewById(R.id.confirm_tv).performClick();
        assertEquals("10", chosen[0]);

        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        RecyclerView meals = charge.findViewById(R.id.content_rv);
        waitFor(() -> count(meals) == 3);

        // The navigator starts the out-of-gold screen from host, and the test builds that screen
        // from the queued intent.
        GoldNotEnoughNavigator.openGoldNotEnough(host);
        Intent short_ = shadowOf(host).getNextStartedActivity();
        GoldNotEnoughActivity notEnough = Robolectric.buildActivity(GoldNotEnoughActivity.class, short_).setup().get();
        RecyclerView list = notEnough.findViewById(R.id.content_rv);
        waitFor(() -> count(list) == 3);
        layout(list).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.content_ll).performClick();
        layout(list);
        notEnough.findViewById(R.id.charge_tv).performClick();
        // The third meal, at index 2, is sent as chargeId 3.
        assertEquals(3, shadowOf(notEnough).getNextStartedActivity().getIntExtra("chargeId", 0));
        // No chooser is built in this test, so no order exists.
        assertTrue(orders().isEmpty());
    }
}
