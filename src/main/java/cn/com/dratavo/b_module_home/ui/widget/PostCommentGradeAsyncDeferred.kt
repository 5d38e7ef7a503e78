/*
 * Sends a grade and a comment for the dialog's student, tagged with the cached user's id, and
 * returns the server response unchanged.
 */
package cn.com.dratavo.b_module_home.ui.widget

import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.model.bean.ApiResponse
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

//上传分数以及表扬话语
suspend fun postCommentGradeAsyncDeferred(
    dialog: BottomSeqDialog,
    grade: String,
    commentStr: String
): ApiResponse<String> {
    // This is set before the request starts, and this function never resets it.
    dialog.updateReqStatus(true)
    // getUser() must be non-null here; otherwise !! throws before any request is sent.
    return HttpRequestManger.apiService
        .updateAppraise(
            CacheUtil.getUser()!!.userId,
            dialog.student.userId,
            dialog.student.classId,
            dialog.student.testId,
            dialog.student.courseId,
            grade,
            commentStr
        )
}
