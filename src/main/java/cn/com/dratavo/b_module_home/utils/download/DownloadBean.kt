package cn.com.dratavo.b_module_home.utils.download

/**
 * 一个待下载的轨迹文件
 * @param type 0 学生作答, 1 学生提交, 2 老师
 */
data class DownloadBean(
    val filePath: String,
    val url: String,
    val type: Int,
    val page: String
)
