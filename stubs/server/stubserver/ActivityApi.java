/* Part of the server stand-in (see StubServer): activities, their steps (discussion, resources, share, debate, video, vote, evaluation) and replies. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Common.*;
import static stubserver.StubServer.P;

/**
 * Serves the activity endpoints from the shared Store. Handlers read request parameters and query
 * the tables "activities", "activitySteps", R (replies), "activityVotes", "activityEvaluations"
 * and "activityMarks". Each handler answers with a JsonObject whose status is "SUCCESS" or "FAIL".
 * Whether a user has joined a step or an activity is never stored; it is worked out again from
 * those rows on each request.
 */
final class ActivityApi {
    /**
     * One table holds every kind of reply: top-level comments, debate sides, second-level replies
     * and download/watch records. The rows differ only in prop and parentId.
     */
    static final String R = "activityReplies";
    /** prop of a reply: 0 comment, 1/2 debate side, 3 second-level reply, 99 download/watch record. */
    static final int SECOND = 3;
    static final int RECORD = 99;

    private ActivityApi() {
    }

    /**
     * Every path is P + "/MobileActivity/" + name, and each handler's JsonObject goes through
     * json(...). Three of the routes share describe and differ only in kind. describe takes the
     * server rather than the store because it also needs s.origin() to build a URL.
     */
    static void register(StubServer s) {
        Store db = s.store();
        String a = P + "/MobileActivity/";
        s.route(a + "activityList.json", r -> json(activityList(db, r)));
        s.route(a + "activityDetails.json", r -> json(details(db, r)));
        s.route(a + "activityDescDetail.json", r -> json(describe(s, r, "activity")));
        s.route(a + "activitySummaryDesc.json", r -> json(describe(s, r, "summary")));
        s.route(a + "StepDescDetail.json", r -> json(describe(s, r, "step")));
        s.route(a + "stepDetails.json", r -> json(stepDetails(db, r)));
        s.route(a + "SubmitReply.json", r -> json(submitReply(db, r)));
        s.route(a + "SubmitPartReply.json", r -> json(submitPartReply(db, r)));
        s.route(a + "replyDetails.json", r -> json(replyDetails(db, r)));
        s.route(a + "Great.json", r -> json(great(db, r)));
        s.route(a + "DeleteReply.json", r -> json(deleteReply(db, r)));
        s.route(a + "SaveUploadFile.json", r -> json(saveUploadFile(db, r)));
    }

    // ---- model ----

    static JsonObject activity(Store db, String id) {
        // The id is trimmed before it is matched against the "id" field. An absent id gives null
        // without querying the store.
        return absent(id) ? null : db.byField("activities", "id", id.trim());
    }

    static JsonObject step(Store db, String id) {
        return absent(id) ? null : db.byField("activitySteps", "id", id.trim());
    }

    /**
     * The steps pass through bySort here. activityJoined, activityList and details all get steps
     * from this method, so they all see the same order.
     */
    static List<JsonObject> steps(Store db, String activityId) {
        return bySort(db.rows("activitySteps", x -> eq(x, "activityId", activityId)));
    }

    /**
     * A user has joined a step if they have any of these in it: a reply whose prop is not SECOND,
     * a vote, or an evaluation. Top-level comments, debate sides and RECORD rows (99) therefore
     * count. For example, a user whose only row is a prop-3 answer to someone else's comment has
     * not joined.
     */
    static boolean stepJoined(Store db, JsonObject step, String userId) {
        String sid = s(step, "id");
        return db.first(R, x -> eq(x, "stepId", sid) && eq(x, "userId", userId) && i(x, "prop", 0) != SECOND) != null
                || db.first("activityVotes", x -> eq(x, "stepId", sid) && eq(x, "userId", userId)) != null
                || db.first("activityEvaluations", x -> eq(x, "stepId", sid) && eq(x, "userId", userId)) != null;
    }

    /**
     * Returns true at the first joined step. An activity with no steps is never joined.
     */
    static boolean activityJoined(Store db, JsonObject act, String userId) {
        for (JsonObject st : steps(db, s(act, "id"))) if (stepJoined(db, st, userId)) return true;
        return false;
    }

    /**
     * Unlike stepJoined, this counts replies of every prop, SECOND included. The LinkedHashSet
     * removes duplicates, so a user who both replied and voted counts once. As a result,
     * stepUserNum can exceed the number of users for whom stepJoined is true.
     */
    private static Set<String> participants(Store db, JsonObject step) {
        String sid = s(step, "id");
        Set<String> who = new LinkedHashSet<>();
        for (JsonObject x : db.rows(R, x -> eq(x, "stepId", sid))) who.add(s(x, "userId"));
        for (JsonObject x : db.rows("activityVotes", x -> eq(x, "stepId", sid))) who.add(s(x, "userId"));
        for (JsonObject x : db.rows("activityEvaluations", x -> eq(x, "stepId", sid))) who.add(s(x, "userId"));
        return who;
    }

    /** Activities of a project the member took part in. */
    static int joined(Store db, String projectId, String userId) {
        // Each activityJoined call rescans the step, reply, vote and evaluation rows. The cost
        // therefore grows with activities times steps.
        int n = 0;
        for (JsonObject a : db.rows("activities", x -> eq(x, "projectId", projectId))) if (activityJoined(db, a, userId)) n++;
        return n;
    }

    /**
     * Fills row with three string values for the tool's project and ptcode within the stage: tj is
     * the number of joined activities, wtj the number not joined, and bpl the replies the user
     * received.
     */
    static void counts(Store db, JsonObject tool, String userId, String stageId, JsonObject row) {
        int yes = 0;
        int no = 0;
        int received = 0;
        for (JsonObject a : db.rows("activities", x -> eq(x, "projectId", s(tool, "projectId")) && eq(x, "ptcode", s(tool, "ptcode")) && stage(x, stageId))) {
            if (activityJoined(db, a, userId)) yes++;
            else no++;
            // Only the user's top-level replies are scanned. Answers to them by the user
            // themselves are left out. Example: two top-level comments with 3 and 0 answers, one
            // of the 3 written by the user, give bpl 2.
            for (JsonObject mine : db.rows(R, x -> eq(x, "activityId", s(a, "id")) && eq(x, "userId", userId) && i(x, "parentId", 0) == 0)) {
                received += db.rows(R, x -> eq(x, "parentId", s(mine, "id")) && !eq(x, "userId", userId)).size();
            }
        }
        row.addProperty("tj", String.valueOf(yes));
        row.addProperty("wtj", String.valueOf(no));
        row.addProperty("bpl", String.valueOf(received));
    }

    /**
     * Joins the start and end dates with "至" ("to"). A missing time reaches day() as 0.
     */
    private static String cycle(JsonObject o) {
        return day(l(o, "startTime", 0)) + "至" + day(l(o, "endTime", 0));
    }

    /**
     * The order of checks matters. "Not started" comes first, then "ended", which applies only
     * when endTime exists, so a step with no endTime never ends. Only after both is "joined"
     * tested against "in progress". As a result, a user who took part in an ended step sees "已结束",
     * not "已参与".
     */
    private static String stepState(Store db, JsonObject step, String userId) {
        if (l(step, "startTime", 0) > now()) return "未开始";
        if (step.has("endTime") && l(step, "endTime", 0) < now()) return "已结束";
        return stepJoined(db, step, userId) ? "已参与" : "进行中";
    }

    /**
     * This is the writing window used by submitReply and saveUploadFile. Its boundaries match
     * stepState: at exactly startTime or endTime the step counts as open.
     */
    private static boolean open(JsonObject step) {
        return l(step, "startTime", 0) <= now() && (!step.has("endTime") || l(step, "endTime", 0) >= now());
    }

    /**
     * great() edits the array returned here in place and never puts it back into the row.
     */
    private static JsonArray greats(JsonObject reply) {
        return ownList(reply, "greats");
    }

    /** A reply as the step screens read it (ActionCommentBean). */
    static JsonObject commentBean(Store db, JsonObject x, String viewer) {
        // canGreat is false once the viewer's id is in greats. canDelete holds only for the
        // author. isShow hides RECORD rows. reply2Count counts rows whose parentId is this reply's
        // id. Note that the bean's "parentId" carries the reply's own id, not its parent's.
        String who = s(x, "userId");
        boolean liked = false;
        for (JsonElement e : list(x, "greats")) if (e.getAsString().equals(viewer)) liked = true;
        return obj("parentId", i(x, "id", 0), "userId", i(x, "userId", 0), "parentName", name(db, who),
                "parentContext", s(x, "context", ""), "pcUrl", avatar(db, who), "roleType", roleLabel(db, who),
                "commentTime", l(x, "commentTime", 0), "dianZanCount", list(x, "greats").size(), "canGreat", !liked,
                "canDelete", eq(x, "userId", viewer), "isShow", i(x, "prop", 0) != RECORD,
                "reply2Count", db.rows(R, y -> eq(y, "parentId", s(x, "id"))).size(),
                "attachmentName", s(x, "attachmentName", ""), "attachmentType", s(x, "attachmentType"),
                "attachmentUrl", s(x, "attachmentUrl", ""), "delFileId", s(x, "delFileId", ""), "status", "1",
                "vid", s(x, "vid", ""), "prop", i(x, "prop", 0));
    }

    /**
     * Returns top-level rows (parentId 0), newest first. With an absent prop every prop is kept,
     * so RECORD rows count too. With "1" or "2" only that debate side is kept.
     */
    private static List<JsonObject> topReplies(Store db, JsonObject step, String prop) {
        String sid = s(step, "id");
        return newestFirst(db.rows(R, x -> eq(x, "stepId", sid) && i(x, "parentId", 0) == 0
                && (absent(prop) || eq(x, "prop", prop))), "commentTime");
    }

    /**
     * Computed again after every write. totalUserNum is the number of students in the activity's
     * project, or 0 when the activity is missing.
     */
    private static JsonObject figures(Store db, JsonObject step) {
        JsonObject act = activity(db, s(step, "activityId"));
        return obj("totalCount", topReplies(db, step, null).size(), "stepUserNum", participants(db, step).size(),
                "totalUserNum", act == null ? 0 : students(db, s(act, "projectId")).size());
    }

    // ---- list and details ----

    private static JsonObject activityList(Store db, StubServer.Request r) {
        // Activities are filtered by inTool and stage, sorted newest first by startTime, and then
        // paged. The flags for each activity come from its steps as seen by the requesting user.
        String uid = r.get("userId");
        List<JsonObject> acts = newestFirst(db.rows("activities", x -> inTool(x, r) && stage(x, r.get("stageId"))), "startTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : page(acts, r)) {
            List<JsonObject> st = steps(db, s(a, "id"));
            boolean joined = false;
            // all starts false when there are no steps, so an activity without steps is never
            // complete, even though &= would keep true.
            boolean all = !st.isEmpty();
            Set<String> people = new LinkedHashSet<>();
            for (JsonObject x : st) {
                boolean j = stepJoined(db, x, uid);
                joined |= j;
                all &= j;
                people.addAll(participants(db, x));
            }
            // "2" means not started, "1" ended (only when endTime exists), and "0" running. This
            // is the same order of checks as stepState.
            String overdue = l(a, "startTime", 0) > now() ? "2" : (a.has("endTime") && l(a, "endTime", 0) < now() ? "1" : "0");
            JsonObject mark = db.first("activityMarks", x -> eq(x, "activityId", s(a, "id")) && eq(x, "userId", uid));
            String author = s(a, "authorId");
            // activityTemp falls back to activityType. isRead is "1" as soon as the user has a
            // mark row for the activity.
            out.add(obj("activityId", i(a, "id", 0), "activityName", s(a, "name", ""), "activityTemp", s(a, "activityTemp", s(a, "activityType", "")),
                    // "start至end": the list shows the end (or, not started, the start); altField1 = end in ms
                    "activityDate", fmt(l(a, "startTime", 0)) + "至" + fmt(l(a, "endTime", 0)),
                    "checkLevel", i(mark, "checkLevel", 0), "isJoin", joined ? "1" : "0", "isRead", mark == null ? "0" : "1",
                    "isComplete", all ? "1" : "0", "isOverdue", overdue, "endCanRead", i(a, "endCanRead", 1),
                    "needMarkObj", i(a, "needMarkObj", 0), "userCount", people.size(), "realName", name(db, author),
                    "roleName", roleLabel(db, author), "checkContent", s(mark, "checkContent", ""), "recommendState", 0,
                    "altField1", a.has("endTime") ? s(a, "endTime") : "", "altField2", "", "altField3", "", "altField4", "", "altField5", ""));
        }
        // needMark sits inside the ok(...) body, while categoryStatus is added next to it on the
        // outer object.
        JsonObject res = ok(obj("needMark", "0", "userTaskList", out));
        res.addProperty("categoryStatus", "0");
        return res;
    }

    /**
     * The status uses the same three-way rule as stepState, without the joined case.
     */
    private static JsonObject details(Store db, StubServer.Request r) {
        JsonObject a = activity(db, r.get("activityId"));
        if (a == null) return StubServer.status("FAIL", "活动不存在");
        String uid = r.get("userId");
        String author = s(a, "authorId");
        String status = l(a, "startTime", 0) > now() ? "未开始" : (a.has("endTime") && l(a, "endTime", 0) < now() ? "已结束" : "进行中");
        JsonObject mark = db.first("activityMarks", x -> eq(x, "activityId", s(a, "id")) && eq(x, "userId", uid));
        // summaryStatus needs both the flag and a non-empty summary. altField1 prefers the
        // viewer's mark text over the activity's remark.
        JsonObject map = obj("name", s(a, "name", ""), "activityCycle", cycle(a), "subject", s(a, "subject", ""),
                "activityType", s(a, "activityType", ""), "activityStatus", status, "realName", name(db, author),
                "roleType", roleLabel(db, author), "summaryStatus", b(a, "summaryStatus") && !absent(s(a, "summary")),
                "altField1", s(mark, "checkContent", s(a, "remark", "")));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject st : steps(db, s(a, "id"))) {
            // stepToolContent carries this user's step state. stepToolTitle falls back to name,
            // and stepToolType to 1.
            list.add(obj("id", s(st, "id"), "sort", i(st, "sort", 0), "name", s(st, "name"), "stepToolTitle", s(st, "stepToolTitle", s(st, "name", "")),
                    "stepToolContent", stepState(db, st, uid), "startTime", day(l(st, "startTime", 0)),
                    "stepToolType", i(st, "stepToolType", 1)));
        }
        return ok(obj("map", map, "cList", list));
    }

    /**
     * For kind "step" the step is looked up and its "content" field is used; for "summary" the
     * activity's "summary"; otherwise the activity's "description". A missing row or empty text
     * gives FAIL with an empty list.
     */
    private static JsonObject describe(StubServer s, StubServer.Request r, String kind) {
        Store db = s.store();
        JsonObject row = kind.equals("step") ? step(db, r.get("stepId")) : activity(db, r.get("activityId"));
        String field = kind.equals("summary") ? "summary" : kind.equals("step") ? "content" : "description";
        if (row == null || absent(s(row, field))) return obj("status", "FAIL", "c", obj("contentBeanList", new JsonArray()));
        // Example: kind "step" and step id 7 give origin + "/static/content.html?type=step&id=7".
        String url = s.origin() + "/static/content.html?type=" + kind + "&id=" + s(row, "id");
        return ok(obj("contentBeanList", Arrays.asList(obj("staticHtml", url))));
    }

    // ---- step pages ----

    private static JsonObject mapper(Store db, JsonObject st) {
        // The header shared by every step page. stepDetails adds to it by type, and overwrites
        // communicateCount with the vote count for vote steps.
        return obj("title", s(st, "title", s(st, "name", "")), "checkRequirement", s(st, "checkRequirement", ""),
                "stepCycle", cycle(st), "communicateCount", topReplies(db, st, null).size(),
                "isCloseComment", i(st, "isCloseComment", 0), "content", s(st, "content", ""), "toolType", s(st, "stepToolTitle", s(st, "stepToolType", "")),
                "altField1", "", "altField2", "", "altField3", "", "altField4", "", "altField5", "");
    }

    /**
     * Builds one entry per option listed on the step. isShow marks the options this viewer picked,
     * and isSelect is always false.
     */
    private static List<JsonObject> options(Store db, JsonObject st, String viewer) {
        JsonObject mine = db.first("activityVotes", v -> eq(v, "stepId", s(st, "id")) && eq(v, "userId", viewer));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(st, "options")) {
            JsonObject o = e.getAsJsonObject();
            String oid = s(o, "optionId");
            int votes = 0;
            // Every occurrence of the option id in every vote row is counted. Because vote()
            // stores a set, each voter adds at most one.
            for (JsonObject v : db.rows("activityVotes", v -> eq(v, "stepId", s(st, "id")))) {
                for (JsonElement x : list(v, "options")) if (x.getAsString().equals(oid)) votes++;
            }
            out.add(obj("optionId", i(o, "optionId", 0), "optionContext", s(o, "optionContext", ""), "optionNum", votes,
                    "sort", i(o, "sort", 0), "canDelete", false, "canGreat", false, "isShow", strings(list(mine, "options")).contains(oid), "isSelect", false));
        }
        return out;
    }

    /**
     * Fails when the step is missing or when opt rejects the requested activityId against the
     * step's own.
     */
    private static JsonObject stepDetails(Store db, StubServer.Request r) {
        JsonObject st = step(db, r.get("stepId"));
        if (st == null || !opt(st, "activityId", r.get("activityId"))) return StubServer.status("FAIL", "步骤不存在");
        String uid = r.get("userId");
        // A stepToolType given in the request takes precedence over the step's own, which defaults
        // to 1.
        int type = absent(r.get("stepToolType")) ? i(st, "stepToolType", 1) : r.getInt("stepToolType", 1);
        JsonObject mapper = mapper(db, st);
        List<JsonObject> cList = new ArrayList<>();
        JsonObject c = obj("mapper", mapper);
        switch (type) {
            // Type 10 is a vote. It returns early with the option list as cList, so the shared
            // cList at the end is never set.
            case 10: {
                boolean voted = db.first("activityVotes", v -> eq(v, "stepId", s(st, "id")) && eq(v, "userId", uid)) != null;
                mapper.addProperty("communicateCount", db.rows("activityVotes", v -> eq(v, "stepId", s(st, "id"))).size());
                mapper.addProperty("voteTitile", s(st, "voteTitile", s(st, "title", "")));
                mapper.addProperty("optionType", s(st, "optionType", "0"));
                mapper.addProperty("maxNum", i(st, "maxNum", 1));
                mapper.addProperty("voteId", i(st, "id", 0));
                mapper.addProperty("isVote", voted ? "1" : "0");
                mapper.addProperty("isOver", st.has("endTime") && l(st, "endTime", 0) < now() ? "1" : "0");
                c.add("cList", arr(options(db, st, uid)));
                return ok(c);
            }
            // Type 11 is an evaluation. Only isJoin tells whether this user has already evaluated;
            // cList is empty.
            case 11: {
                boolean done = db.first("activityEvaluations", v -> eq(v, "stepId", s(st, "id")) && eq(v, "userId", uid)) != null;
                mapper.addProperty("isJoin", done ? "1" : "0");
                c.add("cList", new JsonArray());
                return ok(c);
            }
            case 5: {
                mapper.addProperty("zfView", s(st, "zfView", ""));
                mapper.addProperty("ffView", s(st, "ffView", ""));
                // zfCount and ffCount are the full totals for each side. cList, below, is paged
                // and filtered by the request's prop; an absent prop lists both sides.
                mapper.addProperty("zfCount", topReplies(db, st, "1").size());
                mapper.addProperty("ffCount", topReplies(db, st, "2").size());
                for (JsonObject x : page(topReplies(db, st, r.get("prop")), r)) cList.add(commentBean(db, x, uid));
                break;
            }
            default: {
                for (JsonObject x : page(topReplies(db, st, null), r)) cList.add(commentBean(db, x, uid));
                // Types 4 and 8 add isPoint. Types 3, 9, 6 and 7 add the step's files as eList.
                if (type == 4 || type == 8) mapper.addProperty("isPoint", s(st, "isPoint", "0"));
                if (type == 3 || type == 9 || type == 6 || type == 7) c.add("eList", arr(stepFiles(st, type)));
            }
        }
        c.add("cList", arr(cList));
        return ok(c);
    }

    /**
     * Types 6 and 7 get video fields, with vid falling back to url. Other types get plain file
     * fields and a numeric delFileId.
     */
    private static List<JsonObject> stepFiles(JsonObject st, int type) {
        List<JsonObject> out = new ArrayList<>();
        int n = 0;
        for (JsonElement e : list(st, "files")) {
            JsonObject f = e.getAsJsonObject();
            n++;
            // A file without an id gets step id + "0" + its 1-based position. Example: the second
            // file of step 12 gets "1202".
            String id = s(f, "id", s(st, "id") + "0" + n);
            if (type == 6 || type == 7) {
                out.add(obj("delFileId", id, "name", s(f, "name", ""), "url", s(f, "url", ""), "vid", s(f, "vid", s(f, "url", "")),
                        "videoType", s(f, "videoType", "1"), "videoStatus", s(f, "videoStatus", "1"), "fromVideo", s(f, "fromVideo", "1"),
                        "userId", i(f, "userId", 0)));
            } else {
                // Here delFileId is sent as an int, produced through d with the position n as its
                // third argument. Video files get a string instead.
                out.add(obj("delFileId", (int) d(obj("v", id), "v", n), "name", s(f, "name", ""), "url", s(f, "url", ""),
                        "filetype", s(f, "filetype", fileType(s(f, "name"))), "userId", i(f, "userId", 0)));
            }
        }
        return out;
    }

    // ---- writes ----

    private static JsonObject nested(String status, String message) {
        // The failure message and status appear both at the top level and inside c, together with
        // submitStatus "0" and an empty cList.
        return obj("c", obj("status", status, "message", message, "submitStatus", "0", "cList", new JsonArray()), "status", status, "message", message);
    }

    /**
     * The success shape: fresh figures plus beans for the rows just created. Deletions pass an
     * empty list.
     */
    private static JsonObject result(Store db, JsonObject st, List<JsonObject> created, String viewer) {
        JsonObject c = figures(db, st);
        c.addProperty("status", "SUCCESS");
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject x : created) beans.add(commentBean(db, x, viewer));
        c.add("cList", arr(beans));
        return obj("status", "SUCCESS", "c", c);
    }

    /**
     * The id comes from db.nextId(R), commentTime is now, and greats starts empty. toReplyId and
     * toReplyUserId are copied from the request as given. The row is inserted and then returned to
     * the caller.
     */
    private static JsonObject newReply(Store db, JsonObject st, JsonObject m, String text, int prop, int parent, StubServer.Request r) {
        JsonObject row = obj("id", db.nextId(R), "activityId", i(st, "activityId", 0), "stepId", i(st, "id", 0),
                "userId", i(m, "id", 0), "context", text, "commentTime", now(), "parentId", parent, "prop", prop,
                "toReplyId", r.get("toReplyId"), "toReplyUserId", r.get("toReplyUserId"), "greats", new JsonArray());
        db.insert(R, row);
        return row;
    }

    /**
     * Order of checks: the step and member must exist, the activity must match, and the window
     * must be open. Then propp "6" goes to vote and "7" to evaluate. Both are dispatched before
     * the isCloseComment check, so closed comments do not block voting or evaluating.
     */
    private static JsonObject submitReply(Store db, StubServer.Request r) {
        JsonObject st = step(db, r.get("stepId"));
        JsonObject m = member(db, r.get("userId"));
        if (st == null || m == null || !opt(st, "activityId", r.get("activityId"))) return nested("FAIL", "步骤不存在");
        if (!open(st)) return nested("FAIL", l(st, "startTime", 0) > now() ? "步骤未开始" : "步骤已结束");
        String uid = s(m, "id");
        String propp = absent(r.get("propp")) ? "" : r.get("propp").trim();
        if (propp.equals("6")) return vote(db, r, st, uid);
        if (propp.equals("7")) return evaluate(db, r, st, uid);
        if (i(st, "isCloseComment", 0) == 1) return nested("FAIL", "评论已关闭");
        String text = Common.text(r, "context");
        if (text.trim().isEmpty()) return nested("FAIL", "内容不能为空");
        // Only "1" or "2" keep a debate side; for example, propp "3" gives prop 0. Debate steps
        // (type 5) then reject replies that have no side.
        int prop = propp.equals("1") || propp.equals("2") ? Integer.parseInt(propp) : 0;
        if (i(st, "stepToolType", 1) == 5 && prop == 0) return nested("FAIL", "请选择正方或反方");
        JsonObject row = newReply(db, st, m, text, prop, 0, r);
        return result(db, st, Arrays.asList(row), uid);
    }

    /**
     * A second vote by the same user is not an error: it returns SUCCESS with submitStatus "1" and
     * the current tallies, and nothing is stored.
     */
    private static JsonObject vote(Store db, StubServer.Request r, JsonObject st, String uid) {
        if (st.has("endTime") && l(st, "endTime", 0) < now()) return nested("FAIL", "投票已结束");
        if (db.first("activityVotes", v -> eq(v, "stepId", s(st, "id")) && eq(v, "userId", uid)) != null) {
            return obj("c", obj("status", "SUCCESS", "submitStatus", "1", "cList", arr(options(db, st, uid))));
        }
        // details: "voteId,optionId|optionId"
        String details = r.get("details");
        int comma = details == null ? -1 : details.indexOf(',');
        // The part before the first comma must equal the step id. Example: "12,3|5" on step 12
        // picks options 3 and 5.
        if (comma < 0 || !details.substring(0, comma).trim().equals(s(st, "id"))) return nested("FAIL", "投票信息有误");
        Set<String> known = new LinkedHashSet<>();
        for (JsonElement e : list(st, "options")) known.add(s(e.getAsJsonObject(), "optionId"));
        Set<String> picked = new LinkedHashSet<>();
        // Blank pieces are skipped, repeats collapse in the set, and any unknown id fails the
        // whole vote.
        for (String o : details.substring(comma + 1).split("\\|")) {
            if (o.trim().isEmpty()) continue;
            if (!known.contains(o.trim())) return nested("FAIL", "选项不存在：" + o);
            picked.add(o.trim());
        }
        boolean multi = "1".equals(s(st, "optionType", "0"));
        if (picked.isEmpty()) return nested("FAIL", "未勾选任何选项");
        if (!multi && picked.size() != 1) return nested("FAIL", "单选只能选择一项");
        // Single choice needs exactly one option. Multiple choice needs from 2 up to maxNum, which
        // defaults to the number of options. Example: maxNum 3 with four picks fails.
        if (multi && (picked.size() < 2 || picked.size() > i(st, "maxNum", known.size()))) return nested("FAIL", "多选最少选择两个，最多" + i(st, "maxNum", known.size()) + "个");
        db.insert("activityVotes", obj("id", db.nextId("activityVotes"), "stepId", i(st, "id", 0), "activityId", i(st, "activityId", 0),
                "userId", uid, "options", new ArrayList<>(picked), "createTime", now()));
        return obj("c", obj("status", "SUCCESS", "submitStatus", "0", "cList", arr(options(db, st, uid))));
    }

    /**
     * As with voting, a repeat evaluation returns submitStatus "1" and nothing is stored. This
     * method has no end-time check of its own; it relies on the open() check in submitReply, which
     * runs before it.
     */
    private static JsonObject evaluate(Store db, StubServer.Request r, JsonObject st, String uid) {
        if (db.first("activityEvaluations", v -> eq(v, "stepId", s(st, "id")) && eq(v, "userId", uid)) != null) {
            return obj("c", obj("status", "SUCCESS", "submitStatus", "1"));
        }
        JsonObject e;
        try {
            // Text that does not parse, or parses to something other than an object, makes Gson
            // throw a RuntimeException. That becomes FAIL here.
            e = new JsonParser().parse(Common.text(r, "context")).getAsJsonObject();
        } catch (RuntimeException ex) {
            return nested("FAIL", "评价内容有误");
        }
        int level = i(e, "satisfaction", 0);
        // satisfaction must be 1 to 4 and is stored as a string.
        if (level < 1 || level > 4) return nested("FAIL", "请选择满意度");
        db.insert("activityEvaluations", obj("id", db.nextId("activityEvaluations"), "stepId", i(st, "id", 0),
                "activityId", i(st, "activityId", 0), "userId", uid, "satisfaction", String.valueOf(level),
                "harvest", s(e, "harvest", ""), "advice", s(e, "advice", ""), "isanony", i(e, "isanony", 0), "createTime", now()));
        return obj("c", obj("status", "SUCCESS", "submitStatus", "0"));
    }

    /**
     * Unlike submitReply, this does not check the step's window or isCloseComment.
     */
    private static JsonObject submitPartReply(Store db, StubServer.Request r) {
        JsonObject st = step(db, r.get("stepId"));
        JsonObject m = member(db, r.get("userId"));
        if (st == null || m == null) return nested("FAIL", "步骤不存在");
        String uid = s(m, "id");
        String text = Common.text(r, "context");
        if (text.trim().isEmpty()) return nested("FAIL", "内容不能为空");
        // propp "99" stores a top-level RECORD row. commentBean gives such rows isShow false.
        if ("99".equals(r.get("propp"))) {
            // a download/watch record, shown among the step's comments
            return result(db, st, Arrays.asList(newReply(db, st, m, text, RECORD, 0, r)), uid);
        }
        JsonObject target = absent(r.get("toReplyId")) ? null : db.byField(R, "id", r.get("toReplyId"));
        if (target == null || !eq(target, "stepId", s(st, "id"))) return nested("FAIL", "评论不存在");
        // Threads stay two levels deep. Answering reply 40 (parentId 0) gives parent 40, and
        // answering reply 41 (parentId 40) also gives parent 40.
        int parent = i(target, "parentId", 0) == 0 ? i(target, "id", 0) : i(target, "parentId", 0);
        return result(db, st, Arrays.asList(newReply(db, st, m, text, SECOND, parent, r)), uid);
    }

    /**
     * The reply must exist. Its direct children are listed oldest first and paged, with the caller
     * as viewer.
     */
    private static JsonObject replyDetails(Store db, StubServer.Request r) {
        String id = r.get("replyId");
        JsonObject top = absent(id) ? null : db.byField(R, "id", id);
        if (top == null) return obj("status", "FAIL", "c", new JsonArray());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : page(oldestFirst(db.rows(R, y -> eq(y, "parentId", id)), "commentTime"), r)) {
            out.add(commentBean(db, x, r.get("userId")));
        }
        return ok(arr(out));
    }

    /**
     * Toggles the caller's like. isGreat in the answer is the new state, and dianZanCount the new
     * total.
     */
    private static JsonObject great(Store db, StubServer.Request r) {
        JsonObject x = absent(r.get("id")) ? null : db.byField(R, "id", r.get("id"));
        JsonObject m = member(db, r.get("userId"));
        if (x == null || m == null) return obj("status", "FAIL", "c", obj("isGreat", false));
        JsonArray g = greats(x);
        String uid = s(m, "id");
        boolean had = false;
        // The loop runs backwards so that each remove(k) shifts only entries already visited.
        // Every copy of the id is removed; the id is added back only if none was there.
        for (int k = g.size() - 1; k >= 0; k--) {
            if (g.get(k).getAsString().equals(uid)) {
                g.remove(k);
                had = true;
            }
        }
        if (!had) g.add(uid);
        return ok(obj("isGreat", !had, "dianZanCount", g.size()));
    }

    /**
     * Only the author may delete.
     */
    private static JsonObject deleteReply(Store db, StubServer.Request r) {
        String id = r.get("id");
        JsonObject x = absent(id) ? null : db.byField(R, "id", id);
        if (x == null) return obj("status", "FAIL", "message", "评论不存在", "c", new JsonObject());
        if (!eq(x, "userId", r.get("userId"))) return obj("status", "FAIL", "message", "只能删除自己的评论", "c", new JsonObject());
        JsonObject st = step(db, s(x, "stepId"));
        // Removes the reply and every row whose parentId is its id. Since submitPartReply flattens
        // threads, deleting a top-level reply clears its whole thread.
        db.delete(R, y -> eq(y, "id", id) || eq(y, "parentId", id));
        return obj("status", "SUCCESS", "message", "删除成功", "c", figures(db, st));
    }

    /**
     * Works in two modes. When delFileId is present, it deletes the caller's rows in this step
     * carrying that delFileId, and the step's window is not checked. Otherwise it uploads, which
     * needs an open step and at least one file.
     */
    private static JsonObject saveUploadFile(Store db, StubServer.Request r) {
        JsonObject st = step(db, r.get("stepId"));
        JsonObject m = member(db, r.get("userId"));
        if (st == null || m == null) return nested("FAIL", "步骤不存在");
        String uid = s(m, "id");
        if (!absent(r.get("delFileId"))) {
            String fid = r.get("delFileId");
            // Fails when no row matched the step, file id and caller.
            boolean gone = db.delete(R, y -> eq(y, "stepId", s(st, "id")) && eq(y, "delFileId", fid) && eq(y, "userId", uid));
            if (!gone) return nested("FAIL", "文件不存在");
            return result(db, st, new ArrayList<>(), uid);
        }
        if (!open(st)) return nested("FAIL", "步骤未开放");
        JsonArray files = files(r.get("uploadFile"));
        if (files.size() == 0) return nested("FAIL", "请选择文件");
        List<JsonObject> created = new ArrayList<>();
        for (JsonElement e : files) {
            JsonObject f = e.getAsJsonObject();
            // Each file becomes a top-level reply whose text is the file name. delFileId is set to
            // the row's own id, so the file can later be deleted through that id.
            JsonObject row = newReply(db, st, m, s(f, "name", ""), 0, 0, r);
            row.addProperty("attachmentName", s(f, "name", ""));
            row.addProperty("attachmentUrl", s(f, "url", ""));
            row.addProperty("attachmentType", "1");
            row.addProperty("delFileId", s(row, "id"));
            created.add(row);
        }
        return result(db, st, created, uid);
    }
}
