package stubserver.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Task centre (daily sign-in and tasks, claiming their gold), invite and earn (totals, rules,
 * rankings, invitees) and guild invitations.
 */
final class TaskEndpoints {
    /** The rankings show the top 20. */
    private static final int RANK_SIZE = 20;

    private TaskEndpoints() {
    }

    static void register(BackendServer server) {
        server.register("getSignByUser", (store, params) -> missions(store, params, 0));
        server.register("getTaskByUser", (store, params) -> missions(store, params, 1));
        server.register("receiveAward", TaskEndpoints::receiveAward);
        server.register("getShareTotal", (store, params) -> {
            int userId = params.getIntValue("userId");
            JSONObject total = new JSONObject(true);
            int profit = 0, one = 0, two = 0;
            for (Object o : store.table("invites")) {
                JSONObject row = (JSONObject) o;
                if (row.getIntValue("userId") == userId) {
                    profit += row.getIntValue("spreadMoney");
                    if (level(row) == 1) one++; else two++;
                }
            }
            total.put("profitTotal", profit);
            total.put("oneSpreadCount", one);
            total.put("twoSpreadCount", two);
            return Store.ok(total);
        });
        server.register("getSpreadAward", (store, params) -> {
            JSONArray rules = store.table("spreadRules");
            return rules.isEmpty() ? Store.fail(0, "暂无规则") : Store.ok(rules.get(0));
        });
        server.register("getSpreadBonuses", (store, params) -> Store.ok(rank(store, "totalGold", "spreadMoney", false)));
        server.register("getInviteCountRank", (store, params) -> Store.ok(rank(store, "totalCount", null, false)));
        server.register("getFirstChargeRank", (store, params) -> Store.ok(rank(store, "userCount", null, true)));
        server.register("getShareUserList", (store, params) -> {
            int userId = params.getIntValue("userId");
            int level = params.containsKey("type") ? params.getIntValue("type") : 1;
            JSONArray rows = new JSONArray();
            for (Object o : store.table("invites")) {
                JSONObject row = (JSONObject) o;
                JSONObject user = store.user(row.get("invitedId"));
                if (row.getIntValue("userId") != userId || level(row) != level || user == null) {
                    continue;
                }
                JSONObject tudi = new JSONObject(true);
                tudi.put("t_id", user.getIntValue("t_id"));
                tudi.put("t_role", user.getIntValue("t_role"));
                tudi.put("t_nickName", user.getString("t_nickName"));
                tudi.put("t_handImg", user.getString("t_handImg"));
                tudi.put("t_create_time", row.getString("t_create_time"));
                tudi.put("spreadMoney", row.getIntValue("spreadMoney"));
                tudi.put("totalStorageGold", row.getIntValue("totalStorageGold"));
                tudi.put("balance", user.getIntValue("gold"));
                rows.add(tudi);
            }
            return Store.ok(Store.page(rows, params.getIntValue("page"), 10));
        });
        server.register("getAnchorAddGuild", (store, params) -> {
            JSONObject invite = pendingGuildInvite(store, params.getIntValue("userId"), 0);
            JSONObject bean = new JSONObject(true);
            bean.put("t_id", invite == null ? 0 : invite.getIntValue("t_id"));
            if (invite != null) {
                bean.put("t_admin_name", invite.getString("t_admin_name"));
                bean.put("t_guild_name", invite.getString("t_guild_name"));
            }
            return Store.ok(bean);
        });
        server.register("isApplyGuild", (store, params) -> {
            JSONObject invite = pendingGuildInvite(store, params.getIntValue("userId"), params.getIntValue("guildId"));
            if (invite == null) {
                return Store.fail(0, "邀请不存在");
            }
            boolean accept = "1".equals(params.getString("isApply"));
            invite.put("state", accept ? 1 : 2);
            if (accept) {
                JSONObject user = store.user(params.get("userId"));
                if (user != null) {
                    user.put("isApplyGuild", 1);
                    user.put("guildName", invite.getString("t_guild_name"));
                }
            }
            return Store.ok(null);
        });
    }

    /** The sign-in (type 0) or daily-task (type 1) rows with isGet 0 pending, 1 claimable, 2 claimed for this user. */
    private static JSONObject missions(Store store, JSONObject params, int type) {
        int userId = params.getIntValue("userId");
        JSONArray rows = new JSONArray();
        for (Object o : store.table("missions")) {
            JSONObject mission = (JSONObject) o;
            if (mission.getIntValue("type") != type) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.putAll(mission);
            row.remove("ready");
            row.put("isGet", claimed(store, userId, mission) ? 2 : mission.getIntValue("ready"));
            rows.add(row);
        }
        return Store.ok(Store.page(rows, params.getIntValue("page"), 10));
    }

    private static JSONObject receiveAward(Store store, JSONObject params) {
        JSONObject user = store.user(params.get("userId"));
        int type = params.getIntValue("type");
        JSONObject mission = null;
        for (Object o : store.table("missions")) {
            JSONObject m = (JSONObject) o;
            if (m.getIntValue("sign_id") == params.getIntValue("sign_id") && m.getIntValue("type") == type) {
                mission = m;
            }
        }
        if (user == null || mission == null) {
            return Store.fail(0, "任务不存在");
        }
        int userId = user.getIntValue("t_id");
        if (claimed(store, userId, mission)) {
            return Store.fail(0, "已领取");
        }
        if (mission.getIntValue("ready") != 1) {
            return Store.fail(0, type == 0 ? "还不能签到" : "任务未完成");
        }
        JSONObject claim = new JSONObject(true);
        claim.put("userId", userId);
        claim.put("type", type);
        claim.put("sign_id", mission.getIntValue("sign_id"));
        store.table("missionClaims").add(claim);
        user.put("gold", user.getIntValue("gold") + mission.getIntValue("gold"));
        JSONObject reply = Store.ok(null);
        reply.put("m_strMessage", "领取成功，+" + mission.getIntValue("gold"));
        return reply;
    }

    /** Invite rows name the inviter (userId) and the invitee (invitedId); level 1 direct, 2 through an invitee. */
    private static int level(JSONObject invite) {
        return invite.containsKey("level") ? invite.getIntValue("level") : 1;
    }

    private static boolean claimed(Store store, int userId, JSONObject mission) {
        for (Object o : store.table("missionClaims")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("userId") == userId && c.getIntValue("type") == mission.getIntValue("type")
                    && c.getIntValue("sign_id") == mission.getIntValue("sign_id")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inviters ranked by the sum of a field of their invite rows (sumField), or by the number of
     * their direct invitees (sumField null; only those who paid a first charge when firstCharge).
     * The value goes under valueKey, and also under "gold" for the ranking tab's rows.
     */
    private static JSONArray rank(Store store, String valueKey, String sumField, boolean firstCharge) {
        Map<Integer, Integer> totals = new LinkedHashMap<>();
        for (Object o : store.table("invites")) {
            JSONObject row = (JSONObject) o;
            int add;
            if (sumField != null) {
                add = row.getIntValue(sumField);
            } else {
                add = level(row) == 1 && (!firstCharge || row.getIntValue("firstCharge") == 1) ? 1 : 0;
            }
            totals.merge(row.getIntValue("userId"), add, Integer::sum);
        }
        List<Map.Entry<Integer, Integer>> entries = new ArrayList<>(totals.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        JSONArray result = new JSONArray();
        for (Map.Entry<Integer, Integer> e : entries) {
            JSONObject user = store.user(e.getKey());
            if (user == null || e.getValue() <= 0 || result.size() >= RANK_SIZE) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("t_id", e.getKey());
            row.put("t_nickName", user.getString("t_nickName"));
            row.put("t_handImg", user.getString("t_handImg"));
            row.put("t_idcard", user.getString("t_idcard"));
            row.put(valueKey, e.getValue());
            row.put("gold", e.getValue());
            result.add(row);
        }
        return result;
    }

    private static JSONObject pendingGuildInvite(Store store, int userId, int guildId) {
        for (Object o : store.table("guildInvites")) {
            JSONObject invite = (JSONObject) o;
            if (invite.getIntValue("userId") == userId && invite.getIntValue("state") == 0
                    && (guildId == 0 || invite.getIntValue("t_id") == guildId)) {
                return invite;
            }
        }
        return null;
    }
}
