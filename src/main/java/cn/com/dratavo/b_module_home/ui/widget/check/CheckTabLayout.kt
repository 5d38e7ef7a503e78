/*
 * Builds a vertical, scrollable column of tabs, one per entry of a HomeworkDetailBean's seqList,
 * and keeps one tab highlighted. initTabLayout rebuilds the tabs, tints each label from the
 * entry's check status and result, and selects index 0. A tap hands the tab's position to the
 * caller's listener without changing the highlight. The highlight moves only through
 * updateTabByIndex, either called directly or by a ViewPager bound with bindViewPager, so page
 * positions are treated as tab indexes.
 */
package cn.com.dratavo.b_module_home.ui.widget.check

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.HomeworkDetailBean
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.Seq
import cn.com.dratavo.b_module_home.R
import me.hgj.jetpackmvvm.ext.view.setOnClickListenerNoRepeat

/**
 * 描述 : 检查页面的Tab按钮
 */
class CheckTabLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int? = 0): ScrollView(context, attributeSet, defStyleAttr!!){

    /**
     * A ScrollView holds a single direct child, so the tabs go into this vertical LinearLayout
     * rather than into the ScrollView itself.
     */
    private var linear4ScrollView: LinearLayout
    /**
     * Kept in the same order as seqList, so a list position is also the tab index used by
     * updateTabByIndex.
     */
    private val viewList = ArrayList<TextView>()

    lateinit var homeworkDetailBean: HomeworkDetailBean

    private var itemClickListener : ((groupIndex:Int, childIndex:Int) -> Unit)? = null

    init {
        linear4ScrollView = LinearLayout(context)
        linear4ScrollView.orientation = LinearLayout.VERTICAL
        addView(linear4ScrollView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Both the container and viewList are cleared first, so calling this again replaces the tabs
     * instead of appending to them.
     */
    fun initTabLayout(homeworkDetailBean: HomeworkDetailBean, itemClickListener : (groupIndex:Int, childIndex:Int) ->Unit){
        this.itemClickListener = itemClickListener
        linear4ScrollView.removeAllViews()
        viewList.clear()

        homeworkDetailBean.seqList.forEachIndexed { index, seq ->
            val item = TextView(context)
            item.text = seq.seq
            item.gravity = Gravity.CENTER
            item.background = getItemBackground(false)
            item.setTextColor(ContextCompat.getColor(context, getItemTextColor(seq)))
            item.setOnClickListenerNoRepeat {
                // The second argument is always 0. The tap does not move the highlight, so the
                // listener or a bound ViewPager must call updateTabByIndex.
                itemClickListener.invoke(index, 0)
            }
            viewList.add(item)
            linear4ScrollView.addView(item, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimension(R.dimen.dp_48).toInt()))
        }
        // The first tab starts selected. With an empty seqList there are no tabs and this call
        // changes nothing.
        updateTabByIndex(0)
    }

    /**
     * Every tab is reset, so exactly the matching one is coloured. With 3 tabs and selectIndex 1,
     * tab 1 gets color_38C3A1 and tabs 0 and 2 get white. An index outside the list leaves all
     * tabs white.
     */
    fun updateTabByIndex(selectIndex:Int){
        viewList.forEachIndexed { index, textView ->
            textView.background = getItemBackground(selectIndex == index)
        }
    }

    /**
     * Each call adds one more listener to the pager and never removes one.
     */
    fun bindViewPager(viewPager: ViewPager){
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                updateTabByIndex(position)
            }
        })
    }

    /**
     * A colour resource passed to getDrawable yields a plain colour fill, so the tab background is
     * a solid colour.
     */
    private fun getItemBackground(isSelect:Boolean): Drawable? {
        return if(isSelect){
            ContextCompat.getDrawable(context, R.color.color_38C3A1)
        }else{
            ContextCompat.getDrawable(context, R.color.white)
        }
    }

    @ColorRes
    private fun getItemTextColor(seq: Seq) : Int{
        val status = seq.checkStatus
        return when(status){
            0 -> R.color.color_FFBB6C
            1 ->
                if(seq.scoreSource == null){
                    if(seq.result == "1") {
                        R.color.color_3EB296
                    }else{
                        R.color.color_F47474
                    }
                }else{
                    if(seq.result == "1") {
                        R.color.color_3EB296
                    }else{
                        R.color.color_F47474
                    }
                }
            2 -> R.color.color_F47474
            else -> R.color.color_333
        }
    }

}
