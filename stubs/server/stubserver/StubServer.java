/*
 * Stand-in for the training platform's server, which can't be had here: a small HTTP server on
 * 127.0.0.1 that answers the endpoints the app calls, with their paths, parameters and envelopes,
 * from an in-memory store loaded from a JSON seed file. Writes change the store, so a later read
 * shows them; uploaded files are served back at the URL the upload returns.
 *
 * Start: java ... stubserver.StubServer <seed.json> [port]   (port 18080 by default)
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
    private final Map<String, Handler> routes = new HashMap<>();
    private final Store store;
    private final int port;

    public StubServer(String seedJson, int port) throws IOException {
        this.port = port;
        this.store = new Store(new JsonParser().parse(seedJson).getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        AccountApi.register(this);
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
