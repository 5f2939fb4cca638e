// A stand-in for the dealer server that the app talks to, which can't be had here.
// It serves the app's /api/... protocol from stubs/server/data.json, keeping all state in memory.
package com.zendavel.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class DealerServer {
    public static final String DEFAULT_DATA_FILE = "stubs/server/data.json";

    private static final String[] REGISTER_FIELDS = {"responsor", "phonenum", "userphone", "compname", "compaddress", "email"};
    private static final String[] PHOTO_FIELDS = {"licence", "identity", "store"};
    private static final String[] CAR_STRINGS = {"ID", "Title", "ColorInt", "ColorExt", "Local", "Origin", "VIN", "ArriveDate",
            "XianChe", "Remark", "Parameter", "Ctime", "Unit", "Brand", "Model", "Version", "companyinfo", "cancelReason", "Type"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Path uploadDir;
    private final AtomicInteger uploadCounter = new AtomicInteger();

    // in-memory state; guarded by "this"
    private final JsonObject settings;
    private final List<JsonObject> dealers = new ArrayList<>();
    private final List<JsonObject> cars = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>(); // token -> dealer id
    private final JsonArray trackedEvents = new JsonArray(); // usage events the app reported
    private int dealerCounter;

    private DealerServer(int port, String dataFile) throws IOException {
        JsonObject data;
        try (Reader r = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        settings = data.has("settings") ? data.getAsJsonObject("settings") : new JsonObject();
        addAll(dealers, data.getAsJsonArray("dealers"));
        addAll(cars, data.getAsJsonArray("cars"));
        addAll(orders, data.getAsJsonArray("orders"));
        dealerCounter = dealers.size();
        uploadDir = Files.createTempDirectory("dealer-uploads");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static DealerServer start(int port) throws IOException {
        return start(port, DEFAULT_DATA_FILE);
    }

    public static DealerServer start(int port, String dataFile) throws IOException {
        return new DealerServer(port, dataFile);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        File[] files = uploadDir.toFile().listFiles();
        if (files != null) for (File f : files) f.delete();
        uploadDir.toFile().delete();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String dataFile = args.length > 1 ? args[1] : DEFAULT_DATA_FILE;
        DealerServer s = start(port, dataFile);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("DealerServer listening on http://127.0.0.1:" + s.port() + "/");
        new CountDownLatch(1).await(); // keep running until killed
    }

    // ---------------------------------------------------------------- routing

    private static final class HttpError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            if (path.equals("/api/platinfo")) {
                need(method, "GET");
                JsonObject o = new JsonObject();
                o.add("cusphonenum", settings.get("cusphonenum"));
                sendJson(ex, 200, o);
            } else if (path.equals("/api/register")) {
                need(method, "POST");
                sendJson(ex, 200, register(body(ex)));
            } else if (path.equals("/api/login")) {
                need(method, "POST");
                sendJson(ex, 200, login(body(ex)));
            } else if (path.equals("/api/user")) {
                need(method, "GET");
                sendJson(ex, 200, user(dealerOf(ex)));
            } else if (path.equals("/api/cars")) {
                need(method, "GET");
                sendJson(ex, 200, wrap("cars", ownCars(dealerOf(ex), q.get("stat"))));
            } else if (path.equals("/api/cars/search")) {
                need(method, "GET");
                sendJson(ex, 200, wrap("cars", search(q.get("type"), q.get("query"))));
            } else if (path.startsWith("/api/cars/") && path.indexOf('/', "/api/cars/".length()) < 0) {
                need(method, "GET");
                sendJson(ex, 200, car(path.substring("/api/cars/".length())));
            } else if (path.equals("/api/orders")) {
                need(method, "GET");
                sendJson(ex, 200, wrap("orders", page(orders(dealerOf(ex), q.get("status")), q.get("from"), q.get("size"))));
            } else if (path.equals("/api/upload")) {
                need(method, "POST");
                send(ex, 200, "text/plain; charset=utf-8", upload(ex).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/track")) {
                need(method, "POST");
                sendJson(ex, 200, track(body(ex)));
            } else if (path.startsWith("/api/img/")) {
                need(method, "GET");
                image(ex, path.substring("/api/img/".length()));
            } else {
                throw new HttpError(404, "接口不存在: " + path);
            }
        } catch (HttpError e) {
            sendError(ex, e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            sendError(ex, 500, "服务器内部错误: " + e);
        } finally {
            ex.close();
        }
    }

    private static void need(String method, String wanted) throws HttpError {
        if (!wanted.equalsIgnoreCase(method)) throw new HttpError(405, "不支持的请求方法: " + method);
    }

    /** The dealer of the request's BAPI-USER-TOKEN, or 401. */
    private synchronized JsonObject dealerOf(HttpExchange ex) throws HttpError {
        String token = ex.getRequestHeaders().getFirst("BAPI-USER-TOKEN");
        String id = token == null ? null : tokens.get(token.trim());
        JsonObject d = id == null ? null : dealerById(id);
        if (d == null) throw new HttpError(401, "请重新登录");
        return d;
    }

    // ---------------------------------------------------------------- endpoints

    /** Keeps the usage events the app sends ({"clientInfo":…,"events":[…]}). */
    private synchronized JsonObject track(JsonObject b) {
        if (!b.has("events") || !b.get("events").isJsonArray()) return result("缺少字段: events");
        trackedEvents.addAll(b.getAsJsonArray("events"));
        return result(null);
    }

    private synchronized JsonObject register(JsonObject b) {
        for (String f : REGISTER_FIELDS) {
            if (str(b, f).trim().isEmpty()) return result("缺少字段: " + f);
        }
        String phone = str(b, "userphone").trim();
        if (dealerByPhone(phone) != null) return result("该手机号已注册");
        String password = str(b, "password");
        if (password.isEmpty()) {
            String digits = phone.replaceAll("\\D", "");
            password = digits.length() > 6 ? digits.substring(digits.length() - 6) : digits;
            System.out.println("[DealerServer] 短信(模拟): 向 " + phone + " 发送初始密码 " + password);
        }
        String id;
        do {
            id = "u" + (++dealerCounter);
        } while (dealerById(id) != null);
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("userphone", phone);
        d.addProperty("password", password);
        for (String f : REGISTER_FIELDS) {
            if (!f.equals("userphone")) d.addProperty(f, str(b, f).trim());
        }
        for (String f : PHOTO_FIELDS) {
            if (b.has(f)) d.addProperty(f, str(b, f)); // the application's photos, as sent
        }
        d.addProperty("CTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        d.addProperty("Logo", "");
        dealers.add(d);
        return result(null);
    }

    private synchronized JsonObject login(JsonObject b) {
        String phone = str(b, "userphone").trim();
        String password = str(b, "password");
        JsonObject d = phone.isEmpty() ? null : dealerByPhone(phone);
        if (d == null || password.isEmpty() || !password.equals(str(d, "password"))) return result("账号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(d, "id"));
        JsonObject o = result(null);
        o.addProperty("accesstoken", token);
        return o;
    }

    private synchronized JsonObject user(JsonObject d) {
        String id = str(d, "id");
        int total = 0, on = 0, dealing = 0, off = 0, pending = 0, cancelled = 0;
        for (JsonObject c : cars) {
            if (!id.equals(str(c, "owner"))) continue;
            total++;
            switch (str(c, "stat")) {
                case "1001": on++; break;
                case "1002": dealing++; break;
                case "1003": off++; break;
                case "1004": pending++; break;
                default: break;
            }
        }
        for (JsonObject o : orders) {
            if (id.equals(str(o, "distributorid")) && "cancelled".equals(str(o, "status"))) cancelled++;
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("Compname", str(d, "compname"));
        u.addProperty("Telephone", str(d, "userphone"));
        u.addProperty("CTime", str(d, "CTime"));
        u.addProperty("Logo", str(d, "Logo"));
        u.addProperty("Total", total);
        u.addProperty("OnLine", on);
        u.addProperty("OffLine", off);
        u.addProperty("Dealling", dealing);
        u.addProperty("Pending", pending);
        u.addProperty("Phase", 0);
        u.addProperty("PhaseOnLine", 0);
        u.addProperty("PhaseOffLine", 0);
        u.addProperty("PhasePending", 0);
        u.addProperty("cancelCount", cancelled);
        return u;
    }

    private synchronized JsonArray ownCars(JsonObject d, String stat) {
        JsonArray a = new JsonArray();
        for (JsonObject c : cars) {
            if (str(d, "id").equals(str(c, "owner")) && (blank(stat) || stat.trim().equals(str(c, "stat")))) a.add(carOut(c));
        }
        return a;
    }

    private synchronized JsonArray search(String type, String query) {
        String[] words = blank(query) ? new String[0] : query.trim().toLowerCase(Locale.ROOT).split("[\\s\u3000]+");
        JsonArray a = new JsonArray();
        for (JsonObject c : cars) {
            if (!"1001".equals(str(c, "stat"))) continue;
            if (!blank(type) && !type.trim().equals(str(c, "Type"))) continue;
            String text = (str(c, "Title") + "\n" + str(c, "Brand") + "\n" + str(c, "Model") + "\n" + str(c, "Version"))
                    .toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= text.contains(w);
            if (all) a.add(carOut(c));
        }
        return a;
    }

    private synchronized JsonObject car(String id) throws HttpError {
        for (JsonObject c : cars) {
            if (id.equals(str(c, "ID"))) return carOut(c);
        }
        throw new HttpError(404, "车辆不存在");
    }

    /** The app asks for orders by status code; each code stands for one or more order states. */
    private static final Map<String, List<String>> ORDER_CODES = Map.of(
            "2000", List.of("created"),
            "2001", List.of("delivering", "accepted"),
            "2002", List.of("delivered"),
            "2003", List.of("cusservice", "customer"),
            "2004", List.of("cancelled"),
            "2005", List.of("complete"),
            "1002", List.of("created", "delivering", "accepted", "delivered", "cusservice", "customer"));

    private synchronized JsonArray orders(JsonObject d, String status) {
        List<String> states = blank(status) ? null : ORDER_CODES.getOrDefault(status.trim(), List.of(status.trim()));
        JsonArray a = new JsonArray();
        for (JsonObject o : orders) {
            if (str(d, "id").equals(str(o, "distributorid")) && (states == null || states.contains(str(o, "status")))) {
                a.add(o.deepCopy());
            }
        }
        return a;
    }

    /** size items from the from-th on (all of them when size is not given). */
    private static JsonArray page(JsonArray all, String from, String size) {
        int start = blank(from) ? 0 : Integer.parseInt(from.trim());
        int end = blank(size) ? all.size() : Math.min(all.size(), start + Integer.parseInt(size.trim()));
        JsonArray a = new JsonArray();
        for (int i = start; i < end; i++) a.add(all.get(i));
        return a;
    }

    private String upload(HttpExchange ex) throws IOException, HttpError {
        String boundary = Multipart.boundary(ex.getRequestHeaders().getFirst("Content-Type"));
        Multipart.Part part = boundary == null ? null : Multipart.find(readAll(ex.getRequestBody()), boundary, "file");
        if (part == null) throw new HttpError(400, "没有文件");
        String ext = "";
        String original = part.filename == null ? "" : part.filename.replace('\\', '/');
        original = original.substring(original.lastIndexOf('/') + 1);
        int dot = original.lastIndexOf('.');
        if (dot >= 0 && original.substring(dot + 1).matches("[A-Za-z0-9]{1,10}")) ext = original.substring(dot).toLowerCase(Locale.ROOT);
        String name = "f" + System.currentTimeMillis() + "_" + uploadCounter.incrementAndGet() + ext;
        Files.write(uploadDir.resolve(name), part.data);
        return name;
    }

    private void image(HttpExchange ex, String name) throws IOException, HttpError {
        Path f = uploadDir.resolve(name);
        if (!name.matches("[A-Za-z0-9_.-]+") || name.contains("..") || !Files.isRegularFile(f)) throw new HttpError(404, "文件不存在");
        String type = Files.probeContentType(f);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
    }

    // ---------------------------------------------------------------- helpers

    /** A car as the app reads it: exactly the app's keys, strings as strings and numbers as numbers. */
    private JsonObject carOut(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : CAR_STRINGS) o.addProperty(k, str(c, k));
        if (str(c, "companyinfo").isEmpty()) {
            JsonObject owner = dealerById(str(c, "owner"));
            if (owner != null) o.addProperty("companyinfo", str(owner, "compname"));
        }
        o.add("Price", num(c, "Price"));
        o.add("guideprice", num(c, "guideprice"));
        o.addProperty("Total", num(c, "Total").getAsInt());
        o.addProperty("count", num(c, "count").getAsInt());
        o.add("Vidnums", c.has("Vidnums") && c.get("Vidnums").isJsonArray() ? c.get("Vidnums").deepCopy() : new JsonArray());
        // The data file names pictures by their stored name; they are served here under /api/img/.
        JsonArray images = new JsonArray();
        if (c.has("Images") && c.get("Images").isJsonArray()) {
            for (JsonElement image : c.getAsJsonArray("Images")) {
                JsonObject copy = image.getAsJsonObject().deepCopy();
                copy.addProperty("path", "http://127.0.0.1:" + port() + "/api/img/" + str(copy, "path"));
                images.add(copy);
            }
        }
        o.add("Images", images);
        return o;
    }

    private JsonObject dealerById(String id) {
        for (JsonObject d : dealers) if (id.equals(str(d, "id"))) return d;
        return null;
    }

    /** The dealer with that login phone, or null (tests read what a registration kept). */
    public synchronized JsonObject dealerByPhone(String phone) {
        for (JsonObject d : dealers) if (phone.equals(str(d, "userphone"))) return d;
        return null;
    }

    private static JsonObject result(String failure) {
        JsonObject o = new JsonObject();
        o.addProperty("result", failure == null ? "success" : "failed");
        o.addProperty("reason", failure == null ? "" : failure);
        return o;
    }

    private static JsonObject wrap(String key, JsonArray a) {
        JsonObject o = new JsonObject();
        o.add(key, a);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static JsonElement num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return e;
        try {
            return new JsonPrimitive(Double.parseDouble(str(o, key)));
        } catch (NumberFormatException ignored) {
            return new JsonPrimitive(0);
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static void addAll(List<JsonObject> to, JsonArray from) {
        if (from != null) for (JsonElement e : from) to.add(e.getAsJsonObject());
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!m.containsKey(k)) m.put(k, v);
        }
        return m;
    }

    /** The request's JSON object body; anything else (empty, not JSON) counts as an empty object. */
    private static JsonObject body(HttpExchange ex) throws IOException {
        String s = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void sendJson(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void sendError(HttpExchange ex, int code, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        o.addProperty("message", message);
        sendJson(ex, code, o);
    }

    private static void send(HttpExchange ex, int code, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
