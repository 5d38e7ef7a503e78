/*
 * Registers a LoadSir loading state whose view is inflated from the view_pen_loading layout
 * resource.
 */
package cn.com.dratavo.b_module_mine.ui.pen.callback

import com.kingja.loadsir.callback.Callback

class LoadingPenCallback : Callback() {
    override fun onCreateView(): Int {
        return cn.com.dratavo.b_module_mine.R.layout.view_pen_loading
    }
}
