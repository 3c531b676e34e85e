package stubserver.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The main screen's tabs: home grid, dynamics feed and banners, friends, red packets, ranks, call
 * records and greetings.
 */
final class MainTabsEndpoints {
    private MainTabsEndpoints() {
    }

    static void register(BackendServer server) {
        server.register("getHomePageList", (store, params) -> {
            int me = params.getIntValue("userId");
            JSONArray rows = new JSONArray();
            for (Object o : store.table("users")) {
                JSONObject u = (JSONObject) o;
                if (u.getIntValue("t_role") == 0 || u.getIntValue("t_id") == me) continue;
                if (params.containsKey("t_city") && !params.getString("t_city").equals(u.getString("t_city"))) continue;
                JSONObject girl = pick(u, "t_id", "t_nickName", "t_state", "t_city", "t_cover_img", "t_video_gold", "t_age");
                girl.put("t_login_time", time(u.getLongValue("t_login_time")));
                girl.put("is_greep", has(store, "greetings", "userId", me, "anchorUserId", u.get("t_id")) ? 1 : 0);
                rows.add(girl);
            }
            return Store.ok(Store.page(rows, params.getIntValue("page"), 10));
        });
        server.register("getUserDynamicList", (store, params) -> {
            int me = params.getIntValue("userId");
            boolean followedOnly = params.getIntValue("reqType") == 1;
            JSONArray rows = new JSONArray();
            for (Object o : newestFirst(store.table("dynamics"))) {
                JSONObject d = (JSONObject) o;
                if (followedOnly && !has(store, "follows", "userId", me, "coverUserId", d.get("t_id"))) continue;
                rows.add(dynamic(store, d, me));
            }
            return Store.ok(Store.page(rows, params.getIntValue("page"), 10));
        });
        server.register("getOwnDynamicList", (store, params) -> {
            int me = params.getIntValue("userId");
            JSONArray rows = new JSONArray();
            for (Object o : newestFirst(store.table("dynamics"))) {
                JSONObject d = (JSONObject) o;
                if (d.getIntValue("t_id") == me) rows.add(dynamic(store, d, me));
            }
            return Store.ok(Store.page(rows, params.getIntValue("page"), 10));
        });
        server.register("getAllBannerList", (store, params) -> {
            JSONObject banner = new JSONObject(true);
            banner.put("bannerList", store.table("banners"));
            banner.put("beancurdList", store.table("sideBanners"));
            return Store.ok(banner);
        });
        server.register("giveTheThumbsUp", (store, params) -> {
            JSONObject d = store.find("dynamics", "dynamicId", params.get("dynamicId"));
            if (d == null) return Store.fail(0, "动态不存在");
            if (has(store, "praises", "userId", params.get("userId"), "dynamicId", d.get("dynamicId"))) {
                return Store.fail(0, "已点赞");
            }
            store.table("praises").add(row("userId", params.getIntValue("userId"), "dynamicId", d.getIntValue("dynamicId")));
            d.put("praiseCount", d.getIntValue("praiseCount") + 1);
            return Store.ok(null);
        });
        server.register("saveFollow", (store, params) -> {
            int me = params.getIntValue("userId");
            int other = params.getIntValue("coverFollowUserId");
            if (store.user(other) == null) return Store.fail(0, "用户不存在");
            if (!has(store, "follows", "userId", me, "coverUserId", other)) {
                store.table("follows").add(row("userId", me, "coverUserId", other));
            }
            return Store.ok(null);
        });
        server.register("delFollow", (store, params) -> {
            remove(store, "follows", "userId", params.get("userId"), "coverUserId", params.get("coverFollow"));
            return Store.ok(null);
        });
        server.register("getFriendList", (store, params) -> {
            int me = params.getIntValue("userId");
            boolean onlineOnly = params.getBooleanValue("is_online");
            JSONArray rows = new JSONArray();
            for (Object o : store.table("friends")) {
                JSONObject f = (JSONObject) o;
                if (f.getIntValue("userId") != me) continue;
                JSONObject u = store.user(f.get("friendId"));
                // the app's online states: 0 online, 1 busy, 2 offline (the online filter keeps 0 and 1)
                if (u == null || (onlineOnly && u.getIntValue("t_state") > 1)) continue;
                JSONObject friend = pick(u, "t_id", "gold", "t_disable", "t_nickName", "t_handImg");
                friend.put("online", u.getIntValue("t_state"));
                friend.put("t_login_time", time(u.getLongValue("t_login_time")));
                rows.add(friend);
            }
            return Store.ok(Store.page(rows, params.getIntValue("page"), Math.max(1, params.getIntValue("size"))));
        });
        server.register("delFriendId", (store, params) -> {
            boolean removed = remove(store, "friends", "userId", params.get("userId"), "friendId", params.get("peerUserId"));
            return removed ? Store.ok(null) : Store.fail(0, "不是好友");
        });
        server.register("getRedPacketCount", (store, params) -> {
            int total = 0;
            for (Object o : store.table("redPackets")) {
                JSONObject r = (JSONObject) o;
                if (r.getIntValue("userId") == params.getIntValue("userId") && r.getIntValue("received") == 0) total++;
            }
            JSONObject count = new JSONObject();
            count.put("total", total);
            return Store.ok(count);
        });
        server.register("receiveRedPacket", (store, params) -> {
            JSONObject user = store.user(params.get("userId"));
            if (user == null) return Store.fail(0, "用户不存在");
            int gold = 0;
            for (Object o : store.table("redPackets")) {
                JSONObject r = (JSONObject) o;
                if (r.getIntValue("userId") == user.getIntValue("t_id") && r.getIntValue("received") == 0) {
                    r.put("received", 1);
                    gold += r.getIntValue("gold");
                }
            }
            user.put("gold", user.getIntValue("gold") + gold);
            JSONObject received = new JSONObject();
            received.put("gold", gold);
            return Store.ok(received);
        });
        server.register("getGlamourList", (store, params) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : store.table("users")) {
                JSONObject u = (JSONObject) o;
                if (u.getIntValue("t_role") != 0) rows.add(rank(u, u.getIntValue("gold")));
            }
            return Store.ok(ranked(rows));
        });
        server.register("getSpreadUser", (store, params) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : store.table("users")) {
                JSONObject u = (JSONObject) o;
                int invited = 0;
                for (Object i : store.table("invites")) {
                    if (((JSONObject) i).getIntValue("userId") == u.getIntValue("t_id")) invited++;
                }
                if (invited > 0) rows.add(rank(u, invited));
            }
            return Store.ok(ranked(rows));
        });
        server.register("getCallLog", (store, params) -> {
            int me = params.getIntValue("userId");
            JSONArray rows = new JSONArray();
            for (Object o : store.table("callLogs")) {
                JSONObject c = (JSONObject) o;
                if (c.getIntValue("userId") != me) continue;
                JSONObject u = store.user(c.get("otherId"));
                if (u == null) continue;
                JSONObject call = pick(u, "t_id", "t_nickName", "t_handImg", "t_role", "t_disable");
                call.put("t_call_id", c.getIntValue("t_call_id"));
                call.put("t_call_time", c.getIntValue("t_call_time"));
                call.put("callType", c.getString("callType"));
                call.put("t_create_time", time(c.getLongValue("t_create_time")));
                rows.add(call);
            }
            return Store.ok(Store.page(rows, params.getIntValue("page"), 10));
        });
        server.register("removeCallLog", (store, params) -> {
            boolean removed = remove(store, "callLogs", "userId", params.get("userId"), "t_call_id", params.get("callId"));
            return removed ? Store.ok(null) : Store.fail(0, "通话记录不存在");
        });
        server.register("getIMToUserMesList", (store, params) -> {
            JSONArray lines = new JSONArray();
            for (Object o : store.table("greetLines")) {
                JSONObject l = (JSONObject) o;
                if (l.getIntValue("userId") == params.getIntValue("userId")) lines.add(pick(l, "t_id", "t_content"));
            }
            return Store.ok(lines);
        });
        server.register("greet", (store, params) -> {
            int me = params.getIntValue("userId");
            int anchor = params.getIntValue("anchorUserId");
            if (store.user(anchor) == null) return Store.fail(0, "用户不存在");
            if (has(store, "greetings", "userId", me, "anchorUserId", anchor)) return Store.fail(0, "已经搭讪过了");
            store.table("greetings").add(row("userId", me, "anchorUserId", anchor));
            return Store.ok("搭讪成功");
        });
    }

    private static JSONObject dynamic(Store store, JSONObject d, int me) {
        JSONObject u = store.user(d.get("t_id"));
        JSONObject bean = new JSONObject(true);
        bean.putAll(d);
        if (u != null) {
            bean.putAll(pick(u, "t_nickName", "t_handImg", "t_age", "t_sex", "t_city"));
            if (bean.getString("t_address") == null) bean.put("t_address", u.getString("t_city"));
        }
        bean.put("isPraise", has(store, "praises", "userId", me, "dynamicId", d.get("dynamicId")) ? 1 : 0);
        bean.put("isFollow", has(store, "follows", "userId", me, "coverUserId", d.get("t_id")) ? 1 : 0);
        bean.put("dynamicFiles", PeopleEndpoints.dynamicFor(store, d, me).get("dynamicFiles"));
        return bean;
    }

    private static JSONObject rank(JSONObject u, int gold) {
        JSONObject r = pick(u, "t_id", "t_nickName", "t_handImg");
        r.put("t_idcard", u.getIntValue("t_id") + 10000);
        r.put("gold", gold);
        return r;
    }

    /** Highest first; off_gold is the gap to the entry above. */
    private static JSONArray ranked(List<JSONObject> rows) {
        rows.sort((a, b) -> b.getIntValue("gold") - a.getIntValue("gold"));
        JSONArray list = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("off_gold", i == 0 ? 0 : rows.get(i - 1).getIntValue("gold") - rows.get(i).getIntValue("gold"));
            list.add(rows.get(i));
        }
        return list;
    }

    private static JSONArray newestFirst(JSONArray rows) {
        JSONArray sorted = new JSONArray(new ArrayList<>(rows));
        sorted.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("t_create_time"), ((JSONObject) a).getLongValue("t_create_time")));
        return sorted;
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    private static JSONObject pick(JSONObject from, String... fields) {
        JSONObject to = new JSONObject(true);
        for (String f : fields) {
            if (from.containsKey(f)) to.put(f, from.get(f));
        }
        return to;
    }

    private static JSONObject row(String k1, Object v1, String k2, Object v2) {
        JSONObject r = new JSONObject(true);
        r.put(k1, v1);
        r.put(k2, v2);
        return r;
    }

    private static boolean has(Store store, String table, String k1, Object v1, String k2, Object v2) {
        for (Object o : store.table(table)) {
            JSONObject r = (JSONObject) o;
            if (String.valueOf(v1).equals(r.getString(k1)) && String.valueOf(v2).equals(r.getString(k2))) return true;
        }
        return false;
    }

    private static boolean remove(Store store, String table, String k1, Object v1, String k2, Object v2) {
        return store.table(table).removeIf(o -> String.valueOf(v1).equals(((JSONObject) o).getString(k1))
                && String.valueOf(v2).equals(((JSONObject) o).getString(k2)));
    }
}
