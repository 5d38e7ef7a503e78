/*
 * Requests and checks Android runtime permissions by handing them to XXPermissions. Each public
 * request method fixes a permission group and passes it, with the caller's callback, to one
 * private vararg request. That request builds the XXPermissions call and adapts its callback to
 * IPermissionCallBack. The check methods query XXPermissions directly, and the class holds no
 * state, so calls do not depend on each other.
 */
package cn.com.dratavo.permission_proxy_lib.proxy

import android.Manifest
import android.app.Activity
import android.content.Context

import cn.com.dratavo.permission_proxy_lib.callback.IPermissionCallBack

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class PermissionRealProxyIml : IProxyPermission {

    /**
     * Asks for storage read and write, camera, microphone and fine location in one XXPermissions
     * request, so the callback reports on the set as a whole.
     */
    override fun requestAll(context: Activity, iPermissionCallBack: IPermissionCallBack) {
        request(
            context, iPermissionCallBack,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    override fun requestStorage(context: Activity, iPermissionCallBack: IPermissionCallBack) {
        request(
            context, iPermissionCallBack,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    override fun requestOverLay(context: Activity, iPermissionCallBack: IPermissionCallBack) {
        request(context, iPermissionCallBack, Manifest.permission.SYSTEM_ALERT_WINDOW)
    }

    override fun requestRecord(context: Activity, iPermissionCallBack: IPermissionCallBack) {
        request(context, iPermissionCallBack, Manifest.permission.RECORD_AUDIO)
    }

    override fun requestAudio(context: Activity, iPermissionCallBack: IPermissionCallBack) {
        request(
            context,
            iPermissionCallBack,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
    }

    override fun requestCamera(context: Activity, iPermissionCallBack: IPermissionCallBack) {
        request(
            context, iPermissionCallBack,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
    }

    override fun requestLocation(context: Activity, iPermissionCallBack: IPermissionCallBack) {
        request(
            context,
            iPermissionCallBack,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }


    override fun request(
        context: Activity,
        permissions: Array<String>,
        iPermissionCallBack: IPermissionCallBack
    ) {
        // The spread turns the Array into the vararg the private overload takes, so the caller's
        // order and any duplicates are passed on unchanged.
        request(context, iPermissionCallBack, *permissions)
    }

    private fun request(context: Activity, iPermissionCallBack: IPermissionCallBack, vararg permissions: String) {
        XXPermissions.with(context).permission(*permissions).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                // onGranted reaches the caller only when all is true; a partial grant sends
                // nothing through this branch.
                if (all) iPermissionCallBack.onGranted(permissions)
            }

            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                // Forwards every denial whether or not never marks it as permanent, so the caller
                // cannot tell the two cases apart.
                iPermissionCallBack.onDenied(permissions)
            }
        })
    }

    override fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        // The vararg arrives here as an Array<String> and is handed to XXPermissions as it is.
        return XXPermissions.hasPermission(context, permissions)
    }

    override fun hasOverLayPermissions(context: Context): Boolean {
        return XXPermissions.hasPermission(context, Manifest.permission.SYSTEM_ALERT_WINDOW)
    }
}
