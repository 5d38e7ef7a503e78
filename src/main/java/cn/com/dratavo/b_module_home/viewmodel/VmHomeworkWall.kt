/*
 * Fetches homework wall data for a test, class and course and publishes each result, success or
 * error, to homeWorkWallData as an UpdateUiState.
 */
package cn.com.dratavo.b_module_home.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.com.dratavo.a_common.app.event.PenConnectViewModel
import cn.com.dratavo.a_common.app.network.stateCallback.UpdateUiState
import cn.com.dratavo.a_common.data.model.bean.H5JsonBean
import cn.com.dratavo.a_common.data.model.bean.HomeWorkWallBean
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

import me.hgj.jetpackmvvm.ext.request

class VmHomeworkWall : PenConnectViewModel() {

    //作业墙数据
    var homeWorkWallData: MutableLiveData<UpdateUiState<HomeWorkWallBean>> = MutableLiveData<UpdateUiState<HomeWorkWallBean>>()

    fun homeworkWallList(h5JsonBean: H5JsonBean) {
        // request runs the suspending API call first, then the success callback with the returned
        // data or the error callback with the failure.
        request(
            {
                HttpRequestManger.apiService.homeworkWallList(
                    h5JsonBean.testId, h5JsonBean.classId, h5JsonBean.courseId
                )
            }, {
            // On success observers read isSuccess and result; errorMsg keeps its default.
            homeWorkWallData.postValue(
                UpdateUiState(
                    isSuccess = true,
                    result = it
                )
            )
        }, {
            // On failure only the error's errorMsg is carried over, and result keeps its default.
            homeWorkWallData.postValue(
                UpdateUiState(
                    isSuccess = false,
                    errorMsg = it.errorMsg
                )
            )
        })
    }


}
