/*
 * Holds the shared smart-pen state as a single PenInfo in LiveData and republishes it after every
 * change, through penInfoLiveData and as a common_pen_info event on LiveBus. The connection
 * methods all go through connectPenStatus with codes 2 (success), 1 (in progress), -1 (failure)
 * and 0 (disconnect), and each resets battery and free space to -1 until updatePenInfo reports new
 * values.
 */
package cn.com.dratavo.a_common.app.event

import androidx.lifecycle.MutableLiveData

import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.dmpen.data.PenInfo

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class AppViewModel : BaseViewModel() {
    /**
     * 智能笔相关信息
     */
    val penInfoLiveData = MutableLiveData<PenInfo>()

    fun getCurrentPen(): PenInfo {
        // When nothing has been posted yet, a new PenInfo is built from the cached MAC; otherwise
        // the same instance is returned and the callers mutate it in place before posting.
        return penInfoLiveData.value ?: PenInfo(CacheUtil.getConnectMac())
    }

    fun updatePen() {
        val pen = getCurrentPen()
        penInfoLiveData.postValue(pen)
        LiveBus.get().postEvent("common_pen_info", pen)
    }

    /**
     * 笔连接成功
     */
    fun connectPenSuccess(mac: String) {
        connectPenStatus(mac, 2)
    }

    /**
     * 笔连接中
     */
    fun connectPenProgress(mac: String) {
        connectPenStatus(mac, 1)
    }

    fun connectPenFail(mac: String) {
        connectPenStatus(mac, -1)
    }

    fun disconnectPen() {
        val mac = getCurrentPen().mac
        // A missing MAC is passed on as an empty string.
        connectPenStatus(mac ?: "", 0)
    }
    private fun connectPenStatus(mac: String, connectState: Int) {
        val pen = getCurrentPen()
        pen.mac = mac
        pen.connectStatus = connectState
        pen.battery = -1
        pen.remain_space = -1
        penInfoLiveData.postValue(pen)
        LiveBus.get().postEvent("common_pen_info", pen)
    }

    /**
     * 刷新电量和内存
     */
    fun updatePenInfo(battery: Int, space: Int) {
        val pen = getCurrentPen()
        pen.battery = battery
        // A reported space of 0 is stored as -1, the same value connectPenStatus sets.
        pen.remain_space = if (space == 0) -1 else space
        penInfoLiveData.postValue(pen)
        LiveBus.get().postEvent("common_pen_info", pen)
    }


}
