/*
 * Loads the grade list for a lesson and exposes the outcome in homeworkNoteData as a
 * ListDataUiState, which both the success path and the failure path update.
 */
package cn.com.dratavo.b_module_home.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.com.dratavo.a_common.app.network.stateCallback.ListDataUiState
import cn.com.dratavo.a_common.data.model.bean.SelectGradeBean
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

/**
 * <pre>
 *     desc   : 选择 年级 viewmodel
 * </pre>
 */
class VMSelectGrade : BaseViewModel(){
    /**
     * Carries SelectGradeBean results, even though VMSelectHomework uses the same field name for
     * HomeworkNoteBean lists.
     */
    var homeworkNoteData: MutableLiveData<ListDataUiState<SelectGradeBean>> = MutableLiveData()

    /**
     *  获取年级
     */
    fun getHomeworkNote(lessonId:String){
        request(
                {
                    HttpRequestManger.apiService.getGrade(lessonId)
                },
                {
                    val data = ListDataUiState(
                            true,"",it)
                    homeworkNoteData.postValue(data)
                },
                {
                    // Failure passes no list, only the flag and the error message, so observers
                    // should read the list only when the flag is true.
                    val data = ListDataUiState<SelectGradeBean>(
                            false,it.errorMsg)
                    homeworkNoteData.postValue(data)
                }
        )
    }
}
