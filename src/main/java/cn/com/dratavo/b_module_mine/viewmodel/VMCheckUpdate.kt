/*
 * Handles app version checks, teacher account removal, APK installation and background APK
 * download. Each network call goes through the shared request helper, with results published to
 * LiveData or shown as toasts. Update checks send the installed version code and project code, and
 * tag the reply with whether the user started the check. Failures behave differently per method:
 * automatic checks fail silently, account removal only shows a toast, and downloads post a failed
 * state.
 */
package cn.com.dratavo.b_module_mine.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import cn.com.dratavo.a_common.app.config.ENV
import cn.com.dratavo.a_common.app.network.stateCallback.UpdateUiState
import cn.com.dratavo.a_common.app.util.AppUpdateService
import cn.com.dratavo.a_common.app.util.ToastUtil
import cn.com.dratavo.a_common.data.model.bean.DownApkBean
import cn.com.dratavo.a_common.data.model.bean.UpdateInfo
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import com.blankj.utilcode.util.AppUtils
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class VMCheckUpdate : BaseViewModel() {
    /**
     * Posted only on success. A failed check leaves it unchanged, so observers never see a failure
     * state here.
     */
    var checkUpdateData = MutableLiveData<UpdateUiState<UpdateInfo>>()
    var downloadApkData = MutableLiveData<UpdateUiState<DownApkBean>>()
    /**
     * Only ever set to true, after the account is removed successfully.
     */
    var closeAccountResult = MutableLiveData<Boolean>()

    /**
     * 检查更新
     * @param isManual Boolean 是否手动检查更新
     */
    fun checkUpdate(isManual: Boolean) {
        // The integer version code is sent as a string; the next two values are fixed request
        // parameters.
        val versionCode = AppUtils.getAppVersionCode().toString()
        val deviceType = "1"
        val projectCode = ENV.PROJECT_CODE
        request(
            { HttpRequestManger.apiService.checkUpdate(versionCode, deviceType, projectCode) },
            {
                // The flag is stored on the reply so the observer can tell a user-started check
                // from an automatic one.
                it.isManual = isManual
                checkUpdateData.postValue(UpdateUiState(isSuccess = true, data = it, errorMsg = ""))
            }, {
                // A failed automatic check shows nothing and posts nothing.
                if (isManual) {
                    ToastUtil.show(it.errorMsg)
                }
            }

        )
    }

    /**
     * 教师注销
     * @param teacherId String 账号ID
     */
    fun closeAccount(teacherId: String) {
        request(
            { HttpRequestManger.apiService.deleteTeacher(teacherId) },
            {
                ToastUtil.show("注销成功")
                closeAccountResult.postValue(true)
            }, {
                // Errors are only shown as a toast; closeAccountResult is not updated.
                ToastUtil.show(it.errorMsg)
            }, true
        )
    }

    /**
     * Hands the URL straight to AppUpdateService, which does the work.
     */
    fun updateApk(activity: Activity, apkUrl: String) {
        AppUpdateService.start(activity, apkUrl, null)
    }


    /**
     * 后台去下载最新版本的apk
     */
    fun toDownloadApp(downloadUrl: String, versionName: String) {
        // Unlike checkUpdate, both outcomes post to downloadApkData; a failure posts null data
        // with the error message.
        request(
            { HttpRequestManger.apiService.toDownloadApp(downloadUrl, versionName) },
            {
                val downloadApk = UpdateUiState(
                    isSuccess = true,
                    data = it,
                    errorMsg = "")
                downloadApkData.postValue(downloadApk)
            }, {
                val downloadApk = UpdateUiState<DownApkBean>(
                    isSuccess = false,
                    data = null,
                    errorMsg = it.errorMsg
                )
                downloadApkData.postValue(downloadApk)
            }
        )


    }

}
