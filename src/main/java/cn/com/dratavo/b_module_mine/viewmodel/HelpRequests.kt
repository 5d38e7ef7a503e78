/*
 * Top-level suspend wrappers, each making one help and feedback call on
 * HttpRequestManger.apiService and returning its result as is. They catch nothing, so failures
 * reach the caller.
 */
package cn.com.dratavo.b_module_mine.viewmodel

import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger
import cn.com.dratavo.a_common.data.model.bean.FeedbackReqBean
import cn.com.dratavo.a_common.log.uploadFeedbackLog

import kotlinx.coroutines.CoroutineScope

/*
 * 帮助与反馈的请求（VMHelp 调用）
 */

suspend fun fetchWxKeFuConfig(appId: String) = HttpRequestManger.apiService.helpWxKfConfig(appId)

suspend fun fetchTagList() = HttpRequestManger.apiService.helpFeedbackTagList()

suspend fun fetchSubjectList() = HttpRequestManger.apiService.helpLessonList()

/**
 * A null lesson id is sent as an empty string.
 */
suspend fun fetchHomeworkList(lessonId: String?) = HttpRequestManger.apiService.helpFeedbackHomeworkList(lessonId ?: "")

suspend fun fetchHelpList() = HttpRequestManger.apiService.helpList()

/**
 * 上传日志（反馈里的失败日志，无内容）
 */
suspend fun CoroutineScope.fetchFailLog() = uploadFeedbackLog(FeedbackReqBean(content = "失败日志"))
