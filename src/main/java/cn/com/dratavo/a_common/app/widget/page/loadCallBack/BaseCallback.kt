/*
 * Supplies a LoadSir state view inflated from one shared layout that shows either a loading
 * indicator or an icon, plus optional tip text, as chosen by the constructor arguments. Any null
 * argument keeps its default: no icon, empty tips, not loading and no Lottie animation.
 */
package cn.com.dratavo.a_common.app.widget.page.loadCallBack

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import cn.com.dratavo.a_common.R

import com.airbnb.lottie.LottieAnimationView
import com.kingja.loadsir.callback.Callback

open class BaseCallback(iconRes: Int?, tipsStr: String?, isLoading: Boolean?, isLottieAnimation: Boolean?) : Callback() {

    private var tipsStr = ""
    private var iconRes = 0
    private var isLoading = false
    private var isLottieAnimation = false

    init {
        if (iconRes != null) {
            this.iconRes = iconRes
        }
        if (tipsStr != null) {
            this.tipsStr = tipsStr
        }
        if (isLoading != null) {
            this.isLoading = isLoading
        }
        if (isLottieAnimation != null) {
            this.isLottieAnimation = isLottieAnimation
        }
    }

    override fun onCreateView(): Int {
        return R.layout.layout_load_sir
    }

    /**
     * In loading mode the Lottie view is shown and started when isLottieAnimation is true, and the
     * progress bar is shown otherwise. Outside loading mode the icon is shown, and it falls back
     * to loading_empty_error when iconRes is 0 or negative. For example, BaseCallback(null, "No
     * data", false, null) shows that fallback icon with the text "No data".
     */
    override fun onViewCreate(context: Context?, view: View?) {
        if (isLoading) {
            if (isLottieAnimation) {
                view?.findViewById<LottieAnimationView>(R.id.load_lottie)?.visibility = View.VISIBLE
                view?.findViewById<LottieAnimationView>(R.id.load_lottie)?.playAnimation()
            } else {
                view?.findViewById<ProgressBar>(R.id.load_progressBar)?.visibility = View.VISIBLE
            }
        } else {
            view?.findViewById<ImageView>(R.id.iv_load_icon)?.visibility = View.VISIBLE
            view?.findViewById<ImageView>(R.id.iv_load_icon)?.setImageResource(if (iconRes > 0) iconRes else R.mipmap.loading_empty_error)
        }
        // Empty tips leave tv_load_tips with whatever text the layout gives it.
        if (tipsStr.isNotEmpty()) {
            view?.findViewById<TextView>(R.id.tv_load_tips)?.text = tipsStr
        }
    }
}
