/*
 * Serves the Mine tab by changing the teacher object in the shared server data in place. Password,
 * phone, avatar, school year and subject changes write straight onto it, and closing the account
 * removes it. Feedback and avatar uploads are split out of the raw multipart body by hand.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The server stand-in's Mine tab's endpoints (data in seed-mine.json): the teacher's password, phone,
 * avatar, school year and subject, account closing, help and feedback (with the subjects and homework
 * it can name). The school and teacher of "mineSchools"/"mineTeachers" (the one school whose teachers
 * may close their account) join the seeded ones.
 */
class MineApi implements SchoolServer.Api {
    private final SchoolServer server;

    MineApi(SchoolServer server) {
        this.server = server;
        JsonObject data = server.data;
        if (data.has("mineSchools")) data.getAsJsonArray("schools").addAll(data.getAsJsonArray("mineSchools"));
        if (data.has("mineTeachers")) data.getAsJsonArray("teachers").addAll(data.getAsJsonArray("mineTeachers"));
        for (JsonElement e : data.getAsJsonArray("teachers")) {
            if (!e.getAsJsonObject().has("customerServicePhone")) e.getAsJsonObject().add("customerServicePhone", data.get("mineServicePhone"));
        }
    }

    @Override
    public Object route(SchoolServer.Request r) {
        switch (r.path) {
            case "app/user/updatePasswordByOldPassword.do":
                return updatePassword(r);
            case "app/user/updateMobile.do":
                return updateMobile(r);
            case "app/user/saveAvatar.do":
                return saveAvatar(r);
            case "app/homework/user/beginYear/list.do":
                r.teacher();
                return server.data.getAsJsonArray("mineBeginYears");
            case "app/homework/user/beginYear/save.do":
                return saveBeginYear(r);
            case "app/homework/user/lesson/list.do":
                return lessons(r.teacher(), r.p.getOrDefault("beginYear", ""));
            case "app/homework/user/lesson/save.do":
                return saveLesson(r);
            case "chonggou/teacherDeleteNew.do":
                return deleteTeacher(r);
            case "app/homework/ops/student/help/list.do":
                r.teacher();
                return server.data.getAsJsonArray("mineHelp");
            case "label/list":
                return server.data.getAsJsonArray("mineFeedbackTags");
            case "feedback/addlog":
                return feedback(r);
            case "app/homework/listLessonForSupport.do":
                return supportLessons(r.teacher());
            case "app/homework/listForSupport.do":
                return supportHomework(r.teacher(), r.p.getOrDefault("lessonId", ""));
            default:
                if (r.path.startsWith("mine/avatar/")) return avatar(r.path.substring("mine/avatar/".length()));
                return null;
        }
    }

    private String updatePassword(SchoolServer.Request r) {
        JsonObject t = r.teacher();
        if (!t.get("password").getAsString().equals(r.p.get("oldPassword"))) throw new SchoolServer.Refusal(1, "原密码错误");
        String pwd = r.p.getOrDefault("newPassword", "");
        if (pwd.length() < 8 || !pwd.equals(r.p.get("confirmPassword"))) throw new SchoolServer.Refusal(1, "两次密码不一致");
        t.addProperty("password", pwd);
        server.endSessions(t);
        return "密码修改成功";
    }

    private String updateMobile(SchoolServer.Request r) {
        JsonObject t = r.teacher();
        String mobile = r.p.getOrDefault("mobile", "");
        String code = r.p.get("captcha");
        if (code == null || !code.equals(server.smsCode(mobile))) throw new SchoolServer.Refusal(1, "验证码错误");
        for (JsonElement e : server.data.getAsJsonArray("teachers")) {
            if (e != t && e.getAsJsonObject().get("mobileNo").getAsString().equals(mobile)) {
                throw new SchoolServer.Refusal(1, "该手机号已绑定其他账号");
            }
        }
        t.addProperty("mobileNo", mobile);
        return "修改成功";
    }

    /** The image of the multipart body's first file part, kept with the teacher; its address becomes the photo. */
    private String saveAvatar(SchoolServer.Request r) {
        JsonObject t = r.teacher();
        byte[] image = firstFile(r.body);
        if (image == null || image.length == 0) throw new SchoolServer.Refusal(1, "请选择图片");
        server.data.getAsJsonObject("mineAvatars").addProperty(t.get("userId").getAsString(), Base64.getEncoder().encodeToString(image));
        int version = t.has("avatarVersion") ? t.get("avatarVersion").getAsInt() + 1 : 1;
        t.addProperty("avatarVersion", version);
        String url = server.base() + "/mine/avatar/" + t.get("userId").getAsString() + ".jpg?v=" + version;
        t.addProperty("photo", url);
        return url;
    }

    private byte[] avatar(String file) {
        JsonElement image = server.data.getAsJsonObject("mineAvatars").get(file.replace(".jpg", ""));
        if (image == null) throw new SchoolServer.Refusal(1, "没有头像");
        return Base64.getDecoder().decode(image.getAsString());
    }

    private JsonArray lessons(JsonObject t, String beginYear) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("mineLessons")) {
            JsonObject l = e.getAsJsonObject();
            if (!l.getAsJsonArray("beginYears").contains(new com.google.gson.JsonPrimitive(beginYear))) continue;
            JsonObject o = new JsonObject();
            o.add("lessonId", l.get("lessonId"));
            o.add("lessonName", l.get("lessonName"));
            o.addProperty("isClassLesson", l.getAsJsonArray("teachers").contains(t.get("userId")) ? "1" : "0");
            list.add(o);
        }
        return list;
    }

    private JsonObject saveBeginYear(SchoolServer.Request r) {
        JsonObject t = r.teacher();
        String year = r.p.getOrDefault("beginYear", "");
        JsonObject chosen = null;
        for (JsonElement e : server.data.getAsJsonArray("mineBeginYears")) {
            if (e.getAsJsonObject().get("beginYear").getAsString().equals(year)) chosen = e.getAsJsonObject();
        }
        if (chosen == null) throw new SchoolServer.Refusal(1, "没有该学年");
        JsonArray lessons = lessons(t, year);
        if (lessons.size() == 0) throw new SchoolServer.Refusal(1, "该学年还没有可任教的学科");
        // the teacher keeps the subject when the year has it, else the first subject of the year
        JsonObject lesson = lessons.get(0).getAsJsonObject();
        for (JsonElement e : lessons) {
            if (e.getAsJsonObject().get("lessonId").equals(t.get("lessonId"))) lesson = e.getAsJsonObject();
        }
        t.addProperty("beginYear", year);
        t.add("beginYearDisplay", chosen.get("beginYearDisplay"));
        t.add("lessonId", lesson.get("lessonId"));
        t.add("lessonName", lesson.get("lessonName"));
        return lesson;
    }

    private String saveLesson(SchoolServer.Request r) {
        JsonObject t = r.teacher();
        for (JsonElement e : lessons(t, t.get("beginYear").getAsString())) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("lessonId").getAsString().equals(r.p.get("lessonId"))) {
                t.add("lessonId", l.get("lessonId"));
                t.add("lessonName", l.get("lessonName"));
                return "保存成功";
            }
        }
        throw new SchoolServer.Refusal(1, "当前学年没有该学科");
    }

    private String deleteTeacher(SchoolServer.Request r) {
        JsonObject t = r.teacher();
        if (!t.get("userId").getAsString().equals(r.p.get("teacherId"))) throw new SchoolServer.Refusal(1, "只能注销自己的账号");
        server.data.getAsJsonArray("teachers").remove(t);
        server.log("teacher " + t.get("userId").getAsString() + " closed the account");
        return "注销成功";
    }

    /** The homework (seed-homework.json) of the classes and groups the teacher teaches. */
    private List<JsonObject> teachersHomework(JsonObject t) {
        List<JsonElement> classIds = new ArrayList<>();
        for (JsonObject c : server.teams(t)) classIds.add(c.get("classId"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("homeworks")) {
            if (classIds.contains(e.getAsJsonObject().get("classId"))) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The subjects a feedback can name homework of: those of the teacher's homework, as {lessonId, lessonName}. */
    private JsonArray supportLessons(JsonObject t) {
        List<JsonObject> homework = teachersHomework(t);
        JsonArray list = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("mineLessons")) {
            JsonObject l = e.getAsJsonObject();
            if (homework.stream().noneMatch(h -> h.get("lessonId").equals(l.get("lessonId")))) continue;
            JsonObject o = new JsonObject();
            o.add("lessonId", l.get("lessonId"));
            o.add("lessonName", l.get("lessonName"));
            list.add(o);
        }
        return list;
    }

    /** The teacher's homework of that subject, newest first, as {id, name}. */
    private JsonArray supportHomework(JsonObject t, String lessonId) {
        JsonArray list = new JsonArray();
        teachersHomework(t).stream().filter(h -> h.get("lessonId").getAsString().equals(lessonId))
                .sorted((a, b) -> b.get("createTimeStr").getAsString().compareTo(a.get("createTimeStr").getAsString()))
                .forEach(h -> {
                    JsonObject o = new JsonObject();
                    o.add("id", h.get("testId"));
                    o.add("name", h.get("name"));
                    list.add(o);
                });
        return list;
    }

    /** Keeps the form fields and the names and sizes of the files of a feedback. */
    private String feedback(SchoolServer.Request r) {
        JsonObject t = r.teacher();
        JsonObject f = new JsonObject();
        f.add("userId", t.get("userId"));
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        String boundary = boundary(r.contentType);
        if (boundary == null) throw new SchoolServer.Refusal(1, "反馈格式错误");
        JsonArray files = new JsonArray();
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4).replaceAll("\r\n$", "");
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (name == null) continue;
            if (fileName != null) {
                JsonObject file = new JsonObject();
                file.addProperty("field", name);
                file.addProperty("name", fileName);
                file.addProperty("size", value.length());
                files.add(file);
            } else {
                f.addProperty(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        f.add("files", files);
        server.data.getAsJsonArray("mineFeedback").add(f);
        return "反馈已提交";
    }

    private static String boundary(String contentType) {
        int i = contentType.indexOf("boundary=");
        return i < 0 ? null : contentType.substring(i + "boundary=".length()).replace("\"", "");
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private byte[] firstFile(byte[] body) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int fileNameAt = s.indexOf("filename=\"");
        if (fileNameAt < 0) return null;
        int start = s.indexOf("\r\n\r\n", fileNameAt);
        int boundaryLine = s.lastIndexOf("\r\n--");
        if (start < 0 || boundaryLine <= start) return null;
        return s.substring(start + 4, boundaryLine).getBytes(StandardCharsets.ISO_8859_1);
    }
}
