package cn.com.dratavo.a_common.app.util

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

object AppUtils {
    /**
     * The installed version code of this app, 0 if the package cannot be read.
     */
    fun getAppVersionCode(context: Context): Int {
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            PackageInfoCompat.getLongVersionCode(info).toInt()
        } catch (e: Exception) {
            0
        }
    }
}
