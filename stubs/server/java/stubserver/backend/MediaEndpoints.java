package stubserver.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * Media uploads and checks: the video upload signature, the video screenshot settings, the picture
 * inspection of a call frame and the screenshot report.
 */
final class MediaEndpoints {
    private MediaEndpoints() {
    }

    static void register(BackendServer server) {
        // A signature for the cloud video upload; only a known user gets one.
        server.register("getVoideSign", (store, params) -> {
            if (store.user(params.get("userId")) == null) {
                return Store.fail(0, "用户不存在");
            }
            return Store.ok(UUID.randomUUID().toString().replace("-", ""));
        });
        // The first row of "screenshotSettings"; without one, screenshots are off.
        server.register("getVideoScreenshotStatus", (store, params) -> {
            JSONArray rows = store.table("screenshotSettings");
            JSONObject settings = rows.isEmpty() ? new JSONObject(true) : rows.getJSONObject(0);
            JSONObject bean = new JSONObject(true);
            bean.put("t_screenshot_time_list", settings.getJSONArray("t_screenshot_time_list"));
            bean.put("t_screenshot_video_content", settings.getString("t_screenshot_video_content"));
            bean.put("t_screenshot_anchor_switch", settings.getIntValue("t_screenshot_anchor_switch"));
            bean.put("t_screenshot_user_switch", settings.getIntValue("t_screenshot_user_switch"));
            return Store.ok(bean);
        });
        // Each inspected frame is kept; the verdict "1" (violation) is given to users marked blocked.
        server.register("getShumeiContentInspectionImage", (store, params) -> {
            JSONObject row = new JSONObject(true);
            row.put("userId", params.getIntValue("userId"));
            row.put("roomId", params.getIntValue("roomId"));
            row.put("imgData", params.getString("imgData"));
            store.table("inspections").add(row);
            JSONObject user = store.user(params.get("userId"));
            return Store.ok(user != null && user.getIntValue("t_blocked") == 1 ? "1" : "0");
        });
        server.register("addVideoScreenshotInfo", (store, params) -> {
            store.table("screenshots").add(params);
            return Store.ok("");
        });
    }
}
