/* Part of the server stand-in (see StubServer): helpers shared by the endpoint areas. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

final class Common {
    static final long DAY = 24L * 3600 * 1000;
    private static final Pattern ENCODED = Pattern.compile("%[0-9A-Fa-f]{2}");

    private Common() {
    }

    // ---- JSON building ----

    /** An object from key/value pairs; values may be JsonElement, String, Number, Boolean, null or a collection. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonArray arr(Collection<?> items) {
        return (JsonArray) el(items);
    }

    /** An array field of a row, or an empty array (never null). */
    static JsonArray list(JsonObject o, String f) {
        if (o != null && o.has(f) && o.get(f).isJsonArray()) return o.getAsJsonArray(f);
        return new JsonArray();
    }

    /** The array field of a row, created when missing, for in-place changes. */
    static JsonArray ownList(JsonObject o, String f) {
        if (!o.has(f) || !o.get(f).isJsonArray()) o.add(f, new JsonArray());
        return o.getAsJsonArray(f);
    }

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) if (!e.isJsonNull()) out.add(e.getAsString());
        return out;
    }

    // ---- field reads ----

    static String s(JsonObject o, String f) {
        return Store.str(o, f);
    }

    static String s(JsonObject o, String f, String def) {
        String v = Store.str(o, f);
        return v == null ? def : v;
    }

    static int i(JsonObject o, String f, int def) {
        String v = Store.str(o, f);
        if (v == null || v.isEmpty()) return def;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static long l(JsonObject o, String f, long def) {
        String v = Store.str(o, f);
        if (v == null || v.isEmpty()) return def;
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double d(JsonObject o, String f, double def) {
        String v = Store.str(o, f);
        if (v == null || v.isEmpty()) return def;
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean b(JsonObject o, String f) {
        String v = Store.str(o, f);
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    /** The field's text equals the value (numbers compare by their text, so 3 and "3" match). */
    static boolean eq(JsonObject o, String f, String value) {
        String v = Store.str(o, f);
        if (v == null || value == null) return false;
        if (v.equals(value)) return true;
        try {
            return Double.parseDouble(v) == Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A request parameter that was left out, sent empty or sent as the text of a null. */
    static boolean absent(String p) {
        return p == null || p.trim().isEmpty() || "null".equals(p) || "undefined".equals(p);
    }

    /** Filter by an optional parameter: an absent parameter matches every row. */
    static boolean opt(JsonObject row, String field, String param) {
        return absent(param) || eq(row, field, param);
    }

    /** Stage filter: stage "0" (a project without stages) or no stage matches every row. */
    static boolean stage(JsonObject row, String stageParam) {
        if (absent(stageParam) || "0".equals(stageParam.trim()) || "-1".equals(stageParam.trim())) return true;
        return s(row, "stageId", "0").equals(stageParam.trim()) || eq(row, "stageId", stageParam.trim());
    }

    /** Rows of one project (and, when given, one tool code). */
    static boolean inTool(JsonObject row, StubServer.Request r) {
        return opt(row, "projectId", r.get("projectId")) && opt(row, "ptcode", r.get("ptcode"));
    }

    // ---- paging, ordering ----

    static <T> List<T> page(List<T> all, StubServer.Request r) {
        int size = r.getInt("pageSize", r.getInt("pagSize", 15));
        return page(all, r.getInt("curPage", 1), size);
    }

    static <T> List<T> page(List<T> all, int curPage, int pageSize) {
        if (pageSize <= 0) pageSize = 15;
        if (curPage < 1) curPage = 1;
        int from = (curPage - 1) * pageSize;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows, String timeField) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingLong((JsonObject o) -> l(o, timeField, 0)).reversed()
                .thenComparing(Comparator.comparingLong((JsonObject o) -> l(o, "id", 0)).reversed()));
        return out;
    }

    static List<JsonObject> oldestFirst(List<JsonObject> rows, String timeField) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingLong((JsonObject o) -> l(o, timeField, 0))
                .thenComparing(Comparator.comparingLong((JsonObject o) -> l(o, "id", 0))));
        return out;
    }

    static List<JsonObject> bySort(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingInt((JsonObject o) -> i(o, "sort", 0)).thenComparingInt(o -> i(o, "id", 0)));
        return out;
    }

    // ---- time ----

    static long now() {
        return System.currentTimeMillis();
    }

    static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ms));
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }

    // ---- text ----

    /** User text; the app URL-encodes some of it once more than the transport does. */
    static String text(StubServer.Request r, String name) {
        String v = r.get(name);
        if (v == null) return "";
        if (ENCODED.matcher(v).find()) {
            try {
                return URLDecoder.decode(v, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return v;
            }
        }
        return v;
    }

    /** Plain text of some HTML, for summaries. */
    static String plain(String html, int max) {
        if (html == null) return "";
        String t = html.replaceAll("(?s)<[^>]*>", "").replace("&nbsp;", " ").trim();
        return t.length() > max ? t.substring(0, max) : t;
    }

    static String fileType(String name) {
        if (name == null) return "";
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    static boolean isImage(String name) {
        String t = fileType(name);
        return t.equals("jpg") || t.equals("jpeg") || t.equals("png") || t.equals("gif") || t.equals("bmp") || t.equals("webp");
    }

    /** "name;url,name;url" (the form the app builds from upload answers) to [{name,url,filetype}]. */
    static JsonArray files(String spec) {
        JsonArray out = new JsonArray();
        if (absent(spec)) return out;
        for (String part : spec.split(",")) {
            part = part.trim();
            if (part.isEmpty()) continue;
            int semi = part.indexOf(';');
            String name = semi < 0 ? part.substring(part.lastIndexOf('/') + 1) : part.substring(0, semi);
            String url = semi < 0 ? part : part.substring(semi + 1);
            out.add(obj("name", name, "url", url, "filetype", fileType(name.isEmpty() ? url : name)));
        }
        return out;
    }

    static List<String> imageUrls(JsonArray files) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : files) {
            JsonObject f = e.getAsJsonObject();
            if (isImage(s(f, "name", s(f, "url")))) out.add(s(f, "url"));
        }
        return out;
    }

    static List<JsonObject> docs(JsonArray files) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : files) {
            JsonObject f = e.getAsJsonObject();
            if (!isImage(s(f, "name", s(f, "url")))) out.add(f);
        }
        return out;
    }

    // ---- people ----

    /** Project member (the per-project "userId" every P/* call sends). */
    static JsonObject member(Store db, String id) {
        return absent(id) ? null : db.byField("members", "id", id.trim());
    }

    static JsonObject account(Store db, JsonObject member) {
        return member == null ? null : db.byField("users", "id", s(member, "authId"));
    }

    static String name(Store db, String memberId) {
        JsonObject m = member(db, memberId);
        if (m == null) return "";
        String n = s(m, "realName");
        if (n == null) n = s(account(db, m), "realname");
        return n == null ? "" : n;
    }

    static String avatar(Store db, String memberId) {
        JsonObject m = member(db, memberId);
        if (m == null) return "";
        String p = s(m, "picUrl");
        if (p == null) p = s(account(db, m), "picurl");
        return p == null ? "" : p;
    }

    static String roleLabel(Store db, String memberId) {
        JsonObject m = member(db, memberId);
        if (m == null) return "";
        String l = s(m, "info1");
        if (l != null) return l;
        switch (s(m, "roletype", "")) {
            case "1":
                return "学员";
            case "2":
                return "辅导老师";
            case "3":
                return "专家";
            case "4":
                return "管理员";
            default:
                return "项目管理员";
        }
    }

    static boolean isStudent(JsonObject member) {
        return member != null && "1".equals(s(member, "roletype"));
    }

    /** Students of a project (the people counted in participation figures). */
    static List<JsonObject> students(Store db, String projectId) {
        return db.rows("members", m -> eq(m, "projectId", projectId) && isStudent(m));
    }

    /** URL of the page that shows a stored body (see FilesApi). */
    static String html(StubServer s, String type, JsonObject row) {
        return s.origin() + "/static/content.html?type=" + type + "&id=" + s(row, "id");
    }

    // ---- replies ----

    static JsonObject ok(JsonElement c) {
        return StubServer.success(c);
    }

    static StubServer.Reply json(JsonElement e) {
        return StubServer.Reply.json(e);
    }

    static StubServer.Reply success() {
        return json(StubServer.status("SUCCESS", "操作成功"));
    }

    static StubServer.Reply fail(String message) {
        return json(StubServer.status("FAIL", message));
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }
}
