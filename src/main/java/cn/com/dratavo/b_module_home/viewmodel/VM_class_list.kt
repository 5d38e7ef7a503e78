/*
 * Loads one page of the cached user's homework list for their lesson, class and note, and
 * publishes it through a LiveData for the UI to observe. Each call reads the user from CacheUtil
 * and requests a fixed page size of 20. It then posts a PageListDataUiState carrying either the
 * page or the error message.
 */
package cn.com.dratavo.b_module_home.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.com.dratavo.a_common.app.network.stateCallback.PageListDataUiState
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.model.bean.HomeWorkListBean
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.ext.util.toStringNotNull

/**
 * @className VM_class_list
 * @description 班级 作业列表管理
 **/
class VM_class_list : BaseViewModel() {

    /**
     * Every call posts a new state here for both success and failure, so observers tell them apart
     * by isSuccess.
     */
    var homeWorkListData = MutableLiveData<PageListDataUiState<HomeWorkListBean>>()

    /*作业列表*/
    fun homeworkList(pageIndex: Int) {
        val user = CacheUtil.getUser()
        val lessonId = toStringNotNull(user?.lessonId)
        // Kotlin's nullable toString turns a missing user or class into the text "null" here,
        // unlike lessonId above, which goes through toStringNotNull.
        val classId = user?.classBean?.classId.toString()
        val noteId = user?.classBean?.noteId.toString()
        request(
            { HttpRequestManger.apiService.homeworkList(classId, lessonId, noteId, pageIndex, 20) },
            { data ->
                homeWorkListData.postValue(
                    PageListDataUiState(
                        isSuccess = true, errMessage = "", result = data
                    )
                )
            },
            { error ->
                homeWorkListData.postValue(PageListDataUiState(isSuccess = false, errMessage = error.errorMsg))
            },
        )
    }
}
