/*
 * Public facade over the SocketClientCore singleton that forwards connect, liveness check,
 * disconnect and send calls and keeps no state of its own.
 */
package com.dratavo.socketmodule;

import com.dratavo.socketmodule.netty.SocketCallback;
import com.dratavo.socketmodule.netty.SocketClientCore;

public class SocketClientSDK {

    private static class SingletonHolder {
        private static SocketClientSDK instance = new SocketClientSDK();
    }

    public static SocketClientSDK getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 初始化连接
     */
    public void connect(String ip, int port, SocketCallback socketCallback) {
        SocketClientCore.getInstance().connect(ip, port, socketCallback);
    }

    /**
     * 检查是否有效
     */
    public boolean hasChannelActive() {
        return SocketClientCore.getInstance().hasChannelActive();
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // false only changes the log text; it still clears ip, port and canReConnect, so the
        // reconnect triggered by the channel closing does not run.
        SocketClientCore.getInstance().disconnect(false);
    }

    /**
     * 发送数据
     */
    public void send(String msg) {
        SocketClientCore.getInstance().sendPacket(msg);
    }

}
