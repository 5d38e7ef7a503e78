/*
 * Keeps the last SettingInfo passed to setSettingInfo in memory and answers feature switches by
 * checking its code list for a given code.
 */
package cn.com.dratavo.a_common.app.config

import cn.com.dratavo.a_common.data.model.bean.SettingInfo

object SettingConfig {

    private var settingInfo: SettingInfo? = null

    fun setSettingInfo(settingInfo: SettingInfo?) {
        this.settingInfo = settingInfo
    }

    /**
     * A null SettingInfo or code list yields false, so features stay off until settings are set.
     */
    private fun hasFun(code: String): Boolean {
        settingInfo?.codeList?.forEach {
            if (it.code == code) {
                return true
            }
        }
        return false
    }

    /**
     * 是否启用教师评语
     */
    fun enableTeacherComment(): Boolean {
        return hasFun("teacherComment")
    }

    /**
     * 是否启用答案墙
     */
    fun enableAnswerWall(): Boolean {
        return hasFun("teacherEvaluation")
    }

}
