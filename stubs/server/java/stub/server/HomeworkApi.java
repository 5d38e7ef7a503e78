package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's homework list and publishing endpoints: a class's homework by notebook and
 * the keyword search (paged), a homework's students and their submissions, its answer wall (with the
 * snapshot pictures), the grades, homework books and catalogues to publish from, the classes and groups
 * to publish to, and publishing. Its data is in seed-homework.json: homeworks, submissions, wallItems,
 * grades, classLessons, groups, homeworkBooks, catalogs (students and classes are seed.json's).
 */
class HomeworkApi implements SchoolServer.Api {
    private final SchoolServer server;

    HomeworkApi(SchoolServer server) {
        this.server = server;
    }

    @Override
    public Object route(SchoolServer.Request r) {
        switch (r.path.trim()) {
            case "app/homeworkListForChongGou.do":
                return homeworkList(r);
            case "app/homeworkDetailByCourseId.do":
                return students(r.teacher(), r.p.getOrDefault("classId", ""), r.p.getOrDefault("courseId", ""),
                        num(r.p.get("pageIndex"), 1), num(r.p.get("pageSize"), 10000));
            case "app/homework/selectHomeworkWall.do":
                return wall(r.teacher(), r.p.getOrDefault("testId", ""), r.p.getOrDefault("classId", ""));
            case "chonggou/getCurLessonCLassLessonGrade.do":
                return grades(r.teacher(), r.p.getOrDefault("lessonId", ""));
            case "app/getHomeworkNoteForChongGou.do":
                return books(r.teacher(), r.p.getOrDefault("lessonId", ""), r.p.getOrDefault("gradeId", ""),
                        Boolean.parseBoolean(r.p.getOrDefault("containOutCourse", "false")));
            case "app/getDefaultHomeworkForChongGou.do":
                return defaultHomework(r.teacher(), r.p.getOrDefault("lessonId", ""), r.p.getOrDefault("gradeId", ""),
                        r.p.getOrDefault("noteId", ""));
            case "app/getCatalogByBookId.do":
                r.teacher();
                return catalog(r.p.getOrDefault("homeworkBookId", ""));
            case "chonggou/getCurGradeclasslessonClass.do":
                return classList(r.teacher(), r.p.getOrDefault("lessonId", ""), r.p.getOrDefault("gradeId", ""));
            case "groupSchemeToClass/getCurGradeGroupList.do":
                return groupList(r.teacher(), r.p.getOrDefault("lessonId", ""), r.p.getOrDefault("gradeId", ""));
            case "app/publishHomework.do":
                return publish(r);
            default:
                if (r.path.startsWith("homework/picture/")) return picture(r.path.substring("homework/picture/".length()));
                return null;
        }
    }

    private static int num(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private JsonArray array(String key) {
        if (!server.data.has(key)) server.data.add(key, new JsonArray());
        return server.data.getAsJsonArray(key);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private JsonObject team(String classId) {
        for (String key : new String[]{"classes", "groups"}) {
            for (JsonElement e : array(key)) {
                if (str(e.getAsJsonObject(), "classId").equals(classId)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject submission(String testId, String userId) {
        for (JsonElement e : array("submissions")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "testId").equals(testId) && str(s, "userId").equals(userId)) return s;
        }
        return null;
    }

    // ---- the homework list of a class and notebook, and the keyword search

    private JsonObject homeworkList(SchoolServer.Request r) {
        JsonObject teacher = r.teacher();
        String lessonId = r.p.getOrDefault("lessonId", "");
        List<JsonObject> found = new ArrayList<>();
        if (r.p.containsKey("keyword")) {
            // the search: every class and group of the teacher, names containing the keyword
            String keyword = r.p.get("keyword").trim();
            List<String> mine = new ArrayList<>();
            for (JsonObject t : server.teams(teacher)) mine.add(str(t, "classId"));
            for (JsonElement e : array("homeworks")) {
                JsonObject h = e.getAsJsonObject();
                if (mine.contains(str(h, "classId")) && str(h, "lessonId").equals(lessonId) && str(h, "name").contains(keyword)) found.add(h);
            }
        } else {
            String classId = r.p.getOrDefault("classId", "");
            String noteId = r.p.getOrDefault("noteId", "");
            JsonObject t = team(classId);
            if (t == null || !t.getAsJsonArray("teachers").contains(teacher.get("userId"))) {
                throw new SchoolServer.Refusal(1, "请先选择班级");
            }
            for (JsonElement e : array("homeworks")) {
                JsonObject h = e.getAsJsonObject();
                if (!str(h, "classId").equals(classId) || !str(h, "lessonId").equals(lessonId)) continue;
                if (!noteId.isEmpty() && !noteId.equals("null") && !str(h, "noteId").equals(noteId)) continue;
                found.add(h);
            }
        }
        found.sort((a, b) -> str(b, "createTimeStr").compareTo(str(a, "createTimeStr")));
        int pageIndex = Math.max(1, num(r.p.get("pageIndex"), 1));
        int pageSize = Math.max(1, num(r.p.get("pageSize"), 20));
        JsonArray data = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(found.size(), pageIndex * pageSize); i++) {
            data.add(listItem(found.get(i)));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageCount", (found.size() + pageSize - 1) / pageSize);
        page.addProperty("pageIndex", pageIndex);
        page.addProperty("pageSize", pageSize);
        page.addProperty("recordCount", found.size());
        page.add("data", data);
        return page;
    }

    /**
     * A homework as the list shows it: submitted / not submitted of the class's students; correctStatus 0
     * when a submission waits for review, 1 when all submitted are reviewed, 2 when nobody submitted;
     * excellence the reviewed submissions' mean score (-1 when none is reviewed yet).
     */
    private JsonObject listItem(JsonObject h) {
        int submitted = 0, waiting = 0, reviewed = 0, total = 0, scores = 0;
        for (JsonObject s : server.members(str(h, "classId"))) {
            total++;
            JsonObject sub = submission(str(h, "testId"), str(s, "userId"));
            if (sub == null) continue;
            submitted++;
            if (str(sub, "correctStatus").equals("0")) waiting++;
            if (str(sub, "correctStatus").equals("1") && sub.has("score")) {
                reviewed++;
                scores += sub.get("score").getAsInt();
            }
        }
        JsonObject o = new JsonObject();
        o.add("homeworkId", h.get("testId"));
        o.add("courseId", h.get("courseId"));
        o.add("classId", h.get("classId"));
        o.add("name", h.get("name"));
        o.add("createTimeStr", h.get("createTimeStr"));
        o.addProperty("submitNum", submitted);
        o.addProperty("unSubmitNum", total - submitted);
        o.addProperty("correctStatus", submitted == 0 ? 2 : waiting > 0 ? 0 : 1);
        o.addProperty("excellence", reviewed == 0 ? -1 : Math.round(scores / (float) reviewed));
        return o;
    }

    private JsonObject homework(String key, String value) {
        for (JsonElement e : array("homeworks")) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- the students of one homework

    private JsonObject students(JsonObject teacher, String classId, String courseId, int pageIndex, int pageSize) {
        JsonObject h = homework("courseId", courseId);
        if (h == null || !str(h, "classId").equals(classId)) throw new SchoolServer.Refusal(1, "作业不存在");
        List<JsonObject> all = server.members(classId);
        JsonArray data = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i >= 0 && i < Math.min(all.size(), pageIndex * pageSize); i++) {
            JsonObject s = all.get(i);
            JsonObject sub = submission(str(h, "testId"), str(s, "userId"));
            JsonObject o = new JsonObject();
            o.add("userId", s.get("userId"));
            o.add("userName", s.get("userName"));
            o.addProperty("classId", classId);
            o.addProperty("courseId", courseId);
            o.add("testId", h.get("testId"));
            o.addProperty("correctStatus", sub == null ? "2" : str(sub, "correctStatus"));
            o.addProperty("submitModifiedStatus", sub == null ? "0" : str(sub, "submitModifiedStatus"));
            o.addProperty("waitReviewQuestionNum", sub == null ? "0" : str(sub, "waitReviewQuestionNum"));
            data.add(o);
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageCount", (all.size() + pageSize - 1) / pageSize);
        page.addProperty("pageIndex", pageIndex);
        page.addProperty("pageSize", pageSize);
        page.addProperty("recordCount", all.size());
        page.add("data", data);
        return page;
    }

    // ---- the answer wall

    private JsonObject wall(JsonObject teacher, String testId, String classId) {
        JsonObject h = homework("testId", testId);
        if (h == null || !str(h, "classId").equals(classId)) throw new SchoolServer.Refusal(1, "作业不存在");
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        int excellent = 0, wrong = 0;
        for (JsonElement e : array("wallItems")) {
            JsonObject w = e.getAsJsonObject();
            if (!str(w, "testId").equals(testId)) continue;
            String userName = "";
            for (JsonObject s : server.members(classId)) if (str(s, "userId").equals(str(w, "userId"))) userName = str(s, "userName");
            if (userName.isEmpty()) continue;
            JsonObject g = groups.computeIfAbsent(str(w, "questionNumber"), q -> {
                JsonObject o = new JsonObject();
                o.addProperty("questionNumber", q);
                o.add("subQuestionTypeId", w.get("subQuestionTypeId"));
                o.addProperty("excellent", 0);
                o.addProperty("wrong", 0);
                o.add("userList", new JsonArray());
                JsonArray papers = new JsonArray();
                papers.add(server.base() + "/homework/picture/paper-" + testId + ".png");
                o.add("paperUrls", papers);
                return o;
            });
            boolean good = str(w, "evaluation").equals("1");
            String count = good ? "excellent" : "wrong";
            g.addProperty(count, g.get(count).getAsInt() + 1);
            if (good) excellent++;
            else wrong++;
            JsonObject u = new JsonObject();
            u.add("evaluation", w.get("evaluation"));
            u.addProperty("userName", userName);
            u.addProperty("snapshotUrl", server.base() + "/homework/picture/snapshot-" + str(w, "id") + ".png");
            g.getAsJsonArray("userList").add(u);
        }
        JsonArray questions = new JsonArray();
        for (JsonObject g : groups.values()) {
            g.addProperty("excellent", g.get("excellent").getAsString());
            g.addProperty("wrong", g.get("wrong").getAsString());
            questions.add(g);
        }
        JsonObject o = new JsonObject();
        o.addProperty("excellent", String.valueOf(excellent));
        o.addProperty("wrong", String.valueOf(wrong));
        o.add("questionList", questions);
        return o;
    }

    /** A page or snapshot picture of the wall: a small grey PNG for a picture the data names. */
    private byte[] picture(String name) {
        String id = name.replaceFirst("^(paper|snapshot)-", "").replaceFirst("\\.png$", "");
        boolean known = name.startsWith("paper-") ? homework("testId", id) != null : false;
        for (JsonElement e : array("wallItems")) if (str(e.getAsJsonObject(), "id").equals(id)) known = true;
        if (!known) return null;
        return java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR4nGM4gwMwDC0JAMg9mQEkEhIxAAAAAElFTkSuQmCC");
    }

    // ---- what to publish and where

    /** The grades of the teacher's classes and groups that have the lesson. */
    private JsonArray grades(JsonObject teacher, String lessonId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject t : server.teams(teacher)) {
            if (!teaches(t, lessonId)) continue;
            if (!ids.contains(str(t, "gradeId"))) ids.add(str(t, "gradeId"));
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : array("grades")) {
            if (ids.contains(str(e.getAsJsonObject(), "gradeId"))) list.add(e);
        }
        return list;
    }

    /** Whether a class (by classLessons) or group (by its lessonId) has the lesson. */
    private boolean teaches(JsonObject team, String lessonId) {
        if (team.has("lessonId")) return str(team, "lessonId").equals(lessonId);
        for (JsonElement e : array("classLessons")) {
            JsonObject cl = e.getAsJsonObject();
            if (str(cl, "classId").equals(str(team, "classId")) && str(cl, "lessonId").equals(lessonId)) return true;
        }
        return false;
    }

    /** An empty grade means the grade of the teacher's first class with the lesson. */
    private String gradeOrFirst(JsonObject teacher, String lessonId, String gradeId) {
        if (!gradeId.isEmpty()) return gradeId;
        for (JsonObject t : server.teams(teacher)) if (!t.has("typeId") && teaches(t, lessonId)) return str(t, "gradeId");
        return "";
    }

    private JsonArray books(JsonObject teacher, String lessonId, String gradeId, boolean containOutCourse) {
        String grade = gradeOrFirst(teacher, lessonId, gradeId);
        JsonArray list = new JsonArray();
        for (JsonElement e : array("homeworkBooks")) {
            JsonObject b = e.getAsJsonObject();
            if (!str(b, "lessonId").equals(lessonId) || !str(b, "gradeId").equals(grade)) continue;
            if (!containOutCourse && b.get("isOutCourse").getAsBoolean()) continue;
            list.add(b);
        }
        return list;
    }

    private JsonObject book(String key, String value) {
        for (JsonElement e : array("homeworkBooks")) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private String gradeName(String gradeId) {
        for (JsonElement e : array("grades")) {
            if (str(e.getAsJsonObject(), "gradeId").equals(gradeId)) return str(e.getAsJsonObject(), "gradeName");
        }
        return "";
    }

    /**
     * The book to publish from: the class's current notebook when it is a book of that lesson and grade,
     * else the grade's first default book; id null when the grade has none.
     */
    private JsonObject defaultHomework(JsonObject teacher, String lessonId, String gradeId, String noteId) {
        JsonObject b = book("id", noteId);
        if (b != null && (!str(b, "lessonId").equals(lessonId) || (!gradeId.isEmpty() && !str(b, "gradeId").equals(gradeId)))) b = null;
        String grade = b != null ? str(b, "gradeId") : gradeOrFirst(teacher, lessonId, gradeId);
        if (b == null) {
            for (JsonElement e : array("homeworkBooks")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "lessonId").equals(lessonId) && str(c, "gradeId").equals(grade) && str(c, "isTeacherHomework").equals("0")) {
                    b = c;
                    break;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("defaultGradeId", grade);
        o.addProperty("defaultGradeName", gradeName(grade));
        if (b == null) {
            o.add("id", JsonNull.INSTANCE);
            return o;
        }
        o.add("id", b.get("id"));
        o.add("name", b.get("name"));
        o.add("isOutCourse", b.get("isOutCourse"));
        o.add("homework", catalog(str(b, "homeworkBookId")));
        return o;
    }

    private JsonArray catalog(String homeworkBookId) {
        JsonObject all = server.data.has("catalogs") ? server.data.getAsJsonObject("catalogs") : new JsonObject();
        return all.has(homeworkBookId) ? all.getAsJsonArray(homeworkBookId).deepCopy() : new JsonArray();
    }

    private JsonObject classList(JsonObject teacher, String lessonId, String gradeId) {
        String grade = gradeOrFirst(teacher, lessonId, gradeId);
        JsonArray list = new JsonArray();
        for (JsonObject t : server.teams(teacher)) {
            if (t.has("typeId") || !str(t, "gradeId").equals(grade) || !teaches(t, lessonId)) continue;
            JsonObject o = new JsonObject();
            o.add("classId", t.get("classId"));
            o.add("className", t.get("className"));
            o.add("gradeId", t.get("gradeId"));
            o.addProperty("isClassLessonClass", server.classLesson(str(t, "classId"), lessonId));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("classList", list);
        return o;
    }

    private JsonObject groupList(JsonObject teacher, String lessonId, String gradeId) {
        String grade = gradeOrFirst(teacher, lessonId, gradeId);
        JsonArray list = new JsonArray();
        for (JsonObject t : server.teams(teacher)) {
            if (!t.has("typeId") || !str(t, "gradeId").equals(grade) || !teaches(t, lessonId)) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"classId", "className", "gradeId", "typeId"}) o.add(k, t.get(k));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("groupList", list);
        return o;
    }

    /** The repeated fields of a form body (classIds=a&classIds=b), which the plain field map keeps one of. */
    private static List<String> all(SchoolServer.Request r, String name) {
        List<String> values = new ArrayList<>();
        for (String pair : new String(r.body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            if (!URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) continue;
            String v = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!v.isEmpty()) values.add(v);
        }
        return values;
    }

    private static String findName(JsonArray nodes, String id) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            if (str(n, "id").equals(id)) return str(n, "name");
            if (n.has("children")) {
                String found = findName(n.getAsJsonArray("children"), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Publishes the ticked catalogue entries of a book (catalogIds, or homeworkIds for an out-of-course
     * book) to each class and group: one new homework each, in that book, named after the entries.
     */
    private String publish(SchoolServer.Request r) {
        JsonObject teacher = r.teacher();
        JsonObject b = book("id", r.p.getOrDefault("noteId", ""));
        if (b == null) throw new SchoolServer.Refusal(1, "作业本不存在");
        List<String> entries = all(r, b.get("isOutCourse").getAsBoolean() ? "homeworkIds" : "catalogIds");
        List<String> classIds = all(r, "classIds");
        if (entries.isEmpty()) throw new SchoolServer.Refusal(1, "请选择作业");
        if (classIds.isEmpty()) throw new SchoolServer.Refusal(1, "请选择班级");
        JsonArray tree = catalog(str(b, "homeworkBookId"));
        List<String> names = new ArrayList<>();
        for (String id : entries) {
            String name = findName(tree, id);
            if (name == null) throw new SchoolServer.Refusal(1, "目录不存在");
            names.add(name);
        }
        for (String classId : classIds) {
            JsonObject t = team(classId);
            if (t == null || !t.getAsJsonArray("teachers").contains(teacher.get("userId"))) throw new SchoolServer.Refusal(1, "班级不存在");
        }
        String time = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        for (String classId : classIds) {
            int n = array("homeworks").size() + 1;
            JsonObject h = new JsonObject();
            h.addProperty("testId", "pt" + n);
            h.addProperty("courseId", "pk" + n);
            h.addProperty("classId", classId);
            h.add("noteId", b.get("id"));
            h.add("lessonId", b.get("lessonId"));
            h.addProperty("name", String.join("、", names));
            h.addProperty("createTimeStr", time);
            h.add("catalogIds", new com.google.gson.Gson().toJsonTree(entries));
            array("homeworks").add(h);
        }
        return "发布成功";
    }
}
