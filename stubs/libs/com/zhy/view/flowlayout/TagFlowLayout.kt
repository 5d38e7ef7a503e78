// Stand-in for hongyang's FlowLayout library (com.zhy.view.flowlayout), not served here: only the members this app calls.
package com.zhy.view.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * A [FlowLayout] of the tags its [TagAdapter] makes; tapping a tag selects or unselects it (any number
 * of them; a selected tag's view is `isSelected`), then the tag click listener runs.
 */
class TagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FlowLayout(context, attrs) {

    fun interface OnTagClickListener {
        fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean
    }

    private var tagAdapter: TagAdapter<*>? = null
    private val selected = LinkedHashSet<Int>()
    private var listener: OnTagClickListener? = null

    var adapter: TagAdapter<*>
        get() = tagAdapter!!
        set(value) {
            tagAdapter = value
            value.onDataChanged = { build() }
            selected.clear()
            build()
        }

    /** The selected positions (a copy). */
    val selectedList: MutableSet<Int> get() = HashSet(selected)

    fun setOnTagClickListener(listener: OnTagClickListener?) {
        this.listener = listener
    }

    @Suppress("UNCHECKED_CAST")
    private fun build() {
        val adapter = tagAdapter as TagAdapter<Any?>? ?: return
        removeAllViews()
        if (adapter.preChecked.isNotEmpty()) {
            selected.clear()
            selected.addAll(adapter.preChecked)
            adapter.preChecked.clear()
        }
        selected.removeAll { it >= adapter.count }
        for (i in 0 until adapter.count) {
            val view = adapter.getView(this, i, adapter.getItem(i))
            view.isSelected = i in selected
            view.setOnClickListener {
                if (!selected.remove(i)) selected.add(i)
                it.isSelected = i in selected
                listener?.onTagClick(it, i, this)
            }
            addView(view)
        }
    }
}
