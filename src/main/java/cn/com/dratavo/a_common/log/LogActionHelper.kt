/*
 * Queues action logs in a shared in-memory list. Whenever a log is recorded while logged in,
 * everything queued is sent as one batch on an IO coroutine. While logged out, entries only pile
 * up, so they go out with the first record made after login.
 */
package cn.com.dratavo.a_common.log

import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

import com.dratavo.socketmodule.util.SocketLogUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 行为日志：每个动作记一条 LogBean，登录后上传到 action_log/add；上传失败的留待下次一起上传。
 */
object LogActionHelper {

    private val pending = ArrayList<LogBean>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun actionAppLaunch() = record("app_launch", "")

    fun actionPenConnectResult(mac: String, success: Boolean, auto: Boolean, scanFail: Boolean = true) =
        record("pen_connect", "success=$success,auto=$auto,scanFail=$scanFail", mac)

    fun actionPenBaseInfo(mac: String, battery: Int, swVer: Any?) =
        record("pen_base_info", "battery=$battery,swVer=$swVer", mac)

    fun actionDisconnect(mac: String) = record("pen_disconnect", "", mac)

    fun actionPageWrite(page: String) = record("page_write", page, CacheUtil.getConnectMac())

    fun actionPageUpload(page: String, success: Boolean, msg: String?) =
        record("page_upload", "page=$page,success=$success,msg=${msg ?: ""}", CacheUtil.getConnectMac())

    private fun record(action: String, content: String, mac: String = "") {
        val user = CacheUtil.getUser()
        val bean = LogBean(action, content, mac, user?.userId ?: "", user?.schoolKey ?: "", System.currentTimeMillis())
        synchronized(pending) { pending.add(bean) }
        if (CacheUtil.isLogin()) upload()
    }

    private fun upload() {
        scope.launch {
            // The list is copied and emptied under the lock, so records made during the request
            // wait for a later upload instead of being sent twice.
            val batch = synchronized(pending) { ArrayList(pending).also { pending.clear() } }
            if (batch.isEmpty()) return@launch
            try {
                HttpRequestManger.apiService.actionLogAdd(batch)
            } catch (e: Exception) {
                SocketLogUtils.log("行为日志上传失败${e.message}")
                // A failed batch goes back to the front of the list, keeping older entries ahead
                // of anything recorded meanwhile. It is retried only when a later record starts
                // another upload.
                synchronized(pending) { pending.addAll(0, batch) }
            }
        }
    }
}
