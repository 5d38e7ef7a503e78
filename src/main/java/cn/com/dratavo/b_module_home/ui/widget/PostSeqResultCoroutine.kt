/*
 * Runs the answer upload in a child coroutine of the receiver scope and returns its awaited
 * result.
 */
package cn.com.dratavo.b_module_home.ui.widget

import cn.com.dratavo.a_common.data.model.bean.ApiResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.postSeqResultCoroutine(
    dialog: BottomSeqDialog,
    usrAnswerStr: String,
    score: String,
    aiComment: String
): ApiResponse<String> {
    // Because await follows at once, the call is sequential, and a failed request is rethrown
    // here.
    return  async {  postSeqResultAsyncDeferred(dialog, usrAnswerStr, score, aiComment) }.await()
}
