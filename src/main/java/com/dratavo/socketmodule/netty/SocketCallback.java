package com.dratavo.socketmodule.netty;

/**
 * What SocketClientCore reports to its user.
 */
public interface SocketCallback {

    /**
     * @param status -1 idle, 0 init, 1 connecting, 2 connected, 3 failed, 4 disconnected,
     *               5 waiting to reconnect
     */
    void changeStatus(int status);

    /**
     * A business packet from the server (or a mocked ack from TcpBus).
     */
    void dispatchMsg(int eventType, String msg);

    /**
     * A connect was started while the network is down.
     */
    default void connectNetworkError() {
    }
}
