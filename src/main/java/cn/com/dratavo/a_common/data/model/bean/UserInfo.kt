package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

/**
 * The logged-in teacher. classBean, classListBeans, loginType, loginName and password are kept by
 * the app; the rest comes with the login answer.
 */
data class UserInfo(
    var jsessionid: String = "",
    val userId: String = "",
    val userName: String = "",
    val schoolKey: String = "",
    val schoolName: String = "",
    val teacherNo: String = "",
    val shortUserId: String = "",
    val photo: String = "",
    var mobileNo: String = "",
    val hostUrl: String = "",
    val optSupportUrl: String = "",
    val customerServicePhone: String = "",
    var classBean: ClassListBean = ClassListBean(),
    var classListBeans: ArrayList<ClassListBean> = arrayListOf(),
    var loginType: String = "",
    var loginName: String = "",
    var password: String = "",
    var lessonId: String? = "",
    var lessonName: String = "",
    var beginYear: String? = "",
    var beginYearDisplay: String = "",
    val numOfDianZhenBi: String = "",
    val dotFlyFix: Int = 0,
    val dotmatrixSocketIp: String? = "",
    val dotmatrixSocketPort: String? = ""
) : Serializable
