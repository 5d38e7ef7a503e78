/*
 * Checks the smart pen screens with Robolectric's Bluetooth shadows, after a sign-in and with the
 * adapter enabled in the @Before step. One test connects and then disconnects the remembered pen
 * from its detail page. The other adds a BLE scan result, lets the scan run out and connects to
 * the found pen from the list. Both tests read the pen state held in the activity's shareViewModel
 * and the MAC saved in CacheUtil.
 */
package cn.com.dratavo.b_module_mine.ui.pen

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider

import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.b_module_mine.R
import cn.com.dratavo.testing.ServerRule
import cn.com.dratavo.testing.waitFor

import java.time.Duration


import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The connected pen's page and the scan for a pen, through the pen device stand-in and Robolectric's Bluetooth. */
@RunWith(RobolectricTestRunner::class)
class SmartPenConnectTest {

    @get:Rule
    val server = ServerRule()

    /**
     * This MAC is saved as the remembered pen in the first test and checked again after the
     * connect.
     */
    private val mac = "A4:C1:38:5E:00:01"

    @Before
    fun loginWithBluetoothOn() {
        server.logIn()
        // Turns the shadow adapter on, which the detail page reports in tv_bluetooth.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    @Test
    fun theRememberedPenIsConnectedThenDisconnectedFromItsPage() {
        CacheUtil.setConnectMac(mac)
        val page = Robolectric.buildActivity(SmartPenDetailActivity::class.java).setup().get()
        // the app-wide pen state outlives a test: start from the remembered pen, not connected
        page.shareViewModel.connectPenFail(mac)
        val status = page.findViewById<TextView>(R.id.tv_connect_status)
        waitFor { status.text.toString() == "未连接" }
        assertEquals("正常", page.findViewById<TextView>(R.id.tv_bluetooth).text.toString())

        // The same button connects, and once the pen is connected it changes to the disconnect
        // action.
        page.findViewById<TextView>(R.id.tv_connect).performClick()
        waitFor { status.text.toString() == "已连接" }
        assertEquals(mac, CacheUtil.getConnectMac())
        assertEquals("断开连接", page.findViewById<TextView>(R.id.tv_connect).text.toString())

        // A second passes on the main looper before the second tap, which is past the click guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        page.findViewById<TextView>(R.id.tv_connect).performClick()
        waitFor { status.text.toString() == "未连接" }
    }

    @Test
    fun aPenFoundNearbyIsConnectedAndRemembered() {
        // Clears the remembered pen so that the only pen in play is the scanned one.
        CacheUtil.setConnectMac("")
        val app = ApplicationProvider.getApplicationContext<Context>()
        // Location is turned on and both location permissions are granted, as BLE scans on Android
        // require.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val scanner = BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner
        val pen = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("D4:36:39:A1:B2:09")
        // The shadow scanner hands back this one result, with an RSSI of -50, for the scan the
        // page starts.
        shadowOf(scanner).addScanResult(ScanResult(pen, null, -50, 0L))

        val page = Robolectric.buildActivity(
            SmartPenConnectActivity::class.java,
            Intent().putExtra("auto", true)
        ).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_mine_pen)
        // the scan lasts 10 s, then the pens found are listed under the header
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); (list.adapter?.itemCount ?: 0) == 2 }
        assertEquals("重新搜索", page.findViewById<TextView>(R.id.tv_start_scan).text.toString())

        // measure(0, 0) and a 720 by 1280 layout make the list bind its rows. Position 1 is the
        // pen row, below position 0.
        list.measure(0, 0); list.layout(0, 0, 720, 1280)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { page.isFinishing }
        assertEquals("D4:36:39:A1:B2:09", CacheUtil.getConnectMac())
        // Choosing the pen finishes the page, saves its MAC and leaves the shared current pen
        // connected.
        assertTrue(page.shareViewModel.getCurrentPen().isConnected)
    }
}
