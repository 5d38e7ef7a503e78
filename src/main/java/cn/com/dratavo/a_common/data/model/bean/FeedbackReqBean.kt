package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

/**
 * logFile is the zipped log archive; imageFiles are the paths of the attached pictures.
 */
data class FeedbackReqBean(
    var logFile: String = "",
    var imageFiles: List<String>? = null
) : Serializable
