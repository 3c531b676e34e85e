package stubserver.backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Chat rooms: the speed-dating room an anchor opens from the room grid's quick tile.
 */
final class ChatEndpoints {
    private ChatEndpoints() {
    }

    static void register(BackendServer server) {
        // An anchor (t_role not 0) gets her open room, or a new one; anyone else is refused.
        server.register("getSpeedDatingRoom", (store, params) -> {
            JSONObject user = store.user(params.get("userId"));
            if (user == null || user.getIntValue("t_role") == 0) {
                return Store.fail(0, "对方不是主播");
            }
            JSONObject room = store.find("rooms", "userId", user.getIntValue("t_id"));
            if (room == null) {
                room = new JSONObject(true);
                room.put("roomId", store.nextId("rooms", "roomId"));
                room.put("userId", user.getIntValue("t_id"));
                store.table("rooms").add(room);
            }
            return Store.ok(room.getIntValue("roomId"));
        });
    }
}
