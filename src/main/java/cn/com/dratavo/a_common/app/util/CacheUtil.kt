/*
 * Persists login, device and UI state in one MMKV store, opened by its id at the start of each
 * call. Objects and lists are stored as Gson JSON strings. A cleared object is written as an empty
 * string, and readers treat empty as absent. The signed-in user and the connected MAC are also
 * cached in memory, and getUser reloads from storage when the cached user is null or has an empty
 * jsessionid. Account, phone and update-version histories keep the newest entry first and drop
 * duplicates before inserting it.
 */
package cn.com.dratavo.a_common.app.util

import android.text.TextUtils

import cn.com.dratavo.a_common.app.config.SettingConfig
import cn.com.dratavo.a_common.app.help.CorrectSeqHelper
import cn.com.dratavo.a_common.app.help.NameStickerHelper
import cn.com.dratavo.a_common.data.model.bean.ClassInfo
import cn.com.dratavo.a_common.data.model.bean.ClassListBean
import cn.com.dratavo.a_common.data.model.bean.H5JsonBean
import cn.com.dratavo.a_common.data.model.bean.HistoryAccount
import cn.com.dratavo.a_common.data.model.bean.UserInfo
import cn.com.dratavo.a_common.dmpen.constant.DotMatrixPenConstant

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

import me.hgj.jetpackmvvm.ext.util.toStringNotNull

//存储键值对
private const val MMKV_ID = "SmartHomework"
private const val USER = "User"
private const val CLASS_INFO = "class_info"
private const val CONNECT_MAC = "connect_mac"
private const val CONNECT_PEN = "connect_pen"
private const val USER_BIND_MAC_LIST = "user_bind_mac_list"
private const val FIRST = "first"
private const val FIRST_GUIDE = "first_guide"
private const val IS_JUMP_TO_DOT = "is_jump_to_dot"
private const val HISTORY_ACCOUNT = "history_account"
private const val HISTORY_PHONE = "history_phone"
private const val BATTERY_TIP_20 = "battery_tip_20"
private const val SHOW_VERSION_UPDATE = "show_version_update"
private const val DEBUG_CHANGE_LOG = "debug_change_log"
/**
 * Prefix, not a full key: the file path is appended, so "upload_file_" + "/a/b.mp4" gives each
 * file its own offset entry.
 */
private const val UPLOAD_FILE_ = "upload_file_"
private const val LAST_CRASH_TIME = "last_crash_time"
private const val TTS_STATUS = "TTS_STATUS"
/**
 * Prefix for saveValue/getValue, so a caller key "User" becomes "common_User" and does not
 * overwrite the USER entry.
 */
private const val COMMON_ = "common_"

object CacheUtil {

    /**
     * In-memory copy of the stored user; setUser fills it from re-parsed JSON, so it is not the
     * object the caller passed in.
     */
    private var userInfo: UserInfo? = null
    /**
     * In-memory connected MAC; an empty string makes getConnectMac read from storage instead.
     */
    private var macValue: String = ""

    /**
     * JvmName gives Java callers user() and user(value), so the property accessors do not clash
     * with the explicit getUser/setUser methods below.
     */
    var user: UserInfo?
        @JvmName("user") get() = getUser()
        @JvmName("user") set(value) = setUser(value)

    //获取User
    fun getUser(): UserInfo? {
        // The reload also runs after logout, because logout saves the user with jsessionid "".
        // getUser then keeps re-parsing that stored user and returns it, not null, so use isLogin
        // to check login state.
        if (userInfo == null || TextUtils.isEmpty(userInfo!!.jsessionid)) {
            val mmkv = MMKV.mmkvWithID(MMKV_ID)
            val userJson = mmkv?.decodeString(USER)
            if (TextUtils.isEmpty(userJson)) {
                return null
            }
            // Gson can leave non-null Kotlin fields as null, so the two checks below fill
            // classBean and classListBeans; createH5JsonBean reads classBean without a null check.
            userInfo = Gson().fromJson(userJson, UserInfo::class.java)
            if (userInfo?.classBean == null) {
                userInfo?.classBean = ClassListBean()
            }
            if (userInfo?.classListBeans == null) {
                userInfo?.classListBeans = ArrayList()
            }
        }
        return userInfo
    }

    //设置User
    fun setUser(userResponse: UserInfo?) {
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        if (userResponse == null) {
            // Clearing writes "" instead of removing the key; getUser treats the empty string as
            // no user and returns null.
            mmkv?.encode(USER, "")
            userInfo = null
        } else {
            // Only a positive dotFlyFix updates the shared pen constant; 0 or a negative value
            // keeps whatever value it already had.
            if (userResponse.dotFlyFix > 0) {
                DotMatrixPenConstant.DOT_FLY_FIX_VALUE = userResponse.dotFlyFix
            }
            // Serialising and re-parsing makes the cached userInfo a separate object, so later
            // changes to userResponse do not reach the cache until setUser is called again.
            val userJson = Gson().toJson(userResponse)
            mmkv?.encode(USER, userJson)
            userInfo = Gson().fromJson(userJson, UserInfo::class.java)
            if (userInfo?.classBean == null) {
                userInfo?.classBean = ClassListBean()
            }
            if (userInfo?.classListBeans == null) {
                userInfo?.classListBeans = ArrayList()
            }
        }
    }

    /**
     * With no stored user this returns a bean with only its defaults. teacherId is filled from
     * userId, the same value as userId.
     */
    fun createH5JsonBean(): H5JsonBean {
        val h5JsonBean = H5JsonBean()
        val user = getUser()
        if (user != null) {
            h5JsonBean.hostUrl = user.hostUrl
            h5JsonBean.token = user.jsessionid
            h5JsonBean.schoolKey = user.schoolKey
            h5JsonBean.userId = user.userId
            h5JsonBean.teacherId = user.userId
            h5JsonBean.lessonId = user.lessonId.toStringNotNull()
            h5JsonBean.gradeId = user.classBean.gradeId
            h5JsonBean.classId = user.classBean.classId
            h5JsonBean.noteId = user.classBean.noteId
        }
        return h5JsonBean
    }

    //退出登录
    fun logout() {
        // Runs only if a user exists. The user is kept in storage with a blank jsessionid, so its
        // other fields stay readable, while settings, bound MACs and the helper state are reset.
        val user = getUser()
        if (user != null) {
            user.jsessionid = ""
            SettingConfig.setSettingInfo(null)
            setUser(user)
            setUserBindMacList(ArrayList())
            NameStickerHelper.INSTANCE.resetByLogout()
            CorrectSeqHelper.INSTANCE.correctSeqList.clear()
        }
    }

    //是否已经登录
    fun isLogin(): Boolean {
        val user = getUser()
        // Login depends only on a non-empty jsessionid, which logout blanks.
        return user != null && !TextUtils.isEmpty(user.jsessionid)
    }

    /**
     * Not cached: every call decodes and parses the stored JSON again.
     */
    fun getClassInfo(): ClassInfo? {
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        val classInfoJson = mmkv?.decodeString(CLASS_INFO)
        if (TextUtils.isEmpty(classInfoJson)) {
            return null
        }
        return Gson().fromJson(classInfoJson, ClassInfo::class.java)
    }

    fun setClassInfo(classInfo: ClassInfo?) {
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        if (classInfo == null) {
            mmkv?.encode(CLASS_INFO, "")
        } else {
            mmkv?.encode(CLASS_INFO, Gson().toJson(classInfo))
        }
    }

    /**
     * Writes both the cache and the store, so later reads do not touch storage while the value is
     * non-empty.
     */
    fun setConnectMac(mac: String) {
        macValue = mac
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        mmkv?.encode(CONNECT_MAC, mac)
    }

    fun getConnectMac(): String {
        if (!TextUtils.isEmpty(macValue)) {
            return macValue
        }
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        return mmkv?.decodeString(CONNECT_MAC, "").toStringNotNull()
    }

    /**
     * 保存用户绑定的mac地址列表
     */
    fun setUserBindMacList(macList: List<String>) {
        // A failure during serialising or writing is printed and ignored; if toJson returns null,
        // nothing is written and the previous list stays.
        try {
            GsonUtils.toJson(macList)?.let {
                MMKV.mmkvWithID(MMKV_ID)?.encode(USER_BIND_MAC_LIST, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取用户绑定的mac地址列表
     */
    fun getUserBindMacList(): List<String> {
        // Any parse or read failure returns an empty list instead of throwing.
        return try {
            val json = MMKV.mmkvWithID(MMKV_ID)?.decodeString(USER_BIND_MAC_LIST)
            if (TextUtils.isEmpty(json)) {
                return ArrayList()
            }
            GsonUtils.jsonToList<String>(json!!, object : TypeToken<MutableList<String>>() {}.type)
                ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }

    fun isFirst(): Boolean {
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        // Returns true while the key is absent, until setFirst(false) is stored.
        return mmkv?.decodeBool(FIRST, true)!!
    }

    fun setFirst(first: Boolean): Boolean {
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        return mmkv?.encode(FIRST, first)!!
    }

    fun isFirstGuide(): Boolean {
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        return mmkv?.decodeBool(FIRST_GUIDE, true)!!
    }

    fun setFirstGuide(first: Boolean): Boolean {
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        return mmkv?.encode(FIRST_GUIDE, first)!!
    }

    fun setJumpToDot(first: Boolean): Boolean{
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        return mmkv?.encode(IS_JUMP_TO_DOT, first)!!
    }

    fun saveHistoryAccount(account: HistoryAccount) {
        val mmkv = MMKV.mmkvWithID(MMKV_ID)

        val accountJson = mmkv?.decodeString(HISTORY_ACCOUNT)
        // A missing or empty entry starts a new list; otherwise the stored JSON is parsed.
        val list = if (TextUtils.isEmpty(accountJson)) {
            mutableListOf()
        } else {
            GsonUtils.jsonToList<HistoryAccount>(
                accountJson.toString(),
                object : TypeToken<MutableList<HistoryAccount>>() {}.type
            )!!
        }
        list?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                val value = iterator.next()
                // Duplicates match on both accountName and userName. Example: with [X/u1, Y/u2]
                // stored, saving X/u1 removes the old X/u1 and the list becomes [X/u1, Y/u2] with
                // the new copy at the head.
                if (value.accountName == account.accountName && value.userName == account.userName) {
                    iterator.remove()
                }
            }
            it.add(0, account)
            mmkv?.encode(HISTORY_ACCOUNT, GsonUtils.toJson(it))
        }
    }

    fun getHistoryAccounts(): MutableList<HistoryAccount> {
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        val accountJson = mmkv?.decodeString(HISTORY_ACCOUNT)
        val list = if (TextUtils.isEmpty(accountJson)) {
            mutableListOf()
        } else {
            GsonUtils.jsonToList<HistoryAccount>(
                accountJson,
                object : TypeToken<MutableList<HistoryAccount>>() {}.type
            )!!
        }
        // The cast keeps the declared mutable type; callers such as deleteAccount remove from this
        // list.
        return list as MutableList<HistoryAccount>
    }

    fun deleteAccount(deleteAccount: HistoryAccount): MutableList<HistoryAccount> {
        val list = getHistoryAccounts()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            // Unlike saveHistoryAccount, this matches on accountName alone, so every entry with
            // that name is removed whatever its userName, e.g. both X/u1 and X/u2.
            if (iterator.next().accountName == deleteAccount.accountName) {
                iterator.remove()
            }
        }
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        // The filtered list is written back and returned, so the caller can show it without
        // reading again.
        mmkv?.encode(HISTORY_ACCOUNT, GsonUtils.toJson(list))
        return list
    }

    fun saveHistoryPhone(phone: String) {
        // An empty phone is ignored, so it never enters the history.
        if (phone.isEmpty()) {
            return
        }
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        val accountJson = mmkv?.decodeString(HISTORY_PHONE)
        val list = if (TextUtils.isEmpty(accountJson)) {
            mutableListOf()
        } else {
            GsonUtils.jsonToList<String>(accountJson, object : TypeToken<MutableList<String>>() {}.type)!!
        }
        list?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                if (iterator.next() == phone) {
                    iterator.remove()
                }
            }
            // Newest first; the shown code sets no limit, so the list grows with each distinct
            // phone.
            it.add(0, phone)
            mmkv?.encode(HISTORY_PHONE, GsonUtils.toJson(it))
        }
    }

    fun getHistoryPhone(): MutableList<String> {
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        val accountJson = mmkv?.decodeString(HISTORY_PHONE)
        val list = if (TextUtils.isEmpty(accountJson)) {
            mutableListOf()
        } else {
            GsonUtils.jsonToList<String>(accountJson, object : TypeToken<MutableList<String>>() {}.type)!!
        }
        return list as MutableList<String>
    }

    /**
     * Removes every matching entry and writes the result back; a phone not in the list leaves it
     * unchanged but still rewrites it.
     */
    fun deletePhone(deletePhone: String): MutableList<String> {
        val list = getHistoryPhone()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            if (iterator.next() == deletePhone) {
                iterator.remove()
            }
        }
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        mmkv?.encode(HISTORY_PHONE, GsonUtils.toJson(list))
        return list
    }

    fun getBatteryTip20(): Boolean {
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        // false until saveBatteryTip20 stores a value.
        return mmkv?.decodeBool(BATTERY_TIP_20, false) ?: false
    }

    fun saveBatteryTip20(hasShowed: Boolean) {
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        mmkv?.encode(BATTERY_TIP_20, hasShowed)
    }

    fun isNeedShowUpdate(versionCode: String): Boolean {
        if (versionCode.isEmpty()) {
            return false
        }
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        val accountJson = mmkv?.decodeString(SHOW_VERSION_UPDATE)
        // No stored list means no version has been marked, so the prompt shows. A list that fails
        // to parse also returns true.
        if (accountJson.isNullOrEmpty()) {
            return true
        } else {
            val list = GsonUtils.jsonToList<String>(
                accountJson,
                object : TypeToken<MutableList<String>>() {}.type
            )
            list?.let {
                return !it.contains(versionCode)
            } ?: run {
                return true
            }
        }
    }

    fun saveUpdateTip(versionCode: String) {
        if (versionCode.isEmpty()) {
            return
        }
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        val accountJson = mmkv?.decodeString(SHOW_VERSION_UPDATE)
        val list = if (TextUtils.isEmpty(accountJson)) {
            mutableListOf()
        } else {
            GsonUtils.jsonToList<String>(accountJson, object : TypeToken<MutableList<String>>() {}.type)!!
        }
        list?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                if (iterator.next() == versionCode) {
                    iterator.remove()
                }
            }
            // Example: stored ["12"], saving "13" gives ["13","12"], after which
            // isNeedShowUpdate("13") returns false.
            it.add(0, versionCode)
            mmkv?.encode(SHOW_VERSION_UPDATE, GsonUtils.toJson(it))
        }
    }

    fun saveDebugChangeIpList(list: List<String>?) {
        // A null or empty list returns early, so it never clears a list that was saved before.
        if (list.isNullOrEmpty()) {
            return
        }
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        mmkv?.encode(DEBUG_CHANGE_LOG, GsonUtils.toJson(list))
    }

    fun getDebugChangeIpList(): List<String> {
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        // The default "[]" makes a missing key parse as an empty list instead of failing.
        val logJson = mmkv?.decodeString(DEBUG_CHANGE_LOG, "[]")
        return GsonUtils.jsonToList<String>(
            logJson.toString(),
            object : TypeToken<MutableList<String>>() {}.type
        )
    }

    /**
     * 某个文件上传到的位置
     */
    fun getUploadLength(filePath: String): Long {
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        // Returns 0 when the file has no saved offset, meaning the upload starts from the
        // beginning.
        return mmkv?.decodeLong(UPLOAD_FILE_ + filePath, 0) ?: 0
    }

    /**
     * 保存某个文件上传到的位置
     */
    fun saveUploadLength(filePath: String, uploadLength: Long) {
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        mmkv?.encode(UPLOAD_FILE_ + filePath, uploadLength)
    }

    /**
     * 删除某个文件上传到的位置
     */
    fun delUploadLength(filePath: String) {
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        // Removes the key entirely, so the next getUploadLength for this path returns 0.
        mmkv?.removeValueForKey(UPLOAD_FILE_ + filePath)
    }

    /**
     * 获取最后一次崩溃时间
     */
    fun getLastCrashTime(): Long {
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        // 0 means no crash time has been recorded.
        return mmkv?.decodeLong(LAST_CRASH_TIME, 0) ?: 0
    }

    /**
     * 保存最后一次崩溃时间
     */
    fun saveLastCrashTime(lastTime: Long) {
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        mmkv?.encode(LAST_CRASH_TIME, lastTime)
    }

    fun getTTSStatus(): Boolean {
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        // Defaults to true when the status has never been saved.
        return mmkv?.decodeBool(TTS_STATUS, true) ?: true
    }

    fun saveTTSStatus(status: Boolean) {
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        mmkv?.encode(TTS_STATUS, status)
    }

    /**
     * 保存一些不会变化的简单内容
     */
    fun saveValue(key: String, value: String) {
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        // The value is stored under the prefixed key, so read it back with getValue using the same
        // unprefixed key.
        mmkv?.encode("$COMMON_$key", value)

    }

    /**
     * 获取保存的值
     */
    fun getValue(key: String, defaultValue: String = ""): String {
        val mmkv = MMKV.mmkvWithID(MMKV_ID)
        // defaultValue is returned when the prefixed key has no entry.
        return mmkv?.decodeString("$COMMON_$key", defaultValue) ?: ""
    }

}
