/*
 * Sends five kinds of calls to HttpRequestManger.apiService (a paged list, detail, save, rename
 * and delete), each through the library's request helper. Each call posts its outcome to its own
 * LiveData field. Success values carry isSuccess true with a result, and failures carry false with
 * the error's errorMsg. Observers branch on that flag. The calls share no state beyond these
 * fields, so they can be made in any order.
 */
package cn.com.dratavo.b_module_mine.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.com.dratavo.a_common.app.network.stateCallback.PageListDataUiState
import cn.com.dratavo.a_common.app.network.stateCallback.UpdateUiState
import cn.com.dratavo.a_common.data.model.bean.H5JsonBean
import cn.com.dratavo.a_common.data.model.bean.WeiInfo
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import cn.com.dratavo.b_module_mine.data.model.WeiKeBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import org.json.JSONObject

class VMWei : BaseViewModel() {
    /**
     * One instance serves every page, so each reqWeiList call replaces the previously posted page.
     */
    var weiListLiveData = MutableLiveData<PageListDataUiState<WeiInfo>>()
    var weiDetailLiveData = MutableLiveData<UpdateUiState<WeiInfo>>()
    var weiSaveLiveData = MutableLiveData<UpdateUiState<String>>()
    var weiEditLiveData = MutableLiveData<UpdateUiState<String>>()
    var weiDelLiveData = MutableLiveData<UpdateUiState<String>>()

    fun reqWeiList(pageIndex: Int) {
        request(
            {
                // Page size is fixed at 20, and pageIndex is passed through unchanged.
                HttpRequestManger.apiService.getWeiList(pageIndex, 20)
            },
            { siteMailLetterBean ->
                weiListLiveData.postValue(
                    PageListDataUiState(
                        isSuccess = true,
                        result = siteMailLetterBean
                    )
                )
            },
            {
                // errMessage receives the error message text, not a numeric code.
                weiListLiveData.postValue(
                    PageListDataUiState(
                        isSuccess = false,
                        errMessage = it.errorMsg
                    )
                )
            })
    }

    fun reqWeiDetail(weiId: String) {
        request(
            {
                HttpRequestManger.apiService.getWeiDetail(weiId)
            },
            { siteMailLetterBean ->
                weiDetailLiveData.postValue(
                    UpdateUiState(
                        isSuccess = true,
                        result = siteMailLetterBean
                    )
                )
            },
            {
                weiDetailLiveData.postValue(UpdateUiState(isSuccess = false, errorMsg = it.errorMsg))
            })
    }

    fun saveWei(weiKe: WeiKeBean, student: H5JsonBean?) {
        // These stay empty strings when student is null, so the save call still receives all six
        // arguments.
        var testId = ""
        var questionId = ""
        var questionParam = ""
        if (student != null) {
            // TextUtils.isEmpty treats null and "" alike. For example, testId "" with homeworkId
            // "h1" sends "h1".
            testId = if (TextUtils.isEmpty(student.testId)) student.homeworkId else student.testId
            // smallTopicId takes priority whenever it is non-empty, otherwise questionId is used.
            questionId =
                if (!TextUtils.isEmpty(student.smallTopicId)) student.smallTopicId else student.questionId
            // If building the JSON throws, questionParam stays empty while testId and questionId
            // keep their chosen values.
            try {
                val json = JSONObject()
                json.put("testId", testId)
                json.put("questionId", questionId)
                // JSONObject.put with a null value removes the key, so a null type or smallTopicId
                // is left out of the string.
                json.put("type", student.type)
                json.put("smallTopicId", student.smallTopicId)
                questionParam = json.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        request(
            {
                HttpRequestManger.apiService.saveWei(
                    weiKe.fileName,
                    weiKe.fileUrl,
                    weiKe.fileSize.toString(),
                    testId,
                    questionId,
                    questionParam
                )
            },
            { siteMailLetterBean ->
                weiSaveLiveData.postValue(
                    UpdateUiState(
                        isSuccess = true,
                        result = siteMailLetterBean
                    )
                )
            },
            {
                weiSaveLiveData.postValue(UpdateUiState(isSuccess = false, errorMsg = it.errorMsg))
            })
    }

    fun editWei(wei: WeiInfo, name: String) {
        // Unlike the list, detail and save calls, this passes true as request's fourth argument.
        request({
            HttpRequestManger.apiService.editWei(wei.id, name)
        }, {
            // The posted result is the requested name, not the server's reply.
            weiEditLiveData.postValue(UpdateUiState(isSuccess = true, result = name))
        }, {
            weiEditLiveData.postValue(UpdateUiState(isSuccess = false, errorMsg = it.errorMsg))
        }, true)
    }

    fun delWei(wei: WeiInfo) {
        request({
            HttpRequestManger.apiService.delWei(wei.id)
        }, {
            // Here the server's reply itself becomes the result.
            weiDelLiveData.postValue(UpdateUiState(isSuccess = true, result = it))
        }, {
            weiDelLiveData.postValue(UpdateUiState(isSuccess = false, errorMsg = it.errorMsg))
        }, true)
    }

}
