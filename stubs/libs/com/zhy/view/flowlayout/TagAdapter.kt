// Stand-in for hongyang's FlowLayout library (com.zhy.view.flowlayout), not served here: only the members this app calls.
package com.zhy.view.flowlayout

import android.view.View

/** The tags of a [TagFlowLayout]: one view a datum. */
abstract class TagAdapter<T>(private val datas: List<T>?) {

    internal var onDataChanged: (() -> Unit)? = null
    internal val preChecked = HashSet<Int>()

    val count: Int get() = datas?.size ?: 0

    fun getItem(position: Int): T? = datas?.getOrNull(position)

    abstract fun getView(parent: FlowLayout?, position: Int, t: T?): View

    /** Rebuilds the tags from the data. */
    fun notifyDataChanged() {
        onDataChanged?.invoke()
    }

    /** These positions are selected when the tags are next built. */
    fun setSelectedList(set: Set<Int>) {
        preChecked.clear()
        preChecked.addAll(set)
        notifyDataChanged()
    }

    fun setSelectedList(vararg poses: Int) = setSelectedList(poses.toSet())
}
