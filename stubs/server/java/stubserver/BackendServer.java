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
import java.text.SimpleDateFormat;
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

        // booking (预约): the bookable sites, activities, culture deliveries and exhibition halls, booking a site's or
        // hall's session (sessions of the next 7 days, one booking a session unless the place has more "places"),
        // my bookings (useState 1 待审核, 100 待使用, 102 已使用, 103 完成, 104 退订审核中, 4 失效), evaluations
        r("reserve/v1/pcOrApp-getPageList", "page", "sites", "type=16");
        r("activities/v1/pcOrApp-getActivityPageList", "page", "activities", "type=15");
        r("culturebrands/v1/pcOrApp-getCulBrandPageList", "page", "cultureBrands", "type=22");
        r("exhibitionealls/v1/pcOrApp-getExhibitionHallPageList", "page", "halls", "type=23");
        r("reserve/v1/pcOrApp-GetSiteDetails", "sessions", "sites", "type=16 orders=siteOrders key=siteInfoId");
        r("exhibitionealls/v1/pcOrApp-getExhibitionHallDetails", "sessions", "halls",
                "type=23 orders=hallOrders key=exhibitionHallId free");
        r("activities/v1/pcOrApp-getActivityInfo", "detail", "activities", "type=15");
        r("culturebrands/v1/pcOrApp-getCulBrandDetails", "detail", "cultureBrands", "type=22");
        r("reserve/v1/pcOrApp-addSiteReserve", "reserve", "siteOrders",
                "auth of=sites key=siteInfoId map=address:unitAddress,purpose:siteUse");
        r("exhibitionealls/v1/pcOrApp-addEhbtHallReserve", "reserve", "hallOrders",
                "auth of=halls key=exhibitionHallId map=address:unitAddress,purpose:siteUse");
        r("reserve/v1/app-getActOrderPageList", "orders", "siteOrders", "auth mine map=state:useState group=strCreateTime:reservatInfo");
        r("activities/v1/App-getActOrderPageList", "orders", "activityOrders", "auth mine map=state:useState group=strCreateTime:reservatInfo");
        r("culturebrands/v1/app-getCulDistributePageList", "orders", "cultureOrders",
                "auth mine map=state:useState group=strCreateTime:cultureDistributeInfo");
        r("exhibitionealls/v1/app-getEhbtHallOrderPageList", "orders", "hallOrders", "auth mine map=state:useState group=strCreateTime:reservatInfo");
        r("reserve/v1/pcOrApp-getSiteOrderInfo", "orderInfo", "siteOrders", "auth");
        r("activities/v1/pcOrApp-getActOrderInfo", "orderInfo", "activityOrders", "auth");
        r("culturebrands/v1/pcOrApp-getCulDistributeInfo", "orderInfo", "cultureOrders", "auth");
        r("exhibitionealls/v1/pcOrApp-getEhbtHallOrderInfo", "orderInfo", "hallOrders", "auth");
        r("reserve/v1/pcOrApp-updateSiteReserveState", "orderState", "siteOrders", "auth");
        r("activities/v1/PcOrApp-updateActOrderState", "orderState", "activityOrders", "auth");
        r("culturebrands/v1/pcOrApp-updateCulDistributeState", "orderState", "cultureOrders", "auth");
        r("exhibitionealls/v1/PcOrApp-updateEhbtHallReserveState", "orderState", "hallOrders", "auth");
        r("reserve/v1/pcOrApp-logicDelete", "delete", "siteOrders", "auth mine");
        r("activities/v1/PcOrApp-logicDeleteActOrder", "delete", "activityOrders", "auth mine");
        r("culturebrands/v1/pcOrApp-logicDeleteCulDistribute", "delete", "cultureOrders", "auth mine");
        r("exhibitionealls/v1/pcOrApp-logicDeleteEhbtHall", "delete", "hallOrders", "auth mine");
        r("unsubscribes/v1/PcOrApp-addUnsubscribe", "unsubscribe", "unsubscribes",
                "auth types=15:activityOrders,16:siteOrders,22:cultureOrders,23:hallOrders");
        r("unsubscribes/v1/PcOrApp-cancelUnsubscribe", "unsubscribe", "unsubscribes",
                "auth cancel types=15:activityOrders,16:siteOrders,22:cultureOrders,23:hallOrders");
        r("publics/v1/pcOrApp-commentOfOrder", "evaluate", "comments",
                "auth types=15:activityOrders/activities,16:siteOrders/sites,22:cultureOrders/cultureBrands,23:hallOrders/halls");
        // routes of the social area that the booking details call (their comments, like, collect, follow the venue)
        r("publics/v1/pcOrApp-getCommentList", "page", "comments", "type=0");
        r("publics/v1/pcOrApp-like", "toggle", null, "auth rel=like typeKey=likeType");
        r("publics/v1/pcOrApp-collect", "toggle", null, "auth rel=collect typeKey=collectionType");
        r("publics/v1/pcOrApp-setOrCancleAttent", "toggle", null, "auth rel=attent typeKey=attentType");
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
            case "sessions": case "reserve": case "orders": case "orderInfo": case "orderState": case "unsubscribe": case "evaluate": return booking(r, q);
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

    // ---- booking (预约)

    /** The sessions of a day: name, start, end (the times that SelectSessionActivity shows). */
    static final String[][] SESSIONS = {{"上午", "09:00", "12:00"}, {"下午", "14:00", "17:00"}, {"晚上", "19:00", "22:00"}};
    static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /** Order states that hold no session any more (失效, 退订成功). */
    static final Set<String> RELEASED = new HashSet<>(Arrays.asList("4", "106"));

    private JsonObject booking(Route r, Req q) throws IOException {
        switch (r.kind) {
            case "sessions": return sessions(r, q);
            case "reserve": return reserve(r, q);
            case "orders":
                if (q.num("state", 0) == 0) q.body.remove("state");   // tab 全部
                return page(r, q);
            case "orderInfo": return orderInfo(r, q);
            case "orderState": return orderState(r, q);
            case "unsubscribe": return unsubscribe(r, q);
            default: return evaluate(r, q);
        }
    }

    /** A site's or hall's details with the three time slots and the sessions of today and the next 6 days (eventList:
     *  week, event, times, state 1 = places left; with free, only the sessions that can still be booked). */
    private JsonObject sessions(Route r, Req q) {
        JsonObject reply = detail(r, q);
        if (reply.get("state").getAsInt() != 1) return reply;
        JsonObject place = reply.getAsJsonObject("objects");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        JsonArray slots = new JsonArray(), events = new JsonArray();
        for (String[] s : SESSIONS) {
            JsonObject slot = new JsonObject();
            slot.addProperty("startTime", day.format(c.getTime()) + " " + s[1] + ":00");
            slot.addProperty("endTime", day.format(c.getTime()) + " " + s[2] + ":00");
            slots.add(slot);
        }
        for (int i = 0; i < 7; i++, c.add(Calendar.DATE, 1)) {
            String date = day.format(c.getTime());
            for (String[] s : SESSIONS) {
                int left = placesLeft(r.get("orders", ""), r.get("key", ""), place, date + " " + s[0] + " " + s[1] + "-" + s[2]);
                boolean open = left > 0 && !past(date, s[1]);
                if (r.has("free") && !open) continue;
                JsonObject e = new JsonObject();
                e.addProperty("objectId", s(place, "id"));
                e.addProperty("week", WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
                e.addProperty("event", s[0]);
                e.addProperty("startTime", date + " " + s[1] + ":00");
                e.addProperty("endTime", date + " " + s[2] + ":00");
                e.addProperty("state", open ? 1 : 2);
                e.addProperty("placesLeft", Math.max(left, 0));
                events.add(e);
            }
        }
        place.add("timeSlots", slots);
        place.add("eventList", events);
        return reply;
    }

    /** Places of a session ("yyyy-MM-dd 上午 09:00-12:00") not taken by the place's orders ("places" a session, 1 if unset). */
    private int placesLeft(String orders, String key, JsonObject place, String session) {
        int left = place.has("places") ? place.get("places").getAsInt() : 1;
        for (JsonObject o : store.where(orders, key, s(place, "id"))) {
            if (RELEASED.contains(s(o, "useState")) || !o.has("events")) continue;
            for (JsonElement e : o.getAsJsonArray("events")) if (session.equals(e.getAsString())) left--;
        }
        return left;
    }

    private static boolean past(String date, String start) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date + " " + start).before(new Date());
        } catch (java.text.ParseException e) {
            return true;
        }
    }

    /** Books the picked sessions (events: [{time "yyyy-M-d", event}]) of a site or hall as one order of the user,
     *  待审核; refused when a session is unknown, has begun or has no place left. */
    private JsonObject reserve(Route r, Req q) {
        JsonObject place = store.get(r.get("of", ""), q.str(r.get("key", "id")));
        if (place == null) return fail(0, "内容不存在");
        JsonElement picked = q.get("events");
        if (picked == null || !picked.isJsonArray() || picked.getAsJsonArray().size() == 0) return fail(0, "请选择场次");
        JsonArray events = new JsonArray();
        for (JsonElement e : picked.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            String name = s(p, "event") == null ? "" : s(p, "event").trim(), date;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-M-d").parse(s(p, "time")));
            } catch (java.text.ParseException | NullPointerException x) {
                return fail(0, "场次日期有误");
            }
            String[] slot = null;
            for (String[] s : SESSIONS) if (s[0].equals(name)) slot = s;
            if (slot == null) return fail(0, "没有该场次");
            String session = date + " " + name + " " + slot[1] + "-" + slot[2];
            if (past(date, slot[1])) return fail(0, "该场次已过期：" + session);
            if (placesLeft(r.coll, r.get("key", ""), place, session) <= 0) return fail(0, "该场次已约满：" + session);
            events.add(session);
        }
        JsonObject order = fill(r, q, new JsonObject());
        order.add("events", events);
        order.addProperty("title", s(place, "title"));
        order.addProperty("address", s(place, "address"));
        order.addProperty("cover", s(place, "cover"));
        order.addProperty("useState", 1);
        order.addProperty("strCreateTime", Store.now());
        order.addProperty("ownerId", s(q.user, "id"));
        store.insert(r.coll, order);
        order.addProperty("ordernNum", new SimpleDateFormat("yyyyMMdd").format(new Date()) + s(order, "id"));
        return ok("预约成功", order);
    }

    private JsonObject orderInfo(Route r, Req q) {
        JsonObject o = store.get(r.coll, q.str("id"));
        return o == null || !owns(q, o) ? fail(0, "订单不存在") : ok("成功", o);
    }

    /** The user's order changes state: 3 cancels it (失效, its sessions free again), 102 confirms its use. */
    private JsonObject orderState(Route r, Req q) {
        JsonObject o = store.get(r.coll, q.str("id"));
        if (o == null || !owns(q, o)) return fail(0, "订单不存在");
        int state = q.num("state", 0);
        if (state != 3 && state != 102) return fail(0, "不能进行该操作");
        o.addProperty("useState", state == 3 ? 4 : 102);
        return ok(state == 3 ? "已取消" : "已确认使用", null);
    }

    /** Applying to withdraw from an order (objectId, type, reason) puts it in 审核中 (104); with cancel the
     *  application is taken back and the order is 待使用 again. */
    private JsonObject unsubscribe(Route r, Req q) {
        String coll = r.map("types").get(q.str("type") == null ? "" : q.str("type"));
        JsonObject o = coll == null ? null : store.get(coll, q.str("objectId"));
        if (o == null || !owns(q, o)) return fail(0, "订单不存在");
        List<JsonObject> applied = store.where(r.coll, "objectId", s(o, "id"), "type", q.str("type"));
        if (r.has("cancel")) {
            if (applied.isEmpty()) return fail(0, "没有退订申请");
            for (JsonObject a : applied) store.remove(r.coll, s(a, "id"));
            o.addProperty("useState", 100);
            return ok("已取消退订", null);
        }
        if (!applied.isEmpty()) return fail(0, "已提交过退订申请");
        store.insert(r.coll, fill(r, q, new JsonObject()));
        o.addProperty("useState", 104);
        return ok("退订申请已提交", null);
    }

    /** An evaluation (stars, content, pictures) of an object, listed with its type-2 comments; an evaluated order
     *  (one that has been used) is 完成 (103), and the object's stars and evaluationCount follow. */
    private JsonObject evaluate(Route r, Req q) {
        String objectId = q.str("objectId"), content = q.str("content");
        if (objectId == null || content == null) return fail(0, "请填写评论内容");
        String[] kinds = r.map("types").containsKey(q.str("type")) ? r.map("types").get(q.str("type")).split("/") : null;
        JsonObject order = kinds == null || q.str("orderId") == null ? null : store.get(kinds[0], q.str("orderId"));
        if (order != null && (!owns(q, order) || !"102".equals(s(order, "useState")))) return fail(0, "该订单不能评价");
        JsonObject c = new JsonObject();
        c.addProperty("objectId", objectId);
        c.addProperty("type", 2);
        c.addProperty("orderType", q.str("type"));
        c.addProperty("orderId", q.str("orderId"));
        c.addProperty("content", content);
        c.addProperty("stars", q.get("stars") == null ? 5 : q.get("stars").getAsFloat());
        JsonArray urls = new JsonArray();
        JsonElement u = q.get("imageOrVideoUrls");
        if (u != null && u.isJsonArray()) urls = u.getAsJsonArray();
        else if (q.str("imageOrVideoUrls") != null) for (String x : q.str("imageOrVideoUrls").split(",")) urls.add(x.trim());
        c.add("imageOrVideoUrls", urls);
        c.addProperty("replyUserId", s(q.user, "id"));
        c.addProperty("replyNickName", s(q.user, "nickName"));
        c.addProperty("replyIcon", s(q.user, "icon"));
        c.addProperty("ownerId", s(q.user, "id"));
        store.insert(r.coll, c);
        if (order != null) order.addProperty("useState", 103);
        JsonObject object = kinds == null ? null : store.get(kinds[1], objectId);
        if (object != null) {
            List<JsonObject> all = store.where(r.coll, "objectId", objectId, "type", "2");
            double sum = 0;
            for (JsonObject e : all) sum += e.get("stars").getAsDouble();
            object.addProperty("evaluationCount", all.size());
            object.addProperty("stars", Math.round(sum / all.size() * 10) / 10.0);
        }
        return ok("评价成功", c);
    }
}
