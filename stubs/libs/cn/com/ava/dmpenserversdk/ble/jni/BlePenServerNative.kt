// Stand-in for the unserved AVA dot-matrix pen SDK (a BLE device; JNI in the real one): a device
// stand-in with only the members this app calls. See AvaBleManager for how the stand-in pen behaves.
package cn.com.ava.dmpenserversdk.ble.jni

import cn.com.ava.dmpenengine.utils.AvaLogUtil
import java.io.File

object BlePenServerNative {
    /** Starts the SDK; the stand-in only logs it. */
    @JvmStatic
    fun initAVASdk(mode: Int) {
        AvaLogUtil.log("initAVASdk()")
    }

    /** From now on the SDK log also goes to <path>/<name>.log; [level] is logged with it. */
    @JvmStatic
    fun setLogFileParam(level: Int, name: String, path: String) {
        AvaLogUtil.logFile = File(path, "$name.log")
        AvaLogUtil.log("log level $level")
    }
}
