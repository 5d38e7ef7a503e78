/*
 * Serves the pen screens from the shared server data: pen bindings, name-sticker pages of the
 * teacher's classes, and the homework sheet of a written page. Each sheet page's image and
 * trajectory addresses call back into this class, which draws PNG pages on request and builds
 * trajectory files from seeded answers or the socket side's strokes.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * The server stand-in's pen endpoints (data in seed-pen.json): the teacher's bound pens, the name-sticker pages of
 * the teacher's classes, and the homework sheet of the page a pen writes on (live grading), with its page images,
 * the students' seeded answers and the strokes the socket side received (SocketServer keeps them in "penStrokes")
 * as trajectory files; the single-question recognition of its own homework.
 * A sheet page belongs to one student's book ("books"), or is printed alike for the whole class ("shared",
 * reviewType 1): then the student is the one picked by name sticker (stuId), and without one status 103 asks for it.
 */
class PenApi implements SchoolServer.Api {
    /** The PDF page the questions are placed on (points), and the printed dot page in the server's units (the app
     * multiplies them by 3.154 and 3.152 into pen units: 5600 × 7920). */
    private static final double PDF_W = 595, PDF_H = 841.5, PRINT_W = 1775.5, PRINT_H = 2512.7;

    private final SchoolServer server;

    PenApi(SchoolServer server) {
        this.server = server;
    }

    @Override
    public Object route(SchoolServer.Request r) {
        switch (r.path) {
            case "dianzhenbi/getTeacherDianZhenBiListForApp.do":
                return penList(r.teacher());
            case "homework/dotmatrix/teacher/listNameSticker.do":
                return nameStickers(r.teacher());
            case "homework/dotmatrix/teacher/selectTestImageByResourcePageForChongGou.do":
                return sheet(r);
            case "pen/sheet.png":
                return sheetImage(r.p);
            case "pen/trajectory.do":
                return trajectory(r.p);
            case "app/homework/dotmatrix/teacherDiscernTrajectory.do":
                return homework(r.p.get("testId")) == null ? null : discern(r);
            default:
                return null;
        }
    }

    private JsonArray penList(JsonObject teacher) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("penBindings")) {
            JsonObject b = e.getAsJsonObject();
            if (!b.get("userId").equals(teacher.get("userId"))) continue;
            JsonObject o = b.deepCopy();
            o.add("UserName", teacher.get("userName"));
            o.add("MobileNo", teacher.get("mobileNo"));
            o.add("teacherNo", teacher.get("teacherNo"));
            o.add("schoolId", teacher.get("schoolKey"));
            list.add(o);
        }
        return list;
    }

    private JsonArray nameStickers(JsonObject teacher) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("nameStickerPages")) {
            JsonObject page = e.getAsJsonObject();
            JsonObject c = classOf(page.get("gradeId").getAsString());
            if (c == null || !c.getAsJsonArray("teachers").contains(teacher.get("userId"))) continue;
            JsonObject o = page.deepCopy();
            for (JsonElement s : o.getAsJsonArray("studentInfos")) {
                s.getAsJsonObject().add("userName", student(s.getAsJsonObject().get("userId").getAsString()).get("userName"));
            }
            list.add(o);
        }
        return list;
    }

    /** The sheet of the page written on, for the student whose book it is or (shared page) the one of stuId. */
    private JsonObject sheet(SchoolServer.Request r) {
        JsonObject teacher = r.teacher();
        String page = r.p.getOrDefault("resourcePage", "");
        String stuId = r.p.getOrDefault("stuId", "");
        for (JsonElement e : server.data.getAsJsonArray("penHomework")) {
            JsonObject hw = e.getAsJsonObject();
            String student = null;
            java.util.List<String> pages = null;
            if (hw.has("books")) {
                for (var b : hw.getAsJsonObject("books").entrySet()) {
                    if (b.getValue().getAsJsonArray().contains(new com.google.gson.JsonPrimitive(page))) {
                        student = b.getKey();
                        pages = strings(b.getValue().getAsJsonArray());
                    }
                }
            }
            if (student == null && hw.has("shared") && hw.getAsJsonArray("shared").contains(new com.google.gson.JsonPrimitive(page))) {
                if (stuId.isEmpty() || "null".equals(stuId)) throw new SchoolServer.Refusal(103, "请先点击名字贴选择学生");
                student = stuId;
                pages = strings(hw.getAsJsonArray("shared"));
            }
            if (student == null) continue;
            JsonObject c = classOf(hw.get("classId").getAsString());
            if (!c.getAsJsonArray("teachers").contains(teacher.get("userId"))) throw new SchoolServer.Refusal(1, "这不是您班级的作业");
            JsonObject s = student(student);
            if (s == null || !s.get("classId").equals(hw.get("classId"))) throw new SchoolServer.Refusal(1, "该学生不在作业的班级");
            return detail(hw, s, pages, teacher);
        }
        throw new SchoolServer.Refusal(1, "这一页没有布置作业");
    }

    private JsonObject detail(JsonObject hw, JsonObject student, java.util.List<String> pages, JsonObject teacher) {
        String testId = hw.get("testId").getAsString();
        String stu = student.get("userId").getAsString();
        JsonObject d = new JsonObject();
        d.add("testId", hw.get("testId"));
        d.add("homeworkName", hw.get("homeworkName"));
        d.add("classId", hw.get("classId"));
        d.add("courseId", hw.get("courseId"));
        d.add("reviewType", hw.get("reviewType"));
        d.add("userId", student.get("userId"));
        d.add("studentName", student.get("userName"));
        d.addProperty("accuracy", "");
        d.addProperty("grade", "");
        d.addProperty("comments", "");
        d.addProperty("isGrade", 0);
        d.addProperty("timeSpent", "");
        d.addProperty("correctStatus", "0");
        d.addProperty("discernStatus", 0);
        int total = 0;
        JsonArray list = new JsonArray();
        for (int i = 0; i < pages.size(); i++) {
            String resourcePage = pages.get(i);
            String pdfPage = String.valueOf(i + 1);
            String query = "testId=" + enc(testId) + "&page=" + enc(resourcePage) + "&stuId=" + enc(stu);
            JsonObject p = new JsonObject();
            p.addProperty("testId", testId);
            p.addProperty("userId", stu);
            p.addProperty("resourcePage", resourcePage);
            p.addProperty("page", pdfPage);
            p.addProperty("url", server.base() + "/pen/sheet.png?" + query);
            p.addProperty("commentPageUrl", "");
            p.addProperty("studentPageTrajectory", answers(hw, stu, resourcePage).size() == 0 ? ""
                    : server.base() + "/pen/trajectory.do?who=student&" + query);
            p.addProperty("teacherPageTrajectory", teacherStrokes(teacher, resourcePage).size() == 0 ? ""
                    : server.base() + "/pen/trajectory.do?who=teacher&teacherId=" + enc(teacher.get("userId").getAsString()) + "&" + query);
            p.addProperty("studentSubmittedPageTrajectory", "");
            p.addProperty("pdfWidth", String.valueOf(PDF_W));
            p.addProperty("pdfHeight", String.valueOf(PDF_H));
            p.addProperty("printWidth", String.valueOf(PRINT_W));
            p.addProperty("printHeight", String.valueOf(PRINT_H));
            list.add(p);
        }
        JsonArray seqs = new JsonArray();
        for (JsonElement e : hw.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            int index = Integer.parseInt(q.get("page").getAsString()) - 1;
            if (index >= pages.size()) continue;
            String resourcePage = pages.get(index);
            total += Integer.parseInt(q.get("score").getAsString());
            JsonObject s = new JsonObject();
            s.add("questionId", q.get("questionId"));
            s.add("questionNumber", q.get("questionNumber"));
            s.add("seq", q.get("questionNumber"));
            s.add("typeId", q.get("typeId"));
            s.add("score", q.get("score"));
            s.addProperty("answerId", testId + "-" + stu + "-" + q.get("questionId").getAsString());
            s.add("page", q.get("page"));
            s.addProperty("resourcePage", resourcePage);
            for (String f : new String[]{"xPos", "yPos", "width", "height"}) {
                s.add(f, q.get(f));
                s.add("reviewFrame" + Character.toUpperCase(f.charAt(0)) + f.substring(1), q.get(f));
            }
            JsonObject area = new JsonObject();
            area.add("questionId", q.get("questionId"));
            area.add("homeworkId", hw.get("testId"));
            area.add("page", q.get("page"));
            area.addProperty("resourcePage", resourcePage);
            for (String f : new String[]{"xPos", "yPos", "width", "height"}) area.add(f, q.get(f));
            JsonArray areas = new JsonArray();
            areas.add(area);
            s.add("selectAreaList", areas);
            seqs.add(s);
        }
        d.add("list", list);
        d.add("seqList", seqs);
        d.addProperty("totalScore", String.valueOf(total));
        d.addProperty("useScore", "");
        return d;
    }

    /** The printed page: white, the homework's name, the student, the page and one box a question. */
    private byte[] sheetImage(java.util.Map<String, String> p) {
        JsonObject hw = homework(p.get("testId"));
        if (hw == null) throw new SchoolServer.Refusal(1, "没有这份作业");
        int w = 595, h = 842;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0x33, 0x33, 0x33));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
        JsonObject s = student(p.getOrDefault("stuId", ""));
        String page = p.getOrDefault("page", "");
        // The page image shows only the homework and student ids, drawn as plain text and boxes,
        // not the homework's printed content.
        g.drawString(hw.get("testId").getAsString() + "  " + (s == null ? "" : s.get("userId").getAsString()), 40, 60); // no CJK font here
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 14));
        g.drawString("page " + page, 40, 90);
        int pdfPage = pagesOf(hw, p.getOrDefault("stuId", "")).indexOf(page) + 1;
        g.setStroke(new BasicStroke(1.5f));
        for (JsonElement e : hw.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            if (Integer.parseInt(q.get("page").getAsString()) != pdfPage) continue;
            int x = (int) Double.parseDouble(q.get("xPos").getAsString()), y = (int) Double.parseDouble(q.get("yPos").getAsString());
            g.setColor(new Color(0x99, 0x99, 0x99));
            g.drawRect(x, y, (int) Double.parseDouble(q.get("width").getAsString()), (int) Double.parseDouble(q.get("height").getAsString()));
            g.setColor(new Color(0x33, 0x33, 0x33));
            g.drawString("Q" + q.get("questionNumber").getAsString() + " (" + q.get("score").getAsString() + ")", x + 6, y + 18);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A page's strokes as the app's trajectory files hold them: a JSON list of points {x, y, cmd, resourcePage}. */
    private byte[] trajectory(java.util.Map<String, String> p) {
        String page = p.getOrDefault("page", "");
        JsonArray strokes;
        if ("teacher".equals(p.get("who"))) {
            JsonObject t = new JsonObject();
            t.addProperty("userId", p.getOrDefault("teacherId", ""));
            strokes = teacherStrokes(t, page);
        } else {
            JsonObject hw = homework(p.get("testId"));
            strokes = hw == null ? new JsonArray() : answers(hw, p.getOrDefault("stuId", ""), page);
        }
        JsonArray points = new JsonArray();
        for (JsonElement stroke : strokes) {
            JsonArray pts = stroke.getAsJsonArray();
            java.util.List<int[]> dense = new java.util.ArrayList<>(); // as a pen samples: a point every 20 units or less
            for (int i = 0; i < pts.size(); i++) {
                int x = pts.get(i).getAsJsonArray().get(0).getAsInt(), y = pts.get(i).getAsJsonArray().get(1).getAsInt();
                if (dense.isEmpty()) {
                    dense.add(new int[]{x, y});
                    continue;
                }
                int[] a = dense.get(dense.size() - 1);
                int n = Math.max(1, Math.max(Math.abs(x - a[0]), Math.abs(y - a[1])) / 20);
                for (int k = 1; k <= n; k++) dense.add(new int[]{a[0] + (x - a[0]) * k / n, a[1] + (y - a[1]) * k / n});
            }
            for (int i = 0; i < dense.size(); i++) {
                JsonObject o = new JsonObject();
                o.addProperty("x", dense.get(i)[0]);
                o.addProperty("y", dense.get(i)[1]);
                o.addProperty("cmd", i == 0 ? 2 : i == dense.size() - 1 ? 3 : 1);
                o.addProperty("resourcePage", page);
                points.add(o);
            }
        }
        return points.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The recognised mark of one question: "1" (right) for a tick (one stroke down, then up higher than its low
     * point), "0" (wrong) for anything else, such as a cross.
     */
    private JsonObject discern(SchoolServer.Request r) {
        r.teacher();
        JsonObject o = new JsonObject();
        o.addProperty("questionId", r.p.getOrDefault("questionId", ""));
        JsonElement t = com.google.gson.JsonParser.parseString(r.p.getOrDefault("trajectory", "{}"));
        JsonArray points = t.isJsonObject() && t.getAsJsonObject().has("pointList") ? t.getAsJsonObject().getAsJsonArray("pointList") : new JsonArray();
        int strokes = 0, low = -1, first = -1, last = -1;
        for (JsonElement e : points) {
            JsonObject pt = e.getAsJsonObject();
            int y = pt.get("y").getAsInt();
            if (pt.get("cmd").getAsInt() == 2 || first < 0) strokes++;
            if (first < 0) first = y;
            low = Math.max(low, y);
            last = y;
        }
        // Recognition here is only this shape test on the points' y values: one stroke that dips
        // more than 40 units below both its first and last point counts as right.
        boolean tick = strokes == 1 && low - first > 40 && low - last > 40;
        o.addProperty("applyAnswer", tick ? "1" : "0");
        return o;
    }

    /** Strokes a student wrote on a page (seed), each a list of [x, y]. */
    private JsonArray answers(JsonObject hw, String stu, String page) {
        JsonObject a = hw.getAsJsonObject("answers");
        if (a == null || !a.has(stu) || !a.getAsJsonObject(stu).has(page)) return new JsonArray();
        return a.getAsJsonObject(stu).getAsJsonArray(page);
    }

    /** Strokes of the teacher's pens on a page, as the socket side received them, each a list of [x, y]. */
    private JsonArray teacherStrokes(JsonObject teacher, String page) {
        JsonArray out = new JsonArray();
        JsonArray all = server.data.getAsJsonArray("penStrokes");
        if (all == null) return out;
        synchronized (all) {
            for (JsonElement e : all) {
                JsonObject s = e.getAsJsonObject();
                if (!s.get("page").getAsString().equals(page) || !s.get("userId").equals(teacher.get("userId"))) continue;
                JsonArray stroke = new JsonArray();
                for (JsonElement pt : s.getAsJsonArray("pointList")) {
                    JsonObject o = pt.getAsJsonObject();
                    if (o.get("cmd").getAsInt() == 2 && stroke.size() > 0) {
                        out.add(stroke);
                        stroke = new JsonArray();
                    }
                    JsonArray xy = new JsonArray();
                    xy.add(o.get("x"));
                    xy.add(o.get("y"));
                    stroke.add(xy);
                }
                if (stroke.size() > 0) out.add(stroke);
            }
        }
        return out;
    }

    private java.util.List<String> pagesOf(JsonObject hw, String stu) {
        if (hw.has("books") && hw.getAsJsonObject("books").has(stu)) return strings(hw.getAsJsonObject("books").getAsJsonArray(stu));
        return hw.has("shared") ? strings(hw.getAsJsonArray("shared")) : java.util.List.of();
    }

    private JsonObject homework(String testId) {
        for (JsonElement e : server.data.getAsJsonArray("penHomework")) {
            if (e.getAsJsonObject().get("testId").getAsString().equals(testId)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject classOf(String classId) {
        for (JsonElement e : server.data.getAsJsonArray("classes")) {
            if (e.getAsJsonObject().get("classId").getAsString().equals(classId)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject student(String userId) {
        for (JsonElement e : server.data.getAsJsonArray("students")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static java.util.List<String> strings(JsonArray a) {
        java.util.List<String> out = new java.util.ArrayList<>();
        a.forEach(e -> out.add(e.getAsString()));
        return out;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
