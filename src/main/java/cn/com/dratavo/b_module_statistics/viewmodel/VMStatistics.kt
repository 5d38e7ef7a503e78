/*
 * Fetches statistics lists from the network and exposes each outcome as LiveData for observers.
 * Each fetch method hands an API call to request. Its success lambda posts a state with isSuccess
 * true and an empty message. Its failure lambda posts isSuccess false with the error's errorMsg,
 * so observers of the matching field branch on isSuccess.
 */
package cn.com.dratavo.b_module_statistics.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.com.dratavo.a_common.app.network.stateCallback.ListDataUiState
import cn.com.dratavo.a_common.app.network.stateCallback.PageListDataUiState
import cn.com.dratavo.a_common.data.model.bean.HomeworkList
import cn.com.dratavo.a_common.data.model.bean.StudentReportList
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class VMStatistics :BaseViewModel() {

    var userListData: MutableLiveData<ListDataUiState<StudentReportList>> = MutableLiveData()

    var homeworkListData: MutableLiveData<PageListDataUiState<HomeworkList>> = MutableLiveData()


    /**
     * Results land in userListData; unlike getHomeworkList, no paging values are sent.
     */
    fun getUserList(classId:String,lessonId:String,noteId:String){
        request(
            { HttpRequestManger.apiService.userList(classId,lessonId, noteId) },
            {
                // postValue hands the state to the main thread, so callbacks on other threads can
                // set it; if two posts come before delivery, observers see only the last.
                userListData.postValue(ListDataUiState(
                    isSuccess = true,
                    errMessage = "",
                    result = it
                ))
            },
            { userListData.postValue(ListDataUiState(isSuccess = false, errMessage = it.errorMsg)) },

        )
    }

    /**
     * Paging values and ids go unchanged to homeworkStudentList; the outcome goes to
     * homeworkListData.
     */
    fun getHomeworkList(pageIndex: Int, pageSize: Int, classId:String, lessonId:String, noteId:String,useId:String){
        request(
            { HttpRequestManger.apiService.homeworkStudentList(pageIndex, pageSize, classId, lessonId, noteId, useId) },
            {
                homeworkListData.postValue(PageListDataUiState(
                    isSuccess = true,
                    errMessage = "",
                    result = it
                ))
            },
            { homeworkListData.postValue(PageListDataUiState(isSuccess = false, errMessage = it.errorMsg)) },

        )
    }
}
