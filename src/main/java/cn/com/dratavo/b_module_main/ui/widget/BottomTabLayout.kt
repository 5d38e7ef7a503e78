/*
 * Turns four inflated tab roots into a bottom bar that highlights one tab at a time. init must run
 * first, because it inflates the layout, collects the roots in display order and wires their
 * clicks. Each tap, and the default index at the end of init, goes through clickRootView, which
 * restyles every tab and then reports the index to the caller's callback.
 */
package cn.com.dratavo.b_module_main.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.com.dratavo.b_module_main.R
import com.airbnb.lottie.LottieAnimationView
import java.util.ArrayList

class BottomTabLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int? = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr!!) {

    /**
     * Tab roots in the order home, statistics, wrongquestion, mine. A root's position here is the
     * index handed to the callback, and only init fills the list.
     */
    private lateinit var lottieList: ArrayList<ConstraintLayout>
    var currentIndex = 0

    fun init(defaultIndex:Int = 0,callback: (index: Int) -> Unit) {
        LayoutInflater.from(context)
            .inflate(
                R.layout.widget_bottom_tab_layout,
                this,
                true
            )
        lottieList = ArrayList<ConstraintLayout>()
        lottieList.apply {
            add(findViewById(R.id.root_home))
            add(findViewById(R.id.root_statistics))
            add(findViewById(R.id.root_wrongquestion))
            add(findViewById(R.id.root_mine))
        }
        lottieList.forEachIndexed { index, linearLayout ->
            linearLayout.setOnClickListener {
                clickRootView(index)
                callback.invoke(index)
            }
        }
        // Selecting the default here gives the caller one callback before any tap. An index
        // outside 0..3 highlights no tab but is still reported.
        clickRootView(defaultIndex)
        callback.invoke(defaultIndex)
    }


    private fun clickRootView(clickIndex: Int) {
        currentIndex = clickIndex
        lottieList.forEachIndexed { index, constraintLayout ->
            val lav = constraintLayout.getChildAt(0) as LottieAnimationView
            val tv = constraintLayout.getChildAt(1) as TextView
            if (index == clickIndex) {
                lav.playAnimation()
                tv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            } else {
                if (lav.isAnimating) {
                    lav.pauseAnimation()
                }
                // Unselected tabs are rewound to progress 0 so they show their resting frame.
                lav.progress = 0f
                tv.setTextColor(ContextCompat.getColor(context, R.color.color_808080))
            }
        }
    }
}
