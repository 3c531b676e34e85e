package stubserver.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Other people's pages: profile data, albums and dynamics, intimacy and gifts, evaluations, voice introduction,
 * follows, the video pager, and the pay-to-see unlocks (contacts, album items, dynamic files). An unlock
 * takes its price from the viewer's gold and fails with -1 when the balance is short; the owner gets the gold.
 */
final class PeopleEndpoints {
    private static final int PAGE_SIZE = 10;

    private PeopleEndpoints() {
    }

    static void register(BackendServer server) {
        server.register("getUserData", PeopleEndpoints::userData);
        server.register("getAlbumList", (store, p) -> {
            JSONArray rows = new JSONArray();
            for (Object o : store.table("albums")) {
                JSONObject album = (JSONObject) o;
                if (album.getIntValue("t_user_id") == p.getIntValue("coverUserId")) {
                    rows.add(albumFor(store, album, p.getIntValue("userId")));
                }
            }
            return Store.ok(Store.page(rows, p.getIntValue("page"), PAGE_SIZE));
        });
        server.register("getPrivateDynamicList", (store, p) -> {
            int viewer = p.getIntValue("userId");
            JSONArray rows = new JSONArray();
            for (Object o : store.table("dynamics")) {
                JSONObject dynamic = (JSONObject) o;
                if (dynamic.getIntValue("t_id") == p.getIntValue("coverUserId")) {
                    rows.add(dynamicFor(store, dynamic, viewer));
                }
            }
            return Store.ok(Store.page(rows, p.getIntValue("page"), PAGE_SIZE));
        });
        server.register("getEvaluationList", (store, p) -> {
            JSONArray rows = new JSONArray();
            for (Object o : store.table("evaluations")) {
                JSONObject evaluation = (JSONObject) o;
                JSONObject from = store.user(evaluation.get("fromUserId"));
                if (evaluation.getIntValue("userId") != p.getIntValue("userId") || from == null) continue;
                JSONObject row = new JSONObject(true);
                row.put("t_user_hand", from.getString("t_handImg"));
                row.put("t_user_nick", from.getString("t_nickName"));
                row.put("t_label_name", evaluation.getString("t_label_name"));
                rows.add(row);
            }
            return Store.ok(rows);
        });
        server.register("getIntimateAndGift", (store, p) -> {
            JSONArray intimates = new JSONArray();
            JSONArray gifts = new JSONArray();
            for (Object o : store.table("giftLogs")) {
                JSONObject sent = (JSONObject) o;
                if (sent.getIntValue("receiverId") != p.getIntValue("userId")) continue;
                JSONObject sender = store.user(sent.get("senderId"));
                if (sender != null) {
                    JSONObject intimate = new JSONObject(true);
                    intimate.put("t_handImg", sender.getString("t_handImg"));
                    intimates.add(intimate);
                }
                JSONObject gift = store.find("gifts", "t_gift_id", sent.get("giftId"));
                JSONObject g = new JSONObject(true);
                g.put("t_gift_still_url", gift != null ? gift.getString("t_gift_still_url") : "");
                gifts.add(g);
            }
            JSONObject data = new JSONObject(true);
            data.put("intimates", intimates);
            data.put("gifts", gifts);
            return Store.ok(data);
        });
        server.register("getCloseUserList", (store, p) -> {
            JSONObject totals = new JSONObject(true);
            for (Object o : store.table("giftLogs")) {
                JSONObject sent = (JSONObject) o;
                if (sent.getIntValue("receiverId") != p.getIntValue("coverUserId")) continue;
                String sender = sent.getString("senderId");
                totals.put(sender, totals.getIntValue(sender) + sent.getIntValue("gold"));
            }
            JSONArray rows = new JSONArray();
            for (String senderId : totals.keySet()) {
                JSONObject sender = store.user(senderId);
                JSONObject row = new JSONObject(true);
                row.put("t_nickName", sender == null ? "" : sender.getString("t_nickName"));
                row.put("t_handImg", sender == null ? "" : sender.getString("t_handImg"));
                row.put("totalGold", totals.getIntValue(senderId));
                rows.add(row);
            }
            rows.sort((a, b) -> ((JSONObject) b).getIntValue("totalGold") - ((JSONObject) a).getIntValue("totalGold"));
            for (int i = 0; i < rows.size(); i++) {
                rows.getJSONObject(i).put("grade", i + 1);
            }
            return Store.ok(rows);
        });
        server.register("getIntroduce", (store, p) -> {
            JSONObject user = withProfile(store, store.user(p.get("userId")));
            if (user == null) return Store.fail(0, "用户不存在");
            JSONObject data = new JSONObject(true);
            data.put("t_audio_url", user.getString("t_audio_url"));
            data.put("t_audio_time", user.getIntValue("t_audio_time"));
            return Store.ok(data);
        });
        server.register("saveFollow", (store, p) -> {
            int from = p.getIntValue("userId");
            int to = p.getIntValue("coverFollowUserId");
            if (store.user(to) == null) return Store.fail(0, "用户不存在");
            if (!follows(store, from, to)) {
                JSONObject row = new JSONObject(true);
                row.put("userId", from);
                row.put("coverUserId", to);
                store.table("follows").add(row);
            }
            return Store.ok(null);
        });
        server.register("delFollow", (store, p) -> {
            int from = p.getIntValue("userId");
            int to = p.getIntValue("coverFollow");
            store.table("follows").removeIf(o -> ((JSONObject) o).getIntValue("userId") == from
                    && ((JSONObject) o).getIntValue("coverUserId") == to);
            return Store.ok(null);
        });
        server.register("seeWeiXinConsume", (store, p) -> seeContact(store, p, "t_weixin"));
        server.register("seePhoneConsume", (store, p) -> seeContact(store, p, "t_phone"));
        server.register("seeQQConsume", (store, p) -> seeContact(store, p, "t_qq"));
        server.register("seeImgConsume", (store, p) -> seeAlbum(store, p, p.getIntValue("photoId")));
        server.register("seeVideoConsume", (store, p) -> seeAlbum(store, p, p.getIntValue("videoId")));
        server.register("dynamicPay", (store, p) -> {
            JSONObject file = store.find("dynamicFiles", "t_id", p.get("fileId"));
            JSONObject dynamic = file == null ? null : store.find("dynamics", "dynamicId", file.get("dynamicId"));
            if (dynamic == null) return Store.fail(0, "文件不存在");
            return unlock(store, p.getIntValue("userId"), dynamic.getIntValue("t_id"), "file", file.getIntValue("t_id"),
                    file.getIntValue("t_gold"), null);
        });
        server.register("delAlbum", (store, p) -> {
            JSONObject album = ownAlbum(store, p);
            if (album == null) return Store.fail(0, "相册不存在");
            store.table("albums").remove(album);
            return Store.ok(null);
        });
        server.register("setFirstAlbum", (store, p) -> {
            JSONObject album = ownAlbum(store, p);
            if (album == null || album.getIntValue("t_file_type") != 1) return Store.fail(0, "视频不存在");
            for (Object o : store.table("albums")) {
                JSONObject other = (JSONObject) o;
                if (other.getIntValue("t_user_id") == album.getIntValue("t_user_id")) other.put("t_is_first", 0);
            }
            album.put("t_is_first", 1);
            return Store.ok(null);
        });
        server.register("getAnchorPlayPage", (store, p) -> {
            JSONObject owner = store.user(p.get("coverConsumeUserId"));
            if (owner == null) return Store.fail(0, "用户不存在");
            JSONObject data = new JSONObject(true);
            data.put("t_nickName", owner.getString("t_nickName"));
            data.put("t_age", owner.getIntValue("t_age"));
            data.put("t_onLine", owner.getIntValue("online"));
            data.put("isFollow", follows(store, p.getIntValue("userId"), owner.getIntValue("t_id")) ? 1 : 0);
            return Store.ok(data);
        });
    }

    /** A user's profile as another user (userId) sees it. */
    private static JSONObject userData(Store store, JSONObject p) {
        Object id = p.containsKey("coverUserId") ? p.get("coverUserId") : p.get("userId");
        JSONObject user = withProfile(store, store.user(id));
        if (user == null) user = store.find("serviceUsers", "t_id", id);
        if (user == null) return Store.fail(0, "用户不存在");
        int viewer = p.getIntValue("userId");
        int owner = user.getIntValue("t_id");
        JSONObject data = new JSONObject(true);
        data.putAll(user);
        data.remove("t_token");
        data.remove("phone");
        data.put("consume_gold", user.getIntValue("gold"));
        data.put("t_idcard", owner + 10000);
        data.put("isFollow", follows(store, viewer, owner) ? 1 : 0);
        JSONArray covers = new JSONArray();
        for (Object o : store.table("covers")) {
            if (((JSONObject) o).getIntValue("t_user_id") == owner) covers.add(o);
        }
        data.put("lunbotu", covers);
        JSONObject setup = new JSONObject(true);
        setup.put("t_weixin_gold", user.getIntValue("t_weixin_gold"));
        setup.put("t_phone_gold", user.getIntValue("t_phone_gold"));
        setup.put("t_qq_gold", user.getIntValue("t_qq_gold"));
        JSONArray setups = new JSONArray();
        setups.add(setup);
        data.put("anchorSetup", setups);
        JSONObject privacy = new JSONObject(true);
        for (String key : new String[]{"close_switch", "gift_switch", "location_switch", "evaluate_switch"}) {
            privacy.put(key, user.containsKey(key) ? user.getIntValue(key) : 1);
        }
        data.put("privacySwitch", privacy);
        // A contact shows only once paid for (or to its owner).
        String[][] contacts = {{"t_weixin", "isWeixin"}, {"t_phone", "isPhone"}, {"t_qq", "isQQ"}};
        for (String[] c : contacts) {
            boolean seen = viewer == owner || unlocked(store, viewer, c[0], owner);
            data.put(c[1], seen ? 1 : 0);
            if (!seen && user.getString(c[0]) != null) data.put(c[0], "******");
        }
        return Store.ok(data);
    }

    private static JSONObject seeContact(Store store, JSONObject p, String field) {
        JSONObject owner = withProfile(store, store.user(p.get("coverConsumeUserId")));
        if (owner == null || owner.getString(field) == null) return Store.fail(0, "联系方式不存在");
        String price = field + "_gold";
        return unlock(store, p.getIntValue("userId"), owner.getIntValue("t_id"), field, owner.getIntValue("t_id"),
                owner.getIntValue(price), owner.getString(field));
    }

    private static JSONObject seeAlbum(Store store, JSONObject p, int albumId) {
        JSONObject album = store.find("albums", "t_id", albumId);
        if (album == null) return Store.fail(0, "相册不存在");
        return unlock(store, p.getIntValue("userId"), album.getIntValue("t_user_id"), "album", albumId,
                album.getIntValue("t_money"), null);
    }

    /**
     * Takes the price from the viewer's gold (VIPs see contacts free: status 2), gives it to the owner and
     * records the unlock; a short balance answers -1 and changes nothing.
     */
    private static JSONObject unlock(Store store, int viewerId, int ownerId, String kind, int itemId, int price,
                                     Object content) {
        JSONObject viewer = store.user(viewerId);
        if (viewer == null) return Store.fail(0, "用户不存在");
        if (viewerId == ownerId || unlocked(store, viewerId, kind, itemId)) {
            return Store.ok(content);
        }
        boolean vipFree = kind.startsWith("t_") && viewer.getIntValue("t_is_vip") == 0;
        if (!vipFree) {
            if (viewer.getIntValue("gold") < price) return Store.fail(-1, "金币不足，请充值");
            viewer.put("gold", viewer.getIntValue("gold") - price);
            JSONObject owner = store.user(ownerId);
            if (owner != null) owner.put("gold", owner.getIntValue("gold") + price);
        }
        JSONObject row = new JSONObject(true);
        row.put("userId", viewerId);
        row.put("kind", kind);
        row.put("itemId", itemId);
        store.table("unlocks").add(row);
        JSONObject reply = Store.ok(content);
        if (vipFree) reply.put("m_istatus", 2);
        return reply;
    }

    private static boolean unlocked(Store store, int viewerId, String kind, int itemId) {
        for (Object o : store.table("unlocks")) {
            JSONObject r = (JSONObject) o;
            if (r.getIntValue("userId") == viewerId && kind.equals(r.getString("kind"))
                    && r.getIntValue("itemId") == itemId) return true;
        }
        return false;
    }

    /** The user's row with the extra profile fields (contacts and their prices, voice introduction). */
    private static JSONObject withProfile(Store store, JSONObject user) {
        if (user == null) return null;
        JSONObject merged = new JSONObject(true);
        merged.putAll(user);
        JSONObject profile = store.find("profiles", "t_id", user.get("t_id"));
        if (profile != null) merged.putAll(profile);
        return merged;
    }

    static boolean follows(Store store, int from, int to) {
        for (Object o : store.table("follows")) {
            JSONObject r = (JSONObject) o;
            if (r.getIntValue("userId") == from && r.getIntValue("coverUserId") == to) return true;
        }
        return false;
    }

    private static JSONObject albumFor(Store store, JSONObject album, int viewer) {
        JSONObject row = new JSONObject(true);
        row.putAll(album);
        JSONObject owner = store.user(album.get("t_user_id"));
        if (owner != null) {
            row.put("t_nickName", owner.getString("t_nickName"));
            row.put("t_handImg", owner.getString("t_handImg"));
        }
        row.put("is_see", viewer == album.getIntValue("t_user_id")
                || unlocked(store, viewer, "album", album.getIntValue("t_id")) ? 1 : 0);
        return row;
    }

    static JSONObject dynamicFor(Store store, JSONObject dynamic, int viewer) {
        JSONObject row = new JSONObject(true);
        row.putAll(dynamic);
        JSONObject poster = store.user(dynamic.get("t_id"));
        if (poster != null) {
            row.put("t_nickName", poster.getString("t_nickName"));
            row.put("t_handImg", poster.getString("t_handImg"));
            row.put("t_age", poster.getIntValue("t_age"));
            row.put("t_sex", poster.getIntValue("t_sex"));
        }
        row.put("isFollow", follows(store, viewer, dynamic.getIntValue("t_id")) ? 1 : 0);
        JSONArray files = new JSONArray();
        for (Object f : store.table("dynamicFiles")) {
            if (((JSONObject) f).getIntValue("dynamicId") == dynamic.getIntValue("dynamicId")) {
                JSONObject file = new JSONObject(true);
                file.putAll((JSONObject) f);
                file.put("isConsume", unlocked(store, viewer, "file", file.getIntValue("t_id")) ? 1 : 0);
                files.add(file);
            }
        }
        row.put("dynamicFiles", files);
        return row;
    }

    /** The album item albumId when it belongs to userId, else null. */
    private static JSONObject ownAlbum(Store store, JSONObject p) {
        JSONObject album = store.find("albums", "t_id", p.get("albumId"));
        return album != null && album.getIntValue("t_user_id") == p.getIntValue("userId") ? album : null;
    }
}
