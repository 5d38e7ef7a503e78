// Stand-in for the unserved LoadSir library: only the members this app calls.
package com.kingja.loadsir.callback

/** The state that shows the registered view's own content. */
class SuccessCallback : Callback() {
    override fun onCreateView(): Int = 0
}
