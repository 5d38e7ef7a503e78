/*
 * Each public call requests message data from the shared API service and posts the result to the
 * LiveData that matches it. Failures post null for the two lists and false for the send result, so
 * observers must handle those values.
 */
package cn.com.dratavo.b_module_mine.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.com.dratavo.a_common.app.network.stateCallback.PageListData
import cn.com.dratavo.a_common.data.model.bean.MessageInfo
import cn.com.dratavo.a_common.data.model.bean.MessageSelectClassNode
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class VMMessage : BaseViewModel() {

    var messageListLiveData = MutableLiveData<PageListData<MessageInfo>?>()
    var selectClassListData = MutableLiveData<ArrayList<MessageSelectClassNode>?>()
    var sendMessageResultListData = MutableLiveData<Boolean>()

    fun reqMessageList(pageIndex : Int) {
        // The page size is fixed at 20, so reqMessageList(2) asks for page 2 with 20 messages per
        // page.
        request({ HttpRequestManger.apiService.getMessageList(pageIndex, 20) },{
            messageListLiveData.postValue(it)
        },{messageListLiveData.postValue(null)
        })
    }

    fun reqMessageSelectList(){
                                    request({
                                    HttpRequestManger.apiService.getMessageSelectList()
                                    },{
                                        selectClassListData.postValue(it)
                                    },{selectClassListData.postValue(null)}
                            )
    }

    fun sendMessage(message: String, title: String, userIdList : ArrayList<String>){
            // Only whether the send succeeded is published, and the response body is not kept.
            request({
                HttpRequestManger.apiService.sendMessage(message,title,userIdList)
            },{
                    sendMessageResultListData.postValue(true)
                    },{sendMessageResultListData.postValue(false)}, true)
    }
}
