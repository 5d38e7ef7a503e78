package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the school's server, which can't be had here. It answers the HTTP API of the app's
 * ApiService on 127.0.0.1 from in-memory state seeded from seed.json (schools, teachers, classes,
 * students): every answer is computed from the request and that state. SMS codes are printed
 * instead of sent. The third-party sign-in platforms are not rebuilt: their endpoints here only
 * let the app's own flow run (authorize → sign-in page with one link per teacher → ticket →
 * validateTicket → token login).
 */
public class SchoolServer {

    private final HttpServer http;
    final SocketServer socket;
    /** All the server's state: seed.json and the seed-*.json of the API parts, merged by top-level key. */
    public final JsonObject data;
    /** The API's parts beside the login, each in its own file; the first that answers a path wins. */
    private final Api[] apis;
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> tickets = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> thirdTokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public SchoolServer(int port, Path seed) throws IOException {
        data = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
        try (java.util.stream.Stream<Path> more = Files.list(seed.toAbsolutePath().getParent())) {
            for (Path f : (Iterable<Path>) more.filter(f -> f.getFileName().toString().matches("seed-.*\\.json")).sorted()::iterator) {
                JsonParser.parseString(Files.readString(f)).getAsJsonObject().entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
            }
        }
        apis = new Api[]{new MainApi(this), new PenApi(this), new HomeworkApi(this), new HomeworkDetailApi(this),
                new StatisticsApi(this), new MineApi(this), new ClassApi(this), new WeiApi(this)};
        socket = new SocketServer(port == 0 ? 0 : port + 1, data); // a fixed HTTP port has its socket port beside it
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/cloud/", this::handle);
        http.start();
        log("listening on " + base());
    }

    /** The address the app is pointed at: http://127.0.0.1:port/cloud */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/cloud";
    }

    public void stop() {
        http.stop(0);
        socket.stop();
    }

    /**
     * What a server that kept running would still have at the app's next start: its data (passwords,
     * homework, grades… as they were changed) and the open sessions, by teacher id.
     */
    public void save(Path state) throws IOException {
        JsonObject o = new JsonObject();
        o.add("data", data);
        JsonObject open = new JsonObject();
        sessions.forEach((token, t) -> open.add(token, t.get("userId")));
        o.add("sessions", open);
        Files.writeString(state, o.toString());
    }

    public void load(Path state) throws IOException {
        if (!Files.exists(state)) return;
        JsonObject o = JsonParser.parseString(Files.readString(state)).getAsJsonObject();
        o.getAsJsonObject("data").entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
        for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("sessions").entrySet()) {
            for (JsonElement t : data.getAsJsonArray("teachers")) {
                if (t.getAsJsonObject().get("userId").equals(e.getValue())) sessions.put(e.getKey(), t.getAsJsonObject());
            }
        }
    }

    /** "1" where the subject is taught to that class as a class course (classLessons), else "0". */
    String classLesson(String classId, String lessonId) {
        if (!data.has("classLessons")) return "0";
        for (JsonElement e : data.getAsJsonArray("classLessons")) {
            JsonObject cl = e.getAsJsonObject();
            if (cl.get("classId").getAsString().equals(classId) && cl.get("lessonId").getAsString().equals(lessonId)) {
                return cl.get("isClassLessonClass").getAsString();
            }
        }
        return "0";
    }

    /** The teacher's classes (seed.json) and groups, as {classId, className, gradeId, ...}. */
    List<JsonObject> teams(JsonObject teacher) {
        List<JsonObject> list = new ArrayList<>();
        for (String key : new String[]{"classes", "groups"}) {
            if (!data.has(key)) continue;
            for (JsonElement e : data.getAsJsonArray(key)) {
                JsonObject c = e.getAsJsonObject();
                if (c.getAsJsonArray("teachers").contains(teacher.get("userId"))) list.add(c);
            }
        }
        return list;
    }

    /** The students of a class (seed.json's students) or of a group (its students list). */
    List<JsonObject> members(String classId) {
        JsonArray group = null;
        if (data.has("groups")) {
            for (JsonElement e : data.getAsJsonArray("groups")) {
                if (e.getAsJsonObject().get("classId").getAsString().equals(classId)) group = e.getAsJsonObject().getAsJsonArray("students");
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("students")) {
            JsonObject s = e.getAsJsonObject();
            if (group != null ? group.contains(s.get("userId")) : s.get("classId").getAsString().equals(classId)) list.add(s);
        }
        return list;
    }

    void log(String msg) {
        System.out.println("[server] " + msg);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        byte[] raw = ex.getRequestBody().readAllBytes();
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!contentType.startsWith("multipart/")) parseForm(new String(raw, StandardCharsets.UTF_8), p);
        // "cloud//OAuth2/…" (a base with its slash + a path with its own) reaches the same handler, as on a Spring server
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/").substring("/cloud/".length());
        String token = String.valueOf(ex.getRequestHeaders().getFirst("token"));
        Object answer;
        try {
            answer = route(path, p, token);
            Request r = new Request(path, p, token, sessions.get(token), raw, contentType);
            for (int i = 0; answer == null && i < apis.length; i++) answer = apis[i].route(r);
        } catch (Refusal r) {
            answer = r;
        }
        byte[] body;
        String type = "application/json;charset=UTF-8";
        if (answer instanceof byte[]) {
            body = (byte[]) answer;
            type = "application/octet-stream";
        } else if (answer instanceof Page) {
            body = ((Page) answer).html.getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=UTF-8";
        } else if (answer instanceof Refusal) {
            Refusal r = (Refusal) answer;
            JsonObject o = new JsonObject();
            o.addProperty("status", r.status);
            o.addProperty("message", r.getMessage());
            o.addProperty("msg", r.getMessage());
            body = o.toString().getBytes(StandardCharsets.UTF_8);
        } else if (answer == null) {
            body = new byte[0];
            ex.sendResponseHeaders(404, -1);
            log(ex.getRequestMethod() + " " + path + " -> 404");
            ex.close();
            return;
        } else {
            JsonObject o = new JsonObject();
            o.addProperty("status", 0);
            o.addProperty("message", "成功");
            o.add("result", new Gson().toJsonTree(answer));
            body = o.toString().getBytes(StandardCharsets.UTF_8);
        }
        log(ex.getRequestMethod() + " " + path + " " + p + " -> " + (answer instanceof byte[] ? "(" + body.length + " bytes)" : new String(body, StandardCharsets.UTF_8)));
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** What a part of the API gets of a request: the form and query fields, the raw body when it is multipart. */
    static class Request {
        final String path;
        final Map<String, String> p;
        final String token;
        /** The logged-in teacher of the token, or null. */
        final JsonObject teacher;
        final byte[] body;
        final String contentType;

        Request(String path, Map<String, String> p, String token, JsonObject teacher, byte[] body, String contentType) {
            this.path = path;
            this.p = p;
            this.token = token;
            this.teacher = teacher;
            this.body = body;
            this.contentType = contentType;
        }

        /** The teacher of the session, or status 2 as for a lost session. */
        JsonObject teacher() {
            if (teacher == null) throw new Refusal(2, "登录已失效，请重新登录");
            return teacher;
        }
    }

    /** A part of the API: its answer to a path it serves (JSON from an object, a Page, bytes), null for others. */
    interface Api {
        Object route(Request r);
    }

    /** A web page, for the sign-in platform's page; a byte[] answer is a file; every other answer is JSON. */
    static class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    /** A refused request: status 1 with the message the app shows, status 2 for a lost session. */
    static class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private Object route(String path, Map<String, String> p, String token) {
        switch (path) {
            case "server/school/register/search/list/json.do":
                return searchSchool(p.getOrDefault("schoolNameFuzzy", ""), p.getOrDefault("schoolKey", ""));
            case "app/captcha/captcha.do":
                return sendCode(p.get("mobile"), p.get("type"));
            case "app/logonByCaptcha.do":
                checkCode(p.get("mobile"), p.get("captcha"));
                return logon(teacherByMobile(p.get("mobile")));
            case "j_spring_security_check":
                return springLogon(p);
            case "app/homework/currentLogonInfo.do":
                if (!sessions.containsKey(token)) throw new Refusal(2, "登录已失效，请重新登录");
                return userInfo(sessions.get(token), token);
            case "app/user/updatePassword.do":
                return updatePassword(p);
            default:
                if (path.startsWith("OAuth2/")) return oauth(path, p);
                return null;
        }
    }

    private JsonArray searchSchool(String fuzzy, String key) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("schools")) {
            JsonObject s = e.getAsJsonObject();
            if (!s.get("schoolName").getAsString().contains(fuzzy)) continue;
            if (!key.isEmpty() && !key.equals(s.get("schoolKey").getAsString())) continue;
            JsonObject o = s.deepCopy();
            o.addProperty("serverUrl", base());
            list.add(o);
        }
        return list;
    }

    private JsonObject teacherByMobile(String mobile) {
        for (JsonElement e : data.getAsJsonArray("teachers")) {
            if (e.getAsJsonObject().get("mobileNo").getAsString().equals(mobile)) return e.getAsJsonObject();
        }
        throw new Refusal(1, "该手机号未注册");
    }

    private String sendCode(String mobile, String type) {
        if (!"12".equals(type)) teacherByMobile(mobile); // type 12: to the new number of a phone change
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        log("SMS to " + mobile + ": 验证码 " + code);
        return "验证码已发送";
    }

    private void checkCode(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) throw new Refusal(1, "验证码错误");
        smsCodes.remove(mobile);
    }

    /** The code last sent to a phone, as the phone's owner would read it from the SMS. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    private Object springLogon(Map<String, String> p) {
        String token = p.get("thirdToken");
        if (token != null) {
            JsonObject t = thirdTokens.remove(token);
            if (t == null) throw new Refusal(1, "授权已失效，请重新登录");
            return logon(t);
        }
        String name = p.getOrDefault("j_username", "");
        int at = name.lastIndexOf('@');
        for (JsonElement e : data.getAsJsonArray("teachers")) {
            JsonObject t = e.getAsJsonObject();
            String account = at > 0 ? name.substring(0, at) : null; // the account, or the phone number
            if ((t.get("loginName").getAsString().equals(account) || t.get("mobileNo").getAsString().equals(account))
                    && t.get("schoolKey").getAsString().equals(name.substring(at + 1))
                    && t.get("password").getAsString().equals(p.get("j_password"))) {
                return logon(t);
            }
        }
        throw new Refusal(1, "用户名或密码错误");
    }

    /** One session an account: a login on another device ends the older one (its next call gets status 2). */
    private JsonObject logon(JsonObject teacher) {
        endSessions(teacher);
        String session = Long.toHexString(random.nextLong());
        sessions.put(session, teacher);
        return userInfo(teacher, session);
    }

    private JsonObject userInfo(JsonObject teacher, String session) {
        JsonObject u = teacher.deepCopy();
        u.remove("password");
        u.addProperty("jsessionid", session);
        u.addProperty("hostUrl", base());
        u.addProperty("dotmatrixSocketIp", "127.0.0.1");
        u.addProperty("dotmatrixSocketPort", String.valueOf(socket.port()));
        if (data.has("penBindings")) u.addProperty("numOfDianZhenBi", String.valueOf(java.util.stream.StreamSupport.stream(data.getAsJsonArray("penBindings").spliterator(), false)
                .filter(b -> b.getAsJsonObject().get("userId").equals(teacher.get("userId"))).count())); // the Mine tab's pen count
        for (JsonElement e : data.getAsJsonArray("schools")) {
            if (e.getAsJsonObject().get("schoolKey").equals(teacher.get("schoolKey"))) {
                u.add("schoolName", e.getAsJsonObject().get("schoolName"));
            }
        }
        return u;
    }

    private String updatePassword(Map<String, String> p) {
        JsonObject t = teacherByMobile(p.get("mobile"));
        if (!t.get("schoolKey").getAsString().equals(p.get("schoolKey"))) throw new Refusal(1, "该学校没有此手机号的账号");
        checkCode(p.get("mobile"), p.get("captcha"));
        String pwd = p.getOrDefault("password", "");
        if (pwd.length() < 8 || !pwd.equals(p.get("confirmPassword"))) throw new Refusal(1, "两次密码不一致");
        t.addProperty("password", pwd);
        endSessions(t);
        return "密码修改成功";
    }

    /** Ends the account's open sessions (a new login, a password change or reset): their next request gets status 2. */
    void endSessions(JsonObject teacher) {
        sessions.values().removeIf(t -> t.get("userId").equals(teacher.get("userId")));
    }

    /**
     * authorize → the platform's sign-in page on this server; the page has one link a teacher of
     * that school (of all schools when none is given), to the callback the app intercepts; validateTicket turns the ticket into a
     * token for j_spring_security_check.
     */
    private Object oauth(String path, Map<String, String> p) {
        String[] parts = path.split("/");
        String platform = parts[1];
        String schoolKey = p.getOrDefault("schoolKey", "");
        if (path.endsWith("authorize.do")) {
            return base() + "/OAuth2/" + platform + "/signin.do?schoolKey=" + schoolKey;
        }
        if (path.endsWith("signin.do")) {
            StringBuilder html = new StringBuilder("<html><body><h3>统一身份认证</h3>");
            for (JsonElement e : data.getAsJsonArray("teachers")) {
                JsonObject t = e.getAsJsonObject();
                // a city or province platform (no school given) signs in the teachers of every school
                if (!schoolKey.isEmpty() && !t.get("schoolKey").getAsString().equals(schoolKey)) continue;
                String ticket = Long.toHexString(random.nextLong());
                tickets.put(ticket, t);
                html.append("<p><a href=\"").append(callback(platform, ticket, t)).append("\">")
                        .append(t.get("userName").getAsString()).append("</a></p>");
            }
            return new Page(html.append("</body></html>").toString());
        }
        if (path.endsWith("validateTicket.do")) {
            String ticket = p.containsKey("accessToken") ? p.get("accessToken") : p.get("ticket");
            JsonObject t = ticket == null ? null : tickets.remove(ticket);
            if (t == null) throw new Refusal(1, "票据无效");
            String token = Long.toHexString(random.nextLong());
            thirdTokens.put(token, t);
            JsonObject r = new JsonObject();
            r.addProperty("thirdProjectCode", platform);
            r.addProperty("thirdToken", token);
            r.addProperty("qlAppKey", platform + "-app");
            r.addProperty("thirdSchoolId", t.get("schoolKey").getAsString());
            r.addProperty("idToken", token);
            return r;
        }
        return null;
    }

    private String callback(String platform, String ticket, JsonObject t) {
        String back = base() + "/OAuth2/" + platform;
        switch (platform) {
            case "ava":
                return back + "/callback.do?ticket=" + ticket + "&amp;appId=" + platform + "-app&amp;fromUrl=" + back;
            case "qxl":
                return back + "/callback.do?access_token=" + ticket + "&amp;thirdSchoolId=" + t.get("schoolKey").getAsString();
            default:
                return back + "/web/validateTicket.do?ticket=" + ticket + "&amp;personId=" + t.get("userId").getAsString();
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
