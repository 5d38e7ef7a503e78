/*
 * Reads android:maxHeight once in init and caps the height measure spec in onMeasure before
 * RecyclerView measures.
 */
package cn.com.dratavo.a_common.app.widget.recyclerview

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView no taller than its `android:maxHeight` attribute (no limit when it is not set).
 */
class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private val maxHeight: Int

    init {
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxHeight))
        // A missing attribute reads as 0, which turns the cap off.
        maxHeight = a.getDimensionPixelSize(0, 0)
        a.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The cap replaces the spec when the parent sets no limit or a larger one; for example,
        // maxHeight 600 and EXACTLY 900 become AT_MOST 600.
        val spec = if (maxHeight > 0 && (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED ||
                    MeasureSpec.getSize(heightSpec) > maxHeight)) {
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        } else heightSpec
        super.onMeasure(widthSpec, spec)
    }
}
