/*
 * Mutable topic list entry with a selection flag and a drawing state.
 */
package cn.com.dratavo.a_common.data.model.bean

data class TopicListBean(
    var total:String="",
    var id:String="",
    var name:String="",
    var isSelect:Boolean=false,
    // 0：未绘制 1：绘制中
    var type:Int = 0
)
