package cn.com.dratavo.a_common.app.util

object PhoneRegexUtils {
    private val PHONE = Regex("^1[3-9]\\d{9}$")

    /**
     * A mainland mobile number: 11 digits starting with 13..19.
     */
    fun isPhoneNumber(phone: String): Boolean {
        return PHONE.matches(phone)
    }
}
