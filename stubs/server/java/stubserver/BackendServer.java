// Stand-in for the app's backend HTTP API (notes/api.md): a plain JDK HttpServer on 127.0.0.1 whose answers are
// computed from the Store (seed.json) and the request, through one route table of generic and dedicated kinds.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Store.s;

public class BackendServer {

    /** One line of the route table: a kind, the collection it works on, and space-separated options. */
    static final class Route {
        final String kind, coll;
        final Map<String, String> opt = new HashMap<>();

        Route(String kind, String coll, String options) {
            this.kind = kind;
            this.coll = coll;
            for (String t : options.trim().split("\\s+")) {
                if (t.isEmpty()) continue;
                int eq = t.indexOf('=');
                opt.put(eq < 0 ? t : t.substring(0, eq), eq < 0 ? "" : t.substring(eq + 1));
            }
        }

        boolean has(String k) { return opt.containsKey(k); }

        String get(String k, String def) { return opt.containsKey(k) ? opt.get(k) : def; }

        int num(String k, int def) { return opt.containsKey(k) ? Integer.parseInt(opt.get(k)) : def; }

        /** An option of the form a:b,c:d. */
        Map<String, String> map(String k) {
            Map<String, String> m = new LinkedHashMap<>();
            if (opt.containsKey(k)) for (String p : opt.get(k).split(",")) {
                int c = p.indexOf(':');
                m.put(p.substring(0, c), p.substring(c + 1));
            }
            return m;
        }
    }

    static final Map<String, Route> ROUTES = new HashMap<>();

    /**
     * Adds a route under /api/. Kinds: page, detail, create, update, delete, toggle, dict, composite, me, and the
     * dedicated token, login, phoneLogin, othersLogin, signOut, setPassword, setTelphone, sendCode, validateCode,
     * upload. Options: open (no token needed), auth (login needed, else 107), me (the session's user is the
     * record), mine (records whose ownerId is the user), idKey=, fields=a,b (writable keys), map=bodyKey:field,
     * set=field:value, where=field:value, search=title,name, sort=-createTime, orders=bodyValue:-field,
     * pageBase=0|1, pageSize=, array (objects is the array), group=dateKey:childKey, empty (101/102 on no rows),
     * type=N (derived like/collect counters and flags), attent=N, rel=like|collect|attent, typeKey=, check,
     * parts=name:collection (composite), top=, key=, tree (dict), register (sendCode), objects=true, msg=.
     */
    static void r(String path, String kind, String coll, String options) {
        ROUTES.put("/api/" + path, new Route(kind, coll, options));
    }

    static {
        // token, login, the user's profile, validate codes, upload
        r("authorizations/v1/getToken", "token", null, "open");
        r("accounts/v1/pcOrApp-accountUserLogin", "login", "users", "");
        r("accounts/v1/pcOrApp-accountUserLoginByTelephone", "phoneLogin", "users", "");
        r("accounts/v1/pcOrApp-othersLogin", "othersLogin", "users", "");
        r("accounts/v1/pcOrApp-signOut", "signOut", "users", "");
        r("accounts/v1/pcOrApp-setPassword", "setPassword", "users", "auth msg=密码修改成功");
        r("accounts/v1/pcOrApp-getUserInfo", "me", "users", "auth");
        r("accounts/v1/pcOrApp-setNickNameAndSex", "update", "users", "auth me fields=nickName,sex");
        r("accounts/v1/pcOrApp-setSign", "update", "users", "auth me fields=sign msg=签名修改成功");
        r("accounts/v1/pcOrApp-setTelphone", "setTelphone", "users", "auth msg=手机号绑定成功");
        r("accounts/v1/app-setCover", "update", "users", "auth me fields=cover");
        r("accounts/v1/pcOrApp-submitAuthen", "update", "users",
                "auth me fields=realName,idCard,frontPhoto,backPhoto set=authenState:2 msg=实名认证成功");
        r("publics/v1/sendValidateCode", "sendCode", "users", "");
        r("publics/v1/registerSendValidateCode", "sendCode", "users", "register");
        r("publics/v1/validateCode", "validateCode", null, "");
        r("publics/v1/upload-imageOrVideo", "upload", null, "");
        r("publics/v2/upload-imageOrVideo", "upload", null, "");
        // training (培训): courses, teachers, enrolment notices, sign-ups (orders of type 17), course evaluations
        r("courses/v1/pcOrApp-getTrainIndex", "composite", null,
                "parts=recruitStudentsInfos:recruits,teachers:teachers,courses:courses top=8 type=17");
        r("courses/v1/pcOrApp-getPageCourseList", "page", "courses", "type=17");
        r("courses/v1/pcOrApp-getCourseInfo", "detail", "courses", "type=17");
        r("courses/v1/pcOrApp-getCourseByTeacher", "page", "courses", "array pageSize=100");
        r("teachers/v1/pcOrApp-getPageTeachersList", "page", "teachers", "");
        r("teachers/v1/pcOrApp-getTeacherDetails", "detail", "teachers", "type=18");
        r("trains/v1/pcOrApp-getPageRecruitStudentsInfo", "page", "recruits", "sort=-releaseTime");
        r("trains/v1/pcOrApp-getRecruitStudentsInfo", "detail", "recruits", "");
        r("SignupInfos/v1/pcOrApp-addSignupinfo", "signup", "signups", "auth");
        r("SignupInfos/v1/app-getSignupInfoPageListByUser", "signupPage", "signups",
                "auth mine map=state:useState group=strCreateTime:trainSignupInfo");
        r("SignupInfos/v1/pcOrAppAdmin-getSignupInfo", "detail", "signups", "auth");
        r("SignupInfos/v1/pcOrAppOrAdmin-updateSignupState", "update", "signups",
                "auth mine fields=state set=useState:4 msg=已取消报名");
        r("SignupInfos/v1/pcOrApp-signupLogicDelete", "delete", "signups", "auth mine");
        r("unsubscribes/v1/PcOrApp-addUnsubscribe", "unsubscribe", "unsubscribes",
                "auth orders=17:signups field=useState value=104 msg=申请已提交");
        r("unsubscribes/v1/PcOrApp-cancelUnsubscribe", "unsubscribe", "unsubscribes",
                "auth cancel orders=17:signups field=useState msg=已取消申请");
        r("publics/v1/pcOrApp-commentOfOrderList", "evaluateOrders", "comments",
                "auth orders=17:signups field=useState value=103 targets=17:courses,18:teachers msg=评价成功");
    }

    static final int TOKEN_SECONDS = 7200;
    static final String NOT_LOGGED_IN = "当前账号为未登录，请先登录访问";
    /** Body keys that never act as list filters or as written fields. */
    static final Set<String> NOT_FIELDS = new HashSet<>(Arrays.asList("pageindex", "pagesize", "sort", "orderby",
            "keyword", "browseip", "macorip", "identity", "top", "othersuserid", "id", "ownerid", "password"));

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Gson gson = new Gson();
    private final Random random = new Random();

    private BackendServer(int port) throws IOException {
        File seed = new File(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
        String dataDir = System.getProperty("stubserver.data");
        store = new Store(seed, dataDir != null ? new File(dataDir) : Files.createTempDirectory("stubserver").toFile());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to a phone (the stand-in's SMS gateway is this method and a line on stdout). */
    public String lastCode(String mobile) {
        synchronized (store) {
            return store.codes.get(mobile);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
        start(port);
        System.out.println("[stubserver] http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    // ---- transport

    /** A parsed request: JSON, form or multipart body merged with the query string into one object. */
    static final class Req {
        final String path;
        final JsonObject body = new JsonObject();
        final List<String> fileNames = new ArrayList<>();
        final List<byte[]> fileData = new ArrayList<>();
        String token;
        JsonObject user;

        Req(HttpExchange ex, String path) throws IOException {
            this.path = path;
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            token = auth == null ? null : auth.trim().substring(auth.trim().lastIndexOf(' ') + 1);
            if (ex.getRequestURI().getRawQuery() != null) form(ex.getRequestURI().getRawQuery());
            byte[] raw = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (type.toLowerCase().startsWith("multipart/")) {
                multipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim());
            } else if (type.toLowerCase().contains("x-www-form-urlencoded")) {
                form(text);
            } else if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                    body.add(e.getKey().trim(), e.getValue());
                }
            }
        }

        private void form(String text) throws IOException {
            for (String p : text.split("&")) {
                if (p.isEmpty()) continue;
                int eq = p.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? p : p.substring(0, eq), "UTF-8").trim();
                body.addProperty(k, eq < 0 ? "" : URLDecoder.decode(p.substring(eq + 1), "UTF-8"));
            }
        }

        private void multipart(byte[] raw, String boundary) {
            String all = new String(raw, StandardCharsets.ISO_8859_1);   // one char per byte
            for (String part : all.split("--" + Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = part.substring(0, head);
                String content = part.substring(head + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                String name = attr(headers, "name"), filename = attr(headers, "filename");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (filename != null) {
                    fileNames.add(filename);
                    fileData.add(bytes);
                } else if (name != null) {
                    body.addProperty(name.trim(), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String attr(String headers, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
        }

        /** A body value by key, matched case-insensitively (PageIndex/pageIndex). */
        JsonElement get(String key) {
            JsonElement e = body.get(key);
            if (e != null) return e;
            for (Map.Entry<String, JsonElement> x : body.entrySet()) if (x.getKey().equalsIgnoreCase(key)) return x.getValue();
            return null;
        }

        /** A non-empty string value, or null. */
        String str(String key) {
            JsonElement e = get(key);
            String v = e == null || !e.isJsonPrimitive() ? null : e.getAsString().trim();
            return v == null || v.isEmpty() ? null : v;
        }

        int num(String key, int def) {
            return str(key) == null ? def : (int) Double.parseDouble(str(key));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String uri = ex.getRequestURI().toString();   // not getRawPath: "//api/..." would read as a host
            String path = URLDecoder.decode(uri.split("\\?")[0], "UTF-8").trim().replaceAll("/{2,}", "/");
            if ("GET".equals(ex.getRequestMethod()) && !path.startsWith("/api/")) {
                serveFile(ex, path);
                return;
            }
            JsonObject reply;
            try {
                Req q = new Req(ex, path);
                synchronized (store) {
                    reply = dispatch(q);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = fail(0, "请求错误: " + e.getMessage());
            }
            // a token the server did not issue: state 401 in an HTTP 401, so every caller's ApiException has code 401
            int status = reply.get("state").getAsInt() == 401 ? 401 : 200;
            send(ex, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        File f = new File(store.files, path);
        if (!f.isFile()) f = new File(store.media, path);
        if (path.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(f.toPath());
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The envelope {state, msg, objects}; objects is never null ({} when there is nothing to send). */
    static JsonObject reply(int state, String msg, JsonElement objects) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("msg", msg);
        o.add("objects", objects == null ? new JsonObject() : objects);
        return o;
    }

    static JsonObject ok(String msg, JsonElement objects) {
        return reply(1, msg, objects);
    }

    static JsonObject fail(int state, String msg) {
        return reply(state, msg, null);
    }

    private JsonObject dispatch(Req q) throws IOException {
        Route r = ROUTES.get(q.path);
        if (r == null) return fail(0, "unknown api " + q.path);
        if (!r.has("open")) {
            Store.Session session = store.session(q.token);
            if (session == null) return fail(401, "token无效，请重新获取");
            q.user = store.get("users", session.userId);
            if ((r.has("auth") || r.has("me")) && q.user == null) return fail(107, NOT_LOGGED_IN);
        }
        switch (r.kind) {
            case "page": return page(r, q);
            case "detail": return detail(r, q);
            case "create": return create(r, q);
            case "update": return update(r, q);
            case "delete": return delete(r, q);
            case "toggle": return toggle(r, q);
            case "dict": return dict(r, q);
            case "composite": return composite(r, q);
            case "me": return ok("成功", person(q.user));
            case "token": return token();
            case "login": return login(q);
            case "phoneLogin": return phoneLogin(q);
            case "othersLogin": return othersLogin(q);
            case "signOut": return signOut(q);
            case "setPassword": return setPassword(r, q);
            case "setTelphone": return setTelphone(r, q);
            case "sendCode": return sendCode(r, q);
            case "validateCode": return validateCode(q);
            case "upload": return upload(q);
            case "signup": return signup(r, q);
            case "signupPage": return signupPage(r, q);
            case "unsubscribe": return unsubscribe(r, q);
            case "evaluateOrders": return evaluateOrders(r, q);
            default: throw new IllegalStateException("route kind " + r.kind);
        }
    }

    // ---- generic kinds

    private JsonObject page(Route r, Req q) {
        List<JsonObject> items = query(r, q);
        if (items == null) return fail(107, NOT_LOGGED_IN);
        int base = r.num("pageBase", 1), size = Math.max(1, q.num("pageSize", r.num("pageSize", 10)));
        int index = Math.max(q.num("pageIndex", base), base);
        int from = Math.min((index - base) * size, items.size());
        List<JsonObject> rows = items.subList(from, Math.min(from + size, items.size()));
        if (r.has("empty") && rows.isEmpty()) return fail(items.isEmpty() ? 101 : 102, items.isEmpty() ? "暂无数据" : "没有更多数据");
        JsonArray arr = group(r, rows);
        if (r.has("array")) return ok("成功", arr);
        JsonObject o = new JsonObject();
        o.add("datas", arr);
        o.add("list", arr);
        o.addProperty("total", items.size());
        o.addProperty("pageIndex", index);
        o.addProperty("pageSize", size);
        return ok("成功", o);
    }

    /** The route's records filtered by the body (keys naming a record field), sorted; null = login needed. */
    private List<JsonObject> query(Route r, Req q) {
        String owner = null;
        if (r.has("mine")) {
            owner = q.str("othersUserId") != null ? q.str("othersUserId") : q.user == null ? null : s(q.user, "id");
            if (owner == null) return null;
        }
        List<JsonObject> all = store.all(r.coll);
        Set<String> fields = new HashSet<>();
        for (JsonObject o : all) fields.addAll(o.keySet());
        Map<String, String> rename = r.map("map"), where = r.map("where");
        String keyword = q.str("keyword");
        String[] search = r.get("search", "title,name").split(",");
        List<JsonObject> out = new ArrayList<>();
        next:
        for (JsonObject rec : all) {
            if (owner != null && !owner.equals(s(rec, "ownerId"))) continue;
            for (Map.Entry<String, String> w : where.entrySet()) if (!w.getValue().equals(s(rec, w.getKey()))) continue next;
            for (Map.Entry<String, JsonElement> e : q.body.entrySet()) {
                String f = rename.containsKey(e.getKey()) ? rename.get(e.getKey()) : e.getKey();
                if (NOT_FIELDS.contains(f.toLowerCase()) || !fields.contains(f) || !e.getValue().isJsonPrimitive()) continue;
                String v = e.getValue().getAsString().trim();
                if (!v.isEmpty() && !v.equals(s(rec, f))) continue next;
            }
            if (keyword != null) {
                boolean hit = false;
                for (String f : search) hit |= s(rec, f) != null && s(rec, f).contains(keyword);
                if (!hit) continue;
            }
            out.add(decorate(r, q, rec));
        }
        String spec = r.get("sort", "-createTime");
        String by = q.str("sort") != null ? q.str("sort") : q.str("orderBy");
        if (by != null && r.map("orders").containsKey(by)) spec = r.map("orders").get(by);
        sort(out, spec);
        return out;
    }

    static void sort(List<JsonObject> list, String spec) {
        final int sign = spec.startsWith("-") ? -1 : 1;
        final String f = spec.replaceFirst("^[-+]", "");
        Collections.sort(list, (a, b) -> {
            String x = s(a, f), y = s(b, f);
            if (x == null || y == null) return x == null ? (y == null ? 0 : 1) : -1;   // records without it go last
            try {
                return sign * Double.compare(Double.parseDouble(x), Double.parseDouble(y));
            } catch (NumberFormatException e) {
                return sign * x.compareTo(y);
            }
        });
    }

    /** The rows as an array, or grouped by the date of createTime when the route says group=dateKey:childKey. */
    private static JsonArray group(Route r, List<JsonObject> rows) {
        JsonArray arr = new JsonArray();
        if (!r.has("group")) {
            for (JsonObject o : rows) arr.add(o);
            return arr;
        }
        String[] g = r.get("group", "").split(":");
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        for (JsonObject o : rows) {
            String t = s(o, "createTime") == null ? "" : s(o, "createTime");
            String date = t.length() >= 10 ? t.substring(0, 10) : t;
            if (!byDate.containsKey(date)) byDate.put(date, new JsonArray());
            byDate.get(date).add(o);
        }
        for (Map.Entry<String, JsonArray> e : byDate.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty(g[0], e.getKey());
            o.add(g[1], e.getValue());
            arr.add(o);
        }
        return arr;
    }

    /** With type=N: a copy carrying the like/collect (and with attent=N follow) counters and the user's flags. */
    private JsonObject decorate(Route r, Req q, JsonObject rec) {
        String type = r.get("type", null);
        if (type == null) return rec;
        JsonObject o = rec.deepCopy();
        String id = s(rec, "id"), uid = q.user == null ? "" : s(q.user, "id");
        put(o, store.count("relations", "rel", "like", "type", type, "objectId", id), "likeCount", "likeNo");
        put(o, store.count("relations", "rel", "like", "type", type, "objectId", id, "ownerId", uid), "isLike");
        put(o, store.count("relations", "rel", "collect", "type", type, "objectId", id),
                "collectionCount", "collectCount", "collectionNo", "collectNo");
        put(o, store.count("relations", "rel", "collect", "type", type, "objectId", id, "ownerId", uid), "isCollect", "isCollection");
        String at = r.get("attent", null);
        if (at != null) {
            put(o, store.count("relations", "rel", "attent", "type", at, "objectId", id), "fansNo");
            put(o, store.count("relations", "rel", "attent", "type", at, "objectId", id, "ownerId", uid),
                    "isAttention", "isFans", "isAttent");
        }
        return o;
    }

    private static void put(JsonObject o, int n, String... keys) {
        for (String k : keys) o.addProperty(k, k.startsWith("is") ? Math.min(n, 1) : n);
    }

    private JsonObject detail(Route r, Req q) {
        JsonObject rec = store.get(r.coll, q.str(r.get("idKey", "id")));
        if (rec == null) return fail(0, "内容不存在");
        for (String k : new String[]{"browseNo", "viewCount", "viewingCount"}) {
            try {
                if (rec.has(k)) rec.addProperty(k, Integer.parseInt(s(rec, k)) + 1);
            } catch (NumberFormatException ignored) {
                // a display string, left as it is
            }
        }
        return ok("成功", decorate(r, q, rec));
    }

    /** Copies the writable body keys (fields=, else all but NOT_FIELDS, renamed by map=) and set= into rec. */
    private static JsonObject fill(Route r, Req q, JsonObject rec) {
        Set<String> only = r.has("fields") ? new HashSet<>(Arrays.asList(r.get("fields", "").split(","))) : null;
        Map<String, String> rename = r.map("map");
        for (Map.Entry<String, JsonElement> e : q.body.entrySet()) {
            String f = rename.containsKey(e.getKey()) ? rename.get(e.getKey()) : e.getKey();
            if (only != null ? only.contains(e.getKey()) : !NOT_FIELDS.contains(f.toLowerCase())) rec.add(f, e.getValue());
        }
        for (Map.Entry<String, String> e : r.map("set").entrySet()) rec.add(e.getKey(), value(e.getValue()));
        return rec;
    }

    static JsonPrimitive value(String v) {
        if (v.matches("-?\\d+")) return new JsonPrimitive(Long.parseLong(v));
        if (v.equals("true") || v.equals("false")) return new JsonPrimitive(Boolean.parseBoolean(v));
        return new JsonPrimitive(v);
    }

    private JsonElement result(Route r, JsonObject rec) {
        if (r.has("objects")) return value(r.get("objects", ""));
        return r.has("me") ? person(rec) : rec;
    }

    private boolean owns(Req q, JsonObject rec) {
        return q.user != null && s(q.user, "id").equals(s(rec, "ownerId"));
    }

    private JsonObject create(Route r, Req q) {
        JsonObject rec = fill(r, q, new JsonObject());
        if (q.user != null) rec.addProperty("ownerId", s(q.user, "id"));
        store.insert(r.coll, rec);
        return ok(r.get("msg", "添加成功"), result(r, rec));
    }

    private JsonObject update(Route r, Req q) {
        JsonObject rec = r.has("me") ? q.user : store.get(r.coll, q.str(r.get("idKey", "id")));
        if (rec == null || r.has("mine") && !owns(q, rec)) return fail(0, "内容不存在");
        fill(r, q, rec);
        return ok(r.get("msg", "修改成功"), result(r, rec));
    }

    private JsonObject delete(Route r, Req q) {
        List<String> ids = new ArrayList<>();
        for (String k : new String[]{r.get("idKey", "id"), "ids", "idList", "orderIds", "circleIds"}) {
            JsonElement e = q.get(k);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) ids.add(x.getAsString());
            else if (e != null && e.isJsonPrimitive()) ids.add(e.getAsString());
        }
        int n = 0;
        for (String id : ids) {
            JsonObject rec = store.get(r.coll, id);
            if (rec != null && (!r.has("mine") || owns(q, rec)) && store.remove(r.coll, id)) n++;
        }
        if (n == 0) return fail(0, "删除失败");
        JsonObject o = new JsonObject();
        o.addProperty("deleted", n);
        return ok(r.get("msg", "删除成功"), r.has("objects") ? value(r.get("objects", "")) : o);
    }

    /** Flips the relation (rel, type, objectId, user) in the "relations" collection; with check only tests it. */
    private JsonObject toggle(Route r, Req q) {
        String rel = r.get("rel", "like"), obj = q.str(r.get("objectKey", "objectId"));
        String type = q.str(r.get("typeKey", "type")) != null ? q.str(r.get("typeKey", "type")) : r.get("type", "0");
        if (obj == null) return fail(0, "缺少objectId");
        String uid = q.user == null ? "" : s(q.user, "id");
        List<JsonObject> found = store.where("relations", "rel", rel, "type", type, "objectId", obj, "ownerId", uid);
        if (r.has("check")) return found.isEmpty() ? fail(0, "否") : ok("是", null);
        boolean on = found.isEmpty();
        if (on) {
            JsonObject rec = fill(r, q, new JsonObject());
            rec.addProperty("rel", rel);
            rec.addProperty("type", type);
            rec.addProperty("objectId", obj);
            rec.addProperty("ownerId", uid);
            store.insert("relations", rec);
        } else {
            for (JsonObject f : found) store.remove("relations", s(f, "id"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("on", on);
        o.addProperty("count", store.count("relations", "rel", rel, "type", type, "objectId", obj));
        return ok(on ? "操作成功" : "已取消", o);
    }

    /** Children of the node named by the body (records with parent = that node), as {list} or, with tree, an array. */
    private JsonObject dict(Route r, Req q) {
        JsonArray arr = children(r.coll, q.str(r.get("key", "nodeName")), r.has("tree"));
        if (r.has("tree")) return ok("成功", arr);
        JsonObject o = new JsonObject();
        o.add("list", arr);
        o.add("datas", arr);
        return ok("成功", o);
    }

    private JsonArray children(String coll, String parent, boolean deep) {
        List<JsonObject> l = store.where(coll, "parent", parent);
        sort(l, "nodeIndex");
        JsonArray arr = new JsonArray();
        for (JsonObject rec : l) {
            JsonObject c = rec.deepCopy();
            if (deep) c.add("children", children(coll, s(rec, "nodeName"), false));
            arr.add(c);
        }
        return arr;
    }

    /** parts=name:collection,...: each part is the newest `top` records of its collection. */
    private JsonObject composite(Route r, Req q) {
        int top = q.num("top", r.num("top", 6));
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> p : r.map("parts").entrySet()) {
            List<JsonObject> l = new ArrayList<>(store.all(p.getValue()));
            sort(l, r.get("sort", "-createTime"));
            JsonArray arr = new JsonArray();
            for (JsonObject rec : l.subList(0, Math.min(top, l.size()))) arr.add(decorate(r, q, rec));
            o.add(p.getKey(), arr);
        }
        return ok("成功", o);
    }

    // ---- token, login and the user

    private JsonObject token() {
        JsonObject t = new JsonObject();
        t.addProperty("access_token", store.newToken(TOKEN_SECONDS));
        t.addProperty("token_type", "Bearer");
        t.addProperty("expires_in", TOKEN_SECONDS);
        return ok("成功", t);
    }

    /** PersonBean: the user record without the password, with both phone spellings and computed counters. */
    private JsonObject person(JsonObject u) {
        JsonObject p = u.deepCopy();
        p.remove("password");
        String id = s(u, "id"), tel = s(u, "telePhone") == null ? "" : s(u, "telePhone");
        p.addProperty("telePhone", tel);
        p.addProperty("telphone", tel);
        put(p, store.count("relations", "rel", "attent", "type", "0", "objectId", id), "fansNo");
        put(p, store.count("relations", "rel", "attent", "ownerId", id), "attentNo");
        put(p, store.count("relations", "rel", "collect", "ownerId", id), "collectionNo", "collectNo");
        put(p, store.count("works", "ownerId", id), "workNo", "worksNo");
        put(p, store.count("circles", "ownerId", id), "circleNo", "communityNo");
        return p;
    }

    private JsonObject bind(Req q, JsonObject user) {
        store.session(q.token).userId = s(user, "id");
        return ok("登录成功", person(user));
    }

    /** A user found by phone or a third-party id for the first time (phone and third-party login register). */
    private JsonObject newUser(String key, String value, String userName, String nickName, String icon) {
        JsonObject u = new JsonObject();
        u.addProperty(key, value);
        u.addProperty("userName", userName);
        u.addProperty("nickName", nickName);
        u.addProperty("icon", icon);
        u.addProperty("sex", 0);
        u.addProperty("authenState", 0);
        u.addProperty("availableIntegral", 0);
        return store.insert("users", u);
    }

    private JsonObject login(Req q) {
        String account = q.str("account"), pwd = q.str("password");
        for (JsonObject u : store.all("users")) {
            boolean named = account != null && (account.equals(s(u, "userName")) || account.equals(s(u, "telePhone")));
            if (named && pwd != null && pwd.equalsIgnoreCase(s(u, "password"))) return bind(q, u);
        }
        return fail(0, "账号或密码错误");
    }

    private JsonObject phoneLogin(Req q) {
        String tel = q.str("telephone");
        if (tel == null || !q.token.equals(store.verified.get(tel))) return fail(0, "请先验证手机号");
        store.verified.remove(tel);
        JsonObject u = store.first("users", "telePhone", tel);
        if (u == null) u = newUser("telePhone", tel, tel, "用户" + tel.substring(tel.length() - 4), "");
        return bind(q, u);
    }

    private JsonObject othersLogin(Req q) {
        for (String k : new String[]{"qqId", "wechatId", "weiboId"}) {
            String v = q.str(k);
            if (v == null) continue;
            JsonObject u = store.first("users", k, v);
            String nick = q.str("nickName") == null ? "用户" + v : q.str("nickName");
            if (u == null) u = newUser(k, v, k.replace("Id", "_") + v, nick, q.str("icon") == null ? "" : q.str("icon"));
            return bind(q, u);
        }
        return fail(0, "缺少第三方账号");
    }

    private JsonObject signOut(Req q) {
        store.session(q.token).userId = null;
        return ok("已退出登录", new JsonPrimitive(true));
    }

    private JsonObject setPassword(Route r, Req q) {
        String old = q.str("oldPassword"), pwd = q.str("newPassword"), stored = s(q.user, "password");
        if (pwd == null) return fail(0, "新密码不能为空");
        if (stored != null && !stored.isEmpty() && !stored.equalsIgnoreCase(old)) return fail(0, "原密码错误");
        q.user.addProperty("password", pwd.toLowerCase());
        store.session(q.token).userId = null;
        return ok(r.get("msg", "修改成功"), null);
    }

    private JsonObject setTelphone(Route r, Req q) {
        String tel = q.str("telphone");
        if (tel == null || !q.token.equals(store.verified.get(tel))) return fail(0, "请先验证手机号");
        JsonObject other = store.first("users", "telePhone", tel);
        if (other != null && other != q.user) return fail(0, "该手机号已绑定其他账号");
        store.verified.remove(tel);
        q.user.addProperty("telePhone", tel);
        return ok(r.get("msg", "修改成功"), person(q.user));
    }

    private JsonObject sendCode(Route r, Req q) {
        String mobile = q.str("mobile");
        if (mobile == null || !mobile.matches("\\d{11}")) return fail(0, "请输入正确的手机号码");
        if (r.has("register") && store.first("users", "telePhone", mobile) != null) return fail(0, "该手机号已注册");
        String code = String.format("%06d", random.nextInt(1000000));
        store.codes.put(mobile, code);
        System.out.println("[stubserver] SMS code for " + mobile + ": " + code);
        return ok("验证码已发送", null);
    }

    private JsonObject validateCode(Req q) {
        String mobile = q.str("mobileOrEmail"), code = q.str("validateCode");
        if (mobile == null || code == null || !code.equals(store.codes.get(mobile))) return fail(0, "验证码错误");
        store.codes.remove(mobile);
        store.verified.put(mobile, q.token);
        return ok("验证成功", null);
    }

    /** Saves each file part under the data folder; objects = [{relativePath, thumbnail, url, fileName, size}]. */
    private JsonObject upload(Req q) throws IOException {
        boolean image = "1".equals(q.str("fileType"));
        JsonArray out = new JsonArray();
        for (int i = 0; i < q.fileData.size(); i++) {
            String name = q.fileNames.get(i);
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : q.str("suffix") != null ? q.str("suffix") : "bin";
            String rel = "/Content/Upload/" + store.newId() + "." + ext.replaceAll("[^A-Za-z0-9]", "");
            File f = new File(store.files, rel);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), q.fileData.get(i));
            JsonObject o = new JsonObject();
            o.addProperty("relativePath", rel);
            o.addProperty("url", rel);
            o.addProperty("thumbnail", image ? rel : thumbnail());
            o.addProperty("fileName", name);
            o.addProperty("size", q.fileData.get(i).length);
            out.add(o);
        }
        return out.size() == 0 ? fail(0, "没有上传文件") : ok("上传成功", out);
    }

    /** A plain grey picture standing for the cover of an audio or video upload. */
    private String thumbnail() throws IOException {
        File f = new File(store.files, "/Content/Upload/thumbnail.png");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), Base64.getDecoder().decode(GREY_PNG));
        return "/Content/Upload/thumbnail.png";
    }

    static final String GREY_PNG = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAJCAIAAAC0SDtlAAAAEklEQVR42mOYSSJgGNUwKDQAAHETAkBs16pxAAAAAElFTkSuQmCC";

    // ---- training (培训)

    /** pcOrApp-addSignupinfo: the user's application for a course with places left; the course loses a place. */
    private JsonObject signup(Route r, Req q) {
        JsonObject course = store.get("courses", q.str("courseId"));
        if (course == null) return fail(0, "课程不存在");
        int balance = course.has("balance") ? course.get("balance").getAsInt() : 0;
        if (balance <= 0) return fail(0, "该课程已招满");
        JsonElement students = q.get("studentInfos");
        if (students == null || !students.isJsonArray() || students.getAsJsonArray().size() == 0) return fail(0, "请填写学员信息");
        course.addProperty("balance", balance - 1);
        JsonObject rec = new JsonObject();
        rec.addProperty("courseId", s(course, "id"));
        for (String k : new String[]{"title", "cover", "address", "planPeriod", "strTrainStartTime", "strTrainEndTime",
                "trainStartTime", "trainEndTime", "longitude", "teachers"}) {
            if (course.has(k)) rec.add(k, course.get(k));
        }
        rec.add("venue", course.get("venueName"));
        rec.add("venueAddress", course.get("address"));
        rec.add("venueTel", course.get("tel"));
        rec.add("latitude", course.get("dimension"));
        JsonArray infos = new JsonArray();
        for (JsonElement e : students.getAsJsonArray()) {
            JsonObject info = e.getAsJsonObject().deepCopy();
            if (info.has("birthday")) info.add("strBirthday", info.get("birthday"));
            infos.add(info);
        }
        rec.add("studentInfos", infos);
        rec.addProperty("state", 1);
        rec.addProperty("useState", 1);
        rec.addProperty("approvalComments", "");
        rec.addProperty("ownerId", s(q.user, "id"));
        store.insert(r.coll, rec);
        rec.add("strCreateTime", rec.get("createTime"));
        rec.addProperty("ordernNum", "PX" + s(rec, "createTime").replaceAll("\\D", "").substring(0, 8) + s(rec, "id"));
        return ok("报名成功", rec);
    }

    /** My applications: state 0 is every state, any other one state (useState). */
    private JsonObject signupPage(Route r, Req q) {
        if ("0".equals(q.str("state"))) q.body.remove("state");
        return page(r, q);
    }

    /**
     * addUnsubscribe (withdrawing from an order) and, with cancel, cancelUnsubscribe: the user's order of the
     * type (orders=type:collection) takes the state value= in its field=, or gets back the one it had.
     */
    private JsonObject unsubscribe(Route r, Req q) {
        String type = q.str("type"), coll = type == null ? null : r.map("orders").get(type);
        JsonObject order = coll == null ? null : store.get(coll, q.str("objectId"));
        if (order == null || !owns(q, order)) return fail(0, "订单不存在");
        String field = r.get("field", "state"), uid = s(q.user, "id");
        JsonObject asked = store.first(r.coll, "objectId", s(order, "id"), "type", type, "ownerId", uid);
        if (r.has("cancel")) {
            if (asked == null) return fail(0, "没有待审核的申请");
            order.add(field, asked.get("formerState"));
            store.remove(r.coll, s(asked, "id"));
            return ok(r.get("msg", "已取消"), null);
        }
        if (asked != null) return fail(0, "申请已提交，请等待审核");
        JsonObject rec = new JsonObject();
        rec.addProperty("objectId", s(order, "id"));
        rec.addProperty("type", type);
        rec.addProperty("reason", q.str("reason") == null ? "" : q.str("reason"));
        rec.add("formerState", order.get(field));
        rec.addProperty("ownerId", uid);
        store.insert(r.coll, rec);
        order.add(field, value(r.get("value", "104")));
        return ok(r.get("msg", "申请成功"), null);
    }

    /**
     * commentOfOrderList: each item {orderId, type, objectId, content, stars, imageOrVideoUrls} becomes a comment
     * on its object; the evaluated object (targets=type:collection) counts it, the order (orders=) is done.
     */
    private JsonObject evaluateOrders(Route r, Req q) {
        JsonElement list = q.get("list");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return fail(0, "请填写评价内容");
        JsonObject order = null;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String type = s(item, "type"), coll = type == null ? null : r.map("orders").get(type);
            if (coll != null) order = store.get(coll, s(item, "orderId"));
            if (coll != null && (order == null || !owns(q, order))) return fail(0, "订单不存在");
        }
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("type", s(c, "type"));
            c.addProperty("ownerId", s(q.user, "id"));
            c.addProperty("replyUserId", s(q.user, "id"));
            c.add("replyNickName", q.user.get("nickName"));
            c.add("replyIcon", q.user.get("icon"));
            store.insert(r.coll, c);
            c.addProperty("commentId", s(c, "id"));
            String coll = r.map("targets").get(s(c, "type"));
            JsonObject target = coll == null ? null : store.get(coll, s(c, "objectId"));
            if (target != null) {
                target.addProperty("evaluationCount", (target.has("evaluationCount") ? target.get("evaluationCount").getAsInt() : 0) + 1);
            }
        }
        if (order != null) order.add(r.get("field", "state"), value(r.get("value", "103")));
        return ok(r.get("msg", "评价成功"), null);
    }
}
