/*
 * Builds one multipart feedback request and awaits the API call. Text parts carry the cached user,
 * the app version, a device description and whichever feedback fields are set. File parts carry
 * the log archive and the images that exist on disk.
 */
package cn.com.dratavo.a_common.log

import android.os.Build

import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.data.model.bean.ApiResponse
import cn.com.dratavo.a_common.data.model.bean.FeedbackReqBean
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

import com.blankj.utilcode.util.AppUtils

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import java.io.File

/**
 * 上传反馈：教师与设备信息、反馈内容，日志压缩包和图片作为文件
 */
suspend fun feedbackAsyncDeferred(bean: FeedbackReqBean): ApiResponse<String> {
    val user = CacheUtil.getUser()
    val params = HashMap<String, RequestBody>()
    // A missing user or user field is sent as an empty text part, so userId, userName and
    // schoolKey are always present.
    fun put(key: String, value: String?) {
        params[key] = (value ?: "").toRequestBody("text/plain".toMediaTypeOrNull())
    }
    put("userId", user?.userId)
    put("userName", user?.userName)
    put("schoolKey", user?.schoolKey)
    put("appVersion", AppUtils.getAppVersionName())
    put("device", Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE)
    // Optional fields that are null are left out entirely rather than sent empty.
    bean.content?.let { put("content", it) }
    bean.phone?.let { put("phone", it) }
    bean.labels?.let { put("labels", it) }
    bean.homeworkId?.let { put("homeworkId", it) }
    val files = ArrayList<MultipartBody.Part?>()
    // Paths that are not existing regular files are skipped silently, so the request can go out
    // with no file parts at all.
    File(bean.logFile).takeIf { it.isFile }?.let {
        files.add(MultipartBody.Part.createFormData("logFile", it.name, it.asRequestBody("application/zip".toMediaTypeOrNull())))
    }
    bean.imageFiles?.map { File(it) }?.filter { it.isFile }?.forEach {
        files.add(MultipartBody.Part.createFormData("imageFiles", it.name, it.asRequestBody("image/jpeg".toMediaTypeOrNull())))
    }
    return HttpRequestManger.apiService.feedback(params, files)
}
