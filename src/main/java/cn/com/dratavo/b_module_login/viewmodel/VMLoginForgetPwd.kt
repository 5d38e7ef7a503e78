/*
 * Backs the forgot-password screen: it requests a verification code, then resets the password,
 * each with a loading dialog. Results go into private MutableLiveData exposed only as LiveData, so
 * screens can observe them while only this view model posts.
 */
package cn.com.dratavo.b_module_login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.com.dratavo.a_common.app.network.stateCallback.UpdateUiState
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

/**
 * 忘记密码：获取验证码，重置密码
 */
class VMLoginForgetPwd : BaseViewModel() {

    private val identifyCodeData = MutableLiveData<UpdateUiState<String>>()
    private val updatePasswordData = MutableLiveData<UpdateUiState<String>>()

    fun getIdentifyCodeData(): LiveData<UpdateUiState<String>> = identifyCodeData

    fun getUpdatePasswordData(): LiveData<UpdateUiState<String>> = updatePasswordData

    /**
     * This is the same request the login screen makes, but the results go to this view model's own
     * LiveData.
     */
    fun getIdentifyCode(mobile: String) {
        request({ HttpRequestManger.apiService.getIdentifyCode(mobile) }, {
            identifyCodeData.postValue(UpdateUiState(isSuccess = true, data = it))
        }, {
            identifyCodeData.postValue(UpdateUiState(isSuccess = false, data = "", errorMsg = it.errorMsg))
        }, isShowDialog = true)
    }

    /**
     * 新密码同时作为确认密码提交
     */
    fun updatePassword(mobile: String, captcha: String, password: String, schoolKey: String) {
        // password fills both the new-password and the confirm arguments; schoolKey is passed
        // through unchanged.
        request({ HttpRequestManger.apiService.updatePassword(mobile, captcha, password, password, schoolKey) }, {
            updatePasswordData.postValue(UpdateUiState(isSuccess = true, data = it))
        }, {
            updatePasswordData.postValue(UpdateUiState(isSuccess = false, errorMsg = it.errorMsg))
        }, isShowDialog = true)
    }
}
