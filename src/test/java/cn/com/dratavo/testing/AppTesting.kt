package cn.com.dratavo.testing

import android.app.Activity
import android.os.Looper
import android.widget.TextView

import cn.com.dratavo.a_common.app.config.ENV
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.model.bean.UserInfo
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

import java.io.File
import java.time.Duration

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

import stub.server.SchoolServer

/**
 * Runs the main looper (and its clock) in small real-time slices while the app's background work (OkHttp, coroutines
 * on IO) goes on, until [done] holds; fails after [ms].
 */
fun waitFor(ms: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
}

/**
 * The school's server stand-in on a free port of 127.0.0.1, with the app's debug server setting pointed at it;
 * the app's login on it ends with it.
 */
class ServerRule : ExternalResource() {
    lateinit var server: SchoolServer

    override fun before() {
        server = SchoolServer(0, File("stubs/server/seed.json").toPath())
        ENV.DEBUG_CHANGE_IP_VALUE = server.base() + "/"
    }

    /** Logs in through the app's API (password login) and caches the user as the login screen does; [edit] changes it first. */
    fun logIn(account: String = "zhangli@sy01", password: String = "zl123456", edit: UserInfo.() -> Unit = {}) =
        CacheUtil.setUser(runBlocking { HttpRequestManger.apiService.loginForPwd(account, password) }.result?.apply(edit))

    private val screens = ArrayList<ActivityController<*>>()

    /**
     * Sets [screen] up and destroys it after the test, as a device a finished screen: one left open would keep its LiveBus
     * observers, pen and socket into the next test.
     */
    fun <T : Activity> open(screen: ActivityController<T>): T = screen.setup().also { screens.add(it) }.get()

    override fun after() {
        screens.forEach { it.close() }
        server.stop()
        ENV.DEBUG_CHANGE_IP_VALUE = ""
        // a session on the stopped server: CacheUtil keeps the user in memory, which outlives Robolectric's per-test data
        CacheUtil.setUser(null)
    }
}

/** The text of the last toast; utilcode's toasts carry it in a view of their own. */
fun lastToast(): String? = shadowOf(Looper.getMainLooper()).idle().let { ShadowToast.getTextOfLatestToast() }
    ?: (ShadowToast.getLatestToast()?.view as? TextView ?: ShadowToast.getLatestToast()?.view?.findViewById(android.R.id.message))?.text?.toString()
