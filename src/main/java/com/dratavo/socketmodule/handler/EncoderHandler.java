package com.dratavo.socketmodule.handler;

import com.dratavo.socketmodule.netty.SocketConfig;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public class EncoderHandler extends MessageToByteEncoder<String> {

    @Override
    protected void encode(ChannelHandlerContext channelHandlerContext, String msg, ByteBuf byteBuf) throws Exception {
        // Both parts use the platform default charset; the trailing newline is the same delimiter
        // the inbound UnPackHandler splits frames on.
        byteBuf.writeBytes(msg.getBytes());
        byteBuf.writeBytes(SocketConfig.PACKET_END_STR.getBytes());
    }
}
