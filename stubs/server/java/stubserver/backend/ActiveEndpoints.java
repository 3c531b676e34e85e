/*
 * Each handler reads and changes rows of Store tables. A post goes into dynamics with its files
 * copied into dynamicFiles. A comment goes into comments and raises the post's commentCount;
 * deleting one lowers the count, but not below 0.
 */
package stubserver.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A dynamic's posting and comments, and reports on a person. Comment rows use ActiveCommentBean's
 * field names (comId, t_comment, t_create_time), with t_id the commenter.
 */
final class ActiveEndpoints {
    private ActiveEndpoints() {
    }

    static void register(BackendServer server) {
        // files: a JSON array of {t_file_type, t_gold, t_file_url, t_cover_img_url}; kept in the post
        // (the feed) and in the dynamicFiles table (the person page).
        server.register("addDynamic", (store, params) -> {
            if (store.user(params.get("userId")) == null) return Store.fail(0, "用户不存在");
            JSONArray files = params.containsKey("files") ? JSON.parseArray(params.getString("files")) : new JSONArray();
            String content = params.containsKey("content") ? params.getString("content") : "";
            if (content.trim().isEmpty() && files.isEmpty()) return Store.fail(0, "动态内容不能为空");
            JSONObject post = new JSONObject(true);
            post.put("dynamicId", store.nextId("dynamics", "dynamicId"));
            post.put("t_id", params.getIntValue("userId"));
            post.put("t_content", content);
            post.put("t_address", params.getString("address"));
            post.put("t_create_time", System.currentTimeMillis() / 1000);
            post.put("praiseCount", 0);
            post.put("commentCount", 0);
            for (Object f : files) {
                JSONObject file = (JSONObject) f;
                // The id is set on the file object before it is copied, so the post's own file
                // list and the dynamicFiles row carry the same t_id.
                file.put("t_id", store.nextId("dynamicFiles", "t_id"));
                JSONObject row = new JSONObject(true);
                row.put("dynamicId", post.get("dynamicId"));
                row.putAll(file);
                store.table("dynamicFiles").add(row);
            }
            post.put("dynamicFiles", files);
            store.table("dynamics").add(post);
            return Store.ok(post.getIntValue("dynamicId"));
        });
        // Newest first; comType 1 marks the asking user's own comments.
        server.register("getCommentList", (store, params) -> {
            JSONArray rows = new JSONArray();
            for (Object o : store.table("comments")) {
                JSONObject c = (JSONObject) o;
                if (c.getIntValue("dynamicId") != params.getIntValue("dynamicId")) continue;
                JSONObject bean = new JSONObject(true);
                bean.put("comId", c.getIntValue("comId"));
                bean.put("comType", c.getIntValue("t_id") == params.getIntValue("userId") ? 1 : 0);
                JSONObject u = store.user(c.get("t_id"));
                if (u != null) {
                    bean.put("t_sex", u.getIntValue("t_sex"));
                    bean.put("t_handImg", u.getString("t_handImg"));
                    bean.put("t_nickName", u.getString("t_nickName"));
                }
                bean.put("t_create_time", c.getLongValue("t_create_time"));
                bean.put("t_comment", c.getString("t_comment"));
                // Inserting at 0 reverses the table order, so comments appended later come first.
                // Store.page then cuts pages of 10.
                rows.add(0, bean);
            }
            return Store.ok(Store.page(rows, params.getIntValue("page"), 10));
        });
        server.register("addComment", (store, params) -> {
            JSONObject d = store.find("dynamics", "dynamicId", params.get("dynamicId"));
            if (d == null) return Store.fail(0, "动态不存在");
            String text = params.getString("comment");
            if (text == null || text.trim().isEmpty()) return Store.fail(0, "评论内容不能为空");
            JSONObject c = new JSONObject(true);
            c.put("comId", store.nextId("comments", "comId"));
            c.put("dynamicId", d.getIntValue("dynamicId"));
            c.put("t_id", params.getIntValue("userId"));
            c.put("t_comment", text);
            c.put("t_create_time", System.currentTimeMillis() / 1000);
            store.table("comments").add(c);
            d.put("commentCount", d.getIntValue("commentCount") + 1);
            return Store.ok(c.getIntValue("comId"));
        });
        // Only the commenter may delete a comment.
        server.register("delComment", (store, params) -> {
            JSONObject c = store.find("comments", "comId", params.get("comId"));
            if (c == null || c.getIntValue("t_id") != params.getIntValue("userId")) return Store.fail(0, "评论不存在");
            store.table("comments").remove(c);
            JSONObject d = store.find("dynamics", "dynamicId", c.get("dynamicId"));
            if (d != null) d.put("commentCount", Math.max(0, d.getIntValue("commentCount") - 1));
            return Store.ok(null);
        });
        // Kept as sent: userId, coverUserId (the person reported), content (the reason), img (a picture's URL or "").
        server.register("addReport", (store, params) -> {
            if (store.user(params.get("coverUserId")) == null) return Store.fail(0, "用户不存在");
            JSONObject report = new JSONObject(true);
            report.put("userId", params.getIntValue("userId"));
            report.put("coverUserId", params.getIntValue("coverUserId"));
            report.put("content", params.getString("content"));
            report.put("img", params.getString("img"));
            store.table("reports").add(report);
            System.out.println("report kept: " + report);
            return Store.ok(null);
        });
    }
}
