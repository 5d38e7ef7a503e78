/*
 * Keeps one shared socket session over SocketClientSDK. Connect attempts are throttled on a
 * single-thread dispatcher, and status changes and incoming messages come back through one
 * callback. Outgoing packs are turned into JSON with GsonUtils before sending. Status 2 marks the
 * session up and at once sends a login pack for the cached MAC. A successful login reply posts
 * common_socket_send_all on LiveBus, while a failed one disconnects and reports a socket error.
 * Acknowledgements reach SendPackageHelper by msgId.
 */
package cn.com.dratavo.a_common.socket

import android.text.TextUtils

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.help.SendPackageHelper
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.util.GsonUtils
import cn.com.dratavo.a_common.socket.pack.LoginSendPack
import cn.com.dratavo.a_common.socket.pack.LogoutSendPack
import cn.com.dratavo.a_common.socket.pack.PointLineSendPack

import com.dratavo.socketmodule.SocketClientSDK
import com.dratavo.socketmodule.netty.SocketCallback
import com.dratavo.socketmodule.netty.SocketEventType
import com.dratavo.socketmodule.pack.BaseReceivePack
import com.dratavo.socketmodule.util.SocketLogUtils

import java.util.concurrent.Executors

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SocketHelper {
    companion object {
        /**
         * Created once on first access and guarded by a lock, so concurrent callers get the same
         * helper.
         */
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SocketHelper() }
    }

    private fun log(socketLog: String) {
        SocketLogUtils.log(socketLog)
    }

    /**
     * Set only by the callback and checked before the SDK channel, so a session already marked up
     * skips the reconnect path.
     */
    private var socketConnected = false

    private val nettyCallback = object : SocketCallback {
        override fun changeStatus(status: Int) {
            // Other status values fall through with no effect; 3 leaves the flag unchanged and
            // only notifies SendPackageHelper.
            when (status) {
                2 -> {
                    socketConnected = true
                    val mac = CacheUtil.getConnectMac()
                    sendLoginCmd(mac)
                }

                3 -> {
                    SendPackageHelper.INSTANCE.socketError()
                }

                -1 -> {
                    socketConnected = false
                }

                4 -> {
                    socketConnected = false
                }
            }
        }

        override fun dispatchMsg(eventType: Int, txt: String) {
            // Parsed once before the event switch; a null result makes a login count as failed and
            // causes acknowledgements to be dropped.
            val baseReceivePack = GsonUtils.jsonToBean(txt, BaseReceivePack::class.java)
            when (eventType) {
                // login response
                SocketEventType.EVENT_TYPE_LOGIN -> {
                    if (baseReceivePack != null && baseReceivePack.isSuccess) {
                        LiveBus.get().postEvent("common_socket_send_all", true)
                    } else {
                        disConnect()
                        SendPackageHelper.INSTANCE.socketError()
                    }
                }

                // message acknowledgement
                SocketEventType.EVENT_TYPE_POINT_ACK -> {
                    // Acks without a non-empty msgId are ignored, because success and failure are
                    // reported per msgId.
                    if (baseReceivePack != null && baseReceivePack.msgId != null && !TextUtils.isEmpty(
                            baseReceivePack.msgId
                        )
                    ) {
                        if (baseReceivePack.isSuccess) {
                            SendPackageHelper.INSTANCE.sendSuccess(baseReceivePack.msgId)
                        } else {
                            SendPackageHelper.INSTANCE
                                .sendFail(baseReceivePack.msgId, baseReceivePack)
                        }
                    }
                }
            }
        }
    }

    /**
     * One thread runs the connect attempts one at a time, so reads and writes of lastTryTime
     * inside connectSocket do not race with each other.
     */
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    fun tryConnectSocket() {
        if (socketConnected) {
            return
        }
        if (isConnected()) {
            return
        }
        connectSocket()
    }

    var lastTryTime = 0L

    private fun connectSocket() {
        MainScope().launch {
            withContext(dispatcher) {
                val now = System.currentTimeMillis()
                // Calls less than 1000 ms after the last attempt are dropped; for example, after a
                // try at 5000, a call at 5800 is skipped and one at 6200 connects.
                if (now - lastTryTime > 1000) {
                    lastTryTime = now
                    log("connectSocket()--->调用SocketClientSDK.connect()")
                    // Host and port are read from the cached user on each attempt; with no user,
                    // the port falls back to 0.
                    SocketClientSDK.getInstance().connect(
                        CacheUtil.getUser()?.dotmatrixSocketIp.toString(),
                        CacheUtil.getUser()?.dotmatrixSocketPort?.toInt() ?: 0,
                        nettyCallback
                    )
                }
            }
        }
    }

    fun isConnected(): Boolean {
        return SocketClientSDK.getInstance().hasChannelActive()
    }

    fun disConnect() {
        log("退出登录，主动断开socket")
        SocketClientSDK.getInstance().disconnect()
    }

    fun sendLoginCmd(mac: String) {
        log("准备发送登录包--->$mac")
        send(GsonUtils.toJson(LoginSendPack(mac)))
    }

    fun sendLogoutCmd(mac: String) {
        log("发送退出包--->$mac")
        send(GsonUtils.toJson(LogoutSendPack(mac)))
    }

    fun sendPointLine(pointLine: PointLineSendPack) {
        send(GsonUtils.toJson(pointLine))
    }

    fun sendPackageItem(packageItem: String?) {
        send(packageItem)
    }

    private fun send(data: String?) {
        SocketClientSDK.getInstance().send(data)
    }
}
