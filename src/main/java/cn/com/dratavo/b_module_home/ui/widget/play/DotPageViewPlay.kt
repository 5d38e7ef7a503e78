/*
 * Builds one playback page from a background-coloured strip and a DotViewBitmapPlay laid over it.
 * The strip is as wide as the screen and as tall as the printed page scaled to that width, plus
 * dp_10. The owning scroll view calls scrollChangeVisibility as it scrolls and passes history
 * drawing and play progress through this view to the dot view.
 */
package cn.com.dratavo.b_module_home.ui.widget.play

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.dratavo.a_common.app.util.TempLogUtil
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.PageBean
import cn.com.dratavo.a_common.dmpen.constant.DotMatrixPenConstant
import cn.com.dratavo.b_module_home.R
import cn.com.dratavo.b_module_home.ui.widget.dotview.DotViewBitmapPlay
import kotlin.math.abs

/**
 * 加入附加DotViewBitmapPlay的ViewGroup
 */
class DotPageViewPlay(context: Context,attributeSet: AttributeSet?=null,defStyleAttr:Int?=0,var pageBean: PageBean,var index: Int,var isDotPreModel: Boolean):
    ConstraintLayout(context,attributeSet,defStyleAttr!!){
    /**
     * Created from the constructor arguments; the init block adds it as the second child, above
     * the background strip.
     */
    var dotView = DotViewBitmapPlay(context, pageBean = pageBean, index = index, isDotPreModel = isDotPreModel)
    constructor(context: Context,attributeSet: AttributeSet?, pageBean: PageBean, index: Int, isDotPreModel: Boolean):this(context,attributeSet,0,pageBean,index,isDotPreModel)
    constructor(context: Context, pageBean: PageBean, index: Int, isDotPreModel: Boolean):this(context,null,0,pageBean,index,isDotPreModel)
    init {
        val topView = View(context)
        topView.setBackgroundColor(context.resources.getColor(R.color.color_background))
        addView(topView,getTopLayoutParams())
        dotView.run {
            addView(dotView,getDotViewLayoutParams())
        }
    }

    private fun getTopLayoutParams():LayoutParams{
        // The dp_10 height set here is replaced below: with a 1080-px-wide screen, the height
        // becomes 1080 * PAGE_PRINT_HEIGHT / PAGE_PRINT_WIDTH plus dp_10.
        return LayoutParams(LayoutParams.MATCH_PARENT, context.resources.getDimension(R.dimen.dp_10).toInt()).apply {
            startToStart = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            val width = context.resources.displayMetrics.widthPixels
            val height = DotMatrixPenConstant.PAGE_PRINT_HEIGHT*width/DotMatrixPenConstant.PAGE_PRINT_WIDTH
            this.width = width
            this.height = height.toInt()+context.resources.getDimension(R.dimen.dp_10).toInt()
        }
    }

    private fun getDotViewLayoutParams():LayoutParams{
        return LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            // Moves the dot view down by the same dp_10 that the background strip adds to its own
            // height.
            topMargin = context.resources.getDimension(R.dimen.dp_10).toInt()
            startToStart = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
        }
    }

    fun scrollChangeVisibility(){
        val visRect = Rect()
        getLocalVisibleRect(visRect)
        // Keeps the dot view shown while the top of the locally visible rect is within three view
        // widths of zero. With a width of 1080, a top of 2000 stays visible and a top of 4000
        // hides it. It logs only when the state changes.
        if(abs(visRect.top)<width*3){
            if(dotView.visibility!=View.VISIBLE){
                TempLogUtil.debug("【$index】-----重新可见")
            }
            dotView.visibility=View.VISIBLE
        }else if(dotView.visibility!=View.GONE){
            TempLogUtil.debug("【$index】-----重新隐藏")
            dotView.visibility=View.GONE
        }
    }

    fun startDrawLine4Server(){
        dotView.startDrawHistory()
    }

    fun updatePlayTotal(playTotal:Int,fromUser:Boolean){
        dotView.updatePlayTotal(playTotal, fromUser = fromUser)
    }
}
