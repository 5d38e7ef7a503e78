// Stand-in for the unserved AVA dot-matrix pen SDK (a BLE device; JNI in the real one): a device
// stand-in with only the members this app calls. See AvaBleManager for how the stand-in pen behaves.
package cn.com.ava.dmpenengine.utils

import android.util.Log
import java.io.File

object AvaLogUtil {
    /** Set by BlePenServerNative.setLogFileParam; null logs to logcat only. */
    @Volatile
    internal var logFile: File? = null

    @JvmStatic
    fun log(msg: String) {
        Log.i("AvaPen", msg)
        try {
            logFile?.appendText("${System.currentTimeMillis()} $msg\n")
        } catch (e: Exception) {
            Log.w("AvaPen", "cannot write the pen log: $e")
        }
    }
}
