// Stand-in for the unserved AVA dot-matrix pen SDK (a BLE device; JNI in the real one): a device
// stand-in with only the members this app calls. See AvaBleManager for how the stand-in pen behaves.
package cn.com.ava.dmpenengine.callback

import cn.com.ava.dmpenengine.ble.core.AvaBleClient
import cn.com.ava.dmpenengine.entity.DmPenConnectState
import cn.com.ava.dmpenserversdk.info.BaseInfo
import cn.com.ava.dmpenserversdk.info.BatteryInfo
import cn.com.ava.dmpenserversdk.info.PointInfo

/** What the pen reports; called on the main thread. */
interface DmPenCallback {
    fun onConnectChanged(client: AvaBleClient, connectState: DmPenConnectState)
    fun onBaseInfoUpdated(client: AvaBleClient, baseInfo: BaseInfo)
    fun onBatteryInfoUpdated(client: AvaBleClient, batteryInfo: BatteryInfo)
    fun onPointsChanged(client: AvaBleClient, pointInfoList: ArrayList<PointInfo>)
    fun onDisConnect(client: AvaBleClient, status: Int, newState: Int)
}
