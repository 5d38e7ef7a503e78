/*
 * Sorts incoming pen dot batches. Each point is tagged with the current page, taken from cmd 4
 * points. Points on micro-lesson pages go to DotRepository2, and the rest are grouped into
 * strokes. Each finished stroke is stored as a JSON row in the local database. Whether the pen
 * counts as online is judged from batch sizes and the gaps between batches, and that status gates
 * the page events and the name-sticker checks done through NameStickerHelper. All this state lives
 * in one lazily created shared instance, and resetOfflineModel puts it back into offline mode.
 */
package cn.com.dratavo.a_common.app.help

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
import cn.com.dratavo.a_common.socket.pack.PointLineSendPack
import cn.com.dratavo.a_common.socket.pack.PointLineSendPackPoint

import com.dratavo.socketmodule.util.SocketLogUtils

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 点阵、笔消息接收
 */
class DotReceiverHelper {
    /**
     * Page string from the last cmd 4 point seen. It is kept across batches, so points in later
     * batches that have no page command still get this page.
     */
    private var currentResourcePage = ""
    /**
     * Starts true and turns false once the online tests in onPointsChange pass. Only
     * resetOfflineModel sets it back to true.
     */
    private var offlineModel = true
    /**
     * The values -1 and 0 mean there was no earlier batch. Because -1 is below 20, the first batch
     * after a reset already counts as online if it has fewer than 20 points.
     */
    private var lastSize = -1
    private var lastTime = 0L

    /**
     * isWeiPage treats a page with this prefix followed by an id from 0 to 79 as a micro-lesson
     * page.
     */
    private val PREFIX = "0.4.1004."

    //点阵
    private var oneStrokePointList = arrayListOf<PointInfo>()//一笔点位

    companion object {
        //单例模式
        val INSTANCE: DotReceiverHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DotReceiverHelper()
        }
    }

    fun resetOfflineModel() {
        SocketLogUtils.log("----->重置为【离线模式】")
        offlineModel = true
        lastSize = -1
        lastTime = 0L
    }

    /**
     * 接收到一组点阵数据
     */
    fun onPointsChange(pointInfoList: ArrayList<PointInfo>) {
        if (pointInfoList.isEmpty())
            return
        //如果是离线模式，则判断是达到在线模式要求
        if (offlineModel) {
            // Example: a batch of 5 points followed by one of 8 points switches to online mode,
            // because both batches are under 20.
            if (lastSize < 20 && pointInfoList.size < 20) {
                //如果 短时间连有两次都是少于20的，可认为是处于在线模式了
                offlineModel = false
                SocketLogUtils.log("----->离线模式>>>在线模式1")
            } else if (lastTime > 0 && (System.currentTimeMillis() - lastTime) > 1000) {
                offlineModel = false
                SocketLogUtils.log("----->离线模式>>>在线模式2")
            }
        }
        lastTime = System.currentTimeMillis()
        lastSize = pointInfoList.size

        var newPage = ""
        pointInfoList.forEach {
            // cmd 4 carries the page in x. newPage keeps the last page in this batch, and stays
            // empty if there is none.
            if (it.cmd == 4) {
                val pageInfo = AvaPageUtil.decodePageInfo(it.x)
                newPage = "${pageInfo.paper_type}.${pageInfo.shelf_id}.${pageInfo.book_id}.${pageInfo.page_id}"
                currentResourcePage = newPage
                LogActionHelper.actionPageWrite(currentResourcePage)//日志监测
                it.resourcePage = currentResourcePage
                it.responseSource = ""
            } else {
                it.resourcePage = currentResourcePage
                it.responseSource = ""
            }
        }

        //如果是微课本
        // The points up to the first page that is not a micro-lesson page go to DotRepository2
        // alone; any remaining points follow the normal path.
        var normalPoints = pointInfoList
        // The split happens only when the batch starts on a micro-lesson page. A batch whose first
        // point is on a normal page goes down the normal path whole.
        if (isWeiPage(pointInfoList[0].resourcePage)) {
            val splitIndex = pointInfoList.indexOfFirst { !isWeiPage(it.resourcePage) }
            // Example: pages W,W,N,W give splitIndex 2, so weiPoints gets the first two points.
            // normalPoints gets the last two, including the trailing W.
            val weiPoints = if (splitIndex < 0) pointInfoList else ArrayList(pointInfoList.subList(0, splitIndex))
            MainScope().launch {
                try {
                    DotRepository2.INSTANCE.setPoints(weiPoints)
                } catch (throwable: Throwable) {
                    SocketLogUtils.log("保存到DotRepository2失败=${weiPoints.size}")
                }
            }
            // When the whole batch is micro-lesson, this return skips the database save, the page
            // event and the DotRepository step.
            if (splitIndex < 0) return
            normalPoints = ArrayList(pointInfoList.subList(splitIndex, pointInfoList.size))
        }
        //需要将点位保存到数据库，上传给学生端用于补漏
            sendPointAndSaveDB(normalPoints)

        //判断是否为名字贴学生页面
        if (!offlineModel && !NameStickerHelper.INSTANCE.isNameStickerPage(normalPoints[0].resourcePage)) {
            //动态拓科消息
            if (newPage.isNotEmpty() && !BaseApplication.weiRecording)
                // newPage is non-empty only if this batch itself held a cmd 4 point, so a page
                // change is posted once per batch that carries it.
                LiveBus.get().postEvent("homework_dot_resource_page", newPage)
            //存库
            handlePoint(normalPoints)
        }
    }


    private fun isWeiPage(page: String): Boolean {
        try {
            if (!page.startsWith(PREFIX)) return false
            // Anything after the prefix that is not a plain integer, such as "12.3", throws here
            // and returns false.
            val pageId = page.split(PREFIX)[1].toInt()
            return pageId in 0..79
        } catch (e: Exception) {
            return false
        }
    }
    //存库
    private fun handlePoint(pointsList: ArrayList<PointInfo>) {
        // Runs as a coroutine on the main scope. A failure is only logged, with the point count.
        MainScope().launch {
            try {
                DotRepository.INSTANCE.setPoints(pointsList)
            } catch (throwable: Throwable) {
                SocketLogUtils.log("保存到DotRepository失败=${pointsList.size}")
            }
        }
    }

    /**
     * A cmd 3 point is added and then closes the stroke. A cmd 4 point closes the stroke without
     * being added. Any other cmd just accumulates. The stroke buffer is a field, so one stroke can
     * span several batches.
     */
    private fun sendPointAndSaveDB(pointsList: ArrayList<PointInfo>) {
        try {
            pointsList.forEach {
                when (it.cmd) {
                    3 -> {
                        oneStrokePointList.add(it)
                        //保存
                        sendPointAndSaveDB()
                    }
                    4 -> {
                        //保存
                        sendPointAndSaveDB()
                    }
                    else -> {
                        oneStrokePointList.add(it)
                    }
                }
            }
        } catch (e: Exception) {
            SocketLogUtils.log("保存到数据库失败=${pointsList.size}-->${e.message}")
        }
    }

    //保存
    private fun sendPointAndSaveDB() {
        // Also covers two cmd 4 points in a row: the second finds the buffer already cleared.
        if (oneStrokePointList.isEmpty()) return

        //获取资源页码
        var resourcePage = oneStrokePointList[0].resourcePage
        // If the first point has no page, the last one is tried. If both are empty the stroke is
        // dropped.
        if (TextUtils.isEmpty(resourcePage))
            resourcePage = oneStrokePointList[oneStrokePointList.size - 1].resourcePage
        if (TextUtils.isEmpty(resourcePage)) {
            oneStrokePointList.clear()
            return
        }

        // The page must have four dot-separated integer parts. Otherwise the index or the toInt
        // call throws, the caller's catch logs it, and the buffer is left uncleared for the next
        // stroke.
        val split = resourcePage.split(".")
        val pack = PointLineSendPack(CacheUtil.getConnectMac())
        pack.segment = split[0].toInt()
        pack.shelf = split[1].toInt()
        pack.book = split[2].toInt()
        pack.pageIndex = split[3].toInt()
        pack.page = resourcePage
        oneStrokePointList.forEach {
            pack.pointList.add(PointLineSendPackPoint(it.x, it.y, it.cmd))
        }

        //保存
        AppDatabase.instance.daoPoint().insert(
            CompleteLineBeanDB(
                0,
                GsonUtils.toJson(pack),// 保存为json
                resourcePage,
                pack.msgId
            )
        )

        // 判断是否为名字贴学生页面
        if (!offlineModel && NameStickerHelper.INSTANCE.isNameStickerPage(resourcePage)) {
            // The whole stroke is checked against the student frames. On a match, the student is
            // also stored in NameStickerHelper.currentNameSticker.
            val nameStickerBean = NameStickerHelper.INSTANCE.findStudentByPointList(resourcePage, oneStrokePointList)
            //动态拓科消息
            if (nameStickerBean != null && !BaseApplication.weiRecording) {
                SocketLogUtils.log("名字贴学生=${nameStickerBean.userName}")
                LiveBus.get().postEvent("homework_dot_resource_page", "StudentNameSticker")
            }
        }


        //一笔的点位清空
        oneStrokePointList.clear()
    }

}
