/*
 * Declares the app's permission requests as one interface: each request method takes the Activity
 * that asks and answers through IPermissionCallBack with lists of granted and denied names. The
 * has- methods answer at once from any Context and take no callback.
 */
package cn.com.dratavo.permission_proxy_lib.proxy

import android.app.Activity
import android.content.Context

import cn.com.dratavo.permission_proxy_lib.callback.IPermissionCallBack

/**
 * The app's permission requests, by what they are for.
 */
interface IProxyPermission {
    fun requestAll(context: Activity, iPermissionCallBack: IPermissionCallBack)
    fun requestStorage(context: Activity, iPermissionCallBack: IPermissionCallBack)
    fun requestOverLay(context: Activity, iPermissionCallBack: IPermissionCallBack)
    fun requestRecord(context: Activity, iPermissionCallBack: IPermissionCallBack)
    fun requestAudio(context: Activity, iPermissionCallBack: IPermissionCallBack)
    fun requestCamera(context: Activity, iPermissionCallBack: IPermissionCallBack)
    fun requestLocation(context: Activity, iPermissionCallBack: IPermissionCallBack)
    /**
     * Takes permission names as given, for requests the purpose-named methods above do not cover.
     */
    fun request(context: Activity, permissions: Array<String>, iPermissionCallBack: IPermissionCallBack)
    /**
     * Callers may pass names one by one, or an array with Kotlin's spread operator.
     */
    fun hasPermissions(context: Context, vararg permissions: String): Boolean
    fun hasOverLayPermissions(context: Context): Boolean
}
