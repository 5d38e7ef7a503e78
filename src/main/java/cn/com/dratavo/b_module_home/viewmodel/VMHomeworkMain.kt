/*
 * Fetches homework completion statistics and the student list for a class and course, and
 * publishes each outcome to its own LiveData. Both methods give request a network call plus a
 * success lambda and a failure lambda that post to the same LiveData, so observers tell the
 * outcomes apart by the boolean flag.
 */
package cn.com.dratavo.b_module_home.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.com.dratavo.a_common.app.network.stateCallback.PageListDataUiState
import cn.com.dratavo.a_common.app.network.stateCallback.UpdateUiState
import cn.com.dratavo.a_common.data.model.bean.HomeworkStatisticBean
import cn.com.dratavo.a_common.data.model.bean.StudentInfo
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

/**
 * <pre>
 *     desc   : 作业主界面 vm
 * </pre>
 */
class VMHomeworkMain: BaseViewModel() {
    var statisticData = MutableLiveData<UpdateUiState<HomeworkStatisticBean>>()
    var studentInfoData = MutableLiveData<PageListDataUiState<StudentInfo>>()


    //获取作业列表百分比统计信息
    fun getHomeworkStatistics(classId:String ,testId:String ,courseId:String){
        request(
                { HttpRequestManger.apiService.selectHomeworkStatistics(classId ,testId ,courseId) },
                {
                    var v = UpdateUiState(true ,it ,errorMsg = "")
                    // postValue can be called off the main thread, and several posts made before
                    // it runs are collapsed so that only the last one is delivered.
                    statisticData.postValue(v)
                },
                {
                    // Failure posts a null bean together with the error message, so observers must
                    // check the flag before reading the data.
                    var v = UpdateUiState<HomeworkStatisticBean>(false ,null ,errorMsg = it.errorMsg)
                    statisticData.postValue(v)
                })
    }

    //获取作业列表中的人员信息
    fun homeworkDetailByCourseId(classId:String ,courseId:String ,pageIndex:Int = 1 ,pageSize:Int = 10000){
        // With the default arguments, a single call asks for page 1 holding up to 10000 entries.
        request(
                { HttpRequestManger.apiService.homeworkDetailByCourseId(classId ,courseId ,pageIndex ,pageSize) },
                {
                    studentInfoData.postValue(PageListDataUiState(true ,result = it))
                },
                {
                    studentInfoData.postValue(PageListDataUiState(false ,it.errorMsg))
                }
        )
    }


}
