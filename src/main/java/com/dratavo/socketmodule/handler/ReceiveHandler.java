/*
 * Parses each decoded line as JSON and routes it by eventType: heartbeats are only logged, and 0
 * is logged as an abnormal packet. Any other type clears its pending resend packets in TcpBus and
 * is then dispatched to the callback. Text that is not JSON is logged and dropped, and the
 * exception stays here, so the channel remains open.
 */
package com.dratavo.socketmodule.handler;

import com.dratavo.socketmodule.netty.SocketClientCore;
import com.dratavo.socketmodule.netty.SocketEventType;
import com.dratavo.socketmodule.runnable.TcpBus;
import com.dratavo.socketmodule.util.SocketLogUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import org.json.JSONObject;

public class ReceiveHandler extends SimpleChannelInboundHandler<String> {

    @Override
    protected void channelRead0(ChannelHandlerContext channelHandlerContext, String s) throws Exception {
        try {
            JSONObject object = new JSONObject(s);
            // optInt returns 0 when eventType is missing or not numeric, which sends the packet to
            // the abnormal branch.
            int eventType = object.optInt("eventType");

            if (eventType == SocketEventType.EVENT_TYPE_HEART) {
                SocketLogUtils.log("收到心跳<---" + object.toString());
            } else if (eventType == 0) {
                SocketLogUtils.log("【eventType异常包】<---" + object.toString());
            } else {
                SocketLogUtils.log("收到业务【" + eventType + "】<---" + object.toString());
                /**
                 * 清除已收到的重发包
                 */
                TcpBus.get().clearPacket4Service(eventType, s);
                SocketClientCore.getInstance().receive(eventType, s);
            }
        } catch (Exception e) {
            SocketLogUtils.log("收到Socket数据：" + s + ", " + "Json解析异常");
            e.printStackTrace();
        }
    }
}
