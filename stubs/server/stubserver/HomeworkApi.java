/* Part of the server stand-in (see StubServer): student homework, submit/resubmit, peer review and its comments. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.Common.*;
import static stubserver.StubServer.P;

final class HomeworkApi {
    private HomeworkApi() {
    }

    static void register(StubServer s) {
        Store db = s.store();
        s.route(P + "/UserTask/userTaskList.json", r -> json(taskList(db, r)));
        s.route(P + "/UserTask/task.json", r -> json(task(s, r)));
        s.route(P + "/UserTask/userContent.json", r -> json(userContent(db, r)));
        s.route(P + "/UserTask/submitTask.json", r -> json(submit(db, r, r.get("id"), false)));
        s.route(P + "/UserTask/reSubmitTask.json", r -> json(flagged(submit(db, r, r.get("usertaskId"), true))));
        StubServer.Handler peers = r -> json(peerList(db, r));
        s.route(P + "/userTask/ searchPeerReviewList.json", peers);
        s.route(P + "/userTask/searchPeerReviewList.json", peers);
        s.route(P + "/userTask/taskContent.json", r -> json(taskContent(s, r)));
        s.route(P + "/userTask/addPeerReview.json", r -> json(addPeerReview(db, r)));
        s.route(P + "/userTask/commentContent.json", r -> json(comments(db, r)));
        s.route(P + "/userTask/addCommentTask.json", r -> json(addComment(db, r)));
        s.route(P + "/userTask/remove.json", r -> json(removeComment(db, r)));
    }

    // ---- model ----

    static JsonObject task(Store db, String id) {
        return absent(id) ? null : db.byField("tasks", "id", id.trim());
    }

    static JsonObject userTask(Store db, String id) {
        return absent(id) ? null : db.byField("userTasks", "id", id.trim());
    }

    static List<JsonObject> tasksOf(Store db, String projectId, String ptcode, String stageId) {
        List<JsonObject> out = db.rows("tasks", t -> eq(t, "projectId", projectId) && opt(t, "ptcode", ptcode) && stage(t, stageId));
        out.sort(Comparator.comparingLong((JsonObject t) -> l(t, "addtime", 0)).reversed().thenComparing(t -> -i(t, "id", 0)));
        return out;
    }

    /**
     * The member's work on a task; every student of the project has one row per task (made on first
     * use). Others get an empty, unsaved row.
     */
    static JsonObject userTaskOf(Store db, JsonObject task, String userId) {
        JsonObject ut = db.first("userTasks", x -> eq(x, "taskId", s(task, "id")) && eq(x, "userId", userId));
        if (ut == null) {
            JsonObject m = member(db, userId);
            boolean keep = isStudent(m) && eq(m, "projectId", s(task, "projectId"));
            int id = keep ? db.nextId("userTasks") : 0;
            ut = obj("id", id, "taskId", i(task, "id", 0), "userId", i(m, "id", 0),
                    "projectId", i(task, "projectId", 0), "ptcode", s(task, "ptcode"), "status", 0, "correct", 0,
                    "grade", null, "remark", null, "content", "", "files", new JsonArray(), "splitKey", String.valueOf(id));
            if (keep) db.insert("userTasks", ut);
        }
        return ut;
    }

    static boolean expired(JsonObject task) {
        return task.has("endtime") && l(task, "endtime", 0) < now();
    }

    static String markType(JsonObject task) {
        return s(task, "markType", "mark");
    }

    /** Label of a grade as the app shows it. */
    static String gradeLabel(String grade) {
        if (grade == null) return null;
        switch (grade) {
            case "verygood":
                return "优秀";
            case "good":
                return "良好";
            case "pass":
                return "合格";
            case "nopass":
                return "不合格";
            case "agree":
                return "通过";
            case "disagree":
                return "不通过";
            default:
                return grade + "分";
        }
    }

    private static List<JsonObject> peerReviews(Store db, String userTaskId) {
        return db.rows("peerReviews", x -> eq(x, "userTaskId", userTaskId));
    }

    private static List<JsonObject> taskComments(Store db, String userTaskId) {
        return db.rows("taskComments", x -> eq(x, "usertaskId", userTaskId));
    }

    static void counts(Store db, JsonObject tool, String userId, String stageId, JsonObject row) {
        int done = 0;
        int open = 0;
        int received = 0;
        for (JsonObject t : tasksOf(db, s(tool, "projectId"), s(tool, "ptcode"), stageId)) {
            JsonObject ut = userTaskOf(db, t, userId);
            if (i(ut, "status", 0) == 1) done++;
            else open++;
            received += peerReviews(db, s(ut, "id")).size() + taskComments(db, s(ut, "id")).size();
        }
        row.addProperty("tj", String.valueOf(done));
        row.addProperty("wtj", String.valueOf(open));
        row.addProperty("bpl", String.valueOf(received));
    }

    /** Sum of the numeric grades the member's marked homework got. */
    static double score(Store db, String projectId, String userId) {
        double sum = 0;
        for (JsonObject ut : db.rows("userTasks", x -> eq(x, "userId", userId) && i(x, "correct", 0) == 1)) {
            JsonObject t = task(db, s(ut, "taskId"));
            if (t == null || !eq(t, "projectId", projectId)) continue;
            try {
                sum += Double.parseDouble(s(ut, "grade", "x"));
            } catch (NumberFormatException ignored) {
                // a word grade carries no points
            }
        }
        return sum;
    }

    // ---- student side ----

    private static JsonObject taskList(Store db, StubServer.Request r) {
        JsonObject m = member(db, r.get("userId"));
        String pid = r.get("projectId");
        if (m == null || !eq(m, "projectId", pid)) {
            return obj("status", "FAIL", "message", "不存在该用户信息", "c", obj("flag", false, "markMode", "mark", "userTaskList", new JsonArray()));
        }
        String uid = s(m, "id");
        List<JsonObject> tasks = tasksOf(db, pid, r.get("ptcode"), r.get("stageId"));
        JsonObject tool = ProjectApi.tool(db, pid, r.get("ptcode"));
        String mode = s(tool, "markType", tasks.isEmpty() ? "mark" : markType(tasks.get(0)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : page(tasks, r)) {
            JsonObject ut = userTaskOf(db, t, uid);
            String author = s(t, "authorId");
            long left = l(t, "endtime", Long.MAX_VALUE / 2) - now();
            out.add(obj("id", i(ut, "id", 0), "userTaskId", i(ut, "id", 0), "taskId", i(t, "id", 0),
                    "splitKey", s(ut, "splitKey", s(ut, "id")), "title", s(t, "title", ""),
                    "auther", name(db, author), "autherLink", avatar(db, author), "roleType", roleLabel(db, author),
                    "remark", s(ut, "remark"), "status", i(ut, "status", 0), "correct", i(ut, "correct", 0),
                    "grade", i(ut, "correct", 0) == 1 ? s(ut, "grade") : null,
                    "esiduals", left <= 0 ? 0 : (int) Math.min(Integer.MAX_VALUE, (left + DAY - 1) / DAY),
                    "endtime", l(t, "endtime", 0), "markType", markType(t), "redo", i(t, "redo", 0)));
        }
        return ok(obj("flag", b(tool, "peerReview"), "markMode", mode, "userTaskList", out));
    }

    static List<JsonObject> attachNames(JsonArray files) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : files) {
            JsonObject f = e.getAsJsonObject();
            out.add(obj("attachName", s(f, "name", ""), "url", s(f, "url", ""), "name", s(f, "name", ""), "filetype", s(f, "filetype", fileType(s(f, "name")))));
        }
        return out;
    }

    private static JsonObject task(StubServer s, StubServer.Request r) {
        JsonObject t = task(s.store(), r.get("taskId"));
        if (t == null) return StubServer.status("FAIL", "作业不存在");
        return ok(obj("id", i(t, "id", 0), "title", s(t, "title", ""), "content", s(t, "content", ""),
                "staticHtml", html(s, "task", t), "endtime", l(t, "endtime", 0), "addtime", l(t, "addtime", 0),
                "markType", markType(t), "redo", i(t, "redo", 0), "cList", list(t, "videos"), "eList", attachNames(list(t, "files"))));
    }

    private static JsonObject userContent(Store db, StubServer.Request r) {
        JsonObject ut = userTask(db, r.get("userTaskId"));
        if (ut == null) return StubServer.status("FAIL", "作业不存在");
        return ok(workBody(ut));
    }

    /**
     * Every attached file, pictures included, is a row of userDocList (the submit screen takes its
     * earlier pictures from there by filetype); the content-picture lists hold the pictures inside the
     * content's HTML, which the app's text never carries, so they are empty.
     */
    private static JsonObject workBody(JsonObject ut) {
        List<JsonObject> docs = new ArrayList<>();
        int n = 0;
        for (JsonElement e : list(ut, "files")) {
            JsonObject f = e.getAsJsonObject();
            docs.add(obj("id", i(ut, "id", 0) * 100 + (++n), "name", s(f, "name", ""), "url", s(f, "url", ""),
                    "filetype", s(f, "filetype", fileType(s(f, "name"))), "usertaskId", i(ut, "id", 0), "available", 1));
        }
        return obj("content", s(ut, "content", ""), "flashStatus", "0", "gradeSign", gradeLabel(s(ut, "grade")),
                "communicateContentPic", new JsonArray(), "userDocList", docs, "userVids", new JsonArray());
    }

    private static JsonObject submit(Store db, StubServer.Request r, String userTaskId, boolean again) {
        JsonObject ut = userTask(db, userTaskId);
        JsonObject t = ut == null ? null : task(db, s(ut, "taskId"));
        if (t == null) return StubServer.status("FAIL", "作业不存在");
        if (!absent(r.get("SplitKey")) && !r.get("SplitKey").equals(s(ut, "splitKey", s(ut, "id")))) {
            return StubServer.status("FAIL", "作业信息不匹配");
        }
        if (expired(t)) return StubServer.status("FAIL", "作业已截止");
        if (i(ut, "correct", 0) == 1 && i(t, "redo", 0) != 1) return StubServer.status("FAIL", "作业已批阅，不能重新提交");
        String text = Common.text(r, "contextMesssage");
        JsonArray files = files(r.get("files"));
        if (text.trim().isEmpty() && files.size() == 0) return StubServer.status("FAIL", "作业内容不能为空");
        ut.addProperty("content", text);
        ut.add("files", files);
        ut.addProperty("status", 1);
        ut.addProperty("correct", 0);
        ut.add("grade", null);
        ut.add("remark", null);
        ut.addProperty("updateDate", now());
        if (!ut.has("submitTime") || !again) ut.addProperty("submitTime", now());
        return StubServer.status("SUCCESS", "提交成功");
    }

    /** reSubmitTask also answers c.flag (true when the work was stored), which ReSubmittedHWActivity reads. */
    private static JsonObject flagged(JsonObject answer) {
        answer.add("c", obj("flag", "SUCCESS".equals(s(answer, "status"))));
        return answer;
    }

    // ---- peer review ----

    private static JsonObject peerList(Store db, StubServer.Request r) {
        String uid = r.get("userId");
        JsonObject t = task(db, r.get("taskId"));
        List<JsonObject> out = new ArrayList<>();
        if (t != null) {
            List<JsonObject> works = newestFirst(db.rows("userTasks", x -> eq(x, "taskId", s(t, "id"))
                    && i(x, "status", 0) == 1 && !eq(x, "userId", uid)), "updateDate");
            for (JsonObject ut : page(works, r)) {
                List<JsonObject> reviews = peerReviews(db, s(ut, "id"));
                double sum = 0;
                boolean reviewed = false;
                for (JsonObject pr : reviews) {
                    sum += d(pr, "score", 0);
                    if (eq(pr, "userId", uid)) reviewed = true;
                }
                // isAudit: the member has commented on the work (tab 评论); isCriticism: has scored it (tab 互评)
                boolean commented = taskComments(db, s(ut, "id")).stream().anyMatch(x -> eq(x, "auditUserId", uid));
                String who = s(ut, "userId");
                out.add(obj("userTaskId", i(ut, "id", 0), "auther", name(db, who), "autherLink", avatar(db, who),
                        "username", name(db, who), "content", plain(s(ut, "content"), 200), "updateDate", l(ut, "updateDate", 0),
                        "isAudit", commented ? 1 : 0, "avgScore", reviews.isEmpty() ? 0f : (float) (sum / reviews.size()),
                        "auditCount", reviews.size(), "isCriticism", reviewed ? 1 : 0, "taskTitle", s(t, "title", ""),
                        "userTaskContentPic", imageUrls(list(ut, "files")), "flashStatus", "0",
                        "usertaskDocList", Common.docs(list(ut, "files"))));
            }
        }
        JsonObject o = obj("status", t == null ? "FAIL" : "SUCCESS");
        o.add("cList", arr(out));
        return o;
    }

    private static JsonObject taskContent(StubServer s, StubServer.Request r) {
        Store db = s.store();
        JsonObject ut = userTask(db, r.get("id"));
        JsonObject t = ut == null ? task(db, r.get("taskId")) : task(db, s(ut, "taskId"));
        if (ut == null || t == null) return StubServer.status("FAIL", "作业不存在");
        String author = s(t, "authorId");
        JsonObject taskBean = obj("id", i(t, "id", 0), "title", s(t, "title", ""), "content", s(t, "content", ""),
                "endtime", l(t, "endtime", 0), "addtime", l(t, "addtime", 0), "projectId", i(t, "projectId", 0),
                "stageId", i(t, "stageId", 0), "redo", i(t, "redo", 0), "userId", i(t, "authorId", 0), "username", name(db, author),
                "roleType", roleLabel(db, author), "status", 1, "available", 1,
                "extInfo", obj("realName", name(db, author), "picUrl", avatar(db, author), "roleName", roleLabel(db, author),
                        "roleType", roleLabel(db, author), "userId", i(t, "authorId", 0)));
        JsonObject work = obj("id", i(ut, "id", 0), "taskId", i(t, "id", 0), "userId", i(ut, "userId", 0),
                "username", name(db, s(ut, "userId")), "context", s(ut, "content", ""), "status", i(ut, "status", 0),
                "correct", i(ut, "correct", 0), "addtime", l(ut, "submitTime", 0), "updatetime", l(ut, "updateDate", 0),
                "commentNum", taskComments(db, s(ut, "id")).size(), "audit", peerReviews(db, s(ut, "id")).size(), "isDraft", 0);
        JsonObject body = workBody(ut);
        List<JsonObject> taskDocs = new ArrayList<>();
        for (JsonObject f : Common.docs(list(t, "files"))) {
            taskDocs.add(obj("name", s(f, "name", ""), "url", s(f, "url", ""), "filetype", s(f, "filetype", fileType(s(f, "name"))), "taskId", i(t, "id", 0)));
        }
        return ok(obj("task", taskBean, "usertask", work, "userDocList", body.get("userDocList"),
                "userTaskContentPic", body.get("communicateContentPic"), "userVids", new JsonArray(),
                "userTaskFlashStatus", "0", "taskFlashStatus", "0", "taskContentPic", imageUrls(list(t, "files")),
                "taskDocList", obj("others", taskDocs), "vids", "", "staticHtml", html(s, "task", t)));
    }

    private static JsonObject addPeerReview(Store db, StubServer.Request r) {
        JsonObject ut = userTask(db, r.get("usertask_id"));
        JsonObject m = member(db, r.get("userId"));
        if (ut == null || m == null) return StubServer.status("FAIL", "作业不存在");
        if (eq(ut, "userId", s(m, "id"))) return StubServer.status("FAIL", "不能评价自己的作业");
        if (i(ut, "status", 0) != 1) return StubServer.status("FAIL", "作业尚未提交");
        boolean again = !db.rows("peerReviews", x -> eq(x, "userTaskId", s(ut, "id")) && eq(x, "userId", s(m, "id"))).isEmpty();
        if (again) return ok(obj("flag", false, "message", "您已评价过该作业"));
        double score = d(obj("v", r.get("score")), "v", -1);
        if (score < 0 || score > 100) return StubServer.status("FAIL", "请输入0-100的分数");
        db.insert("peerReviews", obj("id", db.nextId("peerReviews"), "userTaskId", i(ut, "id", 0), "userId", i(m, "id", 0),
                "score", score, "context", Common.text(r, "context"), "createTime", now()));
        return ok(obj("flag", true));
    }

    private static JsonObject comments(Store db, StubServer.Request r) {
        String utId = r.get("id");
        String uid = r.get("userId");
        List<JsonObject> all = newestFirst(taskComments(db, utId), "createTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : page(all, r)) {
            String who = s(x, "auditUserId");
            out.add(obj("id", i(x, "id", 0), "usertaskId", l(x, "usertaskId", 0), "auditUserId", who,
                    "auditUsername", name(db, who), "content", s(x, "content", ""), "createTime", l(x, "createTime", 0),
                    "extInfo", obj("picUrl", avatar(db, who))));
        }
        return ok(obj("CurUserId", absent(uid) ? 0 : (int) d(obj("v", uid), "v", 0),
                "auditList", obj("objList", out, "totalCount", all.size())));
    }

    private static JsonObject addComment(Store db, StubServer.Request r) {
        JsonObject ut = userTask(db, r.get("usertaskid"));
        JsonObject m = member(db, r.get("userid"));
        String text = Common.text(r, "content");
        if (ut == null || m == null) return StubServer.status("FAIL", "评论失败");
        if (text.trim().isEmpty()) return StubServer.status("FAIL", "评论内容不能为空");
        db.insert("taskComments", obj("id", db.nextId("taskComments"), "usertaskId", i(ut, "id", 0),
                "auditUserId", s(m, "id"), "content", text, "createTime", now()));
        return StubServer.status("SUCCESS", "评论成功");
    }

    private static JsonObject removeComment(Store db, StubServer.Request r) {
        String id = r.get("id");
        boolean gone = !absent(id) && db.delete("taskComments", x -> eq(x, "id", id) && opt(x, "usertaskId", r.get("usertask_id")));
        return StubServer.status(gone ? "SUCCESS" : "FAIL", gone ? "删除成功" : "评论不存在");
    }
}
