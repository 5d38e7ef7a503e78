package cn.com.dratavo.a_common.dmpen.utils

import cn.com.ava.dmpenserversdk.info.PointInfo
import com.dratavo.socketmodule.util.SocketLogUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue

/**
 * Points written on homework pages, one queue per resourcePage. The pen receiver fills it and the
 * live grading screen drains the pages it shows. (DotRepository2 holds the micro-lesson pages.)
 */
class DotRepository {

    companion object {
        val INSTANCE by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DotRepository()
        }
    }

    private val blockingQueueSize = 100000
    private val pageMap = ConcurrentHashMap<String, LinkedBlockingQueue<PointInfo>>()

    fun setPoints(pointInfoList: ArrayList<PointInfo>) {
        for (pointInfo in pointInfoList) {
            if (pointInfo.cmd == 4) continue // a page point (its x is the page code) is no position to draw
            // offer drops the point instead of blocking when a page already holds the maximum.
            pageMap.getOrPut(pointInfo.resourcePage) { LinkedBlockingQueue(blockingQueueSize) }.offer(pointInfo)
        }
    }

    /**
     * Takes every queued point of the page; an unknown or empty page gives an empty list.
     */
    fun getPointList(page: String): ArrayList<PointInfo> {
        val pointInfoList = ArrayList<PointInfo>()
        pageMap[page]?.drainTo(pointInfoList)
        return pointInfoList
    }

    fun clear(page: String) {
        pageMap.remove(page)
    }

    fun clear() {
        pageMap.clear()
    }

    fun printMapSize() {
        SocketLogUtils.log("DotRepository pages=${pageMap.size} " + pageMap.entries.joinToString { "${it.key}:${it.value.size}" })
    }
}
