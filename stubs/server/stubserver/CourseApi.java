/* Part of the server stand-in (see StubServer): courses, course selection, study time, course comments and notes. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Common.*;
import static stubserver.StubServer.P;

final class CourseApi {
    private CourseApi() {
    }

    static void register(StubServer s) {
        Store db = s.store();
        s.route(P + "/project/courseList.json", r -> json(courseList(db, r)));
        s.route(P + "/Project/validateSelectCourse.json", r -> json(validate(db, r)));
        s.route(P + "/project/CourseContent.json", r -> json(content(db, r)));
        s.route(P + "/project/updateStudyTime.json", r -> json(updateStudyTime(db, r)));
        s.route(P + "/project/courseCommentList.json", r -> json(comments(db, r)));
        s.route(P + "/project/addCourseComment.json", r -> json(addComment(db, r)));
        s.route(P + "/project/DelComment.json", r -> json(delComment(db, r)));
        s.route(P + "/project/LoadCourseNextPageReply.json", r -> json(replies(db, r)));
        s.route(P + "/project/addCommentRelay.json", r -> json(addReply(db, r)));
        s.route(P + "/project/DelReply.json", r -> json(delReply(db, r)));
        s.route(P + "/project/addNote.json", r -> json(saveNote(db, r, false)));
        s.route(P + "/project/noteEdit.json", r -> json(saveNote(db, r, true)));
        s.route(P + "/project/courseNoteList.json", r -> json(notes(db, r)));
        s.route(P + "/project/delNote.json", r -> json(delNote(db, r)));
        s.route(P + "/CategoryCourse/gpCategoryCourse.json", r -> json(categories(db, r)));
        s.route(P + "/CategoryCourse/categoryCourseList.json", r -> json(categoryList(db, r)));
        s.route(P + "/CategoryCourse/submitChoosedCourse.json", r -> json(submitChosen(db, r)));
    }

    // ---- model ----

    static boolean required(JsonObject course) {
        String o = s(course, "isOption", "必修");
        return o.equals("必修") || o.equals("1");
    }

    static JsonObject rule(Store db, String projectId, String ptcode) {
        return db.first("courseRules", x -> eq(x, "projectId", projectId) && eq(x, "ptcode", ptcode));
    }

    static List<JsonObject> coursesOf(Store db, String projectId, String ptcode, String stageId) {
        return bySort(db.rows("courses", c -> eq(c, "projectId", projectId) && opt(c, "ptcode", ptcode) && stage(c, stageId)));
    }

    static boolean selected(Store db, String userId, String courseId) {
        return db.first("courseSelections", x -> eq(x, "userId", userId) && eq(x, "courseId", courseId)) != null;
    }

    /** The courses the member studies: all of them without a selection rule, else required plus chosen. */
    static List<JsonObject> visible(Store db, String projectId, String ptcode, String stageId, String userId) {
        List<JsonObject> all = coursesOf(db, projectId, ptcode, stageId);
        if (rule(db, projectId, ptcode) == null) return all;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : all) if (required(c) || selected(db, userId, s(c, "id"))) out.add(c);
        return out;
    }

    /**
     * The member's package as the selection screen counts it: the required courses of the chosen
     * categories (1-based numbers in a comma list) plus the chosen electives.
     */
    static List<JsonObject> packageOf(Store db, String projectId, String ptcode, String stageId, String categories,
                                      Set<String> electives) {
        List<String> cats = ids(categories);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : coursesOf(db, projectId, ptcode, stageId)) {
            if (required(c) ? cats.contains(String.valueOf(i(c, "category", 1))) : electives.contains(s(c, "id"))) out.add(c);
        }
        return out;
    }

    static Set<String> chosenElectives(Store db, String projectId, String ptcode, String stageId, String userId) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject c : coursesOf(db, projectId, ptcode, stageId)) {
            if (!required(c) && selected(db, userId, s(c, "id"))) out.add(s(c, "id"));
        }
        return out;
    }

    static long seconds(Store db, String userId, String courseId) {
        JsonObject t = db.first("studyTimes", x -> eq(x, "userId", userId) && eq(x, "courseId", courseId));
        return l(t, "seconds", 0);
    }

    private static int countUser(Store db, String courseId) {
        Set<String> users = new LinkedHashSet<>();
        for (JsonObject x : db.rows("courseSelections", x -> eq(x, "courseId", courseId))) users.add(s(x, "userId"));
        for (JsonObject x : db.rows("studyTimes", x -> eq(x, "courseId", courseId))) users.add(s(x, "userId"));
        return users.size();
    }

    private static List<JsonObject> topComments(Store db, String courseId) {
        return db.rows("courseComments", x -> eq(x, "courseId", courseId) && i(x, "parentId", 0) == 0);
    }

    private static List<JsonObject> repliesOf(Store db, String commentId) {
        return db.rows("courseComments", x -> eq(x, "parentId", commentId));
    }

    static void counts(Store db, JsonObject tool, String userId, String stageId, JsonObject row) {
        String pid = s(tool, "projectId");
        String pt = s(tool, "ptcode");
        List<JsonObject> all = coursesOf(db, pid, pt, stageId);
        List<JsonObject> mine = visible(db, pid, pt, stageId, userId);
        long secs = 0;
        for (JsonObject c : mine) secs += seconds(db, userId, s(c, "id"));
        row.addProperty("yx", String.valueOf(mine.size()));
        row.addProperty("wx", String.valueOf(all.size() - mine.size()));
        row.addProperty("xs", String.valueOf(secs / 3600));
        row.addProperty("zxs", String.valueOf(secs / 60));
        row.addProperty("pl", String.valueOf(db.rows("courseComments", x -> eq(x, "userId", userId) && eq(x, "ptcode", pt)).size()));
    }

    // ---- course list and content ----

    private static JsonArray courseList(Store db, StubServer.Request r) {
        String uid = r.get("userId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : page(visible(db, r.get("projectId"), r.get("ptcode"), r.get("stageId"), uid), r)) {
            String id = s(c, "id");
            long secs = seconds(db, uid, id);
            double hours = d(c, "coursetime", 0);
            int pct = hours <= 0 ? 0 : (int) Math.min(100, secs * 100 / (hours * 3600));
            out.add(obj("id", i(c, "id", 0), "courseName", s(c, "courseName", ""), "isOption", required(c) ? "必修" : "选修",
                    "countUser", countUser(db, id), "coursetime", hours, "userStudyTime", String.valueOf(secs / 60),
                    "percentage", String.valueOf(pct), "commentCount", topComments(db, id).size(),
                    "reviewUrl", s(c, "reviewUrl", ""), "fromVideo", i(c, "fromVideo", 1), "url", s(c, "url", ""), "userPR", pct + "%"));
        }
        return arr(out);
    }

    private static JsonObject validate(Store db, StubServer.Request r) {
        JsonObject rule = rule(db, r.get("projectId"), r.get("ptcode"));
        if (rule == null) return obj("status", "TRUE", "selectRule", true, "ruleMsg", "");
        String uid = r.get("userId");
        String msg = unmet(db, rule, r.get("projectId"), r.get("ptcode"), r.get("stageId"), uid);
        return obj("status", "SUCCESS", "selectRule", msg == null, "ruleMsg", msg == null ? "" : msg);
    }

    /** Why the member's choice does not meet the rule yet, or null when it does. */
    private static String unmet(Store db, JsonObject rule, String pid, String pt, String stageId, String uid) {
        JsonObject ch = choice(db, uid, pt);
        if (ch == null) return "请先完成选课";
        List<JsonObject> pack = packageOf(db, pid, pt, stageId, s(ch, "categories", ""), chosenElectives(db, pid, pt, stageId, uid));
        double hours = 0;
        int minutes = 0;
        for (JsonObject c : pack) {
            hours += d(c, "studyTimeMax", 0);
            minutes += i(c, "duration", 0);
        }
        if (pack.size() < i(rule, "courseNumMin", 0)) return "请至少选择" + i(rule, "courseNumMin", 0) + "门课程";
        if (hours < d(rule, "studyTimeMin", 0)) return "所选课程不足" + i(rule, "studyTimeMin", 0) + "学时";
        if (minutes < i(rule, "durationMin", 0)) return "所选课程时长不足" + i(rule, "durationMin", 0) + "分钟";
        return null;
    }

    private static JsonObject course(Store db, String id) {
        return absent(id) ? null : db.byField("courses", "id", id.trim());
    }

    private static JsonObject content(Store db, StubServer.Request r) {
        JsonObject c = course(db, r.get("courseId"));
        if (c == null || !opt(c, "projectId", r.get("projectId"))) return StubServer.status("FAIL", "课程不存在");
        String id = s(c, "id");
        return ok(obj("courseId", i(c, "id", 0), "courseName", s(c, "courseName", ""), "fromVideo", i(c, "fromVideo", 1),
                "reviewUrl", s(c, "reviewUrl", ""), "note", s(c, "description", ""), "isOption", required(c) ? "必修" : "选修",
                "commentCount", topComments(db, id).size(), "countUser", countUser(db, id),
                "userStudyTime", (int) seconds(db, r.get("userId"), id), "coursetime", d(c, "coursetime", 0), "status", "1"));
    }

    private static JsonObject updateStudyTime(Store db, StubServer.Request r) {
        JsonObject c = course(db, r.get("courseId"));
        JsonObject m = member(db, r.get("userId"));
        long add = r.getInt("studyTime", -1);
        if (c == null || m == null || add < 0 || !opt(c, "projectId", r.get("projectId"))) {
            return obj("status", "FAIL", "message", "学习时间上传失败", "score", "0");
        }
        String uid = s(m, "id");
        String cid = s(c, "id");
        JsonObject t = db.first("studyTimes", x -> eq(x, "userId", uid) && eq(x, "courseId", cid));
        if (t == null) {
            t = obj("userId", i(m, "id", 0), "courseId", i(c, "id", 0), "projectId", i(c, "projectId", 0), "seconds", 0L);
            db.insert("studyTimes", t);
        }
        long total = l(t, "seconds", 0) + add;
        t.addProperty("seconds", total);
        t.addProperty("updateTime", now());
        double earned = Math.min(d(c, "studyTimeMax", d(c, "coursetime", 0)), total / 3600.0);
        return obj("status", "SUCCESS", "score", String.format("%.1f", earned));
    }

    // ---- comments ----

    private static JsonObject comments(Store db, StubServer.Request r) {
        String cid = r.get("courseId");
        String uid = r.get("userId");
        List<JsonObject> all = newestFirst(topComments(db, cid), "createTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : page(all, r)) {
            String who = s(x, "userId");
            out.add(obj("replayId", i(x, "id", 0), "auther", name(db, who), "autherLink", avatar(db, who),
                    "relayContent", s(x, "content", ""), "relaytime", l(x, "createTime", 0),
                    "replayCount", repliesOf(db, s(x, "id")).size(), "delStatus", eq(x, "userId", uid) ? 1 : 0,
                    "roleType", roleLabel(db, who)));
        }
        return ok(obj("commentCount", all.size(), "ptcode", r.get("ptcode"), "contentComment", out));
    }

    private static JsonObject addComment(Store db, StubServer.Request r) {
        JsonObject c = course(db, r.get("courseId"));
        JsonObject m = member(db, r.get("userId"));
        String text = Common.text(r, "content");
        if (c == null || m == null) return StubServer.status("FAIL", "评论失败");
        if (text.trim().isEmpty()) return StubServer.status("FAIL", "评论内容不能为空");
        db.insert("courseComments", obj("id", db.nextId("courseComments"), "projectId", i(c, "projectId", 0),
                "ptcode", s(c, "ptcode", r.get("ptcode")), "courseId", i(c, "id", 0), "userId", i(m, "id", 0),
                "content", text, "createTime", now(), "parentId", 0, "toUserId", 0));
        return StubServer.status("SUCCESS", "评论成功");
    }

    private static JsonObject delComment(Store db, StubServer.Request r) {
        String id = r.get("commentId");
        JsonObject x = absent(id) ? null : db.byField("courseComments", "id", id);
        if (x == null) return StubServer.status("FAIL", "评论不存在");
        if (!eq(x, "userId", r.get("userId"))) return StubServer.status("FAIL", "只能删除自己的评论");
        db.delete("courseComments", o -> eq(o, "id", id) || eq(o, "parentId", id));
        return StubServer.status("SUCCESS", "删除成功");
    }

    private static JsonObject replies(Store db, StubServer.Request r) {
        String top = r.get("replayId");
        JsonObject t = absent(top) ? null : db.byField("courseComments", "id", top);
        if (t == null) return StubServer.status("FAIL", "评论不存在");
        String uid = r.get("userId");
        JsonObject c = course(db, s(t, "courseId"));
        List<JsonObject> all = oldestFirst(repliesOf(db, s(t, "id")), "createTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : page(all, r)) {
            String who = s(x, "userId");
            String to = s(x, "toUserId");
            out.add(obj("replayId", i(x, "id", 0), "parentId", i(x, "parentId", 0), "relayContent", s(x, "content", ""),
                    "relayName", name(db, who), "relayUserId", i(x, "userId", 0), "relayUserLink", avatar(db, who),
                    "relaytime", l(x, "createTime", 0), "roleType", roleLabel(db, who), "toRelayUser", name(db, to),
                    "toRelayAutherLink", avatar(db, to), "courseName", s(c, "courseName", ""),
                    "delStatus", eq(x, "userId", uid) ? "1" : "0"));
        }
        String who = s(t, "userId");
        JsonObject title = obj("replayId", i(t, "id", 0), "relayContent", s(t, "content", ""), "relayName", name(db, who),
                "relayUserId", i(t, "userId", 0), "relayUserLink", avatar(db, who), "relaytime", l(t, "createTime", 0),
                "replyTotalCount", all.size(), "roleType", roleLabel(db, who));
        return ok(obj("title", title, "cotent", out));
    }

    private static JsonObject addReply(Store db, StubServer.Request r) {
        String top = r.get("commentId");
        JsonObject t = absent(top) ? null : db.byField("courseComments", "id", top);
        JsonObject m = member(db, r.get("userId"));
        String text = Common.text(r, "content");
        if (t == null || m == null) return StubServer.status("FAIL", "回复失败");
        if (text.trim().isEmpty()) return StubServer.status("FAIL", "回复内容不能为空");
        // a reply to a reply still hangs under the top comment
        if (i(t, "parentId", 0) != 0) t = db.byField("courseComments", "id", s(t, "parentId"));
        String to = absent(r.get("toReplayUserId")) ? s(t, "userId") : r.get("toReplayUserId");
        db.insert("courseComments", obj("id", db.nextId("courseComments"), "projectId", i(t, "projectId", 0),
                "ptcode", s(t, "ptcode"), "courseId", i(t, "courseId", 0), "userId", i(m, "id", 0), "content", text,
                "createTime", now(), "parentId", i(t, "id", 0), "replyTo", r.getInt("replayId", i(t, "id", 0)),
                "toUserId", to.trim()));
        return StubServer.status("SUCCESS", "回复成功");
    }

    private static JsonObject delReply(Store db, StubServer.Request r) {
        String id = r.get("replayId");
        JsonObject x = absent(id) ? null : db.byField("courseComments", "id", id);
        if (x == null || i(x, "parentId", 0) == 0) return StubServer.status("FAIL", "回复不存在");
        if (!eq(x, "userId", r.get("userId"))) return StubServer.status("FAIL", "只能删除自己的回复");
        db.delete("courseComments", o -> eq(o, "id", id));
        return StubServer.status("SUCCESS", "删除成功");
    }

    // ---- notes ----

    private static JsonObject saveNote(Store db, StubServer.Request r, boolean edit) {
        JsonObject m = member(db, r.get("userId"));
        JsonObject c = course(db, r.get("courseId"));
        String note = r.get("note");
        if (m == null || c == null || absent(note)) return StubServer.status("FAIL", "保存失败");
        if (edit) {
            JsonObject n = absent(r.get("noteId")) ? null : db.byField("courseNotes", "id", r.get("noteId"));
            if (n == null || !eq(n, "userId", s(m, "id"))) return StubServer.status("FAIL", "笔记不存在");
            n.addProperty("note", note);
            n.addProperty("updateTime", now());
        } else {
            db.insert("courseNotes", obj("id", db.nextId("courseNotes"), "projectId", i(c, "projectId", 0),
                    "courseId", i(c, "id", 0), "userId", i(m, "id", 0), "note", note, "addtime", now()));
        }
        return StubServer.status("SUCCESS", "保存成功");
    }

    private static JsonObject notes(Store db, StubServer.Request r) {
        String uid = r.get("userId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : page(newestFirst(db.rows("courseNotes", x -> eq(x, "userId", uid)
                && opt(x, "courseId", r.get("courseId"))), "addtime"), r)) {
            out.add(obj("id", s(n, "id"), "note", s(n, "note", ""), "noHtmlNote", plain(s(n, "note"), 10000),
                    "addtime", l(n, "addtime", 0), "del", "1"));
        }
        JsonObject o = obj("status", "SUCCESS");
        o.add("cList", arr(out));
        return o;
    }

    private static JsonObject delNote(Store db, StubServer.Request r) {
        String id = r.get("noteId") != null ? r.get("noteId") : r.get("id");
        boolean gone = !absent(id) && db.delete("courseNotes", x -> eq(x, "id", id) && opt(x, "userId", r.get("userId")));
        return StubServer.status(gone ? "SUCCESS" : "FAIL", gone ? "删除成功" : "笔记不存在");
    }

    // ---- course selection ----

    private static List<String> categoryNames(JsonObject rule) {
        return strings(list(rule, "categories"));
    }

    private static JsonObject choice(Store db, String uid, String pt) {
        return db.first("courseChoices", x -> eq(x, "userId", uid) && eq(x, "ptcode", pt));
    }

    private static JsonObject categories(Store db, StubServer.Request r) {
        String pid = r.get("projectId");
        String pt = r.get("ptcode");
        String uid = r.get("userId");
        JsonObject rule = rule(db, pid, pt);
        if (rule == null) return obj("status", "FAIL", "message", "该课程不需要选课", "c", new JsonArray(), "othermapper", new JsonObject());
        List<String> names = categoryNames(rule);
        List<JsonObject> required = new ArrayList<>();
        List<JsonObject> all = coursesOf(db, pid, pt, r.get("stageId"));
        for (int k = 1; k <= names.size(); k++) {
            final int cat = k;
            List<JsonObject> bx = new ArrayList<>();
            double hours = 0;
            int minutes = 0;
            for (JsonObject c : all) {
                if (!required(c) || i(c, "category", 1) != cat) continue;
                bx.add(obj("courseId", i(c, "id", 0), "StudyTime", d(c, "studyTimeMax", 0), "duration", i(c, "duration", 0)));
                hours += d(c, "studyTimeMax", 0);
                minutes += i(c, "duration", 0);
            }
            required.add(obj("requiredCourseNum", bx.size(), "studyTimeCount", (int) hours, "durationCount", minutes, "BXInfo", bx));
        }
        JsonObject ch = choice(db, uid, pt);
        List<JsonObject> pack = ch == null ? new ArrayList<>()
                : packageOf(db, pid, pt, r.get("stageId"), s(ch, "categories", ""), chosenElectives(db, pid, pt, r.get("stageId"), uid));
        int n = pack.size();
        double hours = 0;
        int minutes = 0;
        for (JsonObject c : pack) {
            hours += d(c, "studyTimeMax", 0);
            minutes += i(c, "duration", 0);
        }
        JsonObject om = obj("name", s(rule, "name", ""), "courseNum", n, "timeNum", (int) hours, "durationNum", minutes,
                "courseNumMin", i(rule, "courseNumMin", 0), "courseNumMax", i(rule, "courseNumMax", 0),
                "studyTimeMin", i(rule, "studyTimeMin", 0), "studyTimeMax", i(rule, "studyTimeMax", 0),
                "durationMin", i(rule, "durationMin", 0), "durationMax", i(rule, "durationMax", 0),
                "tipMessage", s(rule, "tipMessage", ""), "recomendButton", i(rule, "recomendButton", 0),
                "categoryList", s(ch, "categories", ""), "requiredCourse", required);
        JsonObject out = ok(arr(names));
        out.add("othermapper", om);
        return out;
    }

    private static JsonObject categoryList(Store db, StubServer.Request r) {
        String pid = r.get("projectId");
        String pt = r.get("ptcode");
        String uid = r.get("userId");
        JsonObject rule = rule(db, pid, pt);
        int cat = r.getInt("category", 1);
        List<JsonObject> electives = new ArrayList<>();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : coursesOf(db, pid, pt, r.get("stageId"))) {
            if (i(c, "category", 1) != cat) continue;
            if (required(c)) rows.add(c);
            else electives.add(c);
        }
        rows.addAll(electives);
        int chosen = 0;
        for (JsonObject c : electives) if (selected(db, uid, s(c, "id"))) chosen++;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : page(rows, r)) {
            String id = s(c, "id");
            boolean sel = required(c) || selected(db, uid, id);
            out.add(obj("id", i(c, "id", 0), "courseId", i(c, "id", 0), "courseName", s(c, "courseName", ""),
                    "courseCode", s(c, "courseCode", ""), "category", cat, "isOption", required(c) ? 1 : 0, "userSelected", sel,
                    "userisoption", sel ? 1 : 0, "studyTimeMax", d(c, "studyTimeMax", 0), "duration", i(c, "duration", 0),
                    "countUser", countUser(db, id), "commentCount", topComments(db, id).size(), "fromVideo", i(c, "fromVideo", 1),
                    "reviewUrl", s(c, "reviewUrl", ""), "note", s(c, "description", ""), "stageId", i(c, "stageId", 0),
                    "createDate", l(c, "createDate", 0), "planName", s(rule, "name", ""), "isOpen", 1));
        }
        JsonObject res = ok(obj("selectedCourseList", out));
        res.add("othermapper", obj("Progressbar", electives.isEmpty() ? 0 : chosen * 100 / electives.size(),
                "category", String.valueOf(cat), "categoryNum", categoryNames(rule).size(), "stageId", r.getInt("stageId", 0)));
        return res;
    }

    static List<String> ids(String csv) {
        List<String> out = new ArrayList<>();
        if (absent(csv)) return out;
        for (String p : csv.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    private static JsonObject submitChosen(Store db, StubServer.Request r) {
        String pid = r.get("projectId");
        String pt = r.get("ptcode");
        JsonObject m = member(db, r.get("userId"));
        JsonObject rule = rule(db, pid, pt);
        if (m == null || rule == null) return StubServer.status("FAIL", "选课失败");
        String uid = s(m, "id");
        List<String> add = ids(r.get("courseIds"));
        List<String> del = ids(r.get("delCourseIds"));
        // electives after the change, to check the upper limits before anything is stored
        Set<String> after = new LinkedHashSet<>();
        for (JsonObject c : coursesOf(db, pid, pt, r.get("stageId"))) {
            if (!required(c) && selected(db, uid, s(c, "id"))) after.add(s(c, "id"));
        }
        after.removeAll(del);
        for (String id : add) {
            JsonObject c = course(db, id);
            if (c == null || !eq(c, "ptcode", pt)) return StubServer.status("FAIL", "课程不存在：" + id);
            if (!required(c)) after.add(s(c, "id"));
        }
        List<JsonObject> pack = packageOf(db, pid, pt, r.get("stageId"), r.get("categorys"), after);
        double hours = 0;
        int minutes = 0;
        for (JsonObject c : pack) {
            hours += d(c, "studyTimeMax", 0);
            minutes += i(c, "duration", 0);
        }
        int max = i(rule, "courseNumMax", 0);
        if (max > 0 && pack.size() > max) return StubServer.status("FAIL", "最多只能选择" + max + "门课程");
        if (d(rule, "studyTimeMax", 0) > 0 && hours > d(rule, "studyTimeMax", 0)) return StubServer.status("FAIL", "所选学时超出上限");
        if (i(rule, "durationMax", 0) > 0 && minutes > i(rule, "durationMax", 0)) return StubServer.status("FAIL", "所选时长超出上限");
        db.delete("courseSelections", x -> eq(x, "userId", uid) && eq(x, "ptcode", pt));
        for (String id : after) {
            JsonObject c = course(db, id);
            db.insert("courseSelections", obj("id", db.nextId("courseSelections"), "userId", i(m, "id", 0), "projectId", i(c, "projectId", 0),
                    "ptcode", pt, "courseId", i(c, "id", 0), "category", i(c, "category", 1), "createTime", now()));
        }
        JsonObject ch = choice(db, uid, pt);
        if (ch == null) {
            ch = obj("userId", i(m, "id", 0), "projectId", i(m, "projectId", 0), "ptcode", pt);
            db.insert("courseChoices", ch);
        }
        ch.addProperty("categories", absent(r.get("categorys")) ? "" : r.get("categorys"));
        ch.addProperty("updateTime", now());
        return StubServer.status("SUCCESS", "选课成功");
    }
}
