// Stand-in for the unserved AVA dot-matrix pen SDK (a BLE device; JNI in the real one): a DEVICE
// STAND-IN with only the members this app calls. There is no Bluetooth: connecting succeeds for
// any well-formed MAC address, and the pen's strokes come from whoever runs the app, through
// inputPoints. Callbacks run on the main thread.
package cn.com.ava.dmpenengine

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import cn.com.ava.dmpenengine.ble.core.AvaBleClient
import cn.com.ava.dmpenengine.callback.DmPenCallback
import cn.com.ava.dmpenengine.entity.DmPenConnectState
import cn.com.ava.dmpenengine.utils.AvaLogUtil
import cn.com.ava.dmpenserversdk.info.BaseInfo
import cn.com.ava.dmpenserversdk.info.PointInfo
import java.util.concurrent.CopyOnWriteArrayList

object AvaBleManager {

    interface OnConnectStateListener {
        fun onSuccess()
        fun onFail(scanFail: Boolean)
    }

    /** status and newState that onDisConnect reports when the app itself ended the link. */
    private const val DISCONNECTED_BY_APP = -100

    /** The stand-in pen's charge in %, which whoever runs the app sets; it is reported with the base info. */
    @Volatile
    var battery = 100

    /** The stand-in pen: this firmware, this much free space. */
    private const val SW_VER = "stand-in 1.0"
    private const val REMAIN_SPACE = 100

    private val MAC = Regex("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}")

    private val callbacks = CopyOnWriteArrayList<DmPenCallback>()

    @Volatile
    private var client: AvaBleClient? = null

    fun registerDmPenCallback(callback: DmPenCallback) {
        callbacks.addIfAbsent(callback)
    }

    fun unregisterDmPenCallback(callback: DmPenCallback) {
        callbacks.remove(callback)
    }

    /**
     * Connects to [device] (one pen at a time: another connected pen is let go first). On success
     * [listener] hears onSuccess, then the callbacks onConnectChanged(CONNECTED) and
     * onBaseInfoUpdated; a malformed address fails with onFail(false). [type] is not used.
     */
    fun connect(type: Int, device: BluetoothDevice, listener: OnConnectStateListener) {
        val mac = device.address
        AvaLogUtil.log("connect($type, $mac)")
        if (mac == null || !MAC.matches(mac)) {
            post { listener.onFail(false) }
            return
        }
        val old = client
        if (old != null && old.mDevice.rawDevice.address != mac) disConnect()
        val c = if (old != null && old.mDevice.rawDevice.address == mac) old else AvaBleClient(AvaBleClient.Device(device))
        client = c
        post {
            listener.onSuccess()
            callbacks.forEach { it.onConnectChanged(c, DmPenConnectState.CONNECTED) }
            callbacks.forEach { it.onBaseInfoUpdated(c, BaseInfo(battery, SW_VER, REMAIN_SPACE)) }
        }
    }

    /** Ends the link, if any: onConnectChanged(DISCONNECTED), then onDisConnect(-100, -100). */
    fun disConnect() {
        val c = client ?: return
        client = null
        AvaLogUtil.log("disConnect(${c.mDevice.rawDevice.address})")
        post {
            callbacks.forEach { it.onConnectChanged(c, DmPenConnectState.DISCONNECTED) }
            callbacks.forEach { it.onDisConnect(c, DISCONNECTED_BY_APP, DISCONNECTED_BY_APP) }
        }
    }

    /** Asks the connected pen for its state, which comes back through onBaseInfoUpdated. */
    fun getBaseInfo() {
        val c = client ?: return
        post { callbacks.forEach { it.onBaseInfoUpdated(c, BaseInfo(battery, SW_VER, REMAIN_SPACE)) } }
    }

    /**
     * The host's way to write with the pen: hands [points] (see PointInfo for cmd; a cmd-4 point
     * sets the page, its x made by AvaPageUtil.encodePageInfo) to every callback's onPointsChanged,
     * as the connected pen would. Returns false, delivering nothing, when no pen is connected.
     */
    fun inputPoints(points: List<PointInfo>): Boolean {
        val c = client ?: run {
            AvaLogUtil.log("inputPoints: no pen connected")
            return false
        }
        val batch = ArrayList(points)
        val deliver = { callbacks.forEach { it.onPointsChanged(c, batch) } }
        if (Looper.myLooper() == Looper.getMainLooper()) deliver() else post(deliver)
        return true
    }

    private fun post(work: () -> Unit) {
        Handler(Looper.getMainLooper()).post(work)
    }
}
