package stub.server;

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
 * JSON object a line. A login (eventType 2) is answered with success, a heartbeat (4) is echoed,
 * pen strokes (1) and answer checks (201) get their acks (5, 202) with the same msgId.
 */
class SocketServer {

    private final ServerSocket server;

    SocketServer(int port) throws IOException {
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

    private void serve(Socket s) {
        try (s; BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            OutputStream out = s.getOutputStream();
            for (String line; (line = in.readLine()) != null; ) {
                JsonObject pack = JsonParser.parseString(line).getAsJsonObject();
                int type = pack.has("eventType") ? pack.get("eventType").getAsInt() : 0;
                JsonObject answer = new JsonObject();
                answer.addProperty("eventType", type == 1 ? 5 : type == 201 ? 202 : type);
                answer.addProperty("status", 0);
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
