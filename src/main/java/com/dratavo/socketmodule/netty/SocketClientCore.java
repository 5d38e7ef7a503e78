/*
 * Owns the single TCP client connection. connect() resets any old connection and stores the
 * target, then a task on the ServiceFactory connect pool builds a fresh Bootstrap and dials,
 * retrying with growing delays. A channel close reaches reConnect() through SpaceHandler, which
 * tears down pools and channel and schedules one delayed reconnect if allowed. socketStatus,
 * canReConnect and channel are touched by caller threads, pool threads and Netty event loops.
 * Every status change is reported to the SocketCallback.
 */
package com.dratavo.socketmodule.netty;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.dratavo.socketmodule.handler.DecoderHandler;
import com.dratavo.socketmodule.handler.EncoderHandler;
import com.dratavo.socketmodule.handler.HeartBeatHandler;
import com.dratavo.socketmodule.handler.ReceiveHandler;
import com.dratavo.socketmodule.handler.SpaceHandler;
import com.dratavo.socketmodule.handler.UnPackHandler;
import com.dratavo.socketmodule.runnable.SendRunnable;
import com.dratavo.socketmodule.runnable.ServiceFactory;
import com.dratavo.socketmodule.runnable.TcpBus;
import com.dratavo.socketmodule.util.SocketLogUtils;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.util.concurrent.TimeUnit;

public class SocketClientCore {

    private static class SingletonHolder {
        private static SocketClientCore instance = new SocketClientCore();
    }

    public static SocketClientCore getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 服务端ip地址
     */
    private String ip;
    /**
     * 服务端端口号
     */
    private int port;
    /**
     * socket客户端
     */
    private Channel channel;
    /**
     * Rebuilt by initBootstrap for each connect cycle; its event loop group is shut down before
     * replacement and on disconnect.
     */
    private Bootstrap bootstrap;
    /**
     * 回调
     */
    private SocketCallback socketCallback;

    /**
     * socket状态
     */
    public int socketStatus = -1;
    /**
     * 可以重连
     */
    public volatile boolean canReConnect;

    /**
     * 连接
     *
     * @param ip             服务端ip地址
     * @param port           服务端端口
     * @param socketCallback 回调
     */
    public void connect(String ip, int port, SocketCallback socketCallback) {
        try {
            // The same target with a live channel is a no-op. Anything else, including a null ip
            // whose exception lands in the catch, goes on to a full reset.
            if (ip.equals(this.ip) && port == this.port && hasChannelActive()) {
                SocketLogUtils.log("不需要重连Socket，已有成功的" + ip + ":" + port);
                return;
            }
        } catch (Exception e) {
            SocketLogUtils.log("判断ip和port异常");
        }

        // disconnect(true) clears ip, port and canReConnect, so the new values must be assigned
        // after it.
        disconnect(true);

        this.ip = ip;
        this.port = port;
        this.socketCallback = socketCallback;

        SocketLogUtils.log("初始化Socket");

        changeStatus(0);

        connect(false);
    }

    /**
     * Hands the dial to the connect pool so the caller never blocks. A reconnect first sleeps 3000
     * ms on that pool thread and abandons the attempt if the sleep is interrupted.
     */
    private synchronized void connect(boolean isReconnect) {
        if (TextUtils.isEmpty(ip) || port == 0) {
            SocketLogUtils.log("ip或port为空" + ip + ":" + port);
            return;
        }

        if (isReconnect) {
            SocketLogUtils.log("连接异常，等待重连（" + SocketConfig.RECONNECT_WAIT_TIME + "毫秒后）");
            changeStatus(5);
        }

        ServiceFactory.get().execConnectTask(() -> {
            if (isReconnect) {
                try {
                    Thread.sleep(SocketConfig.RECONNECT_WAIT_TIME);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            try {
                initBootstrap();

                // Each cycle starts with the full budget of 10 retries, giving 11 attempts in
                // total.
                connect(ip, port, SocketConfig.RECONNECT_RETRY_COUNT);
            } catch (Exception e) {
                e.printStackTrace();
                SocketLogUtils.log(e.getMessage());
            }
        });

    }

    /**
     * Shuts down the previous group's threads before creating a new group. Inbound data passes
     * Space, UnPack, Decoder, Receive and HeartBeat in that order. Outbound strings travel from
     * the tail through EncoderHandler and then SpaceHandler, so the write-idle timer sees encoded
     * bytes.
     */
    private void initBootstrap() {

        if (bootstrap != null && bootstrap.config().group() != null) {
            bootstrap.config().group().shutdownGracefully();
        }

        NioEventLoopGroup group = new NioEventLoopGroup();
        bootstrap = new Bootstrap()
                .channel(NioSocketChannel.class)
                .group(group)
                .option(ChannelOption.SO_KEEPALIVE, true)/** 立即写出 **/
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, SocketConfig.TIMEOUT_CONNECT)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel socketChannel) throws Exception {
                        ChannelPipeline pipeline = socketChannel.pipeline();
                        pipeline.addLast(new SpaceHandler());
                        pipeline.addLast("framer", new UnPackHandler());
                        pipeline.addLast(new DecoderHandler());
                        pipeline.addLast(new ReceiveHandler());
                        pipeline.addLast(new HeartBeatHandler());
                        pipeline.addLast(new EncoderHandler());
                    }
                });
    }

    /**
     * 连接socket，失败后最多重试10次，采用计时器进行延迟重连
     */
    private synchronized void connect(final String ip, final int port, final int retriesLeft) {
        try {
            // Status 2 (connected) or 1 (attempt in flight) makes this a no-op, which also stops a
            // scheduled retry from dialing a second time.
            if (socketStatus == 2) {
                SocketLogUtils.log("不需要连接，已有成功的" + ip + ":" + port);
                return;
            } else if (socketStatus == 1) {
                SocketLogUtils.log("不需要连接，已有正在进行的" + ip + ":" + port);
                return;
            }

            SocketLogUtils.log("开始连接" + ip + ":" + port);

            // Only reports an unavailable network to the callback; the dial still proceeds.
            checkNetworkError();


            changeStatus(1);
            // await() holds this synchronized method and its pool thread until the attempt
            // completes, within the 5000 ms connect timeout, so attempts never overlap.
            channel = bootstrap.connect(ip, port)
                    .addListener(future -> {

                        if (future.isSuccess()) {
                            channel = ((io.netty.channel.ChannelFuture) future).channel();
                            SocketLogUtils.log("连接成功");
                            changeStatus(2);
                            setReconnectStatus(true);
                        } else {
                            // Example: with retriesLeft 10 this is attempt 1, logged as "1/11",
                            // and retries after 2 s. With retriesLeft 1 it is attempt 10 and
                            // retries after 20 s. With retriesLeft 0 it is attempt 11 and gives up
                            // with status 3.
                            int attempt = SocketConfig.RECONNECT_RETRY_COUNT - retriesLeft + 1;
                            String timeStr = attempt + "/" + (SocketConfig.RECONNECT_RETRY_COUNT + 1);
                            int delayTime = attempt * 2;

                            /**
                             * 重连放弃条件：retriesLeft == 0
                             */
                            if (retriesLeft == 0) {
                                SocketLogUtils.log(timeStr + "连接失败，放弃重试（等待其他操作激活，如网络恢复、回到首页、发送指令等）");
                                changeStatus(3);
                            } else {
                                SocketLogUtils.log(timeStr + "连接失败，" + delayTime + "秒后尝试重试");
                                changeStatus(5);
                                // The delay runs on the bootstrap's event loop group, but the
                                // retry itself is handed back to the connect pool because await()
                                // must not be called on an event loop thread.
                                bootstrap.config().group().schedule(() -> {
                                    ServiceFactory.get().execConnectTask(() -> connect(ip, port, retriesLeft - 1));
                                }, delayTime, TimeUnit.SECONDS);
                            }

                        }
                    })
                    .await()
                    .channel();

        } catch (Exception e) {
            SocketLogUtils.log("连接Exception" + e.getMessage());
            // Any exception here ends the cycle with status 3 and no scheduled retry.
            changeStatus(3);
            e.printStackTrace();
        }
    }

    /**
     * 检查是否有效
     */
    public boolean hasChannelActive() {
        return channel != null && channel.isActive();
    }

    /**
     * 发送数据
     *
     * @param msg 要发送的数据
     */
    public synchronized void sendPacket(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The message is registered with TcpBus before the send task is queued; ReceiveHandler
        // later clears entries for the matching eventType. SendRunnable receives the channel as it
        // is at this moment, which is null while not connected.
        TcpBus.get().addSendPacket(msg);
        ServiceFactory.get().execWorkTask(new SendRunnable(channel, msg));
    }

    /**
     * 收到数据
     *
     * @param eventType service类型
     * @param msg       收到的数据
     */
    public void receive(int eventType, String msg) {
        // With no callback set, received business messages are dropped after logging.
        if (socketCallback != null) {
            socketCallback.dispatchMsg(eventType, msg);
        }
    }

    /**
     * 重连接口
     */
    public void reConnect() {
        SocketLogUtils.log("连接断开");
        // Status 4 is set and pools and channel are closed before any reconnect is considered.
        changeStatus(4);
        closePoolAndChannel();
        // canReConnect becomes true only after a successful connection and is cleared here, so
        // each drop gives at most one reconnect cycle until the next success. A user disconnect
        // clears it in advance.
        if (canReConnect && NetworkUtils.isConnected()) {
            setReconnectStatus(false);
            connect(true);
        }
    }

    /**
     * 关闭Socket
     */
    public synchronized void disconnect(boolean init) {
        SocketLogUtils.log(init ? "----初始化前准备----" : "----断开连接----");
        // Status -1 plus the empty ip and zero port make any later connect(boolean) return at its
        // guard until connect is called with a new target.
        changeStatus(-1);
        ip = "";
        port = 0;
        setReconnectStatus(false);
        closePoolAndChannel();
        if (bootstrap != null && bootstrap.config().group() != null) {
            bootstrap.config().group().shutdownGracefully();
        }
    }

    /**
     * 关闭可能已有的连接以及线程池
     */
    private synchronized void closePoolAndChannel() {
        ServiceFactory.get().destroyConnectPool();
        ServiceFactory.get().destroyWorkPool();

        // Each step catches its own exception, so a failed close still shuts down the event loop
        // and clears the field.
        if (channel != null) {
            try {
                channel.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                channel.eventLoop().shutdownGracefully();
            } catch (Exception e) {
                e.printStackTrace();
            }
            channel = null;
        }
    }

    public void changeStatus(int socketStatus) {
        // Repeated values are not reported: consecutive retries that each set 5 notify the
        // callback only once.
        if (socketStatus == this.socketStatus) {
            return;
        }
        this.socketStatus = socketStatus;
        if (socketCallback != null) {
            socketCallback.changeStatus(socketStatus);
        }
    }

    public void checkNetworkError() {
        if (!NetworkUtils.isConnected()) {
            SocketLogUtils.log("开始连接发现网络不可用");
            if (socketCallback != null) {
                socketCallback.connectNetworkError();
            }
        }
    }

    public synchronized void setReconnectStatus(boolean canReConnect) {
        this.canReConnect = canReConnect;
    }


}
