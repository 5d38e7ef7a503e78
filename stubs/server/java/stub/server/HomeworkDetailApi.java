package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The server stand-in's one student's homework and grading endpoints; its data is in
 * seed-homeworkdetail.json: each homework's pages and questions (frames in PDF units, 595 × 841.5)
 * and each student's answers. The page images and the stroke files are drawn from that state on
 * request (strokes in dot units, a JSON array of points a file): what the student answered, and the
 * teacher's tick or cross on each graded question; a comment layer uploaded by the teacher is kept
 * and served back.
 */
class HomeworkDetailApi implements SchoolServer.Api {
    private static final double DOT = 5600 / 595.0; // PDF unit → dot unit
    private final SchoolServer server;

    HomeworkDetailApi(SchoolServer server) {
        this.server = server;
    }

    @Override
    public Object route(SchoolServer.Request r) {
        if (r.path.startsWith("homeworkdetail/")) return file(r.path.split("/"));
        switch (r.path) {
            case "app/getHomeworkStudent.do":
                r.teacher();
                return detail(test(r.p.get("testId"), r.p.get("classId")), answer(r.p.get("testId"), r.p.get("userId")));
            case "app/getAccuracyAndSeqList.do": {
                r.teacher();
                JsonObject test = test(r.p.get("testId"), r.p.get("classId"));
                JsonObject d = detail(test, answer(r.p.get("testId"), r.p.get("userId")));
                JsonObject o = new JsonObject();
                o.add("accuracy", d.get("accuracy"));
                o.add("totalScore", d.get("totalScore"));
                o.add("seqList", d.get("seqList"));
                return o;
            }
            case "homework/dotmatrix/teacher/updateQuestion.do":
                r.teacher();
                return updateQuestion(r.p);
            case "homework/dotmatrix/teacher/updateAppraise.do": {
                r.teacher();
                JsonObject a = answer(r.p.get("testId"), r.p.get("studentId"));
                test(r.p.get("testId"), r.p.get("classId"));
                String comments = r.p.getOrDefault("comments", "");
                if (comments.length() > 200) throw new SchoolServer.Refusal(1, "评语不能超过200字");
                a.addProperty("grade", r.p.getOrDefault("grade", ""));
                a.addProperty("comments", comments);
                return "评价成功";
            }
            case "applyAnswer/updateWarnStatusById.do":
                r.teacher();
                return updateWarnStatus(r.p.getOrDefault("answerId", ""), r.p.getOrDefault("warnStatus", "0"));
            case "homework/updateCommentPageUrl.do":
                r.teacher();
                return updateComment(r);
            case "app/homework/dotmatrix/teacherDiscernTrajectory.do":
                r.teacher();
                return discern(r.p);
            default:
                return null;
        }
    }

    private JsonObject root() {
        return server.data.getAsJsonObject("homeworkDetail");
    }

    private JsonObject test(String testId, String classId) {
        for (JsonElement e : root().getAsJsonArray("tests")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("testId").getAsString().equals(testId)) {
                if (classId != null && !t.get("classId").getAsString().equals(classId)) {
                    throw new SchoolServer.Refusal(1, "该班级没有这份作业");
                }
                return t;
            }
        }
        throw new SchoolServer.Refusal(1, "作业不存在");
    }

    private JsonObject answer(String testId, String userId) {
        for (JsonElement e : root().getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("testId").getAsString().equals(testId) && a.get("userId").getAsString().equals(userId)) return a;
        }
        throw new SchoolServer.Refusal(1, "该学生还没有提交作业");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonObject state(JsonObject answer, String questionId) {
        JsonObject qs = answer.getAsJsonObject("questions");
        if (!qs.has(questionId)) qs.add(questionId, new JsonObject());
        return qs.getAsJsonObject(questionId);
    }

    private static boolean objective(JsonObject q) {
        String t = str(q, "typeId");
        return t.equals("1") || t.equals("2") || t.equals("3");
    }

    private String resourcePage(JsonObject test, String page) {
        for (JsonElement e : test.getAsJsonArray("pages")) {
            if (str(e.getAsJsonObject(), "page").equals(page)) return str(e.getAsJsonObject(), "resourcePage");
        }
        return "";
    }

    /** A question as the app's Seq, with this student's answer and its grading. */
    private JsonObject seq(JsonObject test, JsonObject q, JsonObject answer) {
        JsonObject s = state(answer, str(q, "questionId"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"questionId", "seq", "questionNumber", "typeId", "options", "answer", "page"}) {
            o.addProperty(k, str(q, k));
        }
        if (q.has("scoreSource")) o.add("scoreSource", q.get("scoreSource")); // a question without a score has none
        o.addProperty("resourcePage", resourcePage(test, str(q, "page")));
        frame(o, "answerFrame", q.get("answerFrame"));
        frame(o, "reviewFrame", q.get("reviewFrame"));
        JsonArray area = q.has("area") ? q.getAsJsonArray("area") : null;
        o.addProperty("xPos", area == null ? "" : area.get(0).getAsString());
        o.addProperty("yPos", area == null ? "" : area.get(1).getAsString());
        o.addProperty("width", area == null ? "" : area.get(2).getAsString());
        o.addProperty("height", area == null ? "" : area.get(3).getAsString());
        o.addProperty("answerId", str(answer, "userId") + "-" + str(q, "questionId"));
        o.addProperty("warnStatus", s.has("warnStatus") ? str(s, "warnStatus") : "0");
        o.addProperty("warnTips", "");
        o.addProperty("evaluation", str(s, "evaluation"));
        o.addProperty("discernStatus", 1);
        o.addProperty("teacherComments", "");
        o.addProperty("teacherCommentsUrl", "");
        o.addProperty("teacherCommentsFilePath", "");
        o.addProperty("areaUrl", "");
        String apply = str(s, "applyAnswer");
        o.addProperty("applyAnswer", apply);
        if (objective(q)) {
            o.addProperty("checkStatus", 1);
            o.addProperty("result", !apply.isEmpty() && apply.equals(str(q, "answer")) ? "1" : "0");
            o.addProperty("score", "");
        } else {
            int check = s.has("checkStatus") ? s.get("checkStatus").getAsInt() : 0;
            o.addProperty("checkStatus", check);
            String score = str(s, "score");
            o.addProperty("score", score);
            String result = str(s, "result");
            if (check == 1 && !str(q, "scoreSource").isEmpty() && !score.isEmpty()) {
                result = Double.parseDouble(score) >= Double.parseDouble(str(q, "scoreSource")) ? "1" : "0";
            }
            o.addProperty("result", result);
        }
        return o;
    }

    private static void frame(JsonObject o, String prefix, JsonElement f) {
        String[] names = {"XPos", "YPos", "Width", "Height"};
        for (int i = 0; i < 4; i++) {
            o.addProperty(prefix + names[i], f == null ? "" : f.getAsJsonArray().get(i).getAsString());
        }
    }

    /** One student's answer sheet of the homework, as getHomeworkStudent.do sends it; StatisticsApi takes its accuracy. */
    JsonObject detail(JsonObject test, JsonObject answer) {
        String testId = str(test, "testId"), userId = str(answer, "userId");
        JsonObject d = new JsonObject();
        JsonArray seqs = new JsonArray();
        int right = 0, reviewed = 1;
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : test.getAsJsonArray("questions")) {
            JsonObject s = seq(test, e.getAsJsonObject(), answer);
            seqs.add(s);
            if (str(s, "result").equals("1")) right++;
            if (!objective(e.getAsJsonObject()) && s.get("checkStatus").getAsInt() != 1) reviewed = 0;
            if (!str(s, "score").isEmpty()) total = total.add(new BigDecimal(str(s, "score")));
        }
        d.addProperty("accuracy", String.valueOf(Math.round(100.0 * right / seqs.size())));
        d.addProperty("totalScore", total.stripTrailingZeros().toPlainString());
        d.add("seqList", seqs);
        d.addProperty("grade", str(answer, "grade"));
        d.addProperty("comments", str(answer, "comments"));
        d.addProperty("isGrade", 1);
        d.addProperty("reviewType", str(test, "reviewType"));
        d.addProperty("timeSpent", str(answer, "timeSpent"));
        d.addProperty("classId", str(test, "classId"));
        d.addProperty("testId", testId);
        d.addProperty("courseId", str(test, "courseId"));
        d.addProperty("userId", userId);
        d.addProperty("studentName", studentName(userId));
        d.addProperty("homeworkName", str(test, "homeworkName"));
        d.addProperty("useScore", str(test, "useScore"));
        d.addProperty("correctStatus", reviewed == 1 ? "1" : "0");
        d.addProperty("discernStatus", 1);
        JsonObject tf = test.getAsJsonObject("teacherFrame");
        if (tf != null) {
            JsonObject f = new JsonObject();
            JsonArray area = tf.getAsJsonArray("area");
            for (String k : new String[]{"answer", "applyAnswer", "answerId", "warnStatus", "warnTips", "evaluation", "questionId",
                    "result", "seq", "questionNumber", "score", "teacherComments", "teacherCommentsUrl",
                    "teacherCommentsFilePath", "areaUrl"}) {
                f.addProperty(k, "");
            }
            frame(f, "answerFrame", null);
            frame(f, "reviewFrame", null);
            f.addProperty("typeId", "1000");
            f.addProperty("options", str(tf, "options"));
            f.addProperty("page", str(tf, "page"));
            f.addProperty("resourcePage", resourcePage(test, str(tf, "page")));
            f.addProperty("xPos", area.get(0).getAsString());
            f.addProperty("yPos", area.get(1).getAsString());
            f.addProperty("width", area.get(2).getAsString());
            f.addProperty("height", area.get(3).getAsString());
            d.add("teacherFrame", f);
        }
        JsonArray pages = new JsonArray();
        String base = server.base() + "/homeworkdetail/";
        JsonObject comments = answer.has("commentPages") ? answer.getAsJsonObject("commentPages") : new JsonObject();
        for (JsonElement e : test.getAsJsonArray("pages")) {
            String page = str(e.getAsJsonObject(), "page");
            JsonObject p = new JsonObject();
            p.addProperty("testId", testId);
            p.addProperty("userId", userId);
            p.addProperty("page", page);
            p.addProperty("resourcePage", str(e.getAsJsonObject(), "resourcePage"));
            p.addProperty("url", base + "page/" + testId + "/" + page + ".png");
            p.addProperty("commentPageUrl", comments.has(page)
                    ? base + "comment/" + testId + "/" + userId + "/" + page + "-" + str(comments.getAsJsonObject(page), "version") + ".png" : "");
            p.addProperty("studentPageTrajectory", base + "trajectory/" + testId + "/" + userId + "/" + page + "/student.txt");
            p.addProperty("teacherPageTrajectory", base + "trajectory/" + testId + "/" + userId + "/" + page + "/teacher.txt");
            for (String k : new String[]{"studentSubmittedPageTrajectory", "studentPageTrajectoryFilePath", "teacherPageTrajectoryFilePath",
                    "studentSubmittedPageTrajectoryFilePath", "pdfHeight", "pdfWidth", "printHeight", "printWidth"}) {
                p.addProperty(k, "");
            }
            pages.add(p);
        }
        d.add("list", pages);
        return d;
    }

    private String studentName(String userId) {
        for (JsonElement e : server.data.getAsJsonArray("students")) {
            if (str(e.getAsJsonObject(), "userId").equals(userId)) return str(e.getAsJsonObject(), "userName");
        }
        return userId;
    }

    private JsonObject question(JsonObject test, String questionId) {
        for (JsonElement e : test.getAsJsonArray("questions")) {
            if (str(e.getAsJsonObject(), "questionId").equals(questionId)) return e.getAsJsonObject();
        }
        throw new SchoolServer.Refusal(1, "题目不存在");
    }

    /** A teacher's change of an objective answer ("-3": not answered), a right/wrong or a score, and the wall status. */
    private String updateQuestion(Map<String, String> p) {
        JsonObject test = test(p.get("testId"), p.get("classId"));
        JsonObject q = question(test, p.get("questionId"));
        JsonObject s = state(answer(p.get("testId"), p.get("studentId")), p.get("questionId"));
        String result = p.getOrDefault("result", ""), score = p.getOrDefault("score", "");
        if (objective(q)) {
            if (result.isEmpty()) throw new SchoolServer.Refusal(1, "请选择答案");
            s.addProperty("applyAnswer", result.equals("-3") ? "" : result);
        } else {
            if (!score.isEmpty()) {
                BigDecimal v = new BigDecimal(score);
                String full = str(q, "scoreSource");
                if (full.isEmpty() || v.signum() < 0 || v.compareTo(new BigDecimal(full)) > 0) {
                    throw new SchoolServer.Refusal(1, "该题满分" + full + "分");
                }
                s.addProperty("score", v.stripTrailingZeros().toPlainString());
            } else if (!result.isEmpty()) {
                s.addProperty("result", result);
            }
            s.addProperty("checkStatus", 1);
            String evaluation = p.getOrDefault("evaluation", "");
            s.addProperty("evaluation", evaluation.equals("-1") ? "" : evaluation);
        }
        s.addProperty("warnStatus", "0");
        return "修改成功";
    }

    private String updateWarnStatus(String answerId, String warnStatus) {
        int dash = answerId.lastIndexOf('-');
        if (dash > 0) {
            for (JsonElement e : root().getAsJsonArray("answers")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "userId").equals(answerId.substring(0, dash)) && a.getAsJsonObject("questions").has(answerId.substring(dash + 1))) {
                    state(a, answerId.substring(dash + 1)).addProperty("warnStatus", warnStatus);
                    return "修改成功";
                }
            }
        }
        throw new SchoolServer.Refusal(1, "答案不存在");
    }

    /** The comment layers drawn on pages (multipart: homeworkId, courseId, classId, userId, pages, files). */
    private JsonArray updateComment(SchoolServer.Request r) {
        Map<String, String> fields = new HashMap<>();
        List<byte[]> files = new ArrayList<>();
        multipart(r, fields, files);
        JsonObject test = test(fields.get("homeworkId"), fields.get("classId"));
        JsonObject a = answer(fields.get("homeworkId"), fields.get("userId"));
        String[] pages = fields.getOrDefault("pages", "").split(",");
        if (files.size() != pages.length || files.isEmpty()) throw new SchoolServer.Refusal(1, "批注图片与页码不符");
        if (!a.has("commentPages")) a.add("commentPages", new JsonObject());
        JsonArray out = new JsonArray();
        for (int i = 0; i < pages.length; i++) {
            if (resourcePage(test, pages[i]).isEmpty()) throw new SchoolServer.Refusal(1, "页码不存在");
            JsonObject c = a.getAsJsonObject("commentPages").has(pages[i]) ? a.getAsJsonObject("commentPages").getAsJsonObject(pages[i]) : new JsonObject();
            c.addProperty("version", c.has("version") ? c.get("version").getAsInt() + 1 : 1);
            c.addProperty("png", Base64.getEncoder().encodeToString(files.get(i)));
            a.getAsJsonObject("commentPages").add(pages[i], c);
            JsonObject o = new JsonObject();
            o.addProperty("page", pages[i]);
            o.addProperty("commentPageUrl", server.base() + "/homeworkdetail/comment/" + str(test, "testId") + "/" + str(a, "userId") + "/" + pages[i] + "-" + c.get("version") + ".png");
            out.add(o);
        }
        return out;
    }

    private static void multipart(SchoolServer.Request r, Map<String, String> fields, List<byte[]> files) {
        int at = r.contentType.indexOf("boundary=");
        if (at < 0) throw new SchoolServer.Refusal(1, "不是 multipart 请求");
        byte[] boundary = ("--" + r.contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        String b = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(b))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!m.find()) continue;
            if (headers.contains("filename=")) files.add(content.getBytes(StandardCharsets.ISO_8859_1));
            else fields.put(m.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /**
     * Single-question recognition of the teacher's pen strokes in a question's frame: for a choice,
     * the option cell the strokes fall in; for a score, one stroke a point (up to the full score);
     * for right/wrong, one stroke a tick ("1"), more a cross ("0"); for the grade, the n-th grade
     * for n strokes. The result is kept as the student's answer or grading.
     */
    private JsonObject discern(Map<String, String> p) {
        JsonObject test = test(p.get("testId"), null);
        JsonObject a = answer(p.get("testId"), p.get("studentId"));
        JsonArray points = JsonParser.parseString(p.getOrDefault("trajectory", "{}")).getAsJsonObject().getAsJsonArray("pointList");
        if (points == null || points.size() == 0) throw new SchoolServer.Refusal(1, "没有笔迹");
        int strokes = 0;
        double sumX = 0;
        for (JsonElement e : points) {
            if (e.getAsJsonObject().get("cmd").getAsInt() == 2) strokes++;
            sumX += e.getAsJsonObject().get("x").getAsDouble();
        }
        strokes = Math.max(strokes, 1);
        String questionId = p.getOrDefault("questionId", "");
        String answer;
        if ("3".equals(p.get("discernType"))) {
            String[] grades = str(test.getAsJsonObject("teacherFrame"), "options").split(",");
            answer = grades[Math.min(strokes, grades.length) - 1];
            a.addProperty("grade", answer);
        } else {
            JsonObject q = question(test, questionId);
            JsonObject s = state(a, questionId);
            if (objective(q)) {
                JsonArray f = q.getAsJsonArray("answerFrame");
                int n = JsonParser.parseString(str(q, "options")).getAsJsonArray().size();
                double cell = (sumX / points.size() / DOT - f.get(0).getAsDouble()) / (f.get(2).getAsDouble() / n);
                int index = Math.max(0, Math.min(n - 1, (int) cell));
                answer = JsonParser.parseString(str(q, "options")).getAsJsonArray().get(index).getAsJsonObject().get("value").getAsString();
                s.addProperty("applyAnswer", answer);
            } else if (!str(q, "scoreSource").isEmpty()) {
                answer = String.valueOf(Math.min(strokes, Integer.parseInt(str(q, "scoreSource"))));
                s.addProperty("score", answer);
                s.addProperty("checkStatus", 1);
            } else {
                answer = strokes == 1 ? "1" : "0";
                s.addProperty("result", answer);
                s.addProperty("checkStatus", 1);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("questionId", questionId);
        o.addProperty("applyAnswer", answer);
        return o;
    }

    // ---------------------------------------------------------------- files

    private Object file(String[] part) {
        try {
            switch (part[1]) {
                case "page": // page/<testId>/<page>.png
                    return pageImage(test(part[2], null), part[3].replace(".png", ""));
                case "comment": { // comment/<testId>/<userId>/<page>-<version>.png
                    JsonObject pages = answer(part[2], part[3]).getAsJsonObject("commentPages");
                    String page = part[4].substring(0, part[4].lastIndexOf('-'));
                    if (pages == null || !pages.has(page)) return null;
                    return Base64.getDecoder().decode(str(pages.getAsJsonObject(page), "png"));
                }
                case "trajectory": // trajectory/<testId>/<userId>/<page>/<student|teacher>.txt
                    return strokes(test(part[2], null), answer(part[2], part[3]), part[4], part[5].startsWith("teacher"))
                            .getBytes(StandardCharsets.UTF_8);
                default:
                    return null;
            }
        } catch (SchoolServer.Refusal | IndexOutOfBoundsException e) {
            return null;
        }
    }

    /** The printed sheet: a title bar, each question's number mark and frames (grey), the grade box. */
    private byte[] pageImage(JsonObject test, String page) {
        System.setProperty("java.awt.headless", "true");
        double k = 0.5;
        BufferedImage img = new BufferedImage((int) (595 * k), (int) (841.5 * k), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new Color(0x555555));
        g.fillRect((int) (180 * k), (int) (30 * k), (int) (235 * k), (int) (14 * k));
        for (JsonElement e : test.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            if (!str(q, "page").equals(page)) continue;
            JsonArray f = q.has("area") ? q.getAsJsonArray("area") : q.getAsJsonArray("answerFrame");
            g.setColor(new Color(0x333333));
            g.fillRect((int) ((f.get(0).getAsInt() - 26) * k), (int) (f.get(1).getAsInt() * k), (int) (14 * k), (int) (14 * k));
            g.setColor(new Color(0xBBBBBB));
            if (q.has("area")) {
                for (int line = 0; line < 2; line++) {
                    g.fillRect((int) ((f.get(0).getAsInt()) * k), (int) ((f.get(1).getAsInt() + 4 + line * 18) * k), (int) (300 * k), (int) (6 * k));
                }
                JsonArray rf = q.getAsJsonArray("reviewFrame");
                g.drawRect((int) (rf.get(0).getAsInt() * k), (int) (rf.get(1).getAsInt() * k), (int) (rf.get(2).getAsInt() * k), (int) (rf.get(3).getAsInt() * k));
            } else {
                int n = JsonParser.parseString(str(q, "options")).getAsJsonArray().size();
                for (int i = 0; i < n; i++) {
                    double w = f.get(2).getAsDouble() / n;
                    g.drawRect((int) ((f.get(0).getAsDouble() + i * w) * k), (int) (f.get(1).getAsInt() * k), (int) (w * k), (int) (f.get(3).getAsInt() * k));
                }
            }
        }
        JsonObject tf = test.getAsJsonObject("teacherFrame");
        if (tf != null && str(tf, "page").equals(page)) {
            JsonArray a = tf.getAsJsonArray("area");
            g.setColor(new Color(0x38C3A1));
            g.setStroke(new BasicStroke(2));
            g.drawRect((int) (a.get(0).getAsInt() * k), (int) (a.get(1).getAsInt() * k), (int) (a.get(2).getAsInt() * k), (int) (a.get(3).getAsInt() * k));
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One page's strokes as the pen wrote them: the student's answers, or the teacher's ticks and crosses. */
    private String strokes(JsonObject test, JsonObject answer, String page, boolean teacher) {
        JsonArray points = new JsonArray();
        for (JsonElement e : test.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            if (!str(q, "page").equals(page)) continue;
            JsonObject s = state(answer, str(q, "questionId"));
            if (teacher) {
                if (objective(q) || !s.has("checkStatus") || s.get("checkStatus").getAsInt() != 1) continue;
                JsonObject graded = seq(test, q, answer);
                JsonArray rf = q.getAsJsonArray("reviewFrame");
                mark(points, rf.get(0).getAsDouble() + 10, rf.get(1).getAsDouble() + 4, 24, str(graded, "result").equals("1"));
            } else if (objective(q)) {
                JsonArray f = q.getAsJsonArray("answerFrame");
                JsonArray options = JsonParser.parseString(str(q, "options")).getAsJsonArray();
                double w = f.get(2).getAsDouble() / options.size();
                for (String v : str(s, "applyAnswer").split(",")) {
                    for (int i = 0; i < options.size(); i++) {
                        if (!options.get(i).getAsJsonObject().get("value").getAsString().equals(v)) continue;
                        double x = f.get(0).getAsDouble() + i * w + w / 2 - 8, y = f.get(1).getAsDouble() + 8;
                        if (str(q, "typeId").equals("3")) mark(points, x, y, 18, v.equals("1"));
                        else stroke(points, x, y + 20, x + 8, y, x + 16, y + 20); // a letter-like stroke in the option's cell
                    }
                }
            } else if (s.has("written") && s.get("written").getAsBoolean()) {
                JsonArray a = q.getAsJsonArray("area");
                for (int line = 0; line < 3; line++) { // three lines of writing under the question
                    double y = a.get(1).getAsDouble() + 60 + line * 40;
                    for (int word = 0; word < 5; word++) {
                        double x = a.get(0).getAsDouble() + 20 + word * 70;
                        stroke(points, x, y, x + 10, y - 16, x + 20, y, x + 30, y - 16, x + 40, y);
                    }
                }
            }
        }
        return points.toString();
    }

    private static void mark(JsonArray points, double x, double y, double size, boolean tick) {
        if (tick) {
            stroke(points, x, y + size / 2, x + size / 3, y + size, x + size, y);
        } else {
            stroke(points, x, y, x + size, y + size);
            stroke(points, x + size, y, x, y + size);
        }
    }

    /** A stroke through the given corners (PDF units), a point every few dot units: pen down (2), moves (1), up (3). */
    private static void stroke(JsonArray points, double... xy) {
        List<double[]> line = new ArrayList<>();
        for (int i = 0; i + 3 < xy.length; i += 2) {
            double dx = xy[i + 2] - xy[i], dy = xy[i + 3] - xy[i + 1];
            int steps = Math.max(1, (int) (Math.hypot(dx, dy) / 6));
            for (int j = 0; j < steps; j++) line.add(new double[]{xy[i] + dx * j / steps, xy[i + 1] + dy * j / steps});
        }
        line.add(new double[]{xy[xy.length - 2], xy[xy.length - 1]});
        for (int i = 0; i < line.size(); i++) {
            JsonObject p = new JsonObject();
            p.addProperty("x", (int) Math.round(line.get(i)[0] * DOT));
            p.addProperty("y", (int) Math.round(line.get(i)[1] * DOT));
            p.addProperty("cmd", i == 0 ? 2 : i == line.size() - 1 ? 3 : 1);
            points.add(p);
        }
    }
}
