package cn.com.dratavo.b_module_mine.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.com.dratavo.a_common.app.event.PenConnectViewModel
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.model.bean.UserInfo
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

import me.hgj.jetpackmvvm.ext.request

/**
 * 根据需求定义相关数据
 */
class VMMine : PenConnectViewModel() {

    var userInfoLiveData = MutableLiveData<UserInfo>()

    fun updateUserInfo() {
        // Show the cached user first, then refresh it from the server
        if (userInfoLiveData.value == null) {
            val user = CacheUtil.user
            userInfoLiveData.postValue(user)
        }
        // A failed refresh posts nothing, so whatever user is already shown stays.
        request(
            { HttpRequestManger.apiService.getLogonInfo() },
            {
                userInfoLiveData.postValue(it)
            },
            {
            }
        )
    }
}
