// Stand-in for the app's HRM backend, which can't be had: a small in-process HTTP server that
// answers the app's /api/ calls from the in-memory data in HrmData.
package hrmstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class HrmServer {
    private static final Gson GSON = new GsonBuilder().create();

    private final HttpServer http;
    private final HrmData data = new HrmData();
    private final Map<String, Handler> routes = new HashMap<>(); // "GET login" -> handler
    private final Set<String> openRoutes = new HashSet<>();      // routes that need no token
    private final Map<String, byte[]> files = new HashMap<>();   // uploaded files by stored name

    private HrmServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);

        // auth and profile (E1-E4)
        AuthApi.register(this);

        // time stamp (E5, E6, E20)
        TimeStampApi.register(this);
        // leave (E9-E11, E13, E14)
        LeaveApi.register(this);
        // leave approval and confirmation (E7, E8, E12, E15-E17)
        LeaveApi.registerApproval(this);
        // evaluation (E18, E19, E21, E22)
        EvaluationApi.register(this);
        // org chart (E23, E24)
        OrgApi.register(this);
        // news and settings (E25-E27)
        OrgApi.registerNews(this);
        // to-do list (E28-E34)
        TodoApi.register(this);
        // projects (E35-E43)
        ProjectApi.register(this);
    }

    /** Starts a server on 127.0.0.1 at port (0 = any free port). */
    public static HrmServer start(int port) {
        try {
            HrmServer s = new HrmServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        HrmServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("HRM stand-in backend at " + s.root());
    }

    /** "http://127.0.0.1:<port>/": the value for the app's system property hrm.root. */
    public String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Re-seeds the data from hrm-seed.json and forgets tokens and uploaded files. */
    public synchronized void reset() {
        data.reload();
        files.clear();
    }

    public HrmData data() {
        return data;
    }

    /** GET <root>api/<path>, for callers with a known token. A path ending in "/*" takes the rest as the id. */
    public void get(String path, Handler h) {
        routes.put("GET " + path, h);
    }

    /** POST <root>api/<path>, for callers with a known token. */
    public void post(String path, Handler h) {
        routes.put("POST " + path, h);
    }

    /** As get/post (method "GET" or "POST"), but served without checking the token (only login). */
    public void open(String method, String path, Handler h) {
        routes.put(method + " " + path, h);
        openRoutes.add(method + " " + path);
    }

    /** Keeps an uploaded file in memory and returns its URL. */
    synchronized String storeFile(String fileName, byte[] bytes) {
        String base = fileName.substring(fileName.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        String name = (files.size() + 1) + "-" + base;
        files.put(name, bytes);
        return fileUrl(name);
    }

    /** The URL GET /files/<name> serves a stored file under. */
    public String fileUrl(String name) {
        return root() + "files/" + name;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            if (method.equals("GET") && path.startsWith("/files/")) {
                String name = path.substring("/files/".length());
                byte[] bytes;
                synchronized (this) {
                    bytes = files.get(name);
                }
                if (bytes != null) {
                    String type = URLConnection.guessContentTypeFromName(name);
                    send(ex, 200, type != null ? type : "application/octet-stream", bytes);
                    return;
                }
            }
            Object reply;
            int code = 200;
            String key = null, id = null;
            if (path.startsWith("/api/")) {
                String p = path.substring("/api/".length());
                if (routes.containsKey(method + " " + p)) {
                    key = method + " " + p;
                } else {
                    for (int i = p.lastIndexOf('/'); i > 0 && key == null; i = p.lastIndexOf('/', i - 1)) {
                        if (routes.containsKey(method + " " + p.substring(0, i) + "/*")) {
                            key = method + " " + p.substring(0, i) + "/*";
                            id = p.substring(i + 1);
                        }
                    }
                }
            }
            if (key == null) {
                code = 404;
                reply = error("404", "Not found: " + method + " " + path);
            } else {
                try {
                    synchronized (this) {
                        Call call = new Call(this, ex, id);
                        if (call.user() == null && !openRoutes.contains(key)) {
                            code = 401;
                            reply = error("001", "Unauthorized");
                        } else {
                            reply = routes.get(key).handle(call);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    code = 500;
                    reply = error("500", String.valueOf(e.getMessage()));
                }
            }
            send(ex, code, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Map<String, Object> error(String resultCode, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", false);
        m.put("result_code", resultCode);
        m.put("message", message);
        m.put("result_desc", message);
        return m;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
