/*
 * Loads a URL into an ImageView through Glide with every disk cache strategy enabled and an
 * optional placeholder. A CustomTarget receives the result: it sets the drawable on success and
 * the placeholder resource on failure. loadUrlByWidth differs only in forcing the decoded size
 * through RequestOptions.override.
 */
package cn.com.dratavo.a_common.app.ext.view

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 由于ImageView 加载网络或本地图片需要各种各样的属性设置，可能每次加载图片都要加一大串代码，很不方便，可封装此类方法。
 * 设置加载图片的一系列属性，只需要传入url 就可以了
 */
fun ImageView.loadUrl(url: String, @DrawableRes drawableRes: Int = 0) {
    var aa = Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
    // A resource id of 0 means no placeholder. The builder is reassigned because placeholder
    // returns the configured request.
    if (drawableRes != 0) {
        aa = aa.placeholder(drawableRes)
    }
    aa.into(object : CustomTarget<Drawable>() {
        // Nothing happens on clear, so the last drawable stays on screen.
        override fun onLoadCleared(placeholder: Drawable?) {
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            // On failure the view shows drawableRes. With the default 0, setImageResource(0)
            // leaves the view without an image.
            this@loadUrl.setImageResource(drawableRes)
        }

        override fun onResourceReady(
            resource: Drawable,
            transition: Transition<in Drawable>?
        ) {
            this@loadUrl.setImageDrawable(resource)
        }
    })
}

fun ImageView.loadUrlByWidth(url: String, @DrawableRes drawableRes: Int = 0, width: Float, height: Float) {
    val vo = RequestOptions()
    // Float sizes are truncated, so 120.9f becomes a 120-pixel target.
    vo.override(width.toInt(), height.toInt())
    var aa =
        Glide.with(context).load(url).apply(vo).diskCacheStrategy(DiskCacheStrategy.ALL)
    if (drawableRes != 0) {
        aa = aa.placeholder(drawableRes)
    }

    aa.into(object : CustomTarget<Drawable>() {
        override fun onLoadCleared(placeholder: Drawable?) {
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            this@loadUrlByWidth.setImageResource(drawableRes)
        }

        override fun onResourceReady(
            resource: Drawable,
            transition: Transition<in Drawable>?
        ) {
            this@loadUrlByWidth.setImageDrawable(resource)
        }
    })
}
