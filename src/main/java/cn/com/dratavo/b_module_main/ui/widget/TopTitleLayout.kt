/*
 * Custom title bar built from widget_top_title_layout, which is inflated into itself at
 * construction so its child views can be looked up right away. Callers can show or hide the whole
 * bar or the battery indicator, and switch between a dark and a light colour scheme.
 */
package cn.com.dratavo.b_module_main.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.com.dratavo.a_common.app.widget.BatteryView
import cn.com.dratavo.b_module_main.R

class TopTitleLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int? = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr!!) {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_top_title_layout, this, true)
    }

    fun setTitleVisibility(boolean: Boolean) {
        if (boolean) {
            visibility = View.VISIBLE
        } else {
            // GONE takes the bar out of layout, so the views around it take over its space.
            visibility = View.GONE
            //隐藏后如何布局更合理
        }
    }

    fun setBatteryVisibility(boolean: Boolean) {
        findViewById<BatteryView>(R.id.batteryView).visibility = if (boolean) {
            View.VISIBLE
        } else {
            // INVISIBLE, unlike the title bar's GONE, keeps the battery's space, so the other
            // title items do not shift.
            View.INVISIBLE
            //隐藏后如何布局更合理
        }
    }

    /**
     * 设置暗亮色
     */
    fun setDarkColor(dark: Boolean){
        // In dark mode the title text is white on a color_38C3A1 background for both the root and
        // the fake status bar. In light mode the text is color_333 on white.
        findViewById<TextView>(R.id.tv_title_name).setTextColor(ContextCompat.getColor(context,if (dark) R.color.white else R.color.color_333))
        findViewById<ConstraintLayout>(R.id.root).setBackgroundColor(ContextCompat.getColor(context,if (dark) R.color.color_38C3A1 else R.color.white))
        findViewById<View>(R.id.fake_status_bar).setBackgroundColor(ContextCompat.getColor(context,if (dark) R.color.color_38C3A1 else R.color.white))

        // The end-side icon switches to its white variant in dark mode so it stays visible on the
        // coloured background.
        val drawable = ContextCompat.getDrawable(context,if (dark) cn.com.dratavo.a_common.R.mipmap.mine_manage_combo_white01 else cn.com.dratavo.a_common.R.mipmap.mine_manage_combo_01)
        findViewById<TextView>(R.id.tv_title_name).setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null)
        // The mode is stored as a tag on the title under text_tag_dark so other code can read it
        // back. runCatching keeps any exception thrown by setTag from escaping this method.
        kotlin.runCatching {
            findViewById<TextView>(R.id.tv_title_name).setTag(R.id.text_tag_dark,dark)
        }
    }
}
