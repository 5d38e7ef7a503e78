/*
 * Keeps the signed-in user and the results of a nearby pen scan as LiveData for the screen to
 * observe. updateUserInfo first shows the cached user if nothing has been posted yet, then
 * replaces it with the server's answer. toScanBluetoothPen runs a timed BLE scan in
 * viewModelScope, gathers devices as they are reported, and posts them once when the scan ends.
 */
package cn.com.dratavo.b_module_mine.viewmodel

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.com.dratavo.a_common.app.event.PenConnectViewModel
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.model.bean.UserInfo
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import me.hgj.jetpackmvvm.ext.request

/**
 * 根据需求定义相关数据
 */
class VMMine : PenConnectViewModel() {

    var userInfoLiveData = MutableLiveData<UserInfo>()

    fun updateUserInfo() {
        // Show the cached user first, then refresh it from the server
        if (userInfoLiveData.value == null) {
            // The cache is used only while no value has been posted, so a later call does not
            // replace newer server data with the cached copy.
            val user = CacheUtil.user
            userInfoLiveData.postValue(user)
        }
        // The failure handler is empty, so on error the cached or earlier value stays in place.
        request(
            { HttpRequestManger.apiService.getLogonInfo() },
            {
                userInfoLiveData.postValue(it)
            },
            {
            }
        )
    }

    /** 搜索到的笔（一次搜索结束时整体发出） */
    var bluetoothLiveData = MutableLiveData<List<BluetoothDevice>>()

    /**
     * 搜索附近的蓝牙笔，SCAN_TIME 后停止并发出搜到的设备（蓝牙不可用时发出空列表）
     */
    fun toScanBluetoothPen(activity: Activity) {
        // This is null when there is no adapter or it is turned off; the empty list is still
        // posted so observers always get one result.
        val scanner = BluetoothAdapter.getDefaultAdapter()?.takeIf { it.isEnabled }?.bluetoothLeScanner
        if (scanner == null) {
            bluetoothLiveData.postValue(emptyList())
            return
        }
        // Devices are keyed by address, so a device that advertises many times appears once, and
        // the linked map keeps first-seen order.
        val found = LinkedHashMap<String, BluetoothDevice>()
        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                found[result.device.address] = result.device
            }
        }
        // If the ViewModel is cleared during the delay, cancellation still runs finally, which
        // stops the scan and posts what was found.
        viewModelScope.launch {
            try {
                scanner.startScan(callback)
                delay(SCAN_TIME)
            } catch (e: SecurityException) {
            } finally {
                try {
                    // stopScan is wrapped in its own try so the list is posted even if it throws.
                    scanner.stopScan(callback)
                } catch (e: Exception) {
                }
                bluetoothLiveData.postValue(ArrayList(found.values))
            }
        }
    }

    companion object {
        /**
         * Scan length in milliseconds: 10 × 1000 = 10,000 ms.
         */
        private const val SCAN_TIME = 10 * 1000L
    }
}
