package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

/**
 * logFile is the zipped log archive; imageFiles are the paths of the attached pictures.
 */
data class FeedbackReqBean(
    var logFile: String = "",
    var imageFiles: List<String>? = null,
    var content: String? = null,
    var phone: String? = null,
    var labels: String? = null,
    var homeworkId: String? = null
) : Serializable
