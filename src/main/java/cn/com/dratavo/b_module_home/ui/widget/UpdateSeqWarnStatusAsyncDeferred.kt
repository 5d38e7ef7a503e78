/*
 * Asks the server to update the warn status of a single answer, identified by its id.
 */
package cn.com.dratavo.b_module_home.ui.widget

import cn.com.dratavo.a_common.data.model.bean.ApiResponse
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

suspend fun updateSeqWarnStatusAsyncDeferred(
    answerId:String
): ApiResponse<String> {
    return  HttpRequestManger.apiService.updateWarnStatus(answerId)
}
