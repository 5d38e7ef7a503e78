/*
 * Loads homework detail data over the API and publishes each outcome to LiveData for observers.
 * Both methods run the call through request, which passes the parsed bean to the success lambda or
 * the failure to the error lambda. Each lambda posts an UpdateUiState carrying either data or
 * errorMsg. The two calls are independent, and each feeds its own LiveData.
 */
package cn.com.dratavo.b_module_home.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.com.dratavo.a_common.app.network.stateCallback.UpdateUiState
import cn.com.dratavo.a_common.data.model.bean.StudentInfo
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.HomeworkDetailBean
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.HomeworkDetailUpadateBean
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import me.hgj.jetpackmvvm.ext.request

/**
 *  desc   : 题干详情ViewModel
 */
class VMHomeworkDetail : VmHomeworkDownloadFile() {

    // 题干详情
    var homeworkDetailLiveData = MutableLiveData<UpdateUiState<HomeworkDetailBean>>()

    /**
     * Receives the results of updateUIList.
     */
    var homeworkDetailUpdateUIListLiveData =
        MutableLiveData<UpdateUiState<HomeworkDetailUpadateBean>>()

    fun getHomeworkDetail2(studentInfo: StudentInfo) {
        request({
            HttpRequestManger.apiService.getHomeworkDetail2(
                studentInfo.userId,
                studentInfo.testId,
                studentInfo.classId,
                studentInfo.courseId
            )
        }, {
            // An exception while copying is swallowed, so success is still posted below with the
            // bean as far as it got.
            try {
                // Copies the bean-level correctStatus and discernStatus onto every seq item, with
                // discernStatus falling back to 0 when null; a null seqList skips this step.
                it.seqList?.forEach { seq ->
                    seq.homeworkCorrectStatus = it?.correctStatus
                    seq.discernStatus = it?.discernStatus ?: 0
                }
            } catch (e: Exception) {
            }
            homeworkDetailLiveData.postValue(UpdateUiState(isSuccess = true, data = it))
        }, {
            homeworkDetailLiveData.postValue(UpdateUiState(isSuccess = false, errorMsg = it.errorMsg))
        })
    }

    fun updateUIList(student: StudentInfo) {
        request({
            // The arguments go in the order userId, classId, testId, courseId, unlike
            // getHomeworkDetail2.
            HttpRequestManger.apiService.updateUIList(
                student.userId,
                student.classId,
                student.testId,
                student.courseId
            )
        }, {
            it.let { it1 ->
                homeworkDetailUpdateUIListLiveData.postValue(
                    UpdateUiState(isSuccess = true, data = it1)
                )
            }
        }, {
            homeworkDetailUpdateUIListLiveData.postValue(
                UpdateUiState(isSuccess = false, errorMsg = it.errorMsg)
            )
        })
    }

}
