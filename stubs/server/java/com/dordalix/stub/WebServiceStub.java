/*
 * Stand-in for the app's web service (the real one can't be had here). It keeps the users it is
 * given in memory, reads the game catalogue from a JSON data file and serves the game files
 * (thumbnails, packages) from the "files" folder next to that data file. Leading slashes are
 * stripped before routing ("/sessions"); note that the JDK server itself refuses request paths
 * starting with "//" (400), so the client must collapse them, as Apache HttpClient 4.5 does.
 */
package com.dordalix.stub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.charset.*;
import java.nio.file.*;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.*;

public class WebServiceStub {

    /** A stored user; strings are never null. */
    static class User {
        long id;
        String uuid, name = "", email = "", avatar = "", gender = "other", locale = "";
        long birthday;
        int xp, level = 1, levelPercentage;
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, User> users = new HashMap<>();
    private volatile Path catalogue;
    private HttpServer server;
    private String base;
    private long nextId = 1;

    public WebServiceStub(Path catalogue) { this.catalogue = catalogue; }

    public void setCatalogue(Path catalogue) { this.catalogue = catalogue; }

    /** Starts on 127.0.0.1:port (0 = any free port); returns the base URL, ending in "/". */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    public void stop() { if (server != null) server.stop(0); }

    /** A copy of the stored user's fields, or null when no user has this id (uuid). */
    public synchronized Map<String, String> user(String id) {
        User u = users.get(id);
        if (u == null) return null;
        Map<String, String> m = new LinkedHashMap<>();
        json(u).entrySet().forEach(e -> m.put(e.getKey(), e.getValue().getAsString()));
        m.put("locale", u.locale);
        return m;
    }

    private static JsonObject json(User u) {
        return obj("id", u.id, "userId", u.uuid, "name", u.name, "email", u.email, "avatar", u.avatar,
                "gender", u.gender, "birthday", u.birthday, "xp", u.xp, "level", u.level,
                "levelPercentage", u.levelPercentage);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            boolean get = ex.getRequestMethod().equals("GET");
            if (get && path.equals("tests")) send(ex, 200, catalogueJson());
            else if (get && path.equals("sessions")) register(ex);
            else if (get && path.startsWith("users/")) userInfo(ex, path.substring(6), null);
            else if (ex.getRequestMethod().equals("POST") && path.startsWith("editusers/"))
                userInfo(ex, path.substring(10), form(ex));
            else if (get && path.startsWith("files/")) file(ex, path.substring(6));
            else send(ex, 404, error("not found: " + path));
        } catch (Exception e) {
            send(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** The data file is a JSON array of games; each becomes a test entry, thumbnail and package file URLs made absolute. */
    private JsonObject catalogueJson() throws IOException {
        JsonArray games = JsonParser.parseString(new String(Files.readAllBytes(catalogue),
                StandardCharsets.UTF_8)).getAsJsonArray();
        JsonArray tests = new JsonArray();
        for (JsonElement e : games) {
            JsonObject game = e.getAsJsonObject().deepCopy();
            for (String url : new String[] {"urlThumbNail", "fileName"})
                if (game.has(url))
                    game.addProperty(url, URI.create(base).resolve(game.get(url).getAsString()).toString());
            tests.add(obj("testId", game.has("testId") ? game.get("testId").getAsInt() : 0, "gameInfo", game));
        }
        return obj("tests", tests);
    }

    /** Registers (or refreshes) the user the sign-in sends. An existing user keeps the profile
     *  fields edited through editusers (name, gender, birthday); account fields are refreshed. */
    private void register(HttpExchange ex) throws IOException {
        JsonObject info;
        try {
            info = JsonParser.parseString(pairs(ex.getRequestURI().getRawQuery(), null).get("userInfo")).getAsJsonObject();
        } catch (RuntimeException e) {
            send(ex, 422, error("missing or unreadable userInfo"));
            return;
        }
        String uuid = str(info, "uuid");
        if (uuid.isEmpty()) { send(ex, 422, error("userInfo has no uuid")); return; }
        User u;
        String msg;
        synchronized (this) {
            u = users.get(uuid);
            msg = u == null ? "user registered" : "user updated";
            if (u == null) {
                u = new User();
                u.id = nextId++;
                u.uuid = uuid;
                u.name = str(info, "name");
                u.gender = str(info, "gender").isEmpty() ? "other" : str(info, "gender");
                u.birthday = dateMs(str(info, "birthday"));
                users.put(uuid, u);
            }
            u.email = str(info, "email");
            u.avatar = str(info, "avatar");
            u.locale = str(info, "locale");
        }
        long number;
        try { number = Long.parseLong(uuid); } catch (NumberFormatException e) { number = u.id; }
        send(ex, 200, obj("status", "ok", "msg", msg, "user_id", number, "error", null));
    }

    /** Answers the user; when form fields are given (editusers) they are validated and applied first. */
    private void userInfo(HttpExchange ex, String id, Map<String, String> form) throws IOException {
        JsonObject info;
        synchronized (this) {
            User u = users.get(id);
            if (u == null) { send(ex, 404, error("unknown user " + id)); return; }
            if (form != null) {
                String name = form.get("name"), birthday = form.get("birthday"), gender = form.get("gender");
                long ms;
                try { ms = birthday == null ? u.birthday : Long.parseLong(birthday.trim()); }
                catch (NumberFormatException e) { send(ex, 422, error("bad birthday")); return; }
                if (gender != null && !gender.matches("male|female|other")) { send(ex, 422, error("bad gender")); return; }
                if (name != null && name.trim().isEmpty()) { send(ex, 422, error("empty name")); return; }
                if (name != null) u.name = name.trim();
                if (gender != null) u.gender = gender;
                u.birthday = ms;
            }
            info = json(u);
        }
        send(ex, 200, obj("userInfo", info));
    }

    private void file(HttpExchange ex, String name) throws IOException {
        Path dir = catalogue.toAbsolutePath().getParent().resolve("files").normalize();
        Path f = dir.resolve(name).normalize();
        if (!f.startsWith(dir) || !Files.isRegularFile(f)) { send(ex, 404, error("no file " + name)); return; }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f));
    }

    private static JsonObject error(String msg) { return obj("status", "error", "msg", msg, "error", msg); }

    /** A JSON object from key, value pairs (values through gson; null stays null). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    /** Form body, in the charset its Content-Type names, if any. */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int i = type.toLowerCase().indexOf("charset=");
        String charset = i < 0 ? null : type.substring(i + 8).replace("\"", "").split(";")[0].trim();
        return pairs(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), charset);
    }

    private static Map<String, String> pairs(String raw, String charset) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String p : raw.split("&")) {
            int eq = p.indexOf('=');
            if (eq < 0) m.put(decode(p, charset), "");
            else m.put(decode(p.substring(0, eq), charset), decode(p.substring(eq + 1), charset));
        }
        return m;
    }

    /** Percent-decodes in the given charset; with none, as UTF-8 when the bytes are valid UTF-8, else
     *  ISO-8859-1 (HttpClient's form entity encodes ISO-8859-1 without saying so). */
    private static String decode(String s, String charset) {
        byte[] bytes = URLDecoder.decode(s, StandardCharsets.ISO_8859_1).getBytes(StandardCharsets.ISO_8859_1);
        if (charset != null) return new String(bytes, Charset.forName(charset));
        try { return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString(); }
        catch (CharacterCodingException e) { return new String(bytes, StandardCharsets.ISO_8859_1); }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** "1990-05-17" (or epoch ms) to epoch ms at UTC midnight; 0 when absent or unreadable. */
    private static long dateMs(String s) {
        try { return LocalDate.parse(s).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(); }
        catch (RuntimeException e) {
            try { return Long.parseLong(s); } catch (NumberFormatException n) { return 0; }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/catalogue.json");
        System.out.println("WebServiceStub listening on " + new WebServiceStub(data).start(port));
    }
}
