/* Part of the server stand-in (see StubServer): the in-memory store, loaded from the seed JSON. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {
    /** The seed's top-level object; every array in it is a table of JSON objects. */
    public final JsonObject data;
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    Store(JsonObject seed) {
        this.data = seed;
        // "files": {"<id>/<name>": "<text>" or {"base64": "..."}} are served at /files/<id>/<name>
        if (seed.has("files")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet()) {
                JsonElement v = e.getValue();
                files.put(e.getKey(), v.isJsonObject()
                        ? Base64.getDecoder().decode(v.getAsJsonObject().get("base64").getAsString())
                        : v.getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
    }

    public JsonArray table(String name) {
        if (!data.has(name) || !data.get(name).isJsonArray()) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    public List<JsonObject> rows(String table, Predicate<JsonObject> where) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (where.test(o)) out.add(o);
        }
        return out;
    }

    public JsonObject first(String table, Predicate<JsonObject> where) {
        List<JsonObject> r = rows(table, where);
        return r.isEmpty() ? null : r.get(0);
    }

    /** The row whose field equals the given text (numbers compare by their text). */
    public JsonObject byField(String table, String field, String value) {
        return first(table, o -> value != null && o.has(field) && !o.get(field).isJsonNull()
                && value.equals(o.get(field).getAsString()));
    }

    public void insert(String table, JsonObject row) {
        table(table).add(row);
    }

    public boolean delete(String table, Predicate<JsonObject> where) {
        JsonArray t = table(table);
        boolean any = false;
        for (int i = t.size() - 1; i >= 0; i--) {
            if (where.test(t.get(i).getAsJsonObject())) {
                t.remove(i);
                any = true;
            }
        }
        return any;
    }

    /** Next id for a table: above every id in it and every id handed out before. */
    public int nextId(String table) {
        int max = counters.getOrDefault(table, 0);
        if (data.has(table) && data.get(table).isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray(table)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("id") && !o.get("id").isJsonNull()) {
                    try {
                        max = Math.max(max, o.get("id").getAsInt());
                    } catch (NumberFormatException ignored) {
                        // a text id takes no part in numbering
                    }
                }
            }
        }
        counters.put(table, max + 1);
        return max + 1;
    }

    public static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? null : o.get(field).getAsString();
    }
}
