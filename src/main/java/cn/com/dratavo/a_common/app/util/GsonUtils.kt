package cn.com.dratavo.a_common.app.util

import com.google.gson.Gson
import java.lang.reflect.Type

object GsonUtils {
    private val gson = Gson()

    fun toJson(obj: Any?): String {
        return gson.toJson(obj)
    }

    /**
     * An empty, null or malformed json gives an empty list.
     */
    fun <T> jsonToList(json: String?, type: Type): MutableList<T> {
        return try {
            gson.fromJson<MutableList<T>>(json, type) ?: mutableListOf()
        } catch (e: Exception) {
            e.printStackTrace()
            mutableListOf()
        }
    }

    /**
     * An empty, null or malformed json gives null.
     */
    fun <T> jsonToBean(json: String?, cls: Class<T>): T? {
        return try {
            gson.fromJson(json, cls)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
