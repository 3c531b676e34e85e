/*
 * Walks settings and help screens as user 10 against the inherited backend: the video
 * do-not-disturb switch on the switches screen and in the Mine tab, a change the server refuses,
 * the help centre's answers and its links to feedback and a service chat, the Find tab's banners
 * and phone guide, and the youth-mode password steps. Each test builds activities with
 * Robolectric, clicks views and polls with waitFor until asynchronous answers arrive. It reads
 * results from view states, toasts, the store's users table and the started-activity queue.
 */
package com.ixlania.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.fragment.ActiveFragment;
import com.ixlania.chat.fragment.FindFragment;
import com.ixlania.chat.fragment.MineManFragment;
import com.ixlania.chat.im.ChatActivity;
import com.ixlania.chat.im.ChatServiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Do-not-disturb, the help centre with online service, the phone guide and youth mode, each
 * reached the way the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpAndSettingsScreensTest extends ProfileTestSupport {

    /**
     * A RecyclerView binds no holders until it is measured and laid out, and
     * findViewHolderForAdapterPosition returns null before that. The measure spec 0 is UNSPECIFIED
     * with size 0, and the layout gives the list 720x1280.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return list;
    }

    /**
     * Returns -1 while no adapter is set, so a wait such as count > 0 cannot pass before the list
     * has loaded.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void videoDoNotDisturbGoesOnInTheSwitchesAndOffInMine() throws Exception {
        SettingSwitchActivity switches = Robolectric.buildActivity(SettingSwitchActivity.class).setup().get();
        View video = switches.findViewById(R.id.video_chat_iv);
        // The view starts selected; after the click it is unselected and the store holds 1 for
        // t_is_not_disturb. So on this screen an unselected view goes with do-not-disturb on.
        assertTrue(waitFor(video::isSelected));
        video.performClick();
        assertTrue(waitFor(() -> !video.isSelected()));
        // The click is saved straight to the backend, so the value is read back from the store's
        // user 10, not from the view.
        assertEquals(1, backend.store().user(10).getIntValue("t_is_not_disturb"));

        // visible() attaches the window so the fragments' views exist. The Mine fragment is found
        // by type among the attached fragments; if there is none, mine stays null and the next
        // line throws.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        MineManFragment mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineManFragment) mine = (MineManFragment) f;
        }
        View row = mine.getView().findViewById(R.id.rlMenuVideoNotFaze);
        TextView age = mine.getView().findViewById(R.id.age_tv);
        // the user-center data has come (Tom is 30) and the row shows do-not-disturb on
        assertTrue(waitFor(() -> "30".contentEquals(age.getText()) && !row.isSelected()));
        // The click goes to the image inside the row. Afterwards the store holds 0, so this screen
        // and the switches screen write the same field.
        mine.getView().findViewById(R.id.imgMenuVideoNotFaze).performClick();
        assertTrue(waitFor(row::isSelected));
        assertEquals(0, backend.store().user(10).getIntValue("t_is_not_disturb"));
    }

    @Test
    public void aRefusedSwitchKeepsItsStateAndSaysSo() throws Exception {
        SettingSwitchActivity switches = Robolectric.buildActivity(SettingSwitchActivity.class).setup().get();
        View audio = switches.findViewById(R.id.audio_chat_iv);
        assertTrue(waitFor(audio::isSelected));
        // the account is gone on the server, which refuses the change
        backend.store().table("users").remove(backend.store().user(10));
        audio.performClick();
        assertTrue(waitFor(() -> switches.getString(R.string.system_error).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(audio.isSelected());
    }

    @Test
    public void helpCentreShowsTwoAnswersAndLeadsToFeedbackAndAServiceChat() throws Exception {
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        RecyclerView questions = help.findViewById(R.id.content_rv);
        // Three items load, but only the first two are expanded and checked. Each answer starts
        // GONE, and a click on its title row shows it with non-empty text.
        assertTrue(waitFor(() -> count(questions) == 3));
        laidOut(questions);
        for (int i = 0; i < 2; i++) {
            View row = questions.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(View.GONE, row.findViewById(R.id.content_tv).getVisibility());
            row.findViewById(R.id.title_rl).performClick();
            assertEquals(View.VISIBLE, row.findViewById(R.id.content_tv).getVisibility());
            assertTrue(((TextView) row.findViewById(R.id.content_tv)).length() > 0);
        }

        help.findViewById(R.id.tv_help_feedback).performClick();
        // getNextStartedActivity takes the intent off the queue, so each call sees only the
        // activity started since the previous call.
        assertEquals(OpinionActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        help.findViewById(R.id.tv_service).performClick();
        Intent serve = shadowOf(help).getNextStartedActivity();
        assertEquals(ServeListActivity.class.getName(), serve.getComponent().getClassName());

        // The intent the help centre started is reused, so the service list receives the same
        // extras.
        ServeListActivity list = Robolectric.buildActivity(ServeListActivity.class, serve).setup().get();
        RecyclerView accounts = list.findViewById(R.id.content_rv);
        assertTrue(waitFor(() -> count(accounts) == 1));
        laidOut(accounts).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());

        ChatActivity chatScreen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        // The fragment may be added after setup, so the test polls until the empty_view container
        // holds a ChatServiceFragment.
        assertTrue(waitFor(() -> chatScreen.getSupportFragmentManager().findFragmentById(R.id.empty_view) instanceof ChatServiceFragment));
    }

    @Test
    public void findTabBannersOpenTheirPagesAndTheSideOneThePhoneGuideWithFourBrands() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ActiveFragment feed = null;
        // The feed is the ActiveFragment child of the Find tab whose activeType argument is "0";
        // if none matches, feed stays null and the lookup below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof ActiveFragment && "0".equals(child.getArguments().getString("activeType"))) feed = (ActiveFragment) child;
                }
            }
        }
        RecyclerView rv = feed.getView().findViewById(R.id.content_rv);
        assertTrue(waitFor(() -> count(rv) > 0));
        View banner = laidOut(rv).findViewHolderForAdapterPosition(0).itemView;
        View left = banner.findViewById(R.id.left_iv);
        // The banner's click listeners are attached only once its data has been bound, so the test
        // waits for them before clicking.
        assertTrue(waitFor(left::hasOnClickListeners));
        left.performClick();
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertNotNull(guide);
        assertEquals(PhoneNaviActivity.class.getName(), guide.getComponent().getClassName());
        banner.findViewById(R.id.right_iv).performClick();
        assertEquals(HelpCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // the carousel's middle page is the first banner, the one after it the second
        android.view.ViewGroup pages = banner.findViewById(R.id.banner);
        // Child 0 is skipped. Children 1 and 2 open the rank page and the invite page.
        pages.getChildAt(1).performClick();
        assertEquals(RankActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        pages.getChildAt(2).performClick();
        assertEquals(InviteEarnActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        PhoneNaviActivity navi = Robolectric.buildActivity(PhoneNaviActivity.class, guide).setup().get();
        StringBuilder brands = new StringBuilder();
        // The four labels are joined with '|' in this order. The regex checks each label's start
        // and the order together, and a failure message shows the joined text.
        for (int id : new int[] {R.id.phone_huawei, R.id.phone_oppo, R.id.phone_vivo, R.id.phone_xiaomi}) {
            brands.append(((TextView) navi.findViewById(id)).getText()).append('|');
        }
        assertTrue(brands.toString(), brands.toString().matches("华为.*\\|OPPO.*\\|vivo.*\\|小米.*\\|"));
    }

    @Test
    public void youthModeOpensThePasswordStepAndAMismatchIsRefused() throws Exception {
        YoungModeActivity young = Robolectric.buildActivity(YoungModeActivity.class).setup().get();
        young.findViewById(R.id.open_tv).performClick();
        TextView code = young.findViewById(R.id.pass_code_et);
        assertNotNull(code);
        code.setText("1234");
        // The first click stores 1234 and moves to the confirming step, whose title is checked
        // next. A different code there is refused with a toast, and only re-entering 1234 switches
        // youth mode on and finishes the screen.
        young.findViewById(R.id.option_tv).performClick();
        assertEquals("确认密码", ((TextView) young.findViewById(R.id.title_password_tv)).getText().toString());
        code.setText("4321");
        young.findViewById(R.id.option_tv).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        code.setText("1234");
        young.findViewById(R.id.option_tv).performClick();
        assertEquals("青少年模式已开启", ShadowToast.getTextOfLatestToast());
        assertTrue(young.isFinishing());
    }
}
