/*
 * Loads the homework notes for a lesson and grade and posts the outcome into homeworkNoteData. The
 * success path and the failure path both write a ListDataUiState, and its flag tells them apart.
 */
package cn.com.dratavo.b_module_home.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.com.dratavo.a_common.app.network.stateCallback.ListDataUiState
import cn.com.dratavo.a_common.data.model.bean.HomeworkNoteBean
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

/**
 * <pre>
 *     desc   : 选择 homeworkNote viewModel
 * </pre>
 */
class VMSelectHomework : BaseViewModel(){
    var homeworkNoteData: MutableLiveData<ListDataUiState<HomeworkNoteBean>> = MutableLiveData()

    /**
     *  获取年级对应的课本
     */
    fun getHomeworkNote(lessonId:String,gradeId:String){
        request(
                {
                    // The third argument is always true here, so callers cannot change it.
                    HttpRequestManger.apiService.getHomeworkNote(lessonId,gradeId,true)
                },
                {
                    val data = ListDataUiState(
                            true,"",it)
                    homeworkNoteData.postValue(data)
                },
                {
                    // Failure supplies no list, only the flag and the error message, so observers
                    // check the flag first.
                    val data = ListDataUiState<HomeworkNoteBean>(
                            false,it.errorMsg)
                    homeworkNoteData.postValue(data)
                }
        )
    }
}
