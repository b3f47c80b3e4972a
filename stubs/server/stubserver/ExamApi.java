/* Part of the server stand-in (see StubServer): objective tests (scored from the stored answers) and questionnaires. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Common.*;
import static stubserver.StubServer.P;

final class ExamApi {
    private ExamApi() {
    }

    static void register(StubServer s) {
        Store db = s.store();
        s.route(P + "/MobileExamo/examoDataList.json", r -> json(examList(db, r)));
        s.route(P + "/MobileExamo/examoAnswer.json", r -> json(examPaper(db, r)));
        s.route(P + "/MobileExamo/submitExamo.json", r -> json(submitExam(db, r)));
        s.route(P + "/MobileExamo/examResponse.json", r -> json(examResponse(db, r)));
        s.route(P + "/MobileExamo/getALLErrorExamo.json", r -> json(wrongAnswers(db, r)));
        s.route(P + "/MobileExamo/getErrorExamo.json", r -> json(oneQuestion(db, r)));
        s.route(P + "/MobileQuestionnaire/questionnaireDataList.json", r -> json(questionnaireList(db, r)));
        s.route(P + "/MobileQuestionnaire/QuestionDescDetail.json", r -> json(questionnaireIntro(s, r)));
        s.route(P + "/MobileQuestionnaire/questionnaireAnswer.json", r -> json(questionnairePaper(db, r)));
        s.route(P + "/MobileQuestionnaire/SubmitQuestionnaire.json", r -> json(submitQuestionnaire(db, r)));
    }

    // ---- shared ----

    private static String letters(String ranks) {
        StringBuilder sb = new StringBuilder();
        for (char ch : sortedRanks(ranks).toCharArray()) {
            if (sb.length() > 0) sb.append('|');
            sb.append((char) ('A' + (ch - '1')));
        }
        return sb.toString();
    }

    /** Rank digits, sorted, without the "0" that stands for no choice. */
    private static String sortedRanks(String ranks) {
        if (ranks == null) return "";
        char[] c = ranks.replaceAll("[^1-9]", "").toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    private static List<JsonObject> questions(Store db, String table, String paperId) {
        return bySort(db.rows(table, q -> eq(q, "paperId", paperId)));
    }

    /** A question as the answer screens read it (without its right answer). */
    private static JsonObject questionItem(JsonObject q) {
        List<JsonObject> options = new ArrayList<>();
        for (JsonElement e : list(q, "options")) {
            JsonObject o = e.getAsJsonObject();
            options.add(obj("content", s(o, "content", ""), "rank", i(o, "rank", 0), "questionId", i(q, "id", 0),
                    "optionsContentPic", list(o, "optionsContentPic"), "optionsContentLink", list(o, "optionsContentLink")));
        }
        return obj("id", i(q, "id", 0), "questionType", i(q, "questionType", 2), "content", s(q, "content", ""),
                "requiredAnswer", s(q, "required", "1"), "sInfo1", s(q, "sInfo1", ""), "sInfo2", s(q, "blanks", s(q, "sInfo2", "1")),
                "sInfo3", s(q, "sInfo3", ""), "questionContentPic", list(q, "questionContentPic"),
                "questionContentLink", list(q, "questionContentLink"), "optionsList", options);
    }

    private static JsonObject paperBody(List<JsonObject> qs) {
        List<JsonObject> judge = new ArrayList<>(), check = new ArrayList<>(), radio = new ArrayList<>(),
                fill = new ArrayList<>(), shortA = new ArrayList<>();
        for (JsonObject q : qs) {
            switch (i(q, "questionType", 2)) {
                case 3:
                    check.add(questionItem(q));
                    break;
                case 4:
                    judge.add(questionItem(q));
                    break;
                case 5:
                    fill.add(questionItem(q));
                    break;
                case 6:
                    shortA.add(questionItem(q));
                    break;
                default:
                    radio.add(questionItem(q));
            }
        }
        return obj("judgeList", judge, "checkboxList", check, "radioList", radio, "fillBankList", fill, "shortAnswerList", shortA);
    }

    private static JsonObject paperListItem(Store db, JsonObject p, String grade) {
        String author = s(p, "authorId");
        return obj("paperId", i(p, "id", 0), "title", s(p, "title", ""), "auther", name(db, author),
                "autherLink", avatar(db, author), "roleType", roleLabel(db, author), "startTime", l(p, "startTime", 0),
                "endTime", l(p, "endTime", now() + 365 * DAY), "createTime", l(p, "createTime", l(p, "startTime", 0)),
                "grade", grade, "redo", i(p, "redo", 0), "stageId", i(p, "stageId", 0), "ptcode", s(p, "ptcode", ""));
    }

    // ---- objective tests ----

    private static JsonObject exam(Store db, String id) {
        return absent(id) ? null : db.byField("exams", "id", id.trim());
    }

    private static JsonObject result(Store db, String paperId, String userId) {
        return db.first("examResults", x -> eq(x, "paperId", paperId) && eq(x, "userId", userId));
    }

    private static String scoreText(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.format("%.1f", v);
    }

    static void counts(Store db, JsonObject tool, String userId, String stageId, JsonObject row) {
        boolean exams = s(tool, "ptcode", "").startsWith("352");
        int done = 0;
        int open = 0;
        for (JsonObject p : db.rows(exams ? "exams" : "questionnaires", x -> eq(x, "projectId", s(tool, "projectId"))
                && eq(x, "ptcode", s(tool, "ptcode")) && stage(x, stageId))) {
            boolean ok = exams ? result(db, s(p, "id"), userId) != null : questionnaireDone(db, s(p, "id"), userId);
            if (ok) done++;
            else open++;
        }
        row.addProperty("tj", String.valueOf(done));
        row.addProperty("wtj", String.valueOf(open));
    }

    static double score(Store db, String projectId, String userId) {
        return score(db, projectId, userId, null);
    }

    /** Sum of the member's test scores in a project (or one stage of it). */
    static double score(Store db, String projectId, String userId, String stageId) {
        double sum = 0;
        for (JsonObject x : db.rows("examResults", x -> eq(x, "userId", userId))) {
            JsonObject p = exam(db, s(x, "paperId"));
            if (p != null && eq(p, "projectId", projectId) && (stageId == null || eq(p, "stageId", stageId))) sum += d(x, "score", 0);
        }
        return sum;
    }

    private static JsonObject examList(Store db, StubServer.Request r) {
        String uid = r.get("userId");
        List<JsonObject> papers = newestFirst(db.rows("exams", x -> inTool(x, r) && stage(x, r.get("stageId"))), "startTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : page(papers, r)) {
            JsonObject res = result(db, s(p, "id"), uid);
            out.add(paperListItem(db, p, res == null ? "未提交" : scoreText(d(res, "score", 0))));
        }
        return ok(arr(out));
    }

    private static JsonObject examPaper(Store db, StubServer.Request r) {
        JsonObject p = exam(db, r.get("paperId"));
        if (p == null) return obj("status", "FAIL", "message", "试卷不存在", "othermapper", obj("questionNum", 0), "c", paperBody(new ArrayList<>()));
        List<JsonObject> qs = questions(db, "examQuestions", s(p, "id"));
        JsonObject out = ok(paperBody(qs));
        out.add("othermapper", obj("questionNum", qs.size()));
        return out;
    }

    private static double totalScore(JsonObject paper, List<JsonObject> qs) {
        if (paper.has("totalScore")) return d(paper, "totalScore", 100);
        double t = 0;
        for (JsonObject q : qs) t += d(q, "score", 0);
        return t;
    }

    private static double questionScore(JsonObject paper, List<JsonObject> qs, JsonObject q) {
        if (q.has("score")) return d(q, "score", 0);
        return qs.isEmpty() ? 0 : d(paper, "totalScore", 100) / qs.size();
    }

    private static JsonObject sheet(JsonObject paper, JsonObject res) {
        List<JsonObject> c = new ArrayList<>();
        for (JsonElement e : list(res, "answers")) {
            JsonObject a = e.getAsJsonObject();
            c.add(obj("id", s(a, "id"), "isCorrect", b(a, "isCorrect"), "answer", letters(s(a, "chosen", ""))));
        }
        JsonObject out = ok(arr(c));
        out.add("othermapper", obj("totalScore", scoreText(d(res, "totalScore", d(paper, "totalScore", 100))),
                "userScore", scoreText(d(res, "score", 0)), "startTime", l(res, "startTime", 0)));
        return out;
    }

    private static JsonObject submitExam(Store db, StubServer.Request r) {
        JsonObject p = exam(db, r.get("paperId"));
        JsonObject m = member(db, r.get("userId"));
        if (p == null || m == null) return obj("status", "FAIL", "message", "试卷不存在", "c", new JsonArray(), "othermapper", new JsonObject());
        String uid = s(m, "id");
        JsonObject old = result(db, s(p, "id"), uid);
        if (old != null && i(p, "redo", 0) != 1) return obj("status", "FAIL", "message", "您已提交过该试卷", "c", new JsonArray(), "othermapper", new JsonObject());
        if (p.has("endTime") && l(p, "endTime", 0) < now()) return obj("status", "FAIL", "message", "答题时间已结束", "c", new JsonArray(), "othermapper", new JsonObject());
        // "qid,ranks|qid,ranks": ranks are the chosen option ranks run together, "0" for none
        Map<String, String> chosen = new LinkedHashMap<>();
        if (!absent(r.get("result"))) {
            for (String seg : r.get("result").split("\\|")) {
                int comma = seg.indexOf(',');
                if (comma > 0) chosen.put(seg.substring(0, comma).trim(), seg.substring(comma + 1).trim());
            }
        }
        List<JsonObject> qs = questions(db, "examQuestions", s(p, "id"));
        List<String> order = new ArrayList<>(chosen.keySet());
        for (JsonObject q : qs) if (!order.contains(s(q, "id"))) order.add(s(q, "id"));
        double score = 0;
        JsonArray answers = new JsonArray();
        for (String qid : order) {
            JsonObject q = null;
            for (JsonObject x : qs) if (eq(x, "id", qid)) q = x;
            if (q == null) continue;
            String pick = sortedRanks(chosen.get(qid));
            boolean right = !pick.isEmpty() && pick.equals(sortedRanks(s(q, "answer", "")));
            if (right) score += questionScore(p, qs, q);
            answers.add(obj("id", qid, "chosen", pick, "isCorrect", right));
        }
        JsonObject res = obj("id", old == null ? db.nextId("examResults") : i(old, "id", 0), "paperId", i(p, "id", 0),
                "userId", i(m, "id", 0), "score", Math.round(score * 10) / 10.0, "totalScore", totalScore(p, qs),
                "startTime", now(), "answers", answers, "result", r.get("result"));
        if (old != null) db.delete("examResults", x -> x == old);
        db.insert("examResults", res);
        return sheet(p, res);
    }

    private static JsonObject examResponse(Store db, StubServer.Request r) {
        JsonObject p = exam(db, r.get("paperId"));
        JsonObject res = p == null ? null : result(db, s(p, "id"), r.get("userId"));
        if (res == null) {
            return obj("status", "FAIL", "message", "尚未提交", "c", new JsonArray(),
                    "othermapper", obj("totalScore", p == null ? "0" : scoreText(d(p, "totalScore", 100)), "userScore", "0", "startTime", 0L));
        }
        return sheet(p, res);
    }

    private static JsonObject wrongItem(JsonObject q, String chosen) {
        JsonObject it = questionItem(q);
        it.addProperty("errorAnswer", letters(chosen));
        it.addProperty("rightAnswer", letters(s(q, "answer", "")));
        return it;
    }

    private static JsonObject wrongAnswers(Store db, StubServer.Request r) {
        JsonObject p = exam(db, r.get("paperId"));
        JsonObject res = p == null ? null : result(db, s(p, "id"), r.get("userId"));
        if (res == null) return obj("status", "FAIL", "message", "尚未提交", "c", new JsonArray());
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(res, "answers")) {
            JsonObject a = e.getAsJsonObject();
            if (b(a, "isCorrect")) continue;
            JsonObject q = db.byField("examQuestions", "id", s(a, "id"));
            if (q != null) out.add(wrongItem(q, s(a, "chosen", "")));
        }
        return ok(arr(out));
    }

    private static JsonObject oneQuestion(Store db, StubServer.Request r) {
        JsonObject q = absent(r.get("questionId")) ? null : db.byField("examQuestions", "id", r.get("questionId"));
        if (q == null) return obj("status", "FAIL", "message", "试题不存在", "c", new JsonObject(), "othermapper", new JsonObject());
        JsonObject out = ok(questionItem(q));
        out.add("othermapper", obj("rightAnswer", letters(s(q, "answer", "")), "requiredAnswer", s(q, "required", "1")));
        return out;
    }

    // ---- questionnaires ----

    private static JsonObject questionnaire(Store db, String id) {
        return absent(id) ? null : db.byField("questionnaires", "id", id.trim());
    }

    static boolean questionnaireDone(Store db, String paperId, String userId) {
        return db.first("questionnaireAnswers", x -> eq(x, "paperId", paperId) && eq(x, "userId", userId)) != null;
    }

    static JsonObject questionnaireItem(Store db, JsonObject q, String userId) {
        return paperListItem(db, q, questionnaireDone(db, s(q, "id"), userId) ? "已提交" : "未提交");
    }

    private static JsonObject questionnaireList(Store db, StubServer.Request r) {
        String uid = r.get("userId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : page(newestFirst(db.rows("questionnaires", x -> inTool(x, r) && stage(x, r.get("stageId"))), "startTime"), r)) {
            out.add(questionnaireItem(db, q, uid));
        }
        return ok(arr(out));
    }

    private static JsonObject questionnaireIntro(StubServer s, StubServer.Request r) {
        JsonObject q = questionnaire(s.store(), r.get("paperId"));
        if (q == null) return obj("status", "FAIL", "c", obj("contentBeanList", new JsonArray()));
        return ok(obj("contentBeanList", Arrays.asList(obj("staticHtml", html(s, "questionnaire", q)))));
    }

    private static JsonObject questionnairePaper(Store db, StubServer.Request r) {
        JsonObject q = questionnaire(db, r.get("paperId"));
        List<JsonObject> qs = q == null ? new ArrayList<>() : questions(db, "questionnaireQuestions", s(q, "id"));
        JsonObject out = q == null ? obj("status", "FAIL", "message", "问卷不存在", "c", paperBody(qs)) : ok(paperBody(qs));
        out.add("othermapper", obj("questionNum", qs.size()));
        return out;
    }

    private static JsonObject submitQuestionnaire(Store db, StubServer.Request r) {
        JsonObject q = questionnaire(db, r.get("paperId"));
        JsonObject m = member(db, r.get("userId"));
        if (q == null || m == null) return StubServer.status("FAIL", "问卷不存在");
        String uid = s(m, "id");
        boolean again = questionnaireDone(db, s(q, "id"), uid);
        if (again && i(q, "redo", 0) != 1) return StubServer.status("FAIL", "您已提交过该问卷");
        if (q.has("startTime") && l(q, "startTime", 0) > now()) return StubServer.status("FAIL", "问卷尚未开始");
        if (q.has("endTime") && l(q, "endTime", 0) < now()) return StubServer.status("FAIL", "问卷已结束");
        if (absent(r.get("result"))) return StubServer.status("FAIL", "请作答后提交");
        // "qid-rank|qid-text|qid-part-part": the question id, then its answer
        List<JsonObject> qs = questions(db, "questionnaireQuestions", s(q, "id"));
        JsonArray answers = new JsonArray();
        for (String seg : r.get("result").split("\\|")) {
            int dash = seg.indexOf('-');
            String qid = dash < 0 ? seg.trim() : seg.substring(0, dash).trim();
            String value = dash < 0 ? "" : seg.substring(dash + 1);
            boolean known = false;
            for (JsonObject x : qs) if (eq(x, "id", qid)) known = true;
            if (!known) return StubServer.status("FAIL", "试题不存在：" + qid);
            answers.add(obj("id", qid, "value", value));
        }
        db.delete("questionnaireAnswers", x -> eq(x, "paperId", s(q, "id")) && eq(x, "userId", uid));
        db.insert("questionnaireAnswers", obj("id", db.nextId("questionnaireAnswers"), "paperId", i(q, "id", 0),
                "userId", i(m, "id", 0), "result", r.get("result"), "answers", answers, "submitTime", now()));
        return StubServer.status("SUCCESS", "提交成功");
    }
}
