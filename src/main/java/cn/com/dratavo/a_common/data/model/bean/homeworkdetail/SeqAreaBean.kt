/*
 * Models a rectangular question-group region whose position and size arrive as strings, and tests
 * whether pen points fall inside it. initSeqFrameParams must run first: it parses and scales those
 * strings into the float bounds that inSeqFrame compares each point's x and y against, along with
 * its resource page.
 */
package cn.com.dratavo.a_common.data.model.bean.homeworkdetail

import cn.com.ava.dmpenserversdk.info.PointInfo

import java.io.Serializable

/**
 * 题组区域
 */
data class SeqAreaBean(
    var id: String = "",
    var homeworkId: String = "",
    var questionId: String = "",
    var page: String = "",
    var resourcePage: String = "",
    var height: String = "",
    var width: String = "",
    var xPos: String = "",
    var yPos: String = "",
    //设备参数
    var seqFrame_X1: Float,
    var seqFrame_X2: Float,
    var seqFrame_Y1: Float,
    var seqFrame_Y2: Float

) : Serializable {
    fun initSeqFrameParams(scaleDotAndPdf:Float){
        try {
            // Example: xPos "10", width "20", scale 2 gives X1 = 20 and X2 = 60; the Y bounds
            // follow the same rule using yPos and height.
            seqFrame_X1 = (xPos.toFloat()) * scaleDotAndPdf
            seqFrame_X2 = (xPos.toFloat() + width.toFloat()) * scaleDotAndPdf
            seqFrame_Y1 = (yPos.toFloat()) * scaleDotAndPdf
            seqFrame_Y2 = (yPos.toFloat() + height.toFloat()) * scaleDotAndPdf
        } catch (e: Exception) {
            // If a string does not parse, such as the empty default, the exception is caught and
            // bounds assigned before the failure keep their values.
            e.printStackTrace()
        }
    }

    /**
     * 判断点信息是否在play区域中
     */
    fun inSeqFrame(point: PointInfo): Boolean {
        try {
            // All four edges are inclusive, so a point exactly on the border counts as inside.
            return if (seqFrame_X1 <= point.x
                && point.x <= seqFrame_X2
                && seqFrame_Y1 <= point.y
                && point.y <= seqFrame_Y2
                && point.getResourcePage() == resourcePage
            ) {
                true
            } else {
                false
            }
        } catch (e: Exception) {
        }
        return false
    }
}
