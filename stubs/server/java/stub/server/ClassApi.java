package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The server stand-in's notice, class management and pen binding endpoints; its data is in
 * seed-class.json: notices sent ("noticeMessages") and the students' codes and signatures of the homework
 * books (seed-main.json's "notebooks", which MainApi lists) ("noteBindings"); the
 * teachers' pens ("penBindings") are seed-pen.json's: PenApi lists them, they are bound, changed and let go here.
 */
class ClassApi implements SchoolServer.Api {
    private static final Pattern MAC = Pattern.compile("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}");
    private final SchoolServer server;

    ClassApi(SchoolServer server) {
        this.server = server;
    }

    @Override
    public Object route(SchoolServer.Request r) {
        switch (r.path) {
            case "homeworkMessage/getTeacherMessage.do":
                return messageList(r.teacher(), r.p);
            case "homeworkMessage/selectClassList.do":
                return selectClassList(r.teacher());
            case "homeworkMessage/saveMessage.do":
                return saveMessage(r.teacher(), r);
            case "app/userHomework/selectUserHomeworkListByClassAndNoteId.do":
                return studentsOfNote(r.teacher(), r.p);
            case "app/userHomework/bindHomeworkNoteForChongGou.do":
                return bindNote(r.teacher(), r.p);
            case "dianzhenbi/dzbDelForApp.do":
                return penDelete(r.teacher(), r.p.getOrDefault("dzbId", ""));
            case "dianzhenbi/dzbSaveForApp.do":
            case "dianzhenbi/dzbEditForApp.do":
                return penSave(r.teacher(), r.p);
            case "chonggou/getClassLessonGradeListByTeacher.do":
                return gradeList(r.teacher());
            default:
                return null;
        }
    }

    private JsonArray list(String key) {
        if (!server.data.has(key)) server.data.add(key, new JsonArray());
        return server.data.getAsJsonArray(key);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private String newId(String prefix) {
        return prefix + Long.toHexString(System.nanoTime());
    }

    /** The classes the teacher teaches. */
    private List<JsonObject> classes(JsonObject teacher) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list("classes")) {
            JsonObject c = e.getAsJsonObject();
            if (c.getAsJsonArray("teachers").contains(teacher.get("userId"))) out.add(c);
        }
        return out;
    }

    private JsonObject ownClass(JsonObject teacher, String classId) {
        for (JsonObject c : classes(teacher)) if (str(c, "classId").equals(classId)) return c;
        throw new SchoolServer.Refusal(1, "不是您任教的班级");
    }

    private List<JsonObject> students(String classId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list("students")) {
            if (str(e.getAsJsonObject(), "classId").equals(classId)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    // ---- notices ----

    private JsonObject messageList(JsonObject teacher, Map<String, String> p) {
        int index = Math.max(1, Integer.parseInt(p.getOrDefault("pageIndex", "1")));
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pageSize", "20")));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : list("noticeMessages")) {
            if (str(e.getAsJsonObject(), "teacherId").equals(str(teacher, "userId"))) mine.add(e.getAsJsonObject());
        }
        mine.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        JsonArray data = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(mine.size(), index * size); i++) {
            JsonObject m = mine.get(i);
            JsonObject o = new JsonObject();
            o.add("messageId", m.get("messageId"));
            o.add("message", m.get("message"));
            o.add("recipients", m.get("recipients"));
            o.add("createTime", m.get("createTime"));
            data.add(o);
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageIndex", index);
        page.addProperty("pageSize", size);
        page.addProperty("recordCount", mine.size());
        page.addProperty("pageCount", (mine.size() + size - 1) / size);
        page.add("data", data);
        return page;
    }

    private JsonArray selectClassList(JsonObject teacher) {
        JsonArray out = new JsonArray();
        for (JsonObject c : classes(teacher)) {
            JsonObject o = new JsonObject();
            o.add("classId", c.get("classId"));
            o.add("className", c.get("className"));
            JsonArray studentList = new JsonArray();
            for (JsonObject st : students(str(c, "classId"))) {
                JsonObject row = new JsonObject();
                row.add("userId", st.get("userId"));
                row.add("studentNo", st.get("studyNo"));
                row.add("userName", st.get("userName"));
                studentList.add(row);
            }
            o.add("studentList", studentList);
            out.add(o);
        }
        return out;
    }

    /** The form's fields with every value of a repeated one (recipientsUserIds is sent once a student). */
    private static Map<String, List<String>> multiForm(byte[] body) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        String s = new String(body, StandardCharsets.UTF_8);
        if (s.isEmpty()) return out;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            out.computeIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), k -> new ArrayList<>())
                    .add(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private String saveMessage(JsonObject teacher, SchoolServer.Request r) {
        String message = r.p.getOrDefault("message", "").trim();
        if (message.isEmpty()) throw new SchoolServer.Refusal(1, "请输入通知内容");
        if (message.length() > 200) throw new SchoolServer.Refusal(1, "通知内容不能超过200字");
        List<String> ids = multiForm(r.body).getOrDefault("recipientsUserIds", new ArrayList<>());
        if (ids.isEmpty()) throw new SchoolServer.Refusal(1, "请选择发送对象");
        JsonArray to = new JsonArray();
        for (String id : ids) {
            boolean known = false;
            for (JsonObject c : classes(teacher)) {
                for (JsonObject st : students(str(c, "classId"))) known |= str(st, "userId").equals(id);
            }
            if (!known) throw new SchoolServer.Refusal(1, "发送对象不是您任教班级的学生");
            to.add(id);
        }
        JsonObject m = new JsonObject();
        m.addProperty("messageId", newId("m"));
        m.add("teacherId", teacher.get("userId"));
        m.addProperty("message", message);
        m.addProperty("recipients", r.p.getOrDefault("recipients", ""));
        m.add("recipientsUserIds", to);
        m.addProperty("createTime", System.currentTimeMillis());
        list("noticeMessages").add(m);
        return "发送成功";
    }

    // ---- class management ----

    private JsonObject binding(String userId, String noteId) {
        for (JsonElement e : list("noteBindings")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "userId").equals(userId) && str(b, "noteId").equals(noteId)) return b;
        }
        return null;
    }

    /** Each student of the class with the code of the homework book and the signature written on it, when bound. */
    private JsonArray studentsOfNote(JsonObject teacher, Map<String, String> p) {
        String classId = p.getOrDefault("classId", "");
        ownClass(teacher, classId);
        String noteId = p.getOrDefault("noteId", "");
        JsonArray out = new JsonArray();
        for (JsonObject st : students(classId)) {
            JsonObject o = new JsonObject();
            o.add("userId", st.get("userId"));
            o.add("userName", st.get("userName"));
            o.add("studentNo", st.get("studyNo"));
            JsonObject b = binding(str(st, "userId"), noteId);
            if (b != null) {
                o.add("id", b.get("id"));
                o.add("code", b.get("code"));
                for (String k : new String[]{"signatureTrajectory", "width", "height", "xOffset", "yOffset"}) {
                    if (b.has(k)) o.add(k, b.get(k));
                }
            }
            out.add(o);
        }
        return out;
    }

    private String bindNote(JsonObject teacher, Map<String, String> p) {
        String classId = p.getOrDefault("classId", "");
        ownClass(teacher, classId);
        String userId = p.getOrDefault("userId", "");
        String noteId = p.getOrDefault("noteId", "");
        String code = p.getOrDefault("code", "").trim();
        boolean inClass = false;
        for (JsonObject st : students(classId)) inClass |= str(st, "userId").equals(userId);
        if (!inClass) throw new SchoolServer.Refusal(1, "该学生不在此班级");
        if (noteId.isEmpty()) throw new SchoolServer.Refusal(1, "请先选择作业本");
        if (code.isEmpty()) throw new SchoolServer.Refusal(1, "请输入作业本编号");
        for (JsonElement e : list("noteBindings")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "noteId").equals(noteId) && str(b, "code").equals(code) && !str(b, "userId").equals(userId)) {
                throw new SchoolServer.Refusal(1, "该作业本编号已被其他学生绑定");
            }
        }
        JsonObject b = binding(userId, noteId);
        if (b == null) {
            b = new JsonObject();
            b.addProperty("id", newId("b"));
            b.addProperty("userId", userId);
            b.addProperty("noteId", noteId);
            b.addProperty("classId", classId);
            list("noteBindings").add(b);
        }
        b.addProperty("code", code);
        return "绑定成功";
    }

    // ---- pens ----

    /** What a pen can be bound to: the teacher's classes (seed-pen.json's bindings name a class as their "grade"). */
    private JsonArray gradeList(JsonObject teacher) {
        JsonArray out = new JsonArray();
        for (JsonObject c : classes(teacher)) {
            JsonObject o = new JsonObject();
            o.add("gradeId", c.get("classId"));
            o.add("gradeName", c.get("className"));
            o.add("beginYear", teacher.get("beginYear"));
            o.add("schoolId", teacher.get("schoolKey"));
            out.add(o);
        }
        return out;
    }

    private JsonObject ownPen(JsonObject teacher, String id) {
        for (JsonElement e : list("penBindings")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "id").equals(id) && str(b, "userId").equals(str(teacher, "userId"))) return b;
        }
        throw new SchoolServer.Refusal(1, "该智能笔绑定不存在");
    }

    private String penDelete(JsonObject teacher, String id) {
        list("penBindings").remove(ownPen(teacher, id));
        return "删除成功";
    }

    /** A new binding without an id, else a change of the one with that id (the app sends stuId = the teacher). */
    private String penSave(JsonObject teacher, Map<String, String> p) {
        String no = p.getOrDefault("dzbNo", "").trim().toUpperCase();
        if (!str(teacher, "userId").equals(p.get("stuId"))) throw new SchoolServer.Refusal(1, "只能为自己绑定智能笔");
        if (!MAC.matcher(no).matches()) throw new SchoolServer.Refusal(1, "智能笔编号格式不正确（如 D4:36:39:A1:B2:01）");
        JsonObject grade = null;
        for (JsonElement e : gradeList(teacher)) {
            if (str(e.getAsJsonObject(), "gradeId").equals(p.getOrDefault("gradeId", ""))) grade = e.getAsJsonObject();
        }
        if (grade == null) throw new SchoolServer.Refusal(1, "请选择任教班级");
        String id = p.getOrDefault("id", "");
        for (JsonElement e : list("penBindings")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "dzbNo").equals(no) && !str(b, "id").equals(id)) throw new SchoolServer.Refusal(1, "该智能笔已被绑定");
        }
        JsonObject b;
        if (id.isEmpty()) {
            b = new JsonObject();
            b.addProperty("id", newId("p"));
            b.add("userId", teacher.get("userId"));
            list("penBindings").add(b);
        } else {
            b = ownPen(teacher, id);
        }
        b.addProperty("dzbNo", no);
        b.add("gradeId", grade.get("gradeId"));
        b.add("gradeName", grade.get("gradeName"));
        b.addProperty("type", p.getOrDefault("type", "3"));
        return "保存成功";
    }
}
