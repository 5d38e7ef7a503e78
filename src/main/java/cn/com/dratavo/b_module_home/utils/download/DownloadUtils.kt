package cn.com.dratavo.b_module_home.utils.download

import okhttp3.OkHttpClient
import okhttp3.Request

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 下载轨迹文件。Blocks the calling thread (run it on Dispatchers.IO) and throws on the first
 * file that fails, so the caller sees the download as failed.
 */
object DownloadUtils {

    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    fun startDownload(list: ArrayList<DownloadBean>) {
        list.forEach { bean ->
            client.newCall(Request.Builder().url(bean.url).build()).execute().use { response ->
                if (!response.isSuccessful) {
                    throw IOException("download ${bean.url} failed: ${response.code}")
                }
                val file = File(bean.filePath)
                file.parentFile?.mkdirs()
                response.body!!.byteStream().use { input ->
                    file.outputStream().use { input.copyTo(it) }
                }
            }
        }
    }
}
