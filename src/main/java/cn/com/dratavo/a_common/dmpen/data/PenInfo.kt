package cn.com.dratavo.a_common.dmpen.data

import java.io.Serializable

/**
 * The smart pen in use. connectStatus: 2 connected, 1 connecting, 0 disconnected, -1 failed.
 * battery and remain_space are -1 while unknown.
 */
data class PenInfo(
    var mac: String? = null,
    var connectStatus: Int = 0,
    var battery: Int = -1,
    var remain_space: Int = -1
) : Serializable {
    val isConnected: Boolean
        get() = connectStatus == 2

    val isDisConnected: Boolean
        get() = connectStatus == 0 || connectStatus == -1

    /**
     * The pen's base info has not come (yet) since it connected.
     */
    val infoFail: Boolean
        get() = battery == -1
}
