package com.ixlania.chat.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * People lists (pending: FocusAdapter/SearchAdapter wait on PersonInfoActivity): Tom's follows list
 * shows Lena, and a search by nickname finds her. Moves to src/test/java/com/ixlania/chat/activity.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleListTest extends ProfileTestSupport {

    @Test
    public void followsListAndSearchShowThePerson() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFollowActivity.class)
                .putExtra("title", "关注").putExtra("type", 1);
        MyFollowActivity follows = Robolectric.buildActivity(MyFollowActivity.class, intent).setup().get();
        RecyclerView list = follows.findViewById(R.id.content_rv);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("Len");
        search.findViewById(R.id.search_tv).performClick();
        RecyclerView found = search.findViewById(R.id.content_rv);
        assertTrue(waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1));
    }
}
