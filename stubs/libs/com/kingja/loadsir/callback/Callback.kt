// Stand-in for the unserved LoadSir library: only the members this app calls.
package com.kingja.loadsir.callback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** One state a registered view can show instead of its content: a layout, filled in once inflated. */
abstract class Callback {

    /** The layout shown for this state. */
    protected abstract fun onCreateView(): Int

    /** Called once, right after the layout is inflated for a registered view. */
    protected open fun onViewCreate(context: Context?, view: View?) {}

    internal fun inflate(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(onCreateView(), parent, false).also { onViewCreate(parent.context, it) }

    /** Work to do on this state's view of one registered target (see LoadService.setCallBack). */
    fun interface Transport {
        fun order(context: Context, view: View)
    }
}
