package cn.com.dratavo.a_common.app.util

import android.content.Context
import android.net.wifi.WifiManager
import com.blankj.utilcode.util.NetworkUtils

object NetUtils {
    fun isNetworkAvailable(): Boolean {
        return NetworkUtils.isConnected()
    }

    /**
     * The name of the Wi-Fi in use, without quotes; "" when there is none or it cannot be read.
     */
    fun getWifiSSIDName(context: Context): String {
        return try {
            val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            val ssid = wifi?.connectionInfo?.ssid ?: return ""
            if (ssid == WifiManager.UNKNOWN_SSID) "" else ssid.removeSurrounding("\"")
        } catch (e: Exception) {
            ""
        }
    }
}
