/*
 * Sits first in the pipeline and closes the channel after 15000 ms with nothing read or 10000 ms
 * with nothing written. Every close, whether from idleness, an exception or the server, ends in
 * channelInactive, which asks SocketClientCore to reconnect.
 */
package com.dratavo.socketmodule.handler;

import com.dratavo.socketmodule.netty.SocketClientCore;
import com.dratavo.socketmodule.netty.SocketConfig;
import com.dratavo.socketmodule.util.SocketLogUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;

public class SpaceHandler extends IdleStateHandler {

    public SpaceHandler() {
        // An all-idle time of 0 disables the combined read/write check, leaving only the two
        // separate timers.
        super(SocketConfig.TIMEOUT_READ, SocketConfig.TIMEOUT_WRITE, 0, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void channelIdle(ChannelHandlerContext ctx, IdleStateEvent evt) throws Exception {
        super.channelIdle(ctx, evt);

        if (IdleState.READER_IDLE == evt.state()) {
            SocketLogUtils.log("入站空闲---channelIdle()");
            ctx.channel().close();
        } else if (IdleState.WRITER_IDLE == evt.state()) {
            SocketLogUtils.log("出站空闲---channelIdle()");
            ctx.channel().close();
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // super passes the exception on down the pipeline before the channel is closed. Closing it
        // leads to channelInactive and so to a reconnect attempt.
        super.exceptionCaught(ctx, cause);
        SocketLogUtils.log("捕捉到了异常=" + cause.getMessage());
        ctx.close();
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        SocketLogUtils.log("通道不活跃()");
        // This runs on the channel's event loop; whether a reconnect actually follows depends on
        // canReConnect and network state inside reConnect.
        SocketClientCore.getInstance().reConnect();
    }

}
