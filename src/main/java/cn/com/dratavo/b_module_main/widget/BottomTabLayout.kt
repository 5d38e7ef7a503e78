/*
 * A bottom navigation bar of four tabs is inflated from a layout. Each tab is a ConstraintLayout
 * whose first child is an icon ImageView and whose second child is a label TextView. The tabs are
 * kept in a list in the order home, statistics, wrongquestion, mine, and that order is the index
 * used by both the click callback and ViewPager2 page positions. A tab click and a page change
 * both go through checkOther, which lights the chosen tab and dims the others, so the bar stays in
 * step whichever side moves.
 */
package cn.com.dratavo.b_module_main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import cn.com.dratavo.b_module_main.R
import me.hgj.jetpackmvvm.ext.util.setOnclick

class BottomTabLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?=null,
    defStyleAttr: Int?=0
) : ConstraintLayout(context, attributeSet, defStyleAttr!!) {

    /**
     * Holds the tab containers at indexes 0 to 3; it is filled once in init and only read after
     * that.
     */
    private var lottieList:ArrayList<ConstraintLayout>?=null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_bottom_tab_layout,this,true)
        lottieList = ArrayList()
        lottieList!!.add(findViewById(R.id.root_home))
        lottieList!!.add(findViewById(R.id.root_statistics))
        lottieList!!.add(findViewById(R.id.root_wrongquestion))
        lottieList!!.add(findViewById(R.id.root_mine))
    }
    /**
     * Only the label of the tab at index gets the primary colour here; index must be 0 to 3 or the
     * list lookup throws.
     */
    fun setDefaultSelectedTab(index:Int){
        //设置文字颜色
        val item = lottieList!![index]
        item.getChildAt(0) as ImageView
        (item.getChildAt(1) as TextView).setTextColor(ContextCompat.getColor(context,R.color.colorPrimary))
    }




    /**
     * Clicking a tab reports its index to callback and then restyles the tabs; the bar itself
     * never moves a pager.
     */
    fun setCallback(callback:(index:Int)->Unit){
        setOnclick(
            findViewById(R.id.root_mine),
            findViewById(R.id.root_statistics),
            findViewById(R.id.root_wrongquestion),
            findViewById(R.id.root_home)
        ) { view ->
            when {

                view == findViewById<ConstraintLayout>(R.id.root_home) -> run {
                    callback(0)
                    checkOther(view)

                }

                view == findViewById<ConstraintLayout>(R.id.root_statistics) -> run {
                    callback(1)
                    checkOther(view)
                }
                view == findViewById<ConstraintLayout>(R.id.root_wrongquestion) -> run {
                    callback(2)
                    checkOther(view)
                }
                view == findViewById<ConstraintLayout>(R.id.root_mine) -> run {
                    callback(3)
                    checkOther(view)
                }

            }

        }
    }

    private fun checkOther(view:View){
        lottieList?.let { it ->
            it.forEach {
                val lottie = it.getChildAt(0) as ImageView
                val text = it.getChildAt(1) as TextView
                // Icon drawable level 1 marks the selected tab and level 0 the rest, so a click on
                // statistics gives levels 0, 1, 0, 0.
                if (it != view){
                    lottie.imageLevel=0
                    text.setTextColor(ContextCompat.getColor(context,R.color.color_aaa))


                }else{
                    lottie.imageLevel=1
                    text.setTextColor(ContextCompat.getColor(context,R.color.color_333))

                }
            }
        }
    }

    fun bindViewPage2(viewPager2: ViewPager2) {
        viewPager2.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                // A position above 3 matches no branch and leaves the current highlight unchanged.
                when(position){
                    0->checkOther(findViewById(R.id.root_home))
                    1->checkOther(findViewById(R.id.root_statistics))
                    2->checkOther(findViewById(R.id.root_wrongquestion))
                    3->checkOther(findViewById(R.id.root_mine))
                }
            }
        })
    }
}
