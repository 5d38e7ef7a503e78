/*
 * A title bar view is inflated from a layout, with switches that show or hide the whole bar and
 * its pen battery indicator.
 */
package cn.com.dratavo.b_module_main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.dratavo.b_module_main.R

class TopTitleLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?=null, defStyleAttr: Int?=0
) : ConstraintLayout(context, attributeSet, defStyleAttr!!) {

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_top_title_layout,this,true)

    }

    fun setTitleVisibility(show:Boolean){
        visibility = if (show) View.VISIBLE else View.GONE
    }
    fun setBatteryVisibility(show:Boolean){
        // The battery views use INVISIBLE, so they keep their space, while the whole bar uses GONE
        // and gives its space up.
        findViewById<View>(R.id.ll_pen_battery).visibility = if (show) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(R.id.tv_pen_battery).visibility = if (show) View.VISIBLE else View.INVISIBLE


    }
}
