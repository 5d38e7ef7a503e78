package cn.com.dratavo.a_common.socket

import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.waitFor

import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The socket client logs in with the pen, school and user; the server's refusal ends the connection. */
@RunWith(RobolectricTestRunner::class)
class SocketHelperTest {

    @get:Rule
    val server = ServerRule()

    @After
    fun tearDown() {
        SocketHelper.INSTANCE.disConnect()
    }

    @Test
    fun anAcceptedLoginStartsTheUploadARefusedOneDisconnects() {
        val user = runBlocking { HttpRequestManger.apiService.loginForPwd("zhangli@sy01", "zl123456") }.result
        CacheUtil.setUser(user)
        CacheUtil.setConnectMac("A4:C1:38:5E:00:01")
        var sendAll = false
        LiveBus.get().subscribe("common_socket_send_all", Boolean::class.java).observeForever { sendAll = it }
        SocketHelper.INSTANCE.tryConnectSocket()
        waitFor { sendAll && SocketHelper.INSTANCE.isConnected() }

        // a user the socket server does not know (another school's key): refused, so the link is dropped
        CacheUtil.setUser(user.copy(schoolKey = "dh02"))
        SocketHelper.INSTANCE.sendLoginCmd("A4:C1:38:5E:00:01")
        waitFor { !SocketHelper.INSTANCE.isConnected() }
    }
}
