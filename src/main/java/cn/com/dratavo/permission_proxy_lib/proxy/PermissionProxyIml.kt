package cn.com.dratavo.permission_proxy_lib.proxy

/**
 * The permission requests the app makes, through XXPermissions (PermissionRealProxyIml).
 */
object PermissionProxyIml {
    private val proxy: IProxyPermission = PermissionRealProxyIml()

    @JvmStatic
    fun getInstance(): IProxyPermission = proxy
}
