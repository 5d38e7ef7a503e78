/*
 * Switches a LoadSir LoadService between its empty, error and loading pages. Empty and error
 * customise their callback view through a Transport before showing it. The empty page keeps the
 * view's registered text, icon and padding in a view tag on first use, so calls without arguments
 * can restore them after a customised one.
 */
package cn.com.dratavo.a_common.app.ext

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes

import cn.com.dratavo.a_common.R
import cn.com.dratavo.a_common.app.widget.page.loadCallBack.EmptyCallback
import cn.com.dratavo.a_common.app.widget.page.loadCallBack.ErrorCallback
import cn.com.dratavo.a_common.app.widget.page.loadCallBack.LoadingCallback

import com.blankj.utilcode.util.SizeUtils
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService

/**
 * 空数据页；msg 为空时保留注册时的提示，icon 为 0 时保留原图标，top 为图标上方留白（dp）
 */
fun LoadService<*>.showEmpty(msg: String = "", @DrawableRes icon: Int = 0, top: Int = 0) {
    setCallBack(EmptyCallback::class.java, Callback.Transport { _, view ->
        val tips = view.findViewById<TextView>(R.id.tv_load_tips)
        val iv = view.findViewById<ImageView>(R.id.iv_load_icon)
        // 首次记录注册时的提示、图标与留白，传默认值时恢复
        val orig = view.getTag(R.id.tv_load_tips) as? Array<*> ?: arrayOf(
            tips?.text, iv?.drawable, view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom
        ).also { view.setTag(R.id.tv_load_tips, it) }
        tips?.text = if (msg.isNotEmpty()) msg else orig[0] as CharSequence?
        if (icon != 0) iv?.setImageResource(icon) else iv?.setImageDrawable(orig[1] as Drawable?)
        if (top != 0) view.setPadding(0, SizeUtils.dp2px(top.toFloat()), 0, 0)
        else view.setPadding(orig[2] as Int, orig[3] as Int, orig[4] as Int, orig[5] as Int)
    })
    showCallback(EmptyCallback::class.java)
}

/**
 * Plain-function form of the extension using every default.
 */
fun showEmpty(loadService: LoadService<*>) = loadService.showEmpty()

/**
 * 错误页；msg 为空时保留默认提示
 */
fun LoadService<*>.showError(msg: String = "") {
    // An empty msg sets no Transport, so the error view keeps whatever text it last had.
    if (msg.isNotEmpty()) {
        setCallBack(ErrorCallback::class.java, Callback.Transport { _, view ->
            view.findViewById<TextView>(R.id.tv_load_tips)?.text = msg
        })
    }
    showCallback(ErrorCallback::class.java)
}

fun LoadService<*>.showLoading() {
    showCallback(LoadingCallback::class.java)
}
