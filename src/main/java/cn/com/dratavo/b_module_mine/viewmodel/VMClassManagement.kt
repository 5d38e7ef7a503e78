/*
 * Holds four network requests for the cached user's lesson, each of which posts a success or
 * failure state to its own LiveData. classList and getHomeworkBookList fetch plain lists.
 * selectListByClass fetches submitted entries and turns each signature trajectory into points
 * shifted by that entry's offsets before posting. bindHomeworkNote sends a binding request and
 * reports its outcome. The calls share no state except the cached user, and their results arrive
 * asynchronously, so observers must be attached to see them.
 */
package cn.com.dratavo.b_module_mine.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.com.dratavo.a_common.app.network.stateCallback.ListDataUiState
import cn.com.dratavo.a_common.app.network.stateCallback.UpdateUiState
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.util.ParsePointUtils
import cn.com.dratavo.a_common.data.model.bean.ClassInfo
import cn.com.dratavo.a_common.data.model.bean.ClassListBean
import cn.com.dratavo.a_common.data.model.bean.HomeworkNoteListBean
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.ext.util.toStringNotNull

class VMClassManagement:BaseViewModel() {
    /**
     * Filled by selectListByClass, whose entries already carry adjusted pointList values.
     */
    var classInfoData = MutableLiveData<ListDataUiState<ClassInfo>>()
    /**
     * Filled only by bindHomeworkNote.
     */
    var bindHomeworkData = MutableLiveData<UpdateUiState<String>>()

    var classListData = MutableLiveData<ListDataUiState<ClassListBean>>()
    var homeworkNoteListData = MutableLiveData<ListDataUiState<HomeworkNoteListBean>>()


    /**
     * 获取班级列表
     */
    fun classList(){
        // The user is read from the cache on every call, so a user change takes effect on the next
        // request.
        val year = CacheUtil.getUser()?.beginYear.toStringNotNull()
        val lessonId = CacheUtil.getUser()?.lessonId.toStringNotNull()
        // The service takes lessonId first and year second, which is the reverse of the order read
        // above.
        request({ HttpRequestManger.apiService.selectHomeworkClassListForChongGou(lessonId,year) }, {
            val listDataUiState = ListDataUiState(
                isSuccess = true,
                errMessage = "",
                result = it,
            )
            classListData.postValue(listDataUiState)
        }, {
            // A failure state carries only the message and no result.
            val listDataUiState = ListDataUiState<ClassListBean>(
                isSuccess = false,
                errMessage = it.errorMsg
            )
            classListData.postValue(listDataUiState)
        })
    }

    /**
     * 获取作业本列表
     * @param classId String
     */
    fun getHomeworkBookList(classId: String = "") {
        val lessonId = CacheUtil.getUser()?.lessonId.toStringNotNull()
        request(
            {
            // The first and last arguments are fixed, so only lessonId and classId vary between
            // calls.
            HttpRequestManger.apiService.selectHomeworkFromClassIdForClassManageChongGou("tag_class_note_list",lessonId,classId,"2")
            },
            {
                val listDataUiState = ListDataUiState(
                    isSuccess = true,
                    errMessage = "",
                    result = it,
                )
                homeworkNoteListData.postValue(listDataUiState)
            }, {
                val listDataUiState = ListDataUiState<HomeworkNoteListBean>(
                    isSuccess = false,
                    errMessage = it.errorMsg
                )
                homeworkNoteListData.postValue(listDataUiState)
            })
    }

    /**
     * 按班级获取已提交的信息
     */
    fun selectListByClass(classId:String,noteId:String) {
        val lessonId = CacheUtil.getUser()?.lessonId.toStringNotNull()
        request(
            {HttpRequestManger.apiService.selectListByClass(classId,lessonId,noteId)},
            {
                //先对结果进行处理
                //1.签名轨迹字符串转xy坐标数组，并减去偏移量
                //2.将xy坐标数组设置到info.pointList中
                val listDataUiState = ListDataUiState(
                    isSuccess = true,
                    errMessage = "",
                    result = it,
                )
                // Entries whose trajectory does not parse are skipped and keep whatever pointList
                // they had.
                for (info in it) {
                    //签名轨迹
                    val resultArray = ParsePointUtils.parseTrajectory(info.signatureTrajectory)
                        ?: continue
                    // The offsets are subtracted from each point, so with xOffset 10 a point at x
                    // 25 becomes 15.
                    val x = info.xOffset
                    val y = info.yOffset
                    // This loop variable shadows the outer entry, and the assignment below must
                    // still refer to the outer one.
                    for (info in resultArray) {
                        info.x -= x
                        info.y -= y
                    }
                    info.pointList = resultArray
                }

                // The state is posted only after every entry has been processed.
                classInfoData.postValue(listDataUiState)
            }, {
                val listDataUiState = ListDataUiState<ClassInfo>(
                    isSuccess = false,
                    errMessage = it.errorMsg
                )
                classInfoData.postValue(listDataUiState)
            })

    }

    /**
     * @param id String
     * @param userId String
     * @param code String
     * @param classBean ClassListBean
     */
    fun bindHomeworkNote(id: String, userId: String, code: String, classBean: ClassListBean) {
        val lessonId = CacheUtil.getUser()?.lessonId.toStringNotNull()
        // classId and noteId come from classBean, while id, userId and code are passed through
        // unchanged.
        val classId = classBean.classId.toString()
        val noteId = classBean.noteId.toString()

        request(
            {
                HttpRequestManger.apiService.bindHomeworkNote(
                    id,
                    userId,
                    code,
                    classId,
                    lessonId,
                    noteId
                )
            }, {
                val updateUiState = UpdateUiState(
                    isSuccess = true,
                    errorMsg = "",
                    data = it,
                )
                bindHomeworkData.postValue(updateUiState)
            }, {
                // Unlike the list states, this state's field is named errorMsg.
                val updateUiState = UpdateUiState<String>(
                    isSuccess = false,
                    errorMsg = it.errorMsg,
                )
                bindHomeworkData.postValue(updateUiState)
            },
            isShowDialog = true)
    }
}
