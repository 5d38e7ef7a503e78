/*
 * Tracks outgoing requests that expect a reply and answers them with a simulated failure when no
 * reply arrives in time or there is no network. addSendPacket parses a sent JSON request and
 * stores it by message id. clearPacket4Service drops the entry when the matching reply type comes
 * in, and a timer thread scans the store for expired entries. The map is shared between the timer
 * thread and callers, and each failure is logged and handed to SocketClientCore's receive with the
 * ack type.
 */
package com.dratavo.socketmodule.runnable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.dratavo.socketmodule.netty.SocketClientCore;
import com.dratavo.socketmodule.netty.SocketConfig;
import com.dratavo.socketmodule.netty.SocketEventType;
import com.dratavo.socketmodule.pack.BaseReceivePack;
import com.dratavo.socketmodule.pack.BaseSendPack;
import com.dratavo.socketmodule.util.SocketLogUtils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class TcpBus {

    private static TcpBus instance;
    private Timer timer;
    /**
     * Pending requests are keyed by msgId, so a later pack with the same msgId replaces the
     * earlier one.
     */
    private final ConcurrentHashMap<String, BaseSendPack> sendPacketMap = new ConcurrentHashMap<>();

    public static synchronized TcpBus get() {
        if (instance == null) {
            synchronized (TcpBus.class) {
                if (instance == null) {
                    instance = new TcpBus();
                }
            }
        }
        return instance;
    }

    private TcpBus() {
        this.timer = new Timer();
        // The first scan runs one check interval after construction and then every interval, on
        // the Timer's single background thread.
        this.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                doTasks();
            }
        }, SocketConfig.ACK_TIME_OUT_CHECK_INTERVAL, SocketConfig.ACK_TIME_OUT_CHECK_INTERVAL);
    }

    private void doTasks() {
        for (Map.Entry<String, BaseSendPack> entry : sendPacketMap.entrySet()) {
            BaseSendPack value = entry.getValue();
            long interval = System.currentTimeMillis() - value.getCreateTime();
            // The interval must strictly exceed the limit: with createTime 1000 and a limit of L,
            // the pack survives at 1000+L and expires one millisecond later.
            long limit = value.getEventType() == SocketEventType.EVENT_TYPE_CHECK_ANSWER ? SocketConfig.ACK_READ_TIME_OUT_CHECK_ANSWER : SocketConfig.ACK_READ_TIME_OUT;
            if (interval > limit) {
                // Removing before replying keeps a later scan from answering the same pack twice,
                // and ConcurrentHashMap allows removal while this loop iterates.
                clearMsgIdByTask(value.getMsgId());
                mockResp(value, "Ack超时");
            }
        }
    }

    private void clearMsgIdByTask(String msgId) {
        if (sendPacketMap != null && sendPacketMap.size() > 0) {
            sendPacketMap.remove(msgId);
        }
    }

    public void addSendPacket(String json) {
        try {
            BaseSendPack pack = GsonUtils.fromJson(json, BaseSendPack.class);
            if (pack != null && pack.needMockAck()) {
                // With no connection the failure reply is sent at once and the pack is never
                // stored.
                if (!NetworkUtils.isConnected()) {
                    mockResp(pack, "无网络");
                    return;
                }
                // A null msgId makes this put throw, and the catch below swallows it, so that pack
                // is neither tracked nor answered.
                sendPacketMap.put(pack.getMsgId(), pack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 虽然从service进入，但是只要超时了消息任务都会被移除。只有服务eventType为ack的才会移除任务
     */
    public void clearPacket4Service(int eventType, String json) {
        if (eventType != SocketEventType.EVENT_TYPE_POINT_ACK && eventType != SocketEventType.EVENT_TYPE_CHECK_ANSWER_ACK) {
            return;
        }
        try {
            JSONObject jo = new JSONObject(json);
            String msgId = jo.optString("msgId");
            // Acks 202 and 5 both clear the pack keyed by the msgId in the JSON, and a missing
            // msgId becomes "", which matches no pack.
            clearMsgIdByTask(msgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void mockResp(BaseSendPack pack, String msg) {
        SocketLogUtils.log("发送失败【" + msg + "】" + GsonUtils.toJson(pack));
        // The reply takes the request's ack type, msgId and page, and carries status 1 with the
        // reason.
        BaseReceivePack mockRp = new BaseReceivePack(pack.getAckCmd());
        mockRp.setMsgId(pack.getMsgId());
        mockRp.setErrorMessage(msg);
        mockRp.setResPage(pack.getPage());
        SocketClientCore.getInstance().receive(mockRp.getEventType(), GsonUtils.toJson(mockRp));
    }
}
