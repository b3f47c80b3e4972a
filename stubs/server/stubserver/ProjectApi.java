/* Part of the server stand-in (see StubServer): projects, roles and classes, entry gate, menu, study status, public courses. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Common.*;
import static stubserver.StubServer.P;
import static stubserver.StubServer.V;

/**
 * Registers handlers that answer project, role, class, menu and study-status requests from rows in
 * the shared Store, each turning request parameters into a JSON reply. Members are resolved
 * through memberOf: a given userId is accepted only when it belongs to the project, and to the
 * account when one is named; without a userId, the account's first member in the project is used.
 * Study-status replies build one row per tool with every counter preset to "0", then pass the row
 * to the API class chosen by the first three characters of the tool's ptcode to fill in its
 * counts. The isStage parameter picks between the flat and the per-stage study-status forms.
 */
final class ProjectApi {
    /** Every counter a study-status row can carry; all are digit strings. */
    static final String[] COUNTERS = {"tj", "wtj", "bpl", "fb", "cyxz", "zt", "hf", "yx", "wx", "pl", "xzfb", "ztfb",
            "cypl", "bx", "btj", "cyzt", "zxs", "zcj", "xzbpl", "ypy", "yxhf", "xs", "xx", "jxfs", "xzbcy"};

    private ProjectApi() {
    }

    static void register(StubServer s) {
        Store db = s.store();
        StubServer.Handler projects = r -> json(findUserProject(db, r));
        s.route(V + "/verone/project/findUserProject.json", projects);
        s.route(V + "/Project/findUserProject.json", projects);
        // the OkHttp role lookups answer the member as a flat object
        s.route(V + "/TStudyPlatform/GetUserRoleList.json", r -> json(roleList(db, r)));
        s.route("/mobile/TStudyPlatform/GetUserRoleList.json", r -> json(roleList(db, r)));
        s.route(V + "/tStudyPlatform/getUserRoleList.json", r -> json(roleList(db, r)));
        s.route(P + "/IndexContent/JudgeExamPaper.json", r -> json(judgeExamPaper(db, r)));
        s.route(P + "/Project/getAllClassInfo.json", r -> json(allClassInfo(db, r)));
        s.route(P + "/StudyContent/getMenu.json", r -> json(menu(db, r)));
        s.route(P + "/StudyContent/studyStatus.json", r -> json(
                "1".equals(r.get("isStage")) ? stageStudyStatus(db, r) : studyStatus(db, r)));
        s.route(P + "/StudyContent/commomCourse.json", r -> json(ok(arr(db.rows("publicCourses", o -> true)))));
    }

    static JsonObject project(Store db, String id) {
        return absent(id) ? null : db.byField("projects", "id", id.trim());
    }

    /** The member a request speaks for: its userId when given, else the account's first member in the project. */
    static JsonObject memberOf(Store db, String authId, String projectId, String userId) {
        if (!absent(userId)) {
            JsonObject m = member(db, userId);
            if (m != null && eq(m, "projectId", projectId) && (absent(authId) || eq(m, "authId", authId))) return m;
            return null;
        }
        return db.first("members", m -> eq(m, "authId", authId) && eq(m, "projectId", projectId));
    }

    private static JsonObject findUserProject(Store db, StubServer.Request r) {
        String uid = r.get("userId");
        JsonArray items = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject m : db.rows("members", m -> eq(m, "authId", uid))) {
            String pid = s(m, "projectId");
            JsonObject p = project(db, pid);
            if (p == null || !seen.add(pid)) continue;
            items.add(obj("id", i(m, "id", 0), "uid", i(m, "authId", 0), "projectId", i(p, "id", 0),
                    "batch", s(p, "batch", ""), "createtime", l(m, "createDate", l(p, "createDate", 0)),
                    "project", copy(p)));
        }
        JsonArray cList = new JsonArray();
        cList.add(items);
        JsonObject out = obj("status", db.byField("users", "id", uid) == null ? "FAIL" : "SUCCESS");
        out.add("cList", cList);
        return out;
    }

    /** Flat member (UserInfo): rs is null when found, else carries the reason. */
    private static JsonObject roleList(Store db, StubServer.Request r) {
        String pid = r.get("pid") != null ? r.get("pid") : r.get("projectId");
        JsonObject m = memberOf(db, r.get("authId"), pid, r.get("userId"));
        if (m == null) return obj("rs", "不存在该用户信息");
        JsonObject u = copy(m);
        u.addProperty("realName", name(db, s(m, "id")));
        u.addProperty("picUrl", avatar(db, s(m, "id")));
        u.addProperty("info1", roleLabel(db, s(m, "id")));
        u.addProperty("username", s(account(db, m), "username", ""));
        if (!u.has("status")) u.addProperty("status", "1");
        u.remove("testPassed");
        u.add("rs", null);
        return u;
    }

    private static JsonObject judgeExamPaper(Store db, StubServer.Request r) {
        String pid = r.get("projectId");
        JsonObject m = member(db, r.get("userId"));
        JsonObject p = project(db, pid);
        if (m == null || p == null || !eq(m, "projectId", pid)) {
            return obj("status", "EXCEPTION", "message", "不存在该用户信息", "c", obj("isQuestion", "FAIL", "questionList", new JsonArray()));
        }
        // an entry assessment taken elsewhere and not found for this member blocks the project
        if (b(p, "requireTest") && !b(m, "testPassed")) {
            return obj("status", "SUCCESS", "message", "未找到您的测评信息", "c", obj("isQuestion", "FAIL", "questionList", new JsonArray()));
        }
        List<JsonObject> pending = new ArrayList<>();
        for (JsonObject q : db.rows("questionnaires", q -> eq(q, "projectId", pid) && b(q, "entry"))) {
            if (!ExamApi.questionnaireDone(db, s(q, "id"), s(m, "id"))) pending.add(ExamApi.questionnaireItem(db, q, s(m, "id")));
        }
        return obj("status", "FAIL", "c", obj("isQuestion", pending.isEmpty() ? "FAIL" : "SUCCESS", "questionList", pending));
    }

    private static JsonObject allClassInfo(Store db, StubServer.Request r) {
        String pid = r.get("projectId");
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (String g : new String[]{"student", "teacher", "expert", "manager", "proManager"}) groups.put(g, new ArrayList<>());
        for (JsonObject m : db.rows("members", m -> eq(m, "authId", r.get("authId")) && eq(m, "projectId", pid))) {
            String id = s(m, "id");
            JsonObject ci = obj("userId", i(m, "id", 0), "classId", i(m, "classinfoId", 0),
                    "className", s(m, "classinfoName", "") + "(" + roleLabel(db, id) + ")");
            switch (s(m, "roletype", "")) {
                case "1":
                    groups.get("student").add(ci);
                    break;
                case "2":
                    groups.get("teacher").add(ci);
                    break;
                case "3":
                    groups.get("expert").add(ci);
                    break;
                case "4":
                    groups.get("manager").add(ci);
                    break;
                default:
                    groups.get("proManager").add(ci);
            }
        }
        boolean any = groups.values().stream().anyMatch(l -> !l.isEmpty());
        JsonObject c = new JsonObject();
        for (Map.Entry<String, List<JsonObject>> e : groups.entrySet()) c.add(e.getKey(), arr(e.getValue()));
        JsonObject out = ok(c);
        if (!any) out.addProperty("status", "FAIL");
        return out;
    }

    static List<JsonObject> tools(Store db, String projectId) {
        return bySort(db.rows("tools", t -> eq(t, "projectId", projectId)));
    }

    static JsonObject tool(Store db, String projectId, String ptcode) {
        return db.first("tools", t -> eq(t, "projectId", projectId) && eq(t, "ptcode", ptcode));
    }

    private static JsonObject menu(Store db, StubServer.Request r) {
        String pid = r.get("projectId");
        if (project(db, pid) == null) return StubServer.status("FAIL", "项目不存在");
        List<JsonObject> center = new ArrayList<>();
        Set<String> codes = new LinkedHashSet<>();
        for (JsonObject t : tools(db, pid)) {
            if (codes.add(s(t, "ptcode"))) center.add(obj("name", s(t, "name"), "url", s(t, "ptcode")));
        }
        List<JsonObject> stages = new ArrayList<>();
        for (JsonObject st : bySort(db.rows("stages", x -> eq(x, "projectId", pid)))) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : tools(db, pid)) {
                if (eq(t, "stageId", s(st, "id"))) list.add(obj("ptcode", s(t, "ptcode"), "name", s(t, "name"), "stageId", i(st, "id", 0)));
            }
            stages.add(obj("stage", stageBean(st), "stageToolsList", list));
        }
        return ok(obj("studyCenter", center, "stageToolsInfo", stages));
    }

    private static JsonObject stageBean(JsonObject st) {
        return obj("id", i(st, "id", 0), "title", s(st, "title", ""), "sort", i(st, "sort", 0),
                "startTime", l(st, "startTime", 0), "status", i(st, "status", 1),
                "extInfo", obj("isLock", s(st, "isLock", "false"), "score", d(st, "score", 0), "StartTime", l(st, "startTime", 0)));
    }

    /** One home-screen row for a tool, with the member's counters for it. */
    static JsonObject pdRow(Store db, JsonObject tool, String userId, String stageId) {
        JsonObject row = obj("code", s(tool, "ptcode"), "statistics_name", s(tool, "name"), "biaozhun", i(tool, "biaozhun", 0),
                "dateTime", "", "statistics_list", new JsonArray());
        for (String k : COUNTERS) row.addProperty(k, "0");
        String area = s(tool, "ptcode", "").length() >= 3 ? s(tool, "ptcode").substring(0, 3) : "";
        switch (area) {
            case "340":
            case "341":
                CourseApi.counts(db, tool, userId, stageId, row);
                break;
            case "350":
                HomeworkApi.counts(db, tool, userId, stageId, row);
                break;
            case "352":
            case "355":
                ExamApi.counts(db, tool, userId, stageId, row);
                break;
            case "370":
                ArticleApi.counts(db, tool, userId, stageId, row);
                break;
            case "400":
                TopicApi.counts(db, tool, userId, stageId, row);
                break;
            case "401":
                ActivityApi.counts(db, tool, userId, stageId, row);
                break;
            default:
                break;
        }
        return row;
    }

    /** The member's score: objective tests plus numeric homework grades; -1 while statistics are off. */
    static double total(Store db, JsonObject project, String userId) {
        if (project.has("statistics") && !b(project, "statistics")) return -1;
        return ExamApi.score(db, s(project, "id"), userId) + HomeworkApi.score(db, s(project, "id"), userId);
    }

    private static JsonObject othermapper(Store db, JsonObject p, String userId) {
        boolean on = !p.has("statistics") || b(p, "statistics");
        return obj("dateTime", on ? s(p, "statDateTime", fmt(l(p, "endTime", now()))) : null,
                "total", total(db, p, userId), "examineTotalScore", i(p, "examineTotalScore", 100),
                "examinePassScore", i(p, "examinePassScore", 60), "actNum3", ActivityApi.joined(db, s(p, "id"), userId),
                "frequency", i(p, "frequency", 0), "khyw", s(p, "khyw", ""));
    }

    private static JsonObject studyStatus(Store db, StubServer.Request r) {
        String pid = r.get("projectId");
        JsonObject p = project(db, pid);
        JsonObject m = memberOf(db, r.get("authid"), pid, r.get("userId")); // the old home names the account
        if (p == null || m == null || !eq(m, "projectId", pid)) {
            return obj("status", "FAIL", "message", "不存在该用户信息", "othermapper", new JsonObject(), "c", obj("pdList", new JsonArray(), "cList", new JsonArray()));
        }
        String uid = s(m, "id");
        List<JsonObject> pd = new ArrayList<>();
        List<JsonObject> cl = new ArrayList<>();
        for (JsonObject t : tools(db, pid)) {
            JsonObject row = pdRow(db, t, uid, "0");
            pd.add(row);
            cl.add(obj("ptcode", s(t, "ptcode"), "name", s(t, "name"), "k1", "提交", "v1", s(row, "tj"),
                    "k2", "未提交", "v2", s(row, "wtj"), "k3", "评论", "v3", s(row, "pl")));
        }
        JsonObject c = isStudent(m) ? obj("pdList", pd, "cList", new JsonArray()) : obj("pdList", new JsonArray(), "cList", cl);
        JsonObject out = ok(c);
        out.add("othermapper", othermapper(db, p, uid));
        return out;
    }

    private static JsonObject stageStudyStatus(Store db, StubServer.Request r) {
        String pid = r.get("projectId");
        JsonObject p = project(db, pid);
        JsonObject m = member(db, r.get("userId"));
        if (p == null || m == null || !eq(m, "projectId", pid)) {
            return obj("status", "FAIL", "message", "不存在该用户信息", "othermapper", new JsonObject(), "c", obj("stagePersonData", new JsonArray()));
        }
        String uid = s(m, "id");
        List<JsonObject> data = new ArrayList<>();
        List<JsonObject> allTools = new ArrayList<>();
        for (JsonObject st : bySort(db.rows("stages", x -> eq(x, "projectId", pid)))) {
            String sid = s(st, "id");
            List<JsonObject> people = new ArrayList<>();
            List<JsonObject> toolsOf = new ArrayList<>();
            List<JsonObject> items = new ArrayList<>();
            double stageScore = 0;
            for (JsonObject t : tools(db, pid)) {
                if (!eq(t, "stageId", sid)) continue;
                JsonObject row = pdRow(db, t, uid, sid);
                row.addProperty("actNum3", 0);
                row.addProperty("total", 0);
                people.add(row);
                JsonObject tl = obj("id", i(t, "id", 0), "name", s(t, "name"), "ptcode", s(t, "ptcode"), "sort", i(t, "sort", 0),
                        "stageId", i(st, "id", 0), "status", 1, "toolsId", i(t, "id", 0), "createTime", 0L,
                        "extInfo", obj("k1", "提交", "v1", s(row, "tj"), "k2", "未提交", "v2", s(row, "wtj"), "k3", "评论", "v3", s(row, "pl")));
                toolsOf.add(tl);
                allTools.add(tl);
                items.add(obj("id", i(t, "id", 0), "itemName", s(t, "name"), "ptcode", s(t, "ptcode"),
                        "passScore", i(t, "passScore", 0), "totalScore", i(t, "totalScore", 0), "childs", new JsonArray()));
            }
            stageScore += ExamApi.score(db, pid, uid, sid);
            JsonObject sb = stageBean(st);
            sb.getAsJsonObject("extInfo").addProperty("score", stageScore);
            sb.addProperty("score", (int) stageScore);
            JsonObject exam = obj("id", i(st, "id", 0), "name", s(st, "title", ""), "stageId", i(st, "id", 0),
                    "passScore", i(st, "passScore", 60), "totalScore", i(st, "totalScore", 100), "itemList", items);
            data.add(obj("stage", sb, "stageExamine", exam, "personDataList", people, "stageToolsList", toolsOf));
        }
        JsonObject c = obj("stagePersonData", data, "stageToolsList", allTools);
        JsonObject om = othermapper(db, p, uid);
        om.addProperty("isOpenStage", true);
        om.addProperty("actnum3", ActivityApi.joined(db, pid, uid));
        om.add("examine_total", obj("name", s(p, "name", ""), "passScore", i(p, "examinePassScore", 60),
                "totalScore", i(p, "examineTotalScore", 100), "itemList", new JsonArray()));
        JsonObject out = ok(c);
        out.add("othermapper", om);
        return out;
    }
}
