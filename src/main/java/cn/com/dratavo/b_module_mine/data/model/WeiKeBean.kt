package cn.com.dratavo.b_module_mine.data.model

import java.io.File
import java.io.Serializable

/**
 * A recorded micro-lesson: its video file and length in seconds; its name (the file's, until
 * renamed), and the address the upload gave it.
 */
class WeiKeBean(val filePath: String, totalTime: Int) : Serializable {
    val totalTime: Long = totalTime.toLong()
    var fileName: String = File(filePath).nameWithoutExtension
    var fileUrl: String = ""
    val fileSize: Long
        get() = File(filePath).length()
}
