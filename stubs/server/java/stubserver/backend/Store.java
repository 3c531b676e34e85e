package stubserver.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * The backend stand-in's data, in memory: named tables of JSON rows, seeded from seed.json.
 * Every endpoint reads or changes these tables; nothing is kept on disk.
 */
public final class Store {
    private final JSONObject tables;

    private Store(JSONObject tables) {
        this.tables = tables;
    }

    static Store seeded() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new Store(JSON.parseObject(out.toString(StandardCharsets.UTF_8.name())));
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    /** The seed names its pictures by path ("/pic/NAME.png"); this points them at the server's own address. */
    void placePictures(String baseUrl) {
        for (Object rows : tables.values()) {
            if (!(rows instanceof JSONArray)) continue;
            for (Object row : (JSONArray) rows) {
                if (!(row instanceof JSONObject)) continue;
                for (Map.Entry<String, Object> field : ((JSONObject) row).entrySet()) {
                    if (field.getValue() instanceof String && ((String) field.getValue()).startsWith("/pic/")) {
                        field.setValue(baseUrl + field.getValue());
                    }
                }
            }
        }
    }

    /** A table by name; an unknown name gives a new empty table. */
    public JSONArray table(String name) {
        JSONArray rows = tables.getJSONArray(name);
        if (rows == null) {
            rows = new JSONArray();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The first row of the table whose field equals the value, or null. */
    public JSONObject find(String table, String field, Object value) {
        for (Object row : table(table)) {
            JSONObject r = (JSONObject) row;
            if (value != null && String.valueOf(value).equals(r.getString(field))) {
                return r;
            }
        }
        return null;
    }

    public JSONObject user(Object userId) {
        return find("users", "t_id", userId);
    }

    public int nextId(String table, String field) {
        int max = 0;
        for (Object row : table(table)) {
            max = Math.max(max, ((JSONObject) row).getIntValue(field));
        }
        return max + 1;
    }

    /** Registers a new account for a phone number; t_sex 2 means the profile is not filled in yet. */
    public JSONObject newUser(String phone) {
        JSONObject user = new JSONObject(true);
        user.put("t_id", nextId("users", "t_id"));
        user.put("phone", phone);
        user.put("t_sex", 2);
        user.put("t_role", 0);
        user.put("t_is_vip", 1);
        user.put("t_nickName", "");
        user.put("gold", 0);
        table("users").add(user);
        return user;
    }

    /** Gives the user a fresh token, as a login does. */
    public String login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("t_token", token);
        return token;
    }

    /** One page of rows, 1-based, as the app's PageBean: {data, pageCount}. */
    public static JSONObject page(JSONArray rows, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        JSONArray data = new JSONArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            data.add(rows.get(i));
        }
        JSONObject result = new JSONObject(true);
        result.put("data", data);
        result.put("pageCount", size <= 0 ? 1 : (rows.size() + size - 1) / size);
        return result;
    }

    public static JSONObject ok(Object object) {
        JSONObject reply = new JSONObject(true);
        reply.put("m_istatus", 1);
        reply.put("m_strMessage", "");
        reply.put("m_object", object);
        return reply;
    }

    public static JSONObject fail(int status, String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("m_istatus", status);
        reply.put("m_strMessage", message);
        return reply;
    }
}
