/*
 * Sets process-wide configuration on ENV and ApiService at startup, then lets BaseApplication
 * initialise and registers activity classes with ARouter under RouterConfig paths. The config step
 * runs before super.onCreate, so the base class's onCreate already sees these values.
 */
package cn.com.dratavo.smarthomework

import android.text.TextUtils

import cn.com.dratavo.a_common.app.application.BaseApplication
import cn.com.dratavo.a_common.app.config.ENV
import cn.com.dratavo.a_common.app.config.RouterConfig
import cn.com.dratavo.a_common.app.network.ApiService
import cn.com.dratavo.a_common.app.util.AppUtils
import cn.com.dratavo.b_module_home.ui.main.HomeworkTabActivity
import cn.com.dratavo.b_module_main.ui.activity.GuideActivity
import cn.com.dratavo.b_module_mine.ui.wei.WeiPlayActivity
import cn.com.dratavo.b_module_mine.ui.wei.WeiRecordActivity

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 文件名：AppApplication
 */
class AppApplication : BaseApplication() {
    override fun onCreate() {
        setGlobalConfig()
        super.onCreate()
        // the routes the modules open by path: a student's homework (the extras HomeworkTabActivity reads), recording, a video of the H5 pages, the guide pages
        ARouter.getInstance().register(RouterConfig.HOMEWORK_DETAIL, HomeworkTabActivity::class.java)
        ARouter.getInstance().register(RouterConfig.WEI, WeiRecordActivity::class.java)
        ARouter.getInstance().register(RouterConfig.WEI_PLAY, WeiPlayActivity::class.java)
        ARouter.getInstance().register(RouterConfig.GUIDE, GuideActivity::class.java)
    }

    /**
     * The values are fixed for this build; HEADER_VERSION_CODE is the only one read from the
     * installed package.
     */
    private fun setGlobalConfig() {
        ENV.PROJECT_CODE = "zhzyteacher_test"
        ENV.PROJECT_CHANNEL_TYPE = 1
        ApiService.SERVER_URL_CLOUD = "http://cloud-server.example:60999/cloud/"
        ENV.HEADER_VERSION_CODE = AppUtils.getAppVersionCode(this)
        ENV.FLAVOR = "channel_test"
        ENV.DEBUG = false
        // With FLAVOR set to "channel_test" just above, both checks pass and IP switching is
        // enabled; an empty FLAVOR would disable it.
        ENV.DEBUG_CHANGE_IP_ENABLE =
            !TextUtils.isEmpty(ENV.FLAVOR) && ENV.FLAVOR.startsWith("channel_test")
        if (ENV.DEBUG) { //dev env
            ENV.PROJECT_CODE = "zhzyteacher_test"
            ENV.PROJECT_CODE = "zhzyteacher"
        }
    }
}
