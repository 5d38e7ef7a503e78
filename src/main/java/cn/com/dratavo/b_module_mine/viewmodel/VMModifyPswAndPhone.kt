/*
 * Sends verification-code, password-change and mobile-change requests, each posting to its own
 * LiveData. Every result is an UpdateUiState: success carries the server data with an empty error,
 * and failure carries an empty data string with the server's errorMsg. Only the code request shows
 * a loading dialog.
 */
package cn.com.dratavo.b_module_mine.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.com.dratavo.a_common.app.network.stateCallback.UpdateUiState
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

/**
 * 根据需求定义相关数据
 */
class VMModifyPswAndPhone : BaseViewModel() {
    var identifyCodeData = MutableLiveData<UpdateUiState<String>>()
    var updatePasswordData = MutableLiveData<UpdateUiState<String>>()
    var updateMobileData = MutableLiveData<UpdateUiState<String>>()

    fun getIdentifyCode(mobile: String, type: String) {
        request({ HttpRequestManger.apiService.getIdentifyCode(mobile, type) },
            {
                // A success state has an empty errorMsg, so observers should check the boolean
                // flag rather than the message.
                val updateUi = UpdateUiState(true, data = it, errorMsg = "")
                identifyCodeData.postValue(updateUi)
            }, {
                // The data is an empty string on failure, so the first field is the only sign of
                // which case happened.
                val updateUi = UpdateUiState(false, data = "", errorMsg = it.errorMsg)
                identifyCodeData.postValue(updateUi)
            }, isShowDialog = true, loadingMessage = "正在获取...")

    }

    /**
     * All three values go to the server unchanged; this method does not check that the new
     * password and its confirmation match.
     */
    fun updatePassword(oldPsw: String, newPsw: String, newPswConfirm: String) {
        request({ HttpRequestManger.apiService.updatePassword2(oldPsw, newPsw, newPswConfirm) },
            {
                val updateUi = UpdateUiState(true, data = it, errorMsg = "")
                updatePasswordData.postValue(updateUi)
            }, {
                val updateUi = UpdateUiState(false, data = "", errorMsg = it.errorMsg)
                updatePasswordData.postValue(updateUi)
            })
    }

    /**
     * Unlike getIdentifyCode, no loading dialog is requested here, so any progress display is left
     * to the observer.
     */
    fun updateMobile(mobile: String, captcha: String) {
        request({ HttpRequestManger.apiService.updateMobile(mobile, captcha) },
            {
                val updateUi = UpdateUiState(true, data = it, errorMsg = "")
                updateMobileData.postValue(updateUi)
            }, {
                val updateUi = UpdateUiState(false, data = "", errorMsg = it.errorMsg)
                updateMobileData.postValue(updateUi)
            })
    }
}
