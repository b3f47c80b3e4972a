/* Part of the server stand-in (see StubServer): articles (tabs, categories, list, editor, detail, comments, replies) and the old notice pages. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Common.*;
import static stubserver.StubServer.P;

/**
 * Maps article URLs and the older notice URLs onto handlers that read and change JSON rows in the
 * shared Store: articles, articleCategories, and comment rows in the articleComments table, which
 * the handlers reach through Threads. An article whose states field is 1 is a draft. A draft shows
 * up only for its author, in the draft list, the detail view and the editor, and it takes no new
 * comments and never appears on the notice pages. Publishing a draft resets its createTime. Lists
 * are sorted newest first by createTime and then paged from the request, and an empty article or
 * comment page sets status to FAIL. Both the detail handler and the notice handler add one to the
 * stored viewCount on every call. Deleting an article also deletes every comment row that carries
 * its articleId.
 */
final class ArticleApi {
    static final String T = "articleComments";

    private ArticleApi() {
    }

    static void register(StubServer s) {
        Store db = s.store();
        String a = P + "/MobileArticle/";
        s.route(a + "ShowArticleTitle.json", r -> json(titles(db, r)));
        s.route(a + "ArticleList.json", r -> json(articleList(s, r)));
        s.route(a + "CategoryList.json", r -> json(categoryList(db, r)));
        s.route(a + "SaveArticle.json", r -> json(save(db, r, null)));
        s.route(a + "UpdateArticle.json", r -> json(save(db, r, r.get("articleId"))));
        s.route(a + "ArticleEdit.json", r -> json(edit(db, r)));
        s.route(a + "ArticleContent.json", r -> json(content(db, r)));
        s.route(a + "DelArticle.json", r -> json(delete(db, r)));
        s.route(a + "ArticlePageContent.json", r -> json(comments(db, r)));
        s.route(a + "AddComment.json", r -> json(addComment(db, r)));
        s.route(a + "DelComment.json", r -> json(Threads.delete(db, T, r.get("commentId"), "articleId", r.get("titleId"), r, "评论")));
        s.route(a + "NextPageArticleContent.json", r -> json(Threads.replies(db, T, "articleId", "articles", r, "评论")));
        s.route(a + "AddRelay.json", r -> json(addReply(db, r)));
        s.route(a + "DelReply.json", r -> json(Threads.delete(db, T, r.get("replayId"), "articleId", null, r, "回复")));
        // the old notice screens
        String n = "/proj/mobile/v339/";
        s.route(n + "project/artileList.json", r -> json(notices(db, r)));
        s.route(n + "verone/project/artileListn.json", r -> json(notices(db, r)));
        s.route(n + "project/artileDetial.json", r -> json(notice(db, r)));
        s.route(n + "verone/project/artileDetialn.json", r -> json(notice(db, r)));
    }

    // ---- model ----

    static JsonObject article(Store db, String id) {
        return absent(id) ? null : db.byField("articles", "id", id.trim());
    }

    static boolean draft(JsonObject a) {
        return i(a, "states", 0) == 1;
    }

    static void counts(Store db, JsonObject tool, String userId, String stageId, JsonObject row) {
        int published = 0;
        int comments = 0;
        for (JsonObject a : db.rows("articles", x -> eq(x, "projectId", s(tool, "projectId")) && eq(x, "ptcode", s(tool, "ptcode")) && stage(x, stageId))) {
            if (!draft(a) && eq(a, "userId", userId)) published++;
            comments += db.rows(T, x -> eq(x, "articleId", s(a, "id")) && eq(x, "userId", userId)).size();
        }
        row.addProperty("pl", String.valueOf(comments));
        row.addProperty("fb", String.valueOf(published));
    }

    private static List<JsonObject> categories(Store db, String projectId, String ptcode) {
        return db.rows("articleCategories", x -> eq(x, "projectId", projectId) && opt(x, "ptcode", ptcode));
    }

    // ---- list ----

    private static JsonObject titles(Store db, StubServer.Request r) {
        List<JsonObject> tabs = new ArrayList<>();
        for (JsonObject c : categories(db, r.get("projectId"), r.get("ptcode"))) {
            tabs.add(obj("status", i(c, "id", 0), "titlename", s(c, "name", ""), "type", "cat", "tabs", s(c, "id")));
        }
        tabs.add(obj("status", 12, "titlename", "我的文章", "type", "my", "tabs", "12"));
        tabs.add(obj("status", 10, "titlename", "草稿箱", "type", "cg", "tabs", "10"));
        return ok(arr(tabs));
    }

    private static JsonObject articleList(StubServer s, StubServer.Request r) {
        Store db = s.store();
        String uid = r.get("userId");
        String type = r.get("type");
        String st = r.get("status");
        List<JsonObject> rows = db.rows("articles", a -> {
            if (!inTool(a, r) || !stage(a, r.get("stageId"))) return false;
            if ("cg".equals(type) || "10".equals(st)) return draft(a) && eq(a, "userId", uid);
            if (draft(a)) return false;
            if ("my".equals(type) || "12".equals(st)) return eq(a, "userId", uid);
            if ("cat".equals(type)) return eq(a, "catId", st);
            return true;
        });
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : page(newestFirst(rows, "createTime"), r)) out.add(listItem(s, a));
        JsonObject tool = ProjectApi.tool(db, r.get("projectId"), r.get("ptcode"));
        JsonObject m = member(db, uid);
        int addFlag = tool != null && tool.has("addFlag") ? i(tool, "addFlag", 1) : (m != null ? 1 : 0);
        JsonObject res = ok(obj("addFlag", addFlag, "communicateList", out, "totalCount", rows.size()));
        if (out.isEmpty()) res.addProperty("status", "FAIL");
        return res;
    }

    private static JsonObject listItem(StubServer s, JsonObject a) {
        Store db = s.store();
        String who = s(a, "userId");
        return obj("titleId", i(a, "id", 0), "title", s(a, "title", ""), "content", plain(s(a, "content"), 100),
                "auther", name(db, who), "autherLink", avatar(db, who), "roleType", roleLabel(db, who),
                "createTime", l(a, "createTime", 0), "viewCount", String.valueOf(i(a, "viewCount", 0)),
                "replayCount", String.valueOf(Threads.tops(db, T, "articleId", s(a, "id")).size()),
                "draftStatus", draft(a) ? 1 : 0, "contentEditFlag", s(a, "contentEditFlag", "1"),
                "staticHtml", html(s, "article", a), "catId", i(a, "catId", 0));
    }

    private static JsonObject categoryList(Store db, StubServer.Request r) {
        JsonObject tool = ProjectApi.tool(db, r.get("projectId"), r.get("ptcode"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : categories(db, r.get("projectId"), r.get("ptcode"))) out.add(obj("id", s(c, "id"), "name", s(c, "name", "")));
        JsonObject res = ok(arr(out));
        res.addProperty("categoryStatus", out.isEmpty() ? "0" : s(tool, "categoryStatus", "1"));
        res.addProperty("message", b(tool, "recommendRequired") ? "1" : "0");
        return res;
    }

    // ---- editor ----

    private static JsonObject save(Store db, StubServer.Request r, String articleId) {
        JsonObject m = member(db, r.get("userId"));
        if (m == null) return StubServer.status("FAIL", "不存在该用户信息");
        JsonObject a = null;
        if (articleId != null) {
            a = article(db, articleId);
            if (a == null) return StubServer.status("FAIL", "文章不存在");
            if (!eq(a, "userId", s(m, "id"))) return StubServer.status("FAIL", "只能修改自己的文章");
        }
        String title = r.get("title") == null ? "" : r.get("title").trim();
        boolean asDraft = "1".equals(r.get("states"));
        if (title.isEmpty()) return StubServer.status("FAIL", "标题不能为空");
        String pid = a != null ? s(a, "projectId") : r.get("projectId");
        String pt = a != null ? s(a, "ptcode") : r.get("ptcode");
        JsonObject tool = ProjectApi.tool(db, pid, pt);
        boolean hasCats = !categories(db, pid, pt).isEmpty();
        String cat = r.get("catId");
        if (a != null && absent(cat)) cat = s(a, "catId"); // an update that names no category keeps the article's
        if (!asDraft && hasCats && !"0".equals(s(tool, "categoryStatus", "1"))) {
            String c = cat;
            if (absent(c) || db.first("articleCategories", x -> eq(x, "id", c)) == null) return StubServer.status("FAIL", "请选择文章分类");
        }
        if (!asDraft && b(tool, "recommendRequired") && absent(r.get("recommendCause"))) return StubServer.status("FAIL", "请填写推荐理由");
        if (a == null) {
            a = obj("id", db.nextId("articles"), "projectId", i(m, "projectId", 0), "ptcode", pt,
                    "stageId", r.getInt("stageId", 0), "userId", i(m, "id", 0), "viewCount", 0, "createTime", now());
            db.insert("articles", a);
        } else if (draft(a) && !asDraft) {
            a.addProperty("createTime", now()); // published now
        }
        a.addProperty("title", title);
        a.addProperty("content", r.get("content") == null ? "" : r.get("content"));
        a.addProperty("recommendCause", r.get("recommendCause") == null ? "" : r.get("recommendCause"));
        a.addProperty("catId", absent(cat) ? 0 : (int) d(obj("v", cat), "v", 0));
        a.addProperty("states", asDraft ? 1 : 0);
        if (r.params.containsKey("files")) a.add("files", files(r.get("files")));
        a.addProperty("updateTime", now());
        return StubServer.status("SUCCESS", asDraft ? "已保存草稿" : "发布成功");
    }

    private static JsonObject edit(Store db, StubServer.Request r) {
        JsonObject a = article(db, r.get("articleId"));
        if (a == null || !eq(a, "userId", r.get("userId"))) return StubServer.status("FAIL", "文章不存在");
        List<JsonObject> docs = new ArrayList<>();
        for (com.google.gson.JsonElement e : list(a, "files")) {
            JsonObject f = e.getAsJsonObject();
            docs.add(obj("name", s(f, "name", ""), "url", s(f, "url", ""), "filetype", s(f, "filetype", fileType(s(f, "name")))));
        }
        return ok(obj("article", obj("id", i(a, "id", 0), "title", s(a, "title", ""), "content", s(a, "content", ""),
                "recommendCause", s(a, "recommendCause", ""), "catId", i(a, "catId", 0), "states", i(a, "states", 0)), "docs", docs));
    }

    private static JsonObject delete(Store db, StubServer.Request r) {
        String id = r.get("articleId");
        JsonObject a = article(db, id);
        if (a == null || !opt(a, "projectId", r.get("projectId"))) return StubServer.status("FAIL", "文章不存在");
        if (!absent(r.get("userId")) && !eq(a, "userId", r.get("userId"))) return StubServer.status("FAIL", "只能删除自己的文章");
        db.delete("articles", x -> x == a);
        db.delete(T, x -> eq(x, "articleId", id));
        return StubServer.status("SUCCESS", "删除成功");
    }

    // ---- detail ----

    private static JsonObject content(Store db, StubServer.Request r) {
        JsonObject a = article(db, r.get("articleId"));
        String uid = r.get("userId");
        if (a == null || (draft(a) && !eq(a, "userId", uid))) return StubServer.status("FAIL", "文章不存在或已删除");
        a.addProperty("viewCount", i(a, "viewCount", 0) + 1);
        String who = s(a, "userId");
        boolean mine = eq(a, "userId", uid);
        JsonObject body = obj("title", s(a, "title", ""), "content", s(a, "content", ""), "auther", name(db, who),
                "autherLink", avatar(db, who), "roleType", roleLabel(db, who), "createTime", l(a, "createTime", 0),
                "recommendCause", s(a, "recommendCause", ""), "communicateContentPic", imageUrls(list(a, "files")),
                "flashStatus", "0", "delStatus", mine ? 1 : 0, "viewCount", i(a, "viewCount", 0),
                "replyTotalCount", String.valueOf(Threads.tops(db, T, "articleId", s(a, "id")).size()));
        List<JsonObject> docs = new ArrayList<>();
        for (JsonObject f : Common.docs(list(a, "files"))) {
            docs.add(obj("name", s(f, "name", ""), "url", s(f, "url", ""), "filetype", s(f, "filetype", fileType(s(f, "name")))));
        }
        return ok(obj("editFlag", mine ? 1 : 0, "commentFlag", i(a, "commentFlag", 1), "content", body,
                "videos", list(a, "videos"), "docs", docs));
    }

    private static JsonObject comments(Store db, StubServer.Request r) {
        String id = r.get("titleId");
        String uid = r.get("userId");
        List<JsonObject> all = newestFirst(Threads.tops(db, T, "articleId", id), "createTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : page(all, r)) out.add(Threads.top(db, T, x, uid));
        JsonObject res = ok(obj("firstReplyCount", String.valueOf(all.size()), "ptcode", r.get("ptcode"), "contentComment", out));
        if (article(db, id) == null || out.isEmpty()) res.addProperty("status", "FAIL"); // FAIL: no (more) comments
        return res;
    }

    private static JsonObject addComment(Store db, StubServer.Request r) {
        JsonObject a = article(db, r.get("titleId"));
        JsonObject m = member(db, r.get("userId"));
        String text = Common.text(r, "content");
        if (a == null || m == null || draft(a)) return StubServer.status("FAIL", "评论失败");
        if (i(a, "commentFlag", 1) == 0) return StubServer.status("FAIL", "该文章已关闭评论");
        if (text.trim().isEmpty()) return StubServer.status("FAIL", "评论内容不能为空");
        Threads.add(db, T, "articleId", a, m, text, null, null);
        return StubServer.status("SUCCESS", "评论成功");
    }

    private static JsonObject addReply(Store db, StubServer.Request r) {
        JsonObject a = article(db, r.get("titleId"));
        JsonObject m = member(db, r.get("userId"));
        String text = Common.text(r, "content");
        if (a == null || m == null) return StubServer.status("FAIL", "回复失败");
        if (text.trim().isEmpty()) return StubServer.status("FAIL", "回复内容不能为空");
        String target = absent(r.get("replayId")) ? r.get("commentId") : r.get("replayId");
        if (absent(target)) return StubServer.status("FAIL", "回复失败");
        JsonObject row = Threads.add(db, T, "articleId", a, m, text, target, r.get("toReplayUserId"));
        return StubServer.status(row == null ? "FAIL" : "SUCCESS", row == null ? "评论不存在" : "回复成功");
    }

    // ---- old notice screens ----

    private static List<JsonObject> noticeRows(Store db, StubServer.Request r) {
        String pt = r.get("ptcode");
        return newestFirst(db.rows("articles", a -> eq(a, "projectId", r.get("pid")) && !draft(a)
                && (absent(pt) ? s(a, "ptcode", "").startsWith("370") : eq(a, "ptcode", pt))), "createTime");
    }

    private static JsonObject notices(Store db, StubServer.Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : page(noticeRows(db, r), r)) {
            out.add(obj("cid", s(a, "id"), "ctitle", s(a, "title", ""), "cdate", l(a, "createTime", 0), "realname", name(db, s(a, "userId"))));
        }
        String pt = absent(r.get("ptcode")) ? "37004" : r.get("ptcode");
        JsonObject tool = ProjectApi.tool(db, r.get("pid"), pt);
        return obj("status", "1", "artileList", out, "tooName", s(tool, "name", "公告"), "ptcode", pt);
    }

    private static JsonObject notice(Store db, StubServer.Request r) {
        JsonObject a = article(db, r.get("id"));
        if (a == null || draft(a)) return obj("status", "0", "appPic", new JsonArray(), "appDocs", new JsonArray(), "appVideos", new JsonArray());
        a.addProperty("viewCount", i(a, "viewCount", 0) + 1);
        List<JsonObject> docs = new ArrayList<>();
        for (JsonObject f : Common.docs(list(a, "files"))) {
            docs.add(obj("articleId", i(a, "id", 0), "name", s(f, "name", ""), "url", s(f, "url", ""), "filetype", s(f, "filetype", fileType(s(f, "name")))));
        }
        return obj("status", "1", "id", i(a, "id", 0), "artTitle", s(a, "title", ""), "title", s(a, "title", ""),
                "auther", name(db, s(a, "userId")), "userId", i(a, "userId", 0), "createTime", l(a, "createTime", 0),
                "viewCount", i(a, "viewCount", 0), "content", s(a, "content", ""), "sysDictCode7", s(a, "content", ""), "catId", s(a, "catId", "0"),
                "commentCount", Threads.tops(db, T, "articleId", s(a, "id")).size(),
                "appPic", imageUrls(list(a, "files")), "appDocs", docs, "appVideos", list(a, "videos"));
    }
}
