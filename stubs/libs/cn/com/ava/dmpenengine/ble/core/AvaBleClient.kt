// Stand-in for the unserved AVA dot-matrix pen SDK (a BLE device; JNI in the real one): a device
// stand-in with only the members this app calls. See AvaBleManager for how the stand-in pen behaves.
package cn.com.ava.dmpenengine.ble.core

import android.bluetooth.BluetoothDevice

/** The link to one connected pen. */
class AvaBleClient(val mDevice: Device) {
    class Device(val rawDevice: BluetoothDevice)
}
