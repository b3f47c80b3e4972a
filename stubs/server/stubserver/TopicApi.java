/* Part of the server stand-in (see StubServer): discussion topics (tabs, list with drafts, editor, detail, replies, second-level replies). */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Common.*;
import static stubserver.StubServer.P;

final class TopicApi {
    static final String T = "topicReplies";

    private TopicApi() {
    }

    static void register(StubServer s) {
        Store db = s.store();
        String c = P + "/MobileCommunicate/";
        s.route(c + "ShowCommunicateTitle.json", r -> json(titles(r)));
        s.route(c + "CommunicateList.json", r -> json(topicList(s, r)));
        s.route(c + "SaveOrUpdateCommunicate.json", r -> json(save(db, r)));
        s.route(c + "CommunicateEdit.json", r -> json(edit(db, r)));
        s.route(c + "delCommunicate.json", r -> json(delete(db, r)));
        s.route(c + "CommunicateContent.json", r -> json(content(db, r)));
        s.route(c + "CommunicateComment.json", r -> json(replyList(db, r)));
        s.route(c + "SaveReplayContent.json", r -> json(addReply(db, r)));
        s.route(c + "DelRelayContent.json", r -> json(Threads.delete(db, T, r.get("replayId"), "topicId", r.get("titleId"), r, "回复")));
        s.route(c + "NextCommunicateContent.json", r -> json(Threads.replies(db, T, "topicId", "topics", r, "回复")));
    }

    static JsonObject topic(Store db, String id) {
        return absent(id) ? null : db.byField("topics", "id", id.trim());
    }

    /** status "1" is a draft, "0" a published topic. */
    static boolean draft(JsonObject t) {
        return "1".equals(s(t, "status", "0"));
    }

    static void counts(Store db, JsonObject tool, String userId, String stageId, JsonObject row) {
        int topics = 0;
        int replies = 0;
        for (JsonObject t : db.rows("topics", x -> eq(x, "projectId", s(tool, "projectId")) && eq(x, "ptcode", s(tool, "ptcode")) && stage(x, stageId))) {
            if (!draft(t) && eq(t, "userId", userId)) topics++;
            replies += db.rows(T, x -> eq(x, "topicId", s(t, "id")) && eq(x, "userId", userId)).size();
        }
        row.addProperty("zt", String.valueOf(topics));
        row.addProperty("hf", String.valueOf(replies));
    }

    private static JsonObject titles(StubServer.Request r) {
        List<JsonObject> tabs = new ArrayList<>();
        String[][] names = {{"2", "我的主题"}, {"3", "我参与的"}, {"11", "草稿箱"}};
        for (String[] t : names) {
            tabs.add(obj("titlename", t[1], "tabs", Integer.parseInt(t[0]), "ptcode", r.get("ptcode"), "stageId", r.getInt("stageId", 0)));
        }
        return ok(arr(tabs));
    }

    private static JsonObject topicList(StubServer s, StubServer.Request r) {
        Store db = s.store();
        String uid = r.get("userId");
        String tabs = absent(r.get("tabs")) ? "" : r.get("tabs").trim();
        List<JsonObject> rows = db.rows("topics", t -> {
            if (!inTool(t, r) || !stage(t, r.get("stageId"))) return false;
            if ("11".equals(tabs)) return draft(t) && eq(t, "userId", uid);
            if (draft(t)) return false;
            if ("2".equals(tabs)) return eq(t, "userId", uid);
            if ("3".equals(tabs)) return db.first(T, x -> eq(x, "topicId", s(t, "id")) && eq(x, "userId", uid)) != null;
            return true;
        });
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : page(newestFirst(rows, "createTime"), r)) {
            String who = s(t, "userId");
            out.add(obj("titleId", i(t, "id", 0), "title", s(t, "title", ""), "content", plain(s(t, "content"), 100),
                    "auther", name(db, who), "autherLink", avatar(db, who), "roleType", roleLabel(db, who),
                    "createTime", l(t, "createTime", 0), "viewCount", String.valueOf(i(t, "viewCount", 0)),
                    "replayCount", String.valueOf(Threads.tops(db, T, "topicId", s(t, "id")).size()),
                    "draftStatus", draft(t) ? 1 : 0, "contentEditFlag", s(t, "contentEditFlag", "1"),
                    "staticHtml", html(s, "topic", t)));
        }
        JsonObject tool = ProjectApi.tool(db, r.get("projectId"), r.get("ptcode"));
        int addFlag = tool != null && tool.has("addFlag") ? i(tool, "addFlag", 1) : (member(db, uid) != null ? 1 : 0);
        JsonObject res = ok(obj("addFlag", addFlag, "communicateList", out, "totalCount", rows.size()));
        if (out.isEmpty()) res.addProperty("status", "FAIL");
        return res;
    }

    private static JsonObject save(Store db, StubServer.Request r) {
        JsonObject m = member(db, r.get("userId"));
        if (m == null) return StubServer.status("FAIL", "不存在该用户信息");
        String title = r.get("title") == null ? "" : r.get("title").trim();
        if (title.isEmpty()) return StubServer.status("FAIL", "标题不能为空");
        if (title.length() > 40) return StubServer.status("FAIL", "标题不能超过40个字");
        boolean asDraft = "1".equals(r.get("status"));
        JsonObject t;
        if (!absent(r.get("topicId"))) {
            t = topic(db, r.get("topicId"));
            if (t == null) return StubServer.status("FAIL", "主题不存在");
            if (!eq(t, "userId", s(m, "id"))) return StubServer.status("FAIL", "只能修改自己的主题");
            if (draft(t) && !asDraft) t.addProperty("createTime", now()); // published now
        } else {
            t = obj("id", db.nextId("topics"), "projectId", i(m, "projectId", 0), "ptcode", r.get("ptcode"),
                    "stageId", r.getInt("stageId", 0), "userId", i(m, "id", 0), "viewCount", 0, "createTime", now());
            db.insert("topics", t);
        }
        t.addProperty("title", title);
        t.addProperty("content", r.get("content") == null ? "" : r.get("content"));
        t.addProperty("note", r.get("note") == null ? "" : r.get("note"));
        t.add("files", files(r.get("files")));
        t.addProperty("status", asDraft ? "1" : "0");
        t.addProperty("updateTime", now());
        return StubServer.status("SUCCESS", asDraft ? "已保存草稿" : "发布成功");
    }

    private static List<JsonObject> docsOf(JsonObject t) {
        List<JsonObject> docs = new ArrayList<>();
        for (JsonElement e : list(t, "files")) {
            JsonObject f = e.getAsJsonObject();
            String type = s(f, "filetype", fileType(s(f, "name")));
            docs.add(obj("name", s(f, "name", ""), "url", s(f, "url", ""), "fileType", type, "filetype", type));
        }
        return docs;
    }

    private static JsonObject edit(Store db, StubServer.Request r) {
        JsonObject t = topic(db, r.get("titleId"));
        if (t == null || !opt(t, "projectId", r.get("projectId"))) return StubServer.status("FAIL", "主题不存在");
        return ok(obj("communicateEdit", obj("titleId", i(t, "id", 0), "title", s(t, "title", ""), "content", s(t, "content", "")),
                "docs", docsOf(t)));
    }

    private static JsonObject delete(Store db, StubServer.Request r) {
        String id = r.get("Id") != null ? r.get("Id") : r.get("id");
        JsonObject t = topic(db, id);
        if (t == null || !opt(t, "projectId", r.get("projectId"))) return StubServer.status("FAIL", "主题不存在");
        if (!absent(r.get("userId")) && !eq(t, "userId", r.get("userId"))) return StubServer.status("FAIL", "只能删除自己的主题");
        db.delete("topics", x -> x == t);
        db.delete(T, x -> eq(x, "topicId", s(t, "id")));
        return StubServer.status("SUCCESS", "删除成功");
    }

    private static JsonObject content(Store db, StubServer.Request r) {
        JsonObject t = topic(db, r.get("titleId"));
        String uid = r.get("userId");
        if (t == null || (draft(t) && !eq(t, "userId", uid))) return StubServer.status("FAIL", "主题不存在或已删除");
        t.addProperty("viewCount", i(t, "viewCount", 0) + 1);
        String who = s(t, "userId");
        boolean mine = eq(t, "userId", uid);
        List<JsonObject> tops = newestFirst(Threads.tops(db, T, "topicId", s(t, "id")), "createTime");
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject x : page(tops, r)) replies.add(Threads.top(db, T, x, uid));
        JsonObject title = obj("titleId", i(t, "id", 0), "title", s(t, "title", ""), "content", s(t, "content", ""),
                "auther", name(db, who), "autherLink", avatar(db, who), "roleType", roleLabel(db, who),
                "createTime", l(t, "createTime", 0), "delStatus", mine ? 1 : 0, "replyTotalCount", tops.size(),
                "viewCount", i(t, "viewCount", 0), "communicateContentPic", imageUrls(list(t, "files")));
        List<JsonObject> docs = new ArrayList<>();
        for (JsonObject d : docsOf(t)) if (!isImage(s(d, "name", s(d, "url")))) docs.add(d);
        return ok(obj("editFlag", mine ? 1 : 0, "commentFlag", i(t, "commentFlag", 1), "title", title, "docs", docs, "content", replies));
    }

    private static JsonObject replyList(Store db, StubServer.Request r) {
        String id = r.get("titleId");
        String uid = r.get("userId");
        List<JsonObject> tops = newestFirst(Threads.tops(db, T, "topicId", id), "createTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : page(tops, r)) out.add(Threads.top(db, T, x, uid));
        JsonObject res = ok(obj("replyTotalCount", tops.size(), "content", out));
        if (topic(db, id) == null || out.isEmpty()) res.addProperty("status", "FAIL"); // FAIL: no (more) replies
        return res;
    }

    private static JsonObject addReply(Store db, StubServer.Request r) {
        JsonObject t = topic(db, r.get("titleId"));
        JsonObject m = member(db, r.get("userId"));
        String text = Common.text(r, "content");
        if (t == null || m == null || draft(t)) return StubServer.status("FAIL", "回复失败");
        if (i(t, "commentFlag", 1) == 0) return StubServer.status("FAIL", "该主题已关闭回复");
        if (text.trim().isEmpty()) return StubServer.status("FAIL", "回复内容不能为空");
        // a top-level reply sends replayId/replayUserId/parentId empty; a second-level one names its target
        String target = absent(r.get("replayId")) ? r.get("parentId") : r.get("replayId");
        JsonObject row = Threads.add(db, T, "topicId", t, m, text, target, r.get("replayUserId"));
        return StubServer.status(row == null ? "FAIL" : "SUCCESS", row == null ? "回复不存在" : "回复成功");
    }
}
