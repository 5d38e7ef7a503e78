/*
 * Fetches a student's wrong-question list and topic sets from the API service and publishes each
 * outcome to LiveData that the UI observes. Both request methods read the cached user for their
 * class and lesson ids on every call. Each success or failure is wrapped in a ui-state object with
 * isSuccess and errMessage. The methods share no state and need no call order.
 */
package cn.com.dratavo.b_module_wrongquestion.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.com.dratavo.a_common.app.network.stateCallback.ListDataUiState
import cn.com.dratavo.a_common.app.network.stateCallback.PageListDataUiState
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.model.bean.TopicListBean
import cn.com.dratavo.a_common.data.model.bean.WrongTopicListData
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.ext.util.toStringNotNull

class VmWrong:BaseViewModel() {
    /**
     * Gets one paged state per wrongTitleList call, whether the request succeeds or fails.
     */
    var wrongNoteListData = MutableLiveData<PageListDataUiState<WrongTopicListData>>()
    var topicListData = MutableLiveData<ListDataUiState<TopicListBean>>()


    //获取错题列表
    fun wrongTitleList(wrongRate: String, topicId: String, pageIndex: Int){
        // The user is re-read from the cache on each call, so a changed user or class applies from
        // the next request.
        val lessonId = CacheUtil.getUser()?.lessonId.toStringNotNull()
        val gradeId = CacheUtil.getUser()?.classBean?.gradeId.toString()
        val classId = CacheUtil.getUser()?.classBean?.classId.toString()
        val noteId = CacheUtil.getUser()?.classBean?.noteId.toString()
        request({
            // The page size is fixed at 20, and pageIndex is passed through unchanged, so the
            // caller tracks which page comes next.
            HttpRequestManger.getApiService().wrongTitleList(
                pageIndex, 20, classId, lessonId,
                gradeId, wrongRate, noteId, topicId
            )
        },{
            val listDataUiState = PageListDataUiState(
                isSuccess = true,
                errMessage = "",
                result = it
            )
            // postValue can be called off the main thread, but if two values are posted before
            // dispatch, observers see only the later one.
            wrongNoteListData.postValue(listDataUiState)
        },{
            // A failure state has no result, only the errorMsg of the request error.
            val listDataUiState = PageListDataUiState<WrongTopicListData>(
                isSuccess = false,
                errMessage = it.errorMsg
            )
            wrongNoteListData.postValue(listDataUiState)
        })
    }
    //查看题集
    fun getTopicList(){
        val lessonId = CacheUtil.getUser()?.lessonId.toStringNotNull()
        val classId = CacheUtil.getUser()?.classBean?.classId.toString()
        request({
            // The topic list is not paged and is selected only by class and lesson.
            HttpRequestManger.getApiService().topicList(classId, lessonId)
        },{
            val listDataUiState = ListDataUiState(
                isSuccess = true,
                errMessage = "",
                result = it
            )
            topicListData.postValue(listDataUiState)
        },{
            val listDataUiState = ListDataUiState<TopicListBean>(
                isSuccess = false,
                errMessage = it.errorMsg
            )
            topicListData.postValue(listDataUiState)
        })
    }
}
