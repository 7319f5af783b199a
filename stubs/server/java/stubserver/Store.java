// Stand-in backend store: the collections of JSON records loaded from seed.json, plus the issued tokens,
// the SMS codes and the upload folder. In memory only; every call of BackendServer runs under its lock.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;

final class Store {

    static final class Session {
        String userId;
        String domain;   // the login's key, which the client sends back in its "domain" header
        final long expires;

        Session(long expires) {
            this.expires = expires;
        }
    }

    final Map<String, List<JsonObject>> data = new LinkedHashMap<>();
    final Map<String, Session> tokens = new HashMap<>();    // access_token -> session
    final Map<String, String> codes = new HashMap<>();      // mobile -> code sent to it
    final Map<String, String> verified = new HashMap<>();   // mobile -> token that proved the code
    final Map<String, String> domains = new HashMap<>();    // a login's domain key -> user id (outlives tokens)
    final File files;   // uploads, served back by GET
    final File media;   // optional files beside the seed, served by GET too
    private long nextId = 10001;

    Store(File seed, File files) throws IOException {
        this.files = files;
        this.media = new File(seed.getAbsoluteFile().getParentFile(), "files");
        String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> list = all(e.getKey());
            for (JsonElement rec : e.getValue().getAsJsonArray()) {
                list.add(rec.getAsJsonObject());
                try {
                    nextId = Math.max(nextId, Long.parseLong(s(rec.getAsJsonObject(), "id")) + 1);
                } catch (NumberFormatException ignored) {
                    // ids that are not numbers are kept as they are
                }
            }
        }
    }

    static String s(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    List<JsonObject> all(String coll) {
        List<JsonObject> l = data.get(coll);
        if (l == null) data.put(coll, l = new ArrayList<>());
        return l;
    }

    JsonObject get(String coll, String id) {
        for (JsonObject o : all(coll)) if (id != null && id.equals(s(o, "id"))) return o;
        return null;
    }

    JsonObject insert(String coll, JsonObject rec) {
        rec.addProperty("id", newId());
        if (!rec.has("createTime")) rec.addProperty("createTime", now());
        all(coll).add(rec);
        return rec;
    }

    boolean remove(String coll, String id) {
        for (Iterator<JsonObject> it = all(coll).iterator(); it.hasNext(); ) {
            if (Objects.equals(id, s(it.next(), "id"))) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /** Records whose fields equal the given field/value pairs (values compared as strings). */
    List<JsonObject> where(String coll, String... pairs) {
        List<JsonObject> out = new ArrayList<>();
        next:
        for (JsonObject o : all(coll)) {
            for (int i = 0; i < pairs.length; i += 2) if (!Objects.equals(pairs[i + 1], s(o, pairs[i]))) continue next;
            out.add(o);
        }
        return out;
    }

    int count(String coll, String... pairs) {
        return where(coll, pairs).size();
    }

    JsonObject first(String coll, String... pairs) {
        List<JsonObject> l = where(coll, pairs);
        return l.isEmpty() ? null : l.get(0);
    }

    String newToken(int seconds) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Session(System.currentTimeMillis() + seconds * 1000L));
        return token;
    }

    /** The session of an issued, unexpired token, or null. */
    Session session(String token) {
        Session s = token == null ? null : tokens.get(token);
        if (s != null && s.expires < System.currentTimeMillis()) {
            tokens.remove(token);
            return null;
        }
        return s;
    }
}
