/*
 * Prepares and downloads a homework's handwriting trajectory files and reports the outcome through
 * trajectoryDownloadLiveData. downLoadTrajectory first calls handleToDownloadData, which empties a
 * per-homework folder, writes a target path into each page item of the bean and builds one
 * DownloadBean per non-empty trajectory link. That list then goes to DownloadUtils.startDownload
 * on the IO dispatcher. Observers get true when both stages finish without an exception, and false
 * otherwise.
 */
package cn.com.dratavo.b_module_home.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import cn.com.dratavo.a_common.app.application.BaseApplication
import cn.com.dratavo.a_common.app.config.FilePathUtils
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.HomeworkDetailBean
import cn.com.dratavo.b_module_home.utils.download.DownloadBean
import cn.com.dratavo.b_module_home.utils.download.DownloadUtils

import com.blankj.utilcode.util.FileUtils
import com.dratavo.socketmodule.util.SocketLogUtils

import java.io.File

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Declared open, so subclasses inherit downLoadTrajectory and trajectoryDownloadLiveData, which is
 * the only state the class holds.
 */
open class VmHomeworkDownloadFile : BaseViewModel() {

    //轨迹点下载状态
    var trajectoryDownloadLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * 下载轨迹点
     */
    fun downLoadTrajectory(homeworkDetailBean: HomeworkDetailBean) {
        // Runs in viewModelScope, so the work is cancelled when the view model is cleared; folder
        // preparation happens here, before any switch to the IO dispatcher.
        viewModelScope.launch {
            // Any exception while building the download list skips the download entirely and posts
            // false.
            kotlin.runCatching {
                handleToDownloadData(homeworkDetailBean)
            }.onSuccess { downloadBeans ->
                kotlin.runCatching {
                    // The download and the follow-up handler run on the IO dispatcher; await
                    // rethrows any exception from the async block, so a failed download reaches
                    // onFailure below.
                    withContext(Dispatchers.IO) {
                        val downloadResult = async {
                            DownloadUtils.startDownload(downloadBeans)
                            // handlePoint4DownloadSuccess returns the same bean untouched, so
                            // after success callers read the paths that handleToDownloadData
                            // already wrote.
                            handlePoint4DownloadSuccess(homeworkDetailBean, downloadBeans) //处理返回的点数据
                        }
                        downloadResult.await()
                    }
                }.onSuccess {
                    // postValue hands the result to the main thread; true means both steps
                    // completed without throwing, not that any file was checked on disk.
                    trajectoryDownloadLiveData.postValue(true)
                }.onFailure {
                    trajectoryDownloadLiveData.postValue(false)
                }
            }.onFailure { trajectoryDownloadLiveData.postValue(false) }
        }
    }

    /**
     * 把网络返回的数据中轨迹点链接整理成下载列表，并为每条轨迹生成文件地址。
     * 然后把文件地址设回homeworkDetailBean中
     */
    private fun handleToDownloadData(homeworkDetailBean: HomeworkDetailBean): ArrayList<DownloadBean> {
        //创建对应作业的文件夹，用于装轨迹点文件。 如果已存在则清理。
        val trajectoryFile = File(
            FilePathUtils.getTrajectoryPath(BaseApplication.app),
            "Homework_" + homeworkDetailBean.testId + "_" + homeworkDetailBean.userId
        )
        // Example: testId 12 and userId 7 give the folder Homework_12_7 under the trajectory path;
        // mkdirs also creates missing parent folders.
        if (!trajectoryFile.exists()) {
            trajectoryFile.mkdirs()
            SocketLogUtils.log("轨迹文件夹创建成功${trajectoryFile.absolutePath}")
        }

        // Existing files are deleted on every call, so trajectories from an earlier download of
        // the same homework and user cannot linger; listFiles gives null if the path is not a
        // readable directory, and the safe call then skips the cleanup.
        val fileArray = File(trajectoryFile.absolutePath).listFiles() //清理
        fileArray?.forEach { FileUtils.delete(it) }

        val downloadBeanList = ArrayList<DownloadBean>()
        // Each page item can add up to three entries. The file path is set on the item before it
        // is queued, so the bean and the download list point at the same files. Items with the
        // same resourcePageOrPdfPage get the same file names and so target the same files.
        homeworkDetailBean.list.forEach { pageItemBean ->

            //学生作答轨迹
            if (!TextUtils.isEmpty(pageItemBean.studentPageTrajectory)) {
                //赋值 homeworkDetailBean - pageItemBean - studentPageTrajectoryFilePath
                pageItemBean.studentPageTrajectoryFilePath =
                    File(trajectoryFile, "student_answer_page_${pageItemBean.resourcePageOrPdfPage}.txt").absolutePath //赋值
                // The third argument tags the kind: 0 for the student's answer, 1 for the
                // submitted trajectory and 2 for the teacher's. Page 3 gives
                // student_answer_page_3.txt.
                downloadBeanList.add(
                    DownloadBean(
                        pageItemBean.studentPageTrajectoryFilePath,
                        pageItemBean.studentPageTrajectory,
                        0,
                        pageItemBean.resourcePageOrPdfPage
                    )
                ) //放进去进行下载
            }

            //学生提交的作业轨迹
            if (!TextUtils.isEmpty(pageItemBean.studentSubmittedPageTrajectory)) {
                //赋值 homeworkDetailBean - pageItemBean - studentSubmittedPageTrajectoryFilePath
                pageItemBean.studentSubmittedPageTrajectoryFilePath =
                    File(trajectoryFile, "student_answer_2_page_${pageItemBean.resourcePageOrPdfPage}.txt").absolutePath //赋值
                downloadBeanList.add(
                    DownloadBean(
                        pageItemBean.studentSubmittedPageTrajectoryFilePath,
                        pageItemBean.studentSubmittedPageTrajectory,
                        1,
                        pageItemBean.resourcePageOrPdfPage
                    )
                ) //放进去进行下载
            }

            //老师的轨迹
            if (!TextUtils.isEmpty(pageItemBean.teacherPageTrajectory)) {
                //赋值 homeworkDetailBean - pageItemBean - teacherPageTrajectoryFilePath
                pageItemBean.teacherPageTrajectoryFilePath =
                    File(trajectoryFile, "teacher_answer_page_${pageItemBean.resourcePageOrPdfPage}.txt").absolutePath //赋值
                downloadBeanList.add(
                    DownloadBean(
                        pageItemBean.teacherPageTrajectoryFilePath,
                        pageItemBean.teacherPageTrajectory,
                        2,
                        pageItemBean.resourcePageOrPdfPage
                    )
                ) //放进去进行下载
            }
        }
        // An empty result, where no item has any trajectory link, still goes through the download
        // step.
        return downloadBeanList
    }

    /**
     * 下载完成后的处理，直接返回homeworkDetailBean
     */
    private fun handlePoint4DownloadSuccess(
        homeworkDetailBean: HomeworkDetailBean,
        downloadBeanList: ArrayList<DownloadBean>
    ): HomeworkDetailBean? {
        // Does no processing on the downloaded data, and the list argument is not read.
        return homeworkDetailBean
    }
}
