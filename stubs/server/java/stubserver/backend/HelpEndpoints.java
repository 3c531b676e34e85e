package stubserver.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Help centre questions, the online-service accounts and the chat do-not-disturb switches.
 */
final class HelpEndpoints {
    /** The user field each chatType of setUpChatSwitch sets: 1 video, 2 private messages, 3 voice. */
    private static final String[] CHAT_SWITCHES = {"t_is_not_disturb", "t_text_not_disturb", "t_voice_not_disturb"};

    private HelpEndpoints() {
    }

    static void register(BackendServer server) {
        server.register("getHelpCenterList", (store, params) -> Store.ok(store.table("helpQuestions")));
        server.register("getServiceList", (store, params) -> Store.ok(store.table("serviceUsers")));
        // switchType 1 turns do-not-disturb on for that kind of chat, 0 turns it off
        server.register("setUpChatSwitch", (store, params) -> {
            JSONObject user = store.user(params.get("userId"));
            int type = params.getIntValue("chatType");
            if (user == null || type < 1 || type > CHAT_SWITCHES.length) {
                return Store.fail(0, "开关参数错误");
            }
            user.put(CHAT_SWITCHES[type - 1], params.getIntValue("switchType") == 1 ? 1 : 0);
            return Store.ok(null);
        });
    }
}
