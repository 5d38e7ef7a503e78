/*
 * Sends a heartbeat on every connected channel until it goes inactive. initChannel creates a new
 * instance per channel, so heartBeatFuture belongs to one connection only.
 */
package com.dratavo.socketmodule.handler;

import com.dratavo.socketmodule.netty.SocketClientCore;
import com.dratavo.socketmodule.netty.SocketConfig;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class HeartBeatHandler extends ChannelInboundHandlerAdapter {

    private ScheduledFuture<?> heartBeatFuture;

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {

        // 启动一个定时发送心跳的任务
        heartBeatFuture = ctx.executor().scheduleAtFixedRate(() -> {
            SocketClientCore.getInstance().sendPacket(SocketConfig.HEART_BEAT_STR);
        }, SocketConfig.HEART_BEAT_TIME, SocketConfig.HEART_BEAT_TIME, TimeUnit.MILLISECONDS);

        super.channelActive(ctx);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        if (heartBeatFuture != null) {
            // cancel(false) lets a beat already running finish; clearing the field stops a later
            // inactive event from cancelling twice.
            heartBeatFuture.cancel(false);
            heartBeatFuture = null;
        }
    }

}
