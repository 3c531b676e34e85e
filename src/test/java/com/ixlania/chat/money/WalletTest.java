/*
 * Drives the withdraw, bill and bind-account screens as user 10 against a fresh backend, reading
 * results both from the views and from the store's tables (withdraws, withdrawAccounts, walletLogs
 * and the user's gold). Each test seeds what it needs, opens a screen and uses waitFor, which
 * asserts at the end, so that callbacks can land on the main looper. clickRow and layout force
 * RecyclerView passes so row holders exist to click. bind walks the account screen, album dialog
 * and picker through Robolectric's started-intent and result calls.
 */
package com.ixlania.chat.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.AccountBalanceActivity;
import com.ixlania.chat.activity.WithDrawAccountActivity;
import com.ixlania.chat.activity.WithDrawDetailActivity;
import com.ixlania.chat.activity.WithDrawActivity;
import com.ixlania.chat.layoutmanager.PickerLayoutManager;
import com.zhihu.matisse.ui.MatisseActivity;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.bean.ChatUserInfo;
import com.ixlania.chat.view.TapSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

import java.util.function.BooleanSupplier;

import http.HttpClient;
import stubserver.backend.BackendServer;

/**
 * The withdraw screens against the backend stand-in, logged in as the seeded Tom (500 gold).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own BackendServer.
     */
    private final BackendServer backend = new BackendServer();

    /**
     * Runs before each test, so every screen below acts as Tom with a token the store issued.
     */
    @Before
    public void login() throws Exception {
        HttpClient.setBaseUrl(backend.start(0));
        ChatUserInfo tom = new ChatUserInfo();
        tom.t_id = 10;
        tom.t_nickName = "Tom";
        tom.t_token = backend.store().login(backend.store().user(10));
        AppManager.getInstance().setUserInfo(tom);
    }

    /**
     * HttpClient is reset before the stop so no later test sends to this server's address.
     */
    @After
    public void stopBackend() {
        HttpClient.setBaseUrl(null);
        backend.stop();
    }

    /**
     * Polls like the chat test, about 5 s at most, but asserts the condition at the end, so a
     * timeout fails here rather than at a later check.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Taps a row's view, then lays the list out again as the screen would (the rebind marks the selection). */
    static void clickRow(RecyclerView rv, int position, int id) {
        // Without a layout pass findViewHolderForAdapterPosition has no bound holder and returns
        // null.
        layout(rv);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        layout(rv);
    }

    /**
     * Forces a measure and layout pass at a fixed 1080x1920 with EXACTLY specs, so the adapter
     * creates and binds holders for the rows that fit.
     */
    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    /** A withdrawal takes its gold out and shows in the history; a second one the balance can't cover is refused; a failed request can be retried. */
    @Test
    public void withdrawTakesGoldOutAndRefusesWhenShort() throws Exception {
        // The Alipay account is seeded before the screen opens, so the account line has a name to
        // show.
        bindAlipay();
        WithDrawActivity activity = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        RecyclerView amounts = activity.findViewById(R.id.content_rv);
        TextView gold = activity.findViewById(R.id.gold_tv);
        TextView account = activity.findViewById(R.id.real_name_tv);
        // Ready only once both amount options, the 500 gold balance and the account name have all
        // loaded.
        waitFor(() -> amounts.getAdapter().getItemCount() == 2 && "500".contentEquals(gold.getText())
                && account.getText().length() > 0);

        // Option 0 costs 100 gold: 500 becomes 400 both on screen and in the store, and the new
        // withdraws row has t_order_state 0.
        clickRow(amounts, 0, R.id.content_ll);
        activity.findViewById(R.id.with_draw_tv).performClick();
        waitFor(() -> "400".contentEquals(gold.getText()));
        assertEquals(400, backend.store().user(10).getIntValue("gold"));
        assertEquals(0, backend.store().table("withdraws").getJSONObject(0).getIntValue("t_order_state"));

        // Option 1 costs more than the 400 left, so the server refuses: gold and the withdraws
        // count stay the same, and the button is enabled again.
        clickRow(amounts, 1, R.id.content_ll);
        activity.findViewById(R.id.with_draw_tv).performClick();
        waitFor(() -> activity.findViewById(R.id.with_draw_tv).isEnabled());
        assertEquals(400, backend.store().user(10).getIntValue("gold"));
        assertEquals(1, backend.store().table("withdraws").size());

        // The history screen lists exactly the one accepted withdrawal.
        WithDrawDetailActivity history = Robolectric.buildActivity(WithDrawDetailActivity.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.content_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);

        // A request that fails to reach the server leaves the button to try again.
        backend.stop();
        activity.findViewById(R.id.with_draw_tv).performClick();
        waitFor(() -> activity.findViewById(R.id.with_draw_tv).isEnabled());
    }

    /**
     * Treats a list with no adapter yet as empty, so waits can poll before the screen sets one.
     */
    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * Adds a walletLogs row for user 10 at the given time with profitAndPay 2 and t_value 10; the
     * bill screen filters these rows by month.
     */
    private void walletLog(String time, String detail) {
        JSONObject log = new JSONObject();
        log.put("userId", 10);
        log.put("tTime", time);
        log.put("detail", detail);
        log.put("profitAndPay", 2);
        log.put("t_value", 10);
        backend.store().table("walletLogs").add(log);
    }

    /** The bill shows this month; the month picker's wheel turned to last year reloads that month's rows. */
    @Test
    public void billSwitchesMonth() throws Exception {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1: in March, for example, the rows are dated
        // year-03-01 for this month and (year-1)-03-02 and -03 for the same month last year.
        int month = now.get(Calendar.MONTH) + 1;
        walletLog(String.format("%d-%02d-01 10:00:00", year, month), "礼物玫瑰");
        walletLog(String.format("%d-%02d-02 10:00:00", year - 1, month), "礼物飞吻");
        walletLog(String.format("%d-%02d-03 10:00:00", year - 1, month), "withdraw");
        // The bill opens on the current month, so only the first row shows and the year label
        // reads this year.
        AccountBalanceActivity bill = Robolectric.buildActivity(AccountBalanceActivity.class).setup().get();
        RecyclerView rows = bill.findViewById(R.id.content_rv);
        TextView yearTv = bill.findViewById(R.id.year_tv);
        waitFor(() -> count(rows) == 1);
        assertEquals(year + bill.getString(R.string.year), yearTv.getText().toString());

        bill.findViewById(R.id.year_ll).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView years = picker.findViewById(R.id.left_rv);
        // AT_MOST lets the wheel size itself; it is then laid out at that measured size so its
        // rows get real heights for the scroll.
        years.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        years.layout(0, 0, years.getMeasuredWidth(), years.getMeasuredHeight());
        // A finger turns the wheel one row down to last year and lets go.
        years.scrollBy(0, -years.getChildAt(0).getHeight());
        ((PickerLayoutManager) years.getLayoutManager()).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // Confirm applies the year the wheel settled on, so the bill reloads with last year's two
        // rows (the gift and the withdraw) and the picker closes.
        picker.findViewById(R.id.confirm_tv).performClick();

        waitFor(() -> count(rows) == 2);
        assertEquals((year - 1) + bill.getString(R.string.year), yearTv.getText().toString());
        assertTrue(!picker.isShowing());
    }

    /** Binds an account of the way chosen on the withdraw screen: name, account and a payee-code picture from the album. */
    private void bind(WithDrawActivity withdraw, int bindViewId, String name, String account) throws Exception {
        // The clicked view starts the account screen; the intent's t_type, 0 for Alipay and
        // otherwise WeChat, decides which account field is filled.
        withdraw.findViewById(bindViewId).performClick();
        Intent intent = shadowOf(withdraw).getNextStartedActivity();
        WithDrawAccountActivity screen = Robolectric.buildActivity(WithDrawAccountActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.real_name_et)).setText(name);
        ((EditText) screen.findViewById(intent.getIntExtra("t_type", 0) == 0 ? R.id.alipay_account_et : R.id.we_chat_account_et))
                .setText(account);
        // Tapping code_fl opens a dialog whose album button starts the picker for a result.
        screen.findViewById(R.id.code_fl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_photoalbum).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        ActivityController<MatisseActivity> picker = Robolectric.buildActivity(MatisseActivity.class, pick).setup();
        // The picker takes its first item, and its result code and intent are handed back to the
        // account screen as if it had returned; submit must then finish the screen.
        picker.get().pick(0);
        shadowOf(screen).receiveResult(pick, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        screen.findViewById(R.id.submit_tv).performClick();
        waitFor(screen::isFinishing);
    }

    /** Tom binds Alipay and WeChat accounts; each way shows its own; a withdraw goes to the chosen one and is recorded with it. */
    @Test
    public void withdrawGoesToTheBoundAccountOfTheChosenWay() throws Exception {
        // Storage permissions are granted and a 300x300 PNG is written into the public Pictures
        // folder, so the album picker has a picture to pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(pictures, "code.png"))) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Kept as a controller so the screen can be paused and resumed after each bind, which the
        // waits below rely on to show the new account.
        ActivityController<WithDrawActivity> controller = Robolectric.buildActivity(WithDrawActivity.class).setup();
        WithDrawActivity withdraw = controller.get();
        RecyclerView amounts = withdraw.findViewById(R.id.content_rv);
        TextView realName = withdraw.findViewById(R.id.real_name_tv);
        waitFor(() -> count(amounts) == 2);
        // With no account bound, no_account_tv shows and withdrawing only toasts the bind-first
        // message.
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.no_account_tv).getVisibility());
        clickRow(amounts, 0, R.id.content_ll);
        withdraw.findViewById(R.id.with_draw_tv).performClick();
        assertEquals(withdraw.getString(R.string.money2_bind_first), ShadowToast.getTextOfLatestToast());

        // Binding through bind_tv saves an Alipay account with t_type 0 and a code picture stored
        // as a file: URI.
        bind(withdraw, R.id.bind_tv, "Tom Lee", "tom@alipay");
        controller.pause().resume();
        waitFor(() -> realName.getText().toString().contains("Tom Lee"));
        JSONObject alipay = backend.store().table("withdrawAccounts").getJSONObject(0);
        assertEquals(0, alipay.getIntValue("t_type"));
        assertTrue(alipay.getString("t_money_code").startsWith("file:"));

        // Switching to WeChat hides the name line until a WeChat account exists; that one is bound
        // through no_account_tv.
        withdraw.findViewById(R.id.we_chat_ll).performClick();
        assertEquals(View.GONE, realName.getVisibility());
        bind(withdraw, R.id.no_account_tv, "Tom Wechat", "tom_wx");
        controller.pause().resume();
        waitFor(() -> realName.getText().toString().contains("Tom Wechat"));
        // Each way shows its own account, and the withdraw is sent with WeChat selected, so the
        // row carries t_type 1 with the WeChat account and name.
        withdraw.findViewById(R.id.alipay_ll).performClick();
        assertTrue(realName.getText().toString().contains("Tom Lee"));
        withdraw.findViewById(R.id.we_chat_ll).performClick();

        withdraw.findViewById(R.id.with_draw_tv).performClick();
        waitFor(() -> backend.store().table("withdraws").size() == 1);
        JSONObject row = backend.store().table("withdraws").getJSONObject(0);
        assertEquals(1, row.getIntValue("t_type"));
        assertEquals("tom_wx", row.getString("t_account"));
        assertEquals("Tom Wechat", row.getString("t_real_name"));
    }

    /** A finger on the option's amount ("10元") selects that option, and withdraw sends it (a tall screen: the list is on it whatever stands above). */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void tappingTheAmountSelectsThatOption() throws Exception {
        bindAlipay();
        // visible() attaches the activity's window, so the views are laid out on the tall screen
        // for the tap below.
        WithDrawActivity activity = Robolectric.buildActivity(WithDrawActivity.class).setup().visible().get();
        RecyclerView amounts = activity.findViewById(R.id.content_rv);
        TextView account = activity.findViewById(R.id.real_name_tv);
        waitFor(() -> amounts.getAdapter().getItemCount() == 2 && amounts.findViewHolderForAdapterPosition(0) != null
                && account.getText().length() > 0);
        TextView ten = amounts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.money_tv);
        assertEquals("10元", ten.getText().toString());

        // The tap lands on the amount text, not on content_ll as in clickRow; option 0 must still
        // be selected, so the withdraw takes 100 and leaves 400.
        TapSupport.tapOn(ten);
        activity.findViewById(R.id.with_draw_tv).performClick();

        waitFor(() -> backend.store().table("withdraws").size() == 1);
        assertEquals(400, backend.store().user(10).getIntValue("gold"));
    }

    /**
     * Seeds an Alipay account (t_type 0) for user 10 straight into the store, skipping the bind
     * screen.
     */
    private void bindAlipay() {
        JSONObject alipay = new JSONObject();
        alipay.put("userId", 10);
        alipay.put("t_type", 0);
        alipay.put("t_real_name", "Tom Lee");
        alipay.put("t_account", "tom@alipay");
        backend.store().table("withdrawAccounts").add(alipay);
    }
}
