/*
 * Holds a user's name box as string position and size, turns it into integer bounds, and tests
 * points against them; call initFrameParams before inFrame.
 */
package cn.com.dratavo.a_common.data.model.bean

import java.io.Serializable

data class NameStickerBean(
    var userId:String,
    var userName:String,
    var xPos:String,
    var yPos:String,
    var width:String,
    var height:String,
    var weiX:Int,
    var weiX2:Int,
    var weiY:Int,
    var weiY2:Int
):Serializable{
    /**
     * 根据位置和宽高设置姓名框的x、y范围
     */
    fun initFrameParams(){
        try {
            weiX = xPos.toInt()
            // The sum is taken as floats and then truncated: x "10" with width "20.5" gives 30,
            // which inFrame treats as an exclusive right edge.
            weiX2 = (xPos.toFloat()+width.toFloat()).toInt()
            weiY = yPos.toInt()
            weiY2 = (yPos.toFloat()+height.toFloat()).toInt()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 点击的位置在姓名框范围内就返回true
     */
    fun inFrame(x:Int,y:Int):Boolean{
        try {
            return x < weiX2 && x >= weiX && y < weiY2 && y >= weiY
        }catch (e:Exception){

        }
        return false
    }
}
