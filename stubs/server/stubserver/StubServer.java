/*
 * Stand-in for the training platform's server, which can't be had here: a small HTTP server on
 * 127.0.0.1 that answers the endpoints the app calls, with their paths, parameters and envelopes,
 * from an in-memory store loaded from a JSON seed file. Writes change the store, so a later read
 * shows them; uploaded files are served back at the URL the upload returns.
 *
 * Start: java ... stubserver.StubServer <seed.json> [port]   (port 18080 by default)
 *
 * Areas (one class each, registered in the constructor; "userId" is the per-project member id):
 *   AccountApi   login, device binding, SMS code, login check, usage log, avatar, app version
 *   ProjectApi   findUserProject (both paths), GetUserRoleList/getUserRoleList (flat member), JudgeExamPaper
 *                (entry test/questionnaire gate), getAllClassInfo, getMenu, studyStatus (isStage 0 and 1), commomCourse
 *   CourseApi    course list/content, selection rule and choice, study time, comments and replies, notes
 *   HomeworkApi  student homework list/task/work, submit and resubmit, peer review list/detail/score/comments
 *   ExamApi      objective tests (scored from the stored answers, result, wrong answers) and questionnaires
 *   ArticleApi   article tabs/categories/list/drafts, save/update/edit/delete, detail, comments, replies, old notices
 *   TopicApi     topic tabs/list/drafts, save/update/edit/delete, detail, replies, second-level replies
 *   ActivityApi  activities, details/descriptions, steps by stepToolType, replies, debate, vote, evaluation, likes, files
 *   TeacherApi   marking lists, report, remind, work view, next work, mark submit, task requirement, statistics
 *   FilesApi     /onlinePreview/viewFileNew, and /static/content.html (the pages behind every staticHtml URL)
 *   Common, Threads  shared helpers (JSON building, paging, filters, people, two-level comment threads)
 *
 * Seed tables (arrays of objects in the seed's top-level object; any may be left out; "{origin}" in any
 * string becomes this server's address). Times are epoch ms.
 *   users              {id, username, password, realname, phone, picurl, [machineCode]}  (accounts; id = authId)
 *   projects           {id, name, description, planUserNum, startTime, endTime, isStage, domainName, batch,
 *                       requireTest, statistics, statDateTime, examineTotalScore, examinePassScore}
 *   members            {id, authId, projectId, roletype ("1" student, "2" teacher...), info1, classinfoId,
 *                       classinfoName, [realName, picUrl], testPassed}  (id = the "userId" of P/* calls)
 *   stages             {id, projectId, title, sort, isLock "true"/"false", passScore, totalScore}
 *   tools              {id, projectId, ptcode, name, stageId, sort, [markType, peerReview, addFlag,
 *                       categoryStatus, recommendRequired]}  (menu entries and home rows)
 *   courses            {id, projectId, ptcode, stageId, courseName, isOption 必修/选修, category (1-based),
 *                       coursetime, studyTimeMax, duration, fromVideo, reviewUrl, description}
 *   courseRules        {projectId, ptcode, name, categories [..], courseNumMin/Max, studyTimeMin/Max, durationMin/Max, tipMessage}
 *   courseChoices      {userId, ptcode, categories}   courseSelections {userId, courseId, ptcode, category}
 *   studyTimes         {userId, courseId, projectId, seconds}   courseNotes {id, courseId, userId, note, addtime}
 *   courseComments     {id, courseId, ptcode, userId, content, createTime, parentId (0 = top), toUserId}
 *   tasks              {id, projectId, ptcode, stageId, title, content, addtime, endtime, authorId,
 *                       markType mark/grade/audit, minGrade, maxGrade, passGrade, redo, files [{name,url}], videos}
 *   userTasks          {id, taskId, userId, status 0/1, correct 0/1, grade, remark, content, files, splitKey, reminded}
 *   peerReviews        {id, userTaskId, userId, score, context}   taskComments {id, usertaskId, auditUserId, content}
 *   exams              {id, projectId, ptcode, stageId, title, authorId, startTime, endTime, redo, totalScore}
 *   examQuestions      {id, paperId, sort, questionType 2/3/4, content, answer (ranks, e.g. "124"), score,
 *                       options [{rank, content}]}   examResults {paperId, userId, score, answers [{id, chosen, isCorrect}]}
 *   questionnaires     {id, projectId, ptcode, stageId, title, authorId, startTime, endTime, redo, entry, intro}
 *   questionnaireQuestions {id, paperId, sort, questionType 2-6, content, required, options, blanks}
 *   questionnaireAnswers   {paperId, userId, result, answers}
 *   articleCategories  {id, projectId, ptcode, name}
 *   articles           {id, projectId, ptcode, stageId, userId, catId, states (0 published, 1 draft), title,
 *                       content, recommendCause, createTime, viewCount, files, videos}
 *   articleComments    {id, articleId, userId, content, createTime, parentId, toUserId}
 *   topics             {id, projectId, ptcode, stageId, userId, status ("0" published, "1" draft), title, content, files}
 *   topicReplies       {id, topicId, userId, content, createTime, parentId, toUserId}
 *   activities         {id, projectId, ptcode, stageId, name, subject, activityType, activityTemp, authorId,
 *                       startTime, endTime, summaryStatus, description, summary}
 *   activitySteps      {id, activityId, sort, name, stepToolType, stepToolTitle, title, checkRequirement,
 *                       startTime, endTime, isCloseComment, content, files, zfView, ffView, voteTitile,
 *                       optionType, maxNum, options [{optionId, optionContext, sort}]}
 *   activityReplies    {id, activityId, stepId, userId, context, commentTime, parentId, prop (0, 1/2 debate,
 *                       3 second-level, 99 record), attachment*, delFileId, greats [memberIds]}
 *   activityVotes {stepId, userId, options}   activityEvaluations {stepId, userId, satisfaction...}
 *   activityMarks {activityId, userId, checkLevel, checkContent}   publicCourses {cid, ctitle, ...}
 *   loginLogs (written by AddLoginLog)   androidVersion {version, verName, content, mobileUrl} (an object)
 *   files              {"<dir>/<name>": "text" or {"base64": ...}}  (served at /files/<dir>/<name>)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    public static final int DEFAULT_PORT = 18080;
    /** The version path segment every caller sends. */
    public static final String V = "/mobile/v339";
    /** Prefix of most project endpoints. */
    public static final String P = "/proj/proj/tlogin/mobile/v339";

    /** One request: query and form parameters in one map, plus uploaded files. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String get(String name) {
            return params.get(name);
        }

        public int getInt(String name, int fallback) {
            String v = params.get(name);
            try {
                return v == null ? fallback : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    public static class Upload {
        public final String filename;
        public final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    /** A response: a JSON tree, plain text or raw bytes. */
    public static class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        public static Reply json(JsonElement e) {
            return new Reply(200, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }

        public static Reply text(String s) {
            return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply bytes(String type, byte[] b) {
            return new Reply(200, type, b);
        }

        public static Reply notFound() {
            return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Handler {
        Reply handle(Request r);
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final java.util.concurrent.ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Map<String, Handler> routes = new HashMap<>();
    private final Store store;
    private final int port;

    public StubServer(String seedJson, int port) throws IOException {
        this.port = port;
        // "{origin}" in the seed stands for this server's address (file and video URLs)
        this.store = new Store(new JsonParser().parse(seedJson.replace("{origin}", "http://127.0.0.1:" + port)).getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        AccountApi.register(this);
        ProjectApi.register(this);
        CourseApi.register(this);
        HomeworkApi.register(this);
        ExamApi.register(this);
        ArticleApi.register(this);
        TopicApi.register(this);
        ActivityApi.register(this);
        TeacherApi.register(this);
        FilesApi.register(this);
        // upload: the file part "pic"; the answer is the stored file's URL as plain text
        route("/uploader/imgupload.do", r -> {
            if (r.files.isEmpty()) return new Reply(400, "text/plain", "no file".getBytes(StandardCharsets.UTF_8));
            Upload u = r.files.containsKey("pic") ? r.files.get("pic") : r.files.values().iterator().next();
            return Reply.text(keepFile(u.filename, u.data));
        });
    }

    public static StubServer start(String seedJson, int port) throws IOException {
        StubServer s = new StubServer(seedJson, port);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public Store store() {
        return store;
    }

    public String origin() {
        return "http://127.0.0.1:" + port;
    }

    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    /** Keeps an uploaded or seeded file and returns the URL it is served at. */
    public String keepFile(String name, byte[] data) {
        String key = store.nextId("files") + "/" + name;
        store.files.put(key, data);
        return origin() + "/files/" + key;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            Request r = new Request(ex.getRequestMethod(), path);
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(type, body, r);
            }
            if (path.startsWith("/files/")) {
                byte[] data = store.files.get(path.substring("/files/".length()));
                reply = data == null ? Reply.notFound() : Reply.bytes(contentType(path), data);
            } else {
                Handler h = routes.get(path);
                synchronized (store) {
                    reply = h == null ? Reply.notFound() : h.handle(r);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".html")) return "text/html; charset=utf-8";
        if (p.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (p.endsWith(".pdf")) return "application/pdf";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- envelopes the app reads ----

    /** {"status":"SUCCESS","c":c} */
    public static JsonObject success(JsonElement c) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "SUCCESS");
        o.add("c", c);
        return o;
    }

    public static JsonObject status(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    public static JsonArray array(Iterable<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: StubServer <seed.json> [port]");
            System.exit(2);
        }
        String seed = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        StubServer s = start(seed, port);
        System.out.println("server stand-in listening on " + s.origin());
    }
}
