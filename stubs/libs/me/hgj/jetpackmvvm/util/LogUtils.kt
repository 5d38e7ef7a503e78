// Stand-in for the unserved JetpackMvvm library: only the members this app calls.
package me.hgj.jetpackmvvm.util

import android.util.Log

object LogUtils {
    @JvmStatic
    fun debugInfo(tag: String?, msg: String?) {
        Log.d(if (tag.isNullOrEmpty()) "JetpackMvvm" else tag, msg ?: "null")
    }
}
