/*
 * Splits inbound bytes at each newline and strips the delimiter. Integer.MAX_VALUE as the frame
 * limit means no practical maximum length.
 */
package com.dratavo.socketmodule.handler;

import com.dratavo.socketmodule.netty.SocketConfig;

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;

public class UnPackHandler extends DelimiterBasedFrameDecoder {

    public UnPackHandler() {
        super(Integer.MAX_VALUE, Unpooled.copiedBuffer(SocketConfig.PACKET_END_STR.getBytes()));
    }

}
