/*
 * Sends one string over a Netty channel as a Runnable, so the write can be queued on an executor.
 */
package com.dratavo.socketmodule.runnable;

import com.dratavo.socketmodule.netty.SocketConfig;
import com.dratavo.socketmodule.util.SocketLogUtils;

import io.netty.channel.Channel;

/**
 * Writes one message to the channel; EncoderHandler adds the packet end.
 */
public class SendRunnable implements Runnable {

    private final Channel channel;
    private final String msg;

    public SendRunnable(Channel channel, String msg) {
        this.channel = channel;
        this.msg = msg;
    }

    @Override
    public void run() {
        // A null or inactive channel drops the message with only a log line; nothing retries it.
        if (channel == null || !channel.isActive()) {
            SocketLogUtils.log("发送失败，通道不可用--->" + msg);
            return;
        }
        // writeAndFlush returns at once. The listener logs the outcome when the write completes,
        // except for heartbeat strings.
        channel.writeAndFlush(msg).addListener(future -> {
            if (!msg.equals(SocketConfig.HEART_BEAT_STR)) {
                SocketLogUtils.log((future.isSuccess() ? "发送--->" : "发送失败--->") + msg);
            }
        });
    }
}
