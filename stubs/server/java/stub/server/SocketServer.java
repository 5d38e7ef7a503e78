package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the school's dot-matrix socket server (the peer of com.dratavo.socketmodule): one
 * JSON object a line. A login (eventType 2) of a known teacher of that school is answered with
 * success (else status 1), a heartbeat (4) is echoed, pen strokes (1) are kept in the server's
 * data ("penStrokes": the pack as sent, by page, teacher and pen) and acked (5) with the same
 * msgId (status 1 for a pack without its teacher or page), answer checks (201) get their ack (202).
 */
class SocketServer {

    private final ServerSocket server;
    private final JsonObject data;

    SocketServer(int port, JsonObject data) throws IOException {
        this.data = data;
        server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> serve(s));
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    private boolean knownTeacher(JsonObject pack) {
        for (JsonElement e : data.getAsJsonArray("teachers")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("userId").equals(pack.get("userId")) && t.get("schoolKey").equals(pack.get("schoolKey"))) return true;
        }
        return false;
    }

    /** Keeps a pack of strokes of a known teacher on a page; false if it is not one. */
    private boolean keep(JsonObject pack) {
        if (!knownTeacher(pack) || !pack.has("page") || pack.get("page").getAsString().isEmpty() || !pack.has("pointList")) return false;
        JsonArray strokes = data.getAsJsonArray("penStrokes");
        if (strokes == null) return false;
        synchronized (strokes) {
            for (JsonElement e : strokes) { // a pack sent again (its ack was lost) is kept once
                if (e.getAsJsonObject().get("msgId").equals(pack.get("msgId"))) return true;
            }
            strokes.add(pack);
        }
        return true;
    }

    private void serve(Socket s) {
        try (s; BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            OutputStream out = s.getOutputStream();
            for (String line; (line = in.readLine()) != null; ) {
                JsonObject pack = JsonParser.parseString(line).getAsJsonObject();
                int type = pack.has("eventType") ? pack.get("eventType").getAsInt() : 0;
                JsonObject answer = new JsonObject();
                answer.addProperty("eventType", type == 1 ? 5 : type == 201 ? 202 : type);
                answer.addProperty("status", 0);
                if (type == 2 && !knownTeacher(pack)) {
                    answer.addProperty("status", 1);
                    answer.addProperty("message", "用户不存在");
                }
                if (type == 1 && !keep(pack)) {
                    answer.addProperty("status", 1);
                    answer.addProperty("message", "笔迹数据不完整");
                }
                if (pack.has("msgId")) answer.add("msgId", pack.get("msgId"));
                if (pack.has("page")) answer.add("resPage", pack.get("page"));
                if (type != 4) System.out.println("[socket] " + line + " -> " + answer);
                out.write((answer + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (Exception e) {
            System.out.println("[socket] connection closed: " + e.getMessage());
        }
    }
}
