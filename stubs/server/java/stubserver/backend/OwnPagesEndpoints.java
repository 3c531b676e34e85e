package stubserver.backend;

import com.alibaba.fastjson.JSONObject;

/**
 * One's own pages: feedback (kept in the table "opinions"), one's asked prices (video, voice and text
 * chat on the user, phone, WeChat and QQ on the profile, where the home grid and the contact unlocks
 * read them) and adding an item to one's album (the table "albums" that getAlbumList reads).
 */
final class OwnPagesEndpoints {
    private static final String[] USER_PRICES = {"t_video_gold", "t_voice_gold", "t_text_gold"};
    private static final String[] PROFILE_PRICES = {"t_phone_gold", "t_weixin_gold", "t_qq_gold"};

    private OwnPagesEndpoints() {
    }

    static void register(BackendServer server) {
        server.register("saveOpinion", (store, p) -> {
            if (store.user(p.get("userId")) == null) return Store.fail(0, "用户不存在");
            JSONObject row = new JSONObject(true);
            row.put("t_id", store.nextId("opinions", "t_id"));
            row.put("userId", p.getIntValue("userId"));
            row.put("content", p.getString("content"));
            row.put("phone", p.getString("phone"));
            row.put("t_img_url", p.getString("t_img_url"));
            store.table("opinions").add(row);
            return Store.ok(null);
        });
        server.register("getAnchorChargeSetup", (store, p) -> {
            JSONObject user = store.user(p.get("userId"));
            if (user == null) return Store.fail(0, "用户不存在");
            JSONObject profile = store.find("profiles", "t_id", user.get("t_id"));
            JSONObject prices = new JSONObject(true);
            for (String key : USER_PRICES) prices.put(key, user.getIntValue(key));
            for (String key : PROFILE_PRICES) prices.put(key, profile == null ? 0 : profile.getIntValue(key));
            return Store.ok(prices);
        });
        server.register("updateAnchorChargeSetup", (store, p) -> {
            JSONObject user = store.user(p.get("userId"));
            if (user == null) return Store.fail(0, "用户不存在");
            JSONObject profile = store.find("profiles", "t_id", user.get("t_id"));
            if (profile == null) {
                profile = new JSONObject(true);
                profile.put("t_id", user.getIntValue("t_id"));
                store.table("profiles").add(profile);
            }
            for (String key : USER_PRICES) if (p.containsKey(key)) user.put(key, p.getIntValue(key));
            for (String key : PROFILE_PRICES) if (p.containsKey(key)) profile.put(key, p.getIntValue(key));
            return Store.ok(null);
        });
        server.register("addAlbum", (store, p) -> {
            if (store.user(p.get("userId")) == null) return Store.fail(0, "用户不存在");
            if (p.getString("url") == null || p.getString("url").isEmpty()) return Store.fail(0, "文件不存在");
            JSONObject album = new JSONObject(true);
            album.put("t_id", store.nextId("albums", "t_id"));
            album.put("t_user_id", p.getIntValue("userId"));
            album.put("t_file_type", p.getIntValue("fileType"));
            album.put("t_is_private", p.getIntValue("gold") > 0 ? 1 : 0);
            album.put("t_money", p.getIntValue("gold"));
            album.put("t_title", p.getString("title"));
            album.put("t_addres_url", p.getString("url"));
            // a photo is its own cover, as the person page's strip shows t_video_img
            album.put("t_video_img", p.getIntValue("fileType") == 0 ? p.getString("url") : p.getString("videoImg"));
            album.put("t_auditing_type", 1);
            store.table("albums").add(album);
            return Store.ok(album.getIntValue("t_id"));
        });
    }
}
