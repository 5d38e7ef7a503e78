// Stand-in for the unserved LoadSir library: only the members this app calls.
package com.kingja.loadsir.core

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.kingja.loadsir.callback.Callback

/** A set of states ([Callback]s) that [register] lets a view or an Activity's content switch between. */
class LoadSir private constructor(private val callbacks: List<Callback>) {

    /**
     * Puts [target] (a View, or an Activity's content view) inside a frame, in its place, that
     * shows either the target (the success state, at first) or the current callback's view.
     */
    fun <T : Any> register(target: T): LoadService<T> {
        val content: View = when (target) {
            is View -> target
            is Activity -> target.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            else -> throw IllegalArgumentException("LoadSir can register a View or an Activity, not $target")
        }
        val layout = LoadLayout(content, callbacks)
        (content.parent as ViewGroup?)?.let { parent ->
            val index = parent.indexOfChild(content)
            val params = content.layoutParams
            parent.removeViewAt(index)
            parent.addView(layout, index, params)
        }
        layout.addView(content, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return LoadService(layout)
    }

    class Builder {
        private val callbacks = ArrayList<Callback>()

        fun addCallback(callback: Callback): Builder = apply { callbacks.add(callback) }

        fun build(): LoadSir = LoadSir(callbacks.toList())
    }
}
