package com.dratavo.socketmodule.runnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The socket's two thread pools: one for connecting, one for sending. Each is created when a task
 * first needs it and shut down on destroy.
 */
public class ServiceFactory {

    private static final ServiceFactory instance = new ServiceFactory();

    private ExecutorService connectPool;
    private ExecutorService workPool;

    public static ServiceFactory get() {
        return instance;
    }

    public synchronized void execConnectTask(Runnable task) {
        if (connectPool == null) {
            connectPool = Executors.newSingleThreadExecutor();
        }
        connectPool.execute(task);
    }

    public synchronized void execWorkTask(Runnable task) {
        if (workPool == null) {
            workPool = Executors.newSingleThreadExecutor();
        }
        workPool.execute(task);
    }

    public synchronized void destroyConnectPool() {
        if (connectPool != null) {
            connectPool.shutdown();
            connectPool = null;
        }
    }

    public synchronized void destroyWorkPool() {
        if (workPool != null) {
            workPool.shutdown();
            workPool = null;
        }
    }
}
