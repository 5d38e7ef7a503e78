/*
 * Shows a two-option mode switch whose selected option is marked only by its styling. The
 * constructor inflates the layout and wires both option views to switchModel, which restyles the
 * two views together so exactly one looks selected. The view keeps no field for the current choice
 * and reports it to no one, so the selection lives only in the text colours and backgrounds.
 */
package cn.com.dratavo.b_module_home.ui.widget.check

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import cn.com.dratavo.b_module_home.R
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

/**
 * 描述 : 校验模式切换
 */
class CheckModelView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int? = 0) : LinearLayout(context, attributeSet, defStyleAttr!!){


    init {
        // Passing this as the root with attachToRoot true makes the inflated children direct
        // children of this LinearLayout, so the findViewById calls below resolve against them.
        LayoutInflater.from(context).inflate(R.layout.view_check_model,this, true)

        // The left option uses the default argument true; the right option below passes false.
        findViewById<AppCompatTextView>(R.id.tv_model_01).setOnClickListenerNoRepeat {
            switchModel()
        }
        findViewById<AppCompatTextView>(R.id.tv_model_02).setOnClickListenerNoRepeat {
            switchModel(false)
        }
    }

    /**
     * Both views are restyled on every call, so the result never depends on the prior state:
     * left=true gives tv_model_01 white text on the left selected shape and tv_model_02 colour 333
     * text on the right normal shape, and false mirrors that.
     */
    private fun switchModel(left:Boolean = true){
        // Colours and drawables are looked up again on each click rather than cached in fields.
        val whiteTextColor = ContextCompat.getColor(context, R.color.white)
        val blackTextColor = ContextCompat.getColor(context, R.color.color_333)
        val leftSelectBG = ContextCompat.getDrawable(context, R.drawable.shape_bg_check_select_left)
        val rightSelectBG = ContextCompat.getDrawable(context, R.drawable.shape_bg_check_select_right)
        val leftSelectNormal = ContextCompat.getDrawable(context, R.drawable.shape_bg_check_normal_left)
        val rightSelectNormal = ContextCompat.getDrawable(context, R.drawable.shape_bg_check_normal_right)

        if(left){
            findViewById<AppCompatTextView>(R.id.tv_model_01).setTextColor(whiteTextColor)
            findViewById<AppCompatTextView>(R.id.tv_model_01).background = leftSelectBG
            findViewById<AppCompatTextView>(R.id.tv_model_02).setTextColor(blackTextColor)
            findViewById<AppCompatTextView>(R.id.tv_model_02).background = rightSelectNormal
        }else{
            findViewById<AppCompatTextView>(R.id.tv_model_01).setTextColor(blackTextColor)
            findViewById<AppCompatTextView>(R.id.tv_model_01).background = leftSelectNormal
            findViewById<AppCompatTextView>(R.id.tv_model_02).setTextColor(whiteTextColor)
            findViewById<AppCompatTextView>(R.id.tv_model_02).background = rightSelectBG
        }
    }

}
