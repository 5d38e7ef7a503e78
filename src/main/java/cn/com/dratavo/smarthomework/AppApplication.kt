package cn.com.dratavo.smarthomework

import android.text.TextUtils

import cn.com.dratavo.a_common.app.application.BaseApplication
import cn.com.dratavo.a_common.app.config.ENV
import cn.com.dratavo.a_common.app.network.ApiService
import cn.com.dratavo.a_common.app.util.AppUtils

/**
 * 文件名：AppApplication
 */
class AppApplication : BaseApplication() {
    override fun onCreate() {
        setGlobalConfig()
        super.onCreate()
    }

    private fun setGlobalConfig() {
        ENV.PROJECT_CODE = "zhzyteacher_test"
        ENV.PROJECT_CHANNEL_TYPE = 1
        ApiService.SERVER_URL_CLOUD = "http://cloud-server.example:60999/cloud/"
        ENV.HEADER_VERSION_CODE = AppUtils.getAppVersionCode(this)
        ENV.FLAVOR = "channel_test"
        ENV.DEBUG = false
        ENV.DEBUG_CHANGE_IP_ENABLE =
            !TextUtils.isEmpty(ENV.FLAVOR) && ENV.FLAVOR.startsWith("channel_test")
        if (ENV.DEBUG) { //dev env
            ENV.PROJECT_CODE = "zhzyteacher_test"
            ENV.PROJECT_CODE = "zhzyteacher"
        }
    }
}
