/*
 * Runs at most one BLE scan at a time, using shared main-looper state. startScan first stops any
 * earlier scan. After that, the result callback, the failure callback and the timeout runnable
 * each compare themselves with the current scanCallback, so a stale one does nothing. Whichever
 * path acts first calls stopScan, which clears both the timeout and the callback, so the caller
 * hears at most one of onScanDeviceFound or onScanFinish per scan.
 */
package cn.com.dratavo.a_common.dmpen.dialog

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper

import com.dratavo.socketmodule.util.SocketLogUtils

/**
 * Looks for one of the teacher's bound pens over BLE. The first device whose MAC is in the list
 * ends the scan; after SCAN_TIME without one, onScanFinish is called.
 */
object PenMacScanHelper {

    private const val SCAN_TIME = 10 * 1000L

    interface PenMacScanCallback {
        fun onScanDeviceFound(device: BluetoothDevice, rssi: Int)
        fun onScanFinish()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var scanCallback: ScanCallback? = null
    private var timeout: Runnable? = null

    fun startScan(macList: List<String>, callback: PenMacScanCallback) {
        stopScan()
        val scanner = BluetoothAdapter.getDefaultAdapter()?.takeIf { it.isEnabled }?.bluetoothLeScanner
        // Addresses are compared in upper case on both sides, so list entries in any case match.
        val macs = macList.map { it.uppercase() }
        // With no enabled adapter, or an empty list, the scan ends at once with onScanFinish,
        // before any state is set.
        if (scanner == null || macs.isEmpty()) {
            callback.onScanFinish()
            return
        }
        val found = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                // The identity check drops results that arrive after this scan was stopped or
                // replaced. stopScan runs before the callback, so the caller may start a new scan
                // from inside it.
                if (scanCallback === this && result.device.address.uppercase() in macs) {
                    stopScan()
                    callback.onScanDeviceFound(result.device, result.rssi)
                }
            }

            override fun onScanFailed(errorCode: Int) {
                SocketLogUtils.log("PenMacScanHelper scan failed $errorCode")
                if (scanCallback === this) {
                    stopScan()
                    callback.onScanFinish()
                }
            }
        }
        val end = Runnable {
            if (scanCallback === found) {
                stopScan()
                callback.onScanFinish()
            }
        }
        try {
            // State is set before startScan so that a result delivered right away already passes
            // the identity check. A SecurityException undoes this state and ends the scan with
            // onScanFinish.
            scanCallback = found
            timeout = end
            scanner.startScan(found)
            handler.postDelayed(end, SCAN_TIME)
        } catch (e: SecurityException) {
            stopScan()
            callback.onScanFinish()
        }
    }

    private fun stopScan() {
        timeout?.let { handler.removeCallbacks(it) }
        timeout = null
        // Returns early when no scan is running, so repeated calls do nothing more. Any exception
        // from stopping the platform scan is ignored.
        val callback = scanCallback ?: return
        scanCallback = null
        try {
            BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner?.stopScan(callback)
        } catch (e: Exception) {
        }
    }
}
