/*
 * Checks the recording screen in two stages: pen points must reach its drawing view, and the start
 * button must ask for screen capture and cope with an empty answer. MainActivity is built and a
 * pen is connected through AvaBleManager before the recording screen opens, and points are then
 * fed in through AvaBleManager.inputPoints. Native graphics mode lets inkOf render the view into a
 * real bitmap and count its dark pixels. For the capture stage, the service binding and the
 * capture result are both supplied by hand through Robolectric shadows.
 */
package cn.com.dratavo.b_module_mine.ui.wei

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.bluetooth.BluetoothAdapter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View

import cn.com.ava.dmpenengine.AvaBleManager
import cn.com.ava.dmpenengine.utils.AvaPageUtil
import cn.com.ava.dmpenserversdk.info.PointInfo
import cn.com.dratavo.b_module_main.ui.activity.MainActivity
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.b_module_mine.ui.wei.mediaprojection.DotView
import cn.com.dratavo.b_module_mine.ui.wei.mediaprojection.service.MediaProjectionService
import cn.com.dratavo.b_module_mine.ui.wei.mediaprojection.utils.MediaProjectionHelper
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.waitFor


import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WeiRecordActivityTest {
    @get:Rule val server = ServerRule()

    @Test
    fun penStrokesOnALessonPageShowOnTheCanvasAndStartAsksToCaptureTheScreen() {
        server.logIn()
        Robolectric.buildActivity(MainActivity::class.java).setup() // hears the pen
        AvaBleManager.connect(0, BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:01"), object : AvaBleManager.OnConnectStateListener {
            override fun onSuccess() {}
            override fun onFail(scanFail: Boolean) {}
        })
        // visible() attaches the window, so the decor view has a real height to compare the fitted
        // dot view against.
        val record = Robolectric.buildActivity(WeiRecordActivity::class.java).setup().visible().get()
        val dot = record.findViewById<DotView>(R.id.dotView)
        waitFor { dot.layoutParams.height < record.window.decorView.height } // fitted to the page

        // The first point carries a page id built by AvaPageUtil.encodePageInfo. The next four are
        // coordinates from (2000,3000) to (19000,12000), each with its own third value, and they
        // make a stroke long enough to leave dark pixels.
        AvaBleManager.inputPoints(listOf(
            PointInfo(AvaPageUtil.encodePageInfo(0, 4, 1004, 3), 0, 4),
            PointInfo(2000, 3000, 2), PointInfo(10000, 7000, 1), PointInfo(19000, 12000, 1), PointInfo(19000, 12000, 3)
        ))
        waitFor { inkOf(dot) > 0 }

        // RECORD_AUDIO is granted up front, so starting does not depend on a permission request.
        shadowOf(record.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val service = Robolectric.setupService(MediaProjectionService::class.java)
        // A bind to MediaProjectionService now receives this service's binder, so the screen talks
        // to the instance built here.
        shadowOf(record.application).setComponentNameAndServiceForBindService(ComponentName(record, MediaProjectionService::class.java), service.onBind(null))
        record.findViewById<View>(R.id.ll_start).performClick()
        val capture = shadowOf(record).nextStartedActivityForResult
        // The capture request must carry MediaProjectionHelper.REQUEST_CODE so that its result
        // reaches the matching handler.
        assertEquals(MediaProjectionHelper.REQUEST_CODE, capture.requestCode)
        // the answer carries no projection (the system's binder, which Robolectric has not): the service gives up and
        // the screen stays ready to start
        shadowOf(record).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        shadowOf(Looper.getMainLooper()).idle()
        // Start stays shown and stop stays hidden, so a failed capture leaves the screen as it
        // was.
        assertTrue(record.findViewById<View>(R.id.ll_start).isShown)
        assertFalse(record.findViewById<View>(R.id.ll_stop).isShown)
    }

    /** How many pixels of the view are drawn dark. */
    private fun inkOf(view: View): Int {
        // The bitmap takes the view's size, so the view must already be laid out; a width or
        // height of 0 would make createBitmap throw.
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        var n = 0
        // Every second pixel in each direction is sampled, and a red channel below 100 counts as
        // dark. For example, a 200 by 100 view checks 100 by 50, which is 5000 pixels, so the
        // count is about a quarter of the dark area.
        for (x in 0 until bmp.width step 2) for (y in 0 until bmp.height step 2) if (Color.red(bmp.getPixel(x, y)) < 100) n++
        return n
    }
}
