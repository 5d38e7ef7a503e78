// Stand-in for the unserved LoadSir library: the frame that LoadSir.register puts in a target's place.
package com.kingja.loadsir.core

import android.view.View
import android.widget.FrameLayout
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback

/** Shows [content] or one callback's view; each callback's view is inflated when first needed. */
internal class LoadLayout(private val content: View, callbacks: List<Callback>) : FrameLayout(content.context) {

    private val callbacks = callbacks.associateBy { it.javaClass }
    private val views = HashMap<Class<out Callback>, View>()

    fun viewOf(state: Class<out Callback>): View {
        if (state == SuccessCallback::class.java) return content
        views[state]?.let { return it }
        val callback = callbacks[state] ?: throw IllegalArgumentException("The Callback (${state.name}) is nonexistent.")
        return callback.inflate(this).also {
            it.visibility = View.GONE
            addView(it)
            views[state] = it
        }
    }

    /** Under a callback's view the content keeps its place and size (callers measure it while loading). */
    fun show(state: Class<out Callback>) {
        val shown = viewOf(state)
        content.visibility = if (shown === content) View.VISIBLE else View.INVISIBLE
        views.values.forEach { it.visibility = if (it === shown) View.VISIBLE else View.GONE }
    }
}
