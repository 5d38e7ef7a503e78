/*
 * Shared protocol and timing settings; all durations are in milliseconds. Heartbeats every 5000 ms
 * keep writes under the 10000 ms write timeout. The 15000 ms read timeout requires the server to
 * send something at least that often. HEART_BEAT_STR is not final.
 */
package com.dratavo.socketmodule.netty;

public class SocketConfig {

    public static final boolean logEnable = true;

    public static final String PACKET_END_STR = "\n";

    /**
     * 心跳包（纯文本，否则需要修改【DecoderHandler】）
     */
    public static String HEART_BEAT_STR = "{\"eventType\":4}";
    public static final int HEART_BEAT_TIME = 5 * 1000;

    public static final int TIMEOUT_READ = 15 * 1000;
    public static final int TIMEOUT_WRITE = 10 * 1000;

    /**
     * 连接超时时长
     */
    public static final int TIMEOUT_CONNECT = 5 * 1000;
    /**
     * 重连次数
     */
    public static final int RECONNECT_RETRY_COUNT = 10;
    /**
     * 重连等待时长
     */
    public static final int RECONNECT_WAIT_TIME = 3 * 1000;

    /**
     * 回执等待时长
     */
    public static final int ACK_READ_TIME_OUT = 5 * 1000;

    /**
     * 大回执等待时长（检查答案等可能涉及大量数据）
     */
    public static final int ACK_READ_TIME_OUT_CHECK_ANSWER = 10 * 1000;

    /**
     * 每隔1000毫秒，检查一下是否有消息超时未回执
     */
    public static final int ACK_TIME_OUT_CHECK_INTERVAL = 1000;

}
