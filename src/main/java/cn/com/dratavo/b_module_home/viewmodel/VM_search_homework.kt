/*
 * Searches homework in the cached user's lesson by keyword, one page of 20 at a time, and posts
 * each page to a LiveData.
 */
package cn.com.dratavo.b_module_home.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.com.dratavo.a_common.app.network.stateCallback.PageListData
import cn.com.dratavo.a_common.app.network.stateCallback.PageListDataUiState
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.model.bean.HomeWorkListBean
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.ext.util.toStringNotNull

class VM_search_homework : BaseViewModel() {
    /**
     * Holds only the page data: both callbacks build a PageListDataUiState but post just its
     * result, so the success flag and error message never reach observers.
     */
    var homeWorkListData = MutableLiveData<PageListData<HomeWorkListBean>>()

    /*作业列表*/
    fun homeworkList(keyword: String, pageIndex: Int) {
        // Only the lesson id scopes the search; no class or note id is sent, unlike the class
        // homework list.
        val lessonId = toStringNotNull(CacheUtil.getUser()?.lessonId)
        request(
            { HttpRequestManger.apiService.homeworkSearchList(lessonId, keyword, pageIndex, 20) },
            { data ->
                homeWorkListData.postValue(
                    PageListDataUiState(
                        isSuccess = true, errMessage = "", result = data
                    ).result
                )
            },
            { error ->
                homeWorkListData.postValue(
                    PageListDataUiState<HomeWorkListBean>(
                        isSuccess = false, errMessage = error.errorMsg
                    ).result
                )
            },
        )
    }
}
