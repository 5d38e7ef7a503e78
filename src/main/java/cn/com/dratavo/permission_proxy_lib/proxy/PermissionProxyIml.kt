package cn.com.dratavo.permission_proxy_lib.proxy

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.com.dratavo.permission_proxy_lib.callback.IPermissionCallBack

/**
 * 权限申请入口：已授予时直接回调 onGranted，否则向系统申请，结果由一个不可见的 Fragment 收到后回调
 */
class PermissionProxyIml private constructor() {

    companion object {
        private val INSTANCE = PermissionProxyIml()

        @JvmStatic
        fun getInstance(): PermissionProxyIml = INSTANCE
    }

    fun requestLocation(context: Activity, iPermissionCallBack: IPermissionCallBack) {
        request(context, iPermissionCallBack, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    fun requestRecord(context: Activity, iPermissionCallBack: IPermissionCallBack) {
        request(context, iPermissionCallBack, Manifest.permission.RECORD_AUDIO)
    }

    private fun request(context: Activity, callBack: IPermissionCallBack, vararg permissions: String) {
        val denied = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (denied.isEmpty()) {
            callBack.onGranted(permissions.toMutableList())
            return
        }
        val fragment = RequestFragment(permissions.toList(), callBack)
        (context as FragmentActivity).supportFragmentManager.beginTransaction().add(fragment, "permission_request").commitNow()
        fragment.requestPermissions(denied.toTypedArray(), 1)
    }

    class RequestFragment(private val permissions: List<String>, private val callBack: IPermissionCallBack) : Fragment() {

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, names: Array<out String>, grantResults: IntArray) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            // an answer without results (the request was cancelled) grants nothing
            val denied = if (grantResults.isEmpty()) permissions
            else names.filterIndexed { i, _ -> grantResults[i] != PackageManager.PERMISSION_GRANTED }
            if (denied.isEmpty()) callBack.onGranted(permissions.toMutableList()) else callBack.onDenied(denied)
        }
    }
}
