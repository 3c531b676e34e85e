/*
 * Exercises widgets, adapters and helpers directly: each test builds its view or object by hand
 * and drives it through its public API, not through a screen. View tests create rows or widgets,
 * lay them out at fixed sizes where layout matters, and check the result on the views. The
 * thumbnail and screenshot-inspection tests run asynchronously and poll with the waitFor inherited
 * from ProfileTestSupport. The inspection test also seeds and reads tables through that class's
 * backend store.
 */
package com.ixlania.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.appbar.AppBarLayout;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.ProfileTestSupport;
import com.ixlania.chat.adapter.HomeContentAdapter;
import com.ixlania.chat.activity.PhotoViewActivity;
import com.ixlania.chat.adapter.VideoListAdapter;
import com.ixlania.chat.bean.ActiveFileBean;
import com.ixlania.chat.bean.GirlListBean;
import com.ixlania.chat.helper.ChatNotificationManager;
import com.ixlania.chat.ttt.QiNiuChecker;
import com.ixlania.chat.dialog.VideoPayDialog;
import com.ixlania.chat.util.ThumbnailCallback;
import com.ixlania.chat.view.banner.HorizontalBanner;
import com.ixlania.chat.view.tab.LabelTabHolder;
import com.ixlania.chat.view.tab.TabItemBuilder;
import com.ixlania.chat.view.tab.TabPagerAdapter;
import com.ixlania.chat.view.tab.TabPagerLayout;
import com.ixlania.chat.view.viewpager.PhotoViewPager;
import com.ixlania.chat.view.behavior.TranslucentBehavior;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.Shadows;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/** Widgets and helpers that no screen uses yet, each through its own API. */
@RunWith(RobolectricTestRunner.class)
public class WidgetPartsTest extends ProfileTestSupport {

    @Test
    public void videoAdaptersMakeTheirRows() {
        // A bare Activity is enough here; it only supplies the context and the parent for
        // inflating rows.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        HomeContentAdapter home = new HomeContentAdapter();
        // One empty GirlListBean is enough to give a count of 1 and to bind row 0 without data.
        home.setList(Collections.singletonList(new GirlListBean()));
        RecyclerView.ViewHolder row = home.onCreateViewHolder(parent, 0);
        home.onBindViewHolder((HomeContentAdapter.ContentHolder) row, 0);
        assertEquals(1, home.getItemCount());
        // Binding must leave the row's video view with a display aspect ratio of 2.
        assertEquals(2, ((PLVideoTextureView) row.itemView.findViewById(R.id.video_view)).getDisplayAspectRatio());

        VideoListAdapter list = new VideoListAdapter(activity);
        list.setTitles(Arrays.asList("first", "second"));
        RecyclerView.ViewHolder second = list.onCreateViewHolder(parent, 0);
        // A freshly created holder is bound at position 1, so the title shown must come from the
        // position, giving "second".
        list.onBindViewHolder(second, 1);
        assertEquals("second", ((TextView) second.itemView.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void aTappedPictureOpensOnItsPageOfThePhotoPager() {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        ActiveFileBean first = new ActiveFileBean();
        first.t_file_url = "file:///a.png";
        ActiveFileBean second = new ActiveFileBean();
        second.t_file_url = "file:///b.png";
        // The last argument, 1, reappears below as the pager's current item, while the two files
        // become its two pages.
        VideoPayDialog.showActiveFiles(feed, Arrays.asList(first, second), 11, 1);
        // The started intent is reused to build PhotoViewActivity, so the pager sees exactly the
        // extras that showActiveFiles put there.
        Intent opened = Shadows.shadowOf(feed).getNextStartedActivity();
        PhotoViewActivity photos = Robolectric.buildActivity(PhotoViewActivity.class, opened).setup().get();
        PhotoViewPager pager = photos.findViewById(R.id.content_vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void pageIndicatorFillsTheCircleOfTheGivenPage() {
        Xcircleindicator indicator = new Xcircleindicator(RuntimeEnvironment.getApplication(), null);
        // Five pages with page 2 selected. The expected x, 4 + (4 * 2 + 4) * 2 = 28, is the centre
        // of circle index 2 when each step is 12 wide.
        indicator.setPageInfo(5, 2);
        float[] lastCentre = new float[1];
        // The Canvas subclass draws nothing; it records the x of each drawCircle call, so
        // lastCentre holds the last circle drawn, which the test expects to be the filled one.
        indicator.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                lastCentre[0] = cx;
            }
        });
        assertEquals(4 + (4 * 2 + 4) * 2, lastCentre[0], 0.001f);
    }

    @Test
    public void bannerAutoplayTurnsThePagesInOrder() {
        HorizontalBanner banner = new HorizontalBanner(RuntimeEnvironment.getApplication(), null);
        List<Integer> selected = new ArrayList<>();
        banner.bindPages(5, new HorizontalBanner.PageCallback() {
            @Override
            public void bindPage(android.widget.ImageView image, int pageIndex) {
            }

            @Override
            public void onPageClick(int pageIndex) {
            }

            @Override
            public void onPageSelected(int pageIndex) {
                selected.add(pageIndex);
            }
        });
        // Laying out at 100 by 50 gives the banner a page width of 100, the distance the scrollTo
        // below uses.
        banner.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 100, 50);
        banner.setAutoPlay(true);
        for (int i = 0; i < 3; i++) {
            // Each 3000 ms step of the main looper clock is expected to fire exactly one autoplay
            // turn.
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            banner.scrollTo(100, 0); // where the page animation ends
        }
        // Starting at page 0, three turns must report pages 1, 2 and 3 once each and in that
        // order.
        assertEquals(Arrays.asList(1, 2, 3), selected);
    }

    @Test
    public void aTabStripWithAHolderlessItemHighlightsTheSelectedTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Fragments are added to a container by id, so the pager needs one before the adapter
        // places its pages.
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        TabPagerLayout strip = new TabPagerLayout(activity, null);
        TabPagerAdapter adapter = new TabPagerAdapter(activity.getSupportFragmentManager(), pager);
        // The first tab has no holder and the second has a LabelTabHolder; the strip must cope
        // with the item that lacks one.
        adapter.addTabs(TabItemBuilder.create().withTitle("first").withFragmentClass(Fragment.class).build(),
                TabItemBuilder.create().withTitle("second").withFragmentClass(Fragment.class)
                        .withHolder(new LabelTabHolder(strip)).build());
        strip.setupWithViewPager(pager);
        pager.setCurrentItem(1);
        // With page 1 current, the test expects child 0 of the strip's group to be the selected
        // tab.
        assertTrue(strip.getViewGroup().getChildAt(0).isSelected());
    }

    @Test
    public void marqueeShowsEachPendingMessage() {
        ChatNotificationManager.PendingMessage message = new ChatNotificationManager.PendingMessage();
        message.nickName = "Tom";
        message.content = "hello";
        MarqueeMessageAdapter marquee = new MarqueeMessageAdapter(RuntimeEnvironment.getApplication());
        // One pending message must give exactly one marquee view, read back below at index 0.
        marquee.setData(Collections.singletonList(message));
        View row = marquee.getMarqueeViews().get(0);
        assertEquals("Tom", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("hello", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void titleFadesInAsTheBarCollapses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The four views get the ids the behaviour looks up among the coordinator's children.
        CoordinatorLayout parent = new CoordinatorLayout(activity);
        View banner = new View(activity);
        banner.setId(R.id.my_banner);
        AppBarLayout bar = new AppBarLayout(activity);
        bar.setId(R.id.abl_mine);
        Toolbar toolbar = new Toolbar(activity);
        toolbar.setId(R.id.toolbar);
        TextView title = new TextView(activity);
        title.setId(R.id.title_nick_tv);
        parent.addView(banner);
        parent.addView(bar);
        parent.addView(toolbar);
        parent.addView(title);
        // The banner is 300 tall and the toolbar 100. The expected alphas fit offset / (300 -
        // 100): 100 / 200 = 0.5, while 500 / 200 is held at 1.
        banner.layout(0, 0, 100, 300);
        toolbar.layout(0, 0, 100, 100);
        TranslucentBehavior behavior = new TranslucentBehavior(activity, null);
        assertTrue(behavior.layoutDependsOn(parent, toolbar, banner));
        // Called once before any offset change, as a coordinator would on layout, so the behaviour
        // has the dependency's size when offsets arrive.
        behavior.onDependentViewChanged(parent, toolbar, banner);
        behavior.onOffsetChanged(bar, -100);
        assertEquals(0.5f, title.getAlpha(), 0.001f);
        behavior.onOffsetChanged(bar, -500);
        assertEquals(1f, title.getAlpha(), 0.001f);
    }

    @Test
    public void aVideoFrameBecomesACompressedThumbnail() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // createNewFile returns false when the file is already there, so the exists() check keeps
        // a rerun from failing.
        assertTrue(video.createNewFile() || video.exists());
        // The frame is keyed by the file's path, so the helper reading this path gets a 16 by 9
        // bitmap although the file itself is empty.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1,
                Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        AtomicBoolean done = new AtomicBoolean();
        AtomicBoolean made = new AtomicBoolean();
        new ThumbnailCallback(video.getPath()) {
            @Override
            public void setHasFile(File file) {
                // super runs first so hasFile is already set when it is copied into made.
                super.setHasFile(file);
                made.set(hasFile);
                done.set(true);
            }
        }.startCompress();
        // The callback arrives asynchronously; waitFor gives false on timeout, so the assert fails
        // rather than hanging.
        assertTrue(waitFor(done::get));
        assertTrue(made.get());
    }

    @Test
    public void checkedCallFramesGoToTheInspection() throws Exception {
        JSONObject settings = new JSONObject();
        settings.put("t_screenshot_time_list", Collections.singletonList("30"));
        settings.put("t_screenshot_user_switch", 1);
        settings.put("t_screenshot_anchor_switch", 1);
        settings.put("t_screenshot_video_content", "no faces");
        backend.store().table("screenshotSettings").add(settings);
        QiNiuChecker checker = QiNiuChecker.getInstance();
        // Fetching is asynchronous; the video content changing to the seeded text marks the
        // settings as received.
        checker.fetchScreenshotStatus();
        assertTrue(waitFor(() -> "no faces".equals(checker.getVideoContent())));
        // The last argument, 7, is the value the inspection row must carry as roomId.
        checker.prepareFrame(60, 11, 12, 7);
        // 8 * 8 * 3 / 2 = 96 bytes, the size of an 8 by 8 frame at 12 bits per pixel, as YUV 4:2:0
        // layouts use.
        checker.processFrame(new byte[8 * 8 * 3 / 2], 8, 8);
        assertTrue(waitFor(() -> !backend.store().table("inspections").isEmpty()));
        assertEquals(7, backend.store().table("inspections").getJSONObject(0).getIntValue("roomId"));
    }

    /** A person page comment row: its head, nick and at most three tag chips, each chip a text the row holds. */
    @Test
    public void aCommentRowShowsUpToThreeTags() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.ixlania.chat.adapter.InfoCommentAdapter comments = new com.ixlania.chat.adapter.InfoCommentAdapter(activity);
        com.ixlania.chat.bean.CommentBean comment = new com.ixlania.chat.bean.CommentBean();
        comment.t_user_nick = "Tom";
        // Four comma-separated labels are given, and only the first three may become chips.
        comment.t_label_name = "温柔,可爱,大方,幽默";
        comments.setComments(java.util.Collections.singletonList(comment));
        RecyclerView.ViewHolder row = comments.onCreateViewHolder(new FrameLayout(activity), 0);
        comments.onBindViewHolder(row, 0);

        android.widget.LinearLayout tags = row.itemView.findViewById(R.id.tag_ll);
        assertEquals(View.VISIBLE, tags.getVisibility());
        assertEquals(3, tags.getChildCount());
        assertEquals("温柔", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("Tom", ((TextView) row.itemView.findViewById(R.id.nick_tv)).getText().toString());
    }
}
