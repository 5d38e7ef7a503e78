package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server stand-in's micro-lesson endpoints; its data is in seed-wei.json: the teachers' micro-lessons
 * ("weiLessons"), what was shared with which of the teacher's classes and groups ("weiShares") and the uploaded files
 * ("weiFiles", base64 by name; a seeded lesson's file is in stubs/server/files/wei/, a recording of the kind the
 * start's recorder writes: its frame as a PNG). The classes and groups
 * to share with come from MainApi (app/selectHomeworkClassListForChongGou.do).
 */
class WeiApi implements SchoolServer.Api {
    private final SchoolServer server;
    /** Slices of files being uploaded: by uuid (the file's MD5), by chunk index. */
    private final Map<String, TreeMap<Integer, byte[]>> slices = new ConcurrentHashMap<>();

    WeiApi(SchoolServer server) {
        this.server = server;
    }

    @Override
    public Object route(SchoolServer.Request r) {
        switch (r.path) {
            case "app/homework/microlect/list.do":
                return list(r.teacher(), Integer.parseInt(r.p.getOrDefault("pageIndex", "1")), Integer.parseInt(r.p.getOrDefault("pageSize", "20")));
            case "app/homework/microlect/get.do":
                return view(lesson(r.teacher(), r.p.get("microlectureId")));
            case "app/homework/microlect/save.do":
                return save(r.teacher(), r.p);
            case "app/homework/microlect/delete.do":
                lessons().remove(lesson(r.teacher(), r.p.get("microlectureId")));
                return "删除成功";
            case "app/homework/microlect/share.do":
                return share(r.teacher(), r.p.get("microlectureId"), r.p.getOrDefault("classIds", ""));
            case "file/slice.do":
                return slice(r);
            default:
                if (r.path.startsWith("files/wei/")) return file(r.path.substring("files/wei/".length()));
                return null;
        }
    }

    private JsonArray array(String key) {
        if (!server.data.has(key)) server.data.add(key, new JsonArray());
        return server.data.getAsJsonArray(key);
    }

    private JsonArray lessons() {
        return array("weiLessons");
    }

    /** A page of the teacher's lessons, newest first. */
    private JsonObject list(JsonObject teacher, int pageIndex, int pageSize) {
        JsonArray mine = new JsonArray();
        for (int i = lessons().size() - 1; i >= 0; i--) {
            JsonObject w = lessons().get(i).getAsJsonObject();
            if (w.get("teacherId").equals(teacher.get("userId"))) mine.add(view(w));
        }
        JsonObject page = new JsonObject();
        JsonArray data = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(mine.size(), pageIndex * pageSize); i++) data.add(mine.get(i));
        page.addProperty("pageCount", (mine.size() + pageSize - 1) / pageSize);
        page.addProperty("pageIndex", pageIndex);
        page.addProperty("pageSize", pageSize);
        page.addProperty("recordCount", mine.size());
        page.add("data", data);
        return page;
    }

    private JsonObject lesson(JsonObject teacher, String id) {
        for (JsonElement e : lessons()) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("id").getAsString().equals(id) && w.get("teacherId").equals(teacher.get("userId"))) return w;
        }
        throw new SchoolServer.Refusal(1, "该微课不存在或已删除");
    }

    /** A lesson as the app reads it (WeiInfo): its file at this server, its size shown, its linked questions. */
    private JsonObject view(JsonObject w) {
        JsonObject o = w.deepCopy();
        o.addProperty("fileUrl", w.get("fileUrl").getAsString().replace("{server}", server.base()));
        long size = Long.parseLong(w.get("fileSize").getAsString());
        o.addProperty("displaySize", size >= 1024 * 1024 ? String.format("%.1fM", size / 1048576.0) : String.format("%.1fK", size / 1024.0));
        JsonArray questions = new JsonArray();
        if (!w.get("questionParam").getAsString().isEmpty()) {
            JsonObject q = new JsonObject();
            q.add("testId", w.get("testId"));
            q.add("questionId", w.get("questionId"));
            q.add("questionParam", w.get("questionParam"));
            questions.add(q);
        }
        o.add("microlectureQuestionVos", questions);
        return o;
    }

    /** With an id: renames that lesson; without: a new lesson of an uploaded file, its id the answer. */
    private Object save(JsonObject teacher, Map<String, String> p) {
        String name = p.getOrDefault("fileName", "").trim();
        if (name.isEmpty()) throw new SchoolServer.Refusal(1, "名称不能为空");
        if (p.containsKey("id")) {
            lesson(teacher, p.get("id")).addProperty("fileName", name);
            return p.get("id");
        }
        String url = p.getOrDefault("fileUrl", "");
        if (!url.startsWith(server.base() + "/files/wei/")) throw new SchoolServer.Refusal(1, "文件不存在");
        JsonObject w = new JsonObject();
        int next = 1;
        for (JsonElement e : lessons()) next = Math.max(next, Integer.parseInt(e.getAsJsonObject().get("id").getAsString().substring(1)) + 1);
        w.addProperty("id", "w" + next);
        w.add("teacherId", teacher.get("userId"));
        w.addProperty("fileName", name);
        w.addProperty("fileUrl", url.replace(server.base(), "{server}"));
        w.addProperty("fileSize", p.getOrDefault("fileSize", "0"));
        w.addProperty("displayTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        w.addProperty("testId", p.getOrDefault("testId", ""));
        w.addProperty("questionId", p.getOrDefault("questionId", ""));
        w.addProperty("questionParam", p.getOrDefault("questionParam", ""));
        lessons().add(w);
        return w.get("id").getAsString();
    }

    private String share(JsonObject teacher, String id, String classIds) {
        lesson(teacher, id);
        Map<String, Boolean> known = new HashMap<>();
        for (JsonObject c : server.teams(teacher)) known.put(c.get("classId").getAsString(), true);
        for (String c : classIds.split(",")) {
            if (!known.containsKey(c)) throw new SchoolServer.Refusal(1, "班级或小组不存在");
        }
        for (String c : classIds.split(",")) {
            JsonObject s = new JsonObject();
            s.addProperty("microlectureId", id);
            s.addProperty("classId", c);
            array("weiShares").add(s);
        }
        return "分享成功";
    }

    /** One slice of a file (multipart: name, size, uuid, chunks, chunk, file); the last one gives the file's url. */
    private JsonObject slice(SchoolServer.Request r) {
        r.teacher();
        Map<String, byte[]> parts = multipart(r.body, r.contentType);
        String uuid = text(parts, "uuid");
        int chunks = Integer.parseInt(text(parts, "chunks"));
        int chunk = Integer.parseInt(text(parts, "chunk"));
        byte[] file = parts.get("file");
        if (file == null || chunk < 0 || chunk >= chunks) throw new SchoolServer.Refusal(1, "分片无效");
        TreeMap<Integer, byte[]> got = slices.computeIfAbsent(uuid, k -> new TreeMap<>());
        got.put(chunk, file);
        JsonObject result = new JsonObject();
        result.addProperty("chunk", chunk);
        if (got.size() < chunks) {
            result.addProperty("url", "");
            return result;
        }
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        got.values().forEach(b -> all.write(b, 0, b.length));
        slices.remove(uuid);
        if (all.size() != Long.parseLong(text(parts, "size"))) throw new SchoolServer.Refusal(1, "文件不完整");
        String name = uuid + "_" + text(parts, "name");
        if (!server.data.has("weiFiles")) server.data.add("weiFiles", new JsonObject());
        server.data.getAsJsonObject("weiFiles").addProperty(name, Base64.getEncoder().encodeToString(all.toByteArray()));
        result.addProperty("url", server.base() + "/files/wei/" + name);
        return result;
    }

    private byte[] file(String name) {
        JsonObject files = server.data.getAsJsonObject("weiFiles");
        if (files != null && files.has(name)) return Base64.getDecoder().decode(files.get(name).getAsString());
        Path seeded = Paths.get("stubs/server/files/wei", name);
        try {
            return Files.exists(seeded) && !name.contains("..") ? Files.readAllBytes(seeded) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static String text(Map<String, byte[]> parts, String name) {
        byte[] b = parts.get(name);
        if (b == null) throw new SchoolServer.Refusal(1, "缺少参数 " + name);
        return new String(b, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body, by name. */
    private static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        int at = contentType.indexOf("boundary=");
        if (at < 0) return parts;
        byte[] delimiter = ("\r\n--" + contentType.substring(at + "boundary=".length()).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int start = indexOf(data, delimiter, 0);
        while (start >= 0) {
            int headersAt = start + delimiter.length + 2; // past the delimiter's line end
            int end = indexOf(data, delimiter, headersAt);
            if (end < 0) break;
            int split = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersAt);
            if (split < 0 || split > end) break;
            String headers = new String(data, headersAt, split - headersAt, StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                byte[] value = new byte[end - split - 4];
                System.arraycopy(data, split + 4, value, 0, value.length);
                parts.put(name, value);
            }
            start = end;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
