package cn.com.dratavo.a_common.data.model.bean

/**
 * Rates and times are strings; checkRate and averageUseTime default to "-1".
 */
data class HomeworkStatisticBean(
    var accuracy :String,//正确率
    var excellence :String,//优秀率
    var submitRate :String,//答题率
    var useTime :String,//用时
    var submitNum :Int,//提交量，已提交
    var hasHomeworkWall: Boolean = false,//是否是课堂作答任务
    var questionCount: String = "",

    var checkRate: String = "-1", //判分率
    var averageUseTime: String = "-1", //平均用时
)
