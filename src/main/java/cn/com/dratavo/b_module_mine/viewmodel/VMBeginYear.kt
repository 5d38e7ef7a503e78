/*
 * Loads the list of study-year options and saves a chosen start year, each through the shared
 * request helper. Both success and failure post a state object, so an observer always receives a
 * value for every call. On success the error text is empty. On failure the state carries the
 * server's error message and no payload. postValue lets these updates be delivered from a
 * background thread.
 */
package cn.com.dratavo.b_module_mine.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.com.dratavo.a_common.app.network.stateCallback.ListDataUiState
import cn.com.dratavo.a_common.app.network.stateCallback.UpdateUiState
import cn.com.dratavo.a_common.data.model.bean.LessonBean
import cn.com.dratavo.a_common.data.model.bean.StudyYearBean
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

/**
 * 开学时间设置  ViewModel
 */
class VMBeginYear : BaseViewModel() {
    /**
     * Receives one ListDataUiState per beginYearList call. On success it holds the returned list;
     * on failure it holds only the error message.
     */
    var yearListData = MutableLiveData<ListDataUiState<StudyYearBean>>()
    /**
     * Receives one UpdateUiState per beginYearSave call. Success carries the returned LessonBean
     * as data.
     */
    var saveYearData = MutableLiveData<UpdateUiState<LessonBean>>()

    fun beginYearList() {
        request({ HttpRequestManger.apiService.beginYearList() },
            {
                val listData = ListDataUiState(
                    isSuccess = true,
                    errMessage = "",
                    result = it
                )
                yearListData.postValue(listData)

            }, {
                val listData = ListDataUiState<StudyYearBean>(
                    isSuccess = false,
                    errMessage = it.errorMsg
                )
                yearListData.postValue(listData)
            }

        )
    }

    /**
     * The year string is passed to the service unchanged; no format check is done here.
     */
    fun beginYearSave(beginYear: String) {
        request(
            { HttpRequestManger.apiService.beginYearSave(beginYear) },
            {
                val updateUiState = UpdateUiState(
                    isSuccess = true,
                    data = it,
                    errorMsg = ""
                )
                saveYearData.postValue(updateUiState)

            }, {
                val listData = UpdateUiState<LessonBean>(
                    isSuccess = false,
                    errorMsg = it.errorMsg
                )
                saveYearData.postValue(listData)
            }
        )
    }

}
