/*
 * Checks that people lists fill from the backend. The follows list of user 10 and a nickname
 * search each show exactly one row. A nearby row binds one person's fields and follows them: that
 * test builds the adapter by hand on a SearchActivity host, binds one holder directly and then
 * checks the follows table after the follow tap.
 */
package com.ixlania.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;

import com.ixlania.chat.adapter.NearAdapter;
import com.ixlania.chat.bean.NearBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * People lists: Tom's follows list shows Lena, and a search by nickname finds her; the nearby list
 * (NearAdapter, a library part no screen hosts) shows a row and follows from it.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleListTest extends ProfileTestSupport {

    @Test
    public void followsListAndSearchShowThePerson() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFollowActivity.class)
                .putExtra("title", "关注").putExtra("type", 1);
        // With these extras the follows list must end up holding exactly one person.
        MyFollowActivity follows = Robolectric.buildActivity(MyFollowActivity.class, intent).setup().get();
        RecyclerView list = follows.findViewById(R.id.content_rv);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("Len");
        search.findViewById(R.id.search_tv).performClick();
        RecyclerView found = search.findViewById(R.id.content_rv);
        assertTrue(waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1));
    }

    @Test
    public void nearbyRowShowsPersonAndFollows() throws Exception {
        SearchActivity host = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The test feeds the adapter its items and creates and binds the holder itself; the
        // FrameLayout serves only as a parent for inflation.
        NearAdapter adapter = new NearAdapter(host);
        NearBean yan = new NearBean();
        yan.t_id = 3;
        yan.t_nickName = "Yan";
        yan.t_age = 25;
        yan.t_height = 170;
        // t_onLine 1 selects entry 1 of the online_state array for the status text checked below.
        yan.t_onLine = 1;
        adapter.setItems(java.util.Collections.singletonList(yan));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Yan", ((TextView) holder.itemView.findViewById(R.id.nick_tv)).getText().toString());
        // Age and height are joined as age, then height in cm, with a bar and two spaces on each
        // side.
        assertEquals("25岁  |  170cm", ((TextView) holder.itemView.findViewById(R.id.age_tv)).getText().toString());
        assertEquals(host.getResources().getStringArray(R.array.online_state)[1],
                ((TextView) holder.itemView.findViewById(R.id.online_tv)).getText().toString());
        holder.itemView.findViewById(R.id.follow_iv).performClick();
        // Both the bean's isFollow flag and a follows row from user 10 to user 3 must appear, so
        // the tap updates the local item as well as the server.
        assertTrue(waitFor(() -> yan.isFollow == 1 && backend.store().table("follows").stream().anyMatch(o ->
                ((com.alibaba.fastjson.JSONObject) o).getIntValue("userId") == 10
                        && ((com.alibaba.fastjson.JSONObject) o).getIntValue("coverUserId") == 3)));
    }
}
