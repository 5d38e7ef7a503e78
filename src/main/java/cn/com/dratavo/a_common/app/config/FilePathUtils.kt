/*
 * Builds folder paths for each purpose under the app's storage root and removes old files from
 * some of them. Every getter goes through createFolder, which joins the root from getRootFileDir
 * with a subfolder name and creates the folder if it is absent. The root is the external
 * app-specific files directory when external storage is mounted, otherwise the internal filesDir.
 * clearFileDir() walks the crash, log, video and trajectory folders with a seven-day cutoff, using
 * BaseApplication.app as the context.
 */
package cn.com.dratavo.a_common.app.config

import android.content.Context
import android.os.Environment

import cn.com.dratavo.a_common.app.application.BaseApplication

import com.blankj.utilcode.util.FileUtils

import java.io.File

object FilePathUtils {

    private const val PATH_LOG = "log"
    private const val PATH_HEAD_PHOTO = "headPhoto"
    private const val PATH_CRASH = "crashInfo"
    private const val PATH_TRAJECTORY = "trajectory"
    private const val PATH_APK = "apk"
    private const val PATH_WRONG = "wrongPdf"
    private const val PATH_VIDEO = "video"

    /**
     * 日志地址
     */
    fun getLogPath(context: Context): String{
       return createFolder(context, PATH_LOG)
    }

    /**
     * 崩溃文件地址
     */
    fun getCrashPath(context: Context): String {
        return createFolder(context, PATH_CRASH)
    }

    /**
     * 头像地址
     */
    fun getAvatarPath(context: Context): String {
        return createFolder(context, PATH_HEAD_PHOTO)
    }

    fun getTrajectoryPath(context: Context): String {
        return createFolder(context, PATH_TRAJECTORY)
    }

    fun getApkPath(context: Context): String {
        return createFolder(context, PATH_APK)
    }

    fun getWrongPath(context: Context, downloadSuccess: Boolean = false): String {
        // With downloadSuccess false the folder name is empty, so the result is the storage root
        // followed by a trailing separator, not a wrongPdf subfolder.
        return createFolder(context, if(downloadSuccess) PATH_WRONG else "")
    }

    /**
     * 获取微课视频存放地址
     */
    fun getWeiVideo(context: Context): String {
        return createFolder(context, PATH_VIDEO)
    }

    private fun createFolder(context: Context, folderName: String): String {
        var path: String
        try {
            path =  getRootFileDir(context).absolutePath + File.separator + folderName
            val dir = File(path)
            if (!dir.exists()) {
                dir.mkdirs()
            }
        } catch (ex: Exception) {
            // Only an exception leads here, and this path is the bare internal files directory
            // without the requested subfolder name.
            path = context.filesDir.absolutePath
        }

        return path
    }


    /**
     * 获取 Module 目录，getExternalFilesDir()
     */
    private fun getRootFileDir(context: Context): File {
        // getExternalFilesDir can return null even when storage reports mounted, so both the
        // unmounted case and the null case end at filesDir.
        var appCacheDir: File? = null
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            appCacheDir = context.getExternalFilesDir(null)
        }
        if (appCacheDir == null) {
            appCacheDir = context.filesDir
        }
        return appCacheDir!!
    }


    /**
     * 清空文件
     */
    fun clearFileDir() {
        clearFileDir(File(getCrashPath(BaseApplication.app)), 7)
        clearFileDir(File(getLogPath(BaseApplication.app)), 7)
        clearFileDir(File(getWeiVideo(BaseApplication.app)), 7)
        clearFileDir(File(getTrajectoryPath(BaseApplication.app)), 7)
    }

    private fun clearFileDir(fileDir: File?, iDeleteTime: Int) {
        try {
            // vbDay 删除多少天（前）的文件
            val vbDay = iDeleteTime

            // Only cutoffs above one day do anything; a value of 1 or less leaves the folder
            // untouched.
            if (vbDay > 1) {
                if (fileDir != null && fileDir.exists() && fileDir.isDirectory && fileDir.listFiles() != null && fileDir.listFiles().size > 0) {
                    val fileCacheCrash = fileDir.listFiles()
                    // A child is old when its age in milliseconds exceeds days*86,400,000; for the
                    // 7 days used above that is 604,800,000 ms, and a negative age from a future
                    // timestamp never qualifies.
                    for (childFile in fileCacheCrash) {
                        //文件的修改日期
                        val lastdate = childFile.lastModified()
                        //得到毫秒数
                        val fForm = (System.currentTimeMillis() - lastdate).toLong()
                        //如果这个时间大于你设置的日期的话

                        if (fForm > vbDay * 24 * 60 * 60 * 1000 && fForm >= 0) {

                            if (childFile.isFile) {
                                childFile.delete()

                            } else if (childFile.isDirectory) {
                                // An old subdirectory is judged by its own timestamp and passed to
                                // FileUtils.deleteFilesInDir instead of being deleted itself.
                                FileUtils.deleteFilesInDir(childFile)
                            }//删除子目录
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
