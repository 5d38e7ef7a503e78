package cn.com.dratavo.b_module_home.data

import cn.com.ava.dmpenserversdk.info.PointInfo

/**
 * 单题识别上传的轨迹：所在页与该题区域内的点（点阵坐标）
 */
data class RecognitionDotBean(val resourcePage: String, val pointList: ArrayList<PointInfo>)
