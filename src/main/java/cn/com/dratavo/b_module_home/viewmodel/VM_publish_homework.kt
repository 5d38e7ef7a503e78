/*
 * Loads the data needed to publish homework and then submits it. Each public method makes one API
 * call through the request helper. On success it posts a state with the result and an empty error
 * message into its own LiveData, and on failure it posts a failed state with the error's message.
 * postValue lets these callbacks run off the main thread. Group lists are fetched only after the
 * class list succeeds, so the two lists arrive one after the other.
 */
package cn.com.dratavo.b_module_home.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.com.dratavo.a_common.app.network.stateCallback.ListDataUiState
import cn.com.dratavo.a_common.app.network.stateCallback.UpdateUiState
import cn.com.dratavo.a_common.data.model.bean.ClassList
import cn.com.dratavo.a_common.data.model.bean.DefaultHomeworkBean
import cn.com.dratavo.a_common.data.model.bean.GroupList
import cn.com.dratavo.a_common.data.model.bean.homeworknode.HomeworkCatalogNode
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class VM_publish_homework : BaseViewModel() {

    //课程目录
    var homeWorkListData: MutableLiveData<ListDataUiState<HomeworkCatalogNode>> = MutableLiveData()
    //默认作业
    var defaultHomeworkData: MutableLiveData<UpdateUiState<DefaultHomeworkBean>> = MutableLiveData()
    //布置作业
    var publishHomeworkData: MutableLiveData<UpdateUiState<String>> = MutableLiveData()
    //班级列表
    var publishHomeworkClassList: MutableLiveData<UpdateUiState<ClassList>> = MutableLiveData()
    //小组列表
    var publishHomeworkGroupList: MutableLiveData<UpdateUiState<GroupList>> = MutableLiveData()


    fun publishHomeworkClassList(lessonId: String, gradeId: String) {
        request({ HttpRequestManger.apiService.publishHomeworkClassList(lessonId, gradeId) }, {
            publishHomeworkClassList.postValue(UpdateUiState(true, result = it, errorMsg = ""))
            // load the group list once the class list has arrived
            publishHomeworkGroupList(lessonId, gradeId)
        }, {
            // Only the success path starts the group request, so after a failed class load
            // publishHomeworkGroupList is not updated.
            publishHomeworkClassList.postValue(UpdateUiState(false, errorMsg = it.errorMsg))

        })
    }

    /**
     * Private because it is only meant to run as the follow-up to a successful class list load,
     * with the same lesson and grade ids.
     */
    private fun publishHomeworkGroupList(lessonId: String, gradeId: String) {
        request({ HttpRequestManger.apiService.publishHomeworkGroupList(lessonId, gradeId) }, {
            publishHomeworkGroupList.postValue(UpdateUiState(true, result = it, errorMsg = ""))
        }, {
            publishHomeworkGroupList.postValue(UpdateUiState(false, errorMsg = it.errorMsg))

        })
    }


    /**
     * 获取课程目录
     */
    fun getCatalogByBookId(homeworkBookId: String, lessonId: String) {
        request({ HttpRequestManger.apiService.getCatalogByBookId(homeworkBookId, lessonId) }, {
            homeWorkListData.postValue(ListDataUiState(true, "", it))
        }, {
            homeWorkListData.postValue(ListDataUiState(false, errMessage = it.errorMsg))

        })
    }

    /**
     * 获取默认作业
     */
    fun getDefaultHomework(lessonId: String, gradeId: String, noteId: String?) {
        // A null noteId is sent as an empty string, so callers without a note still make the
        // request.
        request({ HttpRequestManger.apiService.getDefaultHomework(lessonId, gradeId, noteId ?: "", true) }, {
            defaultHomeworkData.postValue(UpdateUiState(true, result = it, errorMsg = ""))
        }, {
            defaultHomeworkData.postValue(UpdateUiState(false, errorMsg = it.errorMsg))

        })
    }


    /**
     * isOutCourse decides which of the first two API arguments receives catalogIds, and the other
     * gets an empty list. For example, isOutCourse = true with ids [a, b] sends ([], [a, b],
     * classIds, noteId), and false sends ([a, b], [], classIds, noteId).
     */
    fun publishHomework(
        isOutCourse: Boolean,
        catalogIds: ArrayList<String>,
        classIds: ArrayList<String>,
        noteId: String
    ) {
        request({
            if(isOutCourse){
                HttpRequestManger.apiService.publishHomework( arrayListOf(),catalogIds, classIds, noteId)
            }else {
                HttpRequestManger.apiService.publishHomework( catalogIds,arrayListOf(), classIds, noteId)
            }
        }, {
            publishHomeworkData.postValue(UpdateUiState(true, result = it, errorMsg = ""))
        }, {
            publishHomeworkData.postValue(UpdateUiState(false, errorMsg = it.errorMsg))

        }, true)
    }

}
