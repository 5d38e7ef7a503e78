// Stand-in for the unserved LoadSir library: only the members this app calls.
package com.kingja.loadsir.core

import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback

/** Switches one registered target between its content and its callbacks; may be called from any thread. */
class LoadService<T> internal constructor(private val layout: LoadLayout) {

    /** The frame that now stands in the target's place. */
    fun getLoadLayout(): FrameLayout = layout

    fun showCallback(callback: Class<out Callback>) = onMain { layout.show(callback) }

    fun showSuccess() = showCallback(SuccessCallback::class.java)

    /** Runs [transport] on the view of state [callback] for this target. */
    fun setCallBack(callback: Class<out Callback>, transport: Callback.Transport): LoadService<T> = apply {
        onMain { transport.order(layout.context, layout.viewOf(callback)) }
    }

    private fun onMain(work: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) work() else Handler(Looper.getMainLooper()).post(work)
    }
}
