/*
 * A LinearLayout that inflates view_dot_switch_btn into itself when constructed and exposes that
 * layout's tv_pre and tv_next text views.
 */
package cn.com.dratavo.b_module_home.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.dratavo.b_module_home.R

class DotFooterView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int? = 0):
    LinearLayout(context, attributeSet, defStyleAttr!!){
    init {
        LayoutInflater.from(context).inflate(R.layout.view_dot_switch_btn, this, true)
    }

    /**
     * Each getter calls findViewById on every access rather than caching the view.
     */
    val preTv: TextView get() {
        return findViewById<TextView>(R.id.tv_pre)
    }

    val nextTv: TextView get() {
        return findViewById<TextView>(R.id.tv_next)

    }

}
