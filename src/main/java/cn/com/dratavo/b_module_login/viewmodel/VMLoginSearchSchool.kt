/*
 * Sends one school search carrying both a name and a key and posts the outcome to searchSchoolData
 * as a ListDataUiState. It passes no isShowDialog, so the request helper's default applies.
 */
package cn.com.dratavo.b_module_login.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.com.dratavo.a_common.app.network.stateCallback.ListDataUiState
import cn.com.dratavo.a_common.data.model.bean.SchoolListBean
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

/**
 * 搜索学校：按名称模糊搜索，或按 schoolKey 精确查找
 */
class VMLoginSearchSchool : BaseViewModel() {

    var searchSchoolData = MutableLiveData<ListDataUiState<SchoolListBean>>()

    fun searchSchool(schoolName: String, schoolKey: String) {
        request({ HttpRequestManger.apiService.searchSchool(schoolName, schoolKey) }, {
            // Success carries an empty errMessage and the returned list.
            searchSchoolData.postValue(ListDataUiState(isSuccess = true, errMessage = "", result = it))
        }, {
            searchSchoolData.postValue(ListDataUiState(isSuccess = false, errMessage = it.errorMsg))
        })
    }
}
