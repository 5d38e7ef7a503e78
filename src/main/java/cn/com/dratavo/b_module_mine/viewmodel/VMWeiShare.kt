/*
 * Fetches the classes a micro-lesson can be shared to and sends the share request, reporting each
 * outcome through its own LiveData rather than return values. Each request posts a true state on
 * success and a false state carrying errorMsg on failure, for observers of the matching field.
 */
package cn.com.dratavo.b_module_mine.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.com.dratavo.a_common.app.network.stateCallback.ListDataUiState
import cn.com.dratavo.a_common.app.network.stateCallback.PageListDataUiState
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.model.bean.WeiClassInfo
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.ext.util.toStringNotNull

class VMWeiShare : BaseViewModel() {

    var weiShareClassListLiveData = MutableLiveData<ListDataUiState<WeiClassInfo>>()

    var weiShareResultLiveData = MutableLiveData<PageListDataUiState<String>>()

    fun getWeiShareClassList() {
        // Both ids are read from the cached user on each call and passed to the API as strings via
        // toStringNotNull.
        val beginYear = CacheUtil.getUser()?.beginYear.toStringNotNull()
        val lessonId = CacheUtil.getUser()?.lessonId.toStringNotNull()
        request(
            {
                HttpRequestManger.apiService.getWeiShareClassList(
                    lessonId = lessonId, beginYear = beginYear
                )
            }, {
                weiShareClassListLiveData.postValue(ListDataUiState(true, result = it))
            }, {
                weiShareClassListLiveData.postValue(ListDataUiState(false, errMessage = it.errorMsg))
            })
    }

    fun shareWeiToClass(weiKeId: String, classIds: String) {
        request(
            { HttpRequestManger.apiService.weiShare(weiKeId, classIds) }, {
                // Success posts an empty string as its message, while the failure branch below
                // carries errorMsg instead.
                weiShareResultLiveData.postValue(PageListDataUiState(true, ""))
            }, {
                weiShareResultLiveData.postValue(PageListDataUiState(false, it.errorMsg))
            }, isShowDialog = true
        )
    }
}
