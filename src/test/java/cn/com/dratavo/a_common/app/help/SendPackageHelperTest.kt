/*
 * Feeds stored pen strokes through the whole upload path. Two strokes go to DotReceiverHelper,
 * which writes one database row for each. The socket is then connected and SendPackageHelper
 * started, and the test waits until nothing is left in either table. Order matters: the socket
 * must report connected before the sender starts, and the server's sheet is read last to show the
 * strokes arrived. tearDown stops the sender and drops the socket, so the shared singletons carry
 * no live link into the next test.
 */
package cn.com.dratavo.a_common.app.help

import cn.com.ava.dmpenengine.utils.AvaPageUtil
import cn.com.ava.dmpenserversdk.info.PointInfo
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import cn.com.dratavo.a_common.data.room.database.AppDatabase
import cn.com.dratavo.a_common.socket.SocketHelper
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.waitFor

import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Stored strokes are packed, sent over the socket and deleted once the server acks them. */
@RunWith(RobolectricTestRunner::class)
class SendPackageHelperTest {

    @get:Rule
    val server = ServerRule()

    @After
    fun tearDown() {
        SendPackageHelper.INSTANCE.stop()
        SocketHelper.INSTANCE.disConnect()
    }

    @Test
    fun storedStrokesReachTheServerAndLeaveTheDatabase() {
        server.logIn()
        // The pen's mac is cached before any points arrive; the same mac is used to fetch the
        // sheet at the end.
        CacheUtil.setConnectMac("A4:C1:38:5E:00:01")
        AppDatabase.getInstance().clearAllTables()
        val page = AvaPageUtil.encodePageInfo(0, 1, 10, 1)
        // Each stroke is a page marker (4), then pen down (2), move (1) and up (3). Strokes at y
        // 2000 and 2400 give two rows, hence the count of 2.
        for (y in listOf(2000, 2400)) DotReceiverHelper.INSTANCE.onPointsChange(arrayListOf(
            PointInfo(page, 0, 4), PointInfo(1000, y, 2), PointInfo(1400, y, 1), PointInfo(1400, y, 3)))
        assertEquals(2, AppDatabase.getInstance().daoPoint().selectCount())

        SocketHelper.INSTANCE.tryConnectSocket()
        waitFor { SocketHelper.INSTANCE.isConnected() }
        SendPackageHelper.INSTANCE.start()
        // Summing both counts waits until rows have been packed and every package has been
        // deleted, not just until the rows are packed.
        waitFor { AppDatabase.getInstance().daoPoint().selectCount() + AppDatabase.getInstance().packageDao().selectCount() == 0 }

        // the server keeps them: the sheet of that page now has the teacher's strokes
        val sheet = runBlocking { HttpRequestManger.apiService.getHomeworkDetail("1001", "0.1.10.1", "A4:C1:38:5E:00:01", "") }.result
        assertTrue(sheet.list[0].teacherPageTrajectory.isNotEmpty())
    }
}
