/*
 * Builds URLs for in-app web pages by appending relative report and help paths, as a hash
 * fragment, to an H5 entry page on a host chosen per user.
 */
package cn.com.dratavo.a_common.app.config

import cn.com.dratavo.a_common.app.network.ApiService
import cn.com.dratavo.a_common.app.util.CacheUtil

object WebViewConfig {

    const val CLASSROOM_URL = "/report/classroom"//课堂整体报告
    const val STUDENT_URL = "/report/student"//学生整体报告
    const val SINGLE_HOMEWORK_URL = "/report/homework"//单次作业报告
    const val MISTAKES_URL = "/report/mistakes" //常错知识点
    const val URL_USER_AGREEMENT = "https://www.homework-app.example/productcenter/homework/userAgreement.html"
    const val URL_PRIVACY_POLICY = "https://www.homework-app.example/productcenter/homework/privacyPolicy.html"
    const val SINGLE_QUESTION_DETAILS_URL = "/singleQuestionDetails"//单次题目报告
    const val WRONG_QUESTION_DETAILS_URL = "/wrongQuestionDetails"//常错知识点题目报告
    const val HELP_URL = "/help"//使用帮助


    /**
     * The logged-in user's hostUrl is used when it is present and non-empty; with no user, an
     * empty hostUrl or h5CloudUrl true, ApiService.SERVER_URL_CLOUD is used instead.
     */
    private fun getH5HostUrl(h5CloudUrl: Boolean = false): String =
        if (h5CloudUrl || CacheUtil.user == null || CacheUtil.user?.hostUrl.isNullOrEmpty()) {
            ApiService.SERVER_URL_CLOUD
        } else {
            CacheUtil.user?.hostUrl.toString()
        }


    /**
     * For HELP_URL this yields host + /html/homework/dist/index.html#/help; getH5Url always uses
     * the default false, so the host follows the user.
     */
    fun getH5Url(path: String): String = "${getH5HostUrl()}/html/homework/dist/index.html#$path"

}
