/*
 * Loads the subjects of a school year and saves the chosen subject. Each request posts its success
 * or failure into its own LiveData for the page to observe.
 */
package cn.com.dratavo.b_module_mine.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.com.dratavo.a_common.app.network.stateCallback.ListDataUiState
import cn.com.dratavo.a_common.app.network.stateCallback.UpdateUiState
import cn.com.dratavo.a_common.data.model.bean.LessonBean
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

/**
 * 任教学科：某学年的学科列表、保存所选学科
 */
class VMSelectLesson : BaseViewModel() {

    var lessonListData = MutableLiveData<ListDataUiState<LessonBean>>()
    var saveLessonData = MutableLiveData<UpdateUiState<String>>()

    fun lessonList(beginYear: String) {
        request({ HttpRequestManger.apiService.lessonList(beginYear) }, {
            // postValue can be called from any thread. On success only result is set, and on
            // failure only errMessage.
            lessonListData.postValue(ListDataUiState(isSuccess = true, result = it))
        }, {
            lessonListData.postValue(ListDataUiState(isSuccess = false, errMessage = it.errorMsg))
        })
    }

    fun lessonSave(lessonId: String) {
        request({ HttpRequestManger.apiService.lessonSave(lessonId) }, {
            saveLessonData.postValue(UpdateUiState(isSuccess = true, data = it))
        }, {
            // The failure field here is errorMsg, while the list state uses errMessage.
            saveLessonData.postValue(UpdateUiState(isSuccess = false, errorMsg = it.errorMsg))
        })
    }
}
