/*
 * Posts one answer, its score and an AI comment for the dialog's student and current question, and
 * returns the server response.
 */
package cn.com.dratavo.b_module_home.ui.widget

import cn.com.dratavo.a_common.data.model.bean.ApiResponse
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

suspend fun postSeqResultAsyncDeferred(
    dialog: BottomSeqDialog,
    usrAnswerStr: String,
    score: String,
    aiComment: String
): ApiResponse<String> {
    // This is set before the request starts, and this function never resets it.
    dialog.updateReqStatus(true)
    // The question id comes from dialog.seq; every other id comes from dialog.student.
    return HttpRequestManger.apiService
        .updateQuestion(
            dialog.student.userId,
            dialog.student.classId,
            dialog.student.testId,
            dialog.student.courseId,
            dialog.seq.questionId,
            usrAnswerStr,
            score,
            aiComment
        )
}
