/*
 * Runs the grade upload in a child coroutine of the caller's scope and returns its awaited result.
 */
package cn.com.dratavo.b_module_home.ui.widget

import cn.com.dratavo.a_common.data.model.bean.ApiResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.postCommentGradeCoroutine(
    dialog: BottomSeqDialog,
    grade: String,
    comment: String
): ApiResponse<String> {
    // Because await follows at once, the call is sequential, and a failed request is rethrown
    // here.
    return  async {  postCommentGradeAsyncDeferred(dialog, grade, comment) }.await()
}
