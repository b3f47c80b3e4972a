/* Part of the server stand-in (see StubServer): document preview, and the pages behind every staticHtml URL. */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import static stubserver.Common.*;

final class FilesApi {
    private FilesApi() {
    }

    static void register(StubServer s) {
        Store db = s.store();
        s.route("/onlinePreview/viewFileNew", r -> json(preview(s, r)));
        s.route("/onlinePreview/viewFile", r -> json(preview(s, r)));
        s.route("/static/content.html", r -> page(db, r));
    }

    /**
     * The preview service turns an office file into a PDF. This stand-in converts nothing: a file
     * served here that has a PDF twin (same name, ".pdf") is answered with the twin's URL; other
     * files it holds are answered with a reason (text, no URL); unknown files fail.
     */
    private static JsonObject preview(StubServer s, StubServer.Request r) {
        String url = r.get("url");
        if (absent(url)) return StubServer.status("FAIL", "缺少文件地址");
        String prefix = s.origin() + "/files/";
        String key = url.startsWith(prefix) ? url.substring(prefix.length()) : null;
        if (key == null || !s.store().files.containsKey(key)) {
            return StubServer.status("FAIL", "文件不存在或无法访问");
        }
        String type = fileType(key);
        if (type.equals("pdf") || type.equals("txt")) return StubServer.status("SUCCESS", url);
        String base = key.substring(key.lastIndexOf('/') + 1);
        base = base.contains(".") ? base.substring(0, base.lastIndexOf('.')) : base;
        for (String k : s.store().files.keySet()) {
            String name = k.substring(k.lastIndexOf('/') + 1);
            if (name.equals(base + ".pdf")) return StubServer.status("SUCCESS", prefix + k);
        }
        return StubServer.status("SUCCESS", "该文件暂不支持在线预览，请下载后查看");
    }

    private static String esc(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Stored HTML bodies (article, topic, task, submitted work, questionnaire, activity, summary, step).
     * A tap on a picture calls the app's "viewer" bridge, which opens the picture full-screen.
     */
    private static StubServer.Reply page(Store db, StubServer.Request r) {
        String type = r.get("type") == null ? "" : r.get("type");
        String id = r.get("id");
        String table;
        String titleField = "title";
        String bodyField = "content";
        switch (type) {
            case "article":
                table = "articles";
                break;
            case "topic":
                table = "topics";
                break;
            case "task":
                table = "tasks";
                break;
            case "work":
                table = "userTasks";
                titleField = "";
                break;
            case "questionnaire":
                table = "questionnaires";
                bodyField = "intro";
                break;
            case "activity":
                table = "activities";
                titleField = "name";
                bodyField = "description";
                break;
            case "summary":
                table = "activities";
                titleField = "name";
                bodyField = "summary";
                break;
            case "step":
                table = "activitySteps";
                titleField = "name";
                break;
            default:
                return StubServer.Reply.notFound();
        }
        JsonObject row = absent(id) ? null : db.byField(table, "id", id);
        if (row == null) return StubServer.Reply.notFound();
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>")
                .append(esc(s(row, titleField, ""))).append("</title></head><body>");
        if (!titleField.isEmpty() && s(row, titleField) != null) sb.append("<h3>").append(esc(s(row, titleField))).append("</h3>");
        String body = s(row, bodyField, "");
        sb.append(type.equals("work") ? "<p>" + esc(body) + "</p>" : body);
        for (String img : imageUrls(list(row, "files"))) sb.append("<p><img style=\"max-width:100%\" onclick=\"viewer.view(this.src)\" src=\"").append(esc(img)).append("\"></p>");
        sb.append("</body></html>");
        return StubServer.Reply.bytes("text/html; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }
}
