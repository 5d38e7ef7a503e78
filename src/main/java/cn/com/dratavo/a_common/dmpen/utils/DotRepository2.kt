/*
 * Buffers pen points in one shared, bounded first-in-first-out queue. Producers add batches
 * through setPoints, and consumers either poll single points, drain everything already queued, or
 * wait briefly for the next point. All callers reach the same queue through the lazily built
 * INSTANCE.
 */
package cn.com.dratavo.a_common.dmpen.utils

import cn.com.ava.dmpenserversdk.info.PointInfo
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class DotRepository2 {

    companion object {
        val INSTANCE by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DotRepository2()
        }
    }

    private val blockingQueueSize = 100000
    /**
     * Holds at most 100000 points; once full, offer in setPoints returns false and further points
     * are dropped without notice.
     */
    private var queue: LinkedBlockingQueue<PointInfo> = LinkedBlockingQueue(blockingQueueSize)


    fun clear(){
        try {
            queue.clear()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun setPoints(pointInfoList: ArrayList<PointInfo>) {
        //queue.offer():如果需求立即执行其他不同的事,则使用offer来避免阻塞。
        for (pointInfo in pointInfoList) {
            queue.offer(pointInfo)
        }
    }

    fun getPoint(): PointInfo? {
       return queue.poll()//队列中没元素时不会阻塞，而是返回null
    }

    fun getPointList(): ArrayList<PointInfo> {
        val pointInfoList = ArrayList<PointInfo>()
        // drainTo moves every point queued at that moment in arrival order, so an empty queue
        // yields an empty list rather than null.
        queue.drainTo(pointInfoList)
        return pointInfoList
    }

    /**
     * Waits up to [timeoutMs] for a point, then takes it with all the others queued; empty when none came.
     */
    fun takePointList(timeoutMs: Long = 100): ArrayList<PointInfo> {
        val pointInfoList = ArrayList<PointInfo>()
        val first = queue.poll(timeoutMs, TimeUnit.MILLISECONDS) ?: return pointInfoList
        pointInfoList.add(first)
        // Only points already queued when drainTo runs join the first one; later arrivals wait for
        // the next call.
        queue.drainTo(pointInfoList)
        return pointInfoList
    }

    fun isEmpty(): Boolean {
        return if(queue.size==0)true else false
    }

}
