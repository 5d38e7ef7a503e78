/*
 * Maps screens to route path strings of the form /module/ActivityName, so navigation can target a
 * screen by path.
 */
package cn.com.dratavo.a_common.app.config

object RouterConfig {
    const val GUIDE = "/main/GuideActivity"  //引导页

    const val LOGIN = "/login/LoginActivity"  //登录页

    const val MAIN = "/main/MainActivity"  //主页

    const val HOMEWORK_DETAIL = "/homework/HomeworkDetailActivity"  //作业详情

    const val WEI = "/mine/WeiRecordActivity"   //微课录屏

    const val WEI_PLAY = "/mine/WeiPlayActivity" //微课播放
}
