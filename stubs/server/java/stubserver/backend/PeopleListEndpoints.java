package stubserver.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * People lists: fans, follows, mutual follows (from the follows table), visitors (visits table) and
 * the search by nickname or ID. Rows carry the fields FocusBean / FansBean / SearchBean read.
 */
final class PeopleListEndpoints {
    private static final int PAGE_SIZE = 10;

    private PeopleListEndpoints() {
    }

    static void register(BackendServer server) {
        server.register("getFansList", (store, p) -> {
            int me = p.getIntValue("userId");
            JSONArray rows = new JSONArray();
            for (Object o : store.table("follows")) {
                JSONObject f = (JSONObject) o;
                if (f.getIntValue("coverUserId") == me) add(rows, store.user(f.get("userId")));
            }
            return Store.ok(Store.page(rows, p.getIntValue("page"), PAGE_SIZE));
        });
        server.register("getFollowList", (store, p) -> {
            int me = p.getIntValue("userId");
            JSONArray rows = new JSONArray();
            for (Object o : store.table("follows")) {
                JSONObject f = (JSONObject) o;
                if (f.getIntValue("userId") == me) add(rows, store.user(f.get("coverUserId")));
            }
            return Store.ok(Store.page(rows, p.getIntValue("page"), PAGE_SIZE));
        });
        server.register("getEachFollowList", (store, p) -> {
            int me = p.getIntValue("userId");
            JSONArray rows = new JSONArray();
            for (Object o : store.table("follows")) {
                JSONObject f = (JSONObject) o;
                int other = f.getIntValue("coverUserId");
                if (f.getIntValue("userId") == me && PeopleEndpoints.follows(store, other, me)) add(rows, store.user(other));
            }
            return Store.ok(Store.page(rows, p.getIntValue("page"), PAGE_SIZE));
        });
        server.register("getCoverBrowseList", (store, p) -> {
            int me = p.getIntValue("userId");
            JSONArray rows = new JSONArray();
            for (Object o : store.table("visits")) {
                JSONObject v = (JSONObject) o;
                if (v.getIntValue("coverUserId") == me) add(rows, store.user(v.get("userId")));
            }
            return Store.ok(Store.page(rows, p.getIntValue("page"), PAGE_SIZE));
        });
        server.register("getSearchList", (store, p) -> {
            String condition = p.getString("condition");
            JSONArray rows = new JSONArray();
            if (condition != null && !condition.isEmpty()) {
                for (Object o : store.table("users")) {
                    JSONObject u = (JSONObject) o;
                    String nick = u.getString("t_nickName");
                    if (condition.equals(u.getString("t_id")) || (nick != null && nick.contains(condition))) add(rows, u);
                }
            }
            return Store.ok(Store.page(rows, p.getIntValue("page"), PAGE_SIZE));
        });
    }

    private static void add(JSONArray rows, JSONObject user) {
        if (user == null) return;
        JSONObject row = new JSONObject(true);
        row.put("t_id", user.getIntValue("t_id"));
        row.put("t_idcard", user.getIntValue("t_id"));
        row.put("t_nickName", user.getString("t_nickName"));
        row.put("t_handImg", user.getString("t_handImg"));
        row.put("t_autograph", user.getString("t_autograph"));
        row.put("t_sex", user.getIntValue("t_sex"));
        row.put("t_age", user.getIntValue("t_age"));
        row.put("t_is_vip", user.getIntValue("t_is_vip"));
        row.put("t_state", user.getIntValue("t_state"));
        row.put("t_online", user.getIntValue("t_state"));
        row.put("t_onLine", user.getIntValue("t_state"));
        row.put("t_login_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(user.getLongValue("t_login_time") * 1000L)));
        rows.add(row);
    }
}
