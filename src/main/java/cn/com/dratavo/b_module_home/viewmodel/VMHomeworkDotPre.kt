/*
 * Requests homework detail for a teacher, resource page and dzbNo, tagged with the current name
 * sticker's user, and posts the result to homeworkDetailLiveData. The request Job is kept so that
 * stopReq can cancel it. Error code 103 also sends its message to ttsLiveData for spoken output.
 */
package cn.com.dratavo.b_module_home.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.com.dratavo.a_common.app.help.NameStickerHelper
import cn.com.dratavo.a_common.app.network.stateCallback.UpdateUiState
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.HomeworkDetailBean
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import kotlinx.coroutines.Job
import me.hgj.jetpackmvvm.ext.request

class VMHomeworkDotPre : VmHomeworkDownloadFile() {

    // 题干详情
    var homeworkDetailLiveData = MutableLiveData<UpdateUiState<HomeworkDetailBean>>()

    /**
     * Holds only the latest request; a new getHomeworkDetail call replaces it without cancelling
     * the previous one.
     */
    var job: Job? = null
    fun getHomeworkDetail(teacherId: String, resourcePage: String, dzbNo: String) {
        // Stays empty when no name sticker is current; if the sticker's userId is null, toString
        // yields "null".
        var stuId = ""
        if (NameStickerHelper.INSTANCE.currentNameSticker !== null) {//非空判断
            stuId = NameStickerHelper.INSTANCE.currentNameSticker?.userId.toString()
        }


        job = request({
            HttpRequestManger.apiService.getHomeworkDetail(
                teacherId,
                resourcePage,
                dzbNo,
                stuId
            )
        }, {
            try {
                it.seqList?.forEach { seq ->
                    seq.homeworkCorrectStatus = it?.correctStatus
                    seq.discernStatus = it?.discernStatus ?: 0
                }
            } catch (e: Exception) {
            }
            homeworkDetailLiveData.postValue(UpdateUiState(isSuccess = true, data = it))
        }, {
            homeworkDetailLiveData.postValue(UpdateUiState(isSuccess = false, errorMsg = it.errorMsg))
            if (it.errCode == 103) {
                ttsLiveData.postValue(it.errorMsg)
            }
        })
    }

    // TTS
    var ttsLiveData = MutableLiveData<String>()

    /**
     * 停止请求
     */
    fun stopReq() {
        try {
            // Cancels the last stored request; when job is null, nothing happens.
            job?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
