/*
 * Uploads a teacher's annotation image for one student's homework page and reports the result
 * through LiveData. updateTeacherImage sends one multipart request whose text fields come from
 * keyToRequestBodyMap and whose single file part comes from filesToMultipartBodyParts. Success,
 * with a fixed message, or failure, with the error's message, is posted to
 * teacherCommentPostResultLiveData for the UI to observe.
 */
package me.alnerix.imaging

import android.graphics.Bitmap

import androidx.lifecycle.MutableLiveData

import cn.com.dratavo.a_common.app.network.stateCallback.UpdateUiState
import cn.com.dratavo.a_common.data.model.bean.StudentInfo
import cn.com.dratavo.a_common.data.repository.request.HttpRequestManger

import com.blankj.utilcode.util.ImageUtils

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class VMImageEdit : BaseViewModel() {
    /**
     * Set with postValue from the request callbacks, so if several posts arrive before delivery,
     * observers see only the latest state.
     */
    var teacherCommentPostResultLiveData = MutableLiveData<UpdateUiState<String>>()

    fun updateTeacherImage(student: StudentInfo, page:String, bitmap: Bitmap) {
        // The trailing true and text are passed to request as its loading-dialog flag and message,
        // shown while the upload runs.
        request(
            block = {
                HttpRequestManger.apiService.updateTeacherComment(
                    keyToRequestBodyMap(student, page),
                    filesToMultipartBodyParts(student, page, bitmap)
                )
            },
            success = {
                teacherCommentPostResultLiveData.postValue(
                    UpdateUiState(true, "批注提交成功")
                )
            },
            error = {
                teacherCommentPostResultLiveData.postValue(
                    UpdateUiState(false,errorMsg = it.errorMsg)
                )
            },
            true,
            "正在提交批注..."
        )
    }

    private fun keyToRequestBodyMap(student: StudentInfo,page:String): HashMap<String, RequestBody> {
        val requestBodyMap = HashMap<String, RequestBody>()
        // The homeworkId field is filled from the student's testId, not from a property of the
        // same name.
        requestBodyMap["homeworkId"] = RequestBody.create(
            "multipart/form-data".toMediaTypeOrNull(), student.testId
        )
        requestBodyMap["courseId"] = RequestBody.create(
            "multipart/form-data".toMediaTypeOrNull(), student.courseId
        )
        requestBodyMap["classId"] = RequestBody.create(
            "multipart/form-data".toMediaTypeOrNull(),student.classId
        )
        requestBodyMap["userId"] = RequestBody.create(
            "multipart/form-data".toMediaTypeOrNull(),student.userId
        )
        requestBodyMap["pages"] = RequestBody.create(
            "multipart/form-data".toMediaTypeOrNull(),page
        )
        return requestBodyMap
    }
    private fun filesToMultipartBodyParts(
        student: StudentInfo,
        page:String,
        bitmap: Bitmap): List<MultipartBody.Part> {
        val parts: MutableList<MultipartBody.Part> = ArrayList()
        // The file name ties the image to student and page, so userId 42 and page 3 give
        // comment_42_3.png; ImageUtils turns the bitmap into the uploaded bytes.
        val part = MultipartBody.Part.createFormData("files", "comment_${student.userId}_${page}.png",
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), ImageUtils.bitmap2Bytes(bitmap)))

        parts.add(part)
        return parts
    }

}
