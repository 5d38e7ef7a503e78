/*
 * Runs a two-step third-party login for a school. A public checkTicket method validates a ticket
 * at the school's server. On success it passes the returned third-party token to a private login
 * call, and that call posts its outcome to the inherited loginData. getAvaAuthUrl is a separate
 * step that fetches an authorize address into avaAuthUrlLiveData. Both path arrays are indexed by
 * schoolBean.authType, so authType picks the provider (0 ava, 1 qxl, 2 lc, 3 sd, going by the
 * paths) and must lie in 0..3.
 */
package cn.com.dratavo.b_module_login.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.com.dratavo.a_common.app.network.stateCallback.UpdateUiState
import cn.com.dratavo.a_common.data.model.bean.AvaAuthReqBean
import cn.com.dratavo.a_common.data.model.bean.AvaAuthResultBean
import cn.com.dratavo.a_common.data.model.bean.SchoolListBean
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import me.hgj.jetpackmvvm.ext.request

/**
 * Extends VMLogin, whose loginData receives every success and failure posted by the ticket and
 * login steps here.
 */
class VMLoginAuth : VMLogin() {

    //获取url
    var avaAuthUrlLiveData = MutableLiveData<UpdateUiState<String>>()

    //获取授权地址的url，按 authType 取
    private val getAvaAuthUrls = arrayOf(
        "/OAuth2/ava/app/authorize.do",
        "/OAuth2/qxl/app/authorize.do",
        "/OAuth2/lc/authorize.do",
        "/OAuth2/sd/authorize.do"
    )

    //校验ticket的url，按 authType 取
    private val validateTickets = arrayOf(
        "/OAuth2/ava/validateTicket.do",
        "/OAuth2/qxl/validateTicket.do",
        "/OAuth2/lc/validateTicket.do",
        "/OAuth2/sd/validateTicket.do"
    )

    /**
     * 获取授权地址 ava
     */
    fun getAvaAuthUrl(schoolBean: SchoolListBean) {
        request({
            // The full address is serverUrl followed by the path for authType; for serverUrl S and
            // authType 1 this gives S/OAuth2/qxl/app/authorize.do, and schoolKey is passed as the
            // second argument.
            HttpRequestManger.apiService.getAvaAuth("${schoolBean.serverUrl}${getAvaAuthUrls[schoolBean.authType]}", schoolBean.schoolKey)
        }, {
            avaAuthUrlLiveData.postValue(UpdateUiState(isSuccess = true, data = it))
        }, {
            avaAuthUrlLiveData.postValue(UpdateUiState(isSuccess = false, errorMsg = it.errorMsg))
        })
    }

    /**
     * 校验ticket，ava返回
     */
    fun checkTicket4Ava(schoolBean: SchoolListBean, avaAuthBean: AvaAuthReqBean) {
        request({
            // The path is chosen by authType, not by which checkTicket method is called, so this
            // ticket reaches the ava validate path only when authType is 0.
            HttpRequestManger.apiService.checkTicket4Ava("${schoolBean.serverUrl}${validateTickets[schoolBean.authType]}", avaAuthBean.ticket, avaAuthBean.appId, avaAuthBean.fromUrl)
        }, {
            // The validation result is not posted anywhere; it feeds straight into the second
            // request.
            authLogin4Ava(schoolBean, it)
        }, {
            // A failed validation posts to loginData just like a failed login, so observers see
            // one failure stream for both steps.
            loginData.postValue(UpdateUiState(isSuccess = false, errorMsg = it.errorMsg))
        })
    }

    /**
     * 获取到 ava 第三方的token相关后，再去进行登录
     */
    private fun authLogin4Ava(schoolBean: SchoolListBean, authResultBean: AvaAuthResultBean) {
        request({
            // The ava login sends qlAppKey and the school's own schoolKey along with the
            // third-party project code and token.
            HttpRequestManger.apiService.loginToken4Ava(authResultBean.thirdProjectCode, authResultBean.thirdToken, authResultBean.qlAppKey,schoolBean.schoolKey)
        }, {
            loginData.postValue(UpdateUiState(isSuccess = true, data = it))
        }, {
            loginData.postValue(UpdateUiState(isSuccess = false, errorMsg = it.errorMsg))
        })
    }

    /**
     * 校验ticket，qxl返回
     */
    fun checkTicket4Qxl(schoolBean: SchoolListBean, avaAuthBean: AvaAuthReqBean) {
        request({
            // Unlike the ava check, no fromUrl is sent here.
            HttpRequestManger.apiService.checkTicket4Qxl("${schoolBean.serverUrl}${validateTickets[schoolBean.authType]}", avaAuthBean.ticket, avaAuthBean.appId)
        }, {
            authLogin4Qxl(schoolBean, it)
        }, {
            loginData.postValue(UpdateUiState(isSuccess = false, errorMsg = it.errorMsg))
        })
    }

    /**
     * 获取到 qxl 第三方的token相关后，再去进行登录
     */
    private fun authLogin4Qxl(schoolBean: SchoolListBean, authResultBean: AvaAuthResultBean) {
        request({
            // The qxl login identifies the school by thirdSchoolId from the validation result
            // rather than by schoolKey.
            HttpRequestManger.apiService.loginToken4Qxl(authResultBean.thirdProjectCode, authResultBean.thirdToken, authResultBean.thirdSchoolId)
        }, {
            loginData.postValue(UpdateUiState(isSuccess = true, data = it))
        }, {
            loginData.postValue(UpdateUiState(isSuccess = false, errorMsg = it.errorMsg))
        })
    }

    /**
     * 校验ticket，sd返回
     */
    fun checkTicket4Sd(schoolBean: SchoolListBean, avaAuthBean: AvaAuthReqBean) {
        request({
            HttpRequestManger.apiService.checkTicket4Sd("${schoolBean.serverUrl}${validateTickets[schoolBean.authType]}", avaAuthBean.ticket, avaAuthBean.appId)
        }, {
            // The sd and lc flows share one login step once their tickets are validated.
            authLogin4Lc_Sd(schoolBean, it)
        }, {
            loginData.postValue(UpdateUiState(isSuccess = false, errorMsg = it.errorMsg))
        })
    }

    /**
     * 校验ticket，lc返回
     */
    fun checkTicket4Lc(schoolBean: SchoolListBean, avaAuthBean: AvaAuthReqBean) {
        request({
            HttpRequestManger.apiService.checkTicket4Lc("${schoolBean.serverUrl}${validateTickets[schoolBean.authType]}", avaAuthBean.ticket, avaAuthBean.appId)
        }, {
            authLogin4Lc_Sd(schoolBean, it)
        }, {
            loginData.postValue(UpdateUiState(isSuccess = false, errorMsg = it.errorMsg))
        })
    }

    /**
     * 授权登录， lc sd 通用
     */
    private fun authLogin4Lc_Sd(schoolBean: SchoolListBean, authResultBean: AvaAuthResultBean) {
        request({
            // Only this login variant forwards idToken from the validation result.
            HttpRequestManger.apiService.loginToken4Lc_SD(authResultBean.thirdProjectCode, authResultBean.thirdToken, authResultBean.thirdSchoolId, authResultBean.idToken)
        }, {
            loginData.postValue(UpdateUiState(isSuccess = true, data = it))
        }, {
            loginData.postValue(UpdateUiState(isSuccess = false, errorMsg = it.errorMsg))
        })
    }
}
