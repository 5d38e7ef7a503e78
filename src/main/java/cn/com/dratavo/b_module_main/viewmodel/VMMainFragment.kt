/*
 * Runs the main screen's startup and data work: it reconnects bound pens, sets up the pen SDK's
 * log files, refreshes the cached user and settings, checks for an app update and loads the top
 * class and homework-note lists. Each network call goes through request with a success and an
 * error callback. Results either go into shared stores (CacheUtil, NameStickerHelper,
 * SettingConfig) or are posted to the three LiveData fields for the fragment to observe. Because
 * postValue is used, several posts made before the main thread runs deliver only the latest value.
 */
package cn.com.dratavo.b_module_main.viewmodel

import android.app.Activity
import android.os.Build
import android.util.Log
import androidx.lifecycle.MutableLiveData
import cn.com.ava.dmpenserversdk.ble.jni.BlePenServerNative
import cn.com.dratavo.a_common.app.config.ENV
import cn.com.dratavo.a_common.app.config.SettingConfig
import cn.com.dratavo.a_common.app.event.AppViewModel
import cn.com.dratavo.a_common.app.event.PenConnectViewModel
import cn.com.dratavo.a_common.app.help.NameStickerHelper
import cn.com.dratavo.a_common.app.network.stateCallback.ListDataUiState
import cn.com.dratavo.a_common.app.network.stateCallback.UpdateUiState
import cn.com.dratavo.a_common.app.util.AppUpdateService
import cn.com.dratavo.a_common.app.util.BluetoothUtils
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.model.bean.ClassListBean
import cn.com.dratavo.a_common.data.model.bean.DianZhenBiListBean
import cn.com.dratavo.a_common.data.model.bean.HomeworkNoteListBean
import cn.com.dratavo.a_common.data.model.bean.UpdateInfo
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.TimeUtils
import com.dratavo.socketmodule.util.SocketLogUtils
import java.io.File
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.ext.util.toStringNotNull

class VMMainFragment : PenConnectViewModel() {
    /**
     * Set only by checkUpdate, on both success and failure.
     */
    var checkUpdateData = MutableLiveData<UpdateUiState<UpdateInfo>>()
    var topClassListData = MutableLiveData<ListDataUiState<ClassListBean>>()
    var topHomeworkNoteListData = MutableLiveData<ListDataUiState<HomeworkNoteListBean>>()

    /**
     * Connection can start at once from the local cache, and starts again when the server list
     * arrives. The two requests are independent, so the pen list and the name-sticker page may be
     * saved in either order.
     */
    fun tryAutoConnect(shareViewModel: AppViewModel) {
        // 如果蓝牙没有开启，自动开启蓝牙
        if (BluetoothUtils.isEnabled().not()) {
            BluetoothUtils.tryOpenBluetooth()
        }

        val localBindMacs = CacheUtil.getUserBindMacList()
        // With an empty cache, nothing connects until the server list returns.
        if (localBindMacs.isNotEmpty()) {
            //先用本地存储的数据直接弹起
            tryAutoConnectMacList(shareViewModel, localBindMacs)
        }
        request(
            { HttpRequestManger.apiService.getTeacherDianZhenBiListForApp() },
            { it: ArrayList<DianZhenBiListBean> ->
                try {
                    // Example: two beans with dzbNo A and B give macs [A, B]; these are cached and
                    // used to connect. An empty list clears both the cached MACs and the saved pen
                    // list, so the next launch skips the local connect.
                    if (it.size > 0) {
                        NameStickerHelper.INSTANCE.savePenList(it)
                        val macs = mutableListOf<String>()
                        it.forEach {
                            macs.add(it.dzbNo)
                        }
                        CacheUtil.setUserBindMacList(macs)
                        tryAutoConnectMacList(shareViewModel, macs)
                    } else {
                        CacheUtil.setUserBindMacList(mutableListOf())
                        NameStickerHelper.INSTANCE.savePenList(arrayListOf())
                    }
                } catch (e: Exception) {
                }
            }, {
            }
        )
        request({ HttpRequestManger.apiService.getNameStickerList() }, {
            try {
                NameStickerHelper.INSTANCE.saveNameStickerPage(it)
            } catch (e: Throwable) {
            }
        }, {

        })
    }

    /**
     * A non-empty currentMac wins, and only that one MAC is passed on. For example, with
     * currentMac X and macList [A, B], only [X] is tried. This holds for both the cached and the
     * server call.
     */
    private fun tryAutoConnectMacList(shareViewModel: AppViewModel, macList: List<String>) {
        if (NameStickerHelper.INSTANCE.currentMac.isNotEmpty()) {
            val autoMacs = mutableListOf<String>()
            autoMacs.add(NameStickerHelper.INSTANCE.currentMac)
            autoConnect4PenList(shareViewModel, autoMacs)
        } else {
            autoConnect4PenList(shareViewModel, macList)
        }
    }

    /**
     * 初始化声笔SDK
     */
    fun initSDKLog(logPath: String) {
        // Below API 23 the method returns early, so neither initAVASdk nor setLogFileParam runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        try {
            //  声笔SDK【初始SDK】
            BlePenServerNative.initAVASdk(1)
            // 设置声笔SDK 日志参数
            val currentTime = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd_HHmmss"))
            // mkdir creates only the last path segment, not missing parent folders.
            if (!File(logPath).exists()) {
                File(logPath).mkdir()
            }
            Log.d("initPenSDK", "initSdk: currentTime = {$currentTime}, logPath = $logPath")
            // The first argument is 2 when ENV.DEBUG_CHANGE_IP_ENABLE is set, otherwise 1. The
            // timestamp is taken at this call, so each init passes its own value.
            BlePenServerNative.setLogFileParam(
                if (ENV.DEBUG_CHANGE_IP_ENABLE) 2 else 1,
                currentTime,
                logPath
            )
        } catch (e: Exception) {
            SocketLogUtils.log("Main初始SDK【失败】" + e.message)
        }
    }

    fun updateUserInfo() {
        if (CacheUtil.isLogin()) {
            // The fresh server user replaces the cached one. classBean, classListBeans and
            // loginType are first copied from the old cached user, so these local selections
            // survive the refresh.
            request({ HttpRequestManger.apiService.getLogonInfo() }, {
                try {
                    val user = CacheUtil.getUser()
                    if (user != null) {
                        it.classBean = user.classBean
                        it.classListBeans = user.classListBeans
                        it.loginType = user.loginType
                    }
                    CacheUtil.setUser(it)

                } catch (e: Exception) {
                }
            }, {
                // Only errCode 2 logs the user out; other errors leave the session as it is.
                if (it.errCode == 2) {
                    CacheUtil.logout()
                }
            })
        }
    }

    fun checkUpdate() {
        // The numeric version code is sent as a string, together with the fixed "1" and the
        // project code.
        val version = AppUtils.getAppVersionCode().toString()
        val appId = ENV.PROJECT_CODE
        request({ HttpRequestManger.apiService.checkUpdate(version, "1", appId) }, {
            val state = UpdateUiState<UpdateInfo>(
                isSuccess = true,
                data = it,
                errorMsg = "",
            )
            checkUpdateData.postValue(state)
        }, {
            val state = UpdateUiState<UpdateInfo>(
                isSuccess = false,
                data = null,
                errorMsg = it.errorMsg
            )
            // On failure data is null, so observers must check isSuccess before reading it.
            checkUpdateData.postValue(state)
        })
    }

    fun getSettingInfo() {
        request({ HttpRequestManger.apiService.getSettingInfo() }, {
            // Only success writes settings; on failure the previous SettingConfig values stay.
            SettingConfig.setSettingInfo(it)
        }, {
        })
    }

    fun saveDeviceStartRecord() {
        // Both callbacks are empty, so the outcome is ignored.
        request(
            { HttpRequestManger.apiService.saveDeviceStartRecord() },
            {
            },
            {
            }
        )
    }

    fun updateApk(activity: Activity, apkUrl: String) {
        // The third argument is passed as null.
        AppUpdateService.start(activity, apkUrl, null)
    }

    fun getTopClassList() {
        // Both values are read from the cached user and converted with toStringNotNull, so a
        // missing user does not stop the request.
        val beginYear = CacheUtil.getUser()?.beginYear.toStringNotNull()
        val lessonId = CacheUtil.getUser()?.lessonId.toStringNotNull()
        request({
            HttpRequestManger.apiService.selectHomeworkClassListForChongGou(
                lessonId,
                beginYear
            )
        }, {
            topClassListData.postValue(
                ListDataUiState(
                    true,
                    "",
                    result = it,
                )
            )
        }, {
            // A failure state carries only the message and sets no result.
            topClassListData.postValue(
                ListDataUiState(
                    false,
                    it.errorMsg,
                )
            )
        })
    }

    /**
     * The default empty classId is passed to the server unchanged, and it is also stored in the
     * synthetic first entry.
     */
    fun getTopHomeworkNoteList(classId: String = "") {
        val lessonId = CacheUtil.getUser()?.lessonId.toStringNotNull()
        request({
            HttpRequestManger.apiService.selectHomeworkNoteList(
                "tag_class_note_list",
                lessonId,
                classId,
                "1",
            )
        }, {
            // On success, index 0 is always a synthetic entry with an empty id and the same
            // classId. Server items shift by one: three returned notes give a list of four.
            it.add(0, HomeworkNoteListBean("", "全部作业本", classId))
            topHomeworkNoteListData.postValue(
                ListDataUiState(
                    true,
                    "",
                    result = it,
                )
            )
        }, {
            topHomeworkNoteListData.postValue(
                ListDataUiState(
                    false,
                    it.errorMsg,
                )
            )
        })
    }
}
