/*
 * Keeps the name-sticker pages and the pen list, and maps the start point of a stroke to a student
 * frame on such a page. The current group id is the gradeId of the pen whose dzbNo equals the
 * current MAC. switchCurrentMac and savePenList both resolve it, so it is found whichever of the
 * two is called first. A page lookup must match both the page string and that group id. A student
 * found by findStudentByPointList stays in currentNameSticker until a reset.
 */
package cn.com.dratavo.a_common.app.help

import cn.com.ava.dmpenserversdk.info.PointInfo
import cn.com.dratavo.a_common.data.model.bean.DianZhenBiListBean
import cn.com.dratavo.a_common.data.model.bean.NameStickerBean
import cn.com.dratavo.a_common.data.model.bean.NameStickerPageBean

import com.dratavo.socketmodule.util.SocketLogUtils

import java.util.Collections

import kotlin.math.floor

/**
 * 名字贴
 */
class NameStickerHelper {
    private val nameStickerPageList = Collections.synchronizedList(mutableListOf<NameStickerPageBean>())
    private val penList = Collections.synchronizedList(mutableListOf<DianZhenBiListBean>())  // 智能笔列表
    var currentMac = ""
    /**
     * Stays empty when no pen matches the MAC. In that case only pages whose gradeId is also empty
     * can match.
     */
    private var currentGroupId = ""

    var currentNameSticker: NameStickerBean? = null   // 当前选择的学生

    companion object {
        //单例模式
        val INSTANCE: NameStickerHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){
            NameStickerHelper()
        }
    }

    /**
     * 登出时
     */
    fun resetByLogout() {
        // currentMac and the group id are kept, so a later pen list can resolve the group again.
        nameStickerPageList.clear()
        penList.clear()
        currentNameSticker = null
    }

    /**
     * 重置名字贴
     */
    fun resetNameSticker(autoConnectFail:Boolean = false) {
        SocketLogUtils.log("清空名字贴(智能笔${if (autoConnectFail) "重连失败" else "手动断开"})")
        currentNameSticker = null
    }

    /**
     * 开启上课,切换圈组，切换智能笔
     */
    fun switchCurrentMac(mac: String) {
        currentMac = mac
        currentGroupId = ""
        // If several pens share the MAC, the last one in the list sets the group id.
        penList.forEach {
            if (it.dzbNo == currentMac)
                currentGroupId = it.gradeId
        }
    }

    /**
     * 保存下发的智能笔列表
     */
    fun savePenList(list: ArrayList<DianZhenBiListBean>) {
        penList.clear()
        penList.addAll(list)
        // The group id is filled only if it is still unset, which covers a pen list that arrives
        // after switchCurrentMac.
        if (currentGroupId.isEmpty() && currentMac.isNotEmpty())
            penList.forEach {
                if (it.dzbNo == currentMac)
                    currentGroupId = it.gradeId
            }
    }

    /**
     * 保存名字贴列表,处理名字贴位置
     */
    fun saveNameStickerPage(pageList:ArrayList<NameStickerPageBean>){
        nameStickerPageList.clear()
        pageList.forEach { item->
            try {
                item.studentInfos.forEach { student->
                    student.initFrameParams()
                }
                nameStickerPageList.add(item)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 查找名字贴页面
     */
    private fun findNameStickerPage(page: String): NameStickerPageBean? {
        return try {
            nameStickerPageList.find {
                it.resourcePage == page && it.gradeId == currentGroupId
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 判断当前点阵页面是否为学生名字贴页面
     */
    fun isNameStickerPage(page: String) = findNameStickerPage(page) != null

    /**
     * 获取一组笔点开始移动的第一个点
     */
    private fun findStartPoint(pointsList:ArrayList<PointInfo>): PointInfo? = pointsList.find { it.cmd == 2 || it.cmd == 1 }

    /**
     * 根据位置判断学生
     */
    fun findStudentByPointList(page: String, pointList: ArrayList<PointInfo>): NameStickerBean? {
        //如果当前页面是名字贴的页面，则需要判断当前落点位置是否在学生的区域框内
        return try {
            val currentNameStickerPage = findNameStickerPage(page) ?: return null
            // The start point is the first point with cmd 1 or 2. A stroke with neither never
            // matches a student.
            val startPoint = findStartPoint(pointList) ?: return null
            // Example: x=100 gives 100/13≈7.69, plus 0.5 is 8.19, floored to 8, minus 5 gives cell
            // 3. For y=100 the same steps give 8 minus 7, which is cell 1.
            val currentX = floor(startPoint.x / 13f + 0.5).toInt() - 5  //四舍五入判断点位所在格子
            val currentY = floor(startPoint.y / 13f + 0.5).toInt() - 7
            // The first student in list order whose frame holds the cell wins. With no match,
            // currentNameSticker keeps its earlier value.
            currentNameStickerPage.studentInfos.forEach {
                if (it.inFrame(currentX, currentY)) {
                    currentNameSticker = it //记住当前选中的学生
                    return currentNameSticker
                }
            }
            null
        } catch (e: Exception) {
            null
        }
    }
}
