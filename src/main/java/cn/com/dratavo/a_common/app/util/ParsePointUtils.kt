/*
 * Parses a stroke string into PointInfo objects, failing as a whole on any bad point.
 */
package cn.com.dratavo.a_common.app.util

import cn.com.ava.dmpenserversdk.info.PointInfo

/**
 * 签名轨迹字符串转点：每个点 "x,y,cmd"，点之间用 ";" 分隔（cmd 同笔的点：2 落笔、1 移动、3 抬笔）
 */
object ParsePointUtils {

    /**
     * 空字符串或格式不对时返回 null
     */
    fun parseTrajectory(trajectory: String): ArrayList<PointInfo>? {
        if (trajectory.isBlank()) return null
        val list = ArrayList<PointInfo>()
        for (item in trajectory.split(";")) {
            // Empty pieces, such as the one after a trailing ";", are skipped rather than
            // rejected.
            if (item.isBlank()) continue
            // map is inline, so this return leaves parseTrajectory itself: one non-numeric value
            // makes the whole result null.
            val values = item.split(",").map { it.trim().toIntOrNull() ?: return null }
            // Example: "10,20,2;11,21,3;" gives two points, while "10,20" has two values and gives
            // null.
            if (values.size != 3) return null
            list.add(PointInfo(values[0], values[1], values[2]))
        }
        return if (list.isEmpty()) null else list
    }
}
