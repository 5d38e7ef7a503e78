/*
 * Builds a title bar by inflating layout_title_bar into itself and keeping its back key, title
 * text and bottom line. Callers change these parts through the setters after construction.
 * setColorMain recolours the background, the title and the back icon in one step.
 */
package cn.com.dratavo.a_common.app.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

import cn.com.dratavo.a_common.R

/**
 * 页面标题栏：返回键（关闭所在页面）、标题、底部分割线
 */
class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val ivBack: ImageView
    private val tvTitle: TextView
    private val line: View

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true)
        ivBack = findViewById(R.id.iv_title_back)
        tvTitle = findViewById(R.id.tv_title_name)
        line = findViewById(R.id.view_title_line)
        // Closing works only when the bar's context is an Activity; in any other context the click
        // does nothing.
        ivBack.setOnClickListener { (getContext() as? Activity)?.finish() }
    }

    fun setTitle(title: String?) {
        tvTitle.text = title ?: ""
    }

    fun showLine(show: Boolean) {
        line.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showBack(show: Boolean) {
        // Hiding uses INVISIBLE, unlike the GONE in showLine, so the back key keeps its space in
        // the layout.
        ivBack.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 主题色底、白色文字与返回键
     */
    fun setColorMain() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_38C3A1))
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.white))
        ivBack.setColorFilter(ContextCompat.getColor(context, R.color.white))
    }
}
