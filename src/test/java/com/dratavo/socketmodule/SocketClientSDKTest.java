/*
 * Checks one round trip of SocketClientSDK against a loopback peer: connect, wait for the
 * connected status, send one message, then check what the peer read and what came back through the
 * callback. The peer thread answers each line containing eventType 1 with an eventType 4 line and
 * an eventType 5 line, the latter split over two writes. The two threads meet only through
 * blocking queues, which are polled with timeouts so that a missing event fails the test instead
 * of hanging it.
 */
package com.dratavo.socketmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dratavo.socketmodule.netty.SocketCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketClientSDKTest {

    private static final String SocketConfigHeartBeat = com.dratavo.socketmodule.netty.SocketConfig.HEART_BEAT_STR;

    private ServerSocket server;

    /**
     * The SDK is a process-wide singleton, so it is disconnected before the server closes;
     * otherwise its channel would carry over into the next test.
     */
    @After
    public void tearDown() throws Exception {
        SocketClientSDK.getInstance().disconnect();
        server.close();
    }

    @Test
    public void framedMessageGoesOutAndTheAnswerComesBackThroughTheHandlers() throws Exception {
        // Port 0 takes a free port on loopback only, so parallel runs cannot collide.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        BlockingQueue<String> serverGot = new ArrayBlockingQueue<>(10);
        Thread peer = new Thread(() -> {
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                OutputStream out = s.getOutputStream();
                // readLine frames by newline, so each send must reach the peer as exactly one
                // line.
                for (String line; (line = in.readLine()) != null; ) {
                    serverGot.add(line);
                    if (line.contains("\"eventType\":1")) {
                        // a heartbeat answer is not handed on; the ack is, in two TCP writes
                        out.write("{\"eventType\":4}\n{\"eventType\":5,".getBytes(StandardCharsets.UTF_8));
                        out.flush();
                        Thread.sleep(50);
                        out.write("\"msgId\":\"m1\"}\n".getBytes(StandardCharsets.UTF_8));
                        out.flush();
                    }
                }
            } catch (Exception ignored) {
            }
        });
        peer.start();

        BlockingQueue<Integer> statuses = new ArrayBlockingQueue<>(20);
        BlockingQueue<String> received = new ArrayBlockingQueue<>(10);
        SocketClientSDK.getInstance().connect("127.0.0.1", server.getLocalPort(), new SocketCallback() {
            @Override
            public void changeStatus(int status) {
                statuses.add(status);
            }

            @Override
            public void dispatchMsg(int eventType, String msg) {
                received.add(eventType + " " + msg);
            }
        });
        // Earlier statuses are skipped until 2 arrives; a 10-second poll returning null ends the
        // loop, and the assert then fails.
        Integer status;
        do {
            status = statuses.poll(10, TimeUnit.SECONDS);
        } while (status != null && status != 2);
        assertEquals(Integer.valueOf(2), status);
        assertTrue(SocketClientSDK.getInstance().hasChannelActive());

        SocketClientSDK.getInstance().send("{\"eventType\":1,\"msgId\":\"m1\"}");

        String line;
        // Heartbeat lines the client sends may come before the message, so they are skipped.
        do {
            line = serverGot.poll(10, TimeUnit.SECONDS);
        } while (SocketConfigHeartBeat.equals(line));
        assertEquals("{\"eventType\":1,\"msgId\":\"m1\"}", line);
        // Passing needs the two halves joined back into one frame, and the eventType 4 line kept
        // out of dispatchMsg.
        assertEquals("5 {\"eventType\":5,\"msgId\":\"m1\"}", received.poll(10, TimeUnit.SECONDS));
    }
}
