/*
 * Answers the main screen's requests by matching the path and reading the seeded JSON in the
 * shared server data. It covers the release lookup and package download, the school's setting
 * codes, start and action records appended to lists, the teacher's classes and groups, and a
 * class's notebooks.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

/**
 * The server stand-in's main screen's endpoints: the app's releases and their download, the
 * school's feature switches, start records and behaviour logs, the teacher's classes and their
 * homework notebooks. Its data is in seed-main.json.
 */
class MainApi implements SchoolServer.Api {
    private final SchoolServer server;

    MainApi(SchoolServer server) {
        this.server = server;
    }

    @Override
    public Object route(SchoolServer.Request r) {
        switch (r.path) {
            case "webapp/m/device/updateVersion.do":
                return newestVersion(r.p.getOrDefault("projectCode", ""), r.p.getOrDefault("deviceType", ""),
                        Integer.parseInt(r.p.getOrDefault("currentVersionCode", "0")));
            case "pub/getClientSettingInfo.do":
                return settings(r.teacher());
            case "deviceStartRecord/saveDeviceStartRecord.do":
                return record("deviceStartRecords", r.teacher(), r.p.toString());
            case "action_log/add":
                return record("actionLogs", r.teacher(), new String(r.body, StandardCharsets.UTF_8));
            case "app/selectHomeworkClassListForChongGou.do":
                return classes(r.teacher());
            case "app/selectHomeworkFromClassIdForChongGou.do":
                return notebooks(r.teacher(), r.p.getOrDefault("classId", ""), r.p.getOrDefault("lessonId", ""));
            default:
                if (r.path.startsWith("download/app/")) return apk(r.path.substring("download/app/".length()));
                return null;
        }
    }

    /**
     * The newest release of the app for that device type, with the strongest upgrade level
     * ("0" tell once, "1" every start, "2" forced) among the releases newer than the caller's.
     */
    private JsonObject newestVersion(String projectCode, String deviceType, int current) {
        JsonObject newest = null;
        int level = 0;
        for (JsonElement e : server.data.getAsJsonArray("appVersions")) {
            JsonObject v = e.getAsJsonObject();
            if (!v.get("projectCode").getAsString().equals(projectCode) || !v.get("deviceType").getAsString().equals(deviceType)) continue;
            int code = v.get("versionCode").getAsInt();
            if (code <= current) continue;
            level = Math.max(level, v.get("upgrade").getAsInt());
            if (newest == null || code > newest.get("versionCode").getAsInt()) newest = v;
        }
        JsonObject o = new JsonObject();
        if (newest == null) {
            o.addProperty("upgrade", "0");
            o.addProperty("versionCode", String.valueOf(current));
            return o;
        }
        o.addProperty("upgrade", String.valueOf(level));
        o.addProperty("versionCode", newest.get("versionCode").getAsString());
        o.addProperty("versionName", newest.get("versionName").getAsString());
        o.addProperty("description", newest.get("description").getAsString());
        o.addProperty("saveAddress", server.base() + "/download/app/" + newest.get("versionName").getAsString() + ".apk");
        return o;
    }

    /** A release's package: its bytes, or 404 for a release there is not. */
    private byte[] apk(String file) {
        for (JsonElement e : server.data.getAsJsonArray("appVersions")) {
            JsonObject v = e.getAsJsonObject();
            if ((v.get("versionName").getAsString() + ".apk").equals(file)) {
                // The download body is a short UTF-8 text that names the release. It is not an
                // installable Android package, even though the address handed out by newestVersion
                // ends in .apk.
                return ("release " + v.get("versionName").getAsString() + " (" + v.get("versionCode").getAsString() + ")")
                        .getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private JsonObject settings(JsonObject teacher) {
        JsonArray codes = new JsonArray();
        JsonArray on = server.data.getAsJsonObject("schoolSettings").getAsJsonArray(teacher.get("schoolKey").getAsString());
        if (on != null) {
            for (JsonElement c : on) {
                JsonObject code = new JsonObject();
                code.add("code", c);
                codes.add(code);
            }
        }
        JsonObject o = new JsonObject();
        o.add("codeList", codes);
        return o;
    }

    private String record(String list, JsonObject teacher, String what) {
        if (!server.data.has(list)) server.data.add(list, new JsonArray());
        JsonObject o = new JsonObject();
        o.add("userId", teacher.get("userId"));
        o.addProperty("content", what);
        o.addProperty("time", System.currentTimeMillis());
        server.data.getAsJsonArray(list).add(o);
        return "成功";
    }

    /**
     * The classes (typeId "1"; isClassLessonClass "1" where the teacher's subject is taught as a class course) and
     * the groups (typeId "3") the teacher teaches.
     */
    private JsonArray classes(JsonObject teacher) {
        JsonArray list = new JsonArray();
        String lessonId = teacher.get("lessonId").getAsString();
        for (String key : new String[]{"classes", "groups"}) {
            if (!server.data.has(key)) continue;
            for (JsonElement e : server.data.getAsJsonArray(key)) {
                JsonObject c = e.getAsJsonObject();
                if (!c.getAsJsonArray("teachers").contains(teacher.get("userId"))) continue;
                if (c.has("lessonId") && !c.get("lessonId").getAsString().equals(lessonId)) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"classId", "className", "gradeId", "status"}) {
                    if (c.has(k)) o.add(k, c.get(k));
                }
                o.addProperty("typeId", key.equals("groups") ? "3" : "1");
                o.addProperty("isClassLessonClass", server.classLesson(c.get("classId").getAsString(), lessonId));
                list.add(o);
            }
        }
        return list;
    }

    /** The homework notebooks of a class, for the teacher's subject. */
    private JsonArray notebooks(JsonObject teacher, String classId, String lessonId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("notebooks")) {
            JsonObject n = e.getAsJsonObject();
            if (!n.get("classId").getAsString().equals(classId)) continue;
            if (!lessonId.isEmpty() && !n.get("lessonId").getAsString().equals(lessonId)) continue;
            JsonObject o = new JsonObject();
            o.add("id", n.get("id"));
            o.add("name", n.get("name"));
            o.add("classId", n.get("classId"));
            list.add(o);
        }
        return list;
    }
}
