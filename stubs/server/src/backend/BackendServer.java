/*
 * Stand-in for the app's backend, which can't be had: a small working HTTP server (JDK httpserver + Gson)
 * serving under /api/v1/ the paths of HttpPostServer that the app's jobs use. Form parameters in,
 * {code, msg, data} out (code 1 ok, 0 error with msg, 401 not logged in). State is kept in memory,
 * seeded from the JSON files in stubs/server/data; uploaded files are kept and served under /files/.
 * Tests and the start run it in-process on 127.0.0.1 on a free port.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class BackendServer {

    /** Handles one API path. */
    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /** A refusal: code 0 with a message, or 401 when not logged in. */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(String msg) {
            this(0, msg);
        }

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One call: its form (or query) parameters, its uploaded file and the user its token names. */
    public class Request {
        public final Map<String, String> params = new HashMap<>();
        String token;
        byte[] file;
        String fileName;

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int getInt(String name, int orElse) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return orElse;
            }
        }

        /** The logged-in user, or a 401 refusal. */
        public JsonObject user() throws ApiError {
            JsonObject user = token == null ? null : tokens.get(token);
            if (user == null) {
                throw new ApiError(401, "请登录后重试");
            }
            return user;
        }

        /** The "longitude,latitude" sent, or null; the logged-in user's last place from then on. */
        public double[] coordinate() throws ApiError {
            String[] parts = get("coordinate").split(",");
            double[] coordinate;
            try {
                coordinate = new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
            } catch (RuntimeException e) {
                return null;
            }
            places.put(user().get("id").getAsInt(), coordinate);
            return coordinate;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    final Map<String, JsonObject> tokens = new HashMap<>();
    /** The last coordinate each user sent (home data, order list, punch), by user id. */
    final Map<Integer, double[]> places = new HashMap<>();
    final File filesDir;
    /** The areas, each serving its paths; tests read their state through them. */
    public StartApi start;
    public OrderApi order;
    public MessageApi messages;
    public WalletApi wallet;
    public AttendanceApi attendance;
    final File dataDir;

    public static BackendServer start() throws IOException {
        return new BackendServer(0);
    }

    public BackendServer(int port) throws IOException {
        dataDir = findDataDir();
        filesDir = Files.createTempDirectory("backend-files").toFile();
        File seedFiles = new File(dataDir.getParentFile(), "files");
        File[] seeds = seedFiles.listFiles();
        if (seeds != null) {
            for (File seed : seeds) {
                Files.copy(seed.toPath(), new File(filesDir, seed.getName()).toPath());
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/api/v1/", this::serveApi);
        http.createContext("/files/", this::serveFile);
        route("common/upload", request -> {
            request.user();
            if (request.file == null) {
                throw new ApiError("没有文件");
            }
            try {
                String url = keepFile(request.fileName, request.file);
                JsonObject uploaded = new JsonObject();
                uploaded.addProperty("url", url);
                uploaded.addProperty("path", url.substring(root().length() - 1));
                return uploaded;
            } catch (IOException e) {
                throw new ApiError("上传失败");
            }
        });
        StartApi.register(this);
        HomeApi.register(this);
        OrderApi.register(this);
        MessageApi.register(this);
        WalletApi.register(this);
        ResumeApi.register(this);
        AttendanceApi.register(this);
        WorkApi.register(this);
        MineApi.register(this);
        http.start();
    }

    private static File findDataDir() {
        File dir = new File("stubs/server/data").getAbsoluteFile();
        String base = System.getProperty("basedir");
        if (!dir.isDirectory() && base != null) {
            dir = new File(base, "stubs/server/data");
        }
        return dir;
    }

    public void stop() {
        http.stop(0);
    }

    public String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The base URL the app's RetrofitClient.baseUrl takes. */
    public String url() {
        return root() + "api/v1/";
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The handler of a path, for an area whose replies build on another area's, or a test's. */
    public Handler handler(String path) {
        return routes.get(path);
    }

    /** Reads a seed file from stubs/server/data. */
    public JsonObject data(String name) {
        try {
            byte[] bytes = Files.readAllBytes(new File(dataDir, name).toPath());
            return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed file " + name, e);
        }
    }

    /** Keeps an uploaded file and gives its URL. */
    public String keepFile(String name, byte[] bytes) throws IOException {
        String kept = UUID.randomUUID().toString().replace("-", "") + "_" + new File(name).getName();
        Files.write(new File(filesDir, kept).toPath(), bytes);
        return root() + "files/" + kept;
    }

    /** Rewrites a seed path such as "files/a.png" into a URL this server serves. */
    public String fileUrl(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : root() + path;
    }

    private void serveApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/v1/".length());
        Request request = new Request();
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else if (type != null && type.contains("json") && body.length > 0) {
            JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                JsonElement value = entry.getValue();
                request.params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        request.token = token == null || token.isEmpty() ? request.params.get("token") : token;
        JsonObject reply = new JsonObject();
        Handler handler = routes.get(path);
        synchronized (this) {
            try {
                if (handler == null) {
                    throw new ApiError("unknown path " + path);
                }
                Object data = handler.handle(request);
                reply.addProperty("code", 1);
                reply.addProperty("msg", "");
                reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            } catch (ApiError e) {
                reply.addProperty("code", e.code);
                reply.addProperty("msg", e.getMessage());
                reply.add("data", null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply.addProperty("code", 0);
                reply.addProperty("msg", String.valueOf(e));
                reply.add("data", null);
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        File file = new File(filesDir, new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String name = file.getName().toLowerCase();
        send(exchange, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream",
                Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Form fields and query strings are percent-encoded key=value&...; each key and value is decoded. */
    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = between(headers, "name=\"", "\"");
            String fileName = between(headers, "filename=\"", "\"");
            if (fileName != null) {
                request.fileName = fileName;
                request.file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name != null) {
                request.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            return null;
        }
        from += start.length();
        return text.substring(from, text.indexOf(end, from));
    }

    /** Finds the object in an array whose field has the given value. */
    public static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in at " + server.url());
    }
}
