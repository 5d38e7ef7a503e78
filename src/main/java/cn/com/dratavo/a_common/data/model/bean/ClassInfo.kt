/*
 * A row for a sectioned list (isHeader marks header rows) that holds a student's signature image
 * or trajectory, with its size, offset and point list.
 */
package cn.com.dratavo.a_common.data.model.bean

import cn.com.ava.dmpenserversdk.info.PointInfo
import com.chad.library.adapter.base.entity.SectionEntity

data class ClassInfo(
    val code: String = "", //签名图片base64编码
    val id: String = "",
    val signatureUrl: String = "",//图片路径
    val studentNo: String = "",
    val userId: String = "",
    val userName: String = "",
    //自定义添加字段
    val signatureTrajectory:String = "",
    val width:Int = 0,
    val height:Int = 0,
    val xOffset:Int = 0,
    val yOffset:Int = 0,
    var pointList:ArrayList<PointInfo> = arrayListOf(),
    override val isHeader: Boolean = false) : SectionEntity
