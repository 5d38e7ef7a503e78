/*
 * Application base that, in onCreate, first stores itself in the static app field and then starts
 * MMKV storage, the utility library and ARouter, in that order.
 */
package cn.com.dratavo.a_common.app.application

import android.app.Application

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV

import me.hgj.jetpackmvvm.base.BaseApp

/**
 * 应用基类：全局 app 与初始化（MMKV 存储、工具类、路由）。
 */
open class BaseApplication : BaseApp() {

    companion object {
        lateinit var app: Application

        /** 微课录屏中：为 true 时笔的翻页事件不再发出 */
        @JvmField
        var weiRecording = false

        @JvmStatic
        fun setWeiRecording(recording: Boolean) {
            weiRecording = recording
        }
    }

    override fun onCreate() {
        super.onCreate()
        // app is lateinit, so reading it before onCreate has run throws instead of returning null.
        app = this
        MMKV.initialize(this)
        Utils.init(this)
        ARouter.init(this)
    }
}
