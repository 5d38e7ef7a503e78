package cn.com.dratavo.a_common.dmpen.data

/**
 * 绘制用的点：x、y 已换算到 View 像素；cmd 1 移动, 2 落笔, 3 抬笔；type 0/1 学生笔, 2 老师笔
 */
data class PointBean(var x: Float, var y: Float, var cmd: Int, var type: Int)
