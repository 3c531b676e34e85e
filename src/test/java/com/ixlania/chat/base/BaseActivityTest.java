/*
 * Checks how BaseActivity builds a screen. A subclass returns its view from getContentView. The
 * base puts that view into base_content, in a column below the head title bar, and only then calls
 * onContentAdded, where the subclass may set a title. TitledActivity is public and static so other
 * tests can use it as a plain BaseActivity, and AppManagerTest does.
 */
package com.ixlania.chat.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlania.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppManager.class)
public class BaseActivityTest {

    /**
     * Keeps the content view and records, at the moment of the hook, whether the view was already
     * attached.
     */
    public static class TitledActivity extends BaseActivity {
        TextView content;
        boolean contentWasAttached;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the base layout and title bar inflate with
            // AppTheme's attributes.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected View getContentView() {
            content = new TextView(this);
            return content;
        }

        @Override
        protected void onContentAdded() {
            // Read inside the hook, this flag proves the content was attached before
            // onContentAdded ran, not later.
            contentWasAttached = content.getParent() != null;
            setTitle("Settings");
        }
    }

    @Test
    public void contentGoesUnderTheTitleBarBeforeOnContentAdded() {
        TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();

        ViewGroup baseContent = activity.findViewById(R.id.base_content);
        assertSame(baseContent, activity.content.getParent());
        assertEquals(true, activity.contentWasAttached);
        // The column is base_content's parent; the head must be its first child and the content
        // its second.
        ViewGroup column = (ViewGroup) baseContent.getParent();
        View head = activity.findViewById(R.id.head);
        assertSame(column, head.getParent());
        assertEquals(0, column.indexOfChild(head));
        assertEquals(1, column.indexOfChild(baseContent));
        assertEquals("Settings", ((TextView) activity.findViewById(R.id.middle_title)).getText().toString());

        // needHeader(false) hides the title bar with GONE, so it takes no space.
        activity.needHeader(false);
        assertEquals(View.GONE, head.getVisibility());
    }
}
