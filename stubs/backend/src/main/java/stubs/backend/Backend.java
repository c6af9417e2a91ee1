/*
 * Stand-in for the app's own platform server (the primary, secondary/auth and upload base URLs that
 * RetrofitClient, UserCenter, ApiUrls and the qiniu upload use), because that server can't be had.
 * It serves on 127.0.0.1, keeps its state in memory from stubs/backend/seed.json, and answers in the
 * shape cn.lanlarex.urhttp.RequestManager reads: {"retCode","retMsg","data","task"}, retCode 0 for
 * success. Handlers are grouped by module in *Routes classes; unknown paths get a 404 with a JSON
 * error and are logged to stderr.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Backend {

    /** One endpoint: returns the reply's data (anything Gson writes), or a {@link Raw} body. */
    public interface Route {
        Object handle(Req r) throws Exception;
    }

    /** An error reply: a non-zero retCode with its message. -2 means "log in first". */
    public static final class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A reply that is not the JSON envelope (an image, a file, a web page, qiniu's JSON). */
    public static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Raw text(String type, String text) {
            return new Raw(200, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        /** A redirect to the url, which is also the body. */
        public static Raw redirect(String url) {
            return new Raw(302, "text/plain; charset=utf-8", url.getBytes(StandardCharsets.UTF_8));
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Store store;

    private Backend(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
        LoginRoutes.register(this);
        HomeRoutes.register(this);
        OrderRoutes.register(this);
        ServiceRoutes.register(this);
        LeaseRoutes.register(this);
        PlaceRoutes.register(this);
        ShopRoutes.register(this);
        MeetingRoutes.register(this);
    }

    /** Starts on 127.0.0.1 at the port given (0: a free one) with a fresh state from the seed. */
    public static Backend start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            Backend backend = new Backend(server, Store.fromSeed());
            server.createContext("/", backend::serve);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            backend.store.baseUrl = backend.url();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend stub could not start", e);
        }
    }

    /** The base URL for every environment setting, e.g. "http://127.0.0.1:PORT/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Where uploaded and seeded images are served; the environment's image URL (ApiUrls.domain). */
    public String imageUrl() {
        return url() + "files/";
    }

    public void stop() {
        server.stop(0);
    }

    public Store store() {
        return store;
    }

    /** The last code "sent" by SMS or voice to this phone: what the user would read on it. */
    public String smsCode(String mobile) {
        return store.smsCodes.get(mobile);
    }

    public static void main(String[] args) throws InterruptedException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.url());
        Thread.currentThread().join();
    }

    /** Adds a route. method "*" takes any; a "*" path segment matches any one segment. */
    void on(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    void on(String path, Route route) {
        on("*", path, route);
    }

    private Route find(String method, String path) {
        Route r = routes.get(method + " " + path);
        if (r == null) r = routes.get("* " + path);
        if (r != null) return r;
        String[] parts = path.split("/");
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String key = e.getKey();
            int sp = key.indexOf(' ');
            String m = key.substring(0, sp);
            String[] pat = key.substring(sp + 1).split("/");
            if (!(m.equals("*") || m.equals(method)) || pat.length != parts.length) continue;
            boolean match = true;
            for (int i = 0; i < pat.length && match; i++) {
                match = pat[i].equals("*") || pat[i].equals(parts[i]);
            }
            if (match) return e.getValue();
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        Req req = null;
        try {
            req = new Req(ex, store);
            Route route = find(req.method, req.path);
            if (route == null) {
                System.err.println("[backend stub] no route: " + req.method + " /" + req.path);
                status = 404;
                body = envelope(404, "no such endpoint: " + req.path, null);
            } else {
                Object data;
                synchronized (store) {
                    data = route.handle(req);
                }
                if (data instanceof Raw) {
                    Raw raw = (Raw) data;
                    status = raw.status;
                    type = raw.type;
                    body = raw.body;
                    if (status / 100 == 3) ex.getResponseHeaders().set("Location", new String(body, StandardCharsets.UTF_8));
                } else {
                    body = envelope(0, "success", data);
                }
            }
        } catch (Fail f) {
            body = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            System.err.println("[backend stub] error on " + ex.getRequestURI() + ": " + e);
            e.printStackTrace();
            status = 500;
            body = envelope(500, String.valueOf(e), null);
        }
        if (req != null) {
            for (String cookie : req.setCookies) ex.getResponseHeaders().add("Set-Cookie", cookie);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, "HEAD".equals(ex.getRequestMethod()) ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!"HEAD".equals(ex.getRequestMethod())) out.write(body);
        }
    }

    private static byte[] envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", code);
        o.addProperty("retMsg", message);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        o.add("task", null);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    /** One request: path without leading "/", the query, form, multipart and JSON fields merged. */
    public static final class Req {
        final String method;
        final String path;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> cookies = new LinkedHashMap<>();
        final List<String> setCookies = new ArrayList<>();
        JsonElement json;
        private final Store store;

        Req(HttpExchange ex, Store store) throws IOException {
            this.store = store;
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getPath();
            while (p.startsWith("/")) p = p.substring(1);
            path = p;
            parseQuery(ex.getRequestURI().getRawQuery());
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            byte[] body = readAll(ex.getRequestBody());
            if (ct.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8));
            } else if (ct.startsWith("multipart/form-data")) {
                parseMultipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (ct.contains("json") && body.length > 0) {
                json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) add(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
            List<String> cookieHeaders = ex.getRequestHeaders().get("Cookie");
            if (cookieHeaders != null) {
                for (String h : cookieHeaders) {
                    for (String pair : h.split(";")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
        }

        private void add(String k, String v) {
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }

        private void parseQuery(String q) throws IOException {
            if (q == null || q.isEmpty()) return;
            for (String pair : q.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                add(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) files.put(name.group(1), bytes);
                else add(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }

        public String str(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? null : v.get(v.size() - 1);
        }

        public String str(String name, String fallback) {
            String v = str(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public List<String> all(String name) {
            return params.getOrDefault(name, new ArrayList<>());
        }

        public boolean has(String name) {
            return str(name) != null && !str(name).isEmpty();
        }

        public int num(String name, int fallback) {
            try {
                return has(name) ? (int) Double.parseDouble(str(name)) : fallback;
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public double dbl(String name, double fallback) {
            try {
                return has(name) ? Double.parseDouble(str(name)) : fallback;
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** A required field: a missing or empty one fails with code 1 and the message given. */
        public String need(String name, String message) {
            if (!has(name)) throw new Fail(1, message);
            return str(name);
        }

        /** The session token: the "wuid"/"xy_wuid" cookie the app keeps, or a "token" field. */
        public String token() {
            for (String k : new String[]{"wuid", "xy_wuid"}) {
                String v = cookies.get(k);
                if (v != null && !v.isEmpty() && !"null".equals(v)) return v;
            }
            return str("token");
        }

        /** The signed-in user or null. */
        public JsonObject userOrNull() {
            String t = token();
            Integer id = t == null ? null : store.sessions.get(t);
            return id == null ? null : store.byId("users", id);
        }

        /** The signed-in user; without one the reply is retCode -2 (the app's "log in" code). */
        public JsonObject user() {
            JsonObject u = userOrNull();
            if (u == null) throw new Fail(-2, "请先登录");
            return u;
        }

        public void setCookie(String cookie) {
            setCookies.add(cookie);
        }
    }
}
