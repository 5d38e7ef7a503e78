/*
 * The app's main screen, which wires app-wide services together. After the first post it sets up
 * SDK logging, a network-change receiver, user, update and setting requests, a floating window,
 * text-to-speech and one global pen callback. createObserver subscribes to bus events for the pen
 * dialog, token expiry, server pushes, homework page jumps and forced updates. The pen callback,
 * onResume and tryAutoConnectPen share the canTryAutoConnectPan flag, so one auto-connect attempt
 * runs until pen base info re-arms it. onDestroy undoes that setup: pen and socket connections,
 * the forever observer, dialogs, receiver, floating window and speech.
 */
package cn.com.dratavo.b_module_main.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.lifecycle.Observer

import cn.com.ava.dmpenengine.AvaBleManager
import cn.com.ava.dmpenengine.ble.core.AvaBleClient
import cn.com.ava.dmpenengine.callback.DmPenCallback
import cn.com.ava.dmpenengine.entity.DmPenConnectState
import cn.com.ava.dmpenserversdk.info.BaseInfo
import cn.com.ava.dmpenserversdk.info.BatteryInfo
import cn.com.ava.dmpenserversdk.info.PointInfo
import cn.com.dratavo.a_common.app.config.ENV
import cn.com.dratavo.a_common.app.config.FilePathUtils
import cn.com.dratavo.a_common.app.easyfloat.EasyFloat
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.ext.navLoginActivity
import cn.com.dratavo.a_common.app.help.DotReceiverHelper
import cn.com.dratavo.a_common.app.help.NameStickerHelper
import cn.com.dratavo.a_common.app.help.SendPackageHelper
import cn.com.dratavo.a_common.app.help.TTSHelper
import cn.com.dratavo.a_common.app.network.stateCallback.UpdateUiState
import cn.com.dratavo.a_common.app.util.AppUtils
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.util.NetUtils
import cn.com.dratavo.a_common.app.util.QuestionUtils
import cn.com.dratavo.a_common.data.model.bean.UpdateInfo
import cn.com.dratavo.a_common.dmpen.dialog.PenDialogFragment
import cn.com.dratavo.a_common.dmpen.dialog.PenDialogHelper
import cn.com.dratavo.a_common.log.LogActionHelper
import cn.com.dratavo.a_common.socket.SocketHelper
import cn.com.dratavo.a_common.ui.base.BaseActivity
import cn.com.dratavo.b_module_home.ui.detail.HomeworkDetailDotPreActivity
import cn.com.dratavo.b_module_login.ui.activity.LoginFragmentActivity
import cn.com.dratavo.b_module_main.R
import cn.com.dratavo.b_module_main.viewmodel.VMMainFragment
import cn.com.dratavo.b_module_mine.view.UpdateDialog

import com.jaeger.library.StatusBarUtil
import com.dratavo.socketmodule.util.SocketLogUtils

/**
 * Description:首页
 */
class MainActivity : BaseActivity<VMMainFragment>() {
    //用户上次返回 的点击时间
    private var exitTime: Long = 0
    /**
     * Holds the last created update dialog so the forced-update event can show it again and
     * onDestroy can dismiss it.
     */
    private var updateDialog: UpdateDialog? = null
    /**
     * Set true only in updateHigher and reset in onDestroy; it lets the forced-update event reshow
     * the dialog, while minor-update dialogs are never reshown.
     */
    private var isHigher = false//是否强制更新

    private var wifiReceiver: BroadcastReceiver? = null
    /**
     * Starts true. It is cleared when an auto-connect attempt starts or a disconnect reports
     * -100/-100, and set again in onBaseInfoUpdated.
     */
    private var canTryAutoConnectPan = true//是否重连笔
    /**
     * Assigned when the pen dialog event fires, and dismissed before opening the homework preview
     * and in onDestroy.
     */
    private var penDialog: PenDialogFragment? = null //连接笔的提示弹窗

    override fun layoutId(): Int = R.layout.activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //状态栏半透明
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
        StatusBarUtil.setLightMode(this)//状态栏黑色字体
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Posting moves initSomething to a later main-thread message, so this setup runs after
        // initView returns rather than inside it.
        window.decorView.post {
            initSomething()
        }
    }

    private fun initSomething() {
        //初始化
        getMViewModel().initSDKLog(FilePathUtils.getLogPath(getMActivity()))
        //网络发生变化
        initWifiStatusReceiver()
        getMViewModel().updateUserInfo()
        getMViewModel().checkUpdate()
        getMViewModel().getSettingInfo()
        LogActionHelper.actionAppLaunch()
        getMViewModel().saveDeviceStartRecord()
        //首页悬浮窗
        EasyFloat.blackList(mutableListOf(LoginFragmentActivity::class.java)).show(this)
        //全局连接pen的回调
        AvaBleManager.registerDmPenCallback(penCallback)
        TTSHelper.INSTANCE.initTTS(this)
    }

    override fun createObserver() {
        //监听连接笔的弹窗
        LiveBus.get().subscribe("common_pen_dialog_show", Boolean::class.java).observe(this, Observer {
            if (it == true) {
                penDialog = PenDialogHelper.showDialog(supportFragmentManager)
            }
        })
        // The observer unregisters itself first, so the logout sequence runs once even if the
        // event fires again. It then drops pen and socket, clears the cache and goes to login.
        registerObserveForever("common_token_out") {
            if (it == true) {
                unregisterObserveForever("common_token_out")
                SocketLogUtils.log("toConnectPen()--->登录token过期断开连接")
                AvaBleManager.disConnect()
                SocketHelper.INSTANCE.disConnect()
                CacheUtil.logout()
                getMActivity().navLoginActivity(true)
            }
        }
        //监听服务器下发消息
        registerObserveForever("common_socket_send_all") {
            if (it == true) {
                SendPackageHelper.INSTANCE.start()
            }
        }
        // Kept in a field because it is added with observeForever, which no lifecycle removes;
        // onDestroy must pass the same instance to removeObserver.
        dotPageObserver = Observer {
            if (it.isNullOrEmpty()) {
                return@Observer
            }
            //监听到socket消息下发，点阵也会发关闭页码命令，也会调用这里。需要加标示，判断socket那边有没有在播放
            val urlHttpOrHttps = ENV.pagePlayUrl
            // A non-empty pagePlayUrl means socket playback is active, so the jump is ignored;
            // onResume and onDestroy reset it to null.
            if (!urlHttpOrHttps.isNullOrEmpty()) {
                SocketLogUtils.log("监听跳转---222=${ENV.pagePlayUrl}")
                return@Observer
            }
            // Any pen dialog is closed before launching the homework preview.
            penDialog?.dismissAllowingStateLoss()
            penDialog = null
            HomeworkDetailDotPreActivity.launch(getMActivity(), it)
        }
        //接到跳转的作业id
        LiveBus.get().subscribe("homework_dot_resource_page", String::class.java).observeForever(
                dotPageObserver
        )
        LiveBus.get().subscribe("common_show_update_higher", Boolean::class.java)
            .observe(this, Observer {
                if (it) {
                    //强制更新，在重新链接wifi时再次弹窗
                    if (updateDialog != null && updateDialog?.isShowing == false && isHigher) {
                        updateDialog?.show()
                    }
                }
            })

        //软件更新
        getMViewModel().checkUpdateData.observe(this) {
            if (it.isSuccess) {
                updateSuccess(it)
            }
        }
    }

    /**
     * Both the flag and a disconnected current pen are needed. The flag is cleared before the
     * attempt, so later onResume calls or disconnect callbacks do nothing until onBaseInfoUpdated
     * sets it again. For example, two quick resumes start one attempt.
     */
    private fun tryAutoConnectPen() {
        if (canTryAutoConnectPan && getShareViewModel().getCurrentPen().isDisConnected) {
            canTryAutoConnectPan = false
            //尝试自动链接
            getMViewModel().tryAutoConnect(getShareViewModel())
        }
    }

    /**
     * A single instance, so registration and unregistration refer to the same object. The
     * connect-change and battery callbacks do nothing.
     */
    private val penCallback = object : DmPenCallback {

        override fun onConnectChanged(client: AvaBleClient, connectState: DmPenConnectState) {

        }

        /**
         * 点阵笔初次连接成功之后回调，主要用来获取电量和空间信息
         *
         * @param baseInfo
         */
        override fun onBaseInfoUpdated(client: AvaBleClient, baseInfo: BaseInfo) {
            //连接上了，继续去尝试连接
            canTryAutoConnectPan = true
            SocketLogUtils.log("toConnectPen()--->电量${baseInfo.battery},版本${baseInfo.sw_ver}")
            // Battery and remaining space go to the shared view model; battery and firmware
            // version are also logged against the cached MAC.
            getShareViewModel().updatePenInfo(baseInfo.battery, baseInfo.remain_space)
            LogActionHelper.actionPenBaseInfo(
                CacheUtil.getConnectMac(),
                baseInfo.battery, baseInfo.sw_ver
            )
        }

        /**
         * 电量变化时回调
         *
         * @param batteryInfo
         */
        override fun onBatteryInfoUpdated(client: AvaBleClient, batteryInfo: BatteryInfo) {

        }

        /**
         * 接收到笔的坐标变化
         *
         * @param pointInfoList
         */
        override fun onPointsChanged(client: AvaBleClient, pointInfoList: java.util.ArrayList<PointInfo>) {
            QuestionUtils.debug("onPointsChanged收到的点" + pointInfoList.size)
            // The whole point batch is handed to DotReceiverHelper; only its size is logged here.
            DotReceiverHelper.INSTANCE.onPointsChange(pointInfoList)
        }

        /**
         * 与笔断开连接的回调
         */
        override fun onDisConnect(client: AvaBleClient, status: Int, newState: Int) {
            // This is the address of the device that dropped, used both to match the current pen
            // and for the disconnect log.
            val connectAddress = client.mDevice.rawDevice.address
            //如果走到这里，当前笔连接肯定断开--因为只有一支笔
            if (getShareViewModel().getCurrentPen().mac == connectAddress) {
                // Shared pen state is cleared only when the dropped address equals the current
                // pen's MAC. A callback for another address leaves it as it is.
                getShareViewModel().disconnectPen()
            }
            // The logout command and log below run on every disconnect. The command uses the MAC
            // cached in CacheUtil, while the log uses the callback's address.
            SocketLogUtils.log("toConnectPen()--->监听到笔断开:$connectAddress")
            //断开连接，发送登出命令，并且记录日志
            SocketHelper.INSTANCE.sendLogoutCmd(CacheUtil.getConnectMac())
            //记录日志-连接断开
            LogActionHelper.actionDisconnect(connectAddress)

            // Only when both values are -100 are offline data and the name sticker reset and
            // reconnection switched off. Any other pair, such as 8 and 0, leaves the flag as it
            // was.
            if (status == -100 && newState == -100) {
                //重置数据
                DotReceiverHelper.INSTANCE.resetOfflineModel()
                //关闭名字贴纸
                NameStickerHelper.INSTANCE.resetNameSticker()
                //关闭尝试重连
                canTryAutoConnectPan = false
            }
            // This runs after the -100 branch too, where the cleared flag makes it return without
            // trying.
            tryAutoConnectPen()
        }
    }

    /**
     * These getters and setters expose the back-press timestamp that onBackPressed uses.
     */
    fun getExitTime(): Long {
        return exitTime
    }

    fun setExitTime(exitTime: Long) {
        this.exitTime = exitTime
    }

    //跳转作业预览的监听
    private lateinit var dotPageObserver: Observer<String>

    override fun onBackPressed() {
        // Pressing back twice within 2000 ms exits. For example, presses at 10000 and 11500 ms are
        // 1500 apart, so the app finishes. A second press at 12500 ms is 2500 apart, so the toast
        // shows again. Because exitTime starts at 0, the first press always shows the toast.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast(R.string.tip_exit_app)
            exitTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }

    /**
     * Teardown mirrors initSomething and createObserver, with super.onDestroy last.
     */
    override fun onDestroy() {
        SocketLogUtils.log("---MainActivity.onDestroy()---")
        //手动断开
        SocketLogUtils.log("toConnectPen()--->MainActivity.onDestroy主动断开连接")
        AvaBleManager.disConnect()
        getShareViewModel().disconnectPen()
        // The disconnect events are posted, so the callback is let go after they have run.
        Handler(Looper.getMainLooper()).post { AvaBleManager.unregisterDmPenCallback(penCallback) }

        //清空跳转
        ENV.pagePlayUrl = null

        // This removes the exact observer added with observeForever in createObserver.
        LiveBus.get().subscribe("homework_dot_resource_page", String::class.java).removeObserver(
                dotPageObserver
        )
        SocketHelper.INSTANCE.disConnect()
        SendPackageHelper.INSTANCE.stop()

        updateDialog?.dismiss()
        updateDialog = null

        //pen弹窗
        penDialog?.dismissAllowingStateLoss()
        penDialog = null

        removeWifiStatusReceiver()
        // The flag is reset so a forced-update state doesn't outlive this activity.
        isHigher = false
        EasyFloat.dismiss(this)//悬浮窗

        TTSHelper.INSTANCE.stopTTS()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        //清空跳转
        ENV.pagePlayUrl = null
        SocketHelper.INSTANCE.tryConnectSocket()
        tryAutoConnectPen()
    }

    private fun initWifiStatusReceiver() {
        //注册监听wifi的广播
        val filter = IntentFilter().apply {
            // Every connectivity broadcast posts a class refresh event and retries the socket,
            // whether the network came up or went down.
            addAction("android.net.conn.CONNECTIVITY_CHANGE")
        }
        wifiReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                SocketLogUtils.log("--->wifi变化【" + NetUtils.isNetworkAvailable() + "】，wifi名称--->${NetUtils.getWifiSSIDName(getMActivity())}")
                LiveBus.get().postEvent("homework_top_class_refresh_try", true)
                //网络发生变化，尝试连接socket
                SocketHelper.INSTANCE.tryConnectSocket()
            }
        }
        registerReceiver(wifiReceiver, filter)
    }

    private fun removeWifiStatusReceiver() {
        // wifiReceiver is null if initSomething never ran, so the block is skipped. An exception
        // from unregisterReceiver is swallowed so onDestroy can go on.
        wifiReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (e: Exception) {

            }
        }
    }

    //软件更新
    private fun updateSuccess(it: UpdateUiState<UpdateInfo>) {
        val data = it.data
        // Null data is ignored. Upgrade "0", "1" or "2" picks the prompt style, and any other
        // value does nothing.
        if (data == null) {
            return
        }
        when (data.upgrade) {
            "0" -> {
                //次要更新，启动提示一次
                showOnece(data)
            }
            "1" -> {
                //次要更新，每次提示
                updateLower(data, 1)
            }
            "2" -> {
                //重要更新，强制更新
                updateHigher(data)
            }
            else -> return
        }
    }

    private fun showOnece(data: UpdateInfo) {
        if (data.versionCode.isNullOrEmpty()) {
            return
        }
        // The update is offered only when the server version is higher. For example, 120 against
        // installed 118 posts the upgrade event and shows the dialog if CacheUtil still marks 120
        // as needing it. An equal or lower version does nothing.
        if (data.versionCode.toInt() > AppUtils.getAppVersionCode(getMActivity())) {
            LiveBus.get().postEvent("common_version_upgrade", true)
            if (CacheUtil.isNeedShowUpdate(data.versionCode)) {
                updateLower(data, 0)
            }
        }
    }

    /**
     * dialogStyle is 0 from showOnece and 1 for the every-launch case. The version is recorded
     * through CacheUtil before showing; showOnece checks it on later launches.
     */
    private fun updateLower(data: UpdateInfo, dialogStyle: Int) {
        updateDialog = UpdateDialog(this, data, dialogStyle) {
            //展示下载dialog
            downloadApk(data.saveAddress)
        }
        CacheUtil.saveUpdateTip(data.versionCode)
        updateDialog?.show()
    }

    private fun updateHigher(data: UpdateInfo) {
        //强制更新
        isHigher = true
        // Same as updateLower but with style 2, and isHigher is set so this dialog can be shown
        // again later.
        updateDialog = UpdateDialog(this, data, 2) {
            //展示下载dialog
            downloadApk(data.saveAddress)
        }
        CacheUtil.saveUpdateTip(data.versionCode)
        updateDialog?.show()
    }

    private fun downloadApk(saveAddress: String) {
        // An empty address shows a toast instead of starting the download.
        if (TextUtils.isEmpty(saveAddress)) {
            showToast(R.string.tip_cannot_download_apk)
        } else {
            getMViewModel().updateApk(getMActivity(), saveAddress)
        }
    }
}
