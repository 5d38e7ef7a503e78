/*
 * Process-wide lazy singleton holding a mutable key list and a test id; it neither clears nor
 * checks them, so callers must reset both.
 */
package cn.com.dratavo.a_common.app.help

/**
 * 批改记录：当前测试（correctTestId）里已批改过的题（Seq.getSeqUniqueKey()），按批改顺序；
 * 换测试或退出登录时清空。
 */
class CorrectSeqHelper {

    companion object {
        val INSTANCE: CorrectSeqHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CorrectSeqHelper()
        }
    }

    val correctSeqList: MutableList<String> = mutableListOf()

    var correctTestId: String = ""
}
