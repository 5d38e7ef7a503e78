package cn.com.dratavo.a_common.app.help

import android.os.Looper

import cn.com.ava.dmpenengine.utils.AvaPageUtil
import cn.com.ava.dmpenserversdk.info.PointInfo
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import cn.com.dratavo.a_common.data.room.database.AppDatabase
import cn.com.dratavo.testing.ServerRule

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Pen points are stored a stroke a row; written live on a page they open it, on a name sticker they pick the student. */
@RunWith(RobolectricTestRunner::class)
class DotReceiverHelperTest {

    @get:Rule
    val server = ServerRule()

    /** A stroke as the pen sends it: its page, pen down, moves, pen up. */
    private fun stroke(page: String, x: Int, y: Int, n: Int): ArrayList<PointInfo> {
        val p = page.split(".").map { it.toInt() }
        return arrayListOf(PointInfo(AvaPageUtil.encodePageInfo(p[0], p[1], p[2], p[3]), 0, 4)).apply {
            for (i in 0 until n) add(PointInfo(x + 20 * i, y, if (i == 0) 2 else 1))
            add(PointInfo(x + 20 * (n - 1), y, 3))
        }
    }

    @Test
    fun strokesAreStoredAndOnlyLiveOnesOpenTheirPageOrPickTheNameStickerStudent() {
        server.logIn()
        NameStickerHelper.INSTANCE.savePenList(runBlocking { HttpRequestManger.apiService.getTeacherDianZhenBiListForApp() }.result)
        NameStickerHelper.INSTANCE.saveNameStickerPage(runBlocking { HttpRequestManger.apiService.getNameStickerList() }.result)
        NameStickerHelper.INSTANCE.switchCurrentMac("A4:C1:38:5E:00:01") // the pen of class c1
        SendPackageHelper.INSTANCE.stop() // nothing packs the rows away meanwhile
        AppDatabase.getInstance().clearAllTables()
        val opened = ArrayList<String>()
        LiveBus.get().subscribe("homework_dot_resource_page", String::class.java).observeForever { opened.add(it) }
        val receiver = DotReceiverHelper.INSTANCE
        receiver.resetOfflineModel()

        receiver.onPointsChange(stroke("0.1.10.2", 1000, 2000, 40)) // written away from the phone: handed over at once
        receiver.onPointsChange(stroke("0.1.10.1", 1000, 2000, 5)) // written now, a few points at a time
        receiver.onPointsChange(stroke("0.1.10.1", 1000, 2400, 5))
        receiver.onPointsChange(stroke("0.1.20.1", 260, 260, 3)) // 李明's name sticker
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("0.1.10.1", "StudentNameSticker"), opened)
        assertEquals("李明", NameStickerHelper.INSTANCE.currentNameSticker?.userName)
        assertEquals(listOf("0.1.10.2", "0.1.10.1", "0.1.10.1", "0.1.20.1"),
            AppDatabase.getInstance().daoPoint().selectLimit(10).map { it.page })
    }
}
