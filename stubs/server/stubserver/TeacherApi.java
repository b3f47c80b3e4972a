/* Part of the server stand-in (see StubServer): homework marking (task lists, report, remind, marking, next work, requirement) and learning statistics. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Common.*;
import static stubserver.StubServer.P;

final class TeacherApi {
    private TeacherApi() {
    }

    static void register(StubServer s) {
        Store db = s.store();
        String m = P + "/MarkTask/";
        s.route(m + "MarkTaskList.json", r -> json(taskList(db, r)));
        s.route(m + "MarkTaskDetail.json", r -> json(taskReport(db, r)));
        s.route(m + "DetailList.json", r -> json(detailList(db, r)));
        s.route(m + "Remind.json", r -> json(remind(db, r)));
        s.route(m + "GetTaskRequirement.json", r -> json(requirement(s, r)));
        s.route(m + "UserContent.json", r -> json(work(s, r)));
        s.route(m + "MarkNextUserTask.json", r -> json(nextWork(s, r)));
        s.route(m + "MarkSubmit.json", r -> json(markSubmit(db, r)));
        String st = P + "/MobileStatistics/";
        s.route(st + "StatisticsContent.json", r -> json(statistics(db, r)));
        s.route(st + "StatisticsList.json", r -> json(studentList(db, r, null)));
        s.route(st + "GetUserByName.json", r -> json(studentList(db, r, r.get("realName") == null ? "" : r.get("realName"))));
    }

    // ---- model ----

    /** A marker: a project member who is not a student. */
    private static JsonObject marker(Store db, StubServer.Request r) {
        JsonObject m = member(db, r.get("userId"));
        return m == null || isStudent(m) || !eq(m, "projectId", r.get("projectId")) ? null : m;
    }

    /** The students a marker looks after: the class's when the marker has one, else the project's. */
    private static List<JsonObject> studentsOf(Store db, JsonObject marker) {
        List<JsonObject> all = students(db, s(marker, "projectId"));
        if (i(marker, "classinfoId", 0) == 0) return all;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : all) if (eq(x, "classinfoId", s(marker, "classinfoId"))) out.add(x);
        return out;
    }

    private static boolean passed(JsonObject task, JsonObject ut) {
        String g = s(ut, "grade", "");
        switch (HomeworkApi.markType(task)) {
            case "audit":
                return g.equals("agree");
            case "grade":
                return d(ut, "grade", -1) >= d(task, "passGrade", 60);
            default:
                return g.equals("verygood") || g.equals("good") || g.equals("pass");
        }
    }

    private static String markStatus(JsonObject task, JsonObject ut) {
        String type = HomeworkApi.markType(task);
        if (i(ut, "status", 0) != 1) {
            if (HomeworkApi.expired(task)) return "已截止";
            return b(ut, "reminded") ? "已提醒" : "提醒";
        }
        if (i(ut, "correct", 0) != 1) return type.equals("audit") ? "未审核" : type.equals("grade") ? "未评分" : "未批阅";
        if (type.equals("grade")) return "已评分";
        String label = HomeworkApi.gradeLabel(s(ut, "grade"));
        return type.equals("audit") ? ("通过".equals(label) ? "通过" : "未通过") : label;
    }

    /** The report filter codes of the app (0 all, 1-3 audit, 4-8 mark, 9-10 grade). */
    private static boolean filter(String type, JsonObject task, JsonObject ut) {
        if (absent(type) || "0".equals(type) || "all".equals(type)) return true;
        boolean in = i(ut, "status", 0) == 1;
        boolean marked = in && i(ut, "correct", 0) == 1;
        String g = s(ut, "grade", "");
        switch (type) {
            case "1":
                return marked && g.equals("agree");
            case "2":
                return marked && g.equals("disagree");
            case "4":
                return marked && g.equals("verygood");
            case "5":
                return marked && g.equals("good");
            case "6":
                return marked && g.equals("pass");
            case "7":
                return marked && g.equals("nopass");
            case "3":
            case "8":
            case "9":
                return in && !marked;
            case "10":
                return marked;
            default:
                return true;
        }
    }

    private static float pct(int part, int whole) {
        return whole == 0 ? 0f : part * 100f / whole;
    }

    private static float[] rates(Store db, JsonObject task, List<JsonObject> students) {
        int in = 0, marked = 0, pass = 0, agree = 0;
        for (JsonObject st : students) {
            JsonObject ut = HomeworkApi.userTaskOf(db, task, s(st, "id"));
            if (i(ut, "status", 0) != 1) continue;
            in++;
            if (i(ut, "correct", 0) != 1) continue;
            marked++;
            if (passed(task, ut)) pass++;
            if ("agree".equals(s(ut, "grade"))) agree++;
        }
        return new float[]{pct(in, students.size()), pct(pass, marked), pct(agree, marked), pct(marked, in)};
    }

    // ---- marking ----

    private static JsonObject taskList(Store db, StubServer.Request r) {
        JsonObject m = marker(db, r);
        if (m == null) return obj("status", "FAIL", "message", "没有批阅权限", "c", obj("cList", new JsonArray()));
        List<JsonObject> students = studentsOf(db, m);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : page(HomeworkApi.tasksOf(db, r.get("projectId"), r.get("ptcode"), r.get("stageId")), r)) {
            float[] rt = rates(db, t, students);
            out.add(obj("taskId", s(t, "id"), "title", s(t, "title", ""), "endTime", fmt(l(t, "endtime", 0)),
                    "endTimeStamp", String.valueOf(l(t, "endtime", 0)), "markType", HomeworkApi.markType(t),
                    "tjl", String.valueOf((int) rt[0]), "hgl", rt[1], "tgl", rt[2], "pyl", String.valueOf((int) rt[3]),
                    "userId", s(m, "id")));
        }
        return ok(obj("cList", out));
    }

    private static JsonObject taskReport(Store db, StubServer.Request r) {
        JsonObject m = marker(db, r);
        JsonObject t = HomeworkApi.task(db, r.get("taskId"));
        if (m == null || t == null) return StubServer.status("FAIL", "作业不存在");
        float[] rt = rates(db, t, studentsOf(db, m));
        String author = s(t, "authorId");
        return ok(obj("title", s(t, "title", ""), "name", name(db, author), "roleType", roleLabel(db, author),
                "endTime", fmt(l(t, "endtime", 0)), "coursePlan", s(t, "coursePlan", ""), "markType", HomeworkApi.markType(t),
                "tjl", rt[0], "hgl", rt[1], "tgl", rt[2], "pyl", rt[3]));
    }

    private static JsonObject detailList(Store db, StubServer.Request r) {
        JsonObject m = marker(db, r);
        JsonObject t = HomeworkApi.task(db, r.get("taskId"));
        if (m == null || t == null) return obj("status", "FAIL", "message", "作业不存在", "c", obj("notMarkCount", 0, "cList", new JsonArray()));
        List<JsonObject> rows = new ArrayList<>();
        int notMarked = 0;
        for (JsonObject st : studentsOf(db, m)) {
            JsonObject ut = HomeworkApi.userTaskOf(db, t, s(st, "id"));
            if (i(ut, "status", 0) == 1 && i(ut, "correct", 0) != 1) notMarked++;
            if (!filter(r.get("type"), t, ut)) continue;
            rows.add(obj("userId", s(st, "id"), "taskId", s(ut, "id"), "realName", name(db, s(st, "id")),
                    "picUrl", avatar(db, s(st, "id")), "markStatus", markStatus(t, ut), "grade", s(ut, "grade")));
        }
        return ok(obj("notMarkCount", notMarked, "cList", page(rows, r)));
    }

    private static JsonObject remind(Store db, StubServer.Request r) {
        JsonObject t = HomeworkApi.task(db, r.get("taskId"));
        JsonObject st = member(db, r.get("userId"));
        if (t == null || st == null || !isStudent(st)) return StubServer.status("FAIL", "学员不存在");
        JsonObject ut = HomeworkApi.userTaskOf(db, t, s(st, "id"));
        if (i(ut, "status", 0) == 1) return StubServer.status("FAIL", "该学员已提交");
        if (HomeworkApi.expired(t)) return StubServer.status("FAIL", "作业已截止");
        ut.addProperty("reminded", true);
        ut.addProperty("remindTime", now());
        return StubServer.status("SUCCESS", "提醒成功");
    }

    private static JsonObject requirement(StubServer s, StubServer.Request r) {
        JsonObject t = HomeworkApi.task(s.store(), r.get("taskId"));
        if (t == null) return StubServer.status("FAIL", "作业不存在");
        return ok(obj("staticHtml", html(s, "task", t), "cList", list(t, "videos"), "eList", HomeworkApi.attachNames(list(t, "files"))));
    }

    private static JsonObject workBean(StubServer s, JsonObject t, JsonObject ut, boolean next) {
        return obj("taskId", s(ut, "id"), "staticHtml", html(s, "work", ut), "content", s(ut, "content", ""),
                "cList", new JsonArray(), "eList", HomeworkApi.attachNames(list(ut, "files")),
                "remark", s(ut, "remark", ""), "grade", s(ut, "grade"), "correct", i(ut, "correct", 0),
                "markType", HomeworkApi.markType(t), "maxGrade", s(t, "maxGrade", "100"), "minGrade", s(t, "minGrade", "0"),
                "realName", name(s.store(), s(ut, "userId")), "nextTask", next);
    }

    private static List<JsonObject> unmarked(Store db, JsonObject marker, JsonObject t, String except) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : studentsOf(db, marker)) {
            JsonObject ut = HomeworkApi.userTaskOf(db, t, s(st, "id"));
            if (i(ut, "status", 0) == 1 && i(ut, "correct", 0) != 1 && !eq(ut, "id", except)) out.add(ut);
        }
        return out;
    }

    private static JsonObject work(StubServer s, StubServer.Request r) {
        Store db = s.store();
        JsonObject m = marker(db, r);
        JsonObject ut = HomeworkApi.userTask(db, r.get("usertaskId"));
        JsonObject t = ut == null ? null : HomeworkApi.task(db, s(ut, "taskId"));
        if (m == null || t == null || i(ut, "status", 0) != 1) return StubServer.status("FAIL", "作业不存在或未提交");
        return ok(workBean(s, t, ut, !unmarked(db, m, t, s(ut, "id")).isEmpty()));
    }

    private static JsonObject nextWork(StubServer s, StubServer.Request r) {
        Store db = s.store();
        JsonObject m = marker(db, r);
        JsonObject t = HomeworkApi.task(db, r.get("taskId"));
        if (t == null) {
            JsonObject ut = HomeworkApi.userTask(db, r.get("taskId"));
            if (ut != null) t = HomeworkApi.task(db, s(ut, "taskId"));
        }
        if (m == null || t == null) return StubServer.status("FAIL", "作业不存在");
        List<JsonObject> left = unmarked(db, m, t, r.get("usertaskId"));
        if (left.isEmpty()) return StubServer.status("FAIL", "没有待批阅的作业了");
        return ok(workBean(s, t, left.get(0), left.size() > 1));
    }

    private static JsonObject markSubmit(Store db, StubServer.Request r) {
        JsonObject m = marker(db, r);
        JsonObject ut = HomeworkApi.userTask(db, r.get("taskId"));
        JsonObject t = ut == null ? null : HomeworkApi.task(db, s(ut, "taskId"));
        if (m == null) return StubServer.status("FAIL", "没有批阅权限");
        if (t == null || i(ut, "status", 0) != 1) return StubServer.status("FAIL", "作业不存在或未提交");
        String g = r.get("grade") == null ? "" : r.get("grade").trim();
        switch (HomeworkApi.markType(t)) {
            case "grade": {
                double v;
                try {
                    v = Double.parseDouble(g);
                } catch (NumberFormatException e) {
                    return StubServer.status("FAIL", "请输入分数");
                }
                if (v < d(t, "minGrade", 0) || v > d(t, "maxGrade", 100)) return StubServer.status("FAIL", "分数超出范围");
                break;
            }
            case "audit":
                if (!g.equals("agree") && !g.equals("disagree")) return StubServer.status("FAIL", "请选择审核结果");
                break;
            default:
                if (!g.matches("verygood|good|pass|nopass")) return StubServer.status("FAIL", "请选择等级");
        }
        ut.addProperty("grade", g);
        ut.addProperty("remark", Common.text(r, "remark"));
        ut.addProperty("isRecommend", r.getInt("isRecommend", 0));
        ut.addProperty("correct", 1);
        ut.addProperty("markedBy", s(m, "id"));
        ut.addProperty("markTime", now());
        return StubServer.status("SUCCESS", "批阅成功");
    }

    // ---- statistics ----

    private static boolean loggedIn(Store db, String memberId) {
        return db.first("loginLogs", x -> eq(x, "userId", memberId)) != null;
    }

    private static boolean studied(Store db, String memberId) {
        return db.first("studyTimes", x -> eq(x, "userId", memberId)) != null
                || db.first("userTasks", x -> eq(x, "userId", memberId) && i(x, "status", 0) == 1) != null
                || db.first("examResults", x -> eq(x, "userId", memberId)) != null;
    }

    private static boolean qualified(Store db, JsonObject p, String memberId) {
        return ProjectApi.total(db, p, memberId) >= i(p, "examinePassScore", 60);
    }

    private static JsonObject statistics(Store db, StubServer.Request r) {
        JsonObject p = ProjectApi.project(db, r.get("projectId"));
        if (p == null) return StubServer.status("FAIL", "项目不存在");
        List<JsonObject> st = students(db, s(p, "id"));
        int in = 0, learn = 0, ok = 0;
        for (JsonObject x : st) {
            if (loggedIn(db, s(x, "id"))) in++;
            if (studied(db, s(x, "id"))) learn++;
            if (qualified(db, p, s(x, "id"))) ok++;
        }
        int n = st.size();
        return ok(obj("name", s(p, "name", ""), "statisticsTime", fmt(now()), "totalCount", n,
                "isStatics", p.has("statistics") && !b(p, "statistics") ? 1 : 0,
                "dll", String.valueOf(n == 0 ? 0 : (double) in / n), "xxl", String.valueOf(n == 0 ? 0 : (double) learn / n),
                "hgl", String.valueOf(n == 0 ? 0 : (double) ok / n)));
    }

    private static JsonObject studentList(Store db, StubServer.Request r, String nameLike) {
        JsonObject p = ProjectApi.project(db, r.get("projectId"));
        if (p == null) return StubServer.status("FAIL", "项目不存在");
        String type = r.get("choosetype") == null ? "" : r.get("choosetype");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : students(db, s(p, "id"))) {
            String id = s(x, "id");
            boolean keep;
            String label;
            switch (type) {
                case "ydl":
                case "wdl":
                    keep = loggedIn(db, id) == type.equals("ydl");
                    label = type.equals("ydl") ? "已登录" : "未登录";
                    break;
                case "yxx":
                case "wxx":
                    keep = studied(db, id) == type.equals("yxx");
                    label = type.equals("yxx") ? "已学习" : "未学习";
                    break;
                case "yhg":
                case "whg":
                    keep = qualified(db, p, id) == type.equals("yhg");
                    label = type.equals("yhg") ? "已合格" : "未合格";
                    break;
                default:
                    keep = true;
                    label = "全部";
            }
            if (!keep || (nameLike != null && !name(db, id).contains(nameLike))) continue;
            rows.add(obj("userId", id, "authId", s(x, "authId"), "projectId", s(x, "projectId"), "realName", name(db, id),
                    "picUrl", avatar(db, id), "roletype", s(x, "roletype"), "titleName", label));
        }
        // a search by name that finds nobody is a FAIL with the message the app looks for
        if (nameLike != null && rows.isEmpty()) return StubServer.status("FAIL", "抱歉,没有找到相关人员");
        JsonObject c = obj("userList", page(rows, r), "othermapper", obj("totalCount", rows.size()));
        JsonObject res = ok(c);
        res.addProperty("message", rows.isEmpty() ? "没有找到学员" : "");
        return res;
    }
}
