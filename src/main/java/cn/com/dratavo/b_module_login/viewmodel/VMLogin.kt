/*
 * Runs the login screen's requests through JetpackMvvm's request helper with a loading dialog and
 * posts each result as an UpdateUiState. Both login methods post to loginData, so an observer sees
 * code logins and password logins in the same stream. identifyCodeData carries only the code
 * request.
 */
package cn.com.dratavo.b_module_login.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.com.dratavo.a_common.app.network.stateCallback.UpdateUiState
import cn.com.dratavo.a_common.data.model.bean.UserInfo
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

/**
 * 登录：验证码登录、账号密码登录。
 * The screens that observe loginData store the user themselves (loginType, password, history).
 */
open class VMLogin : BaseViewModel() {

    /**
     * On success it holds the returned UserInfo; on failure only isSuccess false and the error
     * message are set.
     */
    var loginData = MutableLiveData<UpdateUiState<UserInfo?>>()
    var identifyCodeData = MutableLiveData<UpdateUiState<String>>()

    /**
     * 获取验证码
     */
    fun getIdentifyCode(mobile: String) {
        request({ HttpRequestManger.apiService.getIdentifyCode(mobile) }, {
            identifyCodeData.postValue(UpdateUiState(isSuccess = true, data = it))
        }, {
            // Failure posts an empty string as data next to the message.
            identifyCodeData.postValue(UpdateUiState(isSuccess = false, data = "", errorMsg = it.errorMsg))
        }, isShowDialog = true)
    }

    /**
     * 验证码登录
     */
    fun loginForIdentifyCode(mobile: String, captcha: String) {
        request({ HttpRequestManger.apiService.loginForIdentifyCode(mobile, captcha) }, {
            loginData.postValue(UpdateUiState(isSuccess = true, data = it))
        }, {
            loginData.postValue(UpdateUiState(isSuccess = false, errorMsg = it.errorMsg))
        }, isShowDialog = true)
    }

    /**
     * 账号密码登录，username 为 "账号@schoolKey"
     */
    fun loginForPwd(username: String, password: String) {
        // username is sent exactly as the caller built it.
        request({ HttpRequestManger.apiService.loginForPwd(username, password) }, {
            loginData.postValue(UpdateUiState(isSuccess = true, data = it))
        }, {
            loginData.postValue(UpdateUiState(isSuccess = false, errorMsg = it.errorMsg))
        }, isShowDialog = true)
    }
}
