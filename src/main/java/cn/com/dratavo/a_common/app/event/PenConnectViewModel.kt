/*
 * Drives smart-pen Bluetooth connection for the UI: it scans for bound MACs and connects
 * automatically, connects to a chosen MAC, and disconnects. Each attempt first marks the pen as
 * connecting in the shared AppViewModel and switches the name sticker to that MAC, then calls
 * AvaBleManager.connect. Its callbacks update AppViewModel, post true or false to
 * currentConnectResult and log the result. On success the MAC is cached, and the socket either
 * gets a login command or is asked to connect.
 */
package cn.com.dratavo.a_common.app.event

import android.bluetooth.BluetoothDevice

import androidx.lifecycle.MutableLiveData

import cn.com.ava.dmpenengine.AvaBleManager
import cn.com.ava.dmpenengine.utils.AvaLogUtil
import cn.com.dratavo.a_common.app.help.DotReceiverHelper
import cn.com.dratavo.a_common.app.help.NameStickerHelper
import cn.com.dratavo.a_common.app.util.BluetoothUtils
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.dmpen.dialog.PenMacScanHelper
import cn.com.dratavo.a_common.log.LogActionHelper
import cn.com.dratavo.a_common.socket.SocketHelper

import com.dratavo.socketmodule.util.SocketLogUtils

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

open class PenConnectViewModel : BaseViewModel() {

    private val currentConnectResult = MutableLiveData<Boolean>()
    /**
     * Prevents overlapping scans in autoConnect4PenList; it is set before the scan starts and
     * cleared in both scan callbacks.
     */
    private var autoScanning = false

    fun getCurrentConnectResultLiveData() = currentConnectResult

    /**
     * 断开笔连接
     */
    fun toDisconnectPen() {
        // Any exception from AvaBleManager.disConnect is caught and ignored, and no state in this
        // class or in AppViewModel is changed here.
        try {
            SocketLogUtils.log("toConnectPen()--->用户点击断开连接")
            AvaBleManager.disConnect()
        } catch (e: Exception) {
        }
    }

    /**
     * 登录后自动去连接绑定的笔
     */
    fun autoConnect4PenList(shareViewModel: AppViewModel, macList: List<String>) {
        // Nothing starts if a scan is already running or the current pen is not disconnected, so
        // repeated calls are ignored.
        if (!autoScanning && shareViewModel.getCurrentPen().isDisConnected) {
            autoScanning = true
            AvaLogUtil.log("先扫描${macList}（自动连接）")
            PenMacScanHelper.startScan(macList, object : PenMacScanHelper.PenMacScanCallback {
                override fun onScanDeviceFound(device: BluetoothDevice, rssi: Int) {
                    autoScanning = false
                    // The connection goes ahead only if the user is still logged in when the
                    // device is found; firstScanAndConnect is passed as false and auto as true.
                    if (CacheUtil.isLogin()) {
                        AvaLogUtil.log("扫描成功${device.address}（自动连接）")
                        toConnectPen(shareViewModel, device.address, false, true)
                    }
                }

                override fun onScanFinish() {
                    autoScanning = false
                    AvaLogUtil.log("扫描失败${macList}（自动连接）")
                    // When no bound pen is found, offline dot handling and the name sticker are
                    // reset.
                    DotReceiverHelper.INSTANCE.resetOfflineModel()
                    NameStickerHelper.INSTANCE.resetNameSticker(true)
                }
            })
        }
    }

    /**
     * 连接指定的笔
     */
    fun toConnectPen(shareViewModel: AppViewModel, mac: String, firstScanAndConnect: Boolean, auto: Boolean = false) {
        val pen = shareViewModel.getCurrentPen()
        // Already connected to the same MAC: the state is republished and success is reported
        // without reconnecting.
        if (pen.isConnected && pen.mac == mac) {
            shareViewModel.updatePen()
            SocketLogUtils.log("toConnectPen()--->这个笔已在连接状态，$mac")
            currentConnectResult.postValue(true)
            return
        }

        SocketLogUtils.log("toConnectPen()--->准备连接智能笔【$auto】$mac")
        AvaLogUtil.log("准备连接$mac")
        shareViewModel.connectPenProgress(mac)
        //切换笔名到对应的笔
        NameStickerHelper.INSTANCE.switchCurrentMac(mac)
        // When no Bluetooth device is returned for the MAC, no connect call is made and a failed
        // result is posted.
        BluetoothUtils.getDevice(mac)?.let {
            AvaBleManager.connect(248, it, object : AvaBleManager.OnConnectStateListener {
                override fun onSuccess() {
                    CacheUtil.setConnectMac(mac)
                    SocketLogUtils.log("toConnectPen()--->智能笔连接成功，$mac")
                    shareViewModel.connectPenSuccess(mac)
                    // The login command is sent only if the socket is already connected; otherwise
                    // a socket connection is started instead.
                    if (SocketHelper.INSTANCE.isConnected()) {
                        //发送登录协议
                        SocketHelper.INSTANCE.sendLoginCmd(mac)
                    } else {
                        SocketHelper.INSTANCE.tryConnectSocket()
                    }
                    currentConnectResult.postValue(true)
                    LogActionHelper.actionPenConnectResult(mac, true, auto)
                }

                override fun onFail(scanFail: Boolean) {
                    shareViewModel.connectPenFail(mac)
                    SocketLogUtils.log("toConnectPen()--->智能笔连接失败，$mac")
                    currentConnectResult.postValue(false)
                    LogActionHelper.actionPenConnectResult(mac, false, auto, false)
                }
            })
        } ?: run {
            shareViewModel.connectPenFail(mac)
            currentConnectResult.postValue(false)
        }
    }
}
