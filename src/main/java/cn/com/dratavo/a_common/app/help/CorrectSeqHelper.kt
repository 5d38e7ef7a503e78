package cn.com.dratavo.a_common.app.help

/**
 * 批改记录：当前作业（correctTestId）中已批改过的题目区域（Seq.getSeqUniqueKey），
 * 用于重复批改时提示。登出时清空。
 */
class CorrectSeqHelper {

    val correctSeqList: MutableList<String> = mutableListOf()
    var correctTestId = ""

    companion object {
        //单例模式
        val INSTANCE: CorrectSeqHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CorrectSeqHelper()
        }
    }
}
