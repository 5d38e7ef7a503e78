package cn.com.dratavo.a_common.app.event

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings

import cn.com.ava.dmpenengine.AvaBleManager
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.b_module_main.ui.activity.MainActivity
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.waitFor


import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The teacher's bound pen, found by a Bluetooth scan, is connected when the main screen starts. */
@RunWith(RobolectricTestRunner::class)
class PenConnectViewModelTest {

    @get:Rule
    val server = ServerRule()

    @Test
    fun theBoundPenIsConnectedAndADisconnectByTheAppStopsTheRetries() {
        server.logIn()
        val main = server.open(Robolectric.buildActivity(MainActivity::class.java))
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        waitFor { scanner.scanCallbacks.isNotEmpty() } // looking for the pens the server lists for this teacher
        // an unbound pen nearby is passed over; the teacher's pen is connected
        for (mac in listOf("11:22:33:44:55:66", "A4:C1:38:5E:00:01")) scanner.scanCallbacks.toList().forEach {
            it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(adapter.getRemoteDevice(mac), null, -50, 0))
        }
        val pen = main.getShareViewModel()
        waitFor { pen.getCurrentPen().isConnected }
        assertEquals("A4:C1:38:5E:00:01", pen.getCurrentPen().mac)
        assertEquals("A4:C1:38:5E:00:01", CacheUtil.getConnectMac())

        AvaBleManager.disConnect() // the app's own disconnect (-100/-100): no new scan
        waitFor { pen.getCurrentPen().isDisConnected }
        val end = System.currentTimeMillis() + 1000
        waitFor { System.currentTimeMillis() > end }
        assertTrue(scanner.scanCallbacks.isEmpty())
    }
}
