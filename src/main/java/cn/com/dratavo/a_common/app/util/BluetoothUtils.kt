package cn.com.dratavo.a_common.app.util

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice

/**
 * A device without Bluetooth has no adapter: then no device is found and Bluetooth is off.
 */
object BluetoothUtils {
    fun getDevice(mac: String): BluetoothDevice? {
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return null
        val address = mac.uppercase()
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return null
        }
        return adapter.getRemoteDevice(address)
    }

    fun isEnabled(): Boolean {
        return BluetoothAdapter.getDefaultAdapter()?.isEnabled == true
    }

    /**
     * Asks the adapter to switch on; a missing permission leaves it off.
     */
    fun tryOpenBluetooth() {
        try {
            BluetoothAdapter.getDefaultAdapter()?.enable()
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }
}
