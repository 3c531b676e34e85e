package stubserver.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Pay options, orders (always left unpaid: no pay service answers here), VIP and recharge lists,
 * gifts, wallet, withdrawals (to the account the user bound for that way) and anchor earnings.
 * A user's "gold" changes only here: a gift
 * moves it from the sender to the receivers, a withdrawal takes it out.
 */
final class MoneyEndpoints {
    private MoneyEndpoints() {
    }

    static void register(BackendServer server) {
        server.register("getPayDeployList", (store, params) -> Store.ok(store.table("payDeploys")));
        server.register("vipStoreValue", (store, params) -> newOrder(store, params, "vipMeals"));
        server.register("goldStoreValue", (store, params) -> newOrder(store, params, "chargeMeals"));
        server.register("getVIPSetMealList", (store, params) -> Store.ok(store.table("vipMeals")));
        server.register("getRechargeDiscount", (store, params) -> Store.ok(store.table("chargeMeals")));
        server.register("getPutforwardDiscount", (store, params) -> Store.ok(store.table("withdrawMeals")));
        server.register("getBankList", (store, params) -> Store.ok(store.table("banks")));
        server.register("getGiftList", (store, params) -> Store.ok(store.table("gifts")));
        server.register("getPrivateVideoMoney", (store, params) -> Store.ok("10,20,30,50"));
        server.register("getPrivatePhotoMoney", (store, params) -> Store.ok("5,10,20"));
        server.register("getFirstChargeInfo", MoneyEndpoints::firstCharge);
        server.register("getQueryUserBalance", (store, params) -> {
            JSONObject user = store.user(params.get("userId"));
            if (user == null) {
                return Store.fail(0, "用户不存在");
            }
            JSONObject balance = new JSONObject();
            balance.put("amount", user.getIntValue("gold"));
            return Store.ok(balance);
        });
        server.register("userGiveGift", MoneyEndpoints::giveGift);
        server.register("getGiftPackList", MoneyEndpoints::giftPack);
        server.register("getReceiveGiftList", (store, params) -> {
            JSONArray rows = new JSONArray();
            for (Object o : store.table("giftLogs")) {
                JSONObject log = (JSONObject) o;
                if (log.getString("receiverId").equals(params.getString("userId"))) {
                    JSONObject sender = store.user(log.get("senderId"));
                    JSONObject gift = store.find("gifts", "t_gift_id", log.get("giftId"));
                    JSONObject row = new JSONObject(true);
                    row.put("t_nickName", sender == null ? "" : sender.getString("t_nickName"));
                    row.put("t_handImg", sender == null ? "" : sender.getString("t_handImg"));
                    row.put("t_create_time", log.getString("t_create_time"));
                    row.put("t_gift_still_url", gift == null ? "" : gift.getString("t_gift_still_url"));
                    row.put("t_consume_type", 9);
                    row.put("t_amount", log.getIntValue("gold"));
                    rows.add(row);
                }
            }
            return Store.ok(Store.page(rows, params.getIntValue("page"), 10));
        });
        server.register("getWalletDetail", (store, params) ->
                Store.ok(Store.page(inMonth(rowsOf(store, "walletLogs", "userId", params.get("userId")), params), params.getIntValue("page"), 10)));
        server.register("confirmPutforward", MoneyEndpoints::withdraw);
        server.register("getPutforwardAccount", (store, params) ->
                Store.ok(rowsOf(store, "withdrawAccounts", "userId", params.get("userId"))));
        server.register("bindPutforwardAccount", MoneyEndpoints::bindAccount);
        server.register("getPutForwardList", (store, params) ->
                Store.ok(Store.page(inMonth(rowsOf(store, "withdraws", "userId", params.get("userId")), params), params.getIntValue("page"), 10)));
        server.register("getAnchorEarnList", (store, params) -> {
            Map<String, JSONObject> anchors = new LinkedHashMap<>();
            for (Object o : store.table("giftLogs")) {
                JSONObject log = (JSONObject) o;
                JSONObject anchor = store.user(log.get("receiverId"));
                if (anchor == null || anchor.getIntValue("t_role") != 1) {
                    continue;
                }
                JSONObject row = anchors.computeIfAbsent(anchor.getString("t_id"), id -> {
                    JSONObject r = new JSONObject(true);
                    r.put("t_anchor_id", anchor.getIntValue("t_id"));
                    r.put("t_nickName", anchor.getString("t_nickName"));
                    r.put("t_handImg", anchor.getString("t_handImg"));
                    r.put("totalGold", 0);
                    return r;
                });
                row.put("totalGold", row.getIntValue("totalGold") + log.getIntValue("gold"));
            }
            return Store.ok(Store.page(new JSONArray(new java.util.ArrayList<>(anchors.values())), params.getIntValue("page"), 10));
        });
        server.register("getAnchorEarnDetail", (store, params) -> {
            Map<String, JSONObject> days = new LinkedHashMap<>();
            for (Object o : rowsOf(store, "giftLogs", "receiverId", params.get("anchorId"))) {
                JSONObject log = (JSONObject) o;
                String day = log.getString("t_create_time").substring(0, 10);
                JSONObject row = days.computeIfAbsent(day, d -> {
                    JSONObject r = new JSONObject(true);
                    r.put("t_change_time", d);
                    r.put("totalGold", 0);
                    return r;
                });
                row.put("totalGold", row.getIntValue("totalGold") + log.getIntValue("gold"));
            }
            return Store.ok(Store.page(new JSONArray(new java.util.ArrayList<>(days.values())), params.getIntValue("page"), 10));
        });
    }

    /** An order for a VIP or gold meal, left unpaid; m_object is what the chosen pay type needs. */
    private static JSONObject newOrder(Store store, JSONObject params, String meals) {
        if (store.user(params.get("userId")) == null) {
            return Store.fail(0, "用户不存在");
        }
        JSONObject meal = store.find(meals, "t_id", params.get("setMealId"));
        if (meal == null) {
            return Store.fail(0, "套餐不存在");
        }
        JSONObject order = new JSONObject(true);
        int orderId = store.nextId("orders", "orderId");
        String orderNo = "NO" + System.currentTimeMillis() + orderId;
        order.put("orderId", orderId);
        order.put("orderNo", orderNo);
        order.put("userId", params.getIntValue("userId"));
        order.put("kind", meals.equals("vipMeals") ? "vip" : "gold");
        order.put("setMealId", meal.getIntValue("t_id"));
        order.put("t_money", meal.getString("t_money"));
        order.put("payType", params.getIntValue("payType"));
        order.put("payDeployId", params.getIntValue("payDeployId"));
        order.put("paid", 0);
        store.table("orders").add(order);
        Object payload;
        switch (params.getIntValue("payType")) {
            case -2: {
                JSONObject req = new JSONObject(true);
                req.put("appid", "wx0000000000000000");
                req.put("partnerid", "1900000000");
                req.put("prepayid", "wx" + orderNo);
                req.put("noncestr", orderNo);
                req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                req.put("sign", Integer.toHexString(orderNo.hashCode()));
                payload = req;
                break;
            }
            case -3:
            case -10: {
                JSONObject web = new JSONObject();
                web.put("return_msg", "https://pay.example/h5/pay.html?orderNo=" + orderNo);
                payload = web;
                break;
            }
            case -5: {
                JSONObject mini = new JSONObject();
                mini.put("userName", "gh_000000000000");
                mini.put("path", "pages/pay/pay?orderNo=" + orderNo);
                payload = mini;
                break;
            }
            case -6: {
                JSONObject web = new JSONObject();
                web.put("path", "https://pay.example/h5/cashier.html?orderNo=" + orderNo);
                payload = web;
                break;
            }
            default:
                // Alipay's order string (-1) and the Sand pay cashier's order (-7/-8/-9).
                payload = "out_trade_no=" + orderNo + "&total_amount=" + meal.getString("t_money");
        }
        return Store.ok(payload);
    }

    /** The first-charge offer stays open while the user has no paid gold order. */
    private static JSONObject firstCharge(Store store, JSONObject params) {
        for (Object o : rowsOf(store, "orders", "userId", params.get("userId"))) {
            JSONObject order = (JSONObject) o;
            if ("gold".equals(order.getString("kind")) && order.getIntValue("paid") == 1) {
                return Store.fail(0, "首充优惠已使用");
            }
        }
        JSONObject meal = store.find("chargeMeals", "firstCharge", 1);
        if (meal == null) {
            return Store.fail(0, "暂无首充优惠");
        }
        JSONObject offer = new JSONObject(true);
        offer.put("t_id", meal.getIntValue("t_id"));
        offer.put("t_money", meal.getDoubleValue("t_money"));
        offer.put("t_describe", meal.getString("t_describe"));
        offer.put("t_gold", meal.getIntValue("t_gold"));
        offer.put("t_give_gold", meal.getIntValue("t_give_gold"));
        offer.put("info", meal.getIntValue("t_gold") + " gold + " + meal.getIntValue("t_give_gold") + " gold bonus");
        return Store.ok(offer);
    }

    /** Spends giftNum x gift gold per receiver; -1 when the balance is short, nothing spent. */
    private static JSONObject giveGift(Store store, JSONObject params) {
        JSONObject sender = store.user(params.get("userId"));
        JSONObject gift = store.find("gifts", "t_gift_id", params.get("giftId"));
        if (sender == null || gift == null) {
            return Store.fail(0, "用户或礼物不存在");
        }
        String[] receivers = params.getString("coverConsumeUserId").split(",");
        for (String id : receivers) {
            if (store.user(id.trim()) == null) {
                return Store.fail(0, "接收人不存在");
            }
        }
        int each = gift.getIntValue("t_gift_gold") * Math.max(1, params.getIntValue("giftNum"));
        if (sender.getIntValue("gold") < each * receivers.length) {
            return Store.fail(-1, "金币不足");
        }
        String now = now();
        for (String id : receivers) {
            JSONObject receiver = store.user(id.trim());
            sender.put("gold", sender.getIntValue("gold") - each);
            receiver.put("gold", receiver.getIntValue("gold") + each);
            JSONObject log = new JSONObject(true);
            log.put("senderId", sender.getIntValue("t_id"));
            log.put("receiverId", receiver.getIntValue("t_id"));
            log.put("giftId", gift.getIntValue("t_gift_id"));
            log.put("num", Math.max(1, params.getIntValue("giftNum")));
            log.put("gold", each);
            log.put("t_create_time", now);
            store.table("giftLogs").add(log);
            walletLog(store, sender, receiver, 2, each, "礼物" + gift.getString("t_gift_name"), now);
            walletLog(store, receiver, sender, 1, each, "礼物" + gift.getString("t_gift_name"), now);
        }
        return Store.ok(null);
    }

    /** The gifts a user has received, counted per gift. */
    private static JSONObject giftPack(Store store, JSONObject params) {
        Map<String, JSONObject> packs = new LinkedHashMap<>();
        for (Object o : rowsOf(store, "giftLogs", "receiverId", params.get("userId"))) {
            JSONObject log = (JSONObject) o;
            JSONObject gift = store.find("gifts", "t_gift_id", log.get("giftId"));
            JSONObject pack = packs.computeIfAbsent(log.getString("giftId"), id -> {
                JSONObject p = new JSONObject(true);
                p.put("t_gift_name", gift == null ? "" : gift.getString("t_gift_name"));
                p.put("t_gift_still_url", gift == null ? "" : gift.getString("t_gift_still_url"));
                p.put("totalCount", 0);
                return p;
            });
            pack.put("totalCount", pack.getIntValue("totalCount") + log.getIntValue("num"));
        }
        return Store.ok(new JSONArray(new java.util.ArrayList<>(packs.values())));
    }

    /** A withdrawal of one of the withdraw meals: takes its gold out, pending (state 0). */
    private static JSONObject withdraw(Store store, JSONObject params) {
        JSONObject user = store.user(params.get("userId"));
        JSONObject meal = store.find("withdrawMeals", "t_id", params.get("dataId"));
        if (user == null || meal == null) {
            return Store.fail(0, "用户或金额不存在");
        }
        JSONObject account = account(store, params.get("userId"), params.getIntValue("t_type"));
        if (account == null || !account.getString("t_account").equals(params.getString("t_account"))) {
            return Store.fail(0, "未绑定提现账号");
        }
        if (user.getIntValue("gold") < meal.getIntValue("t_gold")) {
            return Store.fail(-1, "金币不足");
        }
        user.put("gold", user.getIntValue("gold") - meal.getIntValue("t_gold"));
        String now = now();
        JSONObject row = new JSONObject(true);
        row.put("userId", user.getIntValue("t_id"));
        row.put("tTime", now);
        row.put("t_money", meal.getString("t_money"));
        row.put("t_type", params.getIntValue("t_type"));
        row.put("t_real_name", account.getString("t_real_name"));
        row.put("t_account", account.getString("t_account"));
        row.put("t_order_state", 0);
        store.table("withdraws").add(row);
        System.out.println("withdrawal recorded: " + row.toJSONString());
        walletLog(store, user, null, 2, meal.getIntValue("t_gold"), "提现", now);
        return Store.ok(null);
    }

    /** Binds (or rebinds) the user's account of one way (t_type 0 Alipay, 1 WeChat). */
    private static JSONObject bindAccount(Store store, JSONObject params) {
        if (store.user(params.get("userId")) == null) {
            return Store.fail(0, "用户不存在");
        }
        String[] fields = {"t_real_name", "t_account", "t_money_code"};
        for (String field : fields) {
            if (params.getString(field) == null || params.getString(field).isEmpty()) {
                return Store.fail(0, "请填写完整的账号信息");
            }
        }
        JSONObject account = account(store, params.get("userId"), params.getIntValue("t_type"));
        if (account == null) {
            account = new JSONObject(true);
            account.put("userId", params.getIntValue("userId"));
            account.put("t_type", params.getIntValue("t_type"));
            store.table("withdrawAccounts").add(account);
        }
        for (String field : fields) {
            account.put(field, params.getString(field));
        }
        return Store.ok(null);
    }

    private static JSONObject account(Store store, Object userId, int type) {
        for (Object o : rowsOf(store, "withdrawAccounts", "userId", userId)) {
            if (((JSONObject) o).getIntValue("t_type") == type) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static void walletLog(Store store, JSONObject user, JSONObject other, int profitAndPay, int gold,
                                  String detail, String time) {
        JSONObject log = new JSONObject(true);
        log.put("userId", user.getIntValue("t_id"));
        log.put("detail", detail);
        log.put("tTime", time);
        log.put("t_handImg", other == null ? "" : other.getString("t_handImg"));
        log.put("profitAndPay", profitAndPay);
        log.put("t_change_category", 9);
        log.put("t_value", gold);
        store.table("walletLogs").add(0, log);
    }

    private static JSONArray rowsOf(Store store, String table, String field, Object value) {
        JSONArray rows = new JSONArray();
        for (Object o : store.table(table)) {
            if (value != null && String.valueOf(value).equals(((JSONObject) o).getString(field))) {
                rows.add(o);
            }
        }
        return rows;
    }

    /** The rows whose tTime falls in the asked year and month (the bill's month); all rows when none is asked. */
    private static JSONArray inMonth(JSONArray rows, JSONObject params) {
        if (params.getString("year") == null || params.getString("month") == null) {
            return rows;
        }
        String prefix = String.format(Locale.US, "%s-%02d", params.getString("year"), Integer.parseInt(params.getString("month")));
        JSONArray kept = new JSONArray();
        for (Object o : rows) {
            if (((JSONObject) o).getString("tTime").startsWith(prefix)) {
                kept.add(o);
            }
        }
        return kept;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
