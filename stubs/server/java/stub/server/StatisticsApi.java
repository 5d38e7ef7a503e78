package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * The server stand-in's report and wrong-question endpoints. The wrong-question data is in
 * seed-statistics.json: the classes' homework (statHomework), the questions the classes got wrong
 * with the class's accuracy (statWrongQuestions) and the knowledge points (statTopics); grade
 * accuracies and pages are computed from these and the request. A student's counts, accuracy and
 * homework history come from the homework, submissions and answer sheets the lists, tabs and sheets
 * use (seed-homework.json, seed-homeworkdetail.json); a group's students are its members.
 */
class StatisticsApi implements SchoolServer.Api {
    private final SchoolServer server;
    /** Computes a sheet's accuracy as the sheet shows it. */
    private final HomeworkDetailApi sheets;

    /** A 4×4 grey PNG: what a question's picture shows here. */
    private static final byte[] QUESTION_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAD0lEQVR4nGM4gwQYiOMAAOLhJkHNJmckAAAAAElFTkSuQmCC");

    StatisticsApi(SchoolServer server) {
        this.server = server;
        this.sheets = new HomeworkDetailApi(server);
    }

    @Override
    public Object route(SchoolServer.Request r) {
        switch (r.path) {
            case "app/user/userListForChongGou.do":
                return userList(r);
            case "app/user/homeworkListForChongGou.do":
                return homeworkList(r);
            case "app/homework/wrongTitle/allForChongGou.do":
                return wrongTitles(r);
            case "app/homework/wrongTitle/topic.do":
                return topics(r);
            case "app/homework/wrongTitle/image.do":
                return QUESTION_PNG;
            default:
                return null;
        }
    }

    // ---- requests ----

    /**
     * The students of the class or group with how many of its homework they handed in and their mean accuracy
     * over their answer sheets.
     */
    private Object userList(SchoolServer.Request r) {
        List<String> classes = classIds(r);
        List<JsonObject> homework = homework("homeworks", classes, r.p.get("lessonId"), r.p.get("noteId"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (String c : classes) {
            for (JsonObject s : server.members(c)) {
                int all = 0, handedIn = 0, n = 0;
                double sum = 0;
                for (JsonObject h : homework) {
                    if (!str(h, "classId").equals(c)) continue;
                    all++;
                    String testId = str(h, "testId"), userId = str(s, "userId");
                    if (submission(testId, userId) == null) continue;
                    handedIn++;
                    JsonObject sheet = detail("tests", t -> str(t, "testId").equals(testId));
                    JsonObject graded = sheetAnswer(testId, userId);
                    if (sheet != null && graded != null) {
                        n++;
                        sum += Double.parseDouble(str(sheets.detail(sheet, graded), "accuracy"));
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("studentNo", str(s, "studyNo"));
                row.put("isExist", 1);
                row.put("classId", str(s, "classId"));
                row.put("userId", str(s, "userId"));
                row.put("userName", str(s, "userName"));
                row.put("accuracy", n == 0 ? "" : String.valueOf(Math.round(sum / n)));
                row.put("commitCount", String.valueOf(handedIn));
                row.put("allCount", String.valueOf(all));
                row.put("innerStudentNo", str(s, "studyNo"));
                out.add(row);
            }
        }
        return out;
    }

    /**
     * One student's homework in the class or group (the homework lists' homeworks and submissions), newest
     * first: 2 not handed in, 0 waiting for grading, 1 graded; isGrade 1 where the sheet has the teacher's
     * grade box, with the grade given.
     */
    private Object homeworkList(SchoolServer.Request r) {
        String userId = r.p.getOrDefault("userId", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        List<JsonObject> homework = homework("homeworks", classIds(r), r.p.get("lessonId"), r.p.get("noteId"));
        homework.sort(Comparator.comparing((JsonObject h) -> str(h, "createTimeStr")).reversed());
        for (JsonObject h : homework) {
            if (server.members(str(h, "classId")).stream().noneMatch(s -> str(s, "userId").equals(userId))) continue;
            String testId = str(h, "testId");
            JsonObject submission = submission(testId, userId);
            JsonObject sheet = detail("tests", t -> str(t, "testId").equals(testId));
            JsonObject graded = sheetAnswer(testId, userId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("checkStatus", submission == null ? 2 : Integer.parseInt(str(submission, "correctStatus")));
            row.put("courseId", str(h, "courseId"));
            row.put("grade", str(graded, "grade"));
            row.put("homeworkId", testId);
            row.put("testId", testId);
            row.put("userId", userId);
            row.put("createTimeStr", str(h, "createTimeStr"));
            row.put("isGrade", sheet != null && sheet.has("teacherFrame") ? 1 : 0);
            row.put("name", str(h, "name"));
            rows.add(row);
        }
        return page(rows, r);
    }

    /**
     * The questions the class got wrong, filtered by knowledge point and by the class's accuracy:
     * wrongRate 0 is "=0%", 100 is "<100%", any other n is "<=n%".
     */
    private Object wrongTitles(SchoolServer.Request r) {
        List<String> classes = classIds(r);
        String topicId = r.p.getOrDefault("topicId", "");
        int rate = r.p.getOrDefault("wrongRate", "").isEmpty() ? 100 : Integer.parseInt(r.p.get("wrongRate"));
        String gradeId = r.p.getOrDefault("gradeId", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject q : wrongQuestions(classes, r.p.get("lessonId"), r.p.get("noteId"))) {
            if (!topicId.isEmpty() && !topicIds(q).contains(topicId)) continue;
            double accuracy = Double.parseDouble(str(q, "questionAccuracy"));
            if (rate == 0 ? accuracy != 0 : rate == 100 ? accuracy >= 100 : accuracy > rate) continue;
            String url = server.base() + "/app/homework/wrongTitle/image.do?questionId=" + str(q, "questionId");
            Map<String, Object> picture = new LinkedHashMap<>();
            picture.put("width", 600);
            picture.put("height", 200);
            picture.put("questionUrl", url);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("gradeQuestionAccuracy", gradeAccuracy(q, gradeId));
            row.put("childrenCount", "0");
            row.put("homeworkId", str(q, "homeworkId"));
            row.put("questionId", str(q, "questionId"));
            row.put("questionUrl", url);
            row.put("questionAccuracy", str(q, "questionAccuracy"));
            row.put("noteId", str(homeworkOf(q), "noteId"));
            row.put("topicIds", topicIds(q));
            row.put("lessonId", str(homeworkOf(q), "lessonId"));
            row.put("questionNo", str(q, "questionNo"));
            row.put("questionStemUrlList", new ArrayList<>());
            row.put("questionUrlList", List.of(picture));
            row.put("smallQuestionList", new ArrayList<>());
            row.put("hasMicrolecture", q.get("hasMicrolecture").getAsBoolean());
            rows.add(row);
        }
        return page(rows, r);
    }

    /** The knowledge points of the class's wrong questions in the lesson, with how many questions each has. */
    private Object topics(SchoolServer.Request r) {
        List<JsonObject> questions = wrongQuestions(classIds(r), r.p.get("lessonId"), "");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject t : array("statTopics")) {
            long total = questions.stream().filter(q -> topicIds(q).contains(str(t, "id"))).count();
            if (total == 0) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("total", String.valueOf(total));
            row.put("id", str(t, "id"));
            row.put("name", str(t, "name"));
            row.put("isSelect", false);
            row.put("type", 0);
            out.add(row);
        }
        return out;
    }

    // ---- state ----

    /**
     * The class or group asked for (classId, else the app's current class headerClassId), if the teacher
     * teaches it; with neither, all the teacher's classes.
     */
    private List<String> classIds(SchoolServer.Request r) {
        JsonObject teacher = r.teacher();
        String asked = r.p.getOrDefault("classId", "");
        if (asked.isEmpty() || "null".equals(asked)) asked = r.p.getOrDefault("headerClassId", "");
        List<String> ids = new ArrayList<>();
        for (String key : new String[]{"classes", "groups"}) {
            for (JsonObject c : array(key)) {
                boolean teaches = false;
                for (JsonElement t : c.getAsJsonArray("teachers")) teaches |= t.getAsString().equals(str(teacher, "userId"));
                if (teaches && (asked.isEmpty() ? key.equals("classes") : asked.equals(str(c, "classId")))) ids.add(str(c, "classId"));
            }
        }
        return ids;
    }

    /** The homework (statHomework, or the lists' homeworks) of those classes, of the lesson and notebook when given. */
    private List<JsonObject> homework(String key, List<String> classes, String lessonId, String noteId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : array(key)) {
            if (!classes.contains(str(h, "classId"))) continue;
            if (lessonId != null && !lessonId.isEmpty() && !lessonId.equals(str(h, "lessonId"))) continue;
            if (noteId != null && !noteId.isEmpty() && !"null".equals(noteId) && !noteId.equals(str(h, "noteId"))) continue;
            out.add(h);
        }
        return out;
    }

    /** The wrong questions of that homework, oldest homework first, by question number. */
    private List<JsonObject> wrongQuestions(List<String> classes, String lessonId, String noteId) {
        List<JsonObject> homework = homework("statHomework", classes, lessonId, noteId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : homework) {
            for (JsonObject q : array("statWrongQuestions")) {
                if (str(q, "homeworkId").equals(str(h, "homeworkId"))) out.add(q);
            }
        }
        out.sort(Comparator.comparing((JsonObject q) -> str(homeworkOf(q), "createTimeStr"))
                .thenComparingInt(q -> Integer.parseInt(str(q, "questionNo"))));
        return out;
    }

    /** The mean of the question's accuracy over the classes of the grade that had it. */
    private String gradeAccuracy(JsonObject question, String gradeId) {
        JsonObject own = find("classes", c -> str(c, "classId").equals(str(question, "classId")));
        String grade = gradeId.isEmpty() || "null".equals(gradeId) ? str(own, "gradeId") : gradeId;
        double sum = 0;
        int n = 0;
        for (JsonObject q : array("statWrongQuestions")) {
            if (!str(q, "questionId").equals(str(question, "questionId"))) continue;
            JsonObject c = find("classes", x -> str(x, "classId").equals(str(q, "classId")));
            if (c == null || !str(c, "gradeId").equals(grade)) continue;
            sum += Double.parseDouble(str(q, "questionAccuracy"));
            n++;
        }
        return n == 0 ? "" : String.valueOf(Math.round(sum / n));
    }

    private JsonObject homeworkOf(JsonObject question) {
        return find("statHomework", h -> str(h, "homeworkId").equals(str(question, "homeworkId")));
    }

    /** The student's submission of the homework (seed-homework.json), or null if not handed in. */
    private JsonObject submission(String testId, String userId) {
        return find("submissions", x -> str(x, "testId").equals(testId) && str(x, "userId").equals(userId));
    }

    /** The student's answer sheet of the homework (seed-homeworkdetail.json), or null. */
    private JsonObject sheetAnswer(String testId, String userId) {
        return detail("answers", x -> str(x, "testId").equals(testId) && str(x, "userId").equals(userId));
    }

    private static List<String> topicIds(JsonObject q) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : q.getAsJsonArray("topicIds")) ids.add(e.getAsString());
        return ids;
    }

    /** One page of rows: pageIndex from 1, pageSize rows (20 when not asked). */
    private static Map<String, Object> page(List<?> rows, SchoolServer.Request r) {
        int size = Math.max(1, Integer.parseInt(r.p.getOrDefault("pageSize", "20")));
        int index = Math.max(1, Integer.parseInt(r.p.getOrDefault("pageIndex", "1")));
        int from = Math.min(rows.size(), (index - 1) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageCount", (rows.size() + size - 1) / size);
        page.put("pageIndex", index);
        page.put("pageSize", size);
        page.put("recordCount", rows.size());
        page.put("data", rows.subList(from, Math.min(rows.size(), from + size)));
        return page;
    }

    private List<JsonObject> array(String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = server.data.getAsJsonArray(key);
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String key, Predicate<JsonObject> test) {
        return array(key).stream().filter(test).findFirst().orElse(null);
    }

    /** The first of the one-student homework data's (seed-homeworkdetail.json) tests or answers that passes the test. */
    private JsonObject detail(String key, Predicate<JsonObject> test) {
        JsonObject d = server.data.getAsJsonObject("homeworkDetail");
        if (d != null) for (JsonElement e : d.getAsJsonArray(key)) if (test.test(e.getAsJsonObject())) return e.getAsJsonObject();
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : Objects.toString(o.get(key).getAsString(), "");
    }
}
