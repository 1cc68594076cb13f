/*
 * Stand-in for the app's backend, which cannot be had here. A small HTTPS server on
 * <stub.ip, default 127.0.0.1>:8889 under /yxg/, built on the JDK's own HTTP server and gson,
 * with the self-signed key that the build writes to target/stub-tls.p12 (-Dstub.tls for another).
 * It keeps its state in memory, loaded at start from the seed files in stubs/server/seed/, and
 * answers in the app's envelope {errorCode, errorMsg, data}: 0 on success, non-zero with a
 * message when it refuses. It knows the caller by the consId and key headers that HttpReq sends.
 * Each area of the app registers its calls in a class of its own (see ROUTES).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    public static final int PORT = 8889;
    public static final String ROOT = "/yxg/";
    /** Leaves null members out of what it writes: the app's beans give such members their defaults. */
    public static final Gson GSON = new Gson();

    /** The classes that register each area's calls: a static register(StubServer). */
    private static final String[] ROUTES = {
            "stubserver.CoreApi",
            "stubserver.MyApi",
            "stubserver.TaskApi",
            "stubserver.MsgApi",
            "stubserver.StartApi",
            "stubserver.StationApi",
            "stubserver.TaskCreateApi",
    };

    private static StubServer running;

    /** The tables of the seed files, by name: rows are JSON objects, changed in place. */
    public final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    /** Starts the server once per JVM (tests call it from each test class) and returns it. */
    public static synchronized StubServer start() {
        if (running == null) {
            StubServer s = new StubServer();
            s.load(new File(System.getProperty("stub.seed", "stubs/server/seed")));
            for (String cls : ROUTES) {
                try {
                    Class.forName(cls).getMethod("register", StubServer.class).invoke(null, s);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(cls, e);
                }
            }
            s.listen();
            running = s;
        }
        return running;
    }

    /** Puts the state back to the seed files' rows (a test that changes rows may call it). */
    public synchronized void reset() {
        tables.clear();
        load(new File(System.getProperty("stub.seed", "stubs/server/seed")));
    }

    public static void main(String[] args) {
        start();
        System.out.println("stand-in server on " + address() + ":" + PORT + ROOT);
    }

    public static String address() {
        return System.getProperty("stub.ip", "127.0.0.1");
    }

    private void load(File dir) {
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("no seed files in " + dir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File f : files) {
            try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
                JsonObject seed = JsonParser.parseReader(r).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                    List<JsonObject> rows = table(e.getKey());
                    for (JsonElement row : e.getValue().getAsJsonArray()) {
                        rows.add(row.getAsJsonObject());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(f.toString(), e);
            }
        }
    }

    private void listen() {
        try (InputStream key = new FileInputStream(System.getProperty("stub.tls", "target/stub-tls.p12"))) {
            char[] pass = "stubpass".toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(key, pass);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, pass);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(address(), PORT), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            http = https;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("cannot listen on " + address() + ":" + PORT, e);
        }
        http.createContext(ROOT, this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    // ---- state -------------------------------------------------------------------------------

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row of the table whose field equals the value (compared as text), or null. */
    public synchronized JsonObject find(String table, String field, Object value) {
        for (JsonObject row : table(table)) {
            if (row.has(field) && !row.get(field).isJsonNull()
                    && row.get(field).getAsString().equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** One more than the largest numeric value of the field in the table. */
    public synchronized int nextId(String table, String field) {
        int max = 0;
        for (JsonObject row : table(table)) {
            if (row.has(field)) {
                max = Math.max(max, row.get(field).getAsInt());
            }
        }
        return max + 1;
    }

    // ---- routing -----------------------------------------------------------------------------

    /** A call's answer: its data, put into the envelope with errorCode 0. */
    public interface Handler {
        Object handle(Call call) throws Refusal;
    }

    /** A refusal: errorCode and errorMsg of the envelope. */
    public static class Refusal extends Exception {
        public final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A file or stored object that isn't there: answered with HTTP status 404. */
    public static class Missing extends Refusal {
        public Missing(String msg) {
            super(404, msg);
        }
    }

    /** Bytes sent as they are, outside the envelope (files, stored objects). */
    public static class Raw {
        final byte[] bytes;
        final String type;

        public Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private static class Route {
        final String method;
        final String[] parts;
        final boolean signedIn;
        final Handler handler;

        Route(String method, String pattern, boolean signedIn, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.signedIn = signedIn;
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != parts.length) {
                return null;
            }
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    /** A call for a signed-in caller: pattern is the path under /yxg/, with {name} parts. */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler));
    }

    /** A call that needs no signed-in caller (sign-in, version, files). */
    public void publicRoute(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().substring(ROOT.length());
            String[] parts = path.split("/");
            for (int i = 0; i < parts.length; i++) {
                parts[i] = URLDecoder.decode(parts[i], "UTF-8");
            }
            Object data;
            try {
                data = dispatch(ex, parts);
            } catch (Refusal r) {
                send(ex, r instanceof Missing ? 404 : 200, envelope(r.code, r.getMessage(), null), "application/json");
                return;
            }
            if (data instanceof Raw) {
                send(ex, 200, ((Raw) data).bytes, ((Raw) data).type);
            } else {
                send(ex, 200, envelope(0, "", data), "application/json");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, ("{\"errorCode\":500,\"errorMsg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8),
                    "application/json");
        } finally {
            ex.close();
        }
    }

    private Object dispatch(HttpExchange ex, String[] path) throws IOException, Refusal {
        String method = ex.getRequestMethod();
        Route r = null;
        Map<String, String> vars = null;
        for (Route each : routes) {
            // a literal part wins over a {name} part: stations/own before stations/{id}
            Map<String, String> v = each.match(method, path);
            if (v != null && (vars == null || v.size() < vars.size())) {
                r = each;
                vars = v;
            }
        }
        if (r != null) {
            Call call = new Call(this, ex, vars, readAll(ex.getRequestBody()));
            if (r.signedIn && call.user == null) {
                throw new Refusal(401, "登录已失效，请重新登录");
            }
            synchronized (this) {
                return r.handler.handle(call);
            }
        }
        throw new Refusal(404, "接口不存在: " + method + " " + String.join("/", path));
    }

    private static byte[] envelope(int code, String msg, Object data) {
        // the envelope keeps all three members, a null data included
        String o = "{\"errorCode\":" + code + ",\"errorMsg\":" + GSON.toJson(msg) + ",\"data\":" + GSON.toJson(data) + "}";
        return o.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + (type.startsWith("application/json") ? ";charset=utf-8" : ""));
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** One request: its parameters (query, form or JSON body), path parts, caller and body. */
    public static class Call {
        public final StubServer server;
        public final String method;
        public final JsonObject params = new JsonObject();
        public final Map<String, String> vars;
        public final JsonObject user;
        public final byte[] body;

        Call(StubServer server, HttpExchange ex, Map<String, String> vars, byte[] body) throws IOException {
            this.server = server;
            this.method = ex.getRequestMethod();
            this.vars = vars;
            this.body = body;
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        params.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/json") && body.length > 0) {
                JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        params.add(e.getKey(), e.getValue());
                    }
                }
            }
            JsonObject staff = server.find("staff", "consId", ex.getRequestHeaders().getFirst("consId"));
            String key = ex.getRequestHeaders().getFirst("key");
            this.user = staff != null && key != null && key.equals(StubServer.str(staff, "key")) ? staff : null;
        }

        /** A parameter as text; null when absent or empty. */
        public String str(String name) {
            String v = StubServer.str(params, name);
            return v == null || v.isEmpty() ? null : v;
        }

        public int integer(String name, int otherwise) {
            String v = str(name);
            return v == null ? otherwise : Integer.parseInt(v);
        }

        /** A required parameter: refuses the call when it is missing. */
        public String need(String name) throws Refusal {
            String v = str(name);
            if (v == null) {
                throw new Refusal(400, "缺少参数 " + name);
            }
            return v;
        }

        /** The rows from the "first" offset, at most "limit" of them (all when no limit is sent). */
        public <T> List<T> page(List<T> rows) {
            int first = Math.max(0, integer("first", 0));
            int limit = integer("limit", rows.size());
            if (first >= rows.size()) {
                return new ArrayList<>();
            }
            return new ArrayList<>(rows.subList(first, Math.min(rows.size(), first + limit)));
        }

        public JsonArray array(String name) {
            JsonElement e = params.get(name);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }
    }

    /** A copy of the row with only the given fields (those it has). */
    public static JsonObject pick(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (row.has(f)) {
                o.add(f, row.get(f).deepCopy());
            }
        }
        return o;
    }

    /** A field of a row as text; null when absent or JSON null. */
    public static String str(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
