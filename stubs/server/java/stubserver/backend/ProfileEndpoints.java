package stubserver.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The user's own profile, settings, blacklist, privacy switches, greetings and posts.
 */
final class ProfileEndpoints {
    private static final int PAGE_SIZE = 10;
    private static final String[] PRIVACY_SWITCHES = {"location_switch", "gift_switch", "evaluate_switch", "close_switch"};

    private ProfileEndpoints() {
    }

    /** The caller: userId when sent, else the tokenId every signed request carries. */
    private static JSONObject caller(Store store, JSONObject params) {
        return store.user(params.containsKey("userId") ? params.get("userId") : params.get("tokenId"));
    }

    private static JSONArray rowsOf(Store store, String table, String field, Object value) {
        JSONArray rows = new JSONArray();
        for (Object row : store.table(table)) {
            if (String.valueOf(value).equals(((JSONObject) row).getString(field))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Success with a message for the user and no object. */
    private static JSONObject done(String message) {
        JSONObject reply = Store.ok(null);
        reply.put("m_strMessage", message);
        return reply;
    }

    static void register(BackendServer server) {
        server.register("getNewVersion", (store, params) -> {
            JSONArray versions = store.table("appVersions");
            return versions.isEmpty() ? Store.fail(0, "暂无版本信息") : Store.ok(versions.get(versions.size() - 1));
        });
        server.register("deleteUserInfoById", (store, params) -> {
            JSONObject user = caller(store, params);
            if (user == null) {
                return Store.fail(0, "用户不存在");
            }
            if (user.getIntValue("gold") > 0) {
                return Store.fail(0, "请先提现账户余额");
            }
            user.put("t_disable", 1);
            user.remove("t_token");
            return Store.ok(null);
        });
        server.register("logReport", (store, params) -> {
            JSONObject log = new JSONObject(true);
            log.put("userId", params.getIntValue("userId"));
            log.put("url", params.getString("url"));
            store.table("logReports").add(log);
            return Store.ok(null);
        });

        // profile editor
        server.register("getLabelList", (store, params) -> Store.ok(store.table("labels")));
        server.register("getPersonalData", (store, params) -> {
            JSONObject user = caller(store, params);
            if (user == null) {
                return Store.fail(0, "用户不存在");
            }
            JSONObject data = new JSONObject(true);
            data.putAll(user);
            JSONArray labels = new JSONArray();
            String ids = user.getString("lables");
            for (Object label : store.table("labels")) {
                if (ids != null && ("," + ids).contains("," + ((JSONObject) label).getString("t_id") + ",")) {
                    labels.add(label);
                }
            }
            data.put("lable", labels);
            data.put("coverList", rowsOf(store, "covers", "t_user_id", user.get("t_id")));
            return Store.ok(data);
        });
        server.register("getNickRepeat", (store, params) -> {
            JSONObject owner = store.find("users", "t_nickName", params.getString("nickName"));
            return Store.ok(owner == null || owner.getString("t_id").equals(params.getString("userId")));
        });
        server.register("setMainCoverImg", (store, params) -> {
            JSONObject cover = store.find("covers", "t_id", params.get("coverImgId"));
            if (cover == null) {
                return Store.fail(0, "封面不存在");
            }
            for (Object row : rowsOf(store, "covers", "t_user_id", cover.get("t_user_id"))) {
                ((JSONObject) row).put("t_first", 1);
            }
            cover.put("t_first", 0);
            store.user(cover.get("t_user_id")).put("t_cover_img", cover.getString("t_img_url"));
            return Store.ok(null);
        });
        server.register("delCoverImg", (store, params) -> {
            JSONObject cover = store.find("covers", "t_id", params.get("coverImgId"));
            if (cover == null || cover.getIntValue("t_first") == 0) {
                return Store.fail(0, "主封面不能删除");
            }
            store.table("covers").remove(cover);
            return Store.ok(null);
        });
        server.register("getIntroduce", (store, params) -> {
            JSONObject intro = store.find("introduces", "t_user_id", params.get("userId"));
            return intro == null ? Store.fail(0, "暂无语音介绍") : Store.ok(intro);
        });
        server.register("saveIntroduce", (store, params) -> {
            JSONObject user = caller(store, params);
            if (user == null || params.getString("audioUrl") == null) {
                return Store.fail(0, "语音不存在");
            }
            JSONObject intro = store.find("introduces", "t_user_id", user.get("t_id"));
            if (intro == null) {
                intro = new JSONObject(true);
                intro.put("t_user_id", user.getIntValue("t_id"));
                store.table("introduces").add(intro);
            }
            intro.put("t_audio_url", params.getString("audioUrl"));
            intro.put("t_audio_time", params.getIntValue("audioTime"));
            return Store.ok(params.getString("audioUrl"));
        });
        server.register("getSpreadUrl", (store, params) -> {
            JSONObject user = caller(store, params);
            if (user == null) {
                return Store.fail(0, "用户不存在");
            }
            JSONObject link = new JSONObject(true);
            link.put("shareUrl", "http://127.0.0.1/share.html?userId=" + user.getIntValue("t_id"));
            link.put("backgroundPath", store.table("posters"));
            return Store.ok(link);
        });

        // blacklist
        server.register("getBlackUserList", (store, params) -> {
            JSONObject user = caller(store, params);
            if (user == null) {
                return Store.fail(0, "用户不存在");
            }
            JSONArray rows = new JSONArray();
            for (Object row : rowsOf(store, "blacks", "userId", user.get("t_id"))) {
                JSONObject other = store.user(((JSONObject) row).get("coverUserId"));
                if (other != null) {
                    JSONObject bean = new JSONObject(true);
                    bean.putAll(other);
                    bean.put("t_create_time", ((JSONObject) row).getLongValue("t_create_time"));
                    rows.add(bean);
                }
            }
            return Store.ok(Store.page(rows, params.getIntValue("page"), PAGE_SIZE));
        });
        server.register("addBlackUser", (store, params) -> {
            if (store.user(params.get("coverUserId")) == null) {
                return Store.fail(0, "用户不存在");
            }
            for (Object row : rowsOf(store, "blacks", "userId", params.get("userId"))) {
                if (((JSONObject) row).getString("coverUserId").equals(params.getString("coverUserId"))) {
                    return Store.ok(null);
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("userId", params.getIntValue("userId"));
            row.put("coverUserId", params.getIntValue("coverUserId"));
            row.put("t_create_time", System.currentTimeMillis() / 1000);
            store.table("blacks").add(row);
            return Store.ok(null);
        });
        server.register("delBlackUser", (store, params) -> {
            for (Object row : rowsOf(store, "blacks", "userId", params.get("userId"))) {
                if (((JSONObject) row).getString("coverUserId").equals(params.getString("coverUserId"))) {
                    store.table("blacks").remove(row);
                    return Store.ok(null);
                }
            }
            return Store.fail(0, "该用户不在黑名单中");
        });

        // privacy switches: chatType 1..4 names the switch, every switch starts on
        server.register("getPrivacySwitch", (store, params) -> {
            JSONObject user = caller(store, params);
            if (user == null) {
                return Store.fail(0, "用户不存在");
            }
            JSONObject switches = new JSONObject(true);
            for (String name : PRIVACY_SWITCHES) {
                switches.put(name, user.containsKey(name) ? user.getIntValue(name) : 1);
            }
            return Store.ok(switches);
        });
        server.register("setprivacySwitch", (store, params) -> {
            JSONObject user = caller(store, params);
            int type = params.getIntValue("chatType");
            if (user == null || type < 1 || type > PRIVACY_SWITCHES.length) {
                return Store.fail(0, "开关参数错误");
            }
            user.put(PRIVACY_SWITCHES[type - 1], params.getIntValue("switchType") == 1 ? 1 : 0);
            return Store.ok(null);
        });

        // greetings: a submitted text waits for review (t_state 0)
        server.register("getSelfGreetList", (store, params) -> {
            JSONObject user = caller(store, params);
            if (user == null) {
                return Store.fail(0, "用户不存在");
            }
            return Store.ok(Store.page(rowsOf(store, "greetings", "t_user_id", user.get("t_id")),
                    params.getIntValue("page"), PAGE_SIZE));
        });
        server.register("submitGreetData", (store, params) -> {
            JSONObject user = caller(store, params);
            String content = params.getString("content");
            if (user == null || content == null || content.trim().isEmpty()) {
                return Store.fail(0, "招呼内容不能为空");
            }
            JSONObject row = new JSONObject(true);
            row.put("t_id", store.nextId("greetings", "t_id"));
            row.put("t_user_id", user.getIntValue("t_id"));
            row.put("t_content", content);
            row.put("t_im_type", 0);
            row.put("t_state", 0);
            store.table("greetings").add(row);
            return Store.ok(null);
        });
        server.register("delSelfGreet", (store, params) -> {
            JSONObject row = store.find("greetings", "t_id", params.get("id"));
            if (row == null || !row.getString("t_user_id").equals(params.getString("tokenId"))) {
                return Store.fail(0, "招呼不存在");
            }
            store.table("greetings").remove(row);
            return done("删除成功");
        });

        // own posts (the list is MainTabsEndpoints' getOwnDynamicList)
        server.register("delDynamic", (store, params) -> {
            JSONObject row = store.find("dynamics", "dynamicId", params.get("dynamicId"));
            if (row == null || !row.getString("t_id").equals(params.getString("userId"))) {
                return Store.fail(0, "动态不存在");
            }
            store.table("dynamics").remove(row);
            return Store.ok(null);
        });
    }
}
