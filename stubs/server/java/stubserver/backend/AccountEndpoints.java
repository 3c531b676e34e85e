/*
 * Each handler is registered under an action name on BackendServer, gets the Store and the
 * request's parameters, and answers with Store.ok or Store.fail. Code, password and one-key logins
 * all end in loginPhone. That method creates an account for an unknown number, refuses one with
 * t_disable 1, and otherwise calls store.login. A code from sendSmsCode is removed by its first
 * matching use in phoneLogin, registerAccount or resetPassword, so a second attempt with the same
 * code fails.
 */
package stubserver.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Login, registration and the logged-in user's own data.
 */
final class AccountEndpoints {
    /** Token prefix of the one-key login stand-in: the rest is the phone number of the SIM. */
    static final String ONE_KEY_TOKEN_PREFIX = "onekey:";

    private static final Random RANDOM = new Random();

    private AccountEndpoints() {
    }

    static void register(BackendServer server) {
        server.register("getip", (store, params) -> {
            JSONObject ip = new JSONObject();
            ip.put("query", "127.0.0.1");
            return ip;
        });
        server.register("shanyanlogin", AccountEndpoints::oneKeyLogin);
        server.register("sendPhoneVerificationCode", AccountEndpoints::sendSmsCode);
        server.register("login", AccountEndpoints::phoneLogin);
        server.register("register", AccountEndpoints::registerAccount);
        server.register("passwordLogin", AccountEndpoints::passwordLogin);
        server.register("resetPassword", AccountEndpoints::resetPassword);
        server.register("randNick", (store, params) -> {
            List<Object> names = new JSONArray(store.table("nicknames"));
            Collections.shuffle(names);
            JSONObject data = new JSONObject();
            data.put("data", names);
            return Store.ok(data);
        });
        server.register("updatePersonalData", (store, params) -> {
            JSONObject user = store.user(params.get("userId"));
            if (user == null) {
                return Store.fail(0, "用户不存在");
            }
            for (String key : params.keySet()) {
                if (key.startsWith("t_") && !key.equals("t_token")) {
                    user.put(key, params.get(key));
                }
            }
            if (params.containsKey("t_birthday")) {
                // As a server would, the age follows from the birthday (sent in seconds).
                user.put("t_age", java.time.Period.between(java.time.Instant.ofEpochSecond(params.getLongValue("t_birthday"))
                        .atZone(java.time.ZoneId.systemDefault()).toLocalDate(), java.time.LocalDate.now()).getYears());
            }
            return Store.ok(null);
        });
        server.register("replaceCoverImg", (store, params) -> {
            if (store.user(params.get("userId")) == null) {
                return Store.fail(0, "用户不存在");
            }
            JSONObject cover = new JSONObject(true);
            int id = store.nextId("covers", "t_id");
            cover.put("t_id", id);
            cover.put("t_user_id", params.getIntValue("userId"));
            cover.put("t_img_url", params.getString("coverImg"));
            cover.put("t_first", params.getIntValue("t_first"));
            store.table("covers").add(cover);
            return Store.ok(id);
        });
        server.register("index", (store, params) -> {
            JSONObject user = store.user(params.get("userId"));
            return user == null ? Store.fail(0, "用户不存在") : Store.ok(userCenter(store, user));
        });
        server.register("getUserData", (store, params) -> {
            Object id = params.containsKey("coverUserId") ? params.get("coverUserId") : params.get("userId");
            JSONObject user = store.user(id);
            if (user == null) {
                return Store.fail(0, "用户不存在");
            }
            JSONObject data = new JSONObject(true);
            data.putAll(user);
            data.put("consume_gold", user.getIntValue("gold"));
            return Store.ok(data);
        });
    }

    /**
     * "Texts" a fresh 6-digit code to the phone: kept in the smsCodes table and printed, as the
     * SMS this machine's user would read.
     */
    private static JSONObject sendSmsCode(Store store, JSONObject params) {
        String phone = params.getString("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Store.fail(0, "手机号格式不正确");
        }
        // %06d keeps leading zeros: a draw of 4321 gives the code 004321.
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        JSONObject row = store.find("smsCodes", "phone", phone);
        if (row == null) {
            row = new JSONObject(true);
            row.put("phone", phone);
            store.table("smsCodes").add(row);
        }
        row.put("code", code);
        System.out.println("SMS to " + phone + ": verification code " + code);
        return Store.ok(null);
    }

    /** Login with the phone number and the last code texted to it; the code is used up. */
    private static JSONObject phoneLogin(Store store, JSONObject params) {
        String phone = params.getString("phone");
        if (!useSmsCode(store, params)) {
            return Store.fail(0, "验证码错误");
        }
        return loginPhone(store, phone);
    }

    /** True when smsCode is the last code texted to the phone; the code is used up. */
    private static boolean useSmsCode(Store store, JSONObject params) {
        JSONObject sms = store.find("smsCodes", "phone", params.getString("phone"));
        if (sms == null || !sms.getString("code").equals(params.getString("smsCode"))) {
            return false;
        }
        store.table("smsCodes").remove(sms);
        return true;
    }

    /** A new account for a number not yet registered, with its password; logged in at once. */
    private static JSONObject registerAccount(Store store, JSONObject params) {
        String phone = params.getString("phone");
        if (store.find("users", "phone", phone) != null) {
            return Store.fail(0, "该手机号已注册");
        }
        if (!useSmsCode(store, params)) {
            return Store.fail(0, "验证码错误");
        }
        setPassword(store, phone, params.getString("password"));
        return loginPhone(store, phone);
    }

    private static JSONObject passwordLogin(Store store, JSONObject params) {
        JSONObject row = store.find("passwords", "phone", params.getString("phone"));
        if (row == null || !row.getString("password").equals(params.getString("password"))) {
            return Store.fail(0, "手机号或密码错误");
        }
        return loginPhone(store, row.getString("phone"));
    }

    private static JSONObject resetPassword(Store store, JSONObject params) {
        String phone = params.getString("phone");
        if (store.find("users", "phone", phone) == null) {
            return Store.fail(0, "该手机号未注册");
        }
        if (!useSmsCode(store, params)) {
            return Store.fail(0, "验证码错误");
        }
        setPassword(store, phone, params.getString("password"));
        return Store.ok(null);
    }

    /** Passwords stand in their own table, so that no user record sent to the app carries one. */
    private static void setPassword(Store store, String phone, String password) {
        JSONObject row = store.find("passwords", "phone", phone);
        if (row == null) {
            row = new JSONObject(true);
            row.put("phone", phone);
            store.table("passwords").add(row);
        }
        row.put("password", password);
    }

    /**
     * The one-key login: the token names the phone number; an unknown number gets a new account
     * whose profile is still to be filled in (t_sex 2), a closed account answers -1.
     */
    private static JSONObject oneKeyLogin(Store store, JSONObject params) {
        String token = params.getString("token");
        if (token == null || !token.startsWith(ONE_KEY_TOKEN_PREFIX)) {
            return Store.fail(0, "登录凭证无效");
        }
        return loginPhone(store, token.substring(ONE_KEY_TOKEN_PREFIX.length()));
    }

    private static JSONObject loginPhone(Store store, String phone) {
        JSONObject user = store.find("users", "phone", phone);
        if (user == null) {
            user = store.newUser(phone);
        }
        if (user.getIntValue("t_disable") == 1) {
            return Store.fail(-1, "该账号已被封禁");
        }
        store.login(user);
        return Store.ok(user);
    }

    /** The user's own record plus what the Mine tab shows: name, head, balance and counters. */
    private static JSONObject userCenter(Store store, JSONObject user) {
        JSONObject center = new JSONObject(true);
        center.putAll(user);
        Object id = user.get("t_id");
        center.put("nickName", user.getString("t_nickName"));
        center.put("handImg", user.getString("t_handImg"));
        center.put("amount", user.getIntValue("gold"));
        // The shown id number is the user id plus 10000, so id 7 shows as 10007.
        center.put("t_idcard", user.getIntValue("t_id") + 10000);
        center.put("isApplyGuild", user.getIntValue("isApplyGuild"));
        int likeMe = 0, myLike = 0, each = 0, dynamics = 0;
        for (Object o : store.table("follows")) {
            JSONObject f = (JSONObject) o;
            if (String.valueOf(id).equals(f.getString("coverUserId"))) {
                likeMe++;
                // A follower counts as mutual when some follow row also points from this user to
                // that follower. The table is scanned again for each follower, so the cost grows
                // with the square of the follow rows.
                if (store.table("follows").stream().anyMatch(b -> f.getString("userId").equals(((JSONObject) b).getString("coverUserId"))
                        && String.valueOf(id).equals(((JSONObject) b).getString("userId")))) each++;
            }
            if (String.valueOf(id).equals(f.getString("userId"))) myLike++;
        }
        for (Object o : store.table("dynamics")) {
            if (String.valueOf(id).equals(((JSONObject) o).getString("t_id"))) dynamics++;
        }
        center.put("likeMeCount", likeMe);
        center.put("myLikeCount", myLike);
        center.put("eachLikeCount", each);
        center.put("dynamCount", dynamics);
        return center;
    }
}
