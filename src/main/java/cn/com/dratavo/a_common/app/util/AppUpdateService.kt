/*
 * Downloads the apk over OkHttp on the IO dispatcher into a fixed file name in the apk folder,
 * overwriting any earlier download. The result is handled back on the main dispatcher of a fresh
 * MainScope: on success it calls onDownloaded and then starts the system installer. The
 * downloading flag blocks a second start until the current run ends either way.
 */
package cn.com.dratavo.a_common.app.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import cn.com.dratavo.a_common.app.config.FilePathUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

import java.io.File
import java.io.IOException

/**
 * 下载新版本 apk 并拉起安装。
 * The file goes to the apk folder; onDownloaded (if given) gets it before the installer opens.
 */
object AppUpdateService {

    /**
     * Read and written only on the main thread, since MainScope continues on the main dispatcher.
     */
    private var downloading = false

    fun start(activity: Activity, apkUrl: String, onDownloaded: ((File) -> Unit)?) {
        if (downloading) return
        downloading = true
        val context = activity.applicationContext
        ToastUtil.showShort("开始下载新版本")
        MainScope().launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    val file = File(FilePathUtils.getApkPath(context), "update.apk")
                    // A non-2xx response throws, so a failed HTTP status reaches onFailure rather
                    // than installing an error page as the apk.
                    OkHttpClient().newCall(Request.Builder().url(apkUrl).build()).execute().use { response ->
                        if (!response.isSuccessful) throw IOException("apk download failed: ${response.code}")
                        response.body!!.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                    }
                    file
                }
            }.onSuccess { file ->
                downloading = false
                // onSuccess runs outside runCatching, so an exception from this callback or from
                // starting the installer is not turned into the failure toast.
                onDownloaded?.invoke(file)
                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
                } else {
                    Uri.fromFile(file)
                }
                val intent = Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the content URI, and
                // NEW_TASK is needed because this is an application context.
                context.startActivity(intent)
            }.onFailure {
                downloading = false
                ToastUtil.showShort("下载失败，请稍后重试")
            }
        }
    }
}
