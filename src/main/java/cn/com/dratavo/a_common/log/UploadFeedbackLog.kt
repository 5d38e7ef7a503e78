/*
 * Packs the log folder into a zip in the crash folder and replaces each attached image with a
 * compressed thumbnail copy. It then sends the request through feedbackAsyncDeferred and returns
 * that response. The request is changed in place: logFile and imageFiles are overwritten before
 * the send.
 */
package cn.com.dratavo.a_common.log

import cn.com.dratavo.a_common.app.application.BaseApplication
import cn.com.dratavo.a_common.app.config.FilePathUtils
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.util.CompressUtils
import cn.com.dratavo.a_common.data.model.bean.ApiResponse
import cn.com.dratavo.a_common.data.model.bean.FeedbackReqBean

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ZipUtils

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.uploadFeedbackLog(feedbackReqBean: FeedbackReqBean): ApiResponse<String> {
	val logPath = FilePathUtils.getLogPath(BaseApplication.app)
	// Stays empty when the log folder is missing or zipping throws, so the request then carries an
	// empty logFile.
	var zipFilePath = ""
	val logFolder = File(logPath)
	if (logFolder.exists()) {
		val user = CacheUtil.getUser()
		val studentId = user?.userId.toString()
		val dateStr = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd"))
		// Example: user id 42 yields HomeworkTeacher_42_<yyyyMMdd>_Android.zip; with no cached
		// user the id part is the text null.
		val zipName = "HomeworkTeacher_${studentId}_${dateStr}_Android.zip"
		val zipFile = File(FilePathUtils.getCrashPath(BaseApplication.app), zipName)
		zipFilePath = zipFile.absolutePath
		try {
			val filePaths = ArrayList<String>()
			for (file in logFolder.listFiles()) {
				filePaths.add(file.absolutePath)
			}
			ZipUtils.zipFiles(filePaths, zipFilePath)
		} catch (e: Exception) {
			zipFilePath = ""
		}
	}
	feedbackReqBean.logFile = zipFilePath
	if (feedbackReqBean.imageFiles != null && feedbackReqBean.imageFiles!!.isNotEmpty()) {
		val list = feedbackReqBean.imageFiles
		val target = ArrayList<String>()
		list?.forEach { path ->
			val bitmap = CompressUtils.compressWithWidth(path)
			val thumbnail =
				FilePathUtils.getCrashPath(BaseApplication.app) + "/" + "thumbnail_" + FileUtils.getFileName(
					path
				)
			// Each thumbnail is written at quality 80 and keeps the original file name with a
			// thumbnail_ prefix.
			CompressUtils.writeToFileAndRelease(bitmap, thumbnail, 80)
			target.add(thumbnail)
		}
		feedbackReqBean.imageFiles = target
	}
	// async starts in the caller's scope and is awaited at once, so this function suspends until
	// the response arrives.
	val result = async {
		feedbackAsyncDeferred(feedbackReqBean)
	}
	return result.await()
}
