/*
 * Runs the warn-status update in a child coroutine of the receiver scope and awaits it.
 */
package cn.com.dratavo.b_module_home.ui.widget

import cn.com.dratavo.a_common.data.model.bean.ApiResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.updateSeqWarnStatusCoroutine(
    answerId: String
): ApiResponse<String> {
    // Any exception from the request is rethrown by await.
    return  async {  updateSeqWarnStatusAsyncDeferred(answerId)}.await()
}
