/*
 * Each call issues a single network request for help-screen data and publishes the outcome through
 * its own LiveData, which a view observes. Failures are posted too, either as null or as a list
 * state with isSuccess false, so observers see both outcomes on the same stream. The failure-log
 * call starts a coroutine outside the request helper and reports nothing back.
 */
package cn.com.dratavo.b_module_mine.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.com.dratavo.a_common.app.event.PenConnectViewModel
import cn.com.dratavo.a_common.app.network.stateCallback.ListDataUiState
import cn.com.dratavo.a_common.data.model.bean.FeedbackHomeworkBean
import cn.com.dratavo.a_common.data.model.bean.FeedbackTagBean
import cn.com.dratavo.a_common.data.model.bean.FeedbackWxKfBean
import cn.com.dratavo.a_common.data.model.bean.HelpInfo
import cn.com.dratavo.a_common.data.model.bean.SubjectListBean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.request

class VMHelp: PenConnectViewModel() {
    var wxKeFuLiveData = MutableLiveData<FeedbackWxKfBean?>()
    var helpListData = MutableLiveData<ListDataUiState<HelpInfo>?>()
    var homeWorkListData = MutableLiveData<ListDataUiState<FeedbackHomeworkBean>>()
    var subjectListResultLiveData = MutableLiveData<ListDataUiState<SubjectListBean>>()
    var tagListLiveData = MutableLiveData<ListDataUiState<FeedbackTagBean>>()

    fun getWxKeFuConfig(appId: String) {
        // On success the fetched config is posted as is, and any failure posts null, so an
        // observer must treat null as failure.
        request({ fetchWxKeFuConfig(appId) },{
            wxKeFuLiveData.postValue(it)
        },{wxKeFuLiveData.postValue(null)}, true)
    }

    fun getTagList(){
        request({ fetchTagList() },{
            // The success and error branches both post to this one LiveData: isSuccess true with
            // the result, or false with the error message.
            tagListLiveData.postValue(ListDataUiState(isSuccess = true, result = it))
         } ,{
            tagListLiveData.postValue(ListDataUiState(false,it.errorMsg))
         })
    }

    fun getSubjectList() {
        request({ fetchSubjectList() },{
            subjectListResultLiveData.postValue(ListDataUiState(isSuccess = true, result = it))
         },{
            subjectListResultLiveData.postValue(ListDataUiState(false, it.errorMsg))
        }, false)
    }

    /**
     * The lessonId is passed through unchanged, so it may be null.
     */
    fun homeworkList(lessonId: String?){
        request({ fetchHomeworkList(lessonId) } , {
                homeWorkListData.postValue(ListDataUiState(isSuccess = true, result = it))
            },{
                homeWorkListData.postValue(ListDataUiState(false, it.errorMsg))
            }
        )
    }

    fun reqHelpList() {
        request({ fetchHelpList() }, {
            // The message is given as an empty string so the fetched list can be passed
            // positionally as the third argument.
            helpListData.postValue(ListDataUiState(true, "", it))
        },{
            helpListData.postValue(ListDataUiState<HelpInfo>(false, it.errorMsg))
        })
    }


    /**
     *用于记录失败日志
     */
    fun addFailLog(){
        // MainScope runs on the main dispatcher with its own job, so this call is not cancelled
        // when the view model is cleared, and its result is ignored.
        MainScope().launch {
            fetchFailLog()
        }
    }


}
