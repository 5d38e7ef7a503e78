/*
 * Receives batches of dot-pen points, tags each point with the page string most recently decoded
 * from a page-code point (cmd 4), and routes them. A leading run of points on pages matching
 * `PREFIX` with id 0..79 goes only to DotRepository2. The rest are split into strokes: each stroke
 * is saved to the Room database and sent over the socket, and the batch also goes to
 * DotRepository. The current page and any unfinished stroke are kept in the shared `INSTANCE`
 * between calls, so batches must be fed in arrival order.
 */
package cn.com.dratavo.b_module_main.helper

import android.text.TextUtils

import cn.com.ava.dmpenengine.utils.AvaPageUtil
import cn.com.ava.dmpenserversdk.info.PointInfo
import cn.com.dratavo.a_common.app.application.BaseApplication
import cn.com.dratavo.a_common.app.event.LiveBus
import cn.com.dratavo.a_common.app.util.CacheUtil
import cn.com.dratavo.a_common.app.util.GsonUtils
import cn.com.dratavo.a_common.data.room.database.AppDatabase
import cn.com.dratavo.a_common.data.room.entity.CompleteLineBeanDB
import cn.com.dratavo.a_common.dmpen.utils.DotRepository
import cn.com.dratavo.a_common.dmpen.utils.DotRepository2
import cn.com.dratavo.a_common.log.LogActionHelper
import cn.com.dratavo.a_common.socket.SocketHelper
import cn.com.dratavo.a_common.socket.pack.PointLineSendPack
import cn.com.dratavo.a_common.socket.pack.PointLineSendPackPoint

import com.dratavo.socketmodule.util.SocketLogUtils

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * @description:      点阵笔数据接收处理
 */
class DotReceiverHelper {

    companion object {
        /**
         * A single instance is needed because page and stroke state carry over from one batch to
         * the next.
         */
        val INSTANCE: DotReceiverHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DotReceiverHelper()
        }
    }


    /**
     * 当前的页码
     */
    private var currentResourcePage = ""

    /**
     * `isWeiPage` matches only this prefix followed by an integer 0..79.
     */
    private val PREFIX = "0.4.1004."

    /**
     * 接收点阵笔数据
     */
    fun onPointsChange(pointInfoList: ArrayList<PointInfo>) {
        if (pointInfoList.isEmpty()) return
        // Set only when this batch holds a page code, so the page event is posted only for such
        // batches.
        var current = ""
        for (point in pointInfoList) {
            if (point.cmd == 4) { //获取页码
                val pageInfo = AvaPageUtil.decodePageInfo(point.x)
                var page = ""
                // Builds paper_type.shelf_id.book_id.page_id, for example "0.4.1004.12". The
                // no-argument `sendPointAndSaveDB` later splits this on dots into four ints.
                page += pageInfo.paper_type.toString() + "."
                page += pageInfo.shelf_id.toString() + "."
                page += pageInfo.book_id.toString() + "."
                page += pageInfo.page_id.toString()

                current = page
                currentResourcePage = current
                LogActionHelper.actionPageWrite(currentResourcePage)
                point.resourcePage = currentResourcePage
                point.responseSource = ""
            } else {
                // Points before any page code in this batch inherit the page from an earlier
                // batch. If no page has been seen yet, they get an empty string.
                point.resourcePage = currentResourcePage
                point.responseSource = ""
            }
        }

        // When the first point's page matches, the points up to the first non-matching page go to
        // DotRepository2 alone, with no database save, cloud send, page event or DotRepository
        // update. Any remaining points follow the normal path.
        var normalPoints = pointInfoList
        if (isWeiPage(pointInfoList[0].resourcePage)) {
            val splitIndex = pointInfoList.indexOfFirst { !isWeiPage(it.resourcePage) }
            val weiPoints = if (splitIndex < 0) pointInfoList else ArrayList(pointInfoList.subList(0, splitIndex))
            //保存到DotRepository2中
            MainScope().launch {
                try {
                    DotRepository2.INSTANCE.setPoints(weiPoints)
                } catch (e: Throwable) {
                    SocketLogUtils.log("保存到DotRepository2失败=${weiPoints.size}")
                }
            }
            // If every point matched, nothing is saved or sent and no event is posted.
            if (splitIndex < 0) return
            normalPoints = ArrayList(pointInfoList.subList(splitIndex, pointInfoList.size))
        }

        //保存到数据库中+发送到云
        sendPointAndSaveDB(normalPoints)

        //发送给作业页
        if (current.isNotEmpty() && !BaseApplication.weiRecording) {
            LiveBus.get().postEvent<String>("homework_dot_resource_page", current)
        }
        handlePoint(normalPoints)
    }

    private fun isWeiPage(page: String): Boolean {
        return try {
            if (!page.startsWith(PREFIX)) return false

            // Takes the text after the prefix. "0.4.1004.80" gives false, and "0.4.1004.12.3"
            // fails `toInt`, is caught, and gives false.
            val id = page.split(PREFIX)[1].toInt()

            id in 0..79
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 处理 点数据
     */
    private fun handlePoint(pointInfoList: java.util.ArrayList<PointInfo>) {
        MainScope().launch {
            try {
                DotRepository.INSTANCE.setPoints(pointInfoList)
            } catch (e: Throwable) {
                SocketLogUtils.log("保存到DotRepository失败=${pointInfoList.size}")
            }
        }
    }

    /**
     * Collects points until a pen-up or page code, so one stroke can span several batches.
     */
    private var oneStrokePointList = java.util.ArrayList<PointInfo>()

    /**
     * 按笔拆分后发送到服务器并保存到数据库
     */
    private fun sendPointAndSaveDB(pointInfoList: ArrayList<PointInfo>) {
        try {
            pointInfoList.forEach {
                when (it.cmd) {
                    // A pen-up point is part of the stroke and closes it.
                    3 -> { //抬笔
                        oneStrokePointList.add(it)
                        sendPointAndSaveDB() //抬笔就说明此笔声明结束了
                    }
                    // A page-code point closes the previous stroke but is not stored in any
                    // stroke.
                    4 -> { //页码消息，结束上一笔
                        sendPointAndSaveDB()
                    }
                    else -> {
                        oneStrokePointList.add(it)
                    }
                }

            }
        } catch (e: Exception) {
            SocketLogUtils.log("保存到数据库失败=${pointInfoList.size}-->${e.message}")
        }
    }

    /**
     * 将当前一笔发送到服务器并保存到数据库
     */
    private fun sendPointAndSaveDB() {
        if (oneStrokePointList.isEmpty()) return
        // Falls back to the last point's page, which covers a stroke that began before any page
        // code arrived. With both pages empty, the stroke is discarded.
        var page = oneStrokePointList[0].resourcePage

        if (TextUtils.isEmpty(page)) {
            page = oneStrokePointList[oneStrokePointList.size - 1].resourcePage
        }
        if (TextUtils.isEmpty(page)) {
            oneStrokePointList.clear()
            return
        }
        // Expects four numeric parts. A parse failure throws to the catch in the caller.
        val split = page.split(".")
        //上传到云端的点
        val macCode = CacheUtil.getConnectMac()
        val pointLineSendPack = PointLineSendPack(macCode)
        pointLineSendPack.segment = split[0].toInt()
        pointLineSendPack.shelf = split[1].toInt()
        pointLineSendPack.book = split[2].toInt()
        pointLineSendPack.pageIndex = split[3].toInt()
        pointLineSendPack.page = page

        oneStrokePointList.forEach {
            pointLineSendPack.pointList.add(PointLineSendPackPoint(it.x, it.y, it.cmd))
        }

        //保存到本地数据库
        AppDatabase.getInstance().daoPoint()
            .insert(
                CompleteLineBeanDB(
                    mac = GsonUtils.toJson(pointLineSendPack),
                    page = page,
                    time = pointLineSendPack.msgId
                )
            )
        //发送到云端
        SocketHelper.INSTANCE.sendPointLine(pointLineSendPack)
        oneStrokePointList.clear()
    }
}
