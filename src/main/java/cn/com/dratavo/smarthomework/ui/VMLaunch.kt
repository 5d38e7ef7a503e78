/*
 * Refreshes the cached user from the login-info endpoint when someone is logged in. It keeps
 * classBean, classListBeans and loginType from the cached copy over those in the response.
 */
package cn.com.dratavo.smarthomework.ui

import cn.com.dratavo.a_common.app.event.PenConnectViewModel
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

import me.hgj.jetpackmvvm.ext.request

/**
 * 文件名：VMLaunch
 */
class VMLaunch : PenConnectViewModel() {
    /**
     * 更新用户信息
     */
    fun updateUserInfo() {
        if (CacheUtil.isLogin()) {
            request({ HttpRequestManger.apiService.getLogonInfo() }, {
                try {
                    val old = CacheUtil.getUser()
                    if (old != null) {
                        it.classBean = old.classBean
                        it.classListBeans = old.classListBeans
                        it.loginType = old.loginType
                    }
                    CacheUtil.setUser(it)
                } catch (e: Exception) {
                }
            }, {
                // Error code 2 clears the login, so a LaunchActivity timer that has not yet fired
                // sends the user to LoginFragmentActivity.
                if (it.errCode == 2) {
                    CacheUtil.logout()
                }
            })
        }
    }
}
