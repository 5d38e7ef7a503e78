/*
 * Fetches pen record lists and class lists, and deletes, saves and edits records through
 * HttpRequestManger.apiService. Each method passes request three lambdas: the API call, a success
 * handler and an error handler. Both handlers post to the same LiveData, so an observer gets one
 * state object per call and checks isSuccess. Save and edit report through one shared LiveData,
 * and no call order is required between methods. Because postValue is used, several posts made
 * before the main thread handles them may reach observers only as the last value.
 */
package cn.com.dratavo.b_module_mine.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.com.dratavo.a_common.app.network.stateCallback.ListDataUiState
import cn.com.dratavo.a_common.app.network.stateCallback.UpdateUiState
import cn.com.dratavo.a_common.data.model.bean.DianZhenBiClassListBean
import cn.com.dratavo.a_common.data.model.bean.DianZhenBiListBean
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class VMPenRecord : BaseViewModel() {


    /**
     * Receives both outcomes of getTeacherDianZhenBiListForApp: a success state carries the API
     * result, and a failure state carries only the error message.
     */
    var teacherDianZhengBiListData = MutableLiveData<ListDataUiState<DianZhenBiListBean>>()
    var classListData = MutableLiveData<ListDataUiState<DianZhenBiClassListBean>>()

    /**
     * Outcome of dzbDelForApp only; data holds the string the API returned on success.
     */
    var dzbDelSuccessLiveData=MutableLiveData<UpdateUiState<String>>()
    /**
     * Written by both dzbSaveForApp and dzbEditForApp, so the state alone does not tell an
     * observer which of the two finished.
     */
    var dzbEditSuccessLiveData=MutableLiveData<UpdateUiState<String>>()



    fun getTeacherDianZhenBiListForApp() {
        request(
            { HttpRequestManger.apiService.getTeacherDianZhenBiListForApp() },
            {
                // Success uses an empty errMessage, so observers should branch on isSuccess rather
                // than on the message.
                val listDataUiState = ListDataUiState(
                    isSuccess = true,
                    errMessage = "",
                    result = it
                )
                teacherDianZhengBiListData.postValue(listDataUiState)

            },
            {
                // The type argument is written out because no result is passed from which it could
                // be inferred.
                val listDataUiState = ListDataUiState<DianZhenBiListBean>(
                    isSuccess = false,
                    errMessage = it.errorMsg
                )
                teacherDianZhengBiListData.postValue(listDataUiState)
            }
        )

    }

    /**
     * teacherId goes to the API unchanged, and the outcome lands in classListData.
     */
    fun getClassLessonGradeListByTeacher(teacherId: String) {
        request(
            { HttpRequestManger.apiService.getClassLessonGradeListByTeacher(teacherId) },
            {
                val listDataUiState = ListDataUiState(
                    isSuccess = true,
                    errMessage = "",
                    result = it
                )
                classListData.postValue(listDataUiState)

            },
            {
                // A failure state carries it.errorMsg from the error handler and no result.
                val listDataUiState = ListDataUiState<DianZhenBiClassListBean>(
                    isSuccess = false,
                    errMessage = it.errorMsg
                )
                classListData.postValue(listDataUiState)
            }
        )

    }

    /**
     * 删除点阵笔记录
     */
    fun dzbDelForApp(dzbId:String){
        request(
            { HttpRequestManger.apiService.dzbDelForApp(dzbId) },
            {
                // The type parameter is inferred from it, the API's success value.
                val updateUiState = UpdateUiState(
                    isSuccess = true,
                    data = it,
                    errorMsg = ""
                )
                dzbDelSuccessLiveData.postValue(updateUiState)

            },
            {
                // A failure leaves data unset and copies the error message from the request's
                // error object.
                val updateUiState = UpdateUiState<String>(
                    isSuccess = false,
                    errorMsg = it.errorMsg
                )
                dzbDelSuccessLiveData.postValue(updateUiState)
            }
        )
    }

    /**
     * 保存点阵笔记录
     */
    fun dzbSaveForApp(dzbNo:String,stuId:String,gradeId:String,type:String){
        // The four arguments pass to the API in the same order as they are received.
        request(
            { HttpRequestManger.apiService.dzbSaveForApp(dzbNo, stuId,gradeId,type) },
            {
                val updateUiState = UpdateUiState(
                    isSuccess = true,
                    data = it,
                    errorMsg = ""
                )
                dzbEditSuccessLiveData.postValue(updateUiState)

            },
            {
                val updateUiState = UpdateUiState<String>(
                    isSuccess = false,
                    errorMsg = it.errorMsg
                )
                dzbEditSuccessLiveData.postValue(updateUiState)
            }
        )
    }

    /**
     * 修改点阵笔记录
     */
    fun dzbEditForApp(dzbNo:String,stuId:String,gradeId:String,id:String,type:String){
        // Takes the same fields as dzbSaveForApp plus id, passed fourth to the API.
        request(
            { HttpRequestManger.apiService.dzbEditForApp(dzbNo, stuId,gradeId,id,type) },
            {
                val updateUiState = UpdateUiState(
                    isSuccess = true,
                    data = it,
                    errorMsg = ""
                )
                // Posts to the same LiveData as dzbSaveForApp.
                dzbEditSuccessLiveData.postValue(updateUiState)

            },
            {
                val updateUiState = UpdateUiState<String>(
                    isSuccess = false,
                    errorMsg = it.errorMsg
                )
                dzbEditSuccessLiveData.postValue(updateUiState)
            }
        )
    }
}
